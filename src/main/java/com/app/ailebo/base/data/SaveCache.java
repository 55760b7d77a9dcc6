/*
 * Process-wide cache of login, profile and trial-viewing state, held in static fields and written
 * through to the SpUtil store under the keys from Constant. Most string getters return the
 * in-memory value when it is non-empty and otherwise fall back to storage, so values survive a
 * process restart even though the static fields start as null. Several getters, among them user
 * id, token, the login flag and the trial counters, read storage directly and ignore any field.
 * loginout resets the session keys in one call.
 */
package com.app.ailebo.base.data;

import android.text.TextUtils;

import com.app.ailebo.base.util.SpUtil;

import java.io.Serializable;

/**
 * Every field is static, so one copy is shared across the process and Java serialization of an
 * instance carries none of it.
 */
public class SaveCache implements Serializable {
    private static String token;
    private static String mShareUrl;
    private static String userId;
    private static String phone;
    private static boolean isLogin;
    private static boolean isUpTongXunLu;
    private static String areacode;
    private static int see_video_count;
    private static long video_see_lasetime;
    private static String wxUserName;
    private static String openId;
    private static String video_see_id;
    private static String hx_uuid;
    private static String zhiboUserId;
    private static String h5_open;
    private static String alb_id;
    private static String isZhuBo;
    private static String isShiMing;
    private static String sex;
    private static String head_url;
    private static String level;
    private static String nickname;
    private static String realName;
    private static int progress;
    private static String hs;
    private static int whitenprogress;
    private static int reddeniprogress;

    public static int getReddeniprogress() {
        return reddeniprogress;
    }

    public static void setReddeniprogress(int reddeniprogress) {
        SaveCache.reddeniprogress = reddeniprogress;
    }

    public static int getWhitenprogress() {
        return whitenprogress;
    }

    public static void setWhitenprogress(int whitenprogress) {
        SaveCache.whitenprogress = whitenprogress;
    }

    public static int getProgress() {
        return progress;
    }

    public static void setProgress(int progress) {
        SaveCache.progress = progress;
    }

    public static String getmShareUrl() {
        // Null and empty both count as unset here; the share URL is stored under the literal key
        // "mShareUrl" rather than a Constant entry.
        if (TextUtils.isEmpty(mShareUrl)) {
            return SpUtil.getString("mShareUrl", "");
        }
        return mShareUrl;
    }
    public static void seths(String mhs) {
        // Written through at once; geths falls back to the stored value when the field is empty.
        hs = mhs;
        SpUtil.putString(Constant.HS, hs);
    }

    public static String geths() {
        if (TextUtils.isEmpty(hs)) {
            return SpUtil.getString(Constant.HS, "");
        }
        return hs;
    }
    public static void setmShareUrl(String mShareUrl) {
        SaveCache.mShareUrl = mShareUrl;
        SpUtil.putString("mShareUrl", SaveCache.mShareUrl);
    }

    /**
     * 试看列表
     */
    public static String getVideo_see_id() {
        // Falls back to the stored list whenever the field is unset, as after a restart.
        if (TextUtils.isEmpty(video_see_id)) {
            return SpUtil.getString("video_see_id", "");
        }
        return video_see_id;
    }

    public static void setVideo_see_id(String video_see_id) {
        // A null or empty argument replaces the whole list, which is how loginout clears it; any
        // other value is appended after a comma. Stored "12" plus "34" gives "12,34", and adding
        // "34" again gives "12,34,34", since duplicates are not checked.
        if (TextUtils.isEmpty(video_see_id)) {
            SaveCache.video_see_id = video_see_id;
            SpUtil.putString("video_see_id", video_see_id);
        } else {
            if (TextUtils.isEmpty(getVideo_see_id())) {
                SaveCache.video_see_id = video_see_id;
            } else {
                SaveCache.video_see_id = getVideo_see_id() + "," + video_see_id;
            }
            SpUtil.putString("video_see_id", SaveCache.video_see_id);

        }
    }

    /**
     * 当前试看次数
     */
    public static int getSee_video_count() {
        // Reads storage only, with 0 when nothing has been saved; the field written by the setter
        // is not consulted.
        return SpUtil.getInt("see_video_count", 0);
    }

    public static void setSee_video_count(int see_video_count) {
        SaveCache.see_video_count = see_video_count;
        SpUtil.putInt("see_video_count", SaveCache.see_video_count);
    }

