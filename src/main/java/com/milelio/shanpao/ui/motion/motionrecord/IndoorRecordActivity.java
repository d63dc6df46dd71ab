/*
 * Lists indoor runs, placing the user's own unuploaded local indoor runs ahead of the server
 * records that the CommonXListActivity base loads. getSportAll reads the local runs into sports on
 * a worker thread. It then puts them in the adapter on the UI thread and calls getData. When the
 * base class delivers a refresh response, setData merges the local records in front of it. Reloads
 * come from an activity result with request code 1 and RESULT_OK, or from an IndoorListUpdate
 * event. loadGeneration lets only the newest of overlapping reloads touch the list.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milelio.shanpao.common.baseframe.CommonXListActivity;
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
     * Local records built from the database. The worker thread fills the list and the UI thread
     * reads it, so all access goes through synchronized (sports).
     */
    private List<SportRecord> sports = new ArrayList<SportRecord>();

    /**
     * Counter that each getSportAll call increments. It is volatile so the worker thread sees the
     * newest value. For example, two quick calls take generations 1 and 2, and the first worker
     * then sees 2 and stops.
     */
    private volatile int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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

    /**
     * Appends the current user's not-yet-uploaded indoor runs of at least 100 m to sports. The
     * caller holds the sports lock while this runs.
     */
    private void getSportLocale() {
        List<RunsIndoor> runsIndoors = RunsIndoorDBManage.shareManage(context).find();
        Collections.sort(runsIndoors);
        for (RunsIndoor runsIndoor : runsIndoors) {
            if (runsIndoor.getUser_id() == (xUserInfo.getUser_id())
                    && runsIndoor.getUpload_status() == 0) {
                KilometerDBManage.shareManage(IndoorRecordActivity.this)
                        .find(null, "run_id=?", new String[] {
                                runsIndoor.getRun_id()
                        }, null, null, null,
                                null);
                if (runsIndoor.getRun_distance() >= 100) {
                    SportRecord sport = new SportRecord();
                    // The commit request carries the run id and shapao id for this local record
                    // and is attached to the record.
                    CommitMotionRequest cmr = new CommitMotionRequest();
                    cmr.setItem_id(runsIndoor.getShapao_id());
                    cmr.setOnly_num(runsIndoor.getRun_id());
                    sport.setFinish_time((int) runsIndoor.getRun_stoptime());
                    sport.setRun_mileage((int) runsIndoor.getRun_distance());
                    sport.setCmr(cmr);
                    sport.setAvatar_id(xUserInfo.getAvatar_id());
                    sport.setAvatar_src(xUserInfo.getAvatar_src());
                    sport.setLocale(true);
                    sport.setTime_use((int) runsIndoor.getRun_duration());
                    sport.setOnly_num(runsIndoor.getRun_id());
                    sport.setUse_calorie(runsIndoor.getUse_calorie());
                    sports.add(sport);
                }
            }
        }
    }

    @Override
    protected void setData(Object bean) {
        // on refresh, local records not yet uploaded are shown before the server list
        if (isRefresh() && bean instanceof SportRecordsResponse) {
            synchronized (sports) {
                if (sports != null && sports.size() > 0) {
                    // Builds a new list with the local records first and the server records after
                    // them. The count grows by the number of local records, so a server count of
                    // 30 with 2 local runs becomes 32.
                    ArrayList<SportRecord> list = new ArrayList<SportRecord>();
                    list.addAll(sports);
                    list.addAll(((SportRecordsResponse) bean).getList());
                    ((SportRecordsResponse) bean).setList(list);
                    ((SportRecordsResponse) bean).setCount(((SportRecordsResponse) bean).getCount()
                            + sports.size());
                }
            }
        }
        super.setData(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only a successful result for request code 1 empties the local records and
                // reloads from page 0.
                if (resultCode == RESULT_OK) {
                    synchronized (sports) {
                        sports.clear();
                    }
                    page = 0;
                    getSportAll();
                }
                break;
        }
    }

    /**
     * Takes a new generation number on the UI thread, before the worker starts, so later calls
     * supersede this one.
     */
    private void getSportAll() {
        showProgressDialog(context, true);
        final int generation = ++loadGeneration;
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (sports) {
                    // Checked inside the lock, so a superseded worker does not clear or refill the
                    // records of a newer load.
                    if (generation != loadGeneration) {
                        return;
                    }
                    sports.clear();
                    getSportLocale();
                }
                layout_view.post(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again on the UI thread, because a newer load can start while
                        // this runnable waits in the queue.
                        if (generation != loadGeneration) {
                            return;
                        }
                        synchronized (sports) {
                            adapter.clear();
                            adapter.addAll(sports);
                        }
                        adapter.notifyDataSetChanged();
                        // getData runs only after the adapter holds the local records. The refresh
                        // response then passes through setData, which merges them in front.
                        getData();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A true flag drops the current local records, returns to page 0 and starts a full reload.
     */
    public void onEventMainThread(IndoorListUpdate is_update) {
        if (is_update.is_update) {
            synchronized (sports) {
                sports.clear();
            }
            page = 0;
            getSportAll();
        }
    }

}
