package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK: the body of a message (text or command).
 */
public abstract class EMMessageBody {
}
