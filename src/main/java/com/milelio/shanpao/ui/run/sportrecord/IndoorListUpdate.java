/*
 * Event whose package-private flag, when true, makes IndoorRecordActivity reset paging and reload.
 */
package com.milelio.shanpao.ui.run.sportrecord;

public class IndoorListUpdate {
    boolean is_update;

    public IndoorListUpdate(boolean is_update) {
        this.is_update = is_update;
    }
}
