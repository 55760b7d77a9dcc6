package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK: the client's options at its start. The app sets none.
 */
public class EMOptions {
}
