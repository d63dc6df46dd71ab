/*
 * Request body for the feature sign-up call. initAPIName fixes the service and operation names.
 * The public fields carry the target item, its show_type (one of the FEATURE_SHOW_TYPE constants),
 * whether to join or withdraw, and which sign-up details were filled in.
 */
package com.milelio.shanpao.ui.home.sport.common.signupfeature;

import cn.zendarel.component.network.body.AbstractRequest;

public class FeatureRunSignupRequest extends AbstractRequest {
    /**
     * 社群报名
     */
    public static final int FEATURE_SHOW_TYPE_COMMUNITY = 4;
    /**
     * 模板报名
     */
    public static final int FEATURE_SHOW_TYPE_TEMPLATE = 5;
    /**
     * 任务报名
     */
    public static final int FEATURE_SHOW_TYPE_TASK = 6;

    /**
     * 获取用户基本信息
     */
    public static final int NEED_INFO_TYPE_INFO = 1;
    /**
     * 获取用户手机信息
     */
    public static final int NEED_INFO_TYPE_MOBILE = 2;

    public long item_id;// 你可以把这当作社群的id，具体要看你报名什么类型的项目
    public int show_type;// 这个字段用于区分，是那一类的社群（跑团，活动）
    public int is_join;// 该字段用于区分是报名，还是删除一个报名，1为报名，0为删除报名
    public int sign_cond;// (INT)|报名填的资料 0：无 1：全信息 2：仅手机号
    @Override
    protected void initAPIName() {
        cmd = "userActivityService";
        opt = "featureSignUp";
    }
}
