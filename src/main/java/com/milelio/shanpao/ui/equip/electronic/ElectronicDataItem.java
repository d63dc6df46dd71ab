/*
 * Carries one body-scale measurement as public fields: weight, BMI, body fat and related
 * body-composition values, heart data, a score, the weigh time and the device address.
 * ElectronicManager fills it from a stored local record and sends it as the data_value of the
 * upload request.
 */
package com.milelio.shanpao.ui.equip.electronic;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ElectronicDataItem implements SPSerializable {
    public double bmi;

    public double bodyfat;
    public double subfat;
    public double visfat;
    public double water;
    public double muscle;
    public double bone;
    public double protein;
    public double bodyage;
    public double sinew;
    public double fat_free_weight;
    public long body_shape;
    public double bmr;
    public float bmiTmp;
    public float bodyfatTmp;

    public long heart_rate;
    public double heart_index;

    public float weight;
    public String mac_address;

    /**
     * Arguments run weight first, then the body values, heart data, body_score and weigh_time,
     * with mac_address last; this differs from the field order, so positional calls must follow
     * this list.
     */
    public ElectronicDataItem(float weight, double bmi, double bodyfat, double subfat, double visfat,
                        double water, double muscle, double bone, double protein, double bodyage,
                        double sinew, double fat_free_weight, long body_shape, double bmr,
                        float bmiTmp, float bodyfatTmp, long heart_rate, double heart_index,
                        double body_score, String weigh_time, String mac_address) {
        this.weight = weight;
        this.bmi = bmi;
        this.bodyfat = bodyfat;
        this.subfat = subfat;
        this.visfat = visfat;
        this.water = water;
        this.muscle = muscle;
        this.bone = bone;
        this.protein = protein;
        this.bodyage = bodyage;
        this.sinew = sinew;
        this.fat_free_weight = fat_free_weight;
        this.body_shape = body_shape;
        this.bmr = bmr;
        this.bmiTmp = bmiTmp;
        this.bodyfatTmp = bodyfatTmp;
        this.heart_rate = heart_rate;
        this.heart_index = heart_index;
        this.mac_address = mac_address;
        this.body_score = body_score;
        this.weigh_time = weigh_time;
    }

    /**
     * Declared after the constructor but still assigned by it.
     */
    public double body_score;
    public String weigh_time;
}
