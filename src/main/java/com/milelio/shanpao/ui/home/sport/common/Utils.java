/*
 * Small static helpers: an emptiness test for null, strings, arrays and collections, a mapping
 * from a millisecond timestamp to a Chinese weekday character, and a reflective dump of an
 * object's declared fields for debugging.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.SLog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collection;

public class Utils {
    /**
     * Any other type, including a Map, counts as non-empty; a string of only spaces is non-empty
     * too, because only its length is checked.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof String) {
            return ((String) object).length() == 0;
        }
        // Array.getLength works for primitive and object arrays alike, so new int[0] yields true.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        if (object instanceof Collection) {
            return ((Collection) object).isEmpty();
        }
        return false;
    }

    public static String getWeekDay(long timeMes) {
        // Uses the device's default time zone, so one timestamp can map to different weekdays in
        // different zones; 0 ms falls on a Thursday in UTC and gives 四.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMes);
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        if (weekDay == Calendar.SUNDAY) {
            return "日";
        } else if (weekDay == Calendar.MONDAY) {
            return "一";
        } else if (weekDay == Calendar.TUESDAY) {
            return "二";
        } else if (weekDay == Calendar.WEDNESDAY) {
            return "三";
        } else if (weekDay == Calendar.THURSDAY) {
            return "四";
        } else if (weekDay == Calendar.FRIDAY) {
            return "五";
        } else if (weekDay == Calendar.SATURDAY) {
            return "六";
        }
        return "";
    }

    /** 返回数据对象的信息，方便调试 */
    public static String getString(Object entity) {
        if (entity == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(entity.getClass().getSimpleName() + "{ ");
        // Lists only fields declared on the runtime class itself, static ones included; inherited
        // fields are not shown.
        Field[] fields = entity.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Field field = fields[i];
            // 将私有属性开放
            field.setAccessible(true);
            Object value;
            try {
                sb.append(field.getName() + " --> ");
                value = field.get(entity);
                // A byte array is decoded as text with the app's default charset instead of being
                // printed as an array reference.
                if (value instanceof byte[]) {
                    sb.append("[" + new String((byte[]) value, SPConstants.DEFAULT_CHARSET) + "]");
                } else {
                    sb.append(value);
                }

            } catch (Exception e) {
                // A field that cannot be read leaves its name and arrow with no value, and the
                // loop moves on to the next field.
                SLog.e(e);
            }
        }
        sb.append(" }");
        return sb.toString();
    }

}
