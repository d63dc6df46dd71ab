/*
 * Holds one recorded track point of a run: coordinates, a time in seconds, altitude and two small
 * integer codes, with table and column names given through annotations. Speed and colour compare
 * the point with the previous one. They measure the distance with Location.distanceBetween and
 * divide it by the difference in seconds. Colour then maps that speed onto a hue.
 */
package com.milelio.shanpao.db.SqlManage.Model;

import android.graphics.Color;
import android.location.Location;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "RunPathsExt")
public class RunPathsExt implements Serializable,
		Comparable<RunPathsExt> {

	@ID
	@COLUMN(name = "id")
	private int id;

	@COLUMN(name = "run_id")
	private String run_id;
	@COLUMN(name = "lat")
	private double lat;
	@COLUMN(name = "lon")
	private double lon;

	@COLUMN(name = "time")
	private long time;

	@COLUMN(name = "a")
	private double altitude;
	@COLUMN(name = "s")
	private int s;
	@COLUMN(name = "t")
	private int t;

	public void setId(int id) {
		this.id = id;
	}

	public void setRun_id(String run_id) {
		this.run_id = run_id;
	}

	public RunPathsExt() {

	}

	/**
	 * Converts the millisecond timestamp to whole seconds, so 1500999 becomes 1500. The speed and
	 * colour methods depend on this to yield metres per second. s starts at 0 and t takes the
	 * type.
	 */
	public RunPathsExt(String runId, double latitude, double longitude,
			long currTimestamp, double altitude, int type) {
		this.setRun_id(runId);
		this.setLat(latitude);
		this.setLon(longitude);
		this.setTime(currTimestamp / 1000);// 开始时间记录秒即可
		this.setA(altitude);
		this.setS(0);
		this.setT(type);
	}

	/**
	 * Stores the timestamp unchanged and puts gpsStatus in s. t keeps its default of 0.
	 */
	public RunPathsExt(int id, String run_id, double accuracy, double latitude,
			double longitude, long timestamp, double altitude, int gpsStatus,
			int smallStatus, long limitStatus, double speed) {
		this.id = id;
		this.run_id = run_id;
		this.lat = latitude;
		this.lon = longitude;
		this.time = timestamp;
		this.altitude = altitude;
		this.s = gpsStatus;
	}

	public double getA() {
		return altitude;
	}

	public void setA(double altitude) {
		this.altitude = altitude;
	}

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getT() {
		return t;
	}

	public void setT(int t) {
		this.t = t;
	}

	/**
	 * Reports every pair as equal, so a stable sort such as Collections.sort leaves points in
	 * their existing order.
	 */
	@Override
	public int compareTo(RunPathsExt another) {
		return 0;
	}

	/**
	 * 色相 0.00 红 0.30 绿
	 */
	public int getColor(RunPathsExt preRunPaths) {
		// Speed is capped at 5 m/s. Then p = (5 - speed) / 5 * 0.3, with a floor of 0.03, and hue
		// = 360 * p. Standing still gives hue 108, 2.5 m/s gives 54, and 5 m/s or more gives 10.8.
		// Equal timestamps count as speed 0. preRunPaths must not be null.
		float results[] = new float[2];
		Location.distanceBetween(this.lat, this.lon, preRunPaths.lat,
				preRunPaths.lon, results);
		float speed = this.time == preRunPaths.time ? 0
				: results[0] / (float) (this.time - preRunPaths.time);
		float avg_speed = 5;
		if (speed > avg_speed) {
			speed = avg_speed;
		}
		float p = ((avg_speed - speed) / avg_speed) * 0.3f;
		if (p < 0.03) {
			p = 0.03f;
		}
		int color = Color.HSVToColor(new float[] { 360 * p, 1, 1 });
		return color;
	}

	/**
	 * Returns metres per second. It returns 0 when there is no previous point or when the gap in
	 * whole seconds is zero or negative.
	 */
	public double getSpeed(RunPathsExt preRunPaths) {
		double speed = 0;
		if (preRunPaths == null)
			return speed;
		float results[] = new float[2];
		Location.distanceBetween(this.lat, this.lon, preRunPaths.lat,
				preRunPaths.lon, results);
		// time为秒,speed单位为米/秒
		if (!(this.time - preRunPaths.time < 0.01d)) {

			speed = results[0] / (this.time - preRunPaths.time);
		}
		return speed;
	}

	/**
	 * 色相 0.00 红 0.30 绿
	 *
	 * @param avg_speed
	 *            上限速度
	 */
	public int getColor(RunPathsExt preRunPaths, double avg_speed, double limit) {
		// Same mapping as the two-argument version, but avg_speed is the cap. The cap falls back
		// to 5.5 when avg_speed or limit is not positive or avg_speed does not exceed limit. With
		// avg_speed 8, limit 3 and 4 m/s, p = 0.15 and the hue is 54.
		double a_avg_speed = 5.5;
		if (avg_speed <= 0 || limit <= 0 || avg_speed <= limit) {
			avg_speed = a_avg_speed;
		}

		float results[] = new float[2];
		Location.distanceBetween(this.lat, this.lon, preRunPaths.lat,
				preRunPaths.lon, results);
		double speed = this.time == preRunPaths.time ? 0
				: (double) results[0] / (double) (this.time - preRunPaths.time);

		if (speed > avg_speed) {
			speed = avg_speed;
		}
		double p = ((avg_speed - speed) / avg_speed) * 0.3f;
		if (p < 0.03) {
			p = 0.03f;
		}
		int color = Color.HSVToColor(new float[] { (float) p * 360, 1, 1 });
		return color;
	}

	/**
	 * The codes run from 0 to 16, each used once but declared out of numeric order, so a new code
	 * needs 17 or more.
	 */
	public static final int TYPE_INVAILD = 0;
	public static final int TYPE_VAILD = 1;
	public static final int TYPE_HAS_BATTER_LOCATION = 2;
	public static final int TYPE_DISTANCE_TOO_SHORT = 3;
	public static final int TYPE_ACCURACY_TOO_LARGE = 4;
	public static final int TYPE_FIRST_LOCATION = 5;
    /**
     * "DISTANCE_TOO_LARGE"
     */
    public static final int TYPE_DISTANCE_TOO_LARGE = 12;
	/**
	 * sdk定位是"not_in_GPS"，网络定位是"in_network"
	 */
	public static final int TYPE_NOT_GPS = 6;
	public static final int TYPE_NOT_PLAY = 7;
	public static final int TYPE_STOP = 8;
	public static final int TYPE_READY = 9;
	public static final int TYPE_NO_MOVEMENT = 10;
	public static final int TYPE_MANUAL_PAUSE = 11;
    public static final int TYPE_INVAILID_SPEED = 14;
	/**
	 * 过滤第一次定位，认为第一次定位距离间隔太远
	 */
	public static final int TYPE_TOO_MANY_TIME = 13;
	/**
	 * 判定初次定位个数失败，无效,首次定位的前n(n>1)个GPS有无效数据
	 */
	public static final int TYPE_FIRST_GPS_COUNT_INVAILD = 15;
	/**
	 * 判定初次定位过滤失败，无效,过滤同上，无效后续置为无效
	 */
	public static final int TYPE_FIRST_GPS_FILTER_INVAILD = 16;

}
