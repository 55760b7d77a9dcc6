package com.pili.pldroid.player;

/** Stand-in for the PLDroid player SDK (a renderer that can't run here): the player failed. */
public interface PLOnErrorListener {
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode, Object extraData);
}
