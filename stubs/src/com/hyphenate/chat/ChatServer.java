package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the Hyphenate chat SDK stand-in, not an SDK class: the chat service on this machine, in
 * this process, that {@link EMClient} talks to instead of Hyphenate's servers. It keeps the chat
 * accounts; an unknown name is registered at its first sign-in (the service's open registration),
 * a known one must give its password.
 */
public final class ChatServer {
    private static final ChatServer INSTANCE = new ChatServer();

    private final Map<String, String> accounts = new HashMap<>();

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
}
