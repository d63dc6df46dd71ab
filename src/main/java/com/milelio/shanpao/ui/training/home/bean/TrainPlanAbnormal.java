package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 异常流程数据model
 */
public class TrainPlanAbnormal implements SPSerializable {
}
