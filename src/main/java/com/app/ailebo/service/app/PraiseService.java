/*
 * Retrofit interface with two form-encoded POST calls scoped by liveKey. praiseCount returns an
 * Integer and sends no token, while getGrantResources also sends the token and returns
 * GrantResourcesResponse.
 */
package com.app.ailebo.service.app;

import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.responsedata.GrantResourcesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PraiseService {

    @FormUrlEncoded
    @POST("praise/count")
    Call<BaseResultEntity<Integer>> praiseCount(@Field("liveKey") String liveKey
    );

    @FormUrlEncoded
    @POST("grant/resources")
    Call<BaseResultEntity<GrantResourcesResponse>> getGrantResources(@Field("token") String token,
                                                                     @Field("liveKey") String liveKey);
}
