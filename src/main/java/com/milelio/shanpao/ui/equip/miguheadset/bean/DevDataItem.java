/*
 * Pairs a MAC address string with an integer type code as a serializable record, which the sync
 * request in this package builds.
 */
package com.milelio.shanpao.ui.equip.miguheadset.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

class DevDataItem implements SPSerializable{
    public DevDataItem(int third_type, String mac_address) {
        this.mac_address = mac_address;
        this.third_type = third_type;
    }
    public String mac_address;
    public int third_type;
}
