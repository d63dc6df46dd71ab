/*
 * Field-less SPSerializable type with no state, so only its class distinguishes it.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class TrainVisitor implements SPSerializable {
}
