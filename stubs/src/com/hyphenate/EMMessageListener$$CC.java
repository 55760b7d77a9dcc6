package com.hyphenate;

import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK: the companion class that holds the bodies of
 * {@link EMMessageListener}'s optional callbacks (group read receipts, which the app doesn't use).
 */
public final class EMMessageListener$$CC {
    private EMMessageListener$$CC() {
    }

    public static void onGroupMessageRead(EMMessageListener listener, List groupReadAcks) {
    }

    public static void onReadAckForGroupMessageUpdated(EMMessageListener listener) {
    }
}
