/*
 * Declares the app's HTTP endpoints as a Retrofit service interface; Retrofit builds the
 * implementation at runtime and resolves each relative path against its configured base URL.
 * Nearly every method is a form-encoded POST that sends the caller's map as the form fields. Many
 * different operations share the path "push.php", so for those calls the server can only tell
 * operations apart by the fields in the map. Each call returns an RxJava Observable of
 * BaseResultEntity, typed with its payload class where one is declared. Two methods send a JSON
 * body instead, and one sends a GET with query parameters.
 */
package com.dortania.netdata.http;

import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.responsedata.AdsResourcesResponse;
import com.dortania.netdata.responsedata.AiHaoResponseData;
import com.dortania.netdata.responsedata.AttentionFansListResponse;
import com.dortania.netdata.responsedata.AuthResponseData;
import com.dortania.netdata.responsedata.CloseLiveResponse;
import com.dortania.netdata.responsedata.CollectionListResponse;
import com.dortania.netdata.responsedata.FansZhuboListResponse;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.GeiJiFenResponse;
import com.dortania.netdata.responsedata.GetCodeResponseData;
import com.dortania.netdata.responsedata.GetHappyEggsDataResponseData;
import com.dortania.netdata.responsedata.GetLevelListResponse;
import com.dortania.netdata.responsedata.GetLiveClassifyResponseData;
import com.dortania.netdata.responsedata.GetPingLunResponse;
import com.dortania.netdata.responsedata.GetPreLiveResponseData;
import com.dortania.netdata.responsedata.GetvxloginResponse;
import com.dortania.netdata.responsedata.GrantResourcesResponse;
import com.dortania.netdata.responsedata.GuanZhongListResponse;
import com.dortania.netdata.responsedata.GuanZhuLiveResponse;
import com.dortania.netdata.responsedata.GuanZhuUnLiveResponse;
import com.dortania.netdata.responsedata.IsLiveingResponseData;
import com.dortania.netdata.responsedata.JiFenRenWuResponse;
import com.dortania.netdata.responsedata.JiFenTiXianResponse;
import com.dortania.netdata.responsedata.JingYanListResponse;
import com.dortania.netdata.responsedata.JuBaoListResponse;
import com.dortania.netdata.responsedata.LiveJiLuResponseData;
import com.dortania.netdata.responsedata.LivePeopleListResponse;
import com.dortania.netdata.responsedata.LivePollingResponse;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.LiveRoomsResponse;
import com.dortania.netdata.responsedata.LiveUrlResponseData;
import com.dortania.netdata.responsedata.LoginResponseData;
import com.dortania.netdata.responsedata.MessageInfoResponse;
import com.dortania.netdata.responsedata.MessageNumData;
import com.dortania.netdata.responsedata.MyCouponsListResponseData;
import com.dortania.netdata.responsedata.MyLevelResponse;
import com.dortania.netdata.responsedata.PingLunHuiFuResponse;
import com.dortania.netdata.responsedata.PingLunMessageLstInfoResponse;
import com.dortania.netdata.responsedata.PointcoinResponse;
import com.dortania.netdata.responsedata.PraiseMessageLstInfoResponse;
import com.dortania.netdata.responsedata.RealNameResponseData;
import com.dortania.netdata.responsedata.RegisterResponseData;
import com.dortania.netdata.responsedata.ReserveLiveResponseData;
import com.dortania.netdata.responsedata.SearchResponse;
import com.dortania.netdata.responsedata.SeeVideoResponse;
import com.dortania.netdata.responsedata.SendVideoResponseData;
import com.dortania.netdata.responsedata.ShareFriendsResponse;
import com.dortania.netdata.responsedata.SignIn_newResponse;
import com.dortania.netdata.responsedata.SignListResponse;
import com.dortania.netdata.responsedata.SysMessageLstResponse;
import com.dortania.netdata.responsedata.TiXianListResponse;
import com.dortania.netdata.responsedata.TongXunluListResponse;
import com.dortania.netdata.responsedata.UpdateResponseData;
import com.dortania.netdata.responsedata.UserEditResponse;
import com.dortania.netdata.responsedata.UserHomeInfoResponse;
import com.dortania.netdata.responsedata.UserInfoResponse;
import com.dortania.netdata.responsedata.VideoRoomInfoData;
import com.dortania.netdata.responsedata.VideoRoomsResponse;
import com.dortania.netdata.responsedata.model.AgainPayModel;
import com.dortania.netdata.responsedata.model.LiveBaseInfoModel;
import com.dortania.netdata.responsedata.model.OrderRequestModel;
import com.dortania.netdata.responsedata.model.PreLiveModel;
import com.dortania.netdata.responsedata.model.QianDaoModel;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import com.dortania.netdata.responsedata.model.VideoLiveModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HttpPostService {

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<RegisterResponseData>> register(@FieldMap Map<String, String> map);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<RegisterResponseData>> register_vx(@FieldMap Map<String, String> map);

    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> sendSms(@FieldMap Map<String, String> map);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> fankui(@FieldMap Map<String, String> map);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> find_pwd(@FieldMap Map<String, String> map);


    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<RealNameResponseData>> realName(@FieldMap Map<String, String> map);



    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<LoginResponseData>> login(@FieldMap Map<String, String> map);

    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> logout(@FieldMap Map<String, String> map);

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("user/visitor/login")
    Observable<BaseResultEntity<LoginResponseData>> visitorLogin(@FieldMap Map<String, String> map);

    /**
     * 删除预约直播
     */
    @FormUrlEncoded
    @POST("rmPrelive")
    Observable<BaseResultEntity> cancelPreLive(@FieldMap Map<String, String> map);

    /**
     *  直播间信息
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<LiveRoomInfoData>> LiveRoomInfo(@FieldMap Map<String, String> map);

    /**
     *  直播列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<LiveRoomsResponse>> LiveRooms(@FieldMap Map<String, String> map);

    /**
     *  开启直播
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> openlive(@FieldMap Map<String, String> map);

    /**
     *  关闭直播
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<CloseLiveResponse>> closelive(@FieldMap Map<String, String> map);

    /**
     *  短视频列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<VideoRoomsResponse>> VideoRooms(@FieldMap Map<String, String> map);


    /**
     *  关注短视频列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<VideoRoomsResponse>> getGuanZhuVideoList(@FieldMap Map<String, String> map);

    /**
     * 短视频房间信息
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<VideoRoomInfoData>> VideoRoomInfo(@FieldMap Map<String, String> map);

    /**
     *  发布短视频
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<SendVideoResponseData>> sendvideo(@FieldMap Map<String, String> map);

    /**
     *  短视频点赞
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> ZanVideo(@FieldMap Map<String, String> map);

    /**
     * 短视频取消点赞
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> CancelZanVideo(@FieldMap Map<String, String> map);

    /**
     *  短视频举报
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> JuBao(@FieldMap Map<String, String> map);

    /**
     *  短视频举报理由列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<JuBaoListResponse>> JuBaoList(@FieldMap Map<String, String> map);

    /**
     *  直播类型
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GetLiveClassifyResponseData>> getLiveClassify(@FieldMap Map<String, String> map);


    /**
     *  用户提现
     */
    @FormUrlEncoded
    @POST("push.php")
     Observable<BaseResultEntity> tixian(@FieldMap Map<String, String> map);

    /**
     *  关注直播
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GuanZhuLiveResponse>> getGuanZhuLiveList(@FieldMap Map<String, String> map);

    /**
     *  关注未开播
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GuanZhuUnLiveResponse>> getGuanZhuUnLiveList(@FieldMap Map<String, String> map);

    /**
     *  检测是否直播
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<IsLiveingResponseData>> isLiveing(@FieldMap Map<String, String> map);

    /**
     *  获取提现列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<TiXianListResponse>> tixian_list(@FieldMap Map<String, String> map);


    /**
     *  获取用户信息
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<UserInfoResponse>> getUserInfo(@FieldMap Map<String, String> map);

    /**
     *  获取用户个人主页信息
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<UserHomeInfoResponse>> getUserHomeInfo(@FieldMap Map<String, String> map);

    /**
     * live/userList
     */
    @FormUrlEncoded
    @POST("live/userList")
    Observable<BaseResultEntity<LivePeopleListResponse>> getLiveUserList(@FieldMap Map<String, String> map);

    /**
     *  获取他人主页
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<UserHomeInfoResponse>> getOtherUserHomeInfo(@FieldMap Map<String, String> map);

    /**
     *  获取关注列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<AttentionFansListResponse>> fansList(@FieldMap Map<String, String> map);

    /**
     *  获取足迹列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<CollectionListResponse>> collectionList(@FieldMap Map<String, String> map);

    /**
     *  观看列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GuanZhongListResponse>> GuanZhongList(@FieldMap Map<String, String> map);

    /**
     * 收藏直播间
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> collect(@FieldMap Map<String, String> map);

    /**
     *  关注取消关注
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<FollowResponse>> follow(@FieldMap Map<String, String> map);

    /**
     *  修改信息
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<UserEditResponse>> useredit(@FieldMap Map<String, String> map);

    /**
     *  直播记录
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<LiveJiLuResponseData>> livejilu(@FieldMap Map<String, String> map);

    /**
     * 邀请码
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> yaoqingma(@FieldMap Map<String, String> map);


    /**
     * 验证码
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GetCodeResponseData>> getCode(@FieldMap Map<String, String> map);

    /**
     * 留言板记录
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GetPingLunResponse>> getPingLun(@FieldMap Map<String, String> map);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> sendPingLun(@FieldMap Map<String, String> map);

    /**
     * 回复评论详情
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<PingLunHuiFuResponse>> pinglundetail(@FieldMap Map<String, String> map);

    /**
     * 七大搜索
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<SearchResponse>> search(@FieldMap Map<String, String> map);

    /**
     * 等级信息
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<MyLevelResponse>> my_level(@FieldMap Map<String, String> map);

    /**
     * 等级升级详情
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<AiHaoResponseData>> aihao(@FieldMap Map<String, String> map);

    /**
     * 等级信息
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GetLevelListResponse>> getLevelList(@FieldMap Map<String, String> map);

    /**
     * 经验列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<JingYanListResponse>> getJingYanList(@FieldMap Map<String, String> map);

    /**
     * 获取积分
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GeiJiFenResponse>> get_jifen_list(@FieldMap Map<String, String> map);

    /**
     * 积分任务
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<JiFenRenWuResponse>> jifen_renwu(@FieldMap Map<String, String> map);

    /**
     * 积分提现
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<JiFenTiXianResponse>> jifen_tixian(@FieldMap Map<String, String> map);

    /**
     * 观看记录
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<SeeVideoResponse>> see_video(@FieldMap Map<String, String> map);

    /**
     *  微信登录
     */
    @FormUrlEncoded
    @POST("wxAuthorize")
    Observable<BaseResultEntity<GetvxloginResponse>> BinwxLogin(@FieldMap Map<String, String> map);

    /**
     *  邀请赚积分记录
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<ShareFriendsResponse>> share_friends(@FieldMap Map<String, String> map);

    /**
     *  上传通讯录
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> uoloadTongXunLu(@FieldMap Map<String, String> map);

    /**
     *  快乐砸金蛋自带
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> get_jifen(@FieldMap Map<String, String> map);

    /**
     *   修改直播类型接口
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> livetype(@FieldMap Map<String, String> map);

    /**
     *   通讯录列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<TongXunluListResponse>> tongXunLuList(@FieldMap Map<String, String> map);

    /**
     *   检测主播房间是否在直播
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<LivePollingResponse>> checkLive(@FieldMap Map<String, String> map);


    /**
     *   签到
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<List<QianDaoModel>>> qiandao_list(@FieldMap Map<String, String> map);

    /**
     *   正在观看直播间观众列表
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<LivePeopleListResponse>> getLivePeople(@FieldMap Map<String, String> map);

    /**
     *   删除短视频
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> deleteVideo(@FieldMap Map<String, String> map);

    /**
     *   获取快乐砸金蛋数据
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<GetHappyEggsDataResponseData>> get_happy_eggs(@FieldMap Map<String, String> map);

    /**
     *   申请主播
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> applyZhuBo(@FieldMap Map<String, String> map);

    /**
     *   检查版本更新
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<UpdateResponseData>> update(@FieldMap Map<String, String> map);


    /**
     * 获取itemCode信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/item/toItemSelect")
    Observable<BaseResultEntity> getGoods(@FieldMap Map<String, String> map);

    /**
     * 获取itemCode讲解信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/item/toExplain")
    Observable<BaseResultEntity> getExplainItem(@FieldMap Map<String, String> map);


    /**
     * 获取用户账户信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("pointcoin/pointcoin")
    Observable<BaseResultEntity<PointcoinResponse>> pointcoin(@FieldMap Map<String, String> map);

    /**
     * 点券兑换收益
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("pointcoin/pointexchangecoin")
    Observable<BaseResultEntity<PointcoinResponse>> pointexchangecoin(@FieldMap Map<String, String> map);

    /**
     * 获取默认地址列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/address/getDefaultCustomerAddress")
    Observable<BaseResultEntity> getDefaultCustomerAddress(@FieldMap Map<String, String> map);

    /**
     * 获取地址列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/address/customerAddressList")
    Observable<BaseResultEntity> getUserAdressList(@FieldMap Map<String, String> map);

    /**
     * 保存地址列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/address/saveCustomerAddressList")
    Observable<BaseResultEntity> AddAddress(@FieldMap Map<String, String> map);

    /**
     * 获取地址列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/address/storeAddressList")
    Observable<BaseResultEntity> getAdressList(@FieldMap Map<String, String> map);

    /**
     * 计算运费
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/address/deliveryPrice")
    Observable<BaseResultEntity> deliveryPrice(@FieldMap Map<String, String> map);

    /**
     * 记录验证码失败
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("ticket/verify")
    Observable<BaseResultEntity> getVerify(@FieldMap Map<String, String> map);

    /**
     * 获取订单
     * @param orderReq
     * @return
     */
    @POST("shop/order")
    Observable<BaseResultEntity> getOrder(@Body OrderRequestModel orderReq);

    /**
     * 全部订单列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/list")
    Observable<BaseResultEntity> getAllOrder(@FieldMap Map<String, String> map);

    /**
     * 重新支付
     * @param request
     * @return
     */
    @POST("shop/order/orderrepay")
    Observable<BaseResultEntity> againPay(@Body AgainPayModel request);

    /**
     * 全部狗物券
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/coupon/user/list")
    Observable<BaseResultEntity<MyCouponsListResponseData>> myCouponsList(@FieldMap Map<String, String> map);

    /**
     * 拥有以及过期的购物券
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/coupon/user/productList")
    Observable<BaseResultEntity<MyCouponsListResponseData>> couponsList(@FieldMap Map<String, String> map);

    /**
     * 直播开始中以及结束发送的通知
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("message")
    Observable<BaseResultEntity<SysMessageLstResponse>> messageLst(@FieldMap Map<String, String> map);

    /**
     * 系统消息列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<SysMessageLstResponse>> getSysMessageLst(@FieldMap Map<String, String> map);

    /**
     * 未读消息数量
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<MessageNumData>> getMessageNum(@FieldMap Map<String, String> map);

    /**
     * 设置所有消息已读
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("message/read")
    Observable<BaseResultEntity> messageRead(@FieldMap Map<String, String> map);

    /**
     * 设置消息某类型的消息已读
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("message/readType")
    Observable<BaseResultEntity> messageReadType(@FieldMap Map<String, String> map);

    /**
     * 快乐抽成打勾按钮统计
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("sign")
    Observable<BaseResultEntity<SignIn_newResponse>> signIn(@FieldMap Map<String, String> map);

    /**
     * 快乐抽成签到列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("signList")
    Observable<BaseResultEntity<SignListResponse>> getSignList(@FieldMap Map<String, String> map);


    /**
     * 获取当前服务器上的广告信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("ads")
    Observable<BaseResultEntity<List<AdsResourcesResponse>>> getAds(@FieldMap Map<String, String> map);


    /**
     * 获取预约直播数据列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("listPrelive")
    Observable<BaseResultEntity<List<PreLiveModel>>> listPrelive(@FieldMap Map<String, String> map);

    /**
     * 预约直播
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("addPrelive")
    Observable<BaseResultEntity<ReserveLiveResponseData>> reserveLive(@FieldMap Map<String, String> map);

    /**
     * 修改预约直播
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("updPrelive")
    Observable<BaseResultEntity<ReserveLiveResponseData>> updPrelive(@FieldMap Map<String, String> map);

    /**
     * 确认取消预约直播
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("cancelPrelive")
    Observable<BaseResultEntity> cancelSubscribePreLive(@FieldMap Map<String, String> map);

    /**
     * 预约其他人预约直播
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("orderPrelive")
    Observable<BaseResultEntity> subscribePreLive(@FieldMap Map<String, String> map);

    /**
     * 开始预约直播
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("startPrelive")
    Observable<BaseResultEntity> startPrelive(@FieldMap Map<String, String> map);

    /**
     * 结束预约直播
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("stopPrelive")
    Observable<BaseResultEntity> stopPrelive(@FieldMap Map<String, String> map);

    /**
     * 静音检测
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("grant/silenceCheck")
    Observable<BaseResultEntity> silenceCheck(@FieldMap Map<String, String> map);

    /**
     * 收回静音
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("grant/cancelSilenceRoom")
    Observable<BaseResultEntity> cancelSilenceRoom(@FieldMap Map<String, String> map);

    /**
     * 点券直播更新主播信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("h5info")
    Observable<BaseResultEntity<LiveBaseInfoModel>> liveBaseInfo(@FieldMap Map<String, String> map);

    /**
     * 静音
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("grant/silenceRoom")
    Observable<BaseResultEntity> silenceRoom(@FieldMap Map<String, String> map);

    /**
     * 踢出
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("grant/kickRoom")
    Observable<BaseResultEntity> kickRoom(@FieldMap Map<String, String> map);

    /**
     * 直播间的资源信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("grant/resources")
    Observable<BaseResultEntity<GrantResourcesResponse>> getGrantResources(@FieldMap Map<String, String> map);

    /**
     * 创建视频直播间
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("videoLive")
    Observable<BaseResultEntity<VideoLiveModel>> videoLive(@FieldMap Map<String, String> map);

    /**
     * 获取直播地址
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<LiveUrlResponseData>> getliveurl(@FieldMap Map<String, String> map);


    /**
     * 发红包列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("redPacket/sendList")
    Observable<BaseResultEntity<List<SendPacketListModel>>> sendRedPacketList(@FieldMap Map<String, String> map);

    /**
     * 通过手机号注册并登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("wxLogin")
    Observable<BaseResultEntity<GetvxloginResponse>> wxLogin(@FieldMap Map<String, String> map);

    /**
     * wx注册并登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("wxRegisterAndLogin")
    Observable<BaseResultEntity<GetvxloginResponse>> wxRegisterAndLogin(@FieldMap Map<String, String> map);

    /**
     * 赠送礼物消息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<MessageInfoResponse>> getMessageInfo(@FieldMap Map<String, String> map);


    /**
     * 认证
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<AuthResponseData>> auth(@FieldMap Map<String, String> map);

    /**
     *  离开直播间
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity> LeaveLive(@FieldMap Map<String, String> map);

    /**
     * 获取预约直播信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("getPrelive")
    Observable<BaseResultEntity<GetPreLiveResponseData>> getPrelive(@FieldMap Map<String, String> map);

    /**
     * 点赞消息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<PraiseMessageLstInfoResponse>> getPraiseMessageInfo(@FieldMap Map<String, String> map);

    /**
     * 商品列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("shop/item/itemList")
    Observable<BaseResultEntity> getShopList(@FieldMap Map<String, String> map);

    /**
     * 评论消息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("push.php")
    Observable<BaseResultEntity<PingLunMessageLstInfoResponse>> getPingLunMessageInfo(@FieldMap Map<String, String> map);


    /**
     * 粉丝关注的主播列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("fans/fanszhubo/list")
    Observable<BaseResultEntity<FansZhuboListResponse>> fanszhubolist(@FieldMap Map<String, String> map);

    /**
     * 主播的粉丝列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("fans/zhubofans/list")
    Observable<BaseResultEntity<FansZhuboListResponse>> zhubofanslist(@FieldMap Map<String, String> map);

    /**
     * 删除主播粉丝
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("fans/zhubofansdel")
    Observable<BaseResultEntity> zhubofansdel(@FieldMap Map<String, String> map);

    /**
     * 主播粉丝数量
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("fans/zhubofanscount")
    Observable<BaseResultEntity> zhubofanscount(@FieldMap Map<String, String> map);

    /**
     * 是否为主播粉丝
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("fans/existszhubofans")
    Observable<BaseResultEntity> getExistsZhuboFans(@FieldMap Map<String, String> map);

    /**
     * 获取验证码图片
     * @param map
     * @return
     */
    @GET("app-api/random/num")
    Observable<BaseResultEntity> getImgCode(@QueryMap Map<String, String> map);

    /**
     *  微信删除账号
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<BaseResultEntity<String>> cancellation(@FieldMap Map<String, String> map);
}
