/*
 * Builds one-line text dumps of location objects. It has one overload for android Location and a
 * more detailed one for AMapLocation.
 */
package cn.zendarel.component.location.tool.util;

import android.location.Location;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;

public class LocationUtils {
    /**
     * A null argument gives an empty string rather than throwing.
     */
    public static String toString(@Nullable Location l){
        if (l == null){
            return "";
        }
        return "NativeLocation :[provider:"+l.getProvider()
                + ",accuracy:"+l.getAccuracy()
                + ",speed:"+l.getSpeed()
                + ",latitude:"+l.getLatitude()
                + ",longitude:"+l.getLongitude()
                + ",altitude:"+l.getAltitude()
                + ",bearing:"+l.getBearing()
                + ",time:"+l.getTime()+"]";
    }

    /**
     * Subclasses of AMapLocation, such as SPLocation, resolve to this overload. It adds the type,
     * gpsState and errorCode fields, and null again gives an empty string.
     */
    public static String toString(@Nullable AMapLocation l){
        if (l == null){
            return "";
        }
        return "AMapLocation :[provider:"+l.getProvider()
                + ",type:"+ l.getLocationType()
                + ",accuracy:"+l.getAccuracy()
                + ",speed:"+l.getSpeed()
                + ",latitude:"+l.getLatitude()
                + ",longitude:"+l.getLongitude()
                + ",altitude:"+l.getAltitude()
                + ",bearing:"+l.getBearing()
                + ",time:"+l.getTime()
                + ",gpsState:"+l.getGpsAccuracyStatus()
                + ",errorCode:"+ l.getErrorCode()+"]";
    }
}
