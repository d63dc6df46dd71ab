/*
 * Stateless helpers for recorded runs: converting stored path points to live record points,
 * measuring distances with Android's Location.distanceBetween, and recomputing a run's speeds and
 * calories from its kilometre splits. It also thins a path by dropping points that are too close
 * or nearly in line, finds a path's bounding box and centre, and converts between steps and metres
 * from a user's height and sex. compressRunsPaths treats points with a positive S as fixed, the
 * same flag runPathToRecordPoint maps to the record point's first flag.
 */
package com.milelio.shanpao.core.sport.utils;

import android.location.Location;

import com.milelio.shanpao.common.tools.run.TriangleUtil;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.core.sport.bean.RunPathsRegionStatInfo;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import cn.zendarel.component.communication.user.entity.UserInfo;

import java.util.List;

public class RunUtil {
    private final static String TAG = RunUtil.class.getSimpleName();

    /**
     * Threshold in degrees for TriangleUtil.getPointCDegrees; a result at or above it lets the
     * middle point be replaced.
     */
    private final static double MIN_PATH_DEGREES = 160;
    /**
     * Metres; a new point closer than this to the last kept point replaces it.
     */
    private final static double MIN_POINT_DISTANCE = 5;
    /**
     * Limit on consecutive angle-based replacements; replacements for being too close or lying on
     * the A to C line do not count toward it.
     */
    private final static double MAX_JUMP_POINT_NUM = 3;

    /**
     * 根据数据库存储格式的轨迹点 转化为 运动记录时间控制过程中的轨迹点
     */
    public static SportRecordPoint runPathToRecordPoint(RunPaths runpaths) {
        SportRecordPoint point = null;
        if (runpaths != null) {
            point = new SportRecordPoint(0);
            point.setLatitude(runpaths.getLat());
            point.setLongitude(runpaths.getLon());
            // Stored time is in seconds; the record point takes milliseconds.
            point.setCurrTimestamp(runpaths.getTime() * 1000);
            point.setAltitude(runpaths.getA());
            point.setFirst(runpaths.getS()>0?true:false);
        }
        return point;
    }

    /**
     * 计算两个经纬度点的之间的距离
     *
     * @param startLatitude
     * @param startLongitude
     * @param endLatitude
     * @param endLongitude
     * @return float(米)
     */
    public static float locationDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        float[] results = new float[2];
        // results[0] receives the distance in metres; results[1] gets the initial bearing, which
        // is ignored.
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    /**
     * 重新计算跑步信息（最大速度、最小速度、平均速度、消耗的卡路里）
     *
     * @param runInfo
     */
    public static void recoverRunsInfoByPath(Runs runInfo, List<RunPaths> runpaths, List<Kilometer> Kilometers, double weight) {
        if (runInfo != null) {
            double maxSpeed = 0;
            // 7 acts as a ceiling: if no split is slower than it, the minimum stays 7 and is not
            // written below.
            double minSpeed = 7;
            double avaSpeed = 0;
            if (Kilometers != null && Kilometers.size() > 0) {
                for (Kilometer kilometer : Kilometers) {
                    // If getD is the split's duration in seconds this is metres per second, e.g. a
                    // 300 s kilometre gives about 3.33; a getD of 0 yields Infinity, which then
                    // becomes the maximum.
                    double speed = 1000.0 / kilometer.getD();
                    if (maxSpeed < speed) {
                        maxSpeed = speed;
                    }
                    if (minSpeed > speed) {
                        minSpeed = speed;
                    }
                }
            } else {
                minSpeed = maxSpeed = 0;
            }

            if (maxSpeed >= 0) {
                runInfo.setRun_max_speed(maxSpeed);// 最大速度
            }
            // Written when a split lowered it below 7 or when there were no splits (0); otherwise
            // the run keeps its stored minimum.
            if (minSpeed < 7) {
                runInfo.setRun_min_speed(minSpeed);// 最小速度
            }

            if (runInfo.getRun_duration() > 0) {
                // Units follow the Runs distance and duration fields; a zero or negative duration
                // leaves the average at 0.
                avaSpeed = runInfo.getRun_distance() / runInfo.getRun_duration();
            }

            runInfo.setRun_ava_speed(avaSpeed);

            // Duration is treated as seconds here, e.g. 1800 gives 30.0 minutes.
            double minute = runInfo.getRun_duration() / 60.0;
            runInfo.setUse_calorie(calculateUtil.CalcuCalorie(weight, minute, avaSpeed));
        }
    }

