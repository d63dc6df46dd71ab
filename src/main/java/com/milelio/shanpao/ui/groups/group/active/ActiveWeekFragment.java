/*
 * Shows a running group's weekly activity header above the same sticky-header member list layout
 * used for the daily view. initView builds the refresh layout, list, ActiveWeekViewHolderTop
 * header and adapter; initData reads group_id from the arguments and calls getWeekActiveData,
 * which pull-to-refresh also calls. A successful response is stored and handed to the header,
 * whose refreshView redraws it.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.groups.group.active.adapter.ActiveWeekRequest;
import com.milelio.shanpao.ui.groups.group.active.adapter.GroupMadeAdapter;
import com.milelio.shanpao.ui.groups.group.active.adapter.GroupWeekActiveResponse;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ActiveWeekFragment extends BaseFragment {

    private StickyListHeadersListView stickyList;//悬停头部ListView
    private GroupMadeAdapter adapter_all_member;//已经参加了活动的人

    private GroupWeekActiveResponse bean;

    private ActiveWeekViewHolderTop topView;

    private static final int PERPAGE = 10;
    private int page = 0;
    private boolean isRefresh = true;

    private int group_id;//跑团ID


    private SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must come before initData, since the request callbacks started there use
        // refreshLayout and topView.
        layout_view = inflater.inflate(R.layout.fragment_active, container, false);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) layout_view.findViewById(R.id.refresh_layout);

        //用户下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWeekActiveData();
            }
        });



        //添加悬停头部 ListView
        stickyList = (StickyListHeadersListView) layout_view.findViewById(R.id.list);

        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);

        //顶部刷新
        topView = new ActiveWeekViewHolderTop();
        topView.initView(context);
        stickyList.addHeaderView(topView.getView());

        //加入团 加载Member adapter
        adapter_all_member = new GroupMadeAdapter(context);
        // The list gets a GroupMadeAdapter just like the daily view, on the same fragment_active
        // layout.
        stickyList.setAdapter(adapter_all_member);

    }

    @Override
    protected void initData() {
        //跑团ID
        group_id = getArguments().getInt("group_id");
        getWeekActiveData();
    }

    /**
     * 获取本周的活动数据
     */
    private void getWeekActiveData() {

        // Only user id, token and group id are sent; unlike the daily request, no page or page
        // size is set.
        ActiveWeekRequest reqBean = new ActiveWeekRequest();
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setRun_group_id(group_id);

        Request.post(context, reqBean, new ResCallBack<GroupWeekActiveResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each outcome stops the refresh spinner so that a failed pull does not leave it
                // spinning.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(GroupWeekActiveResponse response, String responseString) {
                refreshLayout.setRefreshing(false);
                //设置本周的总计
                setWeekActiveIntro(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                refreshLayout.setRefreshing(false);
            }
        });
    }


    //设置本周总计
    private void setWeekActiveIntro(GroupWeekActiveResponse bean) {
        // Kept in a field and passed on to the header; refreshView then redraws the weekly totals
        // from it.
        this.bean = bean;
        topView.setGroupWeekActiveResponse(bean);
        topView.refreshView();
    }




    private void showEmptyView() {
    }


    @Override
    protected void bindListener() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
