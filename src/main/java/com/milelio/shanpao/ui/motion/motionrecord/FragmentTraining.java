/*
 * Shows the user's training records grouped by month: a scrolling month tab strip and a year label
 * sit above a flat record list, and the two are kept in step. Each time the fragment resumes or
 * becomes visible, it reads a per-user last-update timestamp from shared preferences and posts
 * either an incremental request or a first-time request. A successful reply is converted to
 * TrainRecordModel rows and inserted into the local database. The month list and the monthly
 * records are then read back through the DAO and rebuilt into the shared tab and row lists.
 * Failures and error codes skip the insert and show whatever the database already holds. Each
 * TabMonth stores the index of its first row; tab selection uses it to jump the list, and the
 * scroll listener maps rows back to tabs.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.content.Intent;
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
import cn.zendarel.component.data.db.model.sportrecord.TrainRecordModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.business.dao.SportRecordDao;
import com.milelio.shanpao.model.bean.sportrecord.BaseRecordUiBean;
import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.model.bean.sportrecord.SportListMonthly;
import com.milelio.shanpao.ui.motion.Adapter.FitnessRecordListAdapter;
import com.milelio.shanpao.ui.motion.Adapter.MonthRecordIndicatorAdapter;
import com.milelio.shanpao.ui.motion.bean.request.TrainingListResquest;
import com.milelio.shanpao.ui.motion.bean.request.TrainingListResquestFirst;
import com.milelio.shanpao.ui.motion.bean.response.TrainingListResponse;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pull refresh and pull load are both switched off in initView; onRefresh reruns the same sync
 * that onResume starts.
 */
public class FragmentTraining extends BaseFragment implements XListView.IXListViewListener {

    /**
     * 跑步历史月数据区域LISTVIEW
     */
    private XListView listView = null;
    /**
     * date集合
     */
    private List<TabMonth> mTabMonthList = null;
    /**
     * year显示文本
     */
    private TextView mTabYear;
    /**
     * model集合
     */
    List<BaseRecordUiBean> uiRunModelList = null;

    /**
     * Kept from onCreateView so that initData can hand it to the month indicator adapter.
     */
    private LayoutInflater inflater = null;
    /**
     * 固定的tab控件导航部分
     */
    private MonthRecordIndicatorAdapter indicatorAdapter = null;
    /**
     * listview
     */
    private FitnessRecordListAdapter adapter;
    /**
     * 没有数据ui
     */
    private RelativeLayout layout_no_data = null;
    /**
     * 从数据库查出的数据
     */
    private final int TYPE_FOR_DB = 4;
    /**
     * 从服务器数据列表返回的数据
     */
    private final int TYPE_FOR_SERVER = 7;

    /**
     * Set in initData and fetched again in queryLastTime if it is still null.
     */
    private SportRecordDao sportRecordDao = null;

    private ScrollIndicatorView scrollIndicatorView;

    private LinearLayout llTab;

    private TextView tv_no_data_hint;

