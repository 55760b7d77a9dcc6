package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK: joining and leaving chat rooms on the {@link ChatServer},
 * and telling the room listeners what happens in them (mutes, removal), on the main thread.
 */
public class EMChatRoomManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EMChatRoomChangeListener> listeners = new ArrayList<>();

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    /** Joins the room as the signed-in user (refused, code 201, when no one is signed in). */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        final String user = EMClient.getInstance().getCurrentUser();
        if (user != null && roomId != null) {
            ChatServer.get().join(roomId, user);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (user == null || roomId == null) {
                    callBack.onError(201, "not logged in");
                } else {
                    callBack.onSuccess(new EMChatRoom(roomId));
                }
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null && roomId != null) {
            ChatServer.get().leave(roomId, user);
        }
    }

    void muteListAdded(final String roomId, final List<String> users) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : new ArrayList<>(listeners)) {
                    // The expiry is always Long.MAX_VALUE here, unlike the Hyphenate SDK, which
                    // reports the time the mute ends.
                    listener.onMuteListAdded(roomId, users, Long.MAX_VALUE);
                }
            }
        });
    }

    void muteListRemoved(final String roomId, final List<String> users) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onMuteListRemoved(roomId, users);
                }
            }
        });
    }

    void removed(final String roomId, final String user) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener listener : new ArrayList<>(listeners)) {
                    // The room's id is passed as its name here, unlike the SDK, which gives the
                    // room's own name.
                    listener.onRemovedFromChatRoom(0, roomId, roomId, user);
                }
            }
        });
    }
}
