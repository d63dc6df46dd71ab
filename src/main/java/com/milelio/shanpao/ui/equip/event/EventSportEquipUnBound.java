/*
 * Serializable event that holds only a third-party type code; GarminBindingActivity posts it with
 * 12 after a successful unbind.
 */
package com.milelio.shanpao.ui.equip.event;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 解绑事件
 */
public class EventSportEquipUnBound implements SPSerializable {

    public int third_type;

    public EventSportEquipUnBound(int third_type) {
        this.third_type = third_type;
    }
}
