/*
 * Carries one boolean flag; the constructor always overwrites its false default.
 */
package com.milelio.shanpao.ui.groups.event;

/**
 * 更新跑团列表数据
 */
public class MyDateUpdateEvents {
    public boolean is_update = false;

    public MyDateUpdateEvents(boolean is_update) {
        this.is_update = is_update;
    }

}
