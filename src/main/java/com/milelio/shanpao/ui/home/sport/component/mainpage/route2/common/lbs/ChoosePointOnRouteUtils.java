/*
 * Snaps a tapped map position onto a route given as a list of LatLon vertices. Both public entry
 * points project the tap perpendicularly onto consecutive vertex pairs and keep only projections
 * that fall inside the pair's latitude/longitude box. They then return the candidate closest to
 * the tap, with a route vertex as fallback. calcNearestLatLon scans every segment, while
 * choosePoint scans only the segments within ten vertices of the nearest vertex. All distances
 * come from LbsUtils.calcDistance in metres.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.util.FloatUtils;

import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

public class ChoosePointOnRouteUtils {

    private ChoosePointOnRouteUtils() {

    }

    /**
     * Examines every segment of the route. The candidates are all in-segment projections from
     * getAllCos plus the single nearest vertex, so a result exists whenever points has at least
     * one element. The list from getAllCos is a fresh ArrayList, so appending to it leaves the
     * route untouched. Ties keep the earlier candidate because the comparison is strict.
     */
    public static LatLon calcNearestLatLon(List<LatLon> points, LatLon touchPoint) {
        LatLon result = null;
        float lowestDistance = -1;
        List<LatLon> finalPoints = getAllCos(points, touchPoint);
        finalPoints.add(getNearestPoint(points, touchPoint));
        for (LatLon point : finalPoints) {
            float currentDistance = LbsUtils.calcDistance(point, touchPoint);
            if (result == null || currentDistance < lowestDistance) {
                lowestDistance = currentDistance;
                result = point;
            }
        }
        return result;
    }

    /**
     * Linear scan for the vertex closest to touchPoint, with -1 serving as the nothing-seen-yet
     * marker. Returns null for an empty list, and the first of several equally near vertices.
     */
    private static LatLon getNearestPoint(List<LatLon> points, LatLon touchPoint) {
        LatLon result = null;
        float lowestDistance = -1;
        for (LatLon point : points) {
            float currentDistance = LbsUtils.calcDistance(touchPoint, point);
            if (FloatUtils.isEquals(lowestDistance, -1) || currentDistance < lowestDistance) {
                lowestDistance = currentDistance;
                result = point;
            }
        }
        return result;
    }

    /**
     * Walks consecutive vertex pairs (point0, point) and collects each perpendicular projection of
     * touchPoint that lies within the pair's bounds. For n vertices at most n - 1 projections
     * result, and fewer than two vertices give an empty list.
     */
    public static List<LatLon> getAllCos(List<LatLon> points, LatLon touchPoint) {
        LatLon point0 = null;
        List<LatLon> result = new ArrayList<>();
        for (LatLon point : points) {
            if (point0 != null) {
                LatLon cosPoint = calcCosPoint(point0, point, touchPoint);
                // 无法计算映射点时跳过，且保留上一个点作为线段起点
                if (Double.isNaN(cosPoint.getLat()) || Double.isNaN(cosPoint.getLon())) {
                    continue;
                }
                // A projection outside the box lies on the extension of the segment beyond an
                // endpoint, so it is dropped and that endpoint is left to the nearest-vertex
                // candidate.
                if (isOnLine(point0, point, cosPoint)) {
                    result.add(cosPoint);
                }
            }
            point0 = point;
        }
        return result;
    }

    /**
     * 将用户点击的点自动选择成精确坐标
     *
     * @param points      当前路线的GPS坐标集合，至少应该有2个点
     * @param userClickAt 用户点击的GPS坐标
     * @return 自动选择出来的精确坐标
     */
    public static LatLon choosePoint(@NonNull final List<LatLon> points, LatLon userClickAt) {
        // step 1: 在所有点中，找出最接近的点及其前后各10个点

        List<LatLon> finalPoints = calcNearestPointAndLeftRight(points, userClickAt);
        // Index 0 holds the nearest vertex on its own; the rest of the list is the window in route
        // order, which is why the loop below starts at index 1.
        LatLon nearestPoint = finalPoints.get(0);
        LatLon latLon0 = null;
        // step 2: 对所有的点按照两两一组的分组；分别求对应的垂直映射点(如果在其中一组中无法找到垂直映射点，则舍弃这组)
        // step 3: 在这些映射点中找出离用户点击的点最近的一个点（找不到则选择最接近的点）

        // step 2
        List<LatLon> cosList = new ArrayList<>();
        // Segments are consecutive entries of the list after its first element, which follow
        // consecutive route indices.
        for (LatLon latlon1 : finalPoints.subList(1, finalPoints.size())) {
            if (latLon0 != null) {
                // Arguments are (later vertex, earlier vertex); the projected point is the same
                // either way, only the fraction in calcCosPoint is measured from the other end.
                LatLon cosPoint = calcCosPoint(latlon1, latLon0, userClickAt);
                if (isOnLine(latlon1, latLon0, cosPoint)) {
                    cosList.add(cosPoint);
                }
            }
            latLon0 = latlon1;
        }
        // step 3
        LatLon bestPoint = null;
        float finalDistance = -1;
        for (LatLon cos : cosList) {
            float currentDistance = LbsUtils.calcDistance(cos, userClickAt);
            // The >= 0 test also fails for a NaN distance, so such a candidate is never chosen; -1
            // in finalDistance plays the same no-candidate-yet role as in getNearestPoint.
            if (currentDistance >= 0
                    && (FloatUtils.isEquals(finalDistance, -1) || currentDistance < finalDistance)) {
                finalDistance = currentDistance;
                bestPoint = cos;
            }
        }
        // No segment of the window held an in-bounds projection, e.g. a tap past the route's last
        // vertex whose projections all fall beyond their segments, so the nearest vertex is
        // returned instead.
        if (bestPoint == null) {
            bestPoint = nearestPoint;
        }
        return bestPoint;
    }


    /**
     * 找出GPS信息中最接近的一个点及其前后各10个点(如果前面或后面不够，就取有的点)
     *
     * @param points    路线
     * @param userClick 用户点击的点
     * @return 最接近的一个点及其前后各10个点
     */
    private static List<LatLon> calcNearestPointAndLeftRight(@NonNull List<LatLon> points, LatLon userClick) {
        // Fewer than two points cannot form a segment, so the call is rejected with an
        // IllegalArgumentException that has no message.
        if (points.size() < 2) {
            throw new IllegalArgumentException();
        }

        List<LatLon> result = new ArrayList<>();

        int index = -1;

        // 先找到最接近的一个点的序号
        int size = points.size();
        float shortestDistance = -1;
        for (int i = 0; i < size; i++) {
            LatLon currentPoint = points.get(i);
            float currentDistance = LbsUtils.calcDistance(userClick.getLat(), userClick.getLon(), currentPoint.getLat(), currentPoint.getLon());
            // index == -1 marks the first iteration; the strict < keeps the lowest index among
            // equally near vertices.
            if (index == -1 || currentDistance < shortestDistance) {
                shortestDistance = currentDistance;
                index = i;
            }
        }

        // 第一个点，一定是最接近的那个点
        LatLon first = points.get(index);
        result.add(first);

        // 向前寻找
        int leftSize = 10;
        int from = index;
        // After the nearest point, adds up to 10 points below index, the nearest point again and
        // up to 10 above it, all in ascending order. Example: 5 points with the nearest at index 1
        // gives [p1, p0, p1, p2, p3, p4].
        while (from > 0 && leftSize-- > 0) {
            // Inserting each earlier point at position 1 reverses the backward walk, so the left
            // part ends up in route order right after the nearest point.
            result.add(1, points.get(--from));
        }
        // The nearest point appears here a second time so that choosePoint forms both the segment
        // from its left neighbour and the segment to its right neighbour.
        result.add(first);
        // 向后寻找
        int rightSize = 10;
        int to = index;
        // Stops at the last index or after 10 points; rightSize-- > 0 tests before decrementing,
        // so the loop runs at most 10 times.
        while (to < size - 1 && rightSize-- > 0) {
            result.add(points.get(++to));
        }

        return result;
    }


    /**
     * 给定两个GPS点和指定的一个GPS点，计算垂直映射点
     *
     * @param latlon1   直线上的点
     * @param latlon2   直线上的另一个点
     * @param outerLatLon 需要计算垂直映射点的点
     * @return 垂直映射点 GPS坐标
     */
    private static LatLon calcCosPoint(LatLon latlon1,
                                       LatLon latlon2, LatLon outerLatLon) {

        // a is the segment length, b the distance from the outer point to latlon2 and c its
        // distance to latlon1, all in metres.
        float a = LbsUtils.calcDistance(latlon1.getLat(), latlon1.getLon(), latlon2.getLat(), latlon2.getLon());
        float b = LbsUtils.calcDistance(outerLatLon.getLat(), outerLatLon.getLon(), latlon2.getLat(), latlon2.getLon());
        float c = LbsUtils.calcDistance(latlon1.getLat(), latlon1.getLon(), outerLatLon.getLat(), outerLatLon.getLon());

        // 求cosB
        float cosb = (b * b + a * a - c * c) / (2f * a);

        // cosb above equals b times cos(B) by the law of cosines, i.e. the length from latlon2 to
        // the foot of the perpendicular, so a - cosb is the length from latlon1. Example: a = 100,
        // b = 60, c = 80 gives cosb = (3600 + 10000 - 6400) / 200 = 36, distanceToLeftPoint = 64
        // and percent = 0.64.
        float distanceToLeftPoint = a - cosb;
        // percent is 0 at latlon1 and 1 at latlon2; values outside 0..1 mean the foot lies beyond
        // an endpoint.
        float percent = distanceToLeftPoint / a;

        // The foot is placed by linear interpolation of latitude and longitude, treating the short
        // segment as flat; the result is tagged GCJ02 whatever system the inputs use.
        return new LatLon(
                latlon1.getLat() + percent * (latlon2.getLat() - latlon1.getLat()),
                latlon1.getLon() + percent * (latlon2.getLon() - latlon1.getLon()),
                Coord.GCJ02
        );
    }

    /**
     * 某个点是否在两个点所形成的线段上(两个端点表示的矩形不能有斜率, 否则只靠经纬度判断则有误差)
     *
     * @param latlon1     点1
     * @param latlon2     点2
     * @param targetPoint 需要判断的点
     * @return 是否在线段上
     */
    public static boolean isOnLine(LatLon latlon1, LatLon latlon2, LatLon targetPoint) {
        // Inclusive box test: the target's latitude and then its longitude must lie between the
        // endpoints' values, whichever endpoint is larger. For a point from calcCosPoint, which
        // lies on the line through the endpoints, this matches percent being within 0..1. Example:
        // endpoints (1, 1) and (2, 3) accept (1.5, 2) and reject (2.5, 2).
        if (latlon1.getLat() > latlon2.getLat()) {
            if (targetPoint.getLat() > latlon1.getLat() || targetPoint.getLat() < latlon2.getLat()) {
                return false;
            }
        } else {
            if (targetPoint.getLat() > latlon2.getLat() || targetPoint.getLat() < latlon1.getLat()) {
                return false;
            }
        }
        if (latlon1.getLon() > latlon2.getLon()) {
            return !(targetPoint.getLon() > latlon1.getLon() || targetPoint.getLon() < latlon2.getLon());
        } else {
            return !(targetPoint.getLon() > latlon2.getLon() || targetPoint.getLon() < latlon1.getLon());
        }
    }

}
