/*
 * Runs a single exercise session and answers run-state queries as the RunService. Start, pause,
 * stop and the other lifecycle calls go to a RunWrapper created on first use, while the session
 * data lives in a RunModel that is either built by createRunModel or loaded from the copy saved
 * for the current user id. release drops both, so the next call makes a fresh wrapper and reloads
 * the saved model. Listeners are kept in a shared callback list.
 */
package cn.zendarel.component.run;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.sport.RunService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.contract.RunCallback;
import cn.zendarel.component.run.core.RunWrapper;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跑步管理
 */
public class RunManager implements RunService {

    /**
     * checkRun uses a null wrapper to mean no session is active in this process.
     */
    private RunWrapper mRunWrapper;
    // 运动数据模型
    private RunModel mRunModel;
    /**
     * Copy-on-write, so code that iterates getRunCallbacks is not disturbed when callbacks are
     * registered or removed during that iteration.
     */
    private List<RunCallback> mRunCallbacks = new CopyOnWriteArrayList<>();

    public static RunManager get() {
        // Assumes the registered run service is this class; any other implementation makes the
        // cast throw ClassCastException.
        return (RunManager) SPService.getRunService();
    }

    /**
     * 运动准备
     */
    public void prepare(int runType, @Nullable String taskId, int expendType) {
        // Like the other lifecycle calls, this creates the wrapper first if release or a fresh
        // start left none.
        getRunWrapper().prepare(runType, taskId, expendType);
    }

    /**
     * 开始运动
     */
    public void start() {
        getRunWrapper().start();
    }

    /**
     * 运动恢复
     */
    public void resume() {
        getRunWrapper().resume();
    }

    /**
     * 运动暂停
     */
    public void pause() {
        getRunWrapper().pause();
    }

    /**
     * 结束运动
     *
     * @param isUpload 是否上传运动数据
     */
    public void stop(boolean isUpload) {
        getRunWrapper().stop(isUpload);
    }

    /**
     * 释放运动实例和数据模型
     */
    public void release() {
        if (mRunWrapper != null) {
            mRunWrapper.release();
            mRunWrapper = null;
        }
        // With the model cleared, the next getRunModel reloads whatever copy is saved for the
        // user.
        mRunModel = null;
    }

    /**
     * 恢复运动
     */
    public void restore() {
        getRunWrapper().restore();
    }

    /**
     * 检测运动：有运动实例时交给实例检测，
     * 没有运动实例且在运动中或暂停时恢复运动。
     */
    public void checkRun() {
        if (mRunWrapper != null) {
            mRunWrapper.checkRun();
        } else {
            // This call may load the saved model. A state of 1, 2 or 3 restores the session, and
            // restore creates the wrapper.
            if (isRunningOrPause()) {
                restore();
            }
        }
    }

    private RunWrapper getRunWrapper() {
        if (mRunWrapper == null) {
            mRunWrapper = new RunWrapper();
        }
        return mRunWrapper;
    }

    /**
     * 创建模型
     */
    public RunModel createRunModel(int runType, int expendType, @NonNull StepInfo stepInfo, @Nullable String taskId) {
        String runId = PhoneUtils.getTid();
        UserInfo user = UserInfo.get();
        long currentTimeMillis = System.currentTimeMillis();
        mRunModel = new RunModel();
        mRunModel.runId = runId;
        mRunModel.userId = user.getUser_id();
        mRunModel.runType = runType;
        mRunModel.extendType = expendType;
        // A null taskId leaves the model's default value in place.
        if (taskId != null) {
            mRunModel.taskId = taskId;
        }
        mRunModel.isGuest = SPService.getUserService().isVisitor();
        // 数据
        mRunModel.runState = 0;
        mRunModel.hasUpload = false;
        mRunModel.addTimeNode(0);
        mRunModel.mileage = 0;
        mRunModel.duration = 0;
        mRunModel.step = 0L;
        // The pedometer total is kept as the baseline while step starts at 0. For example, a
        // reading of 5000 gives lastStep 5000 and step 0.
        mRunModel.lastStep = stepInfo.step;
        mRunModel.startTime = currentTimeMillis;
        mRunModel.stepUpdateTime = currentTimeMillis;
        mRunModel.lastCalculateTime = currentTimeMillis;
        return mRunModel;
    }

    /**
     * 获取模型，没有时读取本地保存的模型
     */
    @Nullable
    public RunModel getRunModel() {
        if (mRunModel == null) {
            // Returns null when nothing is saved, and the lookup is repeated on each later call
            // until a model exists.
            mRunModel = getSavedRunModel();
        }
        return mRunModel;
    }

    /**
     * 是否正在运动中
     */
    @Override
    public boolean isRunning() {
        RunModel model = getRunModel();
        return model != null && (model.runState == 1
                || model.runState == 2);
    }

    @Override
    public String getRunId() {
        // Like getRunType and getRunState, this reads the field directly without loading the saved
        // model, so it returns null until a model has been created or loaded.
        return mRunModel != null ? mRunModel.runId : null;
    }

    /**
     * 运动类型
     *
     * @return 没有运动时返回 -1
     */
    public int getRunType() {
        return mRunModel != null ? mRunModel.runType : -1;
    }

    /**
     * 运动状态
     *
     * @return 没有运动时返回 4
     */
    public int getRunState() {
        return mRunModel != null ? mRunModel.runState : 4;
    }

    /**
     * 获取保存在本地的跑步数据模型
     *
     * @return model or null
     */
    private RunModel getSavedRunModel() {
        long uid = UserInfo.get().getUser_id();
        return RunDataRepository.getRunDao().getRunModel(uid);
    }

    /**
     * 是否在运动中或暂停
     */
    @Override
    public boolean isRunningOrPause() {
        RunModel model = getRunModel();
        return model != null && (model.runState == 1
                || model.runState == 2
                || model.runState == 3);
    }

    public List<RunCallback> getRunCallbacks() {
        return mRunCallbacks;
    }

    public void registerRunCallback(@NonNull RunCallback runCallback) {
        // A callback equal to one already registered is ignored, so each listener is notified
        // once.
        if (mRunCallbacks.contains(runCallback)) {
            return;
        }
        mRunCallbacks.add(runCallback);
    }

    public void unregisterRunCallback(@NonNull RunCallback runCallback) {
        // Unregistering a callback that was never registered does nothing.
        if (mRunCallbacks.contains(runCallback)) {
            mRunCallbacks.remove(runCallback);
        }
    }
}
