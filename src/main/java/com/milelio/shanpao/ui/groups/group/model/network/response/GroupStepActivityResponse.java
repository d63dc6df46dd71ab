/*
 * Step activity reply: the shared activity fields plus a stepId.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import com.google.gson.annotations.SerializedName;

public class GroupStepActivityResponse extends GroupCommonActivityResponse {
    @SerializedName("step_id")
    public int stepId;

}
