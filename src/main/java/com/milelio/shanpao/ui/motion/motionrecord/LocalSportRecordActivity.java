/*
 * Shows the run records that have not been uploaded yet, reloaded from the RunDao on every resume,
 * and lets the user open a record, long-press to delete one, or upload all of them through a bound
 * RecordUploadService. Upload progress arrives as local broadcasts on "record_upload_action", and
 * each one refreshes the upload button through updatePanel. Deletions arrive as EventBus
 * EventSportRecord events and remove the matching row. The activity's runModelList and the
 * adapter's private copy are kept in step by calling setData after each change. The service is
 * bound in onCreate and unbound in onDestroy.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.service.RecordUploadService;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * Desc: 本地运动记录
 *
 */
public class LocalSportRecordActivity extends SPBaseActivity {


    public static final String TAG = LocalSportRecordActivity.class.getSimpleName();

    RecyclerView recyclerView;
    LocalSportRecordAdapter adapter;
    List<RunModel> runModelList = null;
    /**
     * Built once and used by the adapter to format each record's finish time.
     */
    SimpleDateFormat dateSDF = DateUtil.getSimpleDateFormat(R.string.date_format_template_m_d_hh_mm);

    /**
     * Set to true by uploadAll and cleared by the receiver on "success_whole" or "failure";
     * updatePanel reads it to pick the button state.
     */
    boolean mUploading;//当前是否在上传数据
    private RecordUploadService.UploadBinder mUploadService;

