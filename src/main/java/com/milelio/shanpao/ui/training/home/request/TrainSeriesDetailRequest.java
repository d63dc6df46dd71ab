/*
 * Detail lookup for a single course. The long courseiId field is written to JSON as course_id, and
 * the request carries no paging fields.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 获取KOL课程列表 cmd：trainCourseService  方法：getCourseDetail
 */
public class TrainSeriesDetailRequest extends AbstractRequest {

    @SerializedName("course_id")
    public long courseiId;

    @Override
    protected void initAPIName() {
        cmd = "trainCourseService";
        opt = "getCourseDetail";
    }
}
