/*
 * Declares the prompts a run can trigger: start, pause, resume, stop, periodic distance or time
 * summaries, and supplement reminders.
 */
package cn.zendarel.component.run.tool.helper.broadcaster;

public interface IBroadcaster {

    void playStart();

    void playPause();

    void playResume();

    void playStop();

    void playByDistance(long totalTime, long totalDis, long lastKmTime);

    void playByTime(long totalTime, long totalDis, long lastKmTime);

    void playSupplement(long totalTime);
}
