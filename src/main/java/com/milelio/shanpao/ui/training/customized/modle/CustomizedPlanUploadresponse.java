/*
 * Gson-mapped reply carrying a course's id, name and description, each under its snake_case key;
 * courseId stays 0 when its key is absent.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CustomizedPlanUploadresponse implements SPSerializable {
    /** course_desc : desc */
    @SerializedName("course_desc")
    public String courseDesc;

    /** course_id : 0 */
    @SerializedName("course_id")
    public long courseId;

    /** course_name : 动动看 */
    @SerializedName("course_name")
    public String courseName;
}
