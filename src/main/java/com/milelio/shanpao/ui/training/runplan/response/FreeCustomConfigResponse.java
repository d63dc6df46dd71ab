/*
 * Holds a Gson-parsed option set: a list of default task entries plus three string-to-string maps
 * read from the task_type, intensity_type and sustained_type JSON objects.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class FreeCustomConfigResponse implements SPSerializable {
    @SerializedName("default_option")
    public List<DefaultTaskInfo> defaultTaskList;
    /**
     * JSON object keys are always strings, so these maps are keyed by String even though
     * DefaultTaskInfo holds its codes as ints.
     */
    @SerializedName("task_type")
    public HashMap<String, String> taskTypeMap;
    @SerializedName("intensity_type")
    public HashMap<String, String> intensityType;
    @SerializedName("sustained_type")
    public HashMap<String, String> durationType;
    /**
     * A non-static inner class, so creating one with new in Java code needs an enclosing
     * FreeCustomConfigResponse instance.
     */
    public class DefaultTaskInfo {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("sustained_default")
        public int durationType;
        @SerializedName("target_value")
        public long targetValue;
        @SerializedName("intensity_value")
        public String intensityValue;
        /**
         * A boxed Integer, so it stays null when intensity_default is absent, unlike the int
         * fields, which fall back to 0.
         */
        @SerializedName("intensity_default")
        public Integer defaultIntensityType;
        @SerializedName("is_default")
        public int isDefault;
        @SerializedName("type")
        public int type;
    }
}
