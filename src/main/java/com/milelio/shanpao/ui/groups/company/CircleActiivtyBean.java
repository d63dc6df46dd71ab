/*
 * Serializable holder for one circle activity, with public fields for its times, counts, flags,
 * image and text. The two static showTip methods keep a per-circle high-water mark of activity add
 * times in shared preferences, under a key built from ac_last_time and the circle id. Both read
 * the stored value, defaulting to 0, and write only when the new value is larger. The mark
 * therefore never moves backwards.
 */
package com.milelio.shanpao.ui.groups.company;

import android.content.Context;

import com.milelio.libs.utils.base.FormatUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.List;

/** 俱乐部网赛 */
public class CircleActiivtyBean implements Serializable {
    public int activity_type;

    public int circle_activity_id;

    public int end_time;

    public int add_time;

    public int img_id;

    public int is_in_circle;

    public int is_public;

    public int activity_status;

    public int join_num;

    public int is_join;

    public String introduction;

    public int start_time;

    public String offline_addr;

    public int circle_id;

    public int sign_num;

    public int is_manual_join;

    public int is_online;

    public String img_src;

    public String title;


    /**
     * Only entries with is_manual_join equal to 2 count. Example: stored 100 and entries (90, 2),
     * (150, 1), (120, 2) give 120, which is saved. A null or empty list does nothing.
     */
    public static void showTip(Context context, int circle_id, List<CircleActiivtyBean> acs) {
        if (acs != null && acs.size() > 0) {
            int saved = SharedPreferencesUtils.getSharedPreferences(context).getInt(FormatUtils.toStrings("ac_last_time", circle_id), 0);
            int newd = saved;
            for (CircleActiivtyBean ac : acs) {
                if (ac.is_manual_join == 2) {
                    newd = ac.add_time > newd ? ac.add_time : newd;
                }
            }
            if (newd > saved) {
                SharedPreferencesUtils.getSharedPreferences(context).edit().putInt(FormatUtils.toStrings("ac_last_time", circle_id),
                        newd).commit();
            }
        }
    }

    /**
     * Single-value form: it stores new_activity_time only if it exceeds the stored mark, and
     * commit writes synchronously.
     */
    public static void showTip(Context context, int circle_id, int new_activity_time) {
        int saved = SharedPreferencesUtils.getSharedPreferences(context).getInt(FormatUtils.toStrings("ac_last_time", circle_id), 0);
        if (new_activity_time > saved) {
            SharedPreferencesUtils.getSharedPreferences(context).edit().putInt(FormatUtils.toStrings("ac_last_time", circle_id),
                    new_activity_time).commit();
        }

    }

}
