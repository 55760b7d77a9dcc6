package com.pili.pldroid.player;

/** Stand-in for the PLDroid player SDK (a renderer that can't run here): the player is ready to play. */
public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
