/*
 * Common map contract shared by MapLayout and every MapImplement: lifecycle events, click and
 * touch listeners, the current location, and non-null access to the converter, canvas, projection
 * and cameraman.
 */
package com.midaza.lbs.maplayout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.midaza.lbs.model.LatLon;

interface MapInterfaces {
	/**
	 * 自定义事件接口
	 * @param key 键值
	 */
	void customEvent(String key);
	
	void onLifeCycle(int event, Bundle bundle);
	
	void setOnMapClickListener(@Nullable OnMapClickListener listener);
	
	void setOnMapTouchListener(@Nullable OnMapTouchListener listener);
	
	void setLocation(@NonNull LatLon latLon);
	
	@Nullable LatLon getLocation();
	
	@NonNull CoordConverter getCoordConverter();
	
	@NonNull MapCanvas getMapCanvas();
	
	@NonNull MapProjection getMapProjection();
	
	@NonNull MapCameraman getMapCameraman();
}
