/*
 * A serializable subclass of AMapLocation. Its copy constructor copies the fields of a source
 * AMapLocation through setters and fixes two flags to set values. clone() builds its copy through
 * that same constructor, so a clone gets those same flag values. toString() hands off to
 * LocationUtils for a readable dump.
 */
package cn.zendarel.component.location.entity;

import android.location.Location;
import android.support.annotation.NonNull;

import cn.zendarel.component.location.tool.util.LocationUtils;
import cn.zendarel.library.base.util.SLog;

import com.amap.api.location.AMapLocation;

import java.io.Serializable;

/**
 * @Description 封装自AMapLocation
 */

public class SPLocation extends AMapLocation implements Serializable {

    public SPLocation(String provider) {
        super(provider);
    }

    public SPLocation(Location l) {
        super(l);
    }

    /**
     * super(l) receives the same source. The setters below then copy each listed field from l
     * explicitly, so these fields do not depend on what the superclass constructor carries over.
     */
    public SPLocation(@NonNull AMapLocation l) {
        super(l);
        setAltitude(l.getAltitude());
        setAdCode(l.getAdCode());
        setAddress(l.getAddress());
        setAoiName(l.getAoiName());
        setBuildingId(l.getBuildingId());
        setCity(l.getCity());
        setCityCode(l.getCityCode());
        setCountry(l.getCountry());
        setDistrict(l.getDistrict());
        setErrorCode(l.getErrorCode());
        setErrorInfo(l.getErrorInfo());
        setFloor(l.getFloor());
        // fixLastLocation is always set to false and offset to true, whatever values the source
        // had.
        setFixLastLocation(false);
        setOffset(true);
        setLocationDetail(l.getLocationDetail());
        setLocationType(l.getLocationType());
        setMock(l.isMock());
        setNumber(l.getStreetNum());
        setPoiName(l.getPoiName());
        setProvince(l.getProvince());
        setRoad(l.getRoad());
        setSatellites(l.getSatellites());
        setGpsAccuracyStatus(l.getGpsAccuracyStatus());
        setStreet(l.getStreet());
        setDescription(l.getDescription());
        setExtras(l.getExtras());
        // The quality report is copied only when the source has one. A null report leaves this
        // instance's own value in place.
        if (l.getLocationQualityReport() != null) {
            setLocationQualityReport(l.getLocationQualityReport());
        }
    }

    @Override
    public SPLocation clone() {
        // The object that super.clone() returns is not used. If that call throws, the Throwable is
        // logged and the method carries on.
        try {
            super.clone();
        } catch (Throwable e) {
            SLog.e(e);
        }
        // The copy constructor gives the copy the same forced fixLastLocation=false and
        // offset=true as any other SPLocation built from an AMapLocation.
        SPLocation loc = new SPLocation(this);
        // If any setter throws, the Throwable is logged and the partly filled copy is still
        // returned.
        try {
            loc.setAdCode(getAdCode());
            loc.setAddress(getAddress());
            loc.setAoiName(getAoiName());
            loc.setBuildingId(getBuildingId());
            loc.setCity(getCity());
            loc.setCityCode(getCityCode());
            loc.setCountry(getCountry());
            loc.setDistrict(getDistrict());
            loc.setErrorCode(getErrorCode());
            loc.setErrorInfo(getErrorInfo());
            loc.setFloor(getFloor());
            loc.setFixLastLocation(false);
            loc.setOffset(true);
            loc.setLocationDetail(getLocationDetail());
            loc.setLocationType(getLocationType());
            loc.setMock(isMock());
            loc.setNumber(getStreetNum());
            loc.setPoiName(getPoiName());
            loc.setProvince(getProvince());
            loc.setRoad(getRoad());
            loc.setSatellites(getSatellites());
            loc.setGpsAccuracyStatus(getGpsAccuracyStatus());
            loc.setStreet(getStreet());
            loc.setDescription(getDescription());
            loc.setExtras(getExtras());
            if (getLocationQualityReport() != null) {
                loc.setLocationQualityReport(getLocationQualityReport());
            }
        } catch (Throwable e) {
            SLog.e(e);
        }

        return loc;
    }

    @Override
    public String toString() {
        // The AMapLocation overload of LocationUtils.toString is picked because it is more
        // specific than the Location one. Its output therefore includes the type, gpsState and
        // errorCode fields.
        return LocationUtils.toString(this);
    }
}
