package com.milelio.shanpao.ui.groups.group;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

/**
 * Detail of a run group's ordinary step-count activity, read back when the activity is edited.
 * The callback gets null when the request fails.
 */
public class GetRunGroupNormalActivityDetailStep extends AbstractRequest {

    @SerializedName("activity_id")
    public int activityId;

    @Override
    protected void initAPIName() {
        this.cmd = "RunTeamActivity";
        this.opt = "getStepUsualActivityDetail";
    }

    public interface Callback {
        void onResult(Step step);
    }

    /**
     * Times are seconds.
     */
    public static class Step implements SPSerializable {
        public String title;
        public String introduction;
        public int icon_id;
        public String icon_src;
        public int activity_time;
        public int finish_time;
        public int sign_deadline;
        public int need_phone;
    }

    public static void request(int activityId, final Callback callback) {
        GetRunGroupNormalActivityDetailStep request = new GetRunGroupNormalActivityDetailStep();
        request.activityId = activityId;
        request.post(new ResCallBack<Step>() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(Step step, String response) {
                callback.onResult(step);
            }

            @Override
            public void onErrCode(String errCode, String error_msg) {
                callback.onResult(null);
            }
        });
    }
}
