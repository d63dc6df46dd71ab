/*
 * Holds one entry of the statistics top indicator: a type code, two int icon values and a label
 * text.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class EleStatisticsTopItemBean implements SPSerializable {
    public int type;
    public int icon;
    public int iconDefault;
    public String text;
}
