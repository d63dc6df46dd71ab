/*
 * Gson-mapped choice data for building a customized plan: the user's profile with its ability
 * levels, plus lists of goals, body parts and equipment. Nested static classes model each profile
 * and list entry. BodyPartBean, RunBean and MachineBean add unannotated index, isDisenabled and
 * isChecked fields next to any server fields. RunBean has no annotated fields at all and is built
 * through its two-argument constructor.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomizedTrainingChoiceResponse implements SPSerializable {

    /**
     * user_info : {"ab_name":"稍微有点强硬","ab_desc":"您属于稍微有点强硬（跑步VO2Max：45ml/Kg·min","sex":1,"ability":[{"ab_desc":"您属于跑步入门（跑步VO2Max：0~30ml/Kg·min）","ab_name":"跑步入门","ab_type":1},{"ab_desc":"您属于体力受限（跑步VO2Max：30~45ml/Kg·min）","ab_name":"体力受限","ab_type":2},{"ab_desc":"您属于稍微有点强硬（跑步VO2Max：45ml/Kg·min","ab_name":"稍微有点强硬","ab_type":3},{"ab_desc":"您属于永无止境的精力（跑步VO2Max：60ml/Kg·min","ab_name":"永无止境的精力","ab_type":4}],"age":60,"ab_default":3,"weight":60}
     * goal_list : [{"goal_desc":"提高骨骼肌围度和肌密度，让胸部丰盈，美肩翘臀，举手投足全是力量的美","goal_name":"增肌","goal_type":2},{"goal_desc":"穿上清凉的夏装吧，你一定会更决定要去运动了","goal_name":"减脂","goal_type":1},{"goal_desc":"想要更大的肌肉围度，更宽的肌肉带和更明显的健美比赛最爱的&ldquo;人体艺术分割&rdquo;效果","goal_name":"塑形","goal_type":3}]
     * part_list : [{"part_name":"全身","part_type":0},{"part_name":"上肢","part_type":1},{"part_name":"下肢","part_type":2},{"part_name":"核心","part_type":3},{"part_name":"有氧训练","part_type":4},{"part_name":"无氧训练","part_type":5}]
     * mechanics_list : [{"mechanics_name":"不限器械","mechanics_type":0},{"mechanics_name":"徒手","mechanics_type":1},{"mechanics_name":"拉力器","mechanics_type":2},{"mechanics_name":"哑铃","mechanics_type":3},{"mechanics_name":"健身运动包","mechanics_type":4}]
     */
    @SerializedName("user_info")
    public PersonalInfo personalInfo;

    @SerializedName("goal_list")
    public List<DemandBean> goalList;

    @SerializedName("part_list")
    public List<BodyPartBean> bodyPartList;

    @SerializedName("mechanics_list")
    public List<MachineBean> machineList;


    /**
     * Profile block read from user_info; any of its keys that are absent leave the matching field
     * at zero or null.
     */
    public static class PersonalInfo implements SPSerializable {

        @SerializedName("age")
        public long age;

        /**
         * Text form of the age; it has no annotation, so Gson fills it only from a key literally
         * named ageNum.
         */
        public String ageNum;

        @SerializedName("fat_rate")
        public int fatRate;

        /** 身高（存储使用） */
        @SerializedName("height")
        public int height;

        /** weight : 体重 */
        @SerializedName("weight")
        public double weight;

        @SerializedName("sex")
        public int sex;

        /** 个人能力 */
        @SerializedName("ab_default")
        public int abType;

        /**
         * Unannotated name and description; note that abType above is read from ab_default, while
         * each SportAbility entry reads ab_type.
         */
        public String abName;
        public String abDesc;

        /** ability : [{"ab_desc":"您属于跑步入门（跑步VO2Max：0~30ml/Kg·min）","ab_name":"跑步入门","ab_type":1},{"ab_desc":"您属于体力受限（跑步VO2Max：30~45ml/Kg·min）","ab_name":"体力受限","ab_type":2},{"ab_desc":"您属于稍微有点强硬（跑步VO2Max：45ml/Kg·min","ab_name":"稍微有点强硬","ab_type":3},{"ab_desc":"您属于永无止境的精力（跑步VO2Max：60ml/Kg·min","ab_name":"永无止境的精力","ab_type":4}] */
        @SerializedName("ability")
        public List<SportAbility> abilityList;

    }

    /**
     * One ability level, with a description, a name and a numeric type from the ab_* keys.
     */
    public static class SportAbility implements SPSerializable {
        @SerializedName("ab_desc")
        public String abilityDesc;
        @SerializedName("ab_name")
        public String abilityName;
        @SerializedName("ab_type")
        public int abilityType;
    }

    /**
     * One goal option; goalImgUrl is read from goal_img_path, so the field name and the key name
     * differ.
     */
    public static class DemandBean implements SPSerializable {
        @SerializedName("goal_desc")
        public String goalDesc;
        @SerializedName("goal_img_path")
        public String goalImgUrl;
        @SerializedName("goal_name")
        public String goalName;
        @SerializedName("goal_type")
        public int goalType;
    }

    /**
     * One body-part option from part_list; partType is an int here, while
     * CustomizeTrainPlanUploadBean keeps part_type as a String.
     */
    public static class BodyPartBean implements SPSerializable {

        public int index;
        public boolean isDisenabled;
        public boolean isChecked;

        @SerializedName("part_name")
        public String partName;
        @SerializedName("part_type")
        public int partType;
    }

    /**
     * Built in code rather than mapped from a key: the constructor sets only type and value,
     * leaving index at 0 and both flags false.
     */
    public static class RunBean implements SPSerializable {

        public int index;
        public int type;
        public String value;
        public boolean isDisenabled;
        public boolean isChecked;

        public RunBean(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * One equipment option from mechanics_list; machineType is an int here, while the upload
     * bean's machineType under mechanics_type is a String.
     */
    public static class MachineBean implements SPSerializable {
        @SerializedName("mechanics_name")
        public String machineName;
        @SerializedName("mechanics_type")
        public int machineType;
        public int index;
        public boolean isDisenabled;
        public boolean isChecked;
    }
}
