/*
 * Pairs a luckdraw task event id with the TextView that belongs to it.
 */
package com.milelio.shanpao.ui.live.apater;

import android.widget.TextView;

public class LiveLuckdrawTaskOkEvent {
    public int event_id;
    public TextView view;

    public LiveLuckdrawTaskOkEvent(int event_id, TextView view) {
        this.event_id = event_id;
        this.view = view;
    }
}
