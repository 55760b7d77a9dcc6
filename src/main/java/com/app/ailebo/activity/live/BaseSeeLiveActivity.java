/*
 * Base screen for a live room's chat. It registers itself for chat-room events in onCreate and for
 * messages between onResume and onStop, so received messages refresh the list only while the
 * screen is in the foreground. Subclasses supply the room id, live key, message view and user
 * card. showMessageView sets isMessageListInited, which onResume and onMessageReceived check
 * before touching the view. Sends go through DemoMsgHelper, whose callback refreshes the list by
 * message type; failures with two specific codes also remove the message from the local room
 * conversation, and onDestroy removes the listeners and leaves the room.
 */
package com.app.ailebo.activity.live;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.hx.common.DemoMsgHelper;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.pojo.ListMsgResponse;
import com.app.ailebo.util.LogUtilsnew;
import com.easemob.custommessage.OnMsgCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dortania.common.util.AppKeyBoardMgr;
import com.dortania.common.util.ToastUtil;

import java.util.List;

/**
 * 基本的activity
 */

public abstract class BaseSeeLiveActivity extends BaseActivity implements EMMessageListener, EMChatRoomChangeListener {

    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread; showInputView uses it to open the keyboard after a delay.
     */
    protected Handler handler = new Handler();
    protected abstract String getRoomHXID();
    protected abstract String getLivekey();
    protected abstract String getFanFlag();
    protected abstract void showUserInfo(LiveRoomMessage userInfo,String hxid,String phone);
    protected abstract RoomMessagesView getMessageView();
    /**
     * Set to true only by showMessageView; until then onResume skips both refreshes and
     * onMessageReceived drops every batch.
     */
    protected boolean isMessageListInited;
    /**
     * Boxed and possibly null until a subclass sets it; it is passed to the message view's init
     * and copied onto the view in showInputView.
     */
    protected Boolean assistantFlag;

