/*
 * Holds integer codes for device kinds and for equipment list and view types, plus static helpers
 * that turn numbers into display strings and one that reads the current run state. The string
 * helpers that check for zero show "--" for it; the others pad or round the decimal text.
 * getIsRunning reads the model held by the RunManager singleton.
 */
package com.milelio.shanpao.ui.equip.utils;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.util.FloatUtils;

import java.math.BigDecimal;

public class EquipUtils {

    /**
     * Fixed count of equipment kinds; it is set by hand and not computed from the device codes
     * below.
     */
    public static final int ALL_TYPE_EQUIP_COUNT = 5;
    //所有设备的数量

    //魔环
    public static final int HANDRING_DEVICE = 2;
    //手表
    public static final int WATCH_DEVICE = 1;
    //未绑定
    public static final int DEVICE_BOUND = 0;
    //耳机
    public static final int HEADSET_DEVICE = 4;
    //电子跑鞋
    public static final int ELECTROINIC_DEVICE = 3;
    //所有设备界面推荐列表
    public static final int DEVICE_HOT_AND_CATEGORY = 1;
    //所有设备界面某一类型设备列表
    public static final int DEVICE_CATEGORY_DETAIL = 2;
    //默认没有设备
    public static final int OTHER_DEVICE = 0;
    //心率
    public static final int HEARTRATE_DEVICE = 14;

    /**
     * Three consecutive view-type indices starting at 0.
     */
    public static final int VIEW_FIRST_TYPE = 0;
    public static final int VIEW_SECOND_TYPE = 1;
    public static final int VIEW_THIRD_TYPE = 2;

//    公共方法
    /*
    按指定位数四舍五入保留小数
     */
    public static double formatData(double src,int len){
        // BigDecimal.valueOf works from the double's shortest decimal string, so formatData(2.675,
        // 2) rounds half-up to 2.68, and a negative len rounds left of the point, e.g. 1234.5 with
        // -1 gives 1230.0.
        BigDecimal bigDecimal = BigDecimal.valueOf(src);
        double totalDistance = bigDecimal.setScale(len, BigDecimal.ROUND_HALF_UP).doubleValue();
        return totalDistance;
    }
    /*
    格式化数字
     */
    public static String formatInt(int inf){
        // Zero becomes the "--" placeholder; negative numbers keep their sign.
        if (inf == 0){
            return "--";
        }
        return String.valueOf(inf);
    }

    /*
            数值转换为带有两位小数点的字符串
        1.23 -> 1.23
        1.2 -> 1.20
         */
    public static String format2Bit(float number){
        // Any value FloatUtils.isEquals treats as equal to 0 is shown as "--".
        if (FloatUtils.isEquals(number,0)){
            return "--";
        }
        String tempTxt = String.valueOf(number);
        // Takes the text after the dot: 1.2f gives "1.2", then "2" of length 1, and returns
        // "1.20"; 1.23f is returned as is, and three or more fraction characters, e.g. 1.234, pass
        // through without rounding.
        String decmial = tempTxt.substring(tempTxt.indexOf(".")+1);
        switch (decmial.length()) {
            case 1: tempTxt = tempTxt + "0" ;break;
            case 2 : ; break;
            default: ; break;
        }
        return tempTxt;
    }

    /*
    一位小数点
     */
    public static String format1Bit(float number){
        if (FloatUtils.isEquals(number,0)){
            return "--";
        }
        String tempTxt = String.valueOf(number);
        // This substring keeps the dot, so 1.5f gives ".5" of length 2 and 1.25f gives ".25"; both
        // are returned exactly as String.valueOf printed them.
        String decmial = tempTxt.substring(tempTxt.indexOf("."));
        switch (decmial.length()) {
            case 1: tempTxt = tempTxt + "0" ;break;
            case 2 : ; break;
            default: ; break;
        }
        return tempTxt;
    }


    /**
     * Unlike the float version there is no zero check, so 0.0 becomes "0.0", then "0.00".
     */
    public static String format2Bit(double number){
        String tempTxt = String.valueOf(number);
        String decmial = tempTxt.substring(tempTxt.indexOf(".")+1);
        switch (decmial.length()) {
            case 1: tempTxt = tempTxt + "0" ;break;
            case 2 : ; break;
            default: ; break;
        }
        return tempTxt;
    }

    /*
    正在跑步或者离线定位中
     */
    public static boolean getIsRunning(){
        RunManager runManager = RunManager.get();
        RunModel model = runManager.getRunModel();
        // runState values 1 and 2 both count as running; with no model, or any other state, the
        // result is false.
        if (model != null && (model.runState == 1 || model.runState == 2)){
            return true;
        }
        return false;
    }
}
