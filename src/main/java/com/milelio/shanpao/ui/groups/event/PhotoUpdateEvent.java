/*
 * Event object carrying one boolean update flag, always assigned by its constructor.
 */
package com.milelio.shanpao.ui.groups.event;

public class PhotoUpdateEvent {
    public boolean update = false;

    public PhotoUpdateEvent(boolean update) {
        this.update = update;
    }
}
