package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate chat SDK (not served; its service can't be had): the chat client,
 * which signs the user in to the {@link ChatServer} on this machine and keeps who is signed in.
 * Answers come on the main thread. Its chat rooms and messages: {@link EMChatRoomManager},
 * {@link EMChatManager}.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final ChatServer server = ChatServer.get();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the client (the app's start); until then it refuses to sign in. */
    public void init(Context context, EMOptions options) {
        started = true;
    }

    public void login(final String user, final String password, final EMCallBack callBack) {
        final int error;
        if (!started) {
            error = 1;
        } else if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            error = 101;
        } else if (!server.signIn(user, password)) {
            error = 202;
        } else {
            error = 0;
            currentUser = user;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(error, error == 202 ? "invalid user or password" : "login failed");
                }
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callBack) {
        currentUser = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** The signed-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    /** Whether a user signed in (and hasn't signed out). */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** Whether the client is connected to the chat service: started and signed in. */
    public boolean isConnected() {
        return started && currentUser != null;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