    protected Boolean showRealUserFlag;
    protected String fanFlag;
    /**
     * Fetched on the first failure that deleteMuteMsg handles and reused after that.
     */
    protected EMConversation conversation;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化透明底沉入式设置
        initState();
        // Added here and removed in onDestroy, so room events such as destruction and mutes still
        // arrive while the screen is stopped.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Messages that came in while stopped never reached onMessageReceived, so the chat list
        // and then the system list are refreshed on return.
        if (isMessageListInited) {
            getMessageView().refresh();
        }
        //还有个系统消息
        if (isMessageListInited) {
            getMessageView().refresh_Xitong();
        }
        // Paired with the removal in onStop, so each resume registers the listener again.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DemoMsgHelper.getInstance().removeCustomMsgLisenter();
        EMClient.getInstance().chatroomManager().removeChatRoomListener(this);
        // Uses getRoomHXID at destroy time, so a subclass must still return the room id here.
        EMClient.getInstance().chatroomManager().leaveChatRoom(getRoomHXID());
    }
    /************以下是透明底的实现*****************/
    private void initState() {
        // On API 19–20 only the translucent status flag is available; on API 21 and later the
        // window draws the bar itself in a transparent colour and lays content out beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
             getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        // Runs on every version; on API 23+ it replaces the flags set just above with
        // light-status-bar plus fullscreen layout, so LAYOUT_STABLE is no longer set.
        setStatusBarLightMode(this,true);
    }

    /**
     * With darkmode true, API 23+ gets dark status-bar icons through LIGHT_STATUS_BAR; with false,
     * all system UI flags are cleared. Below API 23 neither branch changes anything.
     */
    public void setStatusBarLightMode(Activity activity, boolean darkmode) {
        if (darkmode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }
    /************透明底的实现结束*****************/
    /**
     * 环信加载的接口
    */
    protected void initHX(String roomHXID) {
        LogUtilsnew.e("", "环信聊天室加载，roomid:" + roomHXID);
        // Hands the room id to the shared DemoMsgHelper, the same helper that sends messages and
        // whose custom listener onDestroy removes.
        DemoMsgHelper.getInstance().init(roomHXID);
    }

    /**
     * 显示聊天内容的窗口
     * 主要是初始化漂浮在视频上面的view
     */
    protected void showMessageView(List<ListMsgResponse> list,boolean mRedenvelope) {
        // Passes the fanFlag field, not getFanFlag(), so a subclass must set that field before
        // this call.
        getMessageView().init(getRoomHXID(),getLivekey(),fanFlag,false,assistantFlag,"1",list,mRedenvelope);
        getMessageView().setMessageViewListener(new RoomMessagesView.MessageViewListener() {
            @Override
            public void onMessageSend(String content, boolean isBarrageMsg) {
                DemoMsgHelper.getInstance().sendMsg(content, isBarrageMsg, new OnMsgCallBack() {
                    @Override
                    public void onSuccess(EMMessage message) {
                        // The sent body is parsed as a JSON LiveRoomMessage and its type picks the
                        // refresh: for example "gift" goes to refreshSelectLast, while any type
                        // outside the seven listed goes to refreshSelectLast_new.
                        LiveRoomMessage mGson = new Gson().fromJson(((EMTextMessageBody) message.getBody()).getMessage(), LiveRoomMessage.class);
                        LogUtilsnew.e("传递来的type类型-----------",mGson.getType()+"");
                        if(mGson.getType().equals("fan")||mGson.getType().equals("2")||mGson.getType().equals("praise")||mGson.getType().equals("shoping")||mGson.getType().equals("share")||mGson.getType().equals("gift")||mGson.getType().equals("redpacket")){
                            getMessageView().refreshSelectLast();

                        }else {
                            getMessageView().refreshSelectLast_new();
                        }
                    }

                    @Override
                    public void onError(String messageId, int code, String error) {
                        super.onError(messageId, code, error);
                        // The failed message is removed locally first; the toast is posted through
                        // the view so that it runs on the UI thread.
                        deleteMuteMsg(messageId, code);
                        getMessageView().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getContext(),"消息发送失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void onItemClickListener(EMMessage message) {
                // Taps on the user's own messages are ignored; any other tap opens the sender's
                // card with an empty phone.
                if(!message.getFrom().equals(EMClient.getInstance().getCurrentUser())){
                    LiveRoomMessage mGson = new Gson().fromJson(((EMTextMessageBody) message.getBody()).getMessage(), LiveRoomMessage.class);
                    showUserInfo( mGson,message.getFrom(),"");
                }
            }

            @Override
            public void onHiderBottomBar() {

            }
        });
        // The flag is set only after the send listener is attached; the room-join notice is then
        // sent through the view.
        isMessageListInited = true;
        getMessageView().setVisibility(View.VISIBLE);
        getMessageView().sendRoomAddMessage();
    }

    // 发送失败且错误码为215或507时，从本地会话中移除该消息
    private void deleteMuteMsg(String messageId, int code) {
        // Only codes 215 and 507 remove the message; other failures just show the toast. The
        // conversation is requested with create=true.
        if ((code == 215) || (code == 507)) {
            if (conversation == null) {
                conversation = EMClient.getInstance().chatManager().getConversation(getRoomHXID(), EMConversation.EMConversationType.ChatRoom, true);
            }
            conversation.removeMessage(messageId);
        }
    }

    /**
     * 显示输入界面
     */
    protected void showInputView(final RoomMessagesView messageView) {
        // Makes the input visible and focused first; the keyboard opens 200 ms later through
        // handler.
        messageView.setShowInputView(true);
        messageView.getInputView().requestFocus();
        messageView.getInputView().requestFocusFromTouch();
        // Copies the current flags onto the view so that its input uses the screen's latest
        // values.
        messageView.assistantFlag = assistantFlag;
        messageView.fanFlag = fanFlag;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppKeyBoardMgr.showKeybord(messageView.getInputView());
            }
        }, 200);
    }

    /**
     * 环信的各种回调
     */


    @Override
    public void onMessageReceived(List<EMMessage> list) {
            // Screens without the room's chat (the address screens) have no message view; the
            // room's conversation keeps the message for the room's screen.
            if (!isMessageListInited) {
                return;
            }
            // Each text message of this room in the batch refreshes the list its type goes to.
            for (EMMessage message : list) {
                if (!TextUtils.equals(getRoomHXID(), message.getTo()) || !(message.getBody() instanceof EMTextMessageBody)) {
                    continue;
                }
                // A body that is not valid JSON, or that parses to null, leaves type null, which
                // falls into the refreshSelectLast_new branch.
                String type = null;
                try {
                    LiveRoomMessage mGson = new Gson().fromJson(((EMTextMessageBody) message.getBody()).getMessage(), LiveRoomMessage.class);
                    type = mGson == null ? null : mGson.getType();
                } catch (JsonSyntaxException e) {
                    type = null;
                }
                LogUtilsnew.e("传递来的type类型-----------",type+"**************");

                // The constants are on the left so that a null type does not throw; for example
                // "praise" goes to refreshSelectLast and null goes to refreshSelectLast_new.
                if("fan".equals(type)||"2".equals(type)||"praise".equals(type)||"shoping".equals(type)||"share".equals(type)||"gift".equals(type)||"redpacket".equals(type)){
                    getMessageView().refreshSelectLast();

                }else {
                    getMessageView().refreshSelectLast_new();
                }
            }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        LogUtilsnew.e("message","收到CmdmessageReceived3");
    }

    @Override
    public void onGroupMessageRead(List list) {
        EMMessageListener.super.onGroupMessageRead(list);
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        LogUtilsnew.e("message","onMessageRead");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        LogUtilsnew.e("message","onMessageDelivered");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        LogUtilsnew.e("message","onMessageRecalled");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        LogUtilsnew.e("message","onMessageChanged");
    }

    @Override
    public void onReadAckForGroupMessageUpdated() {
        EMMessageListener.super.onReadAckForGroupMessageUpdated();
    }

    @Override
    public void onChatRoomDestroyed(final String roomId, final String roomName) {
        // Only the destruction of this screen's own room closes it.
        if(roomId.equals(getRoomHXID())){
            this.finish();
        }
    }

    @Override
    public void onMemberJoined(String s, String s1) {

    }

    @Override
    public void onMemberExited(String s, String s1, String s2) {

    }

    @Override
    public void onRemovedFromChatRoom(int i, String s, String s1, String s2) {
    }

    @Override
    public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {
         // The toast appears only when the current user is among the newly muted ids.
         if(mutes.contains(EMClient.getInstance().getCurrentUser())){
         ToastUtil.showToast(getContext(),"您已被禁言");
         }
    }

    @Override
    public void onMuteListRemoved(String chatRoomId, List<String> mutes) {
        if(mutes.contains(EMClient.getInstance().getCurrentUser())){
            ToastUtil.showToast(getContext(),"禁言解除");
        }
    }

    @Override
    public void onWhiteListAdded(String s, List<String> list) {

    }

    @Override
    public void onWhiteListRemoved(String s, List<String> list) {

    }

    @Override
    public void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted) {
        // Shown on any change to whole-room mute, in either direction.
        ToastUtil.showToast(getContext(),isMuted?"已全体禁言":"解除全体禁言");
    }

    @Override
    public void onAdminAdded(String s, String s1) {

    }

    @Override
    public void onAdminRemoved(String s, String s1) {

    }

    @Override
    public void onOwnerChanged(String s, String s1, String s2) {

    }

    @Override
    public void onAnnouncementChanged(String s, String s1) {

    }
}
