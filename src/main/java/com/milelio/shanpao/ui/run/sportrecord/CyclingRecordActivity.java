/*
 * Lists the user's cycling records and puts local, not-yet-uploaded rides ahead of the results
 * loaded by the inherited list logic. getSportAll starts a background thread that runs
 * getSportLocale; then, on the UI thread, it adds sports to the adapter and calls getData. setData
 * puts sports in front of a refresh response. sports is the state shared by the loader,
 * onActivityResult and the EventBus handlers, and it is cleared before each full reload.
 */
package com.milelio.shanpao.ui.run.sportrecord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsResponse;
import com.milelio.shanpao.ui.person.photo.MyPhotoAvtivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CyclingRecordActivity extends CommonXListActivity implements View.OnClickListener {

    /**
     * Changed only on the UI thread, because the background scan hands its results over through
     * runOnUiThread.
     */
    private List<SportRecord> sports = new ArrayList<SportRecord>();
    @Override
    protected boolean isOnRefresh() {
        return false;
    }

    @Override
    protected void initData() {
        // Starting the local scan here also leads to getData, once the scan has finished.
        getSportAll();
    }

    @Override
    protected void initView() {
        super.initView();
        rightText.setText("我的相册");
        // The album link gets its text and click handler but is hidden.
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyPhotoAvtivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on a background thread from getSportAll; matches are appended to sports on the UI
     * thread. A ride is kept if it
     * covers at least 10 distance units or has at least two path points, even if the distance is
     * shorter.
     */
    private void getSportLocale() {
        //本地缓存数据
        ArrayList<Runs> runSqlModels = RunInfoDBHelper.getAllRunInfo();
        final List<SportRecord> found = new ArrayList<SportRecord>();
        // Runs' own natural order decides the order in which rides enter sports.
        Collections.sort(runSqlModels);
        for (Runs runSqlModel : runSqlModels) {
            // A ride is kept only if it belongs to the current user, has upload status 0 and has
            // run type 2.
            if (runSqlModel.getUser_id() == xUserInfo.getUser_id() && runSqlModel.getUpload_status() == 0
                    && runSqlModel.getRun_type() == 2) {
                // The path points are fetched only so the check below can count them.
                List<RunPaths> runPathsDBModels = RunPathsDBManage.shareManage(this).find(null, "run_id=?", new String[]{runSqlModel.getRun_id()},
                        null, null, "time ASC", null);
                KilometerDBManage.shareManage(this).find(null, "run_id=?", new String[]{runSqlModel.getRun_id()},
                        null, null, null, null);
                if (runSqlModel.getRun_distance() >= 10 || runPathsDBModels.size() >= 2) {
                    SportRecord sport = new SportRecord();
                    CommitMotionRequest trackBean = new CommitMotionRequest();
                    trackBean.setItem_id((runSqlModel.getShapao_id()));
                    trackBean.setOnly_num(runSqlModel.getRun_id());
                    // Stop time, distance and duration are cast to int, which drops any fractional
                    // part.
                    sport.setFinish_time((int) runSqlModel.getRun_stoptime());
                    sport.setRun_mileage((int) runSqlModel.getRun_distance());
                    sport.setCmr(trackBean);
                    sport.setAvatar_id(xUserInfo.getAvatar_id());
                    sport.setAvatar_src(xUserInfo.getAvatar_src());
                    sport.setLocale(true);
                    sport.setTime_use((int)runSqlModel.getRun_duration());
                    found.add(sport);
                }
            }
        }
        // This runnable is posted from the same thread before the one in getSportAll, so sports is
        // filled before the adapter reads it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sports.addAll(found);
            }
        });
    }

    @Override
    protected void setData(Object bean) {
        // Local records are added only to a refresh response: they go in front of the response
        // list and are added to its count. For example, 2 local records plus 10 in the response
        // give a list of 12 and raise the count by 2.
        if(isRefresh() && bean instanceof SportRecordsResponse) {
            if(sports != null && sports.size() > 0){
                ArrayList<SportRecord> list = new ArrayList<SportRecord>();
                list.addAll(sports);
                list.addAll(((SportRecordsResponse)bean).getList());
                ((SportRecordsResponse) bean).setList(list);
                ((SportRecordsResponse) bean).setCount(((SportRecordsResponse) bean).getCount() +  sports.size());
            }
        }
        super.setData(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // For request code 1 with RESULT_OK, the local list and page are reset to 0
                    // before the reload starts.
                    sports.clear();
                    page = 0;
                    getSportAll();
                }
                break;
        }
    }


    private void getSportAll() {
        // The progress dialog appears before the thread starts, and getData runs only after the
        // local scan is done.
        showProgressDialog(context, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getSportLocale();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addAll(sports);
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                });

            }
        }).start();
    }
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * An EventZan reloads the list; sports is cleared first so the new scan does not add
     * duplicates.
     */
    public void onEventMainThread(EventZan zan) {
        sports.clear();
        getSportAll();
    }

    public void onEventMainThread(EventSportRecord event) {
        // Only type 1 removes records: each record whose only_num matches is taken out of the
        // adapter's items and out of sports. Both lists are walked from the end so a removal does
        // not shift entries that are still to be checked.
        if (event.type == 1) {
            List<SportRecord> list = adapter.getItems();
            int size = list.size();
            while (size-- > 0) {
                SportRecord sport = list.get(size);
                CommitMotionRequest cmr = sport.getCmr();
                if(cmr != null && cmr.getOnly_num().equals(event.only_num)){
                    list.remove(sport);
                }
            }

            size = sports.size();
            while (size-- > 0) {
                SportRecord sport = sports.get(size);
                CommitMotionRequest cmr = sport.getCmr();
                if(cmr != null && cmr.getOnly_num().equals(event.only_num)){
                    sports.remove(sport);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each handled id only shows a short toast naming that id.
        switch (v.getId()){
            case R.id.layout_donate_mileage:
                Toast.makeText(this, "layout_donate_mileage", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_step_record:
                Toast.makeText(this, "layout_step_record", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_cycling_record:
                Toast.makeText(this, "layout_cycling_record", Toast.LENGTH_SHORT).show();
                break;
            default:break;
        }
    }


}
