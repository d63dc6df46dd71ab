/*
 * Shows the signed-in user's run records grouped by month, with a scrolling month tab bar and a
 * year label above the list. A load starts at queryLastTime, which reads the stored sync timestamp
 * and posts it to the server. Returned records are converted and inserted into the local database.
 * Every path, whether success, empty reply, error or failure, ends by reading the month list and
 * then the monthly records back from the database through monthListResult, which rebuilds the tabs
 * and list rows. The timestamp under mUserId + "sport_list_1" is shared state that each outcome
 * saves, resets to 0 or steps back.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.app.Activity;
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
import cn.zendarel.component.data.db.model.sportrecord.RunRideRecordModel;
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
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeLastSportDeliteEvent;
import com.milelio.shanpao.ui.motion.Adapter.MonthRecordIndicatorAdapter;
import com.milelio.shanpao.ui.motion.Adapter.SportMonthRecordAdapter;
import com.milelio.shanpao.ui.motion.bean.request.RunRideRecordRequest;
import com.milelio.shanpao.ui.motion.bean.response.RunRideListBean;
import com.milelio.shanpao.ui.motion.bean.response.RunRideListResponse;
import com.milelio.shanpao.widget.WeekDataView;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentRun extends BaseFragment implements XListView.IXListViewListener {
    private LayoutInflater inflater = null;
    private LinearLayout llTab;
    private TextView mTabYear;
    private ScrollIndicatorView scrollIndicatorView;
    private XListView listView = null;

    /**
     * Tabs in display order; each holds a Month and the row index in uiRunModelList where that
     * month's records begin.
     */
    private List<TabMonth> mTabMonthList = null;
    /**
     * Flat list of rows for every month, in the order built by monthListResult.
     */
    List<BaseRecordUiBean> uiRunModelList = null;

    private SportMonthRecordAdapter adapter;
    private MonthRecordIndicatorAdapter indicatorAdapter = null;
    private TextView tv_no_data_hint;

    private RelativeLayout layout_no_data = null;
    private RelativeLayout layout_walk_hint;

    /**
     * Prefix for the preferences key; stays empty when nobody is logged in, so the key is then
     * just "sport_list_1".
     */
    private String mUserId = "";
    private final int TYPE_FOR_DB = 0, TYPE_FOR_SERVER = 1;

    private SportRecordDao sportRecordDao = null;

    private CustomFontTextView tv_total_steps, tv_daybest;

    private WeekDataView weekDataView;

    private NetworkAnomalyLayout nal_list_sportrecord;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context must be the hosting SportRecordActivity, because monthListResult casts it to
        // call setSelection.
        context = getActivity();
        layout_view = inflater.inflate(R.layout.fragment_sportrecordlist, null);
        this.inflater = inflater;
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so records changed elsewhere show up when returning to this
        // screen.
        queryLastTime();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // listView is null until onCreateView has run, so a visibility change before that does
            // not start a query.
            if (listView != null) {
                queryLastTime();
            }
        } else {
            // When the fragment is hidden, both the empty hint and the list are hidden, so stale
            // content is not shown before the next load finishes.
            if (layout_no_data!=null){
                layout_no_data.setVisibility(View.GONE);
            }
            if (listView!=null){
                listView.setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initView() {
        llTab = layout_view.findViewById(R.id.layout_tab);
        llTab.setVisibility(View.GONE);
        mTabYear = layout_view.findViewById(R.id.tv_year_tabtitle);
        listView = layout_view.findViewById(R.id.listview_month);
        // Pull to refresh and load more are both off; loads are driven by resume, visibility, the
        // retry button and the delete event.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        scrollIndicatorView = layout_view.findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setSplitAuto(false);
        layout_no_data = layout_view.findViewById(R.id.rl_no_data);

        tv_no_data_hint = layout_view.findViewById(R.id.tv_no_data_hint);
        tv_no_data_hint.setText(R.string.nothing_record_run);

        nal_list_sportrecord = layout_view.findViewById(R.id.nal_list_sportrecord);
        // The retry button on the network error layout reruns the whole sync from the stored
        // timestamp.
        nal_list_sportrecord.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                queryLastTime();
            }
        });
    }

    @Override
    protected void initData() {
        if (SPService.getUserService().isLogined()) {
            // The user id is namespaced with "id:" so each account keeps its own sync timestamp.
            mUserId = "id:" + UserInfo.get().getUser_id();
        }
        sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        mTabMonthList = new ArrayList<>();
        uiRunModelList = new ArrayList<>();
        // The indicator adapter must exist before initIndicatorView, which attaches it to the
        // indicator.
        indicatorAdapter = new MonthRecordIndicatorAdapter(mTabMonthList, inflater);
        initIndicatorView(scrollIndicatorView, mTabMonthList);
        adapter = new SportMonthRecordAdapter(context, uiRunModelList, 0);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                    Analy.onEvent("outdoorRecord_slidelide");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Converts the first visible list position to a row index; for example, with one
                // header and firstVisibleItem 5, pos is 4, while a header position such as 0 is
                // used as is.
                int pos = -1;
                if (uiRunModelList.isEmpty() || mTabMonthList.isEmpty()) {
                    return;
                }
                if (firstVisibleItem >= listView.getHeaderViewsCount()) {
                    pos = firstVisibleItem - listView.getHeaderViewsCount();
                } else {
                    pos = firstVisibleItem;
                }
                BaseRecordUiBean uiBean = uiRunModelList.get(pos);
                int currentMonthIndex = -1;
                for (int i = 0; i < mTabMonthList.size(); i++) {
                    // Finds the tab whose month string matches the row's month, so the tab bar
                    // follows the list while scrolling.
                    if (uiBean.model.month.equals(mTabMonthList.get(i).getMonth().monthString)) {
                        currentMonthIndex = i;
                        break;
                    }
                }
                if (currentMonthIndex < 0 || currentMonthIndex >= mTabMonthList.size()) {
                    return;
                }
                // Skips the update when the visible range reaches past the adapter count, which
                // can happen while the list is being refilled.
                if (firstVisibleItem + visibleItemCount > totalItemCount) {
                    return;
                }
                scrollIndicatorView.setCurrentItem(currentMonthIndex);
                // The year label is set together with the tab so it changes when scrolling crosses
                // into another year.
                mTabYear.setText(mTabMonthList.get(currentMonthIndex).getMonth().year + "");

            }
        });

        //跑步能力回调：返回结果并关闭页面
        adapter.setRunningPowerListener(new SportMonthRecordAdapter.RunningPowerListener() {
            @Override
            public void runningPower() {
                // getActivity can be null once the fragment is detached, so finishing is skipped
                // then.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

            }
        });


    }


    @Override
    protected void bindListener() {


    }


    @Override
    public void onRefresh() {
        //下拉刷新
        queryLastTime();
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
    }


    public void queryLastTime() {

        // The progress dialog is closed only in the monthly records callback, once the database
        // read finishes.
        showProgressDialog(context, true);

        if (sportRecordDao == null) {
            sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        }
        // Reads the last sync time; 0 when nothing is stored, which asks the server for records
        // from the start.
        long lastTime = SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), mUserId + "sport_list_1", 0L);

        queryRecordByTime(lastTime);
    }


    private void queryRecordByTime(long lasttime) {

        final RunRideRecordRequest request = new RunRideRecordRequest();
        // Stored times can go below zero after updateLastTimeSP steps back; for example, a stored
        // 1000000 becomes -1592000, which is sent as 0.
        if (lasttime < 0) {
            lasttime = 0;
        }
        // Type 1 selects run records in the request; the same key and type pair is used throughout
        // this fragment.
        request.type = 1;
        request.time = lasttime;
        Request.post(context, request, new ResCallBack<RunRideListResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

                // 网络异常 只刷新本地数据库数据
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                // Resetting the timestamp to 0 makes the next successful sync fetch the full list
                // again.
                updateLastTimeSP(0);

                // 网络异常空界面显示
                nal_list_sportrecord.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(RunRideListResponse response, String responseString) {

                // 将最新时间戳存储到本地SP中
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "sport_list_1", response.current_time);

                // 根据返回的时间戳数据 将数据转换为DB类型 并存储到本地数据库
                response2DbModel(response, request.user_id);
            }

            @Override
            public void onErrCode(String code, String responseString) {

                // 错误码 只刷新本地数据库数据
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                updateLastTimeSP(0);
            }
        });
    }

    /**
     * Converts each server record into a database model, inserts the batch, and then reloads the
     * screen from the database; a null response or list goes straight to the database read.
     */
    private void response2DbModel(RunRideListResponse response, long userId) {

        // 无返回数据 从DB中获取数据
        if (response == null || response.list == null) {
            sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            return;
        }

        List<RunRideListBean> list = response.list;

        List<RunRideRecordModel> runModelList = new ArrayList<>();

        if (!list.isEmpty()) {
            // Each record has its own try, so an exception skips only that record, and the
            // remaining records are still converted and inserted.
            for (RunRideListBean bean : list) {
                try {
                    RunRideRecordModel model = new RunRideRecordModel();
                    model.averageSpeed = bean.getAverage_speed();
                    model.userId = userId;
                    model.finishTime = bean.getFinish_time() * 1000L;  //转换为毫秒
                    model.mileage = bean.getRun_mileage();
                    model.status = bean.getStatus();
                    model.sysType = bean.getSys_type();
                    model.type = bean.getType();
                    model.useTime = bean.getTime_use();
                    model.motionId = bean.getMotion_id();
                    model.isShow = bean.getIs_show();
                    model.is_guest = bean.getIs_guest();
                    model.conflict_flag = bean.getConflict_flag();
                    model.conflict_ids = bean.getConflict_ids();
                    runModelList.add(model);
                } catch (Exception e) {
                    SLog.e(e);
                }
            }

            // The reload runs in the transaction callbacks, so the screen reads the database only
            // after the insert has finished or failed.
            sportRecordDao.insertSportRecordsToDatabase(runModelList, new Transaction.Success() {
                @Override
                public void onSuccess(Transaction transaction) {
                    // 从数据库中查询数据
                    sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                }
            }, new Transaction.Error() {
                @Override
                public void onError(Transaction transaction, Throwable error) {
                    // A failed insert means the stored timestamp no longer matches the database,
                    // so it is reset to force a full fetch next time.
                    updateLastTimeSP(0);
                    // 插入数据库失败 数据无法更新 直接从DB中获取
                    sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                }
            });

        } else {

            if (sportRecordDao != null) {
                // An empty reply steps the timestamp back from the current_time saved in
                // onSuccess; the value is matched as a flag inside updateLastTimeSP.
                updateLastTimeSP(2592000L);
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            }
        }
    }


    /**
     * Shared by every load path: takes the months found in the database, asks for each month's
     * records, then rebuilds the tab list and row list in one pass.
     */
    private SportRecordDao.OnMonthListResult monthListResult = new SportRecordDao.OnMonthListResult() {
        @Override
        public void onMonthListResult(final List<Month> monthList) {

            // 根据获得的列表查询数据
            if (sportRecordDao != null) {
                sportRecordDao.getMonthlySportRecordList(TYPE_FOR_DB, monthList, new SportRecordDao.OnMonthlySportRecordListResult() {
                    @Override
                    public <T extends BaseModel> void onMonthlySportRecordListResult(List<SportListMonthly<T>> list) {
                        // No records in any month shows the empty hint instead of the list and
                        // stops the progress dialog.
                        if (list == null || list.isEmpty()) {
                            closeProgressDialog();
                            layout_no_data.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }

                        layout_no_data.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                        //重组tab数据
                        if (mTabMonthList == null) {
                            // Lists are refilled in place, so the same objects handed to the
                            // adapters in initData stay the ones in use.
                            mTabMonthList = new ArrayList<>();
                        } else {
                            mTabMonthList.clear();
                        }
                        List<BaseRecordUiBean> uiModelList = new ArrayList<>();

                        // Walks months from last to first, so rows are built newest-block-last in
                        // reverse; start positions are taken after each month's rows are added.
                        // With counts 2, 3, 1 for months 0 to 2, month 2 starts at 0, month 1 at 1
                        // and month 0 at 4.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            TabMonth tabMonth = new TabMonth();
                            // Pairs monthList.get(i) with list.get(i), so both lists must have the
                            // same length and order.
                            tabMonth.setMonth(monthList.get(i));

                            for (T bean : list.get(i).sportList) {
                                BaseRecordUiBean uiBean = new BaseRecordUiBean();
                                uiBean.model = (RunRideRecordModel) bean;
                                uiBean.total = list.get(i).total;
                                uiModelList.add(uiBean);
                            }
                            tabMonth.setStartPos(uiModelList.size() - list.get(i).sportList.size());
                            mTabMonthList.add(tabMonth);
                        }

                        // Reversing puts the tabs back in monthList order, so tab index i is
                        // monthList.get(i) while its start position still points into the reversed
                        // row order.
                        Collections.reverse(mTabMonthList);
                        // The year label starts with the last month's year, matching the last tab
                        // selected just below.
                        mTabYear.setText(monthList.get(monthList.size() - 1).year + "");
                        llTab.setVisibility(View.VISIBLE);

                        //刷新数据
                        closeProgressDialog();
                        if (indicatorAdapter != null)
                            indicatorAdapter.notifyDataSetChanged();
                        if (scrollIndicatorView != null && mTabMonthList != null && !mTabMonthList.isEmpty()) {
                            // Selects the last tab after the adapter is notified, so the indicator
                            // has the rebuilt items.
                            scrollIndicatorView.setCurrentItem(mTabMonthList.size() - 1);
                        }
                        uiRunModelList.clear();
                        uiRunModelList.addAll(uiModelList);

                        adapter.notifyDataSetChanged();
                        ((SportRecordActivity) context).setSelection(uiRunModelList, listView, adapter);
                        // Ends any refresh or load-more state left on the list, even though both
                        // are disabled.
                        listView.stopLoadMore();
                        listView.stopRefresh();

                    }
                });
            }
        }
    };


    /**
     * EventBus calls this on the main thread when a record is deleted; fetching from time 0
     * reloads everything and then saves the server's current_time.
     */
    public void onEventMainThread(final HomeLastSportDeliteEvent event) {
        queryRecordByTime(0);
    }


    @Override
    public void onAttach(Activity activity) {
        // Registration is checked first because onAttach can run again for the same fragment
        // object; it is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void updateLastTimeSP(long time) {
        // 2592000 is a flag value: the stored time is lowered by that amount instead of being
        // stored, so 5000000 becomes 2408000.
        if (2592000L == time) {
            long lastTime = SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), mUserId + "sport_list_1", 0L);
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "sport_list_1", lastTime - 2592000L);
        } else {
            // Any other value, including 0 from the error paths, replaces the stored timestamp
            // directly.
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "sport_list_1", time);
        }
    }


    /**
     * @param indicator 指示器
     * @param list      数据列表
     */
    public void initIndicatorView(Indicator indicator, final List<TabMonth> list) {

        indicator.setAdapter(indicatorAdapter);
        indicator.setScrollBar(new ColorBar(context, getResources().getColor(R.color.new_text_high_light), 5));

        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, final int select, int perSelect) {
                //点击tab跳到对应列表位置
                int preYear = Integer.parseInt(mTabYear.getText().toString());

                if (list.get(select).getMonth().year != preYear) {
                    mTabYear.setText(list.get(select).getMonth().year + "");
                }
                // Header views are added back to turn the row index into a list position, the
                // reverse of the subtraction in onScroll.
                listView.setSelection(list.get(select).getStartPos() + listView.getHeaderViewsCount());
            }
        });
        // Selected and unselected sizes are both 11, so tab transitions change only the text
        // color.
        float textSizes = 11;
        float fontSize = textSizes;
        int selectColor = getResources().getColor(R.color.skin_text_primary);
        int unSelectColor = getResources().getColor(R.color.tab_top_text_1);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(fontSize, textSizes));

        //重新初始化指示器时指示器保持在最后一个tab
        if (list != null && !list.isEmpty()) {
            // Selects the last tab when the list already has items; on first setup the list is
            // empty and this is skipped.
            indicator.setCurrentItem(list.size() - 1, true);
        }
    }

}
