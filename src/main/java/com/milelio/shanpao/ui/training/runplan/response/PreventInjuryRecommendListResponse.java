/*
 * Holds the course_list array, which Gson parses into RecommendCourseBean items; the field stays
 * null when the key is absent.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.RecommendCourseBean;

import java.util.List;

public class PreventInjuryRecommendListResponse implements SPSerializable {
    @SerializedName("course_list")
    public List<RecommendCourseBean> recommendList;
}
