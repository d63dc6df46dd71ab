/*
 * Pairs a no-data flag with an int cell tag; both are set by the constructor but stay public and
 * mutable.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class FoodListJudgeBean implements SPSerializable {
    public boolean isNodata;
    public int tag;//cell的样式

    public FoodListJudgeBean(boolean isNodata, int tag) {
        this.isNodata = isNodata;
        this.tag = tag;
    }
}
