/*
 * Ramps a player's volume between 0 and 100 percent using daemon timers and maps the percentage
 * through a logarithmic curve before calling setVolume. Starting one direction cancels the other
 * by clearing its flag. The FadeInTask and FadeOutTask receive this fader and their timer.
 * setPlayer must be called first, because it sets the starting level to 50.
 */
package com.galvitro.pro;

import java.util.Timer;

public class VolumeFader
{
    private Player player;

    volatile boolean fadingIn = false;

    volatile boolean fadingOut = false;

    int volume;

    private void fadeIn(int fadeTime)
    {
        cancelFadeOut();

        // Already at full volume means no fade; a fadeTime of zero or less only sets the level
        // field to 100 and starts no timer.
        if (volume == 100) {
            return;
        }

        if (fadeTime > 0) {
            volume = 0;
        }
        else {
            volume = 100;
        }

        if (fadeTime > 0) {
            Timer timer = new Timer(true);
            FadeInTask task = new FadeInTask(this, timer);
            // The delay and period are fadeTime/100 ms with a floor of 1, so the 300 ms used by
            // startFadeIn gives 3 ms.
            int delay = fadeTime / 100;
            if (delay == 0) {
                delay = 1;
            }

            fadingIn = true;
            timer.schedule(task, delay, delay);
        }
    }

    private void fadeOut(int fadeTime, Runnable callback)
    {
        cancelFadeIn();

        if (volume == 0) {
            return;
        }

        if (fadeTime > 0) {
            volume = 100;
        }
        else {
            volume = 0;
        }

        if (fadeTime > 0) {
            Timer timer = new Timer(true);
            FadeOutTask task = new FadeOutTask(this, timer, callback);
            int delay = fadeTime / 100;
            if (delay == 0) {
                delay = 1;
            }

            fadingOut = true;
            timer.schedule(task, delay, delay);
        }
    }

    final synchronized void adjustVolume(int percent)
    {
        // The step is added and the result clamped to 0..100 before the curve is applied.
        volume = percent + volume;
        if (volume < 0)
            volume = 0;
        else if (volume > 100)
            volume = 100;

        // 对数曲线，使音量变化听起来更均匀
        float fVolume = 1 - ((float) Math.log(100 - volume)) / ((float)Math.log(100));

        // Worked values: level 0 gives 1 - 1 = 0; level 50 gives 1 - ln50/ln100 ≈ 0.15; level 100
        // takes the log of 0, which is negative infinity, and the result is clamped to 1.
        if (fVolume < 0)
            fVolume = 0;
        else if (fVolume > 1)
            fVolume = 1;

        // Exceptions from setVolume are swallowed so that a timer tick never throws.
        try {
            if (player != null) {
                player.setVolume(fVolume, fVolume);
            }
        } catch (Exception e) {

        }
    }

    private synchronized void cancelFadeIn() {
        fadingIn = false;
    }

    private synchronized void cancelFadeOut() {
        fadingOut = false;
    }

    /**
     * Clearing the player makes adjustVolume skip setVolume on any later tick.
     */
    public void release() {
        cancelFadeIn();
        cancelFadeOut();
        player = null;
    }

    public void setPlayer(Player player) {
        this.player = player;
        // Starting at 50 means neither early return in fadeIn or fadeOut applies to the first
        // fade.
        volume = 50;
    }

    public void startFadeOut(Runnable callback)
    {
        // Both starters use 300 ms and ignore a request while that direction's flag is still set.
        if (!fadingOut) {
            this.fadeOut(300, callback);
        }
    }

    public void startFadeIn()
    {
        if (!fadingIn) {
            this.fadeIn(300);
        }
    }
}