    private Button mBtnUpload;
    /**
     * Size of the not-uploaded list at the last load, compared with the current size to show
     * progress. For example, 5 loaded and 2 since removed gives 5 - 3 + 1 = 4 of 5.
     */
    private int mTotalLocalCount;
    RelativeLayout rlNodata;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.local_sport_title));
    }

    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, LocalSportRecordActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps the activity from registering twice with EventBus, which would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The filter action must be the same string that onReceive checks.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("record_upload_action"));
        setContentView(R.layout.activity_local_sport_record);
        initView();
        // BIND_AUTO_CREATE starts the service if needed; mUploadService stays null until
        // onServiceConnected runs.
        bindService(new Intent(this, RecordUploadService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initView() {
        rlNodata = (RelativeLayout) findViewById(R.id.rl_no_data);
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        mBtnUpload.setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user returns from another screen,
        // such as the one opened by a row click.
        initData();
    }


    private void initData() {
        RunDao runDao = RunDataRepository.getRunDao();
        // The callback replaces runModelList with the query result instead of merging into it.
        runDao.getNotUploadedRunModels((transaction, tResult) -> {
            runModelList = tResult;
            if (runModelList != null && !runModelList.isEmpty()) {
                mTotalLocalCount = runModelList.size();
                // The adapter is created on the first non-empty load; later loads pass the new
                // list through setData, which copies it.
                if (adapter == null) {
                    adapter = new LocalSportRecordAdapter(runModelList);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(runModelList);
                }
                recyclerView.setVisibility(View.VISIBLE);
                rlNodata.setVisibility(View.GONE);
                mBtnUpload.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                rlNodata.setVisibility(View.VISIBLE);
                mBtnUpload.setVisibility(View.GONE);
            }
        });
    }

    /**
     * position is the adapter position captured when the row was bound.
     */
    private void showDelMotionDlg(String runId, int position) {
        AutoAlert.OnClick dialog = new AutoAlert.OnClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The row is removed from the UI at once, while the database deletes run on a
                // background thread.
                runModelList.remove(position);
                adapter.setData(runModelList);
                // Posts an EventSportRecord for runId, then deletes the run and its distance and
                // time models; onEventMainThread here only acts on events whose type is 1.
                new Thread(() -> {
                    //删除运动和这个运动记录
                    EventBus.getDefault().post(new EventSportRecord(runId));
                    RunDao runDao = RunDataRepository.getRunDao();
                    runDao.deleteRunModel(runId);
                    runDao.deleteDistanceModels(runId);
                    runDao.deleteTimeModels(runId);
                }).start();

                // Switches to the empty view once the last record is deleted.
                if (runModelList.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rlNodata.setVisibility(View.VISIBLE);
                    mBtnUpload.setVisibility(View.GONE);
                }
            }
        };
        AutoAlert.getAlert(this, dialog).setContentText(R.string.del_motion_dlg_content).show();
    }

    /**
     * 显示上传失败的对话框
     */
    final void showUploadFail() {

        AutoAlert.OnClick dialog = new AutoAlert.OnClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming retries the whole upload: uploadAll sets mUploading and starts the
                // service, then a progress dialog is shown.
                uploadAll();
                showProgressDialog(LocalSportRecordActivity.this, false);
            }
        };
        AutoAlert.getAlert(this, dialog)
                .setCancelText(R.string.upload_dlg_cancel)
                .setConfirmText(R.string.upload_dlg_ok)
                .setContentText(R.string.upload_dlg_content)
                .show();
    }


    /**
     * Holds its own copy of the records, so changes to the activity's list only show after
     * setData.
     */
    class LocalSportRecordAdapter extends RecyclerView.Adapter<LocalSportRecordAdapter.RecordViewHolder> {
        List<RunModel> runModelList = new ArrayList<>();

        public LocalSportRecordAdapter(List<RunModel> runModelList) {
            // Copies the elements, so later changes to the caller's list do not affect the
            // adapter.
            this.runModelList.addAll(runModelList);
        }


        @Override
        @NonNull
        public LocalSportRecordAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_sport_record_item, null);
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LocalSportRecordAdapter.RecordViewHolder holder, int position) {
            // A position outside the list returns early and leaves the holder's previous contents
            // in place.
            if (runModelList == null || runModelList.isEmpty() || position > runModelList.size() - 1)
                return;

            RunModel runModel = runModelList.get(position);
            if (runModel != null) {
                Date finishTime = new Date();
                // currentTime is read as epoch milliseconds.
                finishTime.setTime(runModel.currentTime);
                holder.tvFinishTime.setText(dateSDF.format(finishTime));
                holder.tvMileage.setText(SportUtils.toKM(runModel.mileage) + "km");
                // duration is in milliseconds; integer division gives whole seconds, so 65999
                // becomes 65.
                holder.tvTotalTime.setText(SportUtils.toTimeLong(runModel.duration / 1000L));
                holder.tvPeisu.setText(SportUtils.toSpeed(runModel.averageSpeed));
                // Only runType 1, 2, 3 and 6 set the icon and label; any other value sets nothing,
                // so a recycled holder keeps what it showed before.
                switch (runModel.runType) {
                    case 1:
                        holder.ivSportType.setImageDrawable(DrawableUtils.getDrawable(R.drawable.sport_icon_outdoor_run));
                        holder.tvSportType.setText("户外跑");
                        break;
                    case 2:
                        holder.ivSportType.setImageDrawable(DrawableUtils.getDrawable(R.drawable.sport_icon_riding));
                        holder.tvSportType.setText("骑行");
                        break;
                    case 6:
                        holder.ivSportType.setImageDrawable(DrawableUtils.getDrawable(R.drawable.sport_icon_walk));
                        holder.tvSportType.setText("步行");
                        break;
                    case 3:
                        holder.ivSportType.setImageDrawable(DrawableUtils.getDrawable(R.drawable.sport_icon_indoor_run));
                        holder.tvSportType.setText("室内跑");
                        break;
                }

                // The listeners capture the bind-time position and look the record up again when
                // clicked.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RunModel runModel = runModelList.get(position);
                        if (runModel != null)
                            GoTo.toManualSubmitSportRecordActivity(LocalSportRecordActivity.this, runModel.runId, runModel.runType);
                    }
                });
                holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        RunModel runModel = runModelList.get(position);
                        if (runModel != null) {
                            showDelMotionDlg(runModel.runId, position);
                        }
                        // Returns false, so the long press is reported as not consumed.
                        return false;
                    }
                });
            }
        }

        /**
         * Clears the list, copies in the new one, and redraws every row.
         */
        public void setData(List<RunModel> list) {
            this.runModelList.clear();
            this.runModelList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Reports 0 for a null or empty list.
            if (runModelList == null || runModelList.isEmpty())
                return 0;
            return runModelList.size();
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {

            TextView tvFinishTime, tvSportType, tvMileage, tvTotalTime, tvPeisu;
            ImageView ivSportType;
            LinearLayout linearLayout;

            public RecordViewHolder(View itemView) {
                super(itemView);
                tvFinishTime = (TextView) itemView.findViewById(R.id.tv_finish_time);
                tvSportType = (TextView) itemView.findViewById(R.id.tv_sport_type);
                ivSportType = (ImageView) itemView.findViewById(R.id.iv_sport_type);
                tvMileage = (TextView) itemView.findViewById(R.id.tv_mileage);
                tvTotalTime = (TextView) itemView.findViewById(R.id.tv_time_use);
                tvPeisu = (TextView) itemView.findViewById(R.id.tv_speed);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // stopUpload also unbinds the service, so it must run while the activity is still valid.
        stopUpload();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers this handler on the main thread. Events of type 1 whose only_num equals a
     * record's runId remove that record.
     */
    public void onEventMainThread(EventSportRecord event) {
        if (event.type == 1 && runModelList != null && !runModelList.isEmpty()) {
            for (RunModel runModel : runModelList) {
                if (runModel != null && runModel.runId.equals(event.only_num)) {
                    runModelList.remove(runModel);
                    adapter.setData(runModelList);
                    if (runModelList.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        rlNodata.setVisibility(View.VISIBLE);
                        mBtnUpload.setVisibility(View.GONE);
                    }
                    // the list was modified, so iteration cannot go on
                    break;
                }
            }
        }
    }

    /**
     * 更新面板
     */
    final void updatePanel() {
        // While an upload is running the button is disabled, greyed, and shows which record is
        // being sent.
        if (mUploading) {
            mBtnUpload.setEnabled(false);
            mBtnUpload.setClickable(false);
            mBtnUpload.setBackgroundColor(0xffCCCCCC);
            // The first argument counts records already gone plus the current one. With 3 loaded
            // and 1 still listed it is 3 - 1 + 1 = 3, so it shows 3 of 3.
            String text = String.format(AppUtils.getResources().getString(R.string.upload_progress_percent), mTotalLocalCount - runModelList.size() + 1, mTotalLocalCount);
            mBtnUpload.setText(text);

        } else {
            mBtnUpload.setEnabled(true);
            mBtnUpload.setClickable(true);
            mBtnUpload.setText(getResources().getString(R.string.upload_all_local_record));
            mBtnUpload.setBackgroundColor(AppUtils.getResources().getColor(R.color.skin_high_light));
        }
    }

    //上传
    private void uploadAll() {
        mUploading = true;
        updatePanel();
        // Starts the upload on the bound service; results come back as broadcasts handled by
        // mReceiver.
        mUploadService.uploadNow();
    }

    //停止上传
    private void stopUpload() {
        // mUploadService is null if the service never connected; the unbind runs in either case.
        if (mUploadService != null) {
            mUploadService.stopUpload();
        }
        unbindService(mServiceConnection);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to RecordUploadService.UploadBinder, which offers uploadNow and
            // stopUpload.
            mUploadService = (RecordUploadService.UploadBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * NoDoubleClickListener filters out repeated taps before the dialog is shown and the upload
     * starts.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            showProgressDialog(LocalSportRecordActivity.this, false);
            uploadAll();
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with this action and a "message_extra" string are handled.
            if ("record_upload_action".equals(intent.getAction()) && intent.hasExtra("message_extra")) {
                String msg = intent.getStringExtra("message_extra");
                switch (msg) {
                    // "success_next" only logs; the button text is refreshed after the switch.
                    case "success_next":
                        Log.i(TAG, "onReceive: next");
                        break;
                    // Both "success_whole" and "failure" end the upload and close the progress
                    // dialog; "failure" also offers a retry.
                    case "success_whole":
                        mUploading = false;
                        closeProgressDialog();
                        Log.i(TAG, "onReceive: whole");
                        break;
                    case "failure":
                        mUploading = false;
                        closeProgressDialog();
                        showUploadFail();
                        break;
                }
                // Runs for every message, including unknown ones, so the button always matches
                // mUploading.
                updatePanel();
            }

        }

    };
}
