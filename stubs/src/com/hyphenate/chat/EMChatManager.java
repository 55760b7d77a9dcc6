package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK: the client's conversations (kept in memory), sending
 * messages through the {@link ChatServer} and telling the message listeners of those received, on
 * the main thread.
 */
public class EMChatManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    /** The SDK reads the stored conversations into memory; here they are only ever in memory. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Keeps the message in its conversation and sends it; the message's status callback hears the
     * answer (a refused message stays in the conversation, as with the SDK).
     */
    public void sendMessage(final EMMessage message) {
        conversationOf(message).append(message);
        final int error = EMClient.getInstance().getCurrentUser() == null ? 201 : ChatServer.get().send(message);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (message.getMessageStatusCallback() == null) {
                    return;
                }
                if (error == 0) {
                    message.getMessageStatusCallback().onSuccess();
                } else {
                    message.getMessageStatusCallback().onError(error, error == ChatServer.USER_MUTED
                            ? "user is muted" : "not in the chat room");
                }
            }
        });
    }

    /** A message from the server: text messages join their conversation, commands don't. */
    void receive(final EMMessage message) {
        if (message.getType() == EMMessage.Type.TXT) {
            conversationOf(message).append(message);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<EMMessage> list = Collections.singletonList(message);
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    if (message.getType() == EMMessage.Type.TXT) {
                        listener.onMessageReceived(list);
                    } else {
                        listener.onCmdMessageReceived(list);
                    }
                }
            }
        });
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(message.getTo(), message.getChatType() == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat, true);
    }
}
