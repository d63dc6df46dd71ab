package com.milelio.shanpao.ui.groups.yue;

/**
 * The id of the running appointment the server created.
 */
public class YuePaoPostResponse {
    public int dating_running_id;

    public int getDating_running_id() {
        return dating_running_id;
    }
}
