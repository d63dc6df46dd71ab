/*
 * Carries a luckdraw task event: its id, its text and its time as a long value.
 */
package com.milelio.shanpao.ui.live.apater;

public class LiveLuckdrawTaskEvent {
    public String event_content;
    public long   event_time;
    public int event_id;

    public LiveLuckdrawTaskEvent(int event_id,String event_content, long event_time) {
        this.event_content = event_content;
        this.event_time = event_time;
        this.event_id = event_id;
    }


}
