package com.galvitro.pro;

/**
 * The state a Player reports: 2 paused, 3 playing, 4 stopped (the state before playing).
 */
public class PlaybackState
{
    private volatile int state = 4;

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }
}
