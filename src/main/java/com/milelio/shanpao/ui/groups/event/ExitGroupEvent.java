/*
 * Event object carrying one run group id as a public int.
 */
package com.milelio.shanpao.ui.groups.event;

/**
 * @des 群组退出eventbus
 */
public class ExitGroupEvent {
    public int run_group_id;

    public ExitGroupEvent(int run_group_id) {
        this.run_group_id = run_group_id;
    }
}
