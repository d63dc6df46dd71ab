package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 自定义培训计划
 */
public class TrainPlanCustomized implements SPSerializable {
}
