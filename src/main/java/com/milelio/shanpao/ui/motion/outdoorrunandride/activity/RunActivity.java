package com.milelio.shanpao.ui.motion.outdoorrunandride.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.config.StaticVariable;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.music.activity.RunRadioStationActivity;
import com.milelio.shanpao.ui.motion.camera2.CameraActivity2;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.MotionMapLayout;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunControlView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.RunContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.fragment.DataFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.fragment.PaceFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.model.RunUIRepository;
import com.milelio.shanpao.ui.motion.outdoorrunandride.presenter.RunPresenter;

/**
 * 户外跑、骑行、健走与室内跑的运动页：准备并开始运动（或恢复未结束的运动），
 * 暂停、继续、结束，结束后打开运动结果；运动中可拍照、看地图、听音乐与电台
 */
public class RunActivity extends SPBaseActivity implements RunContract.View, View.OnClickListener {

    private RunContract.Presenter mPresenter;
    private RunControlView mRunControlView;
    private TextView mGpsStateTv;
    // 运动中的地图，点开地图时才建
    private MotionMapLayout mMapLayout;
    // 运动类型：1 户外跑，2 骑行，3 室内跑，6 健走
    private int mRunType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outdoor_run);
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        mGpsStateTv = (TextView) findViewById(R.id.tv_run_gps_state);
        mRunControlView = (RunControlView) findViewById(R.id.run_control_view);
    }

    private void initData() {
        SPRepository.get(RunUIRepository.class).register();
        Intent intent = getIntent();
        RunManager runManager = RunManager.get();
        boolean isRestore = runManager.isRunningOrPause();
        mRunType = isRestore ? runManager.getRunModel().runType : intent.getIntExtra("run_type", 1);
        mRunControlView.setRunType(mRunType);

        Bundle arguments = new Bundle();
        String utaskId = intent.getStringExtra("utask_id");
        if (!TextUtils.isEmpty(utaskId) && TextUtils.isDigitsOnly(utaskId)) {
            arguments.putLong("utask_id", Long.parseLong(utaskId));
        } else if (intent.hasExtra("single_data")) {
            arguments.putSerializable("single_data", intent.getSerializableExtra("single_data"));
        }
        DataFragment dataFragment = new DataFragment();
        dataFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_run_data, dataFragment)
                .replace(R.id.fl_run_pace, new PaceFragment())
                .commitNow();

        mPresenter = new RunPresenter(this);
        mPresenter.observe(this);
        mPresenter.registerCallback();
        if (isRestore) {
            mPresenter.restore();
        } else {
            String taskId = utaskId != null ? utaskId : intent.getStringExtra("task");
            int expendType;
            if (utaskId != null) {
                expendType = RunModel.ExtendType.RUN_PLAN;
            } else if (intent.hasExtra("route_id")) {
                expendType = RunModel.ExtendType.ROUTE_NAVIGATION;
            } else {
                expendType = RunModel.ExtendType.NORMAL;
            }
            mPresenter.prepare(mRunType, taskId, expendType);
            mPresenter.start();
        }
        mPresenter.getData();
    }

    private void bindListener() {
        mRunControlView.setOtherListener(this);
    }

    /**
     * 运动页不显示标题栏
     */
    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start: {
                RunModel runModel = mPresenter.getRunModel();
                if (runModel != null && RunModel.RunState.PAUSE == runModel.runState) {
                    mPresenter.resume();
                } else {
                    mPresenter.start();
                }
            }
            break;
            case R.id.btn_pause:
                mPresenter.pause();
                break;
            case R.id.btn_stop:
                stopRun();
                break;
            case R.id.img_camera:
                toCamera();
                break;
            case R.id.img_map:
                showMap();
                break;
            case R.id.img_map_back:
                mMapLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_listen:
            case R.id.iv_to_station:
                RunRadioStationActivity.launch(this, mRunType);
                break;
            default:
                break;
        }
    }

    /**
     * 运动中拍照：照片按本次运动的 runId 存下，运动结果页按它读取并上传
     */
    private void toCamera() {
        RunModel runModel = mPresenter.getRunModel();
        if (runModel == null) {
            return;
        }
        CameraDateReq cameraDateReq = new CameraDateReq();
        Location location = SPLocationManager.get().getLocationViewModel().getCurrentLocation();
        if (location != null) {
            cameraDateReq.setLon(location.getLongitude());
            cameraDateReq.setLat(location.getLatitude());
        }
        cameraDateReq.setNowTime(SportUtils.toDate1(System.currentTimeMillis()));
        cameraDateReq.setDistance(SportUtils.toKMUnits(runModel.mileage));
        CameraUploadManager picMger = new CameraUploadManager();
        picMger.init(runModel.runId);
        Intent cameraIntent = new Intent(this, CameraActivity2.class);
        cameraIntent.putExtra(CameraActivity2.CAMERA_LIST, GsonTool.toString(picMger.getFiles()));
        cameraIntent.putExtra(CameraActivity2.CAMERA_MAX, 9);
        cameraIntent.putExtra(CameraActivity2.CAMERA_DATE, cameraDateReq);
        cameraIntent.putExtra(CameraActivity2.CAMERA_DIRECTORY, StaticVariable.CacheFilePath);
        cameraIntent.putExtra(CameraActivity2.CAMERA_RUNID, runModel.runId);
        startActivity(cameraIntent);
    }

    /**
     * 运动中的地图盖在运动页上，返回键收起
     */
    private void showMap() {
        if (mMapLayout == null) {
            mMapLayout = new MotionMapLayout(this);
            mMapLayout.findViewById(R.id.img_map_back).setOnClickListener(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(mMapLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mMapLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 结束运动并打开本次运动的结果（本地记录）；不足10米的运动确认后丢弃
     */
    private void stopRun() {
        RunModel runModel = mPresenter.getRunModel();
        if (runModel != null && runModel.mileage < 10) {
            showDistanceDialog(runModel);
            return;
        }
        mPresenter.stop(true);
        if (runModel != null) {
            Intent resultIntent = new Intent(this, RunModel.RunType.TYPE_RUN_INDOOR == runModel.runType
                    ? IndoorRunResultActivity.class : MotionResultActivity.class);
            resultIntent.putExtra("isLocal", true);
            resultIntent.putExtra("only_num", runModel.runId);
            resultIntent.putExtra("run_type", runModel.runType);
            resultIntent.putExtra("isFormSubmit", true);
            startActivity(resultIntent);
        }
        RunManager.get().release();
        finish();
    }

    /**
     * 距离过短：确认后结束运动，删除本次运动的记录与照片
     */
    private void showDistanceDialog(final RunModel runModel) {
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                mPresenter.stop(false);
                RunDao runDao = RunDataRepository.getRunDao();
                runDao.deleteRunModel(runModel.runId);
                runDao.deleteDistanceModels(runModel.runId);
                runDao.deleteTimeModels(runModel.runId);
                CameraUploadManager picMger = new CameraUploadManager();
                picMger.init(runModel.runId);
                picMger.clearFiles();
                RunManager.get().release();
                finish();
            }

            @Override
            public void onCancel() {
            }
        }).setContentText(getString(RunModel.RunType.TYPE_RUN_INDOOR == runModel.runType
                ? R.string.indoor_run_short : R.string.outdoor_run_short)).show();
    }

    @Override
    public void showRunStateView(int runState) {
        mRunControlView.changeRunState(runState);
    }

    @Override
    public void updateGpsState(GpsState gpsState) {
        if (gpsState == null || RunModel.RunType.TYPE_RUN_INDOOR == mRunType) {
            mGpsStateTv.setVisibility(View.GONE);
            return;
        }
        mGpsStateTv.setVisibility(View.VISIBLE);
        switch (gpsState) {
            case CLOSED:
                mGpsStateTv.setText(R.string.run_gps_state_closed);
                break;
            case BAD:
                mGpsStateTv.setText(R.string.run_gps_state_bad);
                break;
            case COMMON:
                mGpsStateTv.setText(R.string.run_gps_state_common);
                break;
            case GOOD:
            case EXCELLENT:
                mGpsStateTv.setText(R.string.run_gps_state_good);
                break;
            default:
                mGpsStateTv.setText(R.string.run_gps_state_searching);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRunControlView.updateMusicInfo();
        if (mMapLayout != null) {
            mMapLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mMapLayout != null) {
            mMapLayout.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mMapLayout != null) {
            mMapLayout.onStop();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // 地图打开时返回先收起地图
        if (mMapLayout != null && mMapLayout.getVisibility() == View.VISIBLE) {
            mMapLayout.setVisibility(View.GONE);
        } else if (RunManager.get().isRunningOrPause()) {
            // 运动中返回时保留运动，页面退到后台
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unregisterCallback();
        }
        super.onDestroy();
    }
}