    /**
     * 上次保存的试看的时间点
     */
    public static long getVideo_see_lasetime() {
        // Storage is the only source here, returning 0 until a time has been saved.
        return SpUtil.getLong("video_see_lasetime", 0);
    }

    public static void setVideo_see_lasetime(long video_see_lasetime) {
        SaveCache.video_see_lasetime = video_see_lasetime;
        SpUtil.putLong("video_see_lasetime", SaveCache.video_see_lasetime);
    }

    public static String getWxUserName() {
        if (TextUtils.isEmpty(wxUserName)) {
            return SpUtil.getString(Constant.WX_USERNAME, "");
        }
        return wxUserName;
    }

    public static void setWxUserName(String wxUserName1) {
        wxUserName = wxUserName1;
        SpUtil.putString(Constant.WX_USERNAME, wxUserName1);
    }

    public static String getOpenId() {
        if (TextUtils.isEmpty(openId)) {
            return SpUtil.getString(Constant.WX_OPEN_ID, "");
        }
        return openId;
    }

    public static void setOpenId(String openId1) {
        openId = openId1;
        SpUtil.putString(Constant.WX_OPEN_ID, openId1);
    }


    public static boolean isIsUpTongXunLu() {
        // Defaults to false when the key has never been written.
        return SpUtil.getBoolean(Constant.ISUP_TONGXUNLU, false);
    }

    public static void setIsUpTongXunLu(boolean isUpTongxl) {
        isUpTongXunLu = isUpTongxl;
        SpUtil.putBoolean(Constant.ISUP_TONGXUNLU, isUpTongXunLu);
    }

    public static boolean isShowZhengCeDialog() {
        return SpUtil.getBoolean(Constant.SHOW_ZHENGCE_DIALOG, false);
    }

    /**
     * Writes storage only; no field backs this flag.
     */
    public static void setIsShowZhengCeDialog(boolean isShow) {
        SpUtil.putBoolean(Constant.SHOW_ZHENGCE_DIALOG, isShow);
    }


    /**
     * Album id, status, sex, head URL, level and nickname all use the same pattern: a non-empty
     * field wins, otherwise the stored value is read.
     */
    public static String getAlb_id() {
        if (TextUtils.isEmpty(alb_id)) {
            return SpUtil.getString(Constant.ALBID, "");
        }
        return alb_id;
    }

    public static void setAlb_id(String albid) {
        alb_id = albid;
        SpUtil.putString(Constant.ALBID, albid);
    }


    public static String getIsZhuBo() {
        if (TextUtils.isEmpty(isZhuBo)) {
            return SpUtil.getString(Constant.ISZHUBO, "");
        }
        return isZhuBo;
    }

    public static void setIsZhuBo(String isZhuBo1) {
        isZhuBo = isZhuBo1;
        SpUtil.putString(Constant.ISZHUBO, isZhuBo1);
    }

    public static String getIsShiMing() {
        if (TextUtils.isEmpty(isShiMing)) {
            return SpUtil.getString(Constant.ISSHIMING, "");
        }
        return isShiMing;
    }

    public static void setIsShiMing(String isShiMing1) {
        isShiMing = isShiMing1;
        SpUtil.putString(Constant.ISSHIMING, isShiMing1);
    }

    public static String getSex() {
        if (TextUtils.isEmpty(sex)) {
            return SpUtil.getString(Constant.SEX, "");
        }
        return sex;
    }

    public static void setSex(String sex1) {
        sex = sex1;
        SpUtil.putString(Constant.SEX, sex1);
    }

    public static String getHead_url() {
        if (TextUtils.isEmpty(head_url)) {
            return SpUtil.getString(Constant.HEADURL, "");
        }

        return head_url;
    }

    public static void setHead_url(String heading_url) {
        head_url = heading_url;
        SpUtil.putString(Constant.HEADURL, heading_url);
    }

    public static String getLevel() {
        if (TextUtils.isEmpty(level)) {
            return SpUtil.getString(Constant.LEVEL, "");
        }
        return level;
    }

    public static void setLevel(String levels) {
        level = levels;
        SpUtil.putString(Constant.LEVEL, levels);
    }

