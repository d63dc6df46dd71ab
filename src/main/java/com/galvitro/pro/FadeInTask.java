package com.galvitro.pro;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One step of VolumeFader's fade-in: raises the volume by one until 100, or stops when the fade
 * was cancelled.
 */
class FadeInTask extends TimerTask
{
    final VolumeFader fader;
    final Timer timer;

    FadeInTask(VolumeFader fader, Timer timer)
    {
        this.fader = fader;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        if (!fader.fadingIn) {
            timer.cancel();
            return;
        }
        fader.adjustVolume(1);
        if (fader.volume >= 100) {
            fader.fadingIn = false;
            timer.cancel();
        }
    }
}
