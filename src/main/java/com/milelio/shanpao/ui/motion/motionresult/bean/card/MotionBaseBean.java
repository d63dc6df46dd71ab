package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * @desc 一些基础运动数据
 */
public class MotionBaseBean implements SPSerializable{

    /**
     * These fields carry no SerializedName, so any JSON form uses the Java field names as keys.
     */
    public long userId;// 用户ID

    public String motionName;// 运动类型名称

    public int distance;// 距离

    public int timeUse;// 运动时长

    public double avgSpeed;// 平均配速

    public int stepNum;// 运动步数

    public int useCalorie;// 消耗热量

    public String slowestSpeed;// 最慢配速

    public String fastSpeed;// 最快配速

    public long finishTime;// 完成时间

    public String userName;// 用户名
    public String userIcon;// 用户头像
}
