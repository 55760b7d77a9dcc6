package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK: a chat room the client joined.
 */
public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
