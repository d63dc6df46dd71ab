// Stand-in for the Cling band SDK's CommonUtils (not in this tree): the network service's helpers (modes, hashing, day totals from stored minutes).
package com.tortavia.clingsdk.util;

import android.graphics.Bitmap;

import com.tortavia.clingsdk.database.ClingDatabase;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.TimeActivityModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CommonUtils {
    /** the code ships as an SDK inside a host app */
    public static boolean isSdkMode = true;
    public static boolean useTestServer = false;

    private CommonUtils() {
    }

    /** timestamps given in milliseconds are brought to seconds */
    public static long adjustTimestamp(long timestamp) {
        return timestamp > 100000000000L ? timestamp / 1000 : timestamp;
    }

    /** SHA-1 of the text as lower-case hex */
    public static String hashString(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLanguage() {
        Locale l = Locale.getDefault();
        return l.getCountry().length() > 0 ? l.getLanguage() + "-" + l.getCountry() : l.getLanguage();
    }

    public static String getString(Map map, String key) {
        return MapValues.getString(map, key);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return bitmap.compress(format, 90, out) ? out.toByteArray() : null;
    }

    /** no geocoder here: the address stays unknown */
    public static String getAddress(float lat, float lng) {
        return null;
    }

    public static void setClingId(String clingId) {
        ClingDataCenter.getInstance().clingId = clingId;
    }

    /** the totals of the day holding the given time (seconds), summed from the stored minutes */
    public static DayTotalDataModel getDayTotalData(long time) {
        long begin = DateUtils2.getDayBeginTime(time);
        ArrayList<MinuteData> minutes = ClingDatabase.getInstance().queryMinuteData(begin, begin + 24 * 3600 - 1, 0);
        int calories = 0, distance = 0, wsteps = 0, rsteps = 0, sleep = 0, hrSum = 0, hrCount = 0, active = 0;
        double tempSum = 0;
        int tempCount = 0;
        for (MinuteData m : minutes) {
            calories += m.calories;
            distance += m.distance;
            wsteps += m.wSteps;
            rsteps += m.rSteps;
            sleep += m.sleepSecond;
            active += m.activetime;
            if (m.heartRate > 0) {
                hrSum += m.heartRate;
                hrCount++;
            }
            if (m.skinTemperature > 0) {
                tempSum += m.skinTemperature;
                tempCount++;
            }
        }
        DayTotalDataModel dt = new DayTotalDataModel();
        dt.setDayTotalModel(begin, calories, distance, hrCount > 0 ? hrSum / hrCount : 0, rsteps, sleep, wsteps,
                wsteps + rsteps, tempCount > 0 ? (float) (tempSum / tempCount) : 0f, 0, 0, 0, 0, active, 0, 0);
        return dt;
    }

    /** today's totals in the session state are recomputed from the stored minutes */
    public static void refreshTodayData() {
        ClingDataCenter.getInstance().setDayTotal(getDayTotalData(DateUtils2.getCurrentTimeStamp()));
    }

    public static void saveTimeActivity(TimeActivityModel activity) {
        ClingDatabase.getInstance().putJson("sport", activity.starttime, activity, true);
    }

    /** the sport records starting in [start, end]; null when there are none */
    public static Set<TimeActivityModel> getTimeActivities(long start, long end, boolean includeDeleted) {
        ArrayList<TimeActivityModel> list = ClingDatabase.getInstance().getJson("sport", start, end, TimeActivityModel.class);
        return list.isEmpty() ? null : new LinkedHashSet<TimeActivityModel>(list);
    }
}
