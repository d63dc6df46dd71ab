/*
 * Serializable wrapper that holds one SuuntoSynchingInfoDetail in a public field, set by its only
 * constructor and read directly by whoever receives the event.
 */
package com.milelio.shanpao.ui.equip.event;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.equip.request.SuuntoSynchingInfoDetail;

/**
 * 同步数据事件
 */
public class EventSportEquipSync implements SPSerializable {
    public SuuntoSynchingInfoDetail suuntoSynchingInfoDetail;

    public EventSportEquipSync(SuuntoSynchingInfoDetail suuntoSynchingInfoDetail) {
        this.suuntoSynchingInfoDetail = suuntoSynchingInfoDetail;
    }
}
