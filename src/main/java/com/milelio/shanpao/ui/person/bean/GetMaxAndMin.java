/*
 * Holder of an int list with max, min and difference; max starts at 3 and min at 0.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class GetMaxAndMin implements SPSerializable {
    public int max = 3;
    public int min = 0;
    public int difference;
    public List<Integer> list;
}
