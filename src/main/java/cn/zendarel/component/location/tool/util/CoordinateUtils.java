/*
 * Converts latitude/longitude pairs between WGS84, GCJ02, BD09 and a 4490 system. wgs84ToGcj02 is
 * the core forward transform and is built on transformLat and transformLon. gcj02ToWgs84 inverts
 * it by fixed-point iteration, because the forward formula has no closed-form inverse. BD09
 * conversions go through GCJ02, and 4490 conversions go through WGS84 using a constant offset. All
 * members are static and share only the constants, and the list variants overwrite the coordinates
 * of the Location objects they are given.
 */
package cn.zendarel.component.location.tool.util;

import android.location.Location;
import android.support.annotation.NonNull;

import cn.zendarel.component.location.entity.SimpleCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * WGS84即地球坐标系
 * GCJ02即火星坐标系
 * BD09即百度坐标系
 */
public class CoordinateUtils {
    private static final double EARTH_SEMI_MAJOR = 6378245.0;
    private static final double EARTH_SEMI_MINOR = 6356863.01793915;

    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double FLATTENING = 0.00335233;
    private static final double SEMI_MINOR_AXIS = 6356863.01793915;
    /**
     * Used in the forward transform to build 1 - e²·sin²(lat). That factor changes the degree
     * scale with latitude.
     */
    private static final double ECCENTRICITY_SQUARED = 0.006715935917023638;


    /**
     * WGS84 to GCJ02
     *
     * @param wgs84Lat
     * @param wgs84Lng
     * @return GCJ02 国内的火星坐标系
     */
    public static SimpleCoordinate wgs84ToGcj02(double wgs84Lat, double wgs84Lng) {
        // Points inside the isOutOfChina box are shifted by an offset that depends on their
        // position. Points outside it pass through unchanged.
        double lat = wgs84Lat;
        double lng = wgs84Lng;
        // For example, (10.0, 150.0) has a longitude above 137.8347, so it is returned as is.
        if (isOutOfChina(lat, lng)) {
            return new SimpleCoordinate(lat, lng);
        }

        // Both offset polynomials are evaluated relative to the reference point (35, 105): x = lng
        // - 105 and y = lat - 35.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLon(lng - 105.0, lat - 35.0);

        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        // This turns the raw offsets into degrees. The latitude divisor uses magic^1.5, and the
        // longitude divisor uses sqrt(magic)·cos(lat). As a result, the same raw offset becomes a
        // larger longitude shift the farther the point is from the equator.
        dLat = (dLat * 180.0) / (6335409.115316924 / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (EARTH_SEMI_MAJOR / sqrtMagic * Math.cos(radLat) * Math.PI);

        return new SimpleCoordinate(lat + dLat, lng + dLng);
    }

    /**
     * Applies the wgs84ToGcj02 formula to each Location, without the isOutOfChina test. Each
     * Location is updated in place, and the same instances are returned in a new list.
     */
    public static List<Location> wgs84ToGcj02List(List<Location> locations) {
        List<Location> newLocations = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            Location location = locations.get(i);
            double lat = location.getLatitude();
            double lng = location.getLongitude();

            double dLat = transformLat(lng - 105.0, lat - 35.0);
            double dLng = transformLon(lng - 105.0, lat - 35.0);

            double radLat = lat / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
            double sqrtMagic = Math.sqrt(magic);

            dLat = (dLat * 180.0) / (6335409.115316924 / (magic * sqrtMagic) * Math.PI);
            dLng = (dLng * 180.0) / (EARTH_SEMI_MAJOR / sqrtMagic * Math.cos(radLat) * Math.PI);

            location.setLatitude(lat + dLat);
            location.setLongitude(lng + dLng);
            newLocations.add(location);
        }
        return newLocations;
    }

    /**
     * GCJ02 to WGS84
     *
     * @param gcj02Lat
     * @param gcj02Lng
     * @return 国际general的wgs84 gps坐标
     */
    public static SimpleCoordinate gcj02ToWgs84(double gcj02Lat, double gcj02Lng) {
        SimpleCoordinate gcjPoint = new SimpleCoordinate(gcj02Lat, gcj02Lng);
        // The first guess for the WGS84 point is the GCJ02 point itself.
        SimpleCoordinate startPoint = new SimpleCoordinate(gcjPoint);
        SimpleCoordinate gpsPoint = wgs84ToGcj02(startPoint.latitude, startPoint.longitude);
        // Correction step: new guess = guess - (forward(guess) - target). Outside the isOutOfChina
        // box, forward(guess) equals the guess, so the correction is zero and the input comes back
        // after one evaluation.
        SimpleCoordinate fixPoint = startPoint.subtract(gpsPoint.subtract(gcjPoint));
        // The loop runs until the larger of the two component changes between guesses drops below
        // 1e-6 degrees.
        while (maxAbsDiff(fixPoint, startPoint) >= 1e-06) {
            startPoint = fixPoint;
            gpsPoint = wgs84ToGcj02(startPoint.latitude, startPoint.longitude);
            fixPoint = startPoint.subtract(gpsPoint.subtract(gcjPoint));
        }
        return fixPoint;
    }

