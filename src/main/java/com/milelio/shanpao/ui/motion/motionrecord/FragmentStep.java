/*
 * Shows a user's step records grouped by month: it syncs new records from the server into the
 * local database, then reads them back month by month into a list and a scrolling month indicator.
 * Each load starts at queryLastTime, which reads a per-user sync cursor from shared preferences
 * and posts it to the server. On success the server's current time becomes the new cursor and the
 * returned records are written to the database; network failures, error codes and database errors
 * reset the cursor to 0. Each path then calls sportRecordDao.getMonthList, whose monthListResult
 * callback rebuilds the rows and tabs, and afterwards scrolling selects the top row's month tab
 * while picking a tab jumps the list to that month.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sportrecord.StepRecordModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.business.dao.SportRecordDao;
import com.milelio.shanpao.model.bean.sportrecord.BaseRecordUiBean;
import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.model.bean.sportrecord.SportListMonthly;
import com.milelio.shanpao.ui.motion.Adapter.MonthRecordIndicatorAdapter;
import com.milelio.shanpao.ui.motion.Adapter.SportMonthRecordAdapter;
import com.milelio.shanpao.ui.motion.bean.request.StepRecordRequest;
import com.milelio.shanpao.ui.motion.bean.response.StepRecordBean;
import com.milelio.shanpao.ui.motion.bean.response.StepRecordResponse;
import com.milelio.shanpao.widget.WeekDataView;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 步数记录fragment页面
 *
 */
