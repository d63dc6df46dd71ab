/*
 * Base for map backends that keeps the current location: setLocation runs the point through
 * getCoordConverter, stores it, then hands it to the subclass through onLocationChanged.
 */
package com.midaza.lbs.maplayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.midaza.lbs.model.LatLon;

public abstract class AbstractMapInterfaces implements MapInterfaces {
	private LatLon currLocation;
	
	@Override
	public void customEvent(String key){}
	
	@Override
	public final void setLocation(@NonNull LatLon latLon) {
		getCoordConverter().convert(latLon);
		// After the first call one LatLon object is reused, so a subclass holding it sees later
		// updates.
		if(currLocation == null)
			currLocation = new LatLon(latLon);
		else
			currLocation.set(latLon);
		onLocationChanged(currLocation);
	}
	
	@Override
	@Nullable
	public final LatLon getLocation() {
		return currLocation;
	}
	
	protected abstract void onLocationChanged(LatLon currLocation);
}
