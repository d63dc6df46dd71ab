/*
 * Empty type that only implements SPSerializable and adds no fields.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class FoodRequest implements SPSerializable {
}
