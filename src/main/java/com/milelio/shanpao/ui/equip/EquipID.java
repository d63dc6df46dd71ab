/*
 * Holds the integer type codes that identify each kind of external device. The known codes fill
 * the range 9 to 20 with no gaps, but they are not declared in numeric order, so new codes must be
 * checked against the whole list.
 */
package com.milelio.shanpao.ui.equip;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class EquipID implements SPSerializable {
    public static final int HANDRING_MIGU_DEVICE_TYPE = 10;//咪咕手环设备type定义

    public static final int ELECTROINIC_YOLANDA_DEVICE_TYPE = 11;

    public static final int HEADSET_MIGU_TYPE = 15;
    public static final int WATCH_GARMIN_WATCH_TYPE = 12;//GARMIN 设备type定义
    public static final int HANDRING_MI_TYPE = 13;//小米手环
    public static final int ELECTROINIC_MIGU_DEVICE_TYPE = 14;
    public static final int WATCH_EZON_TYPE = 16;
    public static final int WATCH_WEILE_TYPE = 18;
    public static final int WATCH_SUUNTO_WATCH_TYPE = 9;//suunto手表
    public static final int HANDRING_COROS_TYPE = 17;//高驰手环
    /**
     * At -1 this sits outside the 9..20 range used by the known codes, so it cannot collide with
     * any of them.
     */
    public static final int UNKOWN_TYPE = -1;
    public static final int HEADSET_JABRA_HEART_RATE = 20;//捷波朗心率
    public static final int HEADSET_SCOSCHE_HEART_RATE_BELT = 19;//信步乐心率带

}
