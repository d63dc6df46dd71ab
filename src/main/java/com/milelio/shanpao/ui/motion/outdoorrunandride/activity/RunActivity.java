package com.milelio.shanpao.ui.motion.outdoorrunandride.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.run.RunManager;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunControlView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.RunContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.fragment.DataFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.fragment.PaceFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.presenter.RunPresenter;

/**
 * 户外跑、骑行、健走与室内跑的运动页：准备并开始运动（或恢复未结束的运动），
 * 暂停、继续、结束，结束后打开运动结果
 */
public class RunActivity extends BaseActivity implements RunContract.View, View.OnClickListener {

    private RunContract.Presenter mPresenter;
    private RunControlView mRunControlView;
    private TextView mGpsStateTv;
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

    @Override
    protected void initView() {
        mGpsStateTv = (TextView) findViewById(R.id.tv_run_gps_state);
        mRunControlView = (RunControlView) findViewById(R.id.run_control_view);
    }

    @Override
    protected void initData() {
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

    @Override
    protected void bindListener() {
        mRunControlView.setOtherListener(this);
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
            default:
                break;
        }
    }

    /**
     * 结束运动并打开本次运动的结果（本地记录）
     */
    private void stopRun() {
        RunModel runModel = mPresenter.getRunModel();
        mPresenter.stop(true);
        if (runModel != null) {
            Intent resultIntent = new Intent(this, RunModel.RunType.TYPE_RUN_INDOOR == runModel.runType
                    ? IndoorRunResultActivity.class : MotionResultActivity.class);
            resultIntent.putExtra("isLocal", true);
            resultIntent.putExtra("only_num", runModel.runId);
            resultIntent.putExtra("motion_id", runModel.runId);
            resultIntent.putExtra("run_type", runModel.runType);
            resultIntent.putExtra("isFormSubmit", true);
            startActivity(resultIntent);
        }
        RunManager.get().release();
        finish();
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
    public void onBackPressed() {
        // 运动中返回时保留运动，页面退到后台
        if (RunManager.get().isRunningOrPause()) {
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
