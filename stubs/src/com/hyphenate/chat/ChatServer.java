package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the Hyphenate chat SDK stand-in, not an SDK class: the chat service on this machine, in
 * this process, that {@link EMClient} talks to instead of Hyphenate's servers. It keeps the chat
 * accounts (an unknown name is registered at its first sign-in, the service's open registration; a
 * known one must give its password) and the chat rooms: their members and muted members. A message
 * sent to a room reaches every member's client but the sender's. The app's backend (and a test
 * playing another member) posts to a room with {@link #sendText} and {@link #sendCmd}, mutes with
 * {@link #mute}, removes with {@link #kick}.
 */
public final class ChatServer {
    /** Error codes as the SDK gives them. */
    public static final int USER_MUTED = 215;
    public static final int NOT_IN_ROOM = 603;

    private static final ChatServer INSTANCE = new ChatServer();

    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, Set<String>> muted = new HashMap<>();

    private ChatServer() {
    }

    public static ChatServer get() {
        return INSTANCE;
    }

    /** Whether the user may sign in with this password. */
    synchronized boolean signIn(String user, String password) {
        String known = accounts.get(user);
        if (known == null) {
            accounts.put(user, password);
            return true;
        }
        return known.equals(password);
    }

    synchronized void join(String room, String user) {
        room(members, room).add(user);
    }

    synchronized void leave(String room, String user) {
        room(members, room).remove(user);
    }

    /** The members of a room now. */
    public synchronized List<String> members(String room) {
        return new ArrayList<>(room(members, room));
    }

    public synchronized boolean isMuted(String room, String user) {
        return room(muted, room).contains(user);
    }

    /** Sends a member's message to the room: 0, or the error code that refuses it. */
    int send(EMMessage message) {
        synchronized (this) {
            String room = message.getTo();
            if (!room(members, room).contains(message.getFrom())) {
                return NOT_IN_ROOM;
            }
            if (room(muted, room).contains(message.getFrom())) {
                return USER_MUTED;
            }
        }
        deliver(message, false);
        return 0;
    }

    /**
     * A text message to a room in the name of {@code from}, sent by the server (or by another
     * device of a member): every member's client receives it.
     */
    public void sendText(String from, String room, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, room);
        message.setFrom(from);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        deliver(message, true);
    }

    /** A command message (an action the screens act on) from the server to a room. */
    public void sendCmd(String from, String room, String action) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setFrom(from);
        message.setTo(room);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.addBody(new EMCmdMessageBody(action));
        deliver(message, true);
    }

    public void mute(String room, String user) {
        synchronized (this) {
            room(muted, room).add(user);
        }
        if (isMember(room)) {
            EMClient.getInstance().chatroomManager().muteListAdded(room, Collections.singletonList(user));
        }
    }

    public void unmute(String room, String user) {
        synchronized (this) {
            room(muted, room).remove(user);
        }
        if (isMember(room)) {
            EMClient.getInstance().chatroomManager().muteListRemoved(room, Collections.singletonList(user));
        }
    }

    /** Removes a member from a room; the member's client hears of it. */
    public void kick(String room, String user) {
        boolean local;
        synchronized (this) {
            local = user.equals(EMClient.getInstance().getCurrentUser()) && room(members, room).contains(user);
            room(members, room).remove(user);
        }
        if (local) {
            EMClient.getInstance().chatroomManager().removed(room, user);
        }
    }

    /**
     * Hands the message to this process's client when its user is a member (and, for a message
     * its own client sent, not the sender).
     */
    private void deliver(EMMessage message, boolean toSender) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null && (toSender || !user.equals(message.getFrom())) && isMember(message.getTo())) {
            EMClient.getInstance().chatManager().receive(message);
        }
    }

    private synchronized boolean isMember(String room) {
        return room(members, room).contains(EMClient.getInstance().getCurrentUser());
    }

    private static Set<String> room(Map<String, Set<String>> map, String room) {
        Set<String> set = map.get(room);
        if (set == null) {
            set = new HashSet<>();
            map.put(room, set);
        }
        return set;
    }
}
