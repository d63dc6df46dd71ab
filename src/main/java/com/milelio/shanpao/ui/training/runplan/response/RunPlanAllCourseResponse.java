/*
 * Holds a Gson-parsed list of Tab entries, each with a type, a name and its own list of Course
 * items.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RunPlanAllCourseResponse implements SPSerializable {

    @SerializedName("list")
    public List<Tab> tabList;

    public static class Tab {

        @SerializedName("type")
        public int type;
        /**
         * The JSON keys are tap_name and tap_list as written; renaming the fields keeps parsing
         * intact, but changing the key strings does not.
         */
        @SerializedName("tap_name")
        public String tabName;
        @SerializedName("tap_list")
        public List<Course> courseList;
    }

    public static class Course {
        @SerializedName("course_remark")
        public String courseRemark;

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("time")
        public long time;
        @SerializedName("kcal")
        public long kcal;
        @SerializedName("background_url")
        public String backgroundUrl;
        /**
         * Stays 0 when join_num is absent.
         */
        @SerializedName("join_num")
        public int joinNum;


    }
}
