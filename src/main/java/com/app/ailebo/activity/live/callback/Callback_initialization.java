/*
 * Holds one Barrage_callback in a static field and forwards each static call to it, so code
 * without a reference to the receiver can still reach it. setCallBack must run before any
 * forwarding call. A later setCallBack replaces the earlier receiver for every caller.
 */
package com.app.ailebo.activity.live.callback;

public class Callback_initialization {

    private static Barrage_callback mCallBacks;

    //接口回调
    public static void setCallBack(Barrage_callback callBacks){
        mCallBacks = callBacks;
    }

    //对外发送消息

    public static void doCallBackMesing(String msgC, String MsgTemplateId,String UserToken){
        mCallBacks.doSomeSing(msgC,MsgTemplateId,UserToken);
    }

    public static void doClickonsubtitles(String user_id,String Nickname,String User_icon,String type,String Level){
        mCallBacks.doClickonsubtitles(user_id,Nickname,User_icon,type,Level);
    }

    //删除弹幕模板中的一条

    public  static  void doRemoveMsgTemplate(String MsgTemplateId){
        mCallBacks.doRemoveMsgTemplate(MsgTemplateId);
    }

    public static  void Hideshowbarrage(){
        mCallBacks.Hideshowbarrage();
    }

}
