/*
 * Builds the extra details of a sport record from a SportExtraModel, copying only the values that
 * are set. Every field is a boxed type, so an unset value stays null and Gson's default
 * serialization skips it instead of sending 0.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.component.data.db.model.sportextra.SportExtraModel;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SportExtraBean implements SPSerializable {
    @SerializedName("target_value") public Long targetValue;
    /**
     * targetType starts at -1 in both constructors. The model constructor sets neither targetType
     * nor targetValue, so they stay -1 and null unless assigned afterwards.
     */
    @SerializedName("target_key") public Integer targetType = -1;

    @SerializedName("featrue_run") public String featrue_run;

    @SerializedName("low_accuracy") public String low_accuracy;

    @SerializedName("route_id") public Long route_id;
    @SerializedName("similar_ratio") public Double similar_ratio;

    @SerializedName("uplan_id") public Long uplan_id;

    @SerializedName("utask_id") public Long utask_id;

    @SerializedName("runplan_end_time") public Long runplan_end_time;

    @SerializedName("runplan_end_distance") public Long runplan_end_distance;

    @SerializedName("tired") public Short tired;

    @SerializedName("run_type") public Integer run_type;

    @SerializedName("invite_id") public Long invite_id;

    @SerializedName("task_id") public Long taskId;

    @SerializedName("fplan_id") public Long fplanId;

    public SportExtraBean() {}

    /**
     * Each id, time or distance is copied only when it is above 0, so a model value of 0 or below
     * leaves the field null. For example, routeId 0 gives no route_id, while routeId 12 gives 12.
     * The model must not be null.
     */
    public SportExtraBean(SportExtraModel model) {
        if (model.featureRun != null) {
            featrue_run = model.featureRun;
        }
        if (model.lowAccuracy != null) {
            low_accuracy = model.lowAccuracy;
        }
        if (model.routeId > 0) {
            route_id = model.routeId;
        }
        // The ratio is tested with FloatUtils.isZero instead of > 0, so a negative ratio is still
        // copied, and only a ratio that counts as zero is left null.
        if (!FloatUtils.isZero(model.similarRatio)) {
            similar_ratio = model.similarRatio;
        }
        if (model.uPlanId > 0) {
            uplan_id = model.uPlanId;
        }
        if (model.uTaskId > 0) {
            utask_id = model.uTaskId;
        }
        if (model.runPlanEndTime > 0) {
            runplan_end_time = model.runPlanEndTime;
        }
        if (model.runPlanEndDistance > 0) {
            runplan_end_distance = model.runPlanEndDistance;
        }
        if (model.tired > 0) {
            tired = model.tired;
        }
        if (model.run_type > 0) {
            run_type = model.run_type;
        }
        if (model.invite_id > 0) {
            invite_id = model.invite_id;
        }
        if(model.taskId>0){
            taskId = model.taskId;
        }
        if(model.fplanId>0){
            fplanId = model.fplanId;
        }
    }
}
