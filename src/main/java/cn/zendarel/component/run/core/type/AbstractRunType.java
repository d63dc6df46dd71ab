package cn.zendarel.component.run.core.type;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;

import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.core.MessageSender;
import cn.zendarel.component.run.core.RunConfiguration;
import cn.zendarel.component.run.core.data.KilometerData;
import cn.zendarel.component.run.core.data.MinuteData;
import cn.zendarel.component.run.core.data.SingleTargetData;
import cn.zendarel.component.run.core.data.TenSecondData;
import cn.zendarel.component.run.core.type.algorithm.SegmentationAlgorithm;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.tool.helper.RunVoiceHelper;
import cn.zendarel.component.run.tool.helper.broadcaster.RunBroadcaster;
import cn.zendarel.component.run.tool.util.CalorieUtils;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;

import com.milelio.shanpao.core.service.StepManager;

/**
 * 运动类型基类：运动状态（准备、开始、暂停、恢复、结束、恢复现场），每秒计时，
 * 里程、步数与分段数据的累计。子类处理各自的数据来源（GPS、计步器）。
 * 所有数据处理在同一个运动线程中依次执行。
 */
public abstract class AbstractRunType {
    // 计步器处理间隔
    private static final long STEP_UPDATE_PERIOD = 5000;

    RunModel mRunModel;
    // 计步器当日步数
    StepInfo mStepInfo;
    // 步幅，单位：米
    double mStepLength;
    RunDao mRunDao;
    MessageSender mMessageSender;
    MinuteData mMinuteData;
    TenSecondData mTenSecondData;
    KilometerData mKilometerData;
    SingleTargetData mSingleTargetData;
    // 正在结束运动
    volatile boolean mIsFinishing;

