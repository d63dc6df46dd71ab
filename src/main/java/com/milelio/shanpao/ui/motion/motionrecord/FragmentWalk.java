/*
 * Shows the user's daily step records from the server as week groups, with a header of step totals
 * and a week chart. It follows the same flow as the outdoor list, but has no local database
 * records and no event bus. initData sets up the adapter, then requests the first page of step
 * records and the weekly statistics for motion type 4. Each successful page is appended to
 * stepRecordList, and the whole list is regrouped with statistics2 into the adapter's list.
 * Load-more advances the page, and a failed load-more steps it back.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.groups.bean.StepRecord;
import com.milelio.shanpao.ui.motion.bean.WalkWeekBean;
import com.milelio.shanpao.ui.motion.bean.WeekValueBean;
import com.milelio.shanpao.ui.motion.bean.request.GetMotionListRequest;
import com.milelio.shanpao.ui.motion.bean.request.GetWeekStaticsRequest;
import com.milelio.shanpao.ui.motion.bean.response.GetStepListResponse;
import com.milelio.shanpao.ui.motion.bean.response.GetWeekStaticsResponse;
import com.milelio.shanpao.widget.WeekDataView;

import java.util.ArrayList;
import java.util.List;

public class FragmentWalk extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private LayoutInflater inflater = null;
    /**
     * Zero-based page index sent with each step-list request, 20 records per page.
     */
    private int page = 0;
    /**
     * Records whether the latest request came from refresh or loadmore, so a failed load-more can
     * undo its page advance.
     */
    private int action = 1000;
    private WalkRecordAdapter adapter;
    private List<WalkWeekBean> list;
    /**
     * All step records received so far, in page order. New pages are appended to it, and it is
     * never cleared here.
     */
    private List<StepRecord> stepRecordList;
    private final int refresh = 1000, loadmore = 1001;
    private static String CMD = "UserCenter";
    private static String OPT = "getUserDayStepList";
    private RelativeLayout layout_no_data;
    private RelativeLayout layout_walk_hint;
    private CustomFontTextView tv_total_steps, tv_daybest;
    private WeekDataView weekDataView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        // Uses the same layout as the outdoor list. initView then reveals the walk-only hint panel
        // inside it.
        layout_view = inflater.inflate(R.layout.layout_outdoorrecord, null);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        listView = (XListView) layout_view.findViewById(R.id.listview_outdoor);
        layout_walk_hint = (RelativeLayout) layout_view.findViewById(R.id.layout_walk_hint);
        layout_walk_hint.setVisibility(View.VISIBLE);
        layout_no_data = (RelativeLayout) layout_view.findViewById(R.id.layout_no_data);
        initListViewTitle();
    }

    @Override
    protected void initData() {
        list = new ArrayList<WalkWeekBean>();
        stepRecordList = new ArrayList<StepRecord>();
        // The adapter holds this same list instance, which is why updates clear and refill it
        // instead of replacing it.
        adapter = new WalkRecordAdapter(context, list);
        listView.setAdapter(adapter);
        getMotionList();
        getWeekStatics(4);
    }

    @Override
    protected void bindListener() {
    }

    /**
     * The header is added here, before initData calls setAdapter, and only pull-up loading is
     * enabled. The step header layout provides the total, daily best and chart views.
     */
    protected void initListViewTitle() {
        View listTile = LayoutInflater.from(context).inflate(R.layout.layout_walkrecord_title, null);
        listView.addHeaderView(listTile);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        weekDataView = (WeekDataView) listTile.findViewById(R.id.weekdataview);
        tv_total_steps = (CustomFontTextView) listTile.findViewById(R.id.tv_total_steps);
        tv_daybest = (CustomFontTextView) listTile.findViewById(R.id.tv_daybest);
    }

    /**
     * Requests one page of daily step records, 20 per page. Unlike the outdoor list, no local
     * records are merged in, so only this callback fills stepRecordList.
     */
    private void getMotionList() {
        showProgressDialog(context, true);
        GetMotionListRequest gm = new GetMotionListRequest();
        gm.setCmd(CMD);
        gm.setOpt(OPT);
        gm.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        gm.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        gm.setPage(page);
        gm.setPerpage(20);
        Request.post(context, gm, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                // Moves the page back after a failed load-more, so a retry asks for the same page.
                // The page > 0 check keeps it non-negative.
                if (action == loadmore && page > 0) {
                    page--;
                }
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object bean, String responseString) {
                closeProgressDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                GetStepListResponse gr = GetStepListResponse.parse(responseString);
                stepRecordList.addAll(gr.getList());
                // Fewer than 20 records marks the last page. For example, 12 records disable
                // further loading, while a full page of 20 leaves it enabled.
                if (gr.getList().size() < 20) {
                    listView.setPullLoadEnable(false);
                }
                if (stepRecordList.size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                }
                // The grouping is recomputed from every accumulated step record, not only from the
                // new page.
                list.clear();
                list.addAll(SportRecordActivity2.statistics2(stepRecordList));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrCode(String status, String msg) {
                listView.stopLoadMore();
                listView.stopRefresh();
                closeProgressDialog();
                Codes.Show(context, status);
            }
        });
    }

    private void getWeekStatics(int motion_type) {
        GetWeekStaticsRequest gr = new GetWeekStaticsRequest();
        gr.setCmd("UserMotion");
        gr.setOpt("getWeekStatics");
        gr.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        gr.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        gr.setMotion_type(motion_type);
        Request.post(context, gr, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object bean, String responseString) {
                closeProgressDialog();
                GetWeekStaticsResponse gr = GetWeekStaticsResponse.parse(responseString);
                // Step counts are shown as raw numbers, with no kilometre conversion, and the
                // chart is drawn through setWalkData rather than setData.
                tv_total_steps.setText("" + gr.getTotal_record());
                tv_daybest.setText("" + gr.getMax_record());
                List<WeekValueBean> weekValueList = gr.getWeekValue();
                weekDataView.setWalkData(weekValueList);
            }

            @Override
            public void onErrCode(String status, String msg) {
                closeProgressDialog();
                Codes.Show(context, status);
            }
        });
    }

    /**
     * Resets paging to page 0 and re-enables load-more before requesting.
     */
    @Override
    public void onRefresh() {
        page = 0;
        action = refresh;
        listView.setPullLoadEnable(true);
        getMotionList();
    }

    /**
     * Advances the page first. onFailure undoes this if the request fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        action = loadmore;
        listView.setPullLoadEnable(true);
        getMotionList();
    }
}
