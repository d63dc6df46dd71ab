/*
 * Address part of an update reply, with the same field names as the address pairs the request
 * sends.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SettingAddress implements SPSerializable {

    public double lat;
    public double lon;
    public String addressInfo;
    public String province_code;
    public String city_code;

}
