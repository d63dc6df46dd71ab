package com.galvitro.pro;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One step of VolumeFader's fade-out: lowers the volume by one until 0, then runs the callback;
 * a cancelled fade stops without it.
 */
class FadeOutTask extends TimerTask
{
    final VolumeFader fader;
    final Timer timer;
    final Runnable callback;

    FadeOutTask(VolumeFader fader, Timer timer, Runnable callback)
    {
        this.fader = fader;
        this.timer = timer;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (!fader.fadingOut) {
            timer.cancel();
            return;
        }
        fader.adjustVolume(-1);
        if (fader.volume <= 0) {
            fader.fadingOut = false;
            timer.cancel();
            if (callback != null) {
                callback.run();
            }
        }
    }
}
