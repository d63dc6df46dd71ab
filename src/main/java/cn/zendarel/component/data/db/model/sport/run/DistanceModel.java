/*
 * Record of one distance split in a run: its run id, kind, index, timing, distance and position,
 * stored through DistanceModel_Table.
 */
package cn.zendarel.component.data.db.model.sport.run;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 记录公里与阶段分钟数
 */
public class DistanceModel extends BaseModel {
    public static final int TYPE_KILOMETER = 0;           // 公里跑

    public long id;

    public String runId;

    public int type;

    public int number;

    public long currentTime;

    public double usedTime;             // 公里用时

    public long duration;

    public double mileage;              // 单位：米

    public double latitude;

    public double longitude;

    public double altitude;
}
