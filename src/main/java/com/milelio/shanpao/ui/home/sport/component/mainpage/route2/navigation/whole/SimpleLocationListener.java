package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole;

import android.location.LocationListener;
import android.os.Bundle;

/**
 * A LocationListener whose callbacks do nothing, so a user overrides only the ones it needs
 * (GpsRequestor only wants onLocationChanged).
 */
public abstract class SimpleLocationListener implements LocationListener {

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