public class FragmentStep extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Kept so initData can build MonthRecordIndicatorAdapter with it.
     */
    private LayoutInflater inflater = null;
    private XListView listView = null;
    private ScrollIndicatorView scrollIndicatorView;
    /**
     * One tab per month, each holding the list position of that month's first row; rebuilt by
     * monthListResult.
     */
    private List<TabMonth> mTabMonthList = null;
    /**
     * The same instance is handed to SportMonthRecordAdapter, so it is refreshed with clear/addAll
     * rather than reassigned.
     */
    List<BaseRecordUiBean> uiRunModelList = null;
    private SportMonthRecordAdapter adapter;
    private RelativeLayout layout_no_data = null;
    private WeekDataView weekDataView;
    private CustomFontTextView tv_total_steps;
    /**
     * Prefix of the preference key holding the sync cursor: "id:" plus the user id when logged in,
     * empty otherwise, so each account keeps its own cursor.
     */
    private String mUserId = "";
    private RelativeLayout rl_step_tishi;
    private TextView tv_no_data_hint;
    private TextView mTabYear;
    private final int TYPE_FOR_DB = 2; //数据库时间戳
    private final int TYPE_FOR_SERVER = 3; // 服务端时间

    private CustomFontTextView tv_daybest;
    private LinearLayout llTab;
    private NetworkAnomalyLayout nal_list_sportrecord;
    private RelativeLayout layout_walk_hint;

    private SportRecordDao sportRecordDao = null;
    private MonthRecordIndicatorAdapter indicatorAdapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        layout_view = inflater.inflate(R.layout.fragment_sportrecordlist, null);
        this.inflater = inflater;
        // initView must run first because initData attaches adapters and listeners to the views it
        // finds.
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs from the stored cursor each time the page resumes, on top of the loads started
        // from initData.
        queryLastTime();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called by the host with visibility changes and once directly from initData; becoming
        // visible starts a sync.
        if (isVisibleToUser) {
            queryLastTime();
        } else {
            // Null checks cover calls made before onCreateView has looked up the views.
            if (layout_no_data != null) {
                layout_no_data.setVisibility(View.GONE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initView() {
        //llTab
        llTab = (LinearLayout) layout_view.findViewById(R.id.layout_tab);
        // The tab row stays hidden until monthListResult has at least one month to show.
        llTab.setVisibility(View.GONE);
        //年份
        mTabYear = (TextView) layout_view.findViewById(R.id.tv_year_tabtitle);
        //运动列表
        listView = (XListView) layout_view.findViewById(R.id.listview_month);
        // Pull refresh and load more are off; reloads come from visibility, resume and the network
        // retry button instead.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        //顶部指示器
        scrollIndicatorView = (ScrollIndicatorView) layout_view.findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setSplitAuto(false);
        //显示无数据布局
        layout_no_data = (RelativeLayout) layout_view.findViewById(R.id.rl_no_data);
        rl_step_tishi = (RelativeLayout) layout_view.findViewById(R.id.rl_step_tishi);
        rl_step_tishi.setVisibility(View.VISIBLE);
        tv_no_data_hint = (TextView) layout_view.findViewById(R.id.tv_no_data_hint);
        tv_no_data_hint.setText(R.string.nothing_record_step);
        nal_list_sportrecord = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_list_sportrecord);
        // The retry button on the network error layout restarts the whole sync.
        nal_list_sportrecord.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                queryLastTime();
            }
        });
    }

    @Override
    protected void initData() {
        // mUserId is set before the first query because it forms the cursor's preference key.
        if (SPService.getUserService().isLogined()) {
            mUserId = "id:" + UserInfo.get().getUser_id();
        }
        //主动触发可见，请求数据
        setUserVisibleHint(true);
        if (sportRecordDao == null)
            sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        mTabMonthList = new ArrayList<>();
        indicatorAdapter = new MonthRecordIndicatorAdapter(mTabMonthList, inflater);
        initIndicatorView(scrollIndicatorView, mTabMonthList);
        uiRunModelList = new ArrayList<>();
        // TYPE_FOR_DB is passed both to the adapter and to every DAO query in this class.
        adapter = new SportMonthRecordAdapter(context, uiRunModelList, TYPE_FOR_DB);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Analy.onEvent("stepRecord_slide");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing to match before the first successful load.
                if (uiRunModelList.isEmpty() || mTabMonthList.isEmpty()) {
                    return;
                }
                // Turns the first visible position into an index into uiRunModelList by removing
                // header rows, e.g. one header and firstVisibleItem 5 give row 4.
                int selectedPos = firstVisibleItem;
                if (selectedPos >= listView.getHeaderViewsCount()) {
                    selectedPos -= listView.getHeaderViewsCount();
                }
                BaseRecordUiBean record = uiRunModelList.get(selectedPos);
                int idx = -1;
                // Finds the tab whose month string equals the row's month; if none matches, idx
                // stays -1 and the indicator is left as it is.
                for (int i = 0; i < mTabMonthList.size(); i++) {
                    TabMonth tab = mTabMonthList.get(i);
                    String month = tab.getMonth().monthString;
                    if (record.model.month.equals(month)) {
                        idx = i;
                        break;
                    }
                }
                if (idx >= 0 && idx < mTabMonthList.size()) {
                    if (firstVisibleItem + visibleItemCount <= totalItemCount) {
                        scrollIndicatorView.setCurrentItem(idx);
                        mTabYear.setText(mTabMonthList.get(idx).getMonth().year + "");
                    }
                }
            }
        });
        queryLastTime();
    }

    @Override
    protected void bindListener() {

    }


    @Override
    public void onRefresh() {
        queryLastTime();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 查询最后一条  时间戳
     */
    public void queryLastTime() {
        // The dialog is closed only inside monthListResult, in both its empty and non-empty
        // branches.
        showProgressDialog(context, true);
        if (sportRecordDao == null)
            sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        // With nothing stored the cursor is 0, which is what gets sent.
        long lastTime = SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), mUserId + "sport_list_3", 0);
        queryRecordByTime(lastTime);
    }

    /**
     * 查询数据
     *
     * @param lasttime
     */

    private void queryRecordByTime(long lasttime) {
        StepRecordRequest request = new StepRecordRequest();
        // A negative cursor can come from updateLastTimeSP subtracting 2,592,000 from a smaller
        // stored value; it is sent as 0 instead.
        if (lasttime < 0) {
            lasttime = 0;
        }
        request.setTime(lasttime);
        Request.post(context, request, new ResCallBack<StepRecordResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Shows whatever the database already holds, resets the cursor so the next request
                // sends 0, and shows the error layout with the status code.
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                updateLastTimeSP(0);
                nal_list_sportrecord.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(StepRecordResponse response, String responseString) {
                // The cursor advances before the records are written; if the insert fails, its
                // error callback sets it back to 0.
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "sport_list_3", response.getCurrent_time());
                response2DbModel(response, request.getUser_id());
            }

            @Override
            public void onErrCode(String code, String responseString) {
                updateLastTimeSP(0);
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            }
        });
    }

    /*
    数据类型转换
     */
    private void response2DbModel(StepRecordResponse response, final long userId) {
        // With no body or list nothing is written and the cached records are shown; the cursor
        // saved in onSuccess stays.
        if (response == null || response.getList() == null) {
            sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            return;
        }
        final List<StepRecordBean> list = response.getList();
        final FragmentStep step = this;
        final List<StepRecordModel> stepModelList = new ArrayList<>();
        if (!list.isEmpty()) {
            try {
                for (StepRecordBean stepRecordBean : list) {
                    StepRecordModel model = new StepRecordModel();
                    model.motionId = stepRecordBean.getMotion_id();
                    model.userId = userId;
                    model.stepNumber = stepRecordBean.getStep_num();
                    // The server date is multiplied by 1000, e.g. 1,500,000,000 becomes
                    // 1,500,000,000,000.
                    model.stepDate = stepRecordBean.getStep_date() * 1000l;
                    model.stepupdata = stepRecordBean.getUpdate_time();
                    stepModelList.add(model);
                }
            } catch (Exception e) {
                SLog.e(e);
                updateLastTimeSP(0);
            }
            // Both the success and error callbacks reload the month list from the database; only
            // the error path also resets the cursor.
            sportRecordDao.insertSportRecordsToDatabase(stepModelList, transaction -> {

                step.sportRecordDao.getMonthList(TYPE_FOR_DB, step.monthListResult);
            }, (transaction, error) -> {
                step.updateLastTimeSP(0);
                step.sportRecordDao.getMonthList(TYPE_FOR_DB, step.monthListResult);
            });
        } else {
            if (sportRecordDao != null) {
                // Empty result: the cursor just saved from current_time is moved back by 2,592,000
                // through the special value in updateLastTimeSP, e.g. 1,600,000,000 becomes
                // 1,597,408,000.
                updateLastTimeSP(30 * 24 * 3600);
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            }
        }
    }

    /**
     * Second stage of every load: it receives the months, asks the DAO for each month's records,
     * then rebuilds rows and tabs from them.
     */
    private SportRecordDao.OnMonthListResult monthListResult = new SportRecordDao.OnMonthListResult() {
        @Override
        public void onMonthListResult(final List<Month> monthList) {
            if (sportRecordDao != null) {
                sportRecordDao.getMonthlySportRecordList(TYPE_FOR_DB, monthList, new SportRecordDao.OnMonthlySportRecordListResult() {
                    @Override
                    public <T extends BaseModel> void onMonthlySportRecordListResult(final List<SportListMonthly<T>> list) {
                        // With no records the no-data hint replaces the list; tabs and rows from
                        // an earlier load are not cleared.
                        if (null == list || list.isEmpty()) {
                            closeProgressDialog();
                            layout_no_data.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            layout_no_data.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            if (mTabMonthList == null) {
                                mTabMonthList = new ArrayList<>();
                            } else {
                                mTabMonthList.clear();
                            }
                            List<BaseRecordUiBean> uiModelList = new ArrayList<>();
                            // list and monthList are read at the same index c. Walking backwards,
                            // e.g. months A, B, C with 2, 1 and 3 records, gives rows C0–C2, B3,
                            // A4–A5 and tab starts C=0, B=3, A=4.
                            for (int c = list.size() - 1; c >= 0; c--) {
                                TabMonth tabMonth = new TabMonth();
                                tabMonth.setMonth(monthList.get(c));
                                SportListMonthly<T> monthly = list.get(c);
                                List<T> sportList = monthly.sportList;
                                for (T baselist : sportList) {
                                    BaseRecordUiBean uiBean = new BaseRecordUiBean();
                                    // Every record is cast to StepRecordModel, so the DAO must
                                    // return step records for TYPE_FOR_DB.
                                    uiBean.model = (StepRecordModel) baselist;
                                    uiBean.total = list.get(c).total;
                                    uiModelList.add(uiBean);
                                }
                                // Row count so far minus this month's count is the index of the
                                // month's first row.
                                tabMonth.setStartPos(uiModelList.size() - list.get(c).sportList.size());
                                mTabMonthList.add(tabMonth);
                            }
                            // Reversal puts the tabs back in monthList order, A, B, C in the
                            // example, while the rows stay in the opposite order.
                            Collections.reverse(mTabMonthList);
                            // The year comes from the last month, matching the last tab selected
                            // below, whose rows start at position 0.
                            mTabYear.setText(String.valueOf(monthList.get(monthList.size() - 1).year));
                            llTab.setVisibility(View.VISIBLE);
                            closeProgressDialog();
                            if (indicatorAdapter != null) {
                                indicatorAdapter.notifyDataSetChanged();
                            }
                            if (scrollIndicatorView != null && mTabMonthList != null && !mTabMonthList.isEmpty()) {
                                scrollIndicatorView.setCurrentItem(mTabMonthList.size() - 1);
                            }
                            uiRunModelList.clear();
                            uiRunModelList.addAll(uiModelList);
                            adapter.notifyDataSetChanged();
                            ((SportRecordActivity) context).setSelection(uiRunModelList, listView, adapter);
                            listView.stopLoadMore();
                            listView.stopRefresh();
                        }
                    }
                });
            }
        }
    };

    /**
     * 更新 本地时间戳
     *
     * @param time
     */
    public void updateLastTimeSP(long time) {
        // 2,592,000 acts as a flag meaning "subtract this from the stored cursor"; any other value
        // is stored as is, so that exact value can never be stored directly.
        if (30 * 24 * 3600 == time) {
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "sport_list_3", SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), mUserId + "sport_list_3", 0) - 30 * 24 * 3600);
        } else {
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "sport_list_3", time);
        }
    }

    /**
     * 指示器
     *
     * @param indicator
     * @param list
     */
    public void initIndicatorView(Indicator indicator, final List<TabMonth> list) {
        indicator.setAdapter(indicatorAdapter);
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.new_text_high_light), 5);
        indicator.setScrollBar(colorBar);
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                //滚动指示器层之间的跳转
                int preYear = Integer.parseInt(mTabYear.getText().toString());
                if (list.get(select).getMonth().year != preYear) {
                    mTabYear.setText(list.get(select).getMonth().year + "");
                }
                // Header rows are added back because startPos counts only data rows.
                listView.setSelection(list.get(select).getStartPos() + listView.getHeaderViewsCount());
            }
        });

        // Selected and unselected sizes are equal, so the transition only changes text color.
        float unSelectSize = 11.0f;
        float selectSize = unSelectSize;
        int selectColor = getResources().getColor(R.color.skin_text_primary);
        int unSelectColor = getResources().getColor(R.color.tab_top_text_1);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));

        // From initData the list is still empty, so no tab is selected here; monthListResult
        // selects the last tab itself after loading.
        if (list != null && !list.isEmpty()) {
            indicator.setCurrentItem(list.size() - 1, true);
        }
    }
}
