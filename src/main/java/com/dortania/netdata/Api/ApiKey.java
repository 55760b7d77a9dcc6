/*
 * Holds a flat set of public string constants. Each pairs a short Chinese comment with the name of
 * a server endpoint or action, for example LOGIN is "vc_login" and PUNCHCLOCK is "punchclock".
 * Nothing here reads or combines them; the class only supplies names. Every field is a static
 * final String set from a literal, so each is a compile-time constant that Java copies into the
 * code referring to it. A changed value therefore reaches other classes only once they are
 * recompiled as well.
 */
package com.dortania.netdata.Api;

/**
 * Values are not unique: REAL_NAME and AUTH both hold "real_name", so a received string cannot
 * show which constant produced it, and editing one leaves the other unchanged. Names do not always
 * follow their values either, for instance TONGXUNLU maps to "contactsfriend" and FINDPWD to
 * "find_pw", so trace an endpoint by its value rather than by the constant name. LIVEING_GUANZHU
 * and UNLIVEING_GUANZHU carry the same comment but hold different strings, "followlist" and
 * "follownolive". Renaming or removing a constant breaks callers at compile time, while changing a
 * value silently changes what callers use.
 */
public class ApiKey {

    //验证码接口
    public static final String GETCODE = "verify";
    //登陆接口
    public static final String LOGIN = "vc_login";
    //修改头像和昵称
    public static final String USER_EDIT = "useredit";
    //好友通讯录
    public static final String TONGXUNLU = "contactsfriend";
    //关注列表
    public static final String LIVEING_GUANZHU = "followlist";
    //关注列表
    public static final String UNLIVEING_GUANZHU = "follownolive";
    //上传通讯录
    public static final String UPTONGXUNLU = "uploadcontacts";
    //关注
    public static final String FOLLOW = "follow";
    //直播间数据
    public static final String LIVE_ROOMS = "livelist";
    //开启直播
    public static final String OPEN_LIVE = "livestart";
    //开启直播验证
    public static final String CHECK_LIVE = "livepolling";
    //关闭直播
    public static final String CLOSE_LIVE = "livestop";
    //广场
    public static final String VIDEO_LIST = "broadcastlist";
    //用户首页及个人
    public static final String USER_HOME = "userhome";
    //手机注册接口
    public static final String REGISTER = "web_register";
    //微信注册并登录
    public static final String REGISTER_VX = "wxRegisterAndLogin";
    //分类
    public static final String LIVE_CLASSIFY = "getcolumn";
    //验证是否有直播
    public static final String ISLIVE = "checkonlinelive";
    //获取连接
    public static final String LIVEURL = "createliveroom";
    //退出登录
    public static final String LGOUT = "out_login";
    //视频详情
    public static final String VIDEO_INFO = "show_video";
    //直播详情
    public static final String LIVE_INFO = "show_live";
    //用户直播看列表
    public static final String LIVE_GUANZHONG_LIST = "livewatchlist";
    //设置获取兴趣爱好列表
    public static final String AIHAO = "hobbylist";
    //修改密码
    public static final String FINDPWD = "find_pw";
    //忘记密码验证码
    public static final String SENDSMS = "send_giftsms";
    //礼物列表
    public static final String GETSHOPLIST = "get_shop_list";
    //签到
    public static final String PUNCHCLOCK = "punchclock";
    //签到日历
    public static final String QD_LIST = "punchcalendar";
    //搜索用户
    public static final String SEARCH = "searchuser";
    //用户 别人主页
    public static final String OTHER_USER_HOME = "otheruserhome";
    //个人 关注列表
    public static final String FANS_LIST = "fanslist";
    //别人主页关注列表
    public static final String OTHER_FANS_LIST = "otherfanslist";
    //等级
    public static final String GET_LEVELLIST = "rulelist";
    //我的等级
    public static final String MY_LEVEL = "user_rank";
    //直播视频记录
    public static final String LIVEJILU = "liverecord";
    //删除视频
    public static final String DELETE_VIDEO = "delvideo";
    //看视频任务
    public static final String SEE_VIDEO = "video_task";
    //积分任务列表
    public static final String JIFEN_RENWU = "task_list";
    //积分经验列表
    public static final String JINGYAN_LIST = "integralrecord";
    //个人积分
    public static final String JIFEN_LIST = "self_integral";
    //个人积分提现
    public static final String JIFEN_TIXIAN = "change_branch";
    //获取举报信息
    public static final String JUBAO_LIST = "tipoff_type";
    //获取人中奖后自动获取积分
    public static final String GET_JIFEN = "receive_integral";
    //我的积分兑换记录
    public static final String TIXIAN_LIST = "change_list";
    //推送消息列表
    public static final String GET_MESSAGE = "get_message";
    //系统通知列表
    public static final String GET_SYS_MESSAGE = "get_sys_message";
    //评论与回复通知列表
    public static final String GET_PINGLUN_MESSAGE = "get_comment_first_message";
    //点赞通知列表
    public static final String GET_PRAISE_MESSAGE = "get_praise_message";
    //二级评论通知列表
    public static final String GET_PINGLUN_MESSAGE1 = "get_comment_sec_message";
    //修改未读
    public static final String MESSAGE_READ = "message_read";
    //收藏
    public static final String COLLECT = "collection";
    //获取收藏列表
    public static final String COLLECTION_LIST = "collectionlist";
    //意见反馈
    public static final String FANKUI = "advice";
    //邀请码
    public static final String YAOQINGMA = "fill_invite";
    //邀请好友
    public static final String SHARE_FRIEND = "invite_friend";
    //提现
    public static final String TIXIAN = "take_money";
    //实名认证
    public static final String REAL_NAME = "real_name";
    //上传视频
    public static final String SEND_VIDEO = "requestvideo";
    //用户直播视频列表
    public static final String LIVE_PEOPLE = "watchlivelist";
    //地区数据
    public static final String AREAJSON = "areaJson";
    //申请主播
    public static final String AOOLY_ZHUBO = "applylive";
    //实名认证
    public static final String AUTH = "real_name";
    //发送评论
    public static final String SEND_PINGLUN= "vcomment";
    //评论列表
    public static final String GET_PINGLUN= "vcommentlist";
    //消息未读
    public static final String MESSAGE_NUMBER= "message_num";
    //我的优惠券
    public static final String MY_COUPONS_LIST= "couponslist";
    //举报
    public static final String JUBAO= "tipoff";

    //点赞
    public static final String ZAN= "praise";

    //取消点赞
    public static final String CANCELZAN= "delpraise";

    //离开直播间
    public static final String LEAVE_LIVE= "leave_live";

}
