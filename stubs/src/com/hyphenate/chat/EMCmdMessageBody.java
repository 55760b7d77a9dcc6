package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK: a command message's body (an action that the screens act
 * on and don't show).
 */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