    /**
     * 压缩轨迹：新点离上一点过近、折返，或与前两点夹角接近直线（连续最多3次）时，用新点替换上一点
     */
    public static void compressRunsPaths(List<RunPaths> oldRunpaths, List<RunPaths> newRunpaths) {
        // Needs at least three old points and a non-null target, otherwise newRunpaths is left as
        // is. newRunpaths is both the output and the working window: its last two entries are A
        // and B, and when B should go it is removed and the incoming point C takes its place, so
        // the list grows by at most one entry per input.
        if (oldRunpaths != null && oldRunpaths.size()>=3 && newRunpaths!=null) {
            int jumpNum = 0;

            for (RunPaths pointC : oldRunpaths) {

                // Segment-start points are always kept and end any run of angle-based
                // replacements.
                if(pointC.getS()>0){
                    newRunpaths.add(pointC);
                    jumpNum = 0;
                    continue;
                }



                boolean isJump = false;
                int newPathSize = newRunpaths.size();
                // With fewer than two kept points there is no A and B yet, so the point is simply
                // appended.
                if (newPathSize >= 2) {
                    RunPaths pointA = newRunpaths.get(newPathSize - 2);
                    RunPaths pointB = newRunpaths.get(newPathSize - 1);
                    // B is replaced only when it is not itself a segment start, so a kept start
                    // point is never removed.
                    if (pointB.getS() <= 0) {

                        double sideA = locationDistance(pointB.getLat(), pointB.getLon(), pointC.getLat(), pointC.getLon());
                        double sideB = locationDistance(pointA.getLat(), pointA.getLon(), pointB.getLat(), pointB.getLon());
                        double sideC = locationDistance(pointA.getLat(), pointA.getLon(), pointC.getLat(), pointC.getLon());

                        // Two cases drop B: C lies under 5 m from B (e.g. 3 m), or A to C is at
                        // least A to B plus B to C, which the triangle inequality allows only when
                        // B sits on the straight line between them, e.g. 10 m + 10 m against 20 m.
                        if(sideA < MIN_POINT_DISTANCE || sideC >= sideA + sideB){
                            isJump = true;
                        }else{
                            // Example: along a nearly straight stretch with angles around 170
                            // degrees, B is replaced three times in a row; the fourth such point
                            // is appended instead and resets the count to 0.
                            if (TriangleUtil.getPointCDegrees(sideA, sideB, sideC) >= MIN_PATH_DEGREES) {
                                // 移除B点
                                if (jumpNum < MAX_JUMP_POINT_NUM) {
                                    jumpNum++;
                                    isJump = true;
                                }
                            }
                        }

                        if(isJump){
                            // C now stands where B was, so the next input is tested against A and
                            // C.
                            newRunpaths.remove(newPathSize - 1);
                            newRunpaths.add(pointC);
                        }
                    }
                }

                if (!isJump) {
                    newRunpaths.add(pointC);
                    jumpNum = 0;
                }

            }

        }
    }

