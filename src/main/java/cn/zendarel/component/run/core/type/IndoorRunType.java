package cn.zendarel.component.run.core.type;

import cn.zendarel.component.run.core.data.TenSecondData;
import cn.zendarel.component.run.tool.util.RunUtils;

/**
 * 室内跑：没有定位，里程由计步器步数乘以步幅得出
 */
public class IndoorRunType extends AbstractRunType {

    @Override
    int getRunType() {
        return 3;
    }

    @Override
    public void prepare(String taskId, int expendType) {
        super.prepare(taskId, expendType);
        mTenSecondData = new TenSecondData();
    }

    @Override
    void onTimeChanged() {
        // 室内跑没有定位需要检查
    }

    @Override
    void onTimeChangedWhenRunning() {
        dealPedometer(false);
        mMinuteData.onTimeChanged(false);
        mTenSecondData.onTimeChanged(false);
    }

    /**
     * 步数转换为里程，平均速度不合法时丢弃
     */
    @Override
    void addStepMileage(long step, long timeSpace, boolean needTransform) {
        double distance = step * mStepLength;
        RunUtils.printRunLog("indoor add step mileage : " + distance);
        if (0 < distance && checkSpeed((distance * 1000) / timeSpace)) {
            addMileage(distance, step, false, needTransform);
        }
    }

    @Override
    void calculateCacheData() {
        // 室内跑没有缓存的定位点
    }

    @Override
    boolean checkSpeed(double avgSpeed) {
        return 7.0 >= avgSpeed;
    }

    @Override
    double getMaxActualSpeed() {
        return 11.11;
    }

    @Override
    public void restore() {
        super.restore();
        if (3 != mRunModel.runState) {
            // 被杀期间的步数按计步器补上
            dealPedometer(true);
        }
    }
}