    public static String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            return SpUtil.getString(Constant.NICKNAME, "");
        }
        return nickname;
    }

    public static void setNickname(String nickname1) {
        nickname = nickname1;
        SpUtil.putString(Constant.NICKNAME, nickname1);
    }

    /**
     * Reads storage only, so the field that setIsLogin also writes does not affect the result.
     */
    public static boolean isIsLogin() {
        return SpUtil.getBoolean(Constant.ISLOGIN, false);
    }

    public static void setIsLogin(boolean isLogin1) {
        isLogin = isLogin1;
        SpUtil.putBoolean(Constant.ISLOGIN, isLogin1);
    }


    /**
     * 如果用户登出,请调用此方法清除掉相关缓存数据
     */
    public static void loginout() {
        // Clears session identity and trial state; profile values such as nickname, head URL, sex
        // and level stay stored.
        setIsLogin(false);
        setIsVisitor(false);
        setUserId("");
        setToken("");
        setPhone("");
        setAreacode("");
        // An empty argument takes the replace branch, dropping the whole trial list instead of
        // appending.
        setVideo_see_id("");
        setSee_video_count(0);

        // The H5 flag is reset to "1" rather than emptied.
        setH5_open("1");

    }

    /**
     * User id, code, token and the H5 flag live only in storage, and their getters and setters
     * never touch a static field.
     */
    public static String getUserId() {
        return SpUtil.getString(Constant.USERID, "");
    }

    public static void setUserId(String val) {
        SpUtil.putString(Constant.USERID, val);
    }

    public static String getCode() {
        return SpUtil.getString(Constant.IS_CODE, "");
    }

    public static void setCode(String Code) {
        SpUtil.putString(Constant.IS_CODE, Code);
    }

    public static String getToken() {
        return SpUtil.getString(Constant.TOKEN, "");
    }

    public static void setToken(String val) {
        SpUtil.putString(Constant.TOKEN, val);
    }

    public static String getH5_open() {
        return SpUtil.getString(Constant.H5_OPNE, "");
    }

    public static void setH5_open(String h5_open1) {
        SpUtil.putString(Constant.H5_OPNE, h5_open1);
    }

    public static String getPhone() {
        // After loginout writes empty values, the empty field makes this fall back to storage,
        // which holds the same empty value, so both agree.
        if (TextUtils.isEmpty(phone)) {
            return SpUtil.getString(Constant.PHONE, "");
        }
        return phone;
    }

    public static void setPhone(String phones) {
        phone = phones;
        SpUtil.putString(Constant.PHONE, phones);
    }

    public static String getAreacode() {
        if (TextUtils.isEmpty(areacode)) {
            return SpUtil.getString(Constant.AREACODE, "");
        }
        return areacode;
    }

    public static void setAreacode(String area) {
        areacode = area;
        SpUtil.putString(Constant.AREACODE, area);
    }

    public static String getHx_uuid() {
        if (TextUtils.isEmpty(hx_uuid)) {
            return SpUtil.getString(Constant.HXUUID, "");
        }
        return hx_uuid;
    }

    public static void setHx_uuid(String hx_uuid1) {
        hx_uuid = hx_uuid1;
        SpUtil.putString(Constant.HXUUID, hx_uuid1);
    }

    public static void setRealName(String realName1) {
        // Real name and zhiboUserId follow the same write-through set and field-first get.
        realName = realName1;
        SpUtil.putString(Constant.REAL_NAME, realName1);
    }

    public static String getRealName() {
        if (TextUtils.isEmpty(realName)) {
            return SpUtil.getString(Constant.REAL_NAME, "");
        }
        return realName;
    }

    public static void setzhiboUserId(String zhiboUserId1) {
        zhiboUserId = zhiboUserId1;
        SpUtil.putString(Constant.ZHIBOUSERID, zhiboUserId1);
    }

    public static String getZhiboUserId() {
        if (TextUtils.isEmpty(zhiboUserId)) {
            return SpUtil.getString(Constant.ZHIBOUSERID, "");
        }
        return zhiboUserId;
    }

    /**
     * Stored under the visitor-login key; getIsVisitor returns false until it has been written.
     */
    public static void setIsVisitor(boolean isZhuLiver) {
        SpUtil.putBoolean(Constant.IS_VISITOR_LOGON, isZhuLiver);
    }

    public static boolean getIsVisitor() {
        return SpUtil.getBoolean(Constant.IS_VISITOR_LOGON, false);
    }
}
