/*
 * Serializable wrapper around a single long type value, held in DaySleepRecord quarter lists.
 */
package com.milelio.shanpao.ui.equip.miguwristband.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class AllQuarters implements SPSerializable {

    public long type;

    public AllQuarters(long type) {
        this.type = type;
    }
}
