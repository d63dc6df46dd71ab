package cn.zendarel.component.data.db.model.sport.run;

import android.location.Location;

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

    /**
     * Takes the fix's position, accuracy, motion and time; recordTime is the moment it is taken.
     */
    public void setLocation(Location location) {
        recordTime = System.currentTimeMillis();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        bearing = location.getBearing();
        provider = location.getProvider();
        time = location.getTime();
    }

    /**
     * The point as a fix again: position, accuracy, motion, provider and time.
     */
    public Location toLocation() {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setTime(time);
        return location;
    }
}
