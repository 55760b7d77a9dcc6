package com.app.ailebo.wxapi;

/**
 * The state of a WeChat sign-in between its screens: which flow asked WeChat (login_vx: 1 bind for
 * cash-out, 2 login, 3 the web pages), the answer's result code, and the WeChat identity.
 */
public class Judge_vx_login {
    public static int login_vx;
    public static String vx_code;
    public static String openId;
    public static String unionid;
}
