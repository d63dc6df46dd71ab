/*
 * Coordinate conversion hook for single points and whole camera edges; both methods return
 * nothing.
 */
package com.midaza.lbs.maplayout;

import com.midaza.lbs.model.LatLon;

public interface CoordConverter {
	void convert(LatLon latLon);
	
	void convert(CameraEdge edge);
}
