/*
 * Flat result of a body evaluation, in four groups. First come fourteen target values as strings
 * prefixed standard. Next are the measured values, each with an int flag suffixed Norm. Then come
 * comparison strings such as highWeight and flatHeartRate, and last the review and user fields
 * with a creation time. Measured values are float or int depending on the metric: visFatLevel,
 * heartRate and bodyAge are whole numbers, and the rest are floats.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Each measured metric pairs with a standard string and a Norm int, so adding a metric means
 * adding all three fields. No field has a SerializedName annotation, so any name-based mapping
 * uses the Java names exactly as written, including the capital U in UserId. Primitive fields
 * start at 0 and String fields at null, so an unset number cannot be told apart from a real zero.
 * The Norm fields are ints even though their comments call them bool.
 */
public class EvaluationResponse implements SPSerializable {
    /**
     * 目标体重
     */
    public String standardWeight;
    /**
     * 去脂体重
     */
    public String standardFatFreeWeight;
    /**
     * bmi值
     */
    public String standardBmi;
    /**
     * 基础代谢
     */
    public String standardBasalMetabolism;
    /**
     * 身体年龄
     */
    public String standardBodyAge;
    /**
     * 心脏指数
     */
    public String standardHeartIndex;
    /**
     * 骨量
     */
    public String standardBoneMass;
    /**
     * 脂肪率
     */
    public String standardFatRate;
    /**
     * 皮下脂肪率
     */
    public String standardSubFatRate;
    /**
     * 肌肉率
     */
    public String standardSkeletalMuscleRate;
    /**
     * 蛋白质
     */
    public String standardProtein;
    /**
     * 脏脂等级
     */
    public String standardVisFatLevel;
    /**
     * 身体水份
     */
    public String standardBodyMoisture;
    /**
     * 心跳
     */
    public String standardHeartRate;


    /**
     * 体重
     */
    public float weight;
    /**
     * 体重bool
     */
    public int weightNorm;
    /**
     * 去脂体重
     */
    public float fatFreeWeight;
    /**
     * 去脂体重bool
     */
    public int fatFreeWeightNorm;
    /**
     * 脂肪率
     */
    public float fatRate;
    /**
     * 脂肪率bool
     */
    public int fatRateNorm;
    /**
     * bmi值
     */
    public float bmi;
    /**
     * bmi值bool
     */
    public int bmiNorm;
    /**
     * 基础代谢
     */
    public float basalMetabolism;
    /**
     * 基础代谢bool
     */
    public int basalMetabolismNorm;
    /**
     * 皮下脂肪率
     */
    public float subFatRate;
    /**
     * 皮下脂肪率bool
     */
    public int subFatRateNorm;
    /**
     * 脏脂等级
     */
    public int visFatLevel;
    /**
     * 脏脂等级bool
     */
    public int visFatLevelNorm;
    /**
     * 心脏指数
     */
    public float heartIndex;
    /**
     * 心脏指数bool
     */
    public int heartIndexNorm;
    /**
     * 心跳
     */
    public int heartRate;
    /**
     * 心跳bool
     */
    public int heartRateNorm;
    /**
     * 肌肉率
     */
    public float skeletalMuscleRate;
    /**
     * 肌肉率bool
     */
    public int skeletalMuscleRateNorm;
    /**
     * 蛋白质
     */
    public float protein;
    /**
     * 蛋白质bool
     */
    public int proteinNorm;
    /**
     * 身体水份
     */
    public float bodyMoisture;
    /**
     * 身体水份bool
     */
    public int bodyMoistureNorm;
    /**
     * 骨量
     */
    public float boneMass;
    /**
     * 骨量bool
     */
    public int boneMassNorm;
    /**
     * 身体年龄
     */
    public int bodyAge;
    /**
     * 身体年龄bool
     */
    public int bodyAgeNorm;
    /**
     * 身体分数
     */
    public String score;
    /**
     * 身体类型
     */
    public int bodyType;
    /**
     * 理想体重
     */
    public float idealWeight;

    /**
     * 高于体重
     */
    public String highWeight;
    /**
     * 低于体重
     */
    public String flatWeight;
    /**
     * 高于脂肪率
     */
    public String highFatRate;
    /**
     * 高于去脂体重
     */
    public String muscleMass;
    /**
     * 高于皮下脂肪率
     */
    public String highSubFatRate;
    /**
     * 高于脏脂等级
     */
    public String highVisFatLevel;
    /**
     * 高于心率
     */
    public String highHeartRate;
    /**
     * 低于心率
     */
    public String flatHeartRate;


    /**
     * 点评
     */
    public int reviews;
    /**
     * 用户ID
     */
    public String UserId;
    /**
     * 用户头像
     */
    public String userIcon;
    /**
     * 用户名字
     */
    public String userName;
    /**
     * 时间
     */
    public long createTimeTemp;
}
