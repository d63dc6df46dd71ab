/*
 * Holds a list of training-id and action-list pairs, with no key annotation on the field.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CustomizedTrainingCurrentPlanBean implements SPSerializable {
    public List<CustomizedTrainingActionWrapper> trainList;
}
