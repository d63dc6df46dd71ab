package com.milelio.shanpao.ui.equip.response;

import cn.zendarel.component.network.body.SPResponse;

/**
 * Bond ble device to the server
 */

public class BleBondResponse extends SPResponse{

}
