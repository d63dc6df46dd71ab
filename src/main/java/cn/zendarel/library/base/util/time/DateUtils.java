/*
 * Formats a millisecond epoch timestamp with the given pattern and SPConstants.DEFAULT_LOCALE,
 * creating a new formatter on each call so none is shared.
 */
package cn.zendarel.library.base.util.time;

import cn.zendarel.library.base.config.SPConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String format(String format, long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, SPConstants.DEFAULT_LOCALE);
        return sdf.format(new Date(timeStamp));
    }

}
