/*
 * Shared constants: a permission request code, the key names under which SaveCache stores user and
 * session values in SpUtil, and an image host prefix.
 */
package com.app.ailebo.base.data;

public class Constant {
    /**
     * Request code for the photo album permission request, to be matched in the permission result
     * callback.
     */
    public static final int PERMISSION_REQUESTCODE_PHOTO = 103;   //相册的权限请求IDX
    /**
     * The string values are the keys actually written to storage, so changing one leaves data
     * saved under the old key unreadable.
     */
    public static final String IS_VISITOR_LOGON = "IS_VISITOR_LOGON";//游客登录
    public static final String TOKEN = "token";
    public static final String USERID = "user_id";
    public static final String PHONE = "phone";
    public static final String AREACODE = "area_code";
    public static final String ISLOGIN = "islogin";
    public static final String IS_CODE = "IS_CODE";
    public static final String HXUUID = "hx_uuid";
    public static final String REAL_NAME = "real_name";
    public static final String ZHIBOUSERID = "zhiboUserId";
    public static final String NICKNAME = "nick_name";
    public static final String HEADURL = "head_url";
    public static final String LEVEL = "level";
    public static final String SEX = "sex";
    public static final String ALBID = "albid";
    public static final String ISZHUBO = "is_zhubo";
    public static final String ISSHIMING = "is_shiming";
    public static final String ISUP_TONGXUNLU = "is_up_tongxunlu";
    public static final String WX_USERNAME = "wx_user_name";
    public static final String WX_OPEN_ID = "wx_open_id";
    public static final String SHOW_ZHENGCE_DIALOG = "show_zhengce_dialog";

    public static final String H5_OPNE = "H5_OPNE";
    public static final String LIVEROOMID = "live_room_id";
    public static final String img_url_host = "http://img.example/";
    public static final String HS = "hs";
}
