/*
 * Request parameters for fetching a run group's newest notice, plus a static helper that sends
 * them and opens the notice detail screen on success. The helper shows a progress dialog, posts
 * the request, and each of the three callbacks closes that dialog before showing a failure toast,
 * showing an error code message, or starting the detail activity with the notice and the caller's
 * values as extras.
 */
package com.milelio.shanpao.ui.groups.group;

import android.content.Intent;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.groups.bean.Notice;
import com.milelio.shanpao.ui.groups.group.setting.RunGroupNoticeDetailActivity;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;

public class RunGroupGetNewestNoticeRequest extends RequestParams {

    public int run_group_id;

    public RunGroupGetNewestNoticeRequest(int run_group_id) {
        // Command and operation names select the server call; run_group_id is the only field this
        // subclass adds.
        super("RunTeam", "getNoticeDetail");
        this.run_group_id = run_group_id;
    }

    public static void getNewestNoticeAndJumpToDetailActivity(final SPBaseActivity activity, final int runGroupId, final String runGroupName, final boolean canEdit) {
        activity.showProgressDialog(activity, false);
        Request.post(activity, new RunGroupGetNewestNoticeRequest(runGroupId), new ResCallBack<Notice>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                activity.closeProgressDialog();
                ToastUtil.show(responseString);
            }

            @Override
            public void onErrCode(String code, String msg) {
                activity.closeProgressDialog();
                Codes.Show(activity, code);
            }

            @Override
            public void onSuccess(Notice baseBeen, String responseString) {
                activity.closeProgressDialog();
                Intent intent = new Intent(activity, RunGroupNoticeDetailActivity.class);
                // These extra keys must match the ones the detail activity reads back.
                intent.putExtra("notice", baseBeen);
                intent.putExtra("can_edit", canEdit);
                intent.putExtra("run_group_id", runGroupId);
                intent.putExtra("run_group_name", runGroupName);
                activity.startActivity(intent);
            }
        });
    }

}
