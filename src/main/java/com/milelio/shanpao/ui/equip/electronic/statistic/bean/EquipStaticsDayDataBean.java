/*
 * Holds one day's body readings from the statistics reply, with boxed values that may be null and
 * a num_time timestamp in seconds. Equality and hashing look only at the calendar day of num_time,
 * formatted as yyyy/MM/dd in the default time zone through TimeUtils. Two records from the same
 * day therefore count as equal whatever their readings, which matters when they sit in sets or
 * maps.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.equip.electronic.statistic.view.utils.TimeUtils;

public class EquipStaticsDayDataBean implements SPSerializable {
    public Double weight;
    public Double bmi;
    public Double bodyfat;  //脂肪率
    public Double muscle;   //肌肉率
    public Double water;    //水分
    public Double visfat; //内脏脂肪
    public Double bmr;    //基础代谢
    public Double bone;   //骨量
    /**
     * Seconds since the epoch; TimeUtils multiplies it by 1000 before formatting.
     */
    public Long num_time;   //日期时间戳
    public Long record_id;  //体重ID
    public int heart_rate; //心率
    public Double subfat; //皮下脂肪
    public Double sinew; //骨骼肌
    public Double protein; //蛋白质
    public int data_type; //数据类型，1：普通称，2：米谷电子
    public Double fat_free_weight; //去脂体重
    public Double body_shape;   //体形评估
    public Double bodyage; //体年龄
    public Double heart_index; //心脏指数


    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            EquipStaticsDayDataBean equipStaticsDayDataBeanTemp = (EquipStaticsDayDataBean) obj;
            return judgeSameYYmmDD(equipStaticsDayDataBeanTemp.num_time,
                    this.num_time);

        }
    }

    @Override
    public int hashCode() {
        // Hashes the same yyyy/MM/dd string that equals compares, so equal beans give equal
        // hashes; a null num_time hashes to 0.
        return num_time == null ? 0 : TimeUtils.getDateToString(num_time, "yyyy/MM/dd").hashCode();
    }


    /**
     * Formats both second timestamps as yyyy/MM/dd and compares the strings, so a gap of 3600
     * seconds gives equal strings unless it crosses local midnight.
     */
    private boolean judgeSameYYmmDD(long curnum_time, long sourceNum_Time) {

        return TimeUtils.getDateToString(curnum_time, "yyyy/MM/dd").equals(TimeUtils.getDateToString(sourceNum_Time, "yyyy/MM/dd"));


    }
}
