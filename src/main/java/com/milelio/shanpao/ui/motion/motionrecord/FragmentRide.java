/*
 * Shows the user's ride records grouped by month. Each time the page resumes or becomes visible,
 * it asks the server for records since a stored sync time and writes them to the local database.
 * It then reads the months and their records back from the database to fill a month tab strip and
 * a list. The sync time is kept in SharedPreferences under a per-user key and decides how much the
 * next request fetches; failures reset it to 0. The tabs and the list stay in step both ways:
 * scrolling the list selects the matching month tab, and picking a tab scrolls the list.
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

/**
 * 骑行记录：从服务器同步到本地数据库后按月展示
 */
public class FragmentRide extends BaseFragment implements XListView.IXListViewListener {
    private LayoutInflater inflater = null;
    private LinearLayout llTab;
    private TextView mTabYear;
    private ScrollIndicatorView scrollIndicatorView;
    private XListView listView = null;
    /**
     * Month tabs, in the order of the database month list; each holds the position in
     * uiRideModelList where its rows start.
     */
    private List<TabMonth> mTabMonthList = null;
    /**
     * Rows behind the adapter, grouped by month, with the last month of the database month list
     * first. The list is refilled in place, so the adapter keeps the same list object.
     */
    List<BaseRecordUiBean> uiRideModelList = null;
    private SportMonthRecordAdapter adapter;
    private MonthRecordIndicatorAdapter indicatorAdapter = null;
    private RelativeLayout layout_no_data = null;
    private TextView tv_no_data_hint;
    private NetworkAnomalyLayout nal_list_sportrecord;

    /**
     * Prefix of the sync-time key: "id:" plus the user id when logged in, otherwise empty, so
     * every logged-out session shares the bare "sport_list_2" key.
     */
    private String mUserId = "";

    /**
     * Every DAO month query in this class passes this value.
     */
    private final int TYPE_FOR_DB = 1; //数据库内取
    private final int TYPE_FOR_SERVER = 2; //服务器取

    private RelativeLayout layout_walk_hint;
    private CustomFontTextView tv_daybest;
    private CustomFontTextView tv_total_steps;
    private WeekDataView weekDataView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        layout_view = inflater.inflate(R.layout.fragment_sportrecordlist, null);
        this.inflater = inflater;
        // initView must run before initData, because initData wires adapters and listeners into
        // the views that initView looks up.
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new server sync, which shows the progress dialog and rebuilds the
        // tabs and rows.
        queryLastTime();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView, hence the null checks. Hiding clears both the list and
        // the empty-state view until the next load decides which one to show.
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

    /**
     * EventBus delivers this on the main thread; any such event triggers a full resync and redraw.
     */
    public void onEventMainThread(HomeLastSportDeliteEvent event) {
        queryLastTime();
    }

