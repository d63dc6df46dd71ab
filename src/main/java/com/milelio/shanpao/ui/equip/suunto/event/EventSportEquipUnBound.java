/*
 * Data-free marker event; EquipManageActivity resets its bound state when it receives one.
 */
package com.milelio.shanpao.ui.equip.suunto.event;

public class EventSportEquipUnBound {

    public EventSportEquipUnBound() {
    }
}
