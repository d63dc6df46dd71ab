/*
 * Shows the signed-in user's outdoor run history as week groups, with a header of weekly totals
 * and a chart. On creation, local runs that are not yet uploaded are read from the database on a
 * worker thread, and then the first server page is requested. Server records are appended after
 * them in sportBeanList. After every successful page, the whole list is regrouped into the
 * adapter's list. The header statistics come from a separate request that runs alongside. An
 * EventSportRecord of type 1 resets the paging and reloads everything, and the pull-up gesture
 * loads further pages.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.content.Context;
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

public class FragmentOutdoor extends BaseFragment implements XListView.IXListViewListener {
    private Context context;
    private XListView listView;
    /**
     * Zero-based page index sent with each list request, 20 records per page. onLoadMore advances
     * it before requesting, and a failed load-more moves it back.
     */
    private int page = 0;
    /**
     * Records whether the latest list request came from refresh or loadmore. The failure callback
     * reads it to decide whether to undo a page advance.
     */
    private int action = 1000;
    private SportRecordAdapter adapter;
    /**
     * Backing list that the adapter was built with. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same reference.
     */
    private List<SportWeekBean> list;
    /**
     * Every record collected so far: qualifying local runs first, then each server page in arrival
     * order. A reset swaps in a new list, and in-flight responses are matched against it by
     * identity.
     */
    private List<SportBean> sportBeanList;
    private final int refresh = 1000, loadmore = 1001;
    private static String CMD = "UserMotionRecord";
    private static String OPT = "getMotionList";
    private RelativeLayout layout_no_data;
    private CustomFontTextView tv_total_distance, tv_daybest;
    private WeekDataView weekDataView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The fragment instance can outlive its view, so onCreateView may run again, and the guard
        // keeps the subscriber registered only once until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getActivity();
        layout_view = inflater.inflate(R.layout.layout_outdoorrecord, null);
        // initView must run before initData, because initData sets the adapter on the list view
        // that initView looks up.
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        listView = (XListView) layout_view.findViewById(R.id.listview_outdoor);
        layout_no_data = (RelativeLayout) layout_view.findViewById(R.id.layout_no_data);
        initListViewTitle();
    }

    @Override
    protected void initData() {
        list = new ArrayList<SportWeekBean>();
        sportBeanList = new ArrayList<SportBean>();
        adapter = new SportRecordAdapter(context, list, 0);
        listView.setAdapter(adapter);
        // The list load and the header statistics request start independently, and whichever
        // finishes first closes the progress dialog.
        getSportAll();
        getWeekStatics(1);
    }

    @Override
    protected void bindListener() {
    }

    /**
     * Adds the statistics header before initData calls setAdapter, an order that older ListView
     * implementations require for header views. Only pull-up loading is enabled, so onRefresh is
     * not reached through the pull-down gesture here.
     */
    protected void initListViewTitle() {
        View listTile = LayoutInflater.from(context).inflate(R.layout.layout_runrecord_title, null);
        listView.addHeaderView(listTile);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        tv_total_distance = (CustomFontTextView) listTile.findViewById(R.id.tv_total_distance);
        tv_daybest = (CustomFontTextView) listTile.findViewById(R.id.tv_daybest);
        weekDataView = (WeekDataView) listTile.findViewById(R.id.weekdataview);
    }

    /**
     * Runs the database read off the main thread. getSportLocale finishes before getMotionList is
     * called, so local runs are already at the head of sportBeanList when the server pages are
     * appended.
     */
    private void getSportAll() {
        showProgressDialog(context, true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                getSportLocale();
                getMotionList();
            }
        }).start();
    }

    public void onEventMainThread(EventSportRecord event) {
        // Type 1 restarts from page 0 with a fresh list of collected records, so nothing is
        // appended twice.
        if (event.type == 1) {
            sportBeanList = new ArrayList<SportBean>();
            page = 0;
            listView.setPullLoadEnable(true);
            getSportAll();
            getWeekStatics(1);
        }
    }

    /**
     * Keeps the current user's runs whose upload_status and run_type are both 0, and turns each
     * kept run into a SportBean flagged as local. For example, an 80 m run passes if it has 3 path
     * points, and fails if it has only 1.
     */
    private void getSportLocale() {
        List<Runs> runs = RunInfoDBHelper.getAllRunInfo();
        Collections.sort(runs);
        for (Runs run : runs) {
            if (run.getUser_id() == (xUserInfo.getUser_id())
                    && run.getUpload_status() == 0
                    && run.getRun_type() == 0) {
                // Path points for this run, ordered by time. Only their count is used, in the
                // check below.
                List<RunPaths> runpaths = RunPathsDBManage.shareManage(context).find(null, "run_id=?",
                        new String[] {
                                run.getRun_id()
                        }, null, null, "time ASC", null);

                KilometerDBManage.shareManage(context).find(null,
                        "run_id=?",
                        new String[] {
                                run.getRun_id()
                        }, null, null, null, null);
                // only runs that are long enough or have a usable path are listed
                if (run.getRun_distance() >= 100 || runpaths.size() >= 2) {
                    SportBean sportBean = new SportBean();
                    sportBean.setOnly_mun(run.getRun_id());
                    sportBean.setFinish_time((int) run.getRun_stoptime());
                    sportBean.setValid_distance((int) run.getRun_distance());
                    String startTime = SportUtils.toDate0(run.getRun_starttime());
                    SportUtils.toDate0(run.getRun_stoptime());
                    // The week label comes from the start time formatted by SportUtils.toDate0.
                    sportBean.setWeek(SportRecordActivity2.getWeek(startTime));
                    sportBean.setStart_time((int) run.getRun_starttime());
                    sportBean.setAverage_speed(run.getRun_ava_speed());
                    sportBean.setIsLocale(true);
                    sportBean.setTime_use((int) run.getRun_duration());
                    sportBeanList.add(sportBean);
                }
            }
        }
    }

    /**
     * Requests the current page of server records with 20 per page. records captures the list that
     * was current when the request was sent, so a response that arrives after a reset can be
     * recognised.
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
        final List<SportBean> records = sportBeanList;
        Request.post(context, gm, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                // Undoes the increment from onLoadMore, so the next attempt asks for the same
                // page. The page > 0 check keeps the index from going below zero.
                if (action == loadmore && page > 0) {
                    page--;
                }
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object bean, String responseString) {
                // If a type 1 event has replaced sportBeanList since this request was sent, the
                // response belongs to the old list and is dropped. The dialog and list state are
                // then left to the newer request.
                if (records != sportBeanList) {
                    return;
                }
                closeProgressDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                GetMotionListResponse gr = GetMotionListResponse.parse(responseString);
                sportBeanList.addAll(gr.getList());
                // A short page means there is nothing more to load. For example, 20 records leave
                // loading on, while 7 turn it off. If the last page holds exactly 20, the next
                // load returns 0 and turns it off then.
                if (gr.getList().size() < 20) {
                    listView.setPullLoadEnable(false);
                }
                if (sportBeanList.size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                }
                // The week grouping is rebuilt from the full accumulated list each time, not from
                // the new page alone.
                list.clear();
                list.addAll(SportRecordActivity2.statistics(sportBeanList));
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

    /**
     * Fills the header with the total and the daily best, both converted by SportUtils.toKM, and
     * passes the per-day values to the week chart. The caller passes the motion type, which is 1
     * here.
     */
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
                tv_total_distance.setText("" + SportUtils.toKM(gr.getTotal_record()));
                tv_daybest.setText("" + SportUtils.toKM(gr.getMax_record()));
                List<WeekValueBean> weekValueList = gr.getWeekValue();
                weekDataView.setData(weekValueList);
            }

            @Override
            public void onErrCode(String status, String msg) {
                closeProgressDialog();
                Codes.Show(context, status);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Restarts paging from page 0 and turns load-more back on.
     */
    @Override
    public void onRefresh() {
        page = 0;
        action = refresh;
        listView.setPullLoadEnable(true);
        getMotionList();
    }

    /**
     * Advances the page before requesting it. If the request fails, onFailure steps it back.
     */
    @Override
    public void onLoadMore() {
        page++;
        action = loadmore;
        listView.setPullLoadEnable(true);
        getMotionList();
    }
}
