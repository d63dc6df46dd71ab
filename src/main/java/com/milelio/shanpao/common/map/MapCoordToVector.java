/*
 * Maps latitude/longitude points onto a pixel grid of fixed width and height that covers a
 * rectangular area. The constructor projects the area's corners to Mercator metres and keeps those
 * as the bounds. getVectorPoint projects each input point the same way, rejects points outside the
 * bounds, and scales the rest linearly into the grid, flipping y so that the top edge becomes row
 * 0.
 */
package com.milelio.shanpao.common.map;

import android.graphics.Point;

/**
 * <p>前言：根据（经纬度范围）I -> (地图宽度，地图高度)II的映射</p>
 * <p>原理：WGS84(经度,纬度) I-》Mercator坐标系（支持经纬度范围）II</p>
 */
public class MapCoordToVector {
    class MillerCoord {
        public double x;
        public double y;
    }

    class MercatorCoord {
        public double x;
        public double y;
    }

    /**
     * After construction the four bound fields hold Mercator metres, not degrees, because
     * initMiller overwrites the raw constructor values.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private double mTopLat = 0.0;
    private double mBottomLat = 0.0;
    private double mLeftLon = 0.0;
    private double mRightLon = 0.0;

    /**
     * @param width     map width
     * @param height    map height
     * @param topLat    the top of map latitude coordinate
     * @param bottomLat the bottom of map latitude coordinate
     * @param leftLon   the left of map longitude coordinate
     * @param rightLon  the right of map longitude coordinate
     */
    public MapCoordToVector(int width, int height, double topLat, double bottomLat, double leftLon, double rightLon) {
        mWidth = width;
        mHeight = height;
        mTopLat = topLat;
        mBottomLat = bottomLat;
        mLeftLon = leftLon;
        mRightLon = rightLon;
        initMiller(topLat, bottomLat, leftLon, rightLon);
    }

    /**
     * WGS84 coordinate to Miller projection coordinate
     */
    private MillerCoord wgs84ToMiller(double lat, double lon) {
        MillerCoord millerCoord = new MillerCoord();
        double widht = 40095342.79004721;
        double hight = widht / 2.0;
        double mill = 2.3;
        double x = lon * 3.141592653589793D / 180.0;
        double y = lat * 3.141592653589793D / 180.0;
        y = 1.25D * Math.log(Math.tan(0.4D * y + 0.7853981633974483D));
        millerCoord.x = widht / 2.0 + widht / (2.0 * 3.141592653589793D) * x;
        millerCoord.y = hight / 2.0 - hight / (2.0 * mill) * y;
        return millerCoord;
    }

    private MercatorCoord wgs84ToMercator(double lat, double lon) {
        MercatorCoord mercatorCoord = new MercatorCoord();
        // Spherical Mercator: x grows linearly with longitude, and y with the log of
        // tan((90+lat)/2 degrees), both scaled by the same factor; for example, longitude 180
        // gives x 20037508.34 and latitude 0 gives y 0, since tan(45 degrees) is 1.
        double x = lon * 20037508.34 / 180;
        double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);
        y = y * 20037508.34 / 180;

        mercatorCoord.x = x;
        mercatorCoord.y = y;
        return mercatorCoord;
    }

    /**
     * The top-left corner supplies the left and top bounds and the bottom-right corner supplies
     * the right and bottom bounds, so topLat must be north of bottomLat and leftLon west of
     * rightLon, or no point passes the range checks.
     */
    private void initMiller(double topLat, double bottomLat, double leftLon, double rightLon) {
        MercatorCoord coord1 = wgs84ToMercator(topLat, leftLon);
        MercatorCoord coord2 = wgs84ToMercator(bottomLat, rightLon);
        mLeftLon = coord1.x;
        mTopLat = coord1.y;
        mRightLon = coord2.x;
        mBottomLat = coord2.y;
    }

    private boolean isValidLat(double lat) {
        return (lat >= mBottomLat && lat <= mTopLat);
    }

    private boolean isValidLon(double lon) {
        return (lon >= mLeftLon && lon <= mRightLon);
    }

    /**
     * Scales oldValue's offset from min to a share of size and truncates toward zero; for example,
     * min 0, max 100, value 25 and size 400 give 100. An empty or inverted range returns 0.
     */
    private int getRatioValue(final double oldValue, final double min, final double max
            , final int size) {
        int ret = 0;
        final double srcSize = max - min;
        final double srcLen = oldValue - min;
        if (srcSize > 0) {
            ret = (int) (size * (srcLen / srcSize));
        }
        return ret;
    }

    /**
     * 坐标转换，输入经纬度 -> 输出Vector坐标
     */
    public boolean getVectorPoint(final double lat, final double lon, Point point) {
        MercatorCoord millerCoord = wgs84ToMercator(lat, lon);
        // A null point, or a position outside the bounds, leaves point untouched and returns
        // false.
        if (point != null && isValidLat(millerCoord.y) && isValidLon(millerCoord.x)) {
            point.x = getRatioValue(millerCoord.x, mLeftLon, mRightLon, mWidth);
            // Mercator y grows northward while screen rows grow downward, so the offset from the
            // bottom is subtracted from mHeight: a point on the bottom bound lands on row mHeight,
            // and one on the top bound lands on row 0.
            point.y = mHeight - getRatioValue(millerCoord.y, mBottomLat, mTopLat, mHeight);
            return true;
        } else {
            return false;
        }
    }
}
