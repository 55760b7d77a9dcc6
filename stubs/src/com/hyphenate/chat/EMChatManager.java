package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK: the client's conversations.
 */
public class EMChatManager {

    /** The SDK reads the stored conversations into memory; here they are only ever in memory. */
    public void loadAllConversations() {
    }
}
