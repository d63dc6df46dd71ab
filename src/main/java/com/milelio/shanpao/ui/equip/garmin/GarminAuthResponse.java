/*
 * Serializable response holding a user id and a URL; GarminBindingActivity opens garmin_url in
 * GarminWebViewActivity.
 */
package com.milelio.shanpao.ui.equip.garmin;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GarminAuthResponse implements SPSerializable {
    public long user_id;
    public String garmin_url;

}
