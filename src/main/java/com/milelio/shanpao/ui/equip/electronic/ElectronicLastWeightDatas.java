/*
 * Holds one weight value with a long time, as serializable data.
 */
package com.milelio.shanpao.ui.equip.electronic;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ElectronicLastWeightDatas implements SPSerializable {
    public long time;
    public double weight;
}
