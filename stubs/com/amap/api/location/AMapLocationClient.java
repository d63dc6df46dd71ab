// Stand-in for the AMap location SDK (com.amap.api.location): positions come from
// android.location.LocationManager, so a run can be fed positions (e.g. under Robolectric); the
// address of a fix (when the option asks for it) comes from android.location.Geocoder, or, when no
// geocoder answers, province and city from the nearest provincial capital / large city within 100 km.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hands on the fixes of android.location.LocationManager (GPS, and the network provider unless
 * the mode is Device_Sensors) as AMapLocation. Without the location permission the listener gets
 * an AMapLocation with error code 12.
 */
public class AMapLocationClient {

    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        LocationManager manager = manager();
        stopUpdates(manager);
        try {
            List<String> providers = manager.getAllProviders();
            long interval = option.isOnceLocation() ? 0 : option.getInterval();
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (providers.contains(provider) && !(LocationManager.NETWORK_PROVIDER.equals(provider)
                        && option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors)) {
                    manager.requestLocationUpdates(provider, interval, 0f, systemListener, Looper.getMainLooper());
                    requested = true;
                }
            }
            started = true;
            if (!requested) {
                fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location provider");
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
    }

    public void stopLocation() {
        stopUpdates(manager());
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void stopUpdates(LocationManager manager) {
        if (started) {
            manager.removeUpdates(systemListener);
            started = false;
        }
    }

    private void fail(int code, String info) {
        AMapLocation failure = new AMapLocation("lbs");
        failure.setErrorCode(code);
        failure.setErrorInfo(info);
        failure.setLocationDetail(info);
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(failure);
        }
    }

    /** Fills the address fields from the fix's coordinates; without a geocoder answer, the nearest listed city gives province and city. */
    private void fillAddress(AMapLocation aMapLocation) {
        if (!Geocoder.isPresent()) {
            fillNearestCity(aMapLocation);
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                fillNearestCity(aMapLocation);
                return;
            }
            Address address = found.get(0);
            aMapLocation.setCountry(orEmpty(address.getCountryName()));
            aMapLocation.setProvince(orEmpty(address.getAdminArea()));
            aMapLocation.setCity(orEmpty(address.getLocality()));
            aMapLocation.setDistrict(orEmpty(address.getSubLocality()));
            aMapLocation.setStreet(orEmpty(address.getThoroughfare()));
            aMapLocation.setAddress(orEmpty(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null));
        } catch (IOException | IllegalArgumentException e) {
            fillNearestCity(aMapLocation);
        }
    }

    /** Province, city, latitude, longitude of the municipalities, provincial capitals and a few large cities. */
    private static final String[][] CITIES = {
            {"北京市", "北京市", "39.904", "116.407"}, {"天津市", "天津市", "39.084", "117.201"},
            {"上海市", "上海市", "31.230", "121.474"}, {"重庆市", "重庆市", "29.563", "106.551"},
            {"河北省", "石家庄市", "38.042", "114.515"}, {"山西省", "太原市", "37.870", "112.549"},
            {"内蒙古自治区", "呼和浩特市", "40.842", "111.749"}, {"辽宁省", "沈阳市", "41.806", "123.432"},
            {"辽宁省", "大连市", "38.914", "121.615"}, {"吉林省", "长春市", "43.817", "125.324"},
            {"黑龙江省", "哈尔滨市", "45.803", "126.535"}, {"江苏省", "南京市", "32.060", "118.797"},
            {"江苏省", "苏州市", "31.299", "120.585"}, {"浙江省", "杭州市", "30.274", "120.155"},
            {"浙江省", "宁波市", "29.868", "121.544"}, {"安徽省", "合肥市", "31.821", "117.227"},
            {"福建省", "福州市", "26.075", "119.296"}, {"福建省", "厦门市", "24.480", "118.089"},
            {"江西省", "南昌市", "28.682", "115.858"}, {"山东省", "济南市", "36.651", "117.120"},
            {"山东省", "青岛市", "36.067", "120.383"}, {"河南省", "郑州市", "34.746", "113.625"},
            {"湖北省", "武汉市", "30.593", "114.305"}, {"湖南省", "长沙市", "28.228", "112.939"},
            {"广东省", "广州市", "23.129", "113.264"}, {"广东省", "深圳市", "22.543", "114.058"},
            {"广西壮族自治区", "南宁市", "22.817", "108.366"}, {"海南省", "海口市", "20.044", "110.199"},
            {"四川省", "成都市", "30.573", "104.066"}, {"贵州省", "贵阳市", "26.647", "106.630"},
            {"云南省", "昆明市", "25.038", "102.718"}, {"西藏自治区", "拉萨市", "29.652", "91.172"},
            {"陕西省", "西安市", "34.341", "108.940"}, {"甘肃省", "兰州市", "36.061", "103.834"},
            {"青海省", "西宁市", "36.617", "101.778"}, {"宁夏回族自治区", "银川市", "38.487", "106.231"},
            {"新疆维吾尔自治区", "乌鲁木齐市", "43.825", "87.617"},
    };

    private static final float NEAREST_CITY_RANGE_METRES = 100000f;

    /** Province and city of the nearest listed city within 100 km; none beyond that. */
    private static void fillNearestCity(AMapLocation aMapLocation) {
        String[] nearest = null;
        float nearestDistance = NEAREST_CITY_RANGE_METRES;
        float[] distance = new float[1];
        for (String[] city : CITIES) {
            Location.distanceBetween(aMapLocation.getLatitude(), aMapLocation.getLongitude(),
                    Double.parseDouble(city[2]), Double.parseDouble(city[3]), distance);
            if (distance[0] <= nearestDistance) {
                nearestDistance = distance[0];
                nearest = city;
            }
        }
        if (nearest != null) {
            aMapLocation.setCountry("中国");
            aMapLocation.setProvince(nearest[0]);
            aMapLocation.setCity(nearest[1]);
        }
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    private void deliver(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location);
        aMapLocation.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (location.getExtras() != null) {
            aMapLocation.setSatellites(location.getExtras().getInt("satellites", 0));
        }
        if (option.isNeedAddress()) {
            fillAddress(aMapLocation);
        }
        lastLocation = aMapLocation;
        if (option.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(aMapLocation);
        }
    }
}
