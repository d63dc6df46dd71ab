/*
 * A serializable record of one bound sports device: its third-party type, account id and token,
 * expiry, sync and update times, and nickname.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 绑定智能运动设备的具体详情
 */
public class SportEquipInfoDetail implements SPSerializable {
    /**
     * The fields are public, so the three getters below are not the only way they are read or
     * written.
     */
    public int  third_type;
    public String open_id;
    public String access_token;
    public long expire_time;
    public long sync_time;//同步时间
    public long update_time;
    public String device_name;//运动设备昵称

    public int getThird_type() {
        return third_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public long getSync_time() {
        return sync_time;
    }
}
