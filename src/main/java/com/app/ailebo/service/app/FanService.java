/*
 * Retrofit service interface for live-room fan and host features: location code, host fan info,
 * joining a host's fans, message templates (add, list, remove, send), sign-in and its info, live
 * info and an area list. Every method is a form-encoded POST whose path is resolved against the
 * Retrofit base URL and whose reply is wrapped in BaseResultEntity. Nothing is sent until the
 * returned Call is executed or enqueued. Every method sends the user's token as a form field, and
 * most also scope the request with a liveKey, liveId or zhuboId.
 */
package com.app.ailebo.service.app;

import com.app.ailebo.activity.live.bean.JsonDq;
import com.app.ailebo.activity.live.bean.liveSignInfoBean;
import com.app.ailebo.pojo.ListMsgResponse;
import com.app.ailebo.pojo.LiveInfoResponse;
import com.app.ailebo.pojo.LiveSignResponse;
import com.app.ailebo.pojo.ZhuboFanInfoResponse;
import com.app.ailebo.pojo.aDdMsgTemplateResponse;
import com.dortania.netdata.Api.BaseResultEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FanService {

    @FormUrlEncoded
    @POST("user/addLocationCode")
    Call<BaseResultEntity<String>> addLocationCode(@Field("token") String code,
                                                   @Field("locationCode") String locationCode);


    @FormUrlEncoded
    @POST("live/zhuboFanInfo")
    Call<BaseResultEntity<ZhuboFanInfoResponse>> zhuboFanInfo(@Field("token") String code,
                                                              @Field("zhuboId") String zhuboId);


    @FormUrlEncoded
    @POST("live/fanJoin")
    Call<BaseResultEntity<String>> fanJoin(@Field("token") String code,
                                           @Field("zhuboId") String zhuboId,
                                           @Field("liveKey") String liveKey);

    @FormUrlEncoded
    @POST("live/addMsgTemplate")
    Call<BaseResultEntity<List<aDdMsgTemplateResponse>>> addMsgTemplate(@Field("label") String label,
                                                                        @Field("liveKey") String liveKey,
                                                                        @Field("msg") String msg,
                                                                        @Field("token") String token);

    @FormUrlEncoded
    @POST("live/listMsgTemplate")
    Call<BaseResultEntity<List<ListMsgResponse>>> listMsgTemplate(@Field("token") String token,
                                                                  @Field("liveKey") String liveKey);

    @FormUrlEncoded
    @POST("live/removeMsgTemplate")
    Call<BaseResultEntity<String>> removeMsgTemplate(@Field("token") String token,
                                                     @Field("liveKey") String liveKey,
                                                     @Field("templateId") String templateId);


    @FormUrlEncoded
    @POST("liveSignInfo")
    Call<BaseResultEntity<liveSignInfoBean>> liveSignInfo(@Field("token") String token,
                                                          @Field("liveId") String liveId);



    @FormUrlEncoded
    @POST("live/sendLiveTemplateMsg")
    Call<BaseResultEntity<String>> sendLiveTemplateMsg(@Field("token") String token,
                                                       @Field("liveKey") String liveKey,
                                                       @Field("liveMsgTemplateId") String liveMsgTemplateId);

    @FormUrlEncoded
    @POST("liveSign")
    Call<BaseResultEntity<LiveSignResponse>> liveSign(@Field("token") String token,
                                                      @Field("liveId") String liveId);
    @FormUrlEncoded
    @POST("live/liveInfo")
    Call<BaseResultEntity<LiveInfoResponse>> liveInfo(@Field("token") String code
                                                      );
    @FormUrlEncoded
    @POST("live/areaJson")
    Call<BaseResultEntity<JsonDq>> areaJson(@Field("token") String token);

    @FormUrlEncoded
    @POST("toSign")
    Call<BaseResultEntity<String>> toSign(@Field("token") String token, @Field("liveKey") String liveKey);

}
