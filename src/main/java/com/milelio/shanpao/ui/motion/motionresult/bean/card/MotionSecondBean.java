/*
 * Plain holder for secondary motion metrics: average heart rate, maximum heart rate and altitude,
 * all doubles that default to 0.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 一些基础运动数据
 */
public class MotionSecondBean implements SPSerializable{

    public double avgHr;// 平均心率
    public double maxHr;// 最大心率
    public double altitude;// 海拔高度
}
