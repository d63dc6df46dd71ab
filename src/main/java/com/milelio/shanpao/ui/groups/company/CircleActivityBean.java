/*
 * Holds one circle activity as the server sends it, and keeps in SharedPreferences the newest
 * add_time seen for each circle. Both showTip overloads read the stored value under a key built
 * from "ac_last_time" and the circle id, and they only ever raise it.
 */
package com.milelio.shanpao.ui.groups.company;

import android.content.Context;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CircleActivityBean implements SPSerializable {
    public int data_type;
    public int circle_activity_id;
    // 圈子名称
    public String circle_name;
    // 活动标题
    public String title;
    // 在哪个圈内
    public int circle_id;
    // 活动类型
    public int activity_type;
    // 活动状态
    public int activity_status;
    public int start_time;
    public int end_time;
    public String introduction;
    // 是否线上活动
    public int is_online;
    // 线下活动地点
    public String offline_addr;
    public int is_public;
    public int img_id;
    // 活动背景图
    public String img_src;
    // 已经参加的人数
    public int join_num;
    // 参加状态
    public String is_join;
    // 这个活动的创建时间
    public int add_time;
    public int is_in_circle;

    public int sign_num;
    public int is_manual_join;

    /**
     * Only beans whose is_manual_join equals 2 count. With 100 stored and beans with add_time 120
     * (is_manual_join 2) and 150 (is_manual_join 1), 120 is stored. A null or empty list leaves
     * storage untouched.
     */
    public static void showTip(Context context, int circle_id, List<CircleActivityBean> circleActivityBeanList) {
        if (circleActivityBeanList != null && circleActivityBeanList.size() > 0) {
            String key = FormatUtils.toStrings("ac_last_time", circle_id);
            int showTip = SharedPreferencesUtils.getSharedPreferences(context).getInt(key, 0);
            int tmp = showTip;
            for (CircleActivityBean circleActivityBean : circleActivityBeanList) {
                if (circleActivityBean.is_manual_join == 2 && circleActivityBean.add_time > tmp) {
                    tmp = circleActivityBean.add_time;
                }
            }
            if (tmp > showTip) {
                // commit() writes synchronously on the calling thread.
                SharedPreferencesUtils.getSharedPreferences(context).edit().putInt(key, tmp).commit();
            }
        }
    }

    /**
     * Single-value form: stores new_add_time only if it is larger than the saved value, so 90
     * after 100 is ignored.
     */
    public static void showTip(Context context, int circle_id,  int new_add_time) {
        String key = FormatUtils.toStrings("ac_last_time", circle_id);
        int showTip = SharedPreferencesUtils.getSharedPreferences(context).getInt(key, 0);
        if (new_add_time > showTip) {
            SharedPreferencesUtils.getSharedPreferences(context).edit().putInt(key, new_add_time).commit();
        }
    }
}
