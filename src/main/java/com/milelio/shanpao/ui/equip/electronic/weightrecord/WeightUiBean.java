/*
 * Pairs one WeightRecordModel with the average string that a month header row displays.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class WeightUiBean implements SPSerializable{

    public WeightRecordModel model;
    public String average;

}
