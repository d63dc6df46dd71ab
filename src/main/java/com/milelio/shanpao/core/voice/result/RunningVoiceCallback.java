/*
 * Callbacks fired by voice commands during a run: stop, pause or resume, each flagged online or
 * not, and queries for speed, distance, energy and time.
 */
package com.milelio.shanpao.core.voice.result;

public interface RunningVoiceCallback {

    /**
     * 停止跑步
     */
    void stopRunningByVoice(boolean isOnLine);

    /**
     * 暂停跑步
     */
    void pauseRunningByVoice(boolean isOnLine);

    /**
     * 恢复跑步
     */
    void resumeRunningByVoice(boolean isOnLine);

    /**
     * 查询速度
     */
    void querySpeedByVoice();

    /**
     * 查询里程
     */
    void queryMilesByVoice();

    /**
     * 查询能量
     */
    void queryEnergyByVoice();

    /**
     * 查询时长
     */
    void queryTimeByVoice();


}
