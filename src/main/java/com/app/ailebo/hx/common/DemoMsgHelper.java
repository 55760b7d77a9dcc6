package com.app.ailebo.hx.common;

import com.easemob.custommessage.OnMsgCallBack;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Sends the messages of the live room the screen is in (its chat room) and reads the attributes of
 * gift and like messages.
 */
public class DemoMsgHelper {
    /** Attributes of a chat message. */
    public static final String MSG_BARRAGE = "is_barrage_msg";
    public static final String MSG_GIFT_ID = "msg_gift_id";
    public static final String MSG_GIFT_NUM = "msg_gift_num";
    public static final String MSG_PRAISE_NUM = "msg_praise_num";

    private static DemoMsgHelper instance;
    private String chatroomId;
    private OnMsgCallBack callBack;

    public static synchronized DemoMsgHelper getInstance() {
        if (instance == null) {
            instance = new DemoMsgHelper();
        }
        return instance;
    }

    /** The chat room the messages go to. */
    public void init(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    /** Sends a text to the room; a barrage message is marked so that it flies over the video. */
    public void sendMsg(String content, boolean isBarrageMsg, final OnMsgCallBack callBack) {
        this.callBack = callBack;
        final EMMessage message = EMMessage.createTxtSendMessage(content, chatroomId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setAttribute(MSG_BARRAGE, isBarrageMsg);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (DemoMsgHelper.this.callBack == callBack && callBack != null) {
                    callBack.onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (DemoMsgHelper.this.callBack == callBack && callBack != null) {
                    callBack.onError(message.getMsgId(), code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** The screen is gone: answers to its messages are no longer passed on. */
    public void removeCustomMsgLisenter() {
        callBack = null;
    }

    public String getMsgGiftId(EMMessage message) {
        return message.getStringAttribute(MSG_GIFT_ID, "");
    }

    public int getMsgGiftNum(EMMessage message) {
        return message.getIntAttribute(MSG_GIFT_NUM, 1);
    }

    public int getMsgPraiseNum(EMMessage message) {
        return message.getIntAttribute(MSG_PRAISE_NUM, 1);
    }
}
