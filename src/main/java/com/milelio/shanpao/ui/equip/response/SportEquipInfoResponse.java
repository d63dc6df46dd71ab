/*
 * Serializable holder wrapping one list of device detail entries, stored under the field name
 * device_list.
 */
package com.milelio.shanpao.ui.equip.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.equip.request.SportEquipInfoDetail;

import java.util.ArrayList;

/**
 * Suunto手表所属拥有设备信息
 */

public class SportEquipInfoResponse implements SPSerializable {

    public ArrayList<SportEquipInfoDetail> device_list;

}
