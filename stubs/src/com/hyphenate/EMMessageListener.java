package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK: what the client tells a screen about the messages of its
 * conversations (text messages, command messages), on the main thread. The group read receipts,
 * which the app doesn't use, are optional callbacks.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);

    default void onGroupMessageRead(List groupReadAcks) {
    }

    default void onReadAckForGroupMessageUpdated() {
    }
}
