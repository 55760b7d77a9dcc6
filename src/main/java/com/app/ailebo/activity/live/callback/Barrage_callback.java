/*
 * Callbacks for barrage events: sending a templated message, tapping a subtitle's user, removing a
 * template, toggling barrage visibility.
 */
package com.app.ailebo.activity.live.callback;

public interface Barrage_callback {
    void doSomeSing(String msgContent, String TemplateId, String userToken);
    void doClickonsubtitles(String user_id,String Nickname,String User_icon,String type,String Level);
    void doRemoveMsgTemplate(String msgTemplateId);
    void Hideshowbarrage(); //控制弹幕的显示隐藏
}
