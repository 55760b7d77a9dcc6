package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK: the client's groups (the app uses none).
 */
public class EMGroupManager {

    /** The SDK reads the stored groups into memory; here they are only ever in memory. */
    public void loadAllGroups() {
    }
}
