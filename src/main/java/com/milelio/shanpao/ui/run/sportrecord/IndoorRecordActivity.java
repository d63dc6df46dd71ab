/*
 * Lists indoor runs by putting local records that are not yet uploaded ahead of the results loaded
 * by the inherited list logic. getSportAll scans the database on a background thread, then, on the
 * UI thread, clears and refills the adapter and calls getData. setData puts the local records
 * first on a refresh. The activity registers itself with EventBus in onCreate and unregisters in
 * onDestroy, and it reloads whenever an IndoorListUpdate has is_update set to true.
 */
package com.milelio.shanpao.ui.run.sportrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunsIndoorDBManage;
import com.milelio.shanpao.db.SqlManage.Model.RunsIndoor;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndoorRecordActivity extends CommonXListActivity implements View.OnClickListener {

    /**
     * volatile so that the UI thread sees the list reference assigned by the background scan; the
     * list's contents get no further synchronisation.
     */
    private volatile List<SportRecord> sports = new ArrayList<SportRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loading starts here because initData is left empty.
        setDate();
    }

    private void setDate() {
        getSportAll();
    }

    @Override
    protected boolean isOnRefresh() {
        return false;
    }

    @Override
    protected void initData() {
    }

    private void getSportLocale() {
        //本地缓存数据
        List<RunsIndoor> runSqlModels = RunsIndoorDBManage.shareManage(context).find();
        List<SportRecord> found = new ArrayList<SportRecord>();
        Collections.sort(runSqlModels);
        for (RunsIndoor runSqlModel : runSqlModels) {
            // A record is kept for the current user with upload status 0 and a run_distance of at
            // least 10; unlike the cycling list, the run type is not checked.
            if (runSqlModel.getUser_id() == xUserInfo.getUser_id() && runSqlModel.getUpload_status() == 0) {
                KilometerDBManage.shareManage(this).find(null, "run_id=?", new String[]{runSqlModel.getRun_id()},
                        null, null, null, null);
                if (runSqlModel.getRun_distance() >= 10 ) {
                    SportRecord sport = new SportRecord();
                    CommitMotionRequest trackBean = new CommitMotionRequest();
                    trackBean.setItem_id((runSqlModel.getShapao_id()));
                    trackBean.setOnly_num(runSqlModel.getRun_id());
                    sport.setFinish_time((int) runSqlModel.getRun_stoptime());
                    sport.setRun_mileage((int) runSqlModel.getRun_distance());
                    sport.setCmr(trackBean);
                    sport.setAvatar_id(xUserInfo.getAvatar_id());
                    sport.setAvatar_src(xUserInfo.getAvatar_src());
                    sport.setLocale(true);
                    sport.setTime_use((int)runSqlModel.getRun_duration());
                    // only_num is set on the record itself as well as in its CommitMotionRequest.
                    sport.setOnly_num(runSqlModel.getRun_id());
                    sport.setUse_calorie(runSqlModel.getUse_calorie());
                    found.add(sport);
                }
            }
        }
        // Replaces the reference in one assignment; the previous list object is left unmodified.
        sports = found;
    }

    @Override
    protected void setData(Object bean) {
        // On a refresh, local records go in front of the response list and are added to its count.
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
                    sports.clear();
                    page = 0;
                    getSportAll();
                }
                break;
        }
    }


    private void getSportAll() {
        showProgressDialog(context, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getSportLocale();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps a reload from showing the earlier rows twice.
                        adapter.clear();
                        adapter.addAll(sports);
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                });
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_donate_mileage:
                GoTo.toDonationDistance(this);
                break;
            case R.id.layout_cycling_record:
                GoTo.toCyclingRecordActivity(this);
                break;
            default:break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(IndoorListUpdate update) {
        // Only a true flag triggers a reload, with paging reset to 0.
        if (update.is_update) {
            sports.clear();
            page = 0;
            getSportAll();
        }
    }
}
