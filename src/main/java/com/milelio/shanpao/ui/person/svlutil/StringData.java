/*
 * Reads the current date from the default Calendar into a DateBean of strings and uses its weekday
 * to compute a past timestamp in seconds.
 */
package com.milelio.shanpao.ui.person.svlutil;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.person.bean.DateBean;

import java.util.Calendar;

public class StringData {

    /**
     * Month is shifted by one because Calendar months start at zero; way holds DAY_OF_WEEK, where
     * Sunday is 1 and Saturday is 7.
     */
    public static DateBean StringData() {
        Calendar c = Calendar.getInstance();
        DateBean bean = new DateBean();
        bean.year = String.valueOf(c.get(Calendar.YEAR));
        bean.month = String.valueOf(c.get(Calendar.MONTH) + 1);
        bean.day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        bean.way = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        return bean;

    }

    /**
     * 获得离现在周的时间
     */
    public static long getLastWeekTime() {
        DateBean bean = StringData();
        long last_week_time = 0;
        // Monday through Saturday go back DAY_OF_WEEK minus one days, and Sunday goes back a full
        // seven. For Wednesday, "4", that is now minus 3 × 86400000 ms.
        long now_time = System.currentTimeMillis();
        SLog.i("way", bean.way);
        if ("1".equals(bean.way)) { //星期日
            last_week_time = now_time - 604800000;
        } else if ("2".equals(bean.way)) { //星期一
            last_week_time = now_time - 86400000;
        } else if ("3".equals(bean.way)) { //星期二
            last_week_time = now_time - 2 * 86400000;
        } else if ("4".equals(bean.way)) { //星期三
            last_week_time = now_time - 3 * 86400000;
        } else if ("5".equals(bean.way)) { //星期四
            last_week_time = now_time - 4 * 86400000;
        } else if ("6".equals(bean.way)) { //星期五
            last_week_time = now_time - 5 * 86400000;
        } else if ("7".equals(bean.way)) { //星期六
            last_week_time = now_time - 6 * 86400000;
        }
        // Milliseconds become seconds by integer division.
        long result = last_week_time / 1000;
        return result;
    }
}
