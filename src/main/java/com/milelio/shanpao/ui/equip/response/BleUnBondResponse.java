package com.milelio.shanpao.ui.equip.response;

import cn.zendarel.component.network.body.SPResponse;

/**
 * Unbond ble device from the server
 */

public class BleUnBondResponse extends SPResponse {
}
