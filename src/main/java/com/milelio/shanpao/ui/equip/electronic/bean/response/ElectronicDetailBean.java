/*
 * Body-composition detail: a body_type string plus fourteen metrics. SerializedName maps each
 * metric to its own inner class, which holds a value string and an assess string. All fourteen
 * inner classes share that two-field shape but remain distinct types, so a field can only hold the
 * class named for its metric. Every value stays a string, so any number must be parsed by whoever
 * reads it.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ElectronicDetailBean implements SPSerializable {
    @SerializedName("body_score")
    public BodyScore body_score;
    /**
     * The only entry given as a bare string, with no assess pair.
     */
    @SerializedName("body_type")
    public String body_type;
    @SerializedName("body_age")
    public BodyAge body_age;
    @SerializedName("bmi")
    public Bmi bmi;
    @SerializedName("fat_rate")
    public FatRate fat_rate;
    @SerializedName("vis_fat_level")
    public VisFatLevel vis_fat_level;
    @SerializedName("sub_fat_rate")
    public SubFatRate sub_fat_rate;
    @SerializedName("skeletal_muscle_rate")
    public SkeletalMuscleRate skeletal_muscle_rate;
    @SerializedName("body_moisture")
    public BodyMoisture body_moisture;
    @SerializedName("fat_free_weight")
    public FatFreeWeight fat_free_weight;
    @SerializedName("heart_index")
    public HeartIndex heart_index;
    @SerializedName("heart_rate")
    public HeartRate heart_rate;
    @SerializedName("protein")
    public Protein protein;
    @SerializedName("basal_metabolism")
    public BasalMetabolism basal_metabolism;
    @SerializedName("bone_mass")
    public BoneMass bone_mass;

    /**
     * Inner classes are non-static, so code outside this class that creates one with new needs an
     * enclosing instance, written as detail.new BodyScore().
     */
    public class BodyScore implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class BodyAge implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    /**
     * The BMI value is text, so comparing it numerically needs a parse, which throws
     * NumberFormatException on text that is not a number.
     */
    public class Bmi implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class FatRate implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class SubFatRate implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    /**
     * A level is still carried as text here, not as an int.
     */
    public class VisFatLevel implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class FatFreeWeight implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class BodyMoisture implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class HeartRate implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    /**
     * HeartIndex and HeartRate have identical fields but are separate types, so moving data
     * between the two fields needs a copy, not an assignment.
     */
    public class HeartIndex implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class BasalMetabolism implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class BoneMass implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    public class SkeletalMuscleRate implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }

    /**
     * Adding a metric means adding a new inner class of this shape, a field of that type, and its
     * SerializedName key.
     */
    public class Protein implements SPSerializable {
        @SerializedName("value")
        public String value;
        @SerializedName("assess")
        public String assess;
    }
}
