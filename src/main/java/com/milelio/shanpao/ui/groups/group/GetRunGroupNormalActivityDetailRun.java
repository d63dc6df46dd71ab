package com.milelio.shanpao.ui.groups.group;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

/**
 * Detail of a run group's ordinary run activity, read back when the activity is edited. The
 * callback gets null when the request fails.
 */
public class GetRunGroupNormalActivityDetailRun extends AbstractRequest {

    @SerializedName("activity_id")
    public int activityId;

    @Override
    protected void initAPIName() {
        this.cmd = "RunTeamActivity";
        this.opt = "getRunUsualActivityDetail";
    }

    public interface Callback {
        void onResult(Run run);
    }

    /**
     * Times are seconds; way_type 1 means way_path is a typed route, otherwise motion_id names the
     * sports record drawn as the route.
     */
    public static class Run implements SPSerializable {
        public int activity_id;
        public String title;
        public String introduction;
        public int img_id;
        public String img_src;
        public double challenge_mileage;
        public int need_sign_in;
        public int activity_time;
        public int finish_time;
        public int deadline_time;
        public String gather_point;
        public int way_type;
        public String way_path;
        public long motion_id;
        public int need_phone;
    }

    public static void request(int activityId, final Callback callback) {
        GetRunGroupNormalActivityDetailRun request = new GetRunGroupNormalActivityDetailRun();
        request.activityId = activityId;
        request.post(new ResCallBack<Run>() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(Run run, String response) {
                callback.onResult(run);
            }

            @Override
            public void onErrCode(String errCode, String error_msg) {
                callback.onResult(null);
            }
        });
    }
}
