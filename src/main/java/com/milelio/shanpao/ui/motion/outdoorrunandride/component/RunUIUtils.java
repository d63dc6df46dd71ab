/*
 * Turns run figures into display strings, keyed by the same type codes 0 to 8 that RunValueView
 * uses for its icons and labels. getValueString formats a raw number the caller has already
 * chosen. getValue reads or derives the number from a RunModel and returns a placeholder when the
 * model is null. Both hand the formatting to SportUtils and return an empty string for a type
 * outside 0 to 8.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.tool.util.CalorieUtils;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

public class RunUIUtils {

    /*** 计算value中的数据，按type转换为显示字符串 */
    @NonNull
    public static String getValueString(int type, double value){
        String valueString = "";

        switch (type) {
            case 0:
                valueString = SportUtils.toKM(value);
                break;
            case 1:
                // The value is taken as milliseconds and truncated to whole seconds, so 65432
                // becomes 65.
                valueString = SportUtils.toTimer((int) (value/1000));
                break;
            case 2:
            case 3:
                valueString = SportUtils.toSpeed(value, true);
                break;
            case 4:
                // The int cast truncates, so 123.9 shows as "123".
                valueString = String.valueOf((int)value);
                break;
            case 5:
                // A zero heart rate, compared through FloatUtils rather than ==, shows as "--".
                if (FloatUtils.isEquals(value, 0)){
                    valueString = "--";
                }else {
                    valueString = String.valueOf((int)value);
                }
                break;
            case 6:
                valueString = String.valueOf((int)value);
                break;
            case 7:
                valueString = SportUtils.toSpeedKmh(value);
                break;
            case 8:
                valueString = SportUtils.toSpeedKmh(value);
                break;
        }

        return valueString;
    }

    /*** 通过type和RunModel获得value字符串 */
    public static String getValue(int type, @Nullable RunModel runModel) {
        String valueString = "";

        switch (type) {
            case 0:
                if (runModel == null) {
                    valueString = getString(R.string.run_value_mileage);
                } else {
                    valueString = SportUtils.toKM(runModel.mileage);
                }
                break;
            case 1:
                if (runModel == null) {
                    valueString = getString(R.string.run_value_duration);
                } else {
                    // getDuration is divided by 1000 as in getValueString case 1, so both read
                    // milliseconds.
                    int second = (int) (runModel.getDuration() / 1000);
                    valueString = SportUtils.toTimer(second);
                }
                break;
            case 2:
                if (runModel == null) {
                    // Pace-style placeholder, also used by cases 3, 7 and 8 when the model is
                    // null.
                    valueString = "0'00''";
                } else {
                    // RunUtils derives the average speed from duration and mileage. Case 7 formats
                    // the same average with toSpeedKmh instead.
                    double avgSpeed = RunUtils.getAverageSpeed(runModel.getDuration(), runModel.mileage);
                    valueString = SportUtils.toSpeed(avgSpeed, true);
                }
                break;
            case 3:
                if (runModel == null) {
                    valueString = "0'00''";
                } else {
                    valueString = SportUtils.toSpeed(runModel.actualSpeed, true);
                }
                break;
            case 4:
                if (runModel == null) {
                    valueString = String.valueOf(0);
                } else {
                    int calorie;
                    // runType 2 selects the riding calorie formula; every other run type uses
                    // getCalorie.
                    if (2 == runModel.runType) {
                        calorie = CalorieUtils.getRidingCalorie(runModel.getDuration(), runModel.mileage);
                    } else {
                        calorie = CalorieUtils.getCalorie(runModel.getDuration(), runModel.mileage);
                    }
                    valueString = String.valueOf(calorie);
                }
                break;
            case 5:
                if (runModel == null) {
                    valueString = getString(R.string.run_value_heart_rate);
                } else {
                    int heartRate = runModel.currentHearRate;
                    // A reading of 0 shows the same placeholder as a missing model.
                    if (heartRate == 0){
                        valueString = getString(R.string.run_value_heart_rate);
                    }else {
                        valueString = String.valueOf(heartRate);
                    }
                }
                break;
            case 6:
                if (runModel == null) {
                    valueString = String.valueOf(0);
                } else {
                    valueString = String.valueOf(runModel.step);
                }

                break;
            case 7:
                if (runModel == null) {
                    valueString = "0'00''";
                } else {
                    double speed = RunUtils.getAverageSpeed(runModel.getDuration(), runModel.mileage);
                    valueString = SportUtils.toSpeedKmh(speed);
                }
                break;
            case 8:
                if (runModel == null) {
                    valueString = "0'00''";
                } else {
                    valueString = SportUtils.toSpeedKmh(runModel.actualMaxSpeed);
                }
                break;
        }

        return valueString;
    }

    /**
     * Resolves a string resource through FormatUtils, since these static methods have no Context.
     */
    private static String getString(int resId) {
        return FormatUtils.toString(resId);
    }


}
