package com.easemob.custommessage;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for Easemob's custom-message helper library (not served): the answer to sending one
 * message of a chat room, delivered on the main thread.
 */
public abstract class OnMsgCallBack {
    public abstract void onSuccess(EMMessage message);

    public void onError(String messageId, int code, String error) {
    }
}
