/*
 * A single static FoodInfo list shared across the process; every user sees and changes the same
 * instance.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class FoodListRecord implements SPSerializable {
    public static ArrayList<FoodInfo> foodlistRecord = new ArrayList<>();
}
