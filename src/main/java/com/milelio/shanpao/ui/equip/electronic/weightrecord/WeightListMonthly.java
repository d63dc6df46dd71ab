/*
 * Holds one month's label, its average and that month's weight entries as a serializable group.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 月份数据集合
 */
public class WeightListMonthly<T> implements SPSerializable {

    public String month;
    public String average;
    public List<T> weightlist;

}
