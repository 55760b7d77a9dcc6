/*
 * giftTemplate lists the gifts, and give sends one of them to a room by its GiftTemplateResponse
 * id.
 */
package com.app.ailebo.service.reward;

import com.app.ailebo.pojo.GiftTemplateResponse;
import com.dortania.netdata.Api.BaseResultEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Gifts: the gift list and giving one to the anchor of a room.
 */
public interface GiftService {

    /**
     * Only the token is sent; each entry carries the id, name, coinCnt and img.
     */
    @FormUrlEncoded
    @POST("gift/template")
    Call<BaseResultEntity<List<GiftTemplateResponse>>> giftTemplate(@Field("token") String token);

    /**
     * Here zhuboId is a String, unlike the Long in HxService, and the envelope carries no data.
     */
    @FormUrlEncoded
    @POST("gift/give")
    Call<BaseResultEntity> give(@Field("token") String token,
                                @Field("zhuboId") String zhuboId,
                                @Field("chatroomId") String chatroomId,
                                @Field("giftId") String giftId);
}
