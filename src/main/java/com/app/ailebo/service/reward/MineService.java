/*
 * One call, which returns the coin total of the account the token belongs to.
 */
package com.app.ailebo.service.reward;

import com.app.ailebo.pojo.MineInfoResponse;
import com.dortania.netdata.Api.BaseResultEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's own coin account.
 */
public interface MineService {

    /**
     * totalCoin comes as text inside the envelope's data.
     */
    @FormUrlEncoded
    @POST("mine/totalInfo")
    Call<BaseResultEntity<MineInfoResponse>> totalInfo(@Field("token") String token);
}
