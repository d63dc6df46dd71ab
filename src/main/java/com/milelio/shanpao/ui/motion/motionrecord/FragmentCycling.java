/*
 * Shows the user's cycling history. Runs stored on the device that pass a filter are merged with
 * pages of 20 records from the server, grouped through SportRecordActivity2.statistics, and listed
 * under a header that shows total and maximum records and a week chart. On creation, a worker
 * thread reads the local runs into sportBeanList and then requests page 0; load-more fetches
 * further pages into the same list. Each successful reply rebuilds the displayed rows from the
 * whole merged list. An EventSportRecord of type 1 starts loading over with a new list.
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
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.ui.motion.bean.SportBean;
import com.milelio.shanpao.ui.motion.bean.SportWeekBean;
import com.milelio.shanpao.ui.motion.bean.WeekValueBean;
import com.milelio.shanpao.ui.motion.bean.request.GetMotionListRequest;
import com.milelio.shanpao.ui.motion.bean.request.GetWeekStaticsRequest;
import com.milelio.shanpao.ui.motion.bean.response.GetMotionListResponse;
import com.milelio.shanpao.ui.motion.bean.response.GetWeekStaticsResponse;
import com.milelio.shanpao.widget.WeekDataView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentCycling extends BaseFragment implements XListView.IXListViewListener {
    private static String CMD = "riding";
    private static String OPT = "getMotionList";
    private SportRecordAdapter adapter;
    private RelativeLayout layout_no_data;
    /**
     * Grouped rows shown by the adapter, which holds this same list, so it is cleared and refilled
     * in place.
     */
    private List<SportWeekBean> list;
    private XListView listView;
    /**
     * Flat merged list of local and server records; it is replaced rather than cleared on reload,
     * so pending replies can tell that it changed.
     */
    private List<SportBean> sportBeanList;
    private CustomFontTextView tv_daybest;
    private CustomFontTextView tv_total_distance;
    private WeekDataView weekDataView;
    private LayoutInflater inflater = null;
    /**
     * Zero-based server page to request; each page holds 20 records.
     */
    private int page = 0;
    /**
     * Whether the latest list request was a refresh (1000) or a load-more (1001); the failure
     * handlers read it to undo a load-more page step.
     */
    private int action = 1000;
    private final int refresh = 1000;
    private final int loadmore = 1001;
    private List<SportWeekBean> sports = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids registering twice when the view is created again while this fragment is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.inflater = inflater;
        this.layout_view = inflater.inflate(R.layout.layout_outdoorrecord, (ViewGroup) null);
        initView();
        initData();
        bindListener();
        return this.layout_view;
    }

    @Override
    protected void initView() {
        this.listView = (XListView) this.layout_view.findViewById(R.id.listview_outdoor);
        // Only pull-up loading is used and pull refresh is off; this fragment is the listener
        // whose onLoadMore fetches the next page.
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(false);
        this.listView.stopLoadMore();
        this.listView.stopRefresh();
        this.listView.setXListViewListener(this);
        this.layout_no_data = (RelativeLayout) this.layout_view.findViewById(R.id.layout_no_data);
        initListViewTitle();
    }

    @Override
    protected void initData() {
        this.list = new ArrayList();
        this.sportBeanList = new ArrayList();
        this.adapter = new SportRecordAdapter(this.context, this.list, 2);
        this.listView.setAdapter(this.adapter);
        // Local and server records load independently of the week summary, which this fragment
        // requests with motion type 2.
        getSportAll();
        getWeekStatics(2);
    }

    @Override
    protected void bindListener() {
    }

    protected void initListViewTitle() {
        View header = LayoutInflater.from(this.context).inflate(R.layout.layout_runrecord_title, (ViewGroup) null);
        // initView runs before initData, so the header is added before the adapter is set, as
        // older ListView versions require.
        this.listView.addHeaderView(header);
        this.weekDataView = (WeekDataView) header.findViewById(R.id.weekdataview);
        this.tv_total_distance = (CustomFontTextView) header.findViewById(R.id.tv_total_distance);
        this.tv_daybest = (CustomFontTextView) header.findViewById(R.id.tv_daybest);
    }

    private void getSportAll() {
        // The same progress dialog is shown again by getMotionList and is closed by both the list
        // callbacks and the week-summary callbacks.
        showProgressDialog(this.context, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On the worker thread, local runs are added to sportBeanList first, so
                // getMotionList captures the list that already holds them.
                FragmentCycling.this.getSportLocale();
                FragmentCycling.this.getMotionList();
            }
        }).start();
    }

    /**
     * Type 1 replaces the merged list and restarts at page 0, so local runs and page 0 are not
     * added a second time and replies to earlier requests are dropped.
     */
    public void onEventMainThread(EventSportRecord event) {
        if (event.type == 1) {
            this.sportBeanList = new ArrayList();
            this.page = 0;
            this.action = 1000;
            // A previous short page may have turned load-more off.
            this.listView.setPullLoadEnable(true);
            getSportAll();
            getWeekStatics(2);
        }
    }

    private void getSportLocale() {
        ArrayList<Runs> runs = RunInfoDBHelper.getAllRunInfo();
        // Sorting uses the Runs ordering, so local records enter the list in that order before any
        // server page is appended.
        Collections.sort(runs);
        for (Runs run : runs) {
            // Keeps only this user's runs with upload status 0 and run type 2.
            if (run.getUser_id() == this.xUserInfo.getUser_id() && run.getUpload_status() == 0 && run.getRun_type() == 2) {
                // Path points in time order; only their count is used below.
                List<RunPaths> runpaths = RunPathsDBManage.shareManage(this.context).find(null, "run_id=?", new String[]{run.getRun_id()}, null, null, "time ASC", null);
                KilometerDBManage.shareManage(this.context).find(null, "run_id=?", new String[]{run.getRun_id()}, null, null, null, null);
                // A run is kept if its distance is at least 100 or it has two or more path points:
                // distance 80 with three points is kept, while 80 with one point is skipped.
                if (run.getRun_distance() >= 100.0d || runpaths.size() >= 2) {
                    SportBean sportBean = new SportBean();
                    sportBean.setOnly_mun(run.getRun_id());
                    // Values are cast to int, so a distance of 150.7 becomes 150.
                    sportBean.setFinish_time((int) run.getRun_stoptime());
                    sportBean.setValid_distance((int) run.getRun_distance());
                    String startTime = SportUtils.toDate0(run.getRun_starttime());
                    SportUtils.toDate0(run.getRun_stoptime());
                    // The week label comes from the formatted start time.
                    sportBean.setWeek(SportRecordActivity2.getWeek(startTime));
                    sportBean.setStart_time((int) run.getRun_starttime());
                    sportBean.setAverage_speed(run.getRun_ava_speed());
                    // Marks the record as coming from the device, which tells it apart from server
                    // records.
                    sportBean.setIsLocale(true);
                    sportBean.setTime_use((int) run.getRun_duration());
                    this.sportBeanList.add(sportBean);
                }
            }
        }
    }

    private void getMotionList() {
        showProgressDialog(this.context, true);
        GetMotionListRequest request = new GetMotionListRequest();
        request.setCmd(CMD);
        request.setOpt(OPT);
        // Token and user id come from the application-wide user info, not from the xUserInfo that
        // getSportLocale uses.
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setPage(this.page);
        request.setPerpage(20);
        // Captured before posting, so onSuccess can detect that a type-1 event replaced
        // sportBeanList while this request was pending.
        final List<SportBean> records = this.sportBeanList;
        Request.post(this.context, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                FragmentCycling.this.closeProgressDialog();
                FragmentCycling.this.listView.stopLoadMore();
                FragmentCycling.this.listView.stopRefresh();
                // Undoes the page step of a failed load-more so the next pull asks for the same
                // page again; for example, page 3 fails and page goes back to 2.
                if (FragmentCycling.this.action == FragmentCycling.this.loadmore) {
                    FragmentCycling.this.page--;
                    FragmentCycling.this.action = FragmentCycling.this.refresh;
                }
                ToastUtil.showShortToast(FragmentCycling.this.context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                // A reply for a replaced list is ignored entirely, which leaves the dialog and the
                // footer to the newer request.
                if (records != FragmentCycling.this.sportBeanList) {
                    return;
                }
                FragmentCycling.this.closeProgressDialog();
                FragmentCycling.this.listView.stopLoadMore();
                FragmentCycling.this.listView.stopRefresh();
                GetMotionListResponse response = GetMotionListResponse.parse(responseString);
                // Appends the page to the merged list, then rebuilds every row from the whole list
                // instead of adding only the new page.
                FragmentCycling.this.sportBeanList.addAll(response.getList());
                FragmentCycling.this.list.clear();
                // Fewer than 20 records marks the last page: 13 records stop load-more, while a
                // full last page of 20 needs one more request that returns nothing.
                if (response.getList().size() < 20) {
                    FragmentCycling.this.listView.setPullLoadEnable(false);
                }
                if (FragmentCycling.this.sportBeanList.size() == 0) {
                    // 0 is View.VISIBLE and 8 is View.GONE; the empty view appears only when
                    // neither local nor server records exist.
                    FragmentCycling.this.layout_no_data.setVisibility(0);
                } else {
                    FragmentCycling.this.layout_no_data.setVisibility(8);
                }
                FragmentCycling.this.list.addAll(SportRecordActivity2.statistics(FragmentCycling.this.sportBeanList));
                FragmentCycling.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                FragmentCycling.this.listView.stopLoadMore();
                FragmentCycling.this.listView.stopRefresh();
                if (FragmentCycling.this.action == FragmentCycling.this.loadmore) {
                    FragmentCycling.this.page--;
                    FragmentCycling.this.action = FragmentCycling.this.refresh;
                }
                FragmentCycling.this.closeProgressDialog();
                Codes.Show(FragmentCycling.this.context, code);
            }
        });
    }

    /**
     * Fills the header with the total and maximum records converted by SportUtils.toKM, and gives
     * the weekly values to the chart.
     */
    private void getWeekStatics(int motion_type) {
        GetWeekStaticsRequest request = new GetWeekStaticsRequest();
        request.setCmd("UserMotion");
        request.setOpt("getWeekStatics");
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setMotion_type(motion_type);
        Request.post(this.context, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // The failure and error paths leave the header values as they were.
                FragmentCycling.this.closeProgressDialog();
                ToastUtil.showShortToast(FragmentCycling.this.context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                FragmentCycling.this.closeProgressDialog();
                GetWeekStaticsResponse response = GetWeekStaticsResponse.parse(responseString);
                FragmentCycling.this.tv_total_distance.setText("" + SportUtils.toKM(response.getTotal_record()));
                FragmentCycling.this.tv_daybest.setText("" + SportUtils.toKM(response.getMax_record()));
                List<WeekValueBean> weekValueList = response.getWeekValue();
                FragmentCycling.this.weekDataView.setData(weekValueList);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                FragmentCycling.this.closeProgressDialog();
                Codes.Show(FragmentCycling.this.context, code);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging at 0 and re-enables load-more, then appends page 0 to the current merged
        // list.
        this.page = 0;
        this.action = 1000;
        this.listView.setPullLoadEnable(true);
        getMotionList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the failure callbacks undo this step.
        this.page++;
        this.action = 1001;
        this.listView.setPullLoadEnable(true);
        getMotionList();
    }
}
