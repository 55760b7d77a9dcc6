/*
 * The calls follow a packet's life: template lists the sizes that can be sent, give opens packets
 * in a room, canTakeList shows the ones still open, take claims one by its redpacketId, and list
 * pages through who took it. Every call sends the token, and only give and canTakeList are tied to
 * a chatroomId.
 */
package com.app.ailebo.service.reward;

import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.pojo.RedPacketTemplateResponse;
import com.app.ailebo.pojo.RedpacketTakeListResponse;
import com.app.ailebo.pojo.RedpacketTakeResponse;
import com.dortania.netdata.Api.BaseResultEntity;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Red packets of a room: the ones still open, the templates, sending, taking and who took one.
 */
public interface RedPacketService {

    /**
     * Returns the open packets of the room as RedPacketCanTakeResponse; each one's redpacketId
     * feeds take and list.
     */
    @FormUrlEncoded
    @POST("redPacket/canTakeList")
    Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> canTakeList(@Field("token") String token,
                                                                       @Field("chatroomId") String chatroomId);

    /**
     * Only the token is sent; each template pairs a consumeCnt with a coinCnt.
     */
    @FormUrlEncoded
    @POST("redPacket/template")
    Call<BaseResultEntity<List<RedPacketTemplateResponse>>> template(@Field("token") String token);

    /**
     * @param count       how many packets
     * @param consumeCnt  the coins shared among them
     */
    @FormUrlEncoded
    @POST("redPacket/give")
    Call<BaseResultEntity> give(@Field("token") String token,
                                @Field("chatroomId") String chatroomId,
                                @Field("minute") int minute,
                                @Field("multipleFlag") int multipleFlag,
                                @Field("count") int count,
                                @Field("consumeCnt") BigDecimal consumeCnt);

    /**
     * The envelope's data holds the coins this take got; CallUtil.ok1 accepts the answer whatever
     * its code, so a refusal still brings its message.
     */
    @FormUrlEncoded
    @POST("redPacket/take")
    Call<BaseResultEntity<RedpacketTakeResponse>> take(@Field("token") String token,
                                                       @Field("redpacketId") Long redpacketId);

    /**
     * page and size pick one slice of the takers; the data wraps a list of userName and coinCnt
     * pairs.
     */
    @FormUrlEncoded
    @POST("redPacket/list")
    Call<BaseResultEntity<RedpacketTakeListResponse>> list(@Field("token") String token,
                                                           @Field("redpacketId") Long redpacketId,
                                                           @Field("page") int page,
                                                           @Field("size") int size);
}
