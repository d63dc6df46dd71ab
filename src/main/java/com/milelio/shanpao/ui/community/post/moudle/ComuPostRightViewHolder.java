/*
 * Shows which audiences a post was shared to, using a friend icon, a group icon and a run-group
 * icon. setData tags each group bean with a type and merges them into one list. When that list is
 * non-empty, tapping ll_right opens a popup listing them horizontally through
 * ComuPostRightGroupAdapter. The popup and adapter are built on the first tap and reused, and each
 * opening replaces the adapter data with the groups from the latest bind.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.zendarel.component.widget.AutoPopupMenu2;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostRightGroupAdapter;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class ComuPostRightViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private View tv_send_to;

    private AutoPopupMenu2 mDialog;
    private RecyclerView mRecyclerView;
    private ComuPostRightGroupAdapter mAdapter;

    private View ll_right;
    private View iv_friend;
    private View iv_group;
    private View iv_rungroup;

    @Override
    protected int getContentView() {
        return R.layout.layout_comu_item_right;
    }

    @Override
    protected void INIT(View view) {
        tv_send_to = view.findViewById(R.id.tv_send_to);
        ll_right = view.findViewById(R.id.ll_right);
        iv_friend = view.findViewById(R.id.iv_friend);
        iv_group = view.findViewById(R.id.iv_group);
        iv_rungroup = view.findViewById(R.id.iv_rungroup);
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        // The friend icon is hidden when show_public is 2 or show_to_friend is 0, and shown
        // otherwise.
        if (data.show_public == 2) {
            iv_friend.setVisibility(View.GONE);
        } else if (data.show_to_friend == 0) {
            iv_friend.setVisibility(View.GONE);
        } else {
            iv_friend.setVisibility(View.VISIBLE);
        }


        // A new list is built on each bind, and the click listener below captures it.
        List<GroupBean> groups = new ArrayList<>();

        if (data.data.getGroup_data() == null || data.data.getGroup_data().isEmpty()) {
            iv_group.setVisibility(View.GONE);
        } else {
            iv_group.setVisibility(View.VISIBLE);
            for (GroupBean group : data.data.getGroup_data()) {
                // The type is written onto the bean itself: 2 makes ComuPostRightGroupViewHolder
                // open the company home, 1 the group page.
                group.setType(2);
                groups.add(group);
            }
        }

        if (data.data.getRun_group_data() == null || data.data.getRun_group_data().isEmpty()) {
            iv_rungroup.setVisibility(View.GONE);
        } else {
            iv_rungroup.setVisibility(View.VISIBLE);
            // Run groups are appended after the other groups; for example, 2 groups and 1 run
            // group give a list of 3 with the run group last.
            for (GroupBean group : data.data.getRun_group_data()) {
                group.setType(1);
                groups.add(group);
            }
        }


        // With no groups the row is disabled, so its taps do not reach a click listener left over
        // from an earlier bind.
        if (!groups.isEmpty()) {
            ll_right.setEnabled(true);
            ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(groups);
                }
            });
        } else {
            ll_right.setEnabled(false);
        }
    }

    private void showDialog(List<GroupBean> groups) {
        // The popup is inflated once per holder, along with its RecyclerView and adapter.
        if (mDialog == null) {
            View groupList = LayoutInflater.from(mContext).inflate(R.layout.layout_comu_right_popupwindow, null);
            mRecyclerView = (RecyclerView) groupList.findViewById(R.id.comu_recyclerview);
            // A horizontal LinearLayoutManager lays the group cards out in a single row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtils.getContext());
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new ComuPostRightGroupAdapter();
            mRecyclerView.setAdapter(mAdapter);

            mDialog = new AutoPopupMenu2(mContext, groupList, true, true);
            mDialog.addDimAmount((Activity) mContext);
        }

        // The full list is swapped in and the whole adapter refreshed before each showing.
        mAdapter.setData(groups);
        mAdapter.notifyDataSetChanged();
        // The popup is anchored to tv_send_to rather than to the tapped ll_right.
        mDialog.showAutoLocation(tv_send_to);
    }

}
