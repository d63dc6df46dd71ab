package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 退出计划
 */
public class TrainPlanQuitBean implements SPSerializable {
}
