/*
 * Two form-encoded POST calls, parise and share, that take the same fields: the user's token,
 * zhuboId as a Long and the room's chatroomId.
 */
package com.app.ailebo.service.app;

import com.dortania.netdata.Api.BaseResultEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Live-room actions that the server also announces in the room's chat.
 */
public interface HxService {

    /**
     * Answers with the envelope only, without typed data; its code tells success, which
     * CallUtil.ok reads as 1.
     */
    @FormUrlEncoded
    @POST("hx/parise")
    Call<BaseResultEntity> parise(@Field("token") String token,
                                  @Field("zhuboId") Long zhuboId,
                                  @Field("chatroomId") String chatroomId);

    /**
     * Takes the same fields and returns the same bare envelope as parise.
     */
    @FormUrlEncoded
    @POST("hx/share")
    Call<BaseResultEntity> share(@Field("token") String token,
                                 @Field("zhuboId") Long zhuboId,
                                 @Field("chatroomId") String chatroomId);
}