    /**
     * Runs the same iteration as gcj02ToWgs84 for each point. It writes the result into that
     * Location and returns the same instances in a new list.
     */
    public static List<Location> gcj02ToWgs84List(@NonNull List<Location> locations) {

        List<Location> newLocations = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            Location location = locations.get(i);
            double gcj02Lat = location.getLatitude();
            double gcj02Lng = location.getLongitude();
            SimpleCoordinate gcjPoint = new SimpleCoordinate(gcj02Lat, gcj02Lng);
            SimpleCoordinate startPoint = new SimpleCoordinate(gcjPoint);
            SimpleCoordinate gpsPoint = wgs84ToGcj02(startPoint.latitude, startPoint.longitude);
            SimpleCoordinate fixPoint = startPoint.subtract(gpsPoint.subtract(gcjPoint));
            while (maxAbsDiff(fixPoint, startPoint) >= 1e-06) {
                startPoint = fixPoint;
                gpsPoint = wgs84ToGcj02(startPoint.latitude, startPoint.longitude);
                fixPoint = startPoint.subtract(gpsPoint.subtract(gcjPoint));
            }
            location.setLatitude(fixPoint.latitude);
            location.setLongitude(fixPoint.longitude);
            newLocations.add(location);
        }
        return newLocations;
    }

    /**
     * 高德 to 4490
     *
     * @param gcj02Lat
     * @param gcj02Lng
     * @return 4490 坐标
     */
    public static SimpleCoordinate gcj02ToWgs4490(double gcj02Lat, double gcj02Lng) {
        // First inverts GCJ02 iteratively to WGS84, then applies the constant 4490 offset.
        SimpleCoordinate wgs84 = gcj02ToWgs84(gcj02Lat,gcj02Lng);
        return wgs84To4490(wgs84.latitude, wgs84.longitude);
    }

    /**
     * GCJ-02 to BD-09
     *
     * @param gcjLat
     * @param gcjLng
     */

    public static SimpleCoordinate gcj02ToBd09(double gcjLat, double gcjLng) {

        // x is longitude and y is latitude. The point is turned into a radius z and angle theta,
        // each gets a small sine or cosine perturbation, and then fixed offsets are added. For
        // example, GCJ (0, 0) gives z = 0 and theta = 0.000003, so the result is BD (0.006,
        // 0.0065).
        double x = gcjLng, y = gcjLat;

        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);

        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);

        double bdLng = z * Math.cos(theta) + 0.0065;

        double bdLat = z * Math.sin(theta) + 0.006;

        return new SimpleCoordinate(bdLat, bdLng);

    }

    /**
     * BD-09 to GCJ-02
     *
     * @param bdLat
     * @param bdLng
     */
    public static SimpleCoordinate bd09ToGcj02(double bdLat, double bdLng) {

        // The fixed offsets are removed first, and then the perturbations are subtracted using the
        // shifted values. A GCJ to BD to GCJ round trip therefore lands close to the start, not
        // exactly on it.
        double x = bdLng - 0.0065, y = bdLat - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);

        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);

        double gcjLng = z * Math.cos(theta);

        double gcjLat = z * Math.sin(theta);

        return new SimpleCoordinate(gcjLat, gcjLng);
    }

    /**
     * WGS-84 to BD-09
     *
     * @param wgsLat
     * @param wgsLng
     */
    public static SimpleCoordinate wgs84ToBd09(double wgsLat, double wgsLng){
        // Forward chain: WGS84 to GCJ02, then GCJ02 to BD09.
        SimpleCoordinate point = wgs84ToGcj02(wgsLat,wgsLng);
        point = gcj02ToBd09(point.latitude,point.longitude);
        return point;
    }

    /**
     * BD-09 To WGS-84
     * @param bdLat
     * @param bdLng
     */
    public static SimpleCoordinate bd09ToWgs84(double bdLat, double bdLng){
        // Reverse chain. The GCJ02 to WGS84 step is the iterative one.
        SimpleCoordinate point = bd09ToGcj02(bdLat, bdLng);
        point = gcj02ToWgs84(point.latitude, point.longitude);
        return point;
    }

    /**
     * WGS84 to 4490
     *
     * @param wgsLat
     * @param wgsLng
     */
    public static SimpleCoordinate wgs84To4490(double wgsLat, double wgsLng){
        // The same offset is used everywhere, whatever the position. For example, (32.0, 118.8)
        // becomes (31.9997324, 118.799553).
        double lat = wgsLat, lng = wgsLng;
        double deltaLat = 0.0002676;
        double deltaLng = 0.000447;
        lat = lat - deltaLat;
        lng = lng - deltaLng;
        return new SimpleCoordinate(lat, lng);
    }

    /**
     * 4490 to WGS84
     *
     * @param wgsLat4490
     * @param wgsLng4490
     */
    public static SimpleCoordinate wgs4490ToWgs84(double wgsLat4490, double wgsLng4490) {
        // Adds back exactly the deltas that wgs84To4490 subtracts, so the pair round-trips apart
        // from floating-point rounding.
        double deltaLat = 0.0002676;
        double deltaLng = 0.000447;
        wgsLat4490 += deltaLat;
        wgsLng4490 += deltaLng;
        return new SimpleCoordinate(wgsLat4490, wgsLng4490);
    }

    /**
     * 4490 to BD-09
     *
     * @param wgs4490Lat
     * @param wgs4490Lng
     */
    public static SimpleCoordinate wgs4490ToBd09(double wgs4490Lat, double wgs4490Lng){

        // Goes 4490 to WGS84, then WGS84 to GCJ02 to BD09.
        SimpleCoordinate point = wgs4490ToWgs84(wgs4490Lat,wgs4490Lng);
        point = wgs84ToBd09(point.latitude,point.longitude);
        return point;
    }

    /**
     * BD-09 to 4490
     *
     * @param bdLat
     * @param bdLng
     */
    public static SimpleCoordinate bd09To4490(double bdLat, double bdLng){
        // Goes BD09 to GCJ02, then iteratively to WGS84, then subtracts the 4490 offset.
        SimpleCoordinate point = bd09ToWgs84(bdLat,bdLng);
        point = wgs84To4490(point.latitude,point.longitude);
        return point;
    }


    /**
     * Returns the largest absolute component of p1 - p2. For example, a difference of (0.000002,
     * -0.000005) gives 0.000005, which is what the 1e-6 stop test compares.
     */
    private static double maxAbsDiff(SimpleCoordinate p1, SimpleCoordinate p2) {
        SimpleCoordinate fix = p1.subtract(p2);
        double latDiff = Math.abs(fix.latitude);
        double lngDiff = Math.abs(fix.longitude);
        return latDiff > lngDiff ? latDiff : lngDiff;
    }

    /**
     * A polynomial plus three pairs of sine terms in the offsets x and y. sqrt(abs(x)) keeps the
     * value defined for x < 0, that is, longitudes below 105.
     */
    private static double transformLon(double x, double y) {
        double z = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        z += (20.0 * Math.sin(x * 6.0 * Math.PI) + 20.0 * Math.sin(x * 2.0 * Math.PI)) * 2.0 / 3.0;
        z += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        z += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x * Math.PI / 30.0)) * 2.0 / 3.0;
        return z;
    }

    /**
     * Has the same shape as transformLon but different coefficients. Its quadratic and second and
     * third sine groups are in y rather than x.
     */
    private static double transformLat(double x, double y) {
        double z = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        z += (20.0 * Math.sin(x * 6.0 * Math.PI) + 20.0 * Math.sin(x * 2.0 * Math.PI)) * 2.0 / 3.0;
        z += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        z += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return z;

    }

    /**
     * Check if coordinate is not in China
     *
     * @param wgsLat
     * @param wgsLng
     */
    private static boolean isOutOfChina(double wgsLat, double wgsLng) {
        // Returns true as soon as any one bound is crossed. Values exactly on a bound count as
        // inside.
        if (wgsLat < 0.8293 || wgsLat > 55.8271 || wgsLng < 72.004 || wgsLng > 137.8347) {
            return true;
        }
        return false;
    }

    public static boolean isInNanjing(double lat,double lng){

        // All four comparisons are strict, so a point lying exactly on an edge, such as lng
        // 118.125, returns false.
        if( 118.125 < lng && 119.53125 > lng && 31.11328125 < lat && 32.6953125 > lat){
            return true;
        }
        return false;
    }

}