    /**
     * 通过轨迹点列表 获取轨迹范围
     *
     * @param runpaths
     * @return RunPathsRegionStatInfo
     */
    public static RunPathsRegionStatInfo getRunPathsRegion(List<RunPaths> runpaths) {
        RunPathsRegionStatInfo statInfo = null;
        // Null for a null or empty list or a null first point; later null entries are skipped.
        if (runpaths != null && runpaths.size() > 0 && runpaths.get(0) != null) {

            RunPaths point = runpaths.get(0);

            double centerLat = point.getLat();
            double centerLon = point.getLon();
            double topLat = centerLat;
            double bottomLat = centerLat;
            double leftLon = centerLon;
            double rightLon = centerLon;

            for (int i = 1; i < runpaths.size(); i++) {

                RunPaths point1 = runpaths.get(i);
                if (point1 != null) {
                    // Top is the greatest latitude and bottom the least; left is the smallest
                    // longitude and right the largest.
                    if (point1.getLat() > topLat) {
                        topLat = point1.getLat();
                    }
                    if (point1.getLat() < bottomLat) {
                        bottomLat = point1.getLat();
                    }
                    if (point1.getLon() < leftLon) {
                        leftLon = point1.getLon();
                    }
                    if (point1.getLon() > rightLon) {
                        rightLon = point1.getLon();
                    }
                }
            }

            // The centre is the middle of the bounding box, not the mean of the points; e.g.
            // latitudes from 30.0 to 30.2 give 30.1.
            statInfo = new RunPathsRegionStatInfo();

            // 中心点
            centerLat = (topLat + bottomLat) / 2;
            centerLon = (leftLon + rightLon) / 2;
            statInfo.setCenterLatitude(centerLat);
            statInfo.setCenterLongitude(centerLon);

            statInfo.setTopLat(topLat);
            statInfo.setLeftLon(leftLon);
            statInfo.setRightLon(rightLon);
            statInfo.setBottomLat(bottomLat);
        }
        return statInfo;
    }

    //默认跑步公里系数
    private final static double RUN_COEFFICIENT = 0.65;
    private final static double MALE_HEIGHT_DEFAULT = 170;
    private final static double FEMALE_HEIGHT_DEFAULT = 160;

    /**
     * 根据步数、性别、身高 计算跑步米数
     *
     * @param step
     * @param userInfo
     * @return
     */
    public static long step2meter(long step, UserInfo userInfo) {
        // With a positive height (in centimetres) the stride is height × 0.65 truncated to whole
        // centimetres, times steps, over 100; e.g. height 170 gives 110 and 1000 steps give 1100
        // m. Without height, sex 0 uses 1.04 m and sex 1 uses 1.10 m per step; any other sex or a
        // non-positive step with a user gives 0, and a null user uses 1.10 m.
        long meter = 0L;
        if (userInfo != null && step > 0) {
            switch (userInfo.getSex()) {
                case 0:
                    if (userInfo.getHeight() > 0) {
                        meter = (long) (userInfo.getHeight() * RUN_COEFFICIENT) * step / 100L;
                    } else {
                        meter = step * 104L / 100L;
                    }
                    break;
                case 1:
                    if (userInfo.getHeight() > 0) {
                        meter = (long) (userInfo.getHeight() * RUN_COEFFICIENT) * step / 100L;
                    } else {
                        meter = step * 110L / 100L;
                    }
                    break;
            }
        } else if (userInfo == null) {
            meter = step * 110L / 100L;
        }
        return meter;
    }

    /**
     * 根据米数、性别、身高 计算跑步步数
     *
     * @param meter
     * @param userInfo
     * @return
     */
    public static long meter2Step(double meter, UserInfo userInfo) {
        // Height defaults to 170, or 160 for sex 0 without a stored height, and is otherwise the
        // user's own value.
        double step = 0;
        double height = MALE_HEIGHT_DEFAULT;
        if (userInfo != null && meter > 0) {
            if (userInfo.getHeight() > 0) {
                height = userInfo.getHeight();
            } else {
                switch (userInfo.getSex()) {
                    case 0:
                        height = FEMALE_HEIGHT_DEFAULT;
                        break;
                    case 1:
                        height = MALE_HEIGHT_DEFAULT;
                        break;
                }
            }
        } else if (userInfo == null) {
            step = meter / 1.105;
        }
        // Applies to every input, so a null user also ends up with the default height of 170.
        // Example: 1105 m at height 170 is a stride of 1.105 m, about 1000 steps, and the cast
        // drops any fraction.
        step = (meter) / (height / 100.0 * RUN_COEFFICIENT);
        return (long) step;
    }
}
