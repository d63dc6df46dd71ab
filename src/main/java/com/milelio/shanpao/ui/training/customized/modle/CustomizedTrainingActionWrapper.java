/*
 * Pairs a training id with a list of actions; neither field has a key annotation.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CustomizedTrainingActionWrapper implements SPSerializable {
    public long trainId;
    public List<CustomizedTrainingActionBean> actionList;
}
