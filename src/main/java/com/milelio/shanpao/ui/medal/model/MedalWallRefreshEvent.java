package com.milelio.shanpao.ui.medal.model;

/**
 * Posted on the EventBus when a medal is read on the medal info page (type 1) or the wall view
 * changes (type 2), so that the medal wall recounts the unread medals of its category.
 */
public class MedalWallRefreshEvent {
    private int type;
    private long medalId;

    public MedalWallRefreshEvent(int type) {
        this.type = type;
    }

    public void setMedalId(long medalId) {
        this.medalId = medalId;
    }
}
