/*
 * Estimates calories from elapsed milliseconds and meters. The public methods turn these into
 * minutes and average meters per second, then apply either a running formula or, for type 2, a
 * riding formula based on a MET table. Both formulas scale by the user's weight and truncate the
 * result to int.
 */
package cn.zendarel.component.run.tool.util;

import cn.zendarel.component.communication.user.entity.UserInfo;

public class CalorieUtils {

    /**
     * 计算热量
     *
     * @param type 运动类型
     * @param time 总时间，单位：毫秒
     * @param dis  总距离，单位：米
     * @return 卡路里
     */
    public static int getCalorieByType(int type, long time, double dis) {
        if (2 == type) {
            return getRidingCalorie(time, dis);
        }
        return getCalorie(time, dis);
    }

    /**
     * 计算热量
     *
     * @param time 总时间，单位：毫秒
     * @param dis  总距离，单位：米
     * @return 卡路里
     */
    public static int getCalorie(long time, double dis) {
        double speed = 0;
        // Whole seconds only, so anything under 1000 ms leaves the speed at 0, and the private
        // overload then returns 0.
        int second = (int) (time / 1000);
        if (second > 0) {
            speed = dis / second;// 米/秒
        }
        double minutes = (double) time / (1000 * 60);// 分钟
        return getCalorie(minutes, speed);
    }

    /**
     * 获取骑行热量
     *
     * @param time 总时间，单位：毫秒
     * @param dis  总距离，单位：米
     * @return 卡路里
     */
    public static int getRidingCalorie(long time, double dis) {
        double speed = 0;
        int second = (int) (time / 1000);
        if (second > 0) {
            speed = dis / second;// 米/秒
        }
        double minutes = (double) time / (1000 * 60);// 分钟
        return getRidingCalorie(minutes, speed);
    }

    /**
     * 计算热量-跑步
     *
     * @param minutes 总时间，单位：分钟
     * @param speed   瞬时速度，单位：米/秒
     * @return 卡路里
     */
    private static int getCalorie(double minutes, double speed) {
        // Near-zero time or speed returns 0 before any user data is read.
        if (minutes < 0.000001 || speed < 0.00001) {
            return 0;
        }
        UserInfo userInfo = UserInfo.get();
        if (userInfo == null) {
            // With no current user, a fresh UserInfo supplies whatever default weight it carries.
            userInfo = new UserInfo();
        }
        double weight = userInfo.getWeight();
        // Converts m/s to km/h and caps it at 21 km/h.
        double speedHour = speed * 60 * 60 / 1000;
        if (speedHour > 21) {
            speedHour = 21;
        }
        // Calories per kg per minute. At 10 km/h: -0.05 + 0.21 - 0.0006 = 0.1594, so 60 kg for 30
        // minutes gives 286.92, which truncates to 286. Negative values at extreme speeds are
        // floored to 0.
        double oldCalorie = -0.0005 * speedHour * speedHour + 0.021 * speedHour - 0.0006;
        if (oldCalorie < 0) {
            oldCalorie = 0;
        }
        double calorie = oldCalorie * weight * minutes;
        return (int) calorie;
    }

    /**
     * 计算热量-骑行
     *
     * @param minutes 总时间，单位：分钟
     * @param speed   瞬时速度，单位：米/秒
     * @return 卡路里
     */
    private static int getRidingCalorie(double minutes, double speed) {
        if (minutes < 0.000001 || speed < 0.00001) {
            return 0;
        }
        UserInfo userInfo = UserInfo.get();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        double weight = userInfo.getWeight();
        double met;// 代谢当量
        // The thresholds are 10, 12, 14, 16 and 20 mph expressed in m/s, since 1 mph is 0.44704
        // m/s.
        if (speed < 4.4704) {
            met = 4;
        } else if (speed < 5.36448) {
            met = 6;
        } else if (speed < 6.25856) {
            met = 8;
        } else if (speed < 7.15264) {
            met = 10;
        } else if (speed < 8.9408) {
            met = 12;
        } else {
            met = 16;
        }
        // MET × kg × hours. For example, MET 8 at 70 kg for 60 minutes gives 560.
        double calorie = met * weight * minutes / 60;
        return (int) calorie;
    }
}
