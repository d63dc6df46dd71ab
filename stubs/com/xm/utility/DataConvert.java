// Stand-in for the xm wristband library's com.xm.utility.DataConvert: converts between millisecond
// timestamps and the library's minute text "yyyy-MM-dd HH:mm".
package com.xm.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataConvert {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    }

    /** minute text of a millisecond timestamp */
    public static String times(long time) {
        return format().format(new Date(time));
    }

    /** year, month, day, hour, minute of a minute text */
    public static String[] split(String time) {
        return time.split("[- :]");
    }

    /** millisecond timestamp of a minute text (0 when it is no minute text) */
    public static long dataMintues(String time) {
        try {
            return format().parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** the current minute as minute text */
    public static String getCurrentTime() {
        return times(System.currentTimeMillis());
    }
}
