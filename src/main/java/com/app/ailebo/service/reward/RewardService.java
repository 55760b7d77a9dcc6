/*
 * Recharge takes two steps: coinTemplate lists the options, then coinOrder opens an order for one
 * of them, whose answer holds the fields a WeChat payment request needs.
 */
package com.app.ailebo.service.reward;

import com.app.ailebo.pojo.CoinOrderResponse;
import com.app.ailebo.pojo.CoinTemplateResponse;
import com.dortania.netdata.Api.BaseResultEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Coin recharge: the recharge options and an order for one of them.
 */
public interface RewardService {

    /**
     * type is passed through as an int; each option's id is what coinOrder takes as templateId.
     */
    @FormUrlEncoded
    @POST("coin/template")
    Call<BaseResultEntity<List<CoinTemplateResponse>>> coinTemplate(@Field("token") String token,
                                                                    @Field("type") int type);

    /**
     * This call only opens the order; when it is paid in WeChat, the result arrives at
     * WXEntryActivity, which broadcasts the success.
     */
    @FormUrlEncoded
    @POST("coin/order")
    Call<BaseResultEntity<CoinOrderResponse>> coinOrder(@Field("token") String token,
                                                        @Field("payType") String payType,
                                                        @Field("templateId") String templateId);
}
