/*
 * Callback that receives the non-null LatLon of a click on the map.
 */
package com.midaza.lbs.maplayout;

import android.support.annotation.NonNull;

import com.midaza.lbs.model.LatLon;

public interface OnMapClickListener {
	void onMapClicked(@NonNull LatLon latLon);
}
