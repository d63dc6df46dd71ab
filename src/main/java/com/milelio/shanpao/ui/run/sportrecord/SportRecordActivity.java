/*
 * Shows the user's running records in a pull-to-refresh list, merging runs kept on the device that
 * are not yet uploaded with pages fetched from a server. getSportAll reads the local runs on a
 * background thread, then on the UI thread puts them at the head of the list and calls
 * getSportRecord. getSportRecord shows the cached first page and sends a paged request, and
 * handlerMsg hands a successful reply to insertSportRecord. That method replaces or appends rows
 * depending on whether the last gesture was a refresh or a load-more. The fields page, action,
 * isFirst and sports carry state between these steps, and onActivityResult resets them so the
 * local runs are read again.
 */
package com.milelio.shanpao.ui.run.sportrecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.adapter.MyStorpListAdapter;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.core.sport.utils.RunUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.request.SportRecordRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SportRecordResponse;
import com.milelio.shanpao.ui.person.photo.MyPhotoAvtivity;
import com.milelio.shanpao.ui.run.runresult.RunResultActivity2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 运动记录
 *
 */

public class SportRecordActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private ImageView back;
    private XListView listView = null;
    private MyStorpListAdapter adapter = null;
    /**
     * Zero-based page sent to the server; page 0 also triggers the cache lookup in getSportRecord.
     */
    private int page = 0;
    private int perpage = 10;
    /**
     * Holds refresh or loadmore and starts as refresh; insertSportRecord uses it to decide whether
     * server items replace the rows or are appended.
     */
    private int action = 1000;
    private final int refresh = 1000;
    private final int loadmore = 1001;
    /**
     * Rows backing the adapter; every change to it is followed by notifyDataSetChanged and
     * updateEmptyInfoView.
     */
    private List<SportBean> list = null;
    private LinearLayout ll_nothing_sport;
    /**
     * The device database is read only while this is true, and the background thread clears it
     * after the read.
     */
    private boolean isFirst = true;
    /**
     * Local runs not yet uploaded, built by getSportLocale and kept at the head of the list on
     * each refresh.
     */
    private List<SportBean> sports = new ArrayList<SportBean>();
    private TextView right_txt;

    /**
     * When a result with this request code comes back with RESULT_OK, the local runs are rebuilt
     * and the list reloaded.
     */
    public static final int REQ_SUBMIT_RUN_DATA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfram_sports);
        MobclickAgent.onEvent(this, "I_sport_sport_page");
        initView();
        initData();
    }

    private void initListView() {

        listView = (XListView) findViewById(R.id.listview_sport);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {

        ll_nothing_sport = (LinearLayout) findViewById(R.id.ll_nothing_sport2);

        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        right_txt = (TextView) findViewById(R.id.right_txt);
        right_txt.setOnClickListener(this);
        initListView();
    }

    @Override
    protected void initData() {
        // Loading needs the user id and token, both for the server request and for filtering local
        // runs, so nothing is loaded without them.
        if (xUserInfo == null) {
            Toast.makeText(this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
            return;
        }
        list = new ArrayList<SportBean>();
        adapter = new MyStorpListAdapter(this, list);
        listView.setAdapter(adapter);
        getSportAll();
    }

    @Override
    protected void bindListener() {

    }

    private void getSportRecord() {
        SportRecordRequest bean = new SportRecordRequest();
        bean.setCmd("UserMotionRecord");
        bean.setOpt("getMotionList");
        bean.setPage(page);
        bean.setPerpage(perpage);
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        // For the first page, a cached reply for the same request body is parsed and merged first,
        // so rows appear before the network answers.
        if (page == 0) {
            Cache cache = CacheDBHelper.getDB(bodyMap);
            if (cache != null) {
                ResponseBean rb = Parser.parseResponse(cache.getResult());
                SportRecordResponse b = SportRecordResponse.parse(rb.getData());
                insertSportRecord(b);
            }
        }
        adapter.notifyDataSetChanged();
        updateEmptyInfoView();
        // 25 is the value handlerMsg checks in msg.arg1 before parsing a record list.
        Request.getInstance().sendRequest(handler, bodyMap, 25);
    }

    private void getSportAll() {
        if (isFirst) {
            pCount++;
            showProgressDialog(this, true);
        }

        // The database read runs off the UI thread; the list changes and the network call are
        // posted back because the list backs the adapter.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (isFirst) {
                    getSportLocale();
                    isFirst = false;
                }

                runOnUiThread(new Runnable() {

                    public void run() {
                        // Removing and then reinserting at index 0 keeps each local run once, at
                        // the head, even on repeated calls. For example, list [L1, S1, S2] with
                        // sports [L1] becomes [S1, S2] and then [L1, S1, S2].
                        list.removeAll(sports);
                        list.addAll(0, sports);
                        getSportRecord();
                    }
                });
            }
        }).start();
    }

    private void getSportLocale() {
        // 从运动记录中读取信息
        ArrayList<Runs> runs = RunInfoDBHelper.getAllRunInfo();
        Collections.sort(runs);

        // Only runs of the current user with upload status 0 are turned into rows. Each one's path
        // points, ordered by time, and its kilometer records are loaded.
        for (Runs run : runs) {
            if (run.getUser_id() == xUserInfo.getUser_id() && run.getUpload_status() == 0) {
                SportBean sport = new SportBean();
                sport.setLocale(true);
                List<RunPaths> runpaths = RunPathsDBManage.shareManage(this)
                        .find(null, "run_id=?",
                                new String[]{run.getRun_id()}, null, null,
                                "time ASC", null);
                List<Kilometer> kms = KilometerDBManage.shareManage(this).find(
                        null, "run_id=?", new String[]{run.getRun_id()}, null,
                        null, null, null);
                // At least two path points are needed to recompute a run's figures. If the
                // recomputed distance or duration is larger than the stored one, the larger value
                // is kept, and climbing, calories and speeds are copied from the recomputation.
                // The row is then saved. For example, a stored distance of 800 against 1200 from
                // the path becomes 1200.
                if (runpaths != null && runpaths.size() >= 2) {

                    Runs tmpRuns = new Runs();
                    RunUtil.recoverRunsInfoByPath(tmpRuns, runpaths, kms,
                            xUserInfo.getWeight());
                    boolean mustChange = false;
                    if (tmpRuns.getRun_distance() > run.getRun_distance()) {
                        run.setRun_distance(tmpRuns.getRun_distance());
                        mustChange = true;
                    }
                    if (tmpRuns.getRun_duration() > run.getRun_duration()) {
                        run.setRun_duration(tmpRuns.getRun_duration());
                        mustChange = true;
                    }

                    if (mustChange) {
                        run.setClimbing(tmpRuns.getClimbing());
                        run.setUse_calorie(tmpRuns.getUse_calorie());
                        run.setRun_ava_speed(tmpRuns.getRun_ava_speed());
                        run.setRun_max_speed(tmpRuns.getRun_max_speed());
                        run.setRun_min_speed(tmpRuns.getRun_min_speed());

                        RunInfoDBHelper.updateRunInfo(run);
                    }
                }

                // The upload request is built now and kept on the row through setCmr, so the row
                // carries everything needed to submit it later.
                CommitMotionRequest trackBean = new CommitMotionRequest();
                trackBean.setCmd("UserMotionRecord");
                trackBean.setOpt("addUserRecord");
                trackBean.setUser_id(xUserInfo.getUser_id());
                trackBean.setUser_token("" + xUserInfo.getUser_token());
                trackBean.setItem_id(run.getShapao_id());
                trackBean.setItem_title("");
                trackBean.setOnly_num(run.getRun_id());
                trackBean.setStart_time(run.getRun_starttime());
                trackBean.setFinish_time(run.getRun_stoptime());
                trackBean.setRun_mileage(run.getRun_distance());
                trackBean.setAverage_speed(run.getRun_ava_speed());
                // An infinite maximum speed is sent as 0.
                if (Double.isInfinite(run.getRun_max_speed())) {
                    trackBean.setFastest_speed(0);
                } else {
                    trackBean.setFastest_speed(run.getRun_max_speed());
                }
                trackBean.setSlowest_speed(run.getRun_min_speed());
                trackBean.setAltitude(run.getClimbing());
                trackBean.setTime_use(run.getRun_duration());
                trackBean.setUse_calorie(run.getUse_calorie());
                trackBean.setPath(runpaths);
                trackBean.setKms(kms);

                sport.setFinish_time(run.getRun_stoptime());
                sport.setCmr(trackBean);
                // A run becomes a row if its mileage is at least 10 or it has at least two path
                // points.
                if (trackBean.getRun_mileage() >= 10 || runpaths.size() >= 2) {
                    sports.add(sport);
                }
            }
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Both pull indicators are stopped whatever the reply is.
        listView.stopLoadMore();
        listView.stopRefresh();

        switch (msg.what) {
            case 0:
                String result = msg.obj.toString();
                Log.d("tag", result);
                ResponseBean responseBean = Parser.parseResponse(result);
                // Only a result of "10000" is parsed; any other result code is passed to
                // Codes.Show.
                if (responseBean.getResult().equalsIgnoreCase("10000")) {
                    if (msg.arg1 == 25) {
                        SportRecordResponse bean = SportRecordResponse.parse(responseBean.getData());
                        insertSportRecord(bean);
                    }
                } else {
                    Codes.Show(SportRecordActivity.this,
                            responseBean.getResult());
                }

                break;

            // Any other message type shows its object text as a toast.
            default:
                ToastUtil.showShortToast(SportRecordActivity.this, msg
                        .obj.toString());
                break;
        }
    }

    private void insertSportRecord(SportRecordResponse bean) {
        boolean lastPage = false;

        // A null response or a zero count merges nothing, but the empty view is still updated
        // below.
        if (bean != null && bean.getCount() > 0) {
            List<SportBean> tempList = bean.getList();
            if (tempList != null && tempList.size() > 0) {

                // A page shorter than perpage is the last one; for example, 7 items with perpage
                // 10 turns off load-more.
                if (tempList.size() < perpage) {
                    listView.setPullLoadEnable(false);
                    lastPage = true;
                }
                // A refresh rebuilds the list as the local runs plus server items with mileage of
                // at least 10. A load-more appends every server item without that filter.
                if (action == refresh) {
                    list.clear();
                    list.addAll(sports);
                    for (SportBean tmp : tempList) {
                        if (tmp.getRun_mileage() >= 10) {
                            list.add(tmp);
                        }
                    }
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyInfoView();

                } else if (action == loadmore) {
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    updateEmptyInfoView();
                }

            } else {
                listView.setPullLoadEnable(false);
                lastPage = true;
            }
        }

        // updateEmptyInfoView turns load-more back on whenever the list has rows, so lastPage must
        // disable it again afterwards; reversing these steps would re-enable paging past the end.
        updateEmptyInfoView();
        if (lastPage) {
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * An empty list hides the list view, shows the placeholder and disables load-more; otherwise
     * it does the reverse.
     */
    private void updateEmptyInfoView() {
        if (list.size() <= 0) {
            listView.setPullLoadEnable(false);
            ll_nothing_sport.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            ll_nothing_sport.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setPullLoadEnable(true);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                Intent intent = new Intent(this, MyPhotoAvtivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter at the reported position, and a null item opens
        // nothing.
        SportBean bean = (SportBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Intent intent = new Intent(SportRecordActivity.this, RunResultActivity2.class);
            intent.putExtra("motion_id", bean.getMotion_id() + "");
            intent.putExtra("fromwhere", "SportRecordActivity");
            startActivity(intent);
        }

    }

    /**
     * A refresh goes back to page 0 through getSportAll, so the local runs are placed at the head
     * again. Because isFirst is already false, the database is not reread.
     */
    public void onRefresh() {
        action = refresh;
        page = 0;
        listView.setPullLoadEnable(true);
        getSportAll();

    }

    /**
     * A load-more fetches only the next server page; its reply is appended by insertSportRecord.
     */
    public void onLoadMore() {
        action = loadmore;
        page++;
        listView.setPullLoadEnable(true);
        getSportRecord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_SUBMIT_RUN_DATA:
                if (resultCode == RESULT_OK) {
                    // Setting isFirst and clearing sports makes getSportAll reread the database
                    // and rebuild the local runs without duplicating the old ones.
                    isFirst = true;
                    sports.clear();
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getSportAll();
                }
                break;
            default:
                break;
        }
    }

}
