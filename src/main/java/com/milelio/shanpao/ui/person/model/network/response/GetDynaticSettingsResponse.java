/*
 * Holds the desktop settings list under the key myDeviceConf_list, each entry pairing a device
 * name with a click URL; a reply without that key leaves the list null.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDynaticSettingsResponse implements SPSerializable {
    /**
     * 桌面设置数据
     */

    @SerializedName("myDeviceConf_list")
    public List<DynamicSetting> myDeviceConf_list;

    /**
     * 桌面设置model，包含设备的类型(string)和点击的url
     */
    public static class DynamicSetting implements SPSerializable {

        @SerializedName("click_url")
        public String click_url;

        @SerializedName("device_name")
        public String device_name;
    }
}
