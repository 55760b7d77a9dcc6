/*
 * Runs the anchor's side of a live room: it binds the chat client's listeners to the activity's
 * lifecycle, sends the room's chat through DemoMsgHelper, and sorts sent and received room text
 * messages into the message view's two lists. Subclasses supply the room id, live key, fan flag,
 * message view and user-info popup. The subclass must call showMessageView before any refreshing
 * happens, because isMessageListInited gates both onResume and onMessageReceived. The chat room
 * listener lives from onCreate to onDestroy, while the message listener is added in each onResume
 * and removed in onStop. The TakePhoto picker is wrapped so each of its calls first passes this
 * activity's runtime permission check.
 */
package com.app.ailebo.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.hx.common.DemoMsgHelper;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.util.LogUtilsnew;
import com.dortania.common.util.AppKeyBoardMgr;
import com.dortania.common.util.ToastUtil;
import com.easemob.custommessage.OnMsgCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

import java.util.List;

/**
 * The anchor's live room: the camera's settings, the room's chat (the anchor's side of
 * RoomMessagesView, joined through the chat client) and the picture picker of the voice room's
 * background. The subclass says which room and which views.
 */
public abstract class BaseLiveActivity extends BaseActivity implements EMMessageListener, EMChatRoomChangeListener,
        TakePhoto.TakeResultListener, InvokeListener {

    /** The camera as the streaming starts: front facing, preview size and focus, mirror, beauty. */
    protected static class CameraConfig {
        public boolean mFrontFacing = true;
        public CameraStreamingSetting.PREVIEW_SIZE_LEVEL mSizeLevel = CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM;
        public CameraStreamingSetting.PREVIEW_SIZE_RATIO mSizeRatio = CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9;
        public String mFocusMode = CameraStreamingSetting.FOCUS_MODE_CONTINUOUS_VIDEO;
        public boolean mEncodingMirror = true;
        public boolean mIsCustomFaceBeauty = false;
    }

    /**
     * Created on the thread that constructs the activity, so runnables posted here, such as the
     * delayed keyboard, run on that thread.
     */
    protected Handler handler = new Handler();
    protected CameraConfig mCameraConfig = new CameraConfig();
    /** The camera in use, as CameraStreamingSetting.CAMERA_FACING_ID's ordinal. */
    protected int mCurrentCamFacingIndex = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal();
    /**
     * Created lazily by getTakePhoto; use that method rather than this field, since the field is
     * still null before the first call.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the picker call that is waiting on a permission request, so onRequestPermissionsResult
     * can resume it; it is only set when invoke returns WAIT.
     */
    private InvokeParam invokeParam;

    protected abstract String getRoomHXID();
    protected abstract String getLivekey();
    protected abstract String getFanFlag();
    protected abstract void showUserInfo(LiveRoomMessage userInfo, String hxid, String phone);
    protected abstract RoomMessagesView getMessageView();

    /**
     * Stays false until showMessageView has run init_one, so the message view is never refreshed
     * before it knows its room.
     */
    private boolean isMessageListInited;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The picker is created and given the saved bundle before super.onCreate, so it restores
        // whatever onSaveInstanceState stored.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Paired with removeChatRoomListener in onDestroy; the room events are all ignored here
        // unless a subclass overrides them.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, before showMessageView, this is skipped; later resumes redraw both
        // lists with what arrived while the activity was stopped.
        if (isMessageListInited) {
            getMessageView().refresh();
            getMessageView().refresh_Xitong();
        }
        // Added on every resume and removed in onStop, so room messages arriving while stopped
        // don't reach onMessageReceived and are picked up by the refresh above instead.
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
        // Leaves the room by getRoomHXID, so the subclass must still return the id during
        // onDestroy.
        EMClient.getInstance().chatroomManager().leaveChatRoom(getRoomHXID());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded whatever its request code, so the picker sees its own camera
        // or gallery results.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The picture picker; its calls pass invoke() for the permission check first. */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy routes each TakePhoto call through invoke below before it reaches
            // TakePhotoImpl.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Other results go straight back to the proxy; only WAIT keeps the call, because the
        // system permission dialog answers later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or refuses the stored picker call, depending on what the user granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /** Signs in to the chat service as the user (the phone number names the chat account). */
    protected void hxlogin() {
        // Does nothing without a cached phone. On success the client loads groups and
        // conversations; a failure is only logged.
        if (!TextUtils.isEmpty(SaveCache.getPhone())) {
            EMClient.getInstance().login(SaveCache.getPhone(), "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onError(int code, String error) {
                    LogUtilsnew.e("hx", "chat sign-in failed: " + error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /** The room's messages go to this chat room. */
    protected void initHX(String roomHXID) {
        LogUtilsnew.e("", "环信聊天室加载，roomid:" + roomHXID);
        DemoMsgHelper.getInstance().init(roomHXID);
    }

    /** Shows the room's chat in the anchor's mode and says in it that the anchor came. */
    protected void showMessageView(boolean mRedenvelope) {
        // Passes this room's id, live key and fan flag to the view, with the red-envelope flag
        // passed through unchanged.
        getMessageView().init_one(getRoomHXID(), getLivekey(), getFanFlag(), true, false, "1", mRedenvelope);
        getMessageView().setMessageViewListener(new RoomMessagesView.MessageViewListener() {
            @Override
            public void onMessageSend(String content, boolean isBarrageMsg) {
                // A sent message is sorted like a received one; a failed send only shows a toast.
                DemoMsgHelper.getInstance().sendMsg(content, isBarrageMsg, new OnMsgCallBack() {
                    @Override
                    public void onSuccess(EMMessage message) {
                        refreshFor(message);
                    }

                    @Override
                    public void onError(String messageId, int code, String error) {
                        ToastUtil.showToast(getContext(), "消息发送失败");
                    }
                });
            }

            @Override
            public void onItemClickListener(EMMessage message) {
                // Clicks on your own messages do nothing; otherwise the text body is parsed as
                // LiveRoomMessage JSON and the sender's chat id goes to showUserInfo.
                if (!message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
                    LiveRoomMessage msg = new Gson().fromJson(((EMTextMessageBody) message.getBody()).getMessage(), LiveRoomMessage.class);
                    showUserInfo(msg, message.getFrom(), "");
                }
            }

            @Override
            public void onHiderBottomBar() {
            }
        });
        // Set before the join message is sent, so messages arriving from here on are refreshed.
        isMessageListInited = true;
        getMessageView().setVisibility(android.view.View.VISIBLE);
        getMessageView().sendRoomAddMessage();
    }

    /** Opens the chat's input with the keyboard. */
    protected void showInputView(final RoomMessagesView messageView) {
        messageView.setShowInputView(true);
        messageView.getInputView().requestFocus();
        // The keyboard opens 200 ms after focus is requested, through the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppKeyBoardMgr.showKeybord(messageView.getInputView());
            }
        }, 200);
    }

    /** System lines (joins, likes, gifts, shares...) go to one list, comments to the other. */
    private void refreshFor(EMMessage message) {
        // The type stays null when the body isn't valid JSON or parses to null, and such messages
        // go to the comment list. Example: {"type":"gift"} refreshes the system list, while
        // {"type":"chat"} refreshes the comment list.
        String type = null;
        try {
            LiveRoomMessage msg = new Gson().fromJson(((EMTextMessageBody) message.getBody()).getMessage(), LiveRoomMessage.class);
            type = msg == null ? null : msg.getType();
        } catch (JsonSyntaxException e) {
            type = null;
        }
        if ("fan".equals(type) || "2".equals(type) || "praise".equals(type) || "shoping".equals(type)
                || "share".equals(type) || "gift".equals(type) || "redpacket".equals(type)) {
            getMessageView().refreshSelectLast();
        } else {
            getMessageView().refreshSelectLast_new();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Before showMessageView, messages are dropped. Only text messages addressed to this
        // room's id are sorted; other rooms' messages and non-text bodies are ignored.
        if (isMessageListInited) {
            for (EMMessage message : list) {
                if (TextUtils.equals(getRoomHXID(), message.getTo())
                        && message.getBody() instanceof EMTextMessageBody) {
                    refreshFor(message);
                }
            }
        }
    }

    /**
     * The remaining message and chat room callbacks are not handled here.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }

    @Override
    public void onGroupMessageRead(List list) {
    }

    @Override
    public void onReadAckForGroupMessageUpdated() {
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
    }

    @Override
    public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {
    }

    @Override
    public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {
    }

    @Override
    public void onMuteListRemoved(String chatRoomId, List<String> mutes) {
    }

    @Override
    public void onWhiteListAdded(String chatRoomId, List<String> whitelist) {
    }

    @Override
    public void onWhiteListRemoved(String chatRoomId, List<String> whitelist) {
    }

    @Override
    public void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted) {
    }

    @Override
    public void onAdminAdded(String chatRoomId, String admin) {
    }

    @Override
    public void onAdminRemoved(String chatRoomId, String admin) {
    }

    @Override
    public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {
    }

    @Override
    public void onAnnouncementChanged(String chatRoomId, String announcement) {
    }
}
