/*
 * Cycling variant of the outdoor run with run type 2 and a looser speed limit. It turns off every
 * pedometer path, so mileage comes only from GPS.
 */
package cn.zendarel.component.run.core.type;

/**
 * 骑行
 */

public class RidingType extends OutdoorRunType{

    @Override
    int getRunType() {
        return 2;
    }

    @Override
    boolean checkSpeed(double avgSpeed) {
        // Allows average speeds of up to 15 per second.
        return 15.0 >= avgSpeed;
    }

    @Override
    void onTimeChanged() {
        // 骑行不恢复计步器
    }

    @Override
    void dealPedometer(boolean force) {
        // 骑行不计算计步器运动
    }

    @Override
    void addStepMileage(long step, long timeSpace, boolean needTransform) {
        // 骑行不添加计步器里程
    }

    @Override
    double getMaxActualSpeed() {
        return 66.66;
    }

    @Override
    public void restore() {
        super.restore();
    }
}
