package cn.zendarel.component.data.db.model.sport.run;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 轨迹点: one located point of a run, stored through TrackPointModel_Table.
 */
public class TrackPointModel extends BaseModel {

    public long id;

    public String runId;

    /** When the point was stored (ms). */
    public long recordTime;

    public int type;

    /** The point starts a new segment of the track. */
    public boolean isFirst;

    public boolean isRunning;

    public double latitude;

    public double longitude;

    public double altitude;

    public float accuracy;

    public float speed;

    public float bearing;

    public String provider;

    /** When the point was located (ms). */
    public long time;

    public long step;
}
