package com.milelio.shanpao.ui.groups.group.setting;

import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;

/**
 * EventBus event after a group's base info changed: type 1 avatar, 2 name, 3 intro, 4 address;
 * type 0 (no baseinfo) asks the group screens to reload.
 */
public class RefreshGroupBaseInfoEvent {

    public int type;
    public GroupBaseInfo baseinfo;

    public RefreshGroupBaseInfoEvent(int type) {
        this.type = type;
    }

    public RefreshGroupBaseInfoEvent(int type, GroupBaseInfo baseinfo) {
        this.type = type;
        this.baseinfo = baseinfo;
    }
}
