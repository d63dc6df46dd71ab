/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GotoAllTrainListMode implements SPSerializable {
}
