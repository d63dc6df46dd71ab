/*
 * Implements the presenter's view contract by writing straight into GroupHomeActivity's
 * package-visible fields and methods. The detail result triggers the activity request, and the
 * activity result triggers the liveness request, so the three sections load in that order. It also
 * sets up the group switcher arrow from the user's group list.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.group.contract.GroupHomeContract;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupTodayActiveResponse;

final class GroupHomeViewCallback implements GroupHomeContract.View {
    final GroupHomeActivity activity;

    GroupHomeViewCallback(GroupHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only type 0 errors are shown, as code messages; other types are ignored.
     */
    @Override
    public void onError(int resultCode, @NonNull String message, int type) {
        switch (type) {
            case 0:
                Codes.Show(activity, resultCode);
                break;
        }
    }

    /**
     * Only type 1 failures switch the page to the network-error layout, whose retry action
     * initView wires up.
     */
    @Override
    public void onFailure(int failCode, @NonNull String message, int type) {
        switch (type) {
            case 1:
                activity.mGroupDetailView.showNetworkAnomaly2(failCode, 1, message);
                break;
        }
    }

    /**
     * The arrow shows only when the user has at least one group. The dialog is created on the
     * first tap, with the taller layout for more than 5 groups. The list is refilled on every tap.
     */
    @Override
    public void setMyGroup(CompanyHallMyCircleResponse myCircleResponse) {
        if (myCircleResponse != null && myCircleResponse.circle_info.size() > 0) {
            activity.mArrowDownIv.setVisibility(View.VISIBLE);
            activity.mArrowDownIv.setOnClickListener(v -> {
                if (activity.popupMenu == null) {
                    if (myCircleResponse.circle_info.size() > 5) {
                        activity.popupMenu = DialogUtils.getTopCancelDialog(activity,
                                R.layout.group_company_title);
                    } else {
                        activity.popupMenu = DialogUtils.getTopCancelDialog(activity,
                                R.layout.group_company_wrap_title);
                    }
                    activity.popupLayout = (LinearLayout) activity.popupMenu.findViewById(R.id.ll_content);
                    activity.ll_title_name = (ListView) activity.popupMenu.findViewById(R.id.ll_title_name);
                }
                activity.initTopCircles(myCircleResponse.circle_info);
                activity.popupMenu.show();
                MiguMonitor.onEvent("2020028");
            });
        } else {
            activity.mArrowDownIv.setVisibility(View.GONE);
        }
    }

    /**
     * Members have this group saved as their saved group. setGroupIntro must run before the
     * activity request, since setGroupActivity reads the stored detail.
     */
    @Override
    public void setGroupDetail(GroupHomeResponse groupHomeResponse) {
        if (groupHomeResponse == null) return;
        if (groupHomeResponse.getInfo().is_join == 1) {
            GroupHomeActivity.saveSavedGroup(activity, GroupHomeActivity.mRunGroupId);
        }
        activity.setGroupIntro(groupHomeResponse);
        activity.mPresenter.getGroupActivity(GroupHomeActivity.mRunGroupId);
        activity.loadView(groupHomeResponse.getInfo().avatar_src);

        // The notice marker is hidden when there is no notice (id 0) or the stored noticeId text
        // holds the latest id as a whole number.
        if (groupHomeResponse.getInfo().last_notice_id == 0) {
            activity.mMyNewsView.setVisibility(View.GONE);
        } else {
            if (activity.noticeId != null && holdsId(activity.noticeId,
                    String.valueOf(groupHomeResponse.getInfo().last_notice_id))) {
                activity.mMyNewsView.setVisibility(View.GONE);
            } else {
                activity.mMyNewsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Splits on runs of anything other than digits and '-', then compares whole tokens. For
     * "12,345", id "34" gives false and id "345" gives true.
     */
    private static boolean holdsId(String ids, String id) {
        for (String part : ids.split("[^\\d-]+")) {
            if (part.equals(id)) return true;
        }
        return false;
    }

    /**
     * Stores the response, renders the card, then requests liveness as the last step of the chain.
     */
    @Override
    public void setGroupActivity(GroupActivityResponse groupActivityResponse) {
        activity.activityResponse = groupActivityResponse;
        activity.setGroupActivity(activity.activityResponse);
        activity.mPresenter.getGroupLiveness(GroupHomeActivity.mRunGroupId);
    }

    @Override
    public void setGroupLiveness(GroupTodayActiveResponse todayActiveResponse) {
        activity.setActiveTitle(todayActiveResponse);
    }
}
