/*
 * Response body for the device-info request; EquipManageActivity walks its device_list to post
 * bound or unbound events.
 */
package com.milelio.shanpao.ui.equip.suunto.response;

import com.milelio.shanpao.ui.equip.request.SportEquipInfoDetail;

import java.util.ArrayList;

public class SportEquipInfoResponse {

    private ArrayList<SportEquipInfoDetail> device_list;

    /**
     * Writes the same device_list field as setDevice_list.
     */
    public void setSportEquipInfoList(ArrayList<SportEquipInfoDetail> sportEquipInfoList) {
        this.device_list = sportEquipInfoList;
    }

    public ArrayList<SportEquipInfoDetail> getDevice_list() {
        return device_list;
    }

    public void setDevice_list(ArrayList<SportEquipInfoDetail> device_list) {
        this.device_list = device_list;
    }
}
