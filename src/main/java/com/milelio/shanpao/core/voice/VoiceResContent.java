/*
 * Holds one queued speech request for VoicePlayingResManager: its text, its priority and, for
 * expiring entries, when it was queued and how long it may wait.
 */
package com.milelio.shanpao.core.voice;

public class VoiceResContent {
    private long mAddingMillisecond;
    private String mPlayingContent;
    private int mPlayingProiority;
    private long mWaitingMillisecond;

    /**
     * Leaves the queue time at 0; playVoice uses this for non-expiring priorities and always
     * passes 0 waiting.
     */
    public VoiceResContent(String playingcontent, int playingproiority, int waitingmillisecond) {
        setPlaying_content(playingcontent);
        setPlaying_proiority(playingproiority);
        setWaiting_millisecond(waitingmillisecond);
    }

    /**
     * Used for priority-1 entries: queued at 10000 with 3000 waiting, it is dropped if still
     * queued when the clock reaches 13000.
     */
    public VoiceResContent(String playingcontent, int playingproiority, int waitingmillisecond, long addingmillisecond) {
        setPlaying_content(playingcontent);
        setWaiting_millisecond(waitingmillisecond);
        setAdding_millisecond(addingmillisecond);
        setPlaying_proiority(playingproiority);
    }

    public String getPlaying_content() {
        return this.mPlayingContent;
    }

    public void setPlaying_content(String playingcontent) {
        this.mPlayingContent = playingcontent;
    }

    public int getPlaying_proiority() {
        return this.mPlayingProiority;
    }

    public void setPlaying_proiority(int playingproiority) {
        this.mPlayingProiority = playingproiority;
    }

    public long getWaiting_millisecond() {
        return this.mWaitingMillisecond;
    }

    public void setWaiting_millisecond(long waitingmillisecond) {
        this.mWaitingMillisecond = waitingmillisecond;
    }

    public long getAdding_millisecond() {
        return this.mAddingMillisecond;
    }

    public void setAdding_millisecond(long addingmillisecond) {
        this.mAddingMillisecond = addingmillisecond;
    }
}
