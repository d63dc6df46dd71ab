/*
 * Pairs an int type code, documented as 0 to 4, with an optional GroupGameModifyResponse; the
 * one-argument constructor leaves bean null.
 */
package com.milelio.shanpao.ui.groups.event;

import com.milelio.shanpao.ui.groups.group.game.modify.GroupGameModifyResponse;

//选手赛
public class GameEvent {
    /**
     * 0:我的跑团接口更新
     * 1:修改接口更新
     * 2:取消接口更新
     * 3. 加入接口更新
     * 4:挑战成功的界面回调更新
     */
    public int type;
    public GroupGameModifyResponse bean;

    public GameEvent(int type) {
        this.type = type;
    }

    public GameEvent(int type, GroupGameModifyResponse bean) {
        this.type = type;
        this.bean = bean;
    }
}
