package com.galvitro.pro;

/**
 * An audio player of the galvitro player family. getState gives 2 paused, 3 playing, 4 stopped.
 */
public interface Player
{
    void setListener(PlayerListener listener);

    void play();

    void resume();

    void pause();

    void stop();

    void release();

    void setVolume(float leftVolume, float rightVolume);

    int getState();
}
