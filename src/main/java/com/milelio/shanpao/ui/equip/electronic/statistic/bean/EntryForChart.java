/*
 * Pairs an int index with a double y value as one chart point, both set once through the
 * constructor.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class EntryForChart implements SPSerializable {
    public int index;
    public double y;


    public EntryForChart(int index, double y) {
        this.index = index;
        this.y = y;
    }

}