    @Override
    public void onAttach(Activity activity) {
        // The guard stops a second attach from registering twice; the matching unregister is in
        // onDestroy.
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

    @Override
    protected void initView() {
        llTab = (LinearLayout) layout_view.findViewById(R.id.layout_tab);
        llTab.setVisibility(View.GONE);
        mTabYear = (TextView) layout_view.findViewById(R.id.tv_year_tabtitle);

        listView = (XListView) layout_view.findViewById(R.id.listview_month);
        // Pull-to-refresh and load-more are both off, so loading is driven only by visibility,
        // resume, events and the retry button.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        scrollIndicatorView = (ScrollIndicatorView) layout_view.findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setSplitAuto(false);
        layout_no_data = (RelativeLayout) layout_view.findViewById(R.id.rl_no_data);
        tv_no_data_hint = (TextView) layout_view.findViewById(R.id.tv_no_data_hint);
        tv_no_data_hint.setText(R.string.nothing_record_ride);

        nal_list_sportrecord = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_list_sportrecord);
        // Retry from the network error view repeats the whole sync.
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
            mUserId = "id:" + UserInfo.get().getUser_id();
        }
        // queryLastTime repeats this null check, so either method may be the one that creates the
        // DAO.
        if (sportRecordDao == null) {
            sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        }
        mTabMonthList = new ArrayList<>();
        uiRideModelList = new ArrayList<>();
        // The indicator adapter must exist before initIndicatorView, which attaches it to the tab
        // strip.
        indicatorAdapter = new MonthRecordIndicatorAdapter(mTabMonthList, inflater);
        initIndicatorView(scrollIndicatorView, mTabMonthList);
        adapter = new SportMonthRecordAdapter(context, uiRideModelList, 1);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Analy.onEvent("ridingRecord_slide");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (uiRideModelList.isEmpty() || mTabMonthList.isEmpty()) {
                    return;
                }
                // Turns the list position into an index in uiRideModelList by removing the header
                // rows; positions still inside the headers are used unchanged. For example, with 1
                // header and firstVisibleItem 4, row 3 is read.
                int realPosition = firstVisibleItem;
                if (firstVisibleItem >= listView.getHeaderViewsCount()) {
                    realPosition = firstVisibleItem - listView.getHeaderViewsCount();
                }
                BaseRecordUiBean base = uiRideModelList.get(realPosition);
                int index = -1;
                // Linear search for the tab whose month string equals the row's month; if none
                // matches, index stays -1 and nothing is selected.
                for (int i = 0; i < mTabMonthList.size(); i++) {
                    if (base.model.month.equals(mTabMonthList.get(i).getMonth().monthString)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0 && index < mTabMonthList.size() && firstVisibleItem + visibleItemCount <= totalItemCount) {
                    scrollIndicatorView.setCurrentItem(index);
                    mTabYear.setText("" + mTabMonthList.get(index).getMonth().year);
                }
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

    /**
     * Starts a sync. It shows the progress dialog, which the month-list callback closes, and reads
     * the last sync time, which is 0 when none is stored.
     */
    public void queryLastTime() {
        showProgressDialog(context, true);
        if (sportRecordDao == null) {
            sportRecordDao = DaoManager.getInstance().getSportRecordDao();
        }
        long lastTime = SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), mUserId + "sport_list_2", 0l);
        queryRecordByTime(lastTime);
    }

    /**
     * @param lasttime
     */
    private void queryRecordByTime(long lasttime) {
        RunRideRecordRequest request = new RunRideRecordRequest();
        request.type = 2;
        // A negative stored time, which the 30-day rollback can produce, is sent as 0.
        request.time = lasttime < 0l ? 0l : lasttime;
        Request.post(context, request, new ResCallBack<RunRideListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // On failure the cached database records are still shown, and the sync time is
                // reset to 0 so the next request asks for everything.
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
                updateLastTimeSP(0l);
                nal_list_sportrecord.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(RunRideListResponse response, String responseString) {
                // The server's current time is stored before the records are written, so the next
                // sync asks only for changes after it; the later failure paths overwrite it with
                // 0.
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "sport_list_2", response.current_time);
                response2DbModel(response, request.user_id);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                updateLastTimeSP(0l);
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            }
        });
    }

    private void response2DbModel(RunRideListResponse response, long user_id) {
        // With no list at all, only what the database already holds is shown, and the time just
        // saved is kept.
        if (response == null || response.list == null) {
            sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            return;
        }
        List<RunRideListBean> list = response.list;
        List<RunRideRecordModel> rideModelList = new ArrayList<>();
        if (!list.isEmpty()) {
            // An exception stops the mapping loop, but models added before it are still inserted;
            // the sync time goes back to 0 so the rest are requested again.
            try {
                for (RunRideListBean base : list) {
                    RunRideRecordModel model = new RunRideRecordModel();
                    model.averageSpeed = base.getAverage_speed();
                    model.userId = user_id;

                    // The server's finish time is multiplied by 1000 before it is stored, for
                    // example 1500000000 becomes 1500000000000.
                    model.finishTime = base.getFinish_time() * 1000l;
                    model.mileage = base.getRun_mileage();
                    model.status = base.getStatus();
                    model.sysType = base.getSys_type();
                    model.type = base.getType();
                    model.useTime = base.getTime_use();
                    model.motionId = base.getMotion_id();
                    model.isShow = base.getIs_show();
                    model.is_guest = base.getIs_guest();
                    rideModelList.add(model);
                }
            } catch (Exception e) {
                SLog.e(e);
                updateLastTimeSP(0l);
            }
            //将骑行数据存入本地数据库
            sportRecordDao.insertSportRecordsToDatabase(rideModelList, (Transaction transaction) -> {
                //插入数据库成功以后才去更新记录
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            }, (transaction, error) -> {
                // If the insert fails, the sync time is reset to 0 so the next request fetches
                // everything again; the database contents are shown in either case.
                updateLastTimeSP(0l);
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            });
        } else {
            if (sportRecordDao != null) {
                // An empty list moves the time just saved back by 2592000 (86400 × 30). For
                // example, a stored 5000000 becomes 2408000, so the next request covers that
                // window again.
                updateLastTimeSP(2592000l);
                sportRecordDao.getMonthList(TYPE_FOR_DB, monthListResult);
            }
        }

    }

    /**
     * 记录更新数据库时间
     * 2592000 = 86400 * 30
     *
     * @param time
     */
    public void updateLastTimeSP(long time) {

        // 2592000 works as a marker, not as a time: it is subtracted from the stored value, which
        // can go negative (1000 becomes -2591000). Every other argument is stored as is.
        if (2592000l == time) {
            SharedPreferencesUtils.saveSharedPreferences(
                    ShanPaoApplication.getInstance(),
                    mUserId + "sport_list_2",
                    SharedPreferencesUtils.getSharedPreferencesLong
                            (ShanPaoApplication.getInstance(), mUserId + "sport_list_2", 0l)
                            - 2592000l
            );
        } else {
            SharedPreferencesUtils.saveSharedPreferences(
                    ShanPaoApplication.getInstance(),
                    mUserId + "sport_list_2",
                    time
            );
        }
    }

    private SportRecordDao sportRecordDao = null;
    /**
     * Runs after the month list is read from the database. It then loads each month's records and
     * rebuilds the tabs and rows. It expects the result list and monthList to match in length and
     * order, since monthList entry i labels result entry i.
     */
    private SportRecordDao.OnMonthListResult monthListResult =  monthList ->
    {
        if (sportRecordDao != null) {
            sportRecordDao.getMonthlySportRecordList(TYPE_FOR_DB, monthList, new SportRecordDao.OnMonthlySportRecordListResult() {
                @Override
                public <T extends BaseModel> void onMonthlySportRecordListResult(List<SportListMonthly<T>> list) {
                    // An empty result shows the empty-state view; tabs and rows from a previous
                    // load stay in their lists.
                    if (list == null || list.isEmpty()) {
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
                        // Walks the months from last to first, so their rows are appended in that
                        // order. Each tab's start is the row count after adding its rows minus its
                        // own count. For example, with sizes [2, 3], month 1 starts at 0 and month
                        // 0 at 3.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            TabMonth tabMonth = new TabMonth();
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
                        // Reversing puts tab i back on monthList entry i and keeps the start
                        // positions computed above. The tab strip therefore runs in monthList
                        // order while the list runs the opposite way.
                        Collections.reverse(mTabMonthList);
                        // The year label comes from the last month in monthList, which is the tab
                        // selected below and also the month of the first rows in the list.
                        mTabYear.setText(monthList.get(monthList.size() - 1).year + "");
                        llTab.setVisibility(View.VISIBLE);
                        closeProgressDialog();
                        if (indicatorAdapter != null) {
                            indicatorAdapter.notifyDataSetChanged();
                        }
                        if (scrollIndicatorView != null) {
                            if (mTabMonthList != null && !mTabMonthList.isEmpty()) {
                                scrollIndicatorView.setCurrentItem(mTabMonthList.size() - 1);
                            }
                        }

                        uiRideModelList.clear();
                        uiRideModelList.addAll(uiModelList);
                        // context must be a SportRecordActivity for the cast that follows, which
                        // receives the rows, the list view and the adapter.
                        adapter.notifyDataSetChanged();
                        ((SportRecordActivity) context).setSelection(uiRideModelList, listView, adapter);
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                }
            });
        }
    };

    /**
     * Attaches the adapter, a color bar of height 5 and the text colors. Selected and unselected
     * text share size 11, so only the color changes between them.
     */
    public void initIndicatorView(Indicator indicator, final List<TabMonth> list) {
        indicator.setAdapter(indicatorAdapter);
        indicator.setScrollBar(new ColorBar(context, getResources().getColor(R.color.new_text_high_light), 5));
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int currentSelect, int preSelect) {
                // The current year label must parse as an integer, and it is only rewritten when
                // the selected month falls in a different year.
                int preYear = Integer.parseInt(mTabYear.getText().toString());
                if (list.get(currentSelect).getMonth().year != preYear) {
                    mTabYear.setText("" + list.get(currentSelect).getMonth().year);
                }
                // Scrolls to the tab's first row, shifted by the header count to give the list
                // view position.
                listView.setSelection(list.get(currentSelect).getStartPos() + listView.getHeaderViewsCount());
            }
        });
        float unSelectSize = 11;
        float selectSize = unSelectSize;
        int selectColor = getResources().getColor(R.color.skin_text_primary);
        int unSelectColor = getResources().getColor(R.color.tab_top_text_1);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        indicator.setCurrentItem(list.size() - 1, true);
    }
}
