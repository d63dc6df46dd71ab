/*
 * Shows one pager page of a run group's home: a titled list with the group's mileage ranking.
 * onCreateView inflates the layout, and initView wires the title bar, sets up a vertical list
 * backed by GroupMileageRankAdapter, and at once requests page 0 of the ranking. The group id is
 * read from the static GroupHomeActivity.mRunGroupId. On success the response list replaces the
 * adapter data, and server error codes are shown through Codes.Show. The fragment hands out its
 * RecyclerView as the scrollable view for the enclosing ScrollableLayout.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.Item_association_title;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;
import com.milelio.shanpao.ui.groups.group.setting.GroupRankRequest;
import com.milelio.shanpao.ui.groups.group.setting.GroupRankResponse;
import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;

import de.greenrobot.event.EventBus;

public class GroupMileageRankFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    private View layout_view;
    private Item_association_title mGroupMoreActivityTitle;
    private RecyclerView mRecyclerView;
    private GroupMileageRankAdapter mGroupMileageRankAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.layout_group_mileage_rank, container, false);
        initView();
        return layout_view;
    }

    /**
     * Gives the list to the ScrollableContainer interface, so GroupRankDynamicPage can register
     * this fragment as the scrollable container that is current.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Must run after layout_view is inflated, since every lookup goes through it. It ends by
     * starting the network load, so each new view sends a new request.
     */
    protected void initView() {
        mGroupMoreActivityTitle = (Item_association_title) layout_view.findViewById(R.id.group_more_activities_title);
        mGroupMoreActivityTitle.setLeftText(R.string.today_top10);
        mGroupMoreActivityTitle.setRightText(R.string.group_more_rank);
        // Hides the title bar's divider line.
        mGroupMoreActivityTitle.getView_10line().setVisibility(View.GONE);
        mGroupMoreActivityTitle.getRightView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The right-hand title tap only posts a GoMoreListEvent on the default EventBus
                // and leaves navigation to whatever subscribes.
                EventBus.getDefault().post(new GoMoreListEvent());
            }
        });
        mRecyclerView = (RecyclerView) layout_view.findViewById(R.id.group_mileage_rank_recycler);
        // The adapter gets the application context, and its row clicks pass that same context to
        // GoTo.
        mGroupMileageRankAdapter = new GroupMileageRankAdapter(AppUtils.getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtils.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mGroupMileageRankAdapter);
        getGroupMileageRank();
    }


    private void getGroupMileageRank() {
        GroupRankRequest request = new GroupRankRequest();
        // GroupHomeActivity must have set the static group id before this fragment creates its
        // view, or the request carries whatever value that field holds then.
        request.run_group_id = GroupHomeActivity.mRunGroupId;
        // Only the first page is ever requested here. No paging follows.
        request.page = 0;
        Request.post(getContext(), request, new ResCallBack<GroupRankResponse>() {
            @Override
            public void onSuccess(GroupRankResponse model, String res) {

                // The response list replaces the adapter data, and a null list leaves the adapter
                // with zero rows.
                mGroupMileageRankAdapter.setData(model.list);
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable
                    t) {
            }

            @Override
            public void onErrCode(String code, String message) {

                // The server error code is passed to Codes.Show with the fragment's context.
                Codes.Show(getContext(), code);
            }
        });

    }

    @Override
    public void onResume() {
        // Nothing reloads here. The ranking is fetched only when the view is created again.
        super.onResume();
    }
}