    private SegmentationAlgorithm mSegmentationAlgorithm;
    private RunBroadcaster mRunBroadcaster;
    private RunVoiceHelper mRunVoiceHelper;
    private HandlerThread mRunThread;
    private Handler mRunHandler;
    private boolean mIsTiming;
    // 上一次里程更新时间
    private long mLastMileageTime;

    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsTiming) {
                return;
            }
            onTimer();
            mRunHandler.postDelayed(this, RunConfiguration.getTimerPeriod());
        }
    };

    AbstractRunType() {
        mStepInfo = StepManager.getStepInfo();
        mStepLength = RunUtils.getStepLength();
        mRunDao = RunDataRepository.getRunDao();
        mMessageSender = new MessageSender();
        mRunThread = new HandlerThread("run-" + getRunType());
        mRunThread.start();
        mRunHandler = new Handler(mRunThread.getLooper());
    }

    /**
     * @return 跑步类型
     */
    abstract int getRunType();

    /**
     * 每一秒定时（运动中与暂停时）
     */
    abstract void onTimeChanged();

    /**
     * 运动中每秒定时
     */
    abstract void onTimeChangedWhenRunning();

    /**
     * 添加计步器产生的里程
     */
    abstract void addStepMileage(long step, long timeSpace, boolean needTransform);

    /**
     * 暂停或结束前计算统计缓存数据
     */
    abstract void calculateCacheData();

    /**
     * 判断在当前平均速度下是否合法
     */
    abstract boolean checkSpeed(double avgSpeed);

    /**
     * @return 实时速度的最大值（米/秒）
     */
    abstract double getMaxActualSpeed();

    @Nullable
    public MessageSender getMessageSender() {
        return mMessageSender;
    }

    /**
     * 在运动线程中执行
     */
    void postRunnable(Runnable runnable) {
        mRunHandler.post(runnable);
    }

    /**
     * @return true 暂停状态
     */
    boolean isPausing() {
        return mRunModel != null && 3 == mRunModel.runState;
    }

    /**
     * 运动准备：没有未完成的运动时创建运动数据模型
     */
    public void prepare(String taskId, int expendType) {
        mRunModel = RunManager.get().getRunModel();
        if (mRunModel == null || mRunModel.runState == 0 || mRunModel.runState == 4) {
            mRunModel = RunManager.get().createRunModel(getRunType(), expendType, mStepInfo, taskId);
            mRunModel.save();
        }
        mMinuteData = new MinuteData(getRunBroadcaster(), mMessageSender);
        mKilometerData = new KilometerData(getRunBroadcaster(), mMessageSender);
        mSingleTargetData = new SingleTargetData();
        mSegmentationAlgorithm = new SegmentationAlgorithm();
        if (mRunVoiceHelper == null) {
            mRunVoiceHelper = new RunVoiceHelper(getRunType());
        }
    }

    public void start() {
        long now = System.currentTimeMillis();
        mRunModel.runState = 1;
        mRunModel.addTimeNode(1);
        mRunModel.startTime = now;
        mRunModel.currentTime = now;
        mRunModel.lastCalculateTime = now;
        mRunModel.stepUpdateTime = now;
        mRunModel.lastStep = mStepInfo.step;
        mLastMileageTime = now;
        mRunModel.save();
        getRunBroadcaster().playStart();
        mMessageSender.sendRunState();
        startTimer();
    }

    /**
     * @param pointResume true 恢复现场后继续运动
     */
    public void resume(boolean pointResume) {
        if (!pointResume && isPausing()) {
            long now = System.currentTimeMillis();
            mRunModel.runState = 2;
            mRunModel.addTimeNode(2);
            mRunModel.currentTime = now;
            // 暂停期间不计时、不计步
            mRunModel.lastCalculateTime = now;
            mRunModel.stepUpdateTime = now;
            mRunModel.lastStep = mStepInfo.step;
            mLastMileageTime = now;
            mRunModel.save();
            getRunBroadcaster().playResume();
        }
        mMessageSender.sendRunState();
        startTimer();
    }

    /**
     * @param pointPause true 恢复现场时处于暂停状态
     */
    public void pause(boolean pointPause) {
        if (!pointPause && (1 == mRunModel.runState || 2 == mRunModel.runState)) {
            calculateTime();
            dealPedometer(true);
            mRunModel.runState = 3;
            mRunModel.addTimeNode(3);
            calculateCacheData();
            mRunModel.saveTime = System.currentTimeMillis();
            mRunModel.save();
            getRunBroadcaster().playPause();
        }
        mMessageSender.sendRunState();
        startTimer();
    }

    /**
     * @param finishSport 是否上传运动数据
     */
    public void stop(boolean finishSport) {
        mIsFinishing = true;
        stopTimer();
        if (mRunModel == null) {
            return;
        }
        if (1 == mRunModel.runState || 2 == mRunModel.runState) {
            calculateTime();
            dealPedometer(true);
        }
        calculateCacheData();
        if (mKilometerData != null) {
            mKilometerData.addTailDistance();
        }
        mRunModel.runState = 4;
        mRunModel.addTimeNode(4);
        mRunModel.averageSpeed = RunUtils.getAverageSpeed(mRunModel.getDuration(), mRunModel.mileage);
        mRunModel.calorie = CalorieUtils.getCalorieByType(getRunType(), mRunModel.getDuration(), mRunModel.mileage);
        // 不上传时标记为已处理，不再作为未上传记录
        mRunModel.hasUpload = !finishSport;
        mRunModel.saveTime = System.currentTimeMillis();
        mRunModel.save();
        getRunBroadcaster().playStop();
        mMessageSender.sendRunState();
        mIsFinishing = false;
    }

    /**
     * 恢复被杀掉的运动：重新读取保存的模型，从现在开始计时
     */
    public void restore() {
        mRunModel = RunManager.get().getRunModel();
        mRunModel.currentTime = System.currentTimeMillis();
        mLastMileageTime = mRunModel.currentTime;
        if (3 != mRunModel.runState) {
            mRunModel.lastCalculateTime = mRunModel.currentTime;
        }
        mSingleTargetData.checkData(getRunType());
    }

    /**
     * 检查运动状态：计时停止时重新开始
     */
    public void checkRun() {
        if (mRunModel != null && !mIsTiming
                && (1 == mRunModel.runState || 2 == mRunModel.runState || 3 == mRunModel.runState)) {
            startTimer();
        }
    }

    public void release() {
        stopTimer();
        if (mRunVoiceHelper != null) {
            mRunVoiceHelper.release();
            mRunVoiceHelper = null;
        }
        mRunThread.quitSafely();
    }

    /**
     * 处理计步器步数：每隔 {@link #STEP_UPDATE_PERIOD} 或强制时计算增量
     *
     * @param force 强制处理
     */
    void dealPedometer(boolean force) {
        long now = System.currentTimeMillis();
        long timeSpace = now - mRunModel.stepUpdateTime;
        if (!force && timeSpace < STEP_UPDATE_PERIOD) {
            return;
        }
        long incrementStep = getIncrementStep(mRunModel.lastStep);
        mRunModel.lastStep = mStepInfo.step;
        mRunModel.stepUpdateTime = now;
        if (incrementStep > 0) {
            addStepMileage(incrementStep, timeSpace, force);
        }
    }

    /**
     * @param lastStep 上次的计步器步数
     * @return 计步器从 lastStep 起增加的步数；跨天时加上前一天的剩余步数
     */
    long getIncrementStep(long lastStep) {
        long step = mStepInfo.step;
        if (step >= lastStep) {
            return step - lastStep;
        }
        if (mStepInfo.preDayStep >= lastStep) {
            return mStepInfo.preDayStep - lastStep + step;
        }
        return step;
    }

    /**
     * 增加里程
     *
     * @param distance       增量里程，单位：米
     * @param step           增量步数
     * @param isSegmentation 增量时间较长，按时间片补算分段数据
     * @param needSave       立即保存运动模型
     */
    void addMileage(double distance, long step, boolean isSegmentation, boolean needSave) {
        long now = System.currentTimeMillis();
        if (isSegmentation && mSegmentationAlgorithm != null) {
            long incrementTime = now - mRunModel.lastCalculateTime;
            mRunModel.duration = mRunModel.getDuration() + incrementTime;
            mRunModel.currentTime = now;
            mRunModel.step += step;
            mSegmentationAlgorithm.mileageSegmentation(incrementTime, distance, step, mRunModel,
                    mKilometerData, mMinuteData, mTenSecondData, mSingleTargetData);
            mRunModel.lastCalculateTime = now;
        } else {
            mRunModel.mileage += distance;
            mRunModel.step += step;
            if (mKilometerData != null) {
                mKilometerData.createDistanceModel(true, true);
            }
            if (mSingleTargetData != null) {
                mSingleTargetData.onMileageChanged(getRunType());
            }
        }
        // 实时速度
        long timeSpace = now - mLastMileageTime;
        if (timeSpace > 0 && distance > 0) {
            double actualSpeed = distance * 1000 / timeSpace;
            if (actualSpeed <= getMaxActualSpeed()) {
                mRunModel.actualSpeed = actualSpeed;
                if (actualSpeed > mRunModel.actualMaxSpeed) {
                    mRunModel.actualMaxSpeed = actualSpeed;
                }
            }
        }
        mLastMileageTime = now;
        mRunModel.averageSpeed = RunUtils.getAverageSpeed(mRunModel.getDuration(), mRunModel.mileage);
        mRunModel.calorie = CalorieUtils.getCalorieByType(getRunType(), mRunModel.getDuration(), mRunModel.mileage);
        if (needSave) {
            mRunModel.saveTime = now;
            mRunModel.save();
        }
        mMessageSender.sendMileage();
    }

    /**
     * 累计运动时长到当前时间
     */
    private void calculateTime() {
        long now = System.currentTimeMillis();
        if (now > mRunModel.lastCalculateTime) {
            mRunModel.duration = mRunModel.getDuration() + (now - mRunModel.lastCalculateTime);
        }
        mRunModel.lastCalculateTime = now;
        mRunModel.currentTime = now;
    }

    /**
     * 运动线程中的每秒计时
     */
    private void onTimer() {
        if (mRunModel == null) {
            return;
        }
        switch (mRunModel.runState) {
            case 1:
            case 2:
                calculateTime();
                onTimeChanged();
                onTimeChangedWhenRunning();
                mSingleTargetData.onTimeChanged(getRunType());
                mRunModel.calorie = CalorieUtils.getCalorieByType(getRunType(), mRunModel.getDuration(), mRunModel.mileage);
                mRunModel.saveTime = mRunModel.currentTime;
                mRunModel.save();
                mMessageSender.sendDuration();
                break;
            case 3:
                mRunModel.currentTime = System.currentTimeMillis();
                onTimeChanged();
                break;
            default:
                break;
        }
    }

    private RunBroadcaster getRunBroadcaster() {
        if (mRunBroadcaster == null) {
            mRunBroadcaster = new RunBroadcaster(getRunType());
            mRunBroadcaster.setExpendType(mRunModel.extendType);
        }
        return mRunBroadcaster;
    }

    private void startTimer() {
        if (mIsTiming) {
            return;
        }
        mIsTiming = true;
        mRunHandler.postDelayed(mTimerRunnable, RunConfiguration.getTimerPeriod());
    }

    private void stopTimer() {
        mIsTiming = false;
        mRunHandler.removeCallbacks(mTimerRunnable);
    }
}
