/*
 * Keeps a five-slot sliding window of track points and releases the middle one once it passes a
 * turn test. filter(p) drops a point closer than 10 (in distanceTo units) to the newest stored
 * one, stores or shifts it in, and once the window is full returns slot 2 unless the turn there is
 * sharp and its neighbours are not both near-straight.
 */
package com.milelio.shanpao.core.sport.utils;

import com.milelio.shanpao.core.sport.bean.SportRecordPoint;

public class SportFilter {
	SportRecordPoint[] mList = new SportRecordPoint[5];
	int currentPoint;
	int errorPoint;

	public boolean filter(SportRecordPoint[] list) {
		// The window gives no verdict until slot 4 is filled, so the first four accepted points
		// each yield null.
		if (mList[list.length - 1] == null) {
			return false;
		}
		if (isAcute(1, 2, 3)) {
			if (isLine(0, 1, 2) && isLine(2, 3, 4)) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	private static final double ACUTE_RADIAN = Math.PI / 6;

	public SportRecordPoint filter(SportRecordPoint p) {
		/**
		 * 距离太短，表示停下来了
		 */
		int n = -1;
		// n stays -1 once every slot of the window is filled.
		for (int i = 0; i < mList.length; i++) {
			if (mList[i] == null) {
				n = i;
				break;
			}
		}
		if (n != 0) {
			// Compares with the newest point, which is the slot before the first empty one, or
			// slot 4 when full; an empty window (n == 0) skips the check.
			double d = p.distanceTo(mList[n > 0 ? n - 1 : mList.length - 1]);
			if (d < 10) {
				return null;
			}
		}
		if (n == -1) {
			moveList(mList, p);
		} else {
			mList[n] = p;
		}
		// The returned point is slot 2, so output lags input by two accepted points.
		if (filter(mList)) {
			return mList[2];
		}
		return null;
	}

	/**
	 * Slots 0 to 2 must be non-null. A sharp angle at slot 1 sets errorPoint to 1 and yields null;
	 * otherwise slot 0 is returned.
	 */
	public SportRecordPoint filter3() {
		SportRecordPoint point = null;
		if (isAcute(0, 1, 2)) {
			errorPoint = 1;
		} else {
			errorPoint = -1;
			point = mList[0];
		}
		return point;
	}

	public SportRecordPoint filter4() {
		SportRecordPoint point = null;
		if (errorPoint >= 0) {

		}
		if (isAcute(1, 2, 3)) {
			errorPoint = 2;
		} else {
			errorPoint = -1;
			point = mList[2];
		}
		return point;
	}

	private void moveList(SportRecordPoint[] list, SportRecordPoint p) {
		System.arraycopy(list, 1, list, 0, list.length - 1);
		list[list.length - 1] = p;
	}

	private double getRadian(int i, int j, int k) {
		SportRecordPoint p1 = mList[i];
		SportRecordPoint p2 = mList[j];
		SportRecordPoint p3 = mList[k];
		// The angle at p2 between the legs to p1 and to p3: PI on a straight line, near 0 on a
		// turn back.
		double a1 = Math.atan2(p1.getLatitude() - p2.getLatitude(), p1.getLongitude() - p2.getLongitude());
		double a3 = Math.atan2(p3.getLatitude() - p2.getLatitude(), p3.getLongitude() - p2.getLongitude());
		double d = Math.abs(a1 - a3);
		// Folds the difference into 0..PI: headings of 170 and -170 degrees give 340, which
		// becomes 20.
		return d > Math.PI ? 2 * Math.PI - d : d;
	}

	private boolean isAcute(int i, int j, int k) {
		return getRadian(i, j, k) < ACUTE_RADIAN;
	}

	private boolean isLine(int i, int j, int k) {
		// 2.094 rad is about 120 degrees.
		return getRadian(i, j, k) > 2.0943951023931953;
	}
}
