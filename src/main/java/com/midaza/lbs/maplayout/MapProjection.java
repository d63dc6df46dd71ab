/*
 * Converts between LatLon and screen Point in both directions, either of which may be null, and
 * reports a centre LatLon and a per-pixel scale.
 */
package com.midaza.lbs.maplayout;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.midaza.lbs.model.LatLon;

public interface MapProjection {
	LatLon getCenterLatLon();
	
	@Nullable Point toScreenLocation(@NonNull LatLon latLon);
	
	@Nullable LatLon fromScreenLocation(Point point);
	
	float getScalePerPixel();
}
