/*
 * Serializable name and address of a Bluetooth device, both empty strings unless the
 * package-private constructor sets them.
 */
package com.milelio.shanpao.ui.equip.miguwristband.bluetoothdevice;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class BtDevInfo implements SPSerializable {
    public String name = "";
    public String address ="";

    BtDevInfo(String name,String address){
        this.name = name;
        this.address = address;
    }
}
