/*
 * Shows a running group's daily activity: a summary header above a sticky-header list of members,
 * filled by two posts of the same request type. getMyInfo fetches page 0, resets paging, rebuilds
 * the header through setTodayActiveIntro and replaces the list rows; pull-to-refresh calls it
 * again. Scrolling to the bottom advances page_member and calls getTodayActiveData for the next
 * page, which switches load-more off once a page comes back empty. The static isJoin, read from
 * the fragment arguments, is also read by ActiveTodayViewHolderTop to decide whether the user's
 * own block is shown.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayTopBean;
import com.milelio.shanpao.ui.groups.group.active.request.GroupActiveRequest;
import com.milelio.shanpao.ui.groups.group.active.response.GroupDayActiveResponse;
import com.milelio.shanpao.ui.groups.group.active.adapter.GroupMadeAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ActiveTodayFragment extends BaseFragment implements View.OnClickListener {

    private StickyListHeadersListView stickyList;//悬停头部ListView
    private GroupMadeAdapter adapter_all_member;//已经参加了活动的人
    private ActiveTodayTopBean topList;

    private ActiveTodayViewHolderTop topView;

    private int group_id;//跑团ID

    private RefreshLayout refreshLayout;//刷新

    /**
     * Zero-based index of the last page asked for by load-more; getMyInfo resets it to 0 and
     * failed loads step it back.
     */
    private int page_member = 0;//第几页

    /**
     * Static, so it is shared with ActiveTodayViewHolderTop and across every instance of this
     * fragment; the last initData run decides it.
     */
    public static  boolean isJoin = false;//true：已在跑团 false：未在跑团
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_active, container, false);
        // initView must run before initData, because the getMyInfo callbacks started there use the
        // refresh layout, header and adapter that initView creates.
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {

        refreshLayout = (RefreshLayout) layout_view.findViewById(R.id.refresh_layout);

        //用户下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyInfo();
            }
        });

        //用户从下向上滑动时监听
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advance before requesting; the callbacks step back on failure so the same page
                // is asked for again on the next scroll.
                page_member++;
                getTodayActiveData(page_member);
            }
        });


        //第一次打开，正在加载数据：显示进度条
        refreshLayout.setLoading(true);

        refreshLayout.setLoading(false);

        //刷新时从下向上滑时
        refreshLayout.setLoadingEnable(true);

        //用户手动下拉时显示进度条,这个值设置为false
        refreshLayout.setRefreshing(false);


        //添加悬停头部 ListView
        stickyList = (StickyListHeadersListView) layout_view.findViewById(R.id.list);

        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);

        //顶部刷新
        topView = new ActiveTodayViewHolderTop();
        topView.initView(context);
        stickyList.addHeaderView(topView.getView());

        //加入团 加载Member adapter
        adapter_all_member = new GroupMadeAdapter(context);
        // Both fetch paths write their rows into this one adapter.
        stickyList.setAdapter(adapter_all_member);

        //ListView背景
        stickyList.setBackgroundDrawable(new ColorDrawable() {
            // draw fills the whole canvas with the setting_bg color instead of using the
            // drawable's own color.
            @Override
            public void draw(Canvas canvas) {
                //设置ListView背景色
                canvas.drawColor(getResources().getColor(R.color.setting_bg));
            }
        });
    }

    @Override
    protected void initData() {
        //跑团ID
        group_id = getArguments().getInt("group_id");
        // The header's initTotalMade reads this flag again each time data arrives, so its
        // visibility follows the value set here.
        isJoin = getArguments().getBoolean("isJoin");
        getMyInfo();
    }

    @Override
    protected void bindListener() {

    }

    /**
     * 获取某天的活动列表
     */
    private void getTodayActiveData(final int page) {

        GroupActiveRequest reqBean = new GroupActiveRequest();
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setRun_group_id(group_id);
        //page是从0开始算
        reqBean.setPage(page);
        // Same page size as getMyInfo, so page n here continues where page n-1 ended.
        reqBean.setPerpage(20);

        Request.post(context, reqBean, new ResCallBack<GroupDayActiveResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setLoading(false);
                // Step back only if no other call has moved the index meanwhile, e.g. page_member
                // 2 becomes 3, the request fails and it goes back to 2; if a pull refresh has
                // reset it to 0 in between, 0 differs from 3 and it stays 0.
                if (page_member == page) {
                    page_member--;
                }
            }

            @Override
            public void onSuccess(GroupDayActiveResponse response, String responseString) {
                refreshLayout.setLoading(false);

                // A null or empty page is taken as the end of the list, so load-more stays off
                // until getMyInfo turns it back on.
                if (response == null || response.getList() == null || response.getList().size() == 0) {
                    refreshLayout.setLoadingEnable(false);

                } else {
                    // Unlike getMyInfo this does not call clearDate first, so the rows already in
                    // the adapter are left as they are when this page is passed to
                    // setActiveDayResponse.
                    adapter_all_member.setActiveDayResponse(response.getList());
                    adapter_all_member.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                refreshLayout.setLoading(false);
                if (page_member == page) {
                    page_member--;
                }
            }
        });
    }

    /**
     * Fetches page 0 with the same request as getTodayActiveData and uses it to rebuild both
     * header and list; used for the first load and for pull-to-refresh. A null response only stops
     * the spinner.
     */
    private void getMyInfo() {

        GroupActiveRequest reqBean = new GroupActiveRequest();
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setRun_group_id(group_id);
        reqBean.setPage(0);
        reqBean.setPerpage(20);

        Request.post(context, reqBean, new ResCallBack<GroupDayActiveResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(GroupDayActiveResponse response, String responseString) {
                refreshLayout.setRefreshing(false);

                if (response != null) {
                    Log.i("ghy", responseString);
                    // Reset paging so the next load-more asks for page 1.
                    page_member = 0;
                    //设置今天的总计
                    setTodayActiveIntro(response.getTop_list());

                    // Turns load-more back on, which an earlier empty page may have switched off.
                    refreshLayout.setLoadingEnable(true);

                    // Clear first so a refresh replaces the rows instead of keeping the old ones.
                    adapter_all_member.clearDate();
                    adapter_all_member.setActiveDayResponse(response.getList());
                    adapter_all_member.notifyDataSetChanged();

                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                refreshLayout.setRefreshing(false);
            }
        });
    }


    //设置今天总计
    private void setTodayActiveIntro(ActiveTodayTopBean topList) {
        // Kept in a field; the header gets the same bean and refreshView redraws its totals from
        // it.
        this.topList = topList;
        topView.setActiveDayTopList(topList);
        topView.refreshView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