    /**
     * Overlay that opens the running-record screen; the scroll listener hides it while the list
     * moves.
     */
    private RelativeLayout rl_trainning_cue;
    private NetworkAnomalyLayout nal_list_sportrecord;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        layout_view = inflater.inflate(R.layout.fragment_sportrecordlist, null);
        // The inflater must be stored, and initView must find the views, before initData runs,
        // because initData builds adapters on listView and scrollIndicatorView.
        this.inflater = inflater;
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and a visible hint both start a sync, so one appearance can trigger two
        // requests.
        queryLastTime();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The view fields are null-checked because this callback can arrive before onCreateView
        // has run; views hidden here are shown again when the monthly records arrive.
        if (isVisibleToUser) {
            queryLastTime();
        } else {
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
        rl_trainning_cue = (RelativeLayout) layout_view.findViewById(R.id.rl_trainning_cue);
        rl_trainning_cue.setVisibility(View.VISIBLE);
        // Alpha 150 of 255 leaves the background partly see-through; the layout must give this
        // view a background or this call throws.
        rl_trainning_cue.getBackground().setAlpha(150);
        rl_trainning_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is finished before SportRecordActivity is started with
                // originalIndex 4.
                getActivity().finish();
                Analy.onEvent("trainingrecordlist_runningrecordlist");
                rl_trainning_cue.setVisibility(View.GONE);
                Intent intent = new Intent(getContext(), SportRecordActivity.class);
                intent.putExtra("originalIndex", 4);
                startActivity(intent);
            }
        });
        llTab = (LinearLayout) layout_view.findViewById(R.id.layout_tab);
        llTab.setVisibility(View.GONE);
        //tab - year
        mTabYear = (TextView) layout_view.findViewById(R.id.tv_year_tabtitle);
        //listview
        listView = (XListView) layout_view.findViewById(R.id.listview_month);
        // The XListView pull header and footer are disabled, and the stop calls reset them to
        // their idle state.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        //tab上端控件
        scrollIndicatorView = (ScrollIndicatorView) layout_view.findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setSplitAuto(false);
        //无数据内容
        layout_no_data = (RelativeLayout) layout_view.findViewById(R.id.rl_no_data);
        tv_no_data_hint = (TextView) layout_view.findViewById(R.id.tv_no_data_hint);
        tv_no_data_hint.setText(R.string.nothing_record_training);
        //网络异常
        nal_list_sportrecord = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_list_sportrecord);
        // Retrying from the network error view reruns the whole timestamp-and-request sync.
        nal_list_sportrecord.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                queryLastTime();
            }
        });
    }

    @Override
    protected void initData() {
        sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        mTabMonthList = new ArrayList<TabMonth>();
        uiRunModelList = new ArrayList<BaseRecordUiBean>();
        // The indicator adapter and the list adapter keep references to mTabMonthList and
        // uiRunModelList, so later updates must change these lists in place.
        indicatorAdapter = new MonthRecordIndicatorAdapter(mTabMonthList, inflater);
        initIndicatorView(scrollIndicatorView, mTabMonthList);

        adapter = new FitnessRecordListAdapter(context, uiRunModelList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // The cue overlay is visible only while scrolling is idle.
                if (i == SCROLL_STATE_IDLE) {
                    rl_trainning_cue.setVisibility(View.VISIBLE);
                } else {
                    rl_trainning_cue.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll can fire during layout before any data has loaded, and the lookups
                // below need both lists filled.
                if (uiRunModelList.isEmpty() || mTabMonthList.isEmpty()) {
                    return;
                }
                //去掉headerView占用的位置
                int realPosition = firstVisibleItem;
                if (firstVisibleItem >= listView.getHeaderViewsCount()) {
                    realPosition = firstVisibleItem - listView.getHeaderViewsCount();
                }
                BaseRecordUiBean bean = uiRunModelList.get(realPosition);
                int sizeOfTabList = mTabMonthList.size();
                int position = -1;
                // There is no break, so if several tabs carry the same month string, the last one
                // wins.
                for (int i = 0; i < sizeOfTabList; i++) {
                    TabMonth tabMonth = mTabMonthList.get(i);
                    if (bean.model.month.equals(tabMonth.getMonth().monthString)) {
                        position = i;
                    }
                }
                if (position < 0 || position >= mTabMonthList.size()) {
                    return;
                }
                // When the last item is already visible, the tab and year are left unchanged.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    return;
                }
                scrollIndicatorView.setCurrentItem(position);
                TabMonth tabMonth = mTabMonthList.get(position);
                mTabYear.setText(tabMonth.getMonth().year + "");
            }
        });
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

    public void queryLastTime() {
        // The progress dialog is closed in the monthly-records callback, after the database has
        // been read back.
        showProgressDialog(context, true);
        if (sportRecordDao == null) {
            sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        }
        long lasttime;
        // The preference key is "id:" plus the user id, then "sport_list_7". When no one is logged
        // in, the prefix is empty. saveLastUpdatedTime builds the same key, so the two must stay
        // identical.
        String userId = "";
        if(SPService.getUserService().isLogined()){
            userId = "id:"+ UserInfo.get().getUser_id();
        }
        // A missing value reads as 0, which selects the first-time request below.
        lasttime = SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), userId + "sport_list_7", 0L);
        queryRecordByTime(lasttime);
    }

    private void queryRecordByTime(long lasttime) {
        // Only a positive timestamp gets the incremental request; 0 or a negative value falls
        // through to the first-time request.
        if (lasttime > 0) {
            //调用时间查询接口
            final TrainingListResquest request = new TrainingListResquest();
            request.setLast_updated_time(lasttime);
            // The request is final so that onSuccess can read back the user id it carried; that
            // id, not UserInfo, is stamped on the stored rows.
            Request.post(context, request, new ResCallBack<TrainingListResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable error) {
                    // The local data is loaded first, and then the network error view is shown
                    // with the status code.
                    sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                    nal_list_sportrecord.showNetworkAnomaly2(statusCode, 1, responseString);
                }

                @Override
                public void onSuccess(TrainingListResponse response, String responseString) {
                    response2DbModel(response, request.getUser_id());
                    adapter.setPlanId(response.getCurrent_plan_id());
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    // A server error code shows local data without the error view.
                    sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                }
            });
        } else {
            //调用首次查询接口
            final TrainingListResquestFirst request = new TrainingListResquestFirst();
            Request.post(context, request, new ResCallBack<TrainingListResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable error) {
                    // Same fallback as the incremental path: load from the database, then show the
                    // error view.
                    sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                    nal_list_sportrecord.showNetworkAnomaly2(statusCode, 1, responseString);
                }

                @Override
                public void onSuccess(TrainingListResponse response, String responseString) {
                    response2DbModel(response, request.getUser_id());
                    adapter.setPlanId(response.getCurrent_plan_id());
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                }
            });
        }
    }

    /**
     * Two-stage read: the DAO first returns the month list, then the records for each of those
     * months, indexed to match.
     */
    private SportRecordDao.OnMonthListResult monthListResult = new SportRecordDao.OnMonthListResult() {
        @Override
        public void onMonthListResult(final List<Month> monthList) {
            if (sportRecordDao != null) {
                sportRecordDao.getMonthlySportRecordList(TYPE_FOR_DB, monthList, new SportRecordDao.OnMonthlySportRecordListResult() {
                    @Override
                    public <T extends BaseModel> void onMonthlySportRecordListResult(List<SportListMonthly<T>> sportListMonthly) {
                        // With no records, the no-data view replaces the list. Tabs and rows from
                        // an earlier load are not cleared here.
                        if (sportListMonthly == null || sportListMonthly.isEmpty()) {
                            closeProgressDialog();
                            layout_no_data.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }
                        layout_no_data.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (mTabMonthList == null) {
                            mTabMonthList = new ArrayList<TabMonth>();
                        } else {
                            mTabMonthList.clear();
                        }
                        List<BaseRecordUiBean> uiModelList = new ArrayList<>();
                        // Months are walked from the last index to the first, so rows for the last
                        // month come first. Example: monthList [A,B,C] with 2, 3 and 1 records
                        // gives C startPos 0, B startPos 1, A startPos 4. The tabs are reversed
                        // afterwards back to A,B,C order.
                        for (int i = sportListMonthly.size() - 1; i >= 0; i--) {
                            TabMonth tabMonth = new TabMonth();
                            // monthList must be at least as long as sportListMonthly, because
                            // index i is read from both.
                            tabMonth.setMonth(monthList.get(i));
                            for (BaseModel baseModel : sportListMonthly.get(i).sportList) {
                                BaseRecordUiBean uiModel = new BaseRecordUiBean();
                                // The cast requires the DAO to return only TrainRecordModel for
                                // this query type.
                                uiModel.model = (TrainRecordModel) baseModel;
                                // Every row carries its month's total.
                                uiModel.total = sportListMonthly.get(i).total;
                                uiModelList.add(uiModel);
                            }
                            tabMonth.setStartPos(uiModelList.size() - sportListMonthly.get(i).sportList.size());
                            mTabMonthList.add(tabMonth);
                        }
                        Collections.reverse(mTabMonthList);
                        // The year comes from the last month in monthList, which is the last tab
                        // selected below and the first block of rows.
                        mTabYear.setText(String.valueOf(monthList.get(monthList.size() - 1).year));
                        llTab.setVisibility(View.VISIBLE);
                        closeProgressDialog();
                        //重置indicator导航数据
                        if (indicatorAdapter != null) {
                            indicatorAdapter.notifyDataSetChanged();
                        }

                        if (scrollIndicatorView != null && mTabMonthList != null && mTabMonthList.isEmpty() == false) {
                            // Selecting the last tab points at startPos 0, the top of the list.
                            scrollIndicatorView.setCurrentItem(mTabMonthList.size() - 1);
                        }
                        // Filled in place because the list adapter holds this exact list.
                        uiRunModelList.clear();
                        uiRunModelList.addAll(uiModelList);
                        adapter.notifyDataSetChanged();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                });
            }
        }
    };

    /**
     * 生成db model
     *
     * @param response
     */
    private void response2DbModel(final TrainingListResponse response, final long userId) {
        // With no usable reply, local data is shown and the timestamp is left alone.
        if (response == null || response.getList() == null) {
            sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            return;
        }
        final List<TrainingListResponse.TrainingRecord> list = response.getList();
        final FragmentTraining training = this;
        final List<TrainRecordModel> trainModelList = new ArrayList<>();
        if (!list.isEmpty()) {
            // A single try surrounds the loop, so an exception stops conversion at that record and
            // keeps the ones already built.
            try {
                for (TrainingListResponse.TrainingRecord bean : list) {
                    TrainRecordModel model = new TrainRecordModel();
                    model.courseRecord = bean.getCourse_record();
                    model.trainName = bean.getTrain_name();
                    model.type = bean.getType();
                    model.calories = bean.getCount_cal();
                    model.totalTime = bean.getCount_time();
                    model.dataStatus = bean.getData_status();
                    model.days = bean.getDays();
                    // Finish time is converted from seconds to milliseconds; multiplying by a long
                    // literal keeps the product in long. For example, 1,500,000,000 becomes
                    // 1,500,000,000,000.
                    model.time = bean.getFinish_time() * 1000L;
                    model.userId = userId;
                    // The server record id is stored both as motionId and as record_id.
                    model.motionId = bean.getRecord_id();
                    model.times = bean.getTimes();
                    model.record_id = bean.getRecord_id();
                    model.label_type = bean.getLabel_type();
                    model.is_last = bean.getIs_last();
                    model.plan_id = bean.getPlan_id();
                    trainModelList.add(model);
                }
            } catch (Exception e) {
                SLog.e(e);
            }
            // The server's update time is saved only once every record has been converted and stored.
            final boolean allConverted = trainModelList.size() == list.size();
            sportRecordDao.insertSportRecordsToDatabase(trainModelList, (transaction -> {
                // After a partial conversion, the rows are saved but the old timestamp is kept, so
                // the next incremental request starts from the same point.
                if (allConverted) {
                    training.saveLastUpdatedTime(response);
                }
                training.sportRecordDao.getMonthList(training.TYPE_FOR_DB, monthListResult);
            }), (transaction, error) -> {
                training.sportRecordDao.getMonthList(training.TYPE_FOR_DB, monthListResult);
            });
        } else {
            // An empty list means there is nothing new, and the server time is still saved as the
            // new starting point.
            saveLastUpdatedTime(response);
            if (sportRecordDao != null) {
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            }
        }
    }

    private void saveLastUpdatedTime(TrainingListResponse response) {
        String spUserId = "";
        // If the login state changed since queryLastTime, the value is written under a different
        // key from the one that was read.
        if (SPService.getUserService().isLogined()) {
            spUserId = "id:" + UserInfo.get().getUser_id();
        }
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), spUserId + "sport_list_7", response.getLast_updated_time());
    }

    /**
     * initIndicatorView
     *
     * @param indicator
     * @param list
     */
    public void initIndicatorView(final Indicator indicator, final List<TabMonth> list) {
        // indicatorAdapter must already exist; initData builds it just before calling this method.
        indicator.setAdapter(indicatorAdapter);
        indicator.setScrollBar(new ColorBar(context, getResources().getColor(R.color
                .new_text_high_light), 5));
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // The year label must hold a plain integer, or parseInt throws.
                int preYear = Integer.parseInt(mTabYear.getText().toString());
                if (list.get(select).getMonth().year != preYear) {
                    mTabYear.setText(list.get(select).getMonth().year + "");
                }
                // This adds back the header count that onScroll removes: startPos 4 with one
                // header gives setSelection(5).
                listView.setSelection(list.get(select).getStartPos() + listView.getHeaderViewsCount());
            }
        });

        // 设置滚动监听及颜色渐变
        float unSelectSize = 11;
        // Selected and unselected sizes are equal, so only the text color changes between tab
        // states.
        float selectSize = unSelectSize;
        int selectColor = getResources().getColor(R.color.skin_text_primary);
        int unSelectColor = getResources().getColor(R.color.tab_top_text_1);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // The list passed from initData is still empty, so this is skipped there; the last tab is
        // selected when the monthly records arrive.
        if (list != null && !list.isEmpty()) {
            indicator.setCurrentItem(list.size() - 1, true);
        }
    }
}
