/*
 * Holds one time slice of a run, linked to it by runId, with position, altitude, pace, step,
 * distance and heart-rate readings; type tells a 10-second slice (1) from a one-minute slice (0),
 * so a fresh instance defaults to the one-minute kind, and clone gives a field-by-field copy.
 */
package cn.zendarel.component.data.db.model.sport.run;

import cn.zendarel.library.base.util.SLog;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 时间片（每10s一存，每1min一存）
 */
public class TimeModel extends BaseModel implements Cloneable{

    ///////////////////////////////本地数据///////////////////////////////
    public static final int TYPE_SECOND_TEN = 1; // 10s型
    public static final int TYPE_MINUTE_ONE = 0; // 1min型

    /**
     * Row key, filled in by the table adapter after an insert; 0 until the row is saved.
     */
    public long id;

    public String runId;//运动ID

    public int type;//片的类型

    public double averageAltitude;//海拔高度（m）

    public int cadence;//步频（步/min）

    public double strideLength;//步幅

    public double speed;//速度

    public int number;//第几段

    public double incrementDistance; //间隔期内距离差(m)

    public long step;//步数

    public double stepLength;//步长

    public long duration;//持续时长

    public double mileage;//截止当前距离

    public long currentTime;//当前时间戳

    public double latitude; //纬度

    public double longitude;//经度

    public double altitude;//海拔

    public long heartRate;

    /**
     * Builds the copy with new and assigns each of the 18 fields by hand; the result of
     * super.clone is not used, and any error it raises is only logged. A field added to this class
     * must also be copied here, or the copy keeps the default value.
     */
    @Override
    public TimeModel clone() {
        try {
            super.clone();
        } catch (Throwable throwable) {
            SLog.e(throwable);
        }
        TimeModel newTimeModel = new TimeModel();
        newTimeModel.id = id;
        newTimeModel.runId = runId;
        newTimeModel.type = type;
        newTimeModel.averageAltitude = averageAltitude;
        newTimeModel.cadence = cadence;
        newTimeModel.strideLength = strideLength;
        newTimeModel.speed = speed;
        newTimeModel.number = number;
        newTimeModel.incrementDistance = incrementDistance;
        newTimeModel.step = step;
        newTimeModel.stepLength = stepLength;
        newTimeModel.duration = duration;
        newTimeModel.mileage = mileage;
        newTimeModel.currentTime = currentTime;
        newTimeModel.latitude = latitude;
        newTimeModel.longitude = longitude;
        newTimeModel.altitude = altitude;
        newTimeModel.heartRate = heartRate;
        return newTimeModel;
    }
}
