// Stand-in for the Cling band SDK's UserPreferences (not in this tree): the SDK's stored account settings (login, upload marks, last location, goals).
// Kept in SharedPreferences once MapValues has a context, in memory before that.
package com.tortavia.clingsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tortavia.clingsdk.model.DailyGoalModel;

public class UserPreferences {
    private static final String FILE = "cling_user_preferences";
    /** latitude/longitude value meaning "no fix yet" (outside the valid range) */
    private static final float NO_LOCATION = 999f;
    private static final UserPreferences INSTANCE = new UserPreferences();

    private UserPreferences() {
    }

    public static UserPreferences getInstance() {
        return INSTANCE;
    }

    private final java.util.Map<String, Object> memory = new java.util.HashMap<String, Object>();

    private SharedPreferences prefs() {
        Context c = MapValues.getContext();
        return c == null ? null : c.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    String getString(String key) {
        SharedPreferences p = prefs();
        return p != null ? p.getString(key, null) : (String) memory.get(key);
    }

    void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply(); else memory.put(key, value);
    }

    long getLong(String key, long def) {
        SharedPreferences p = prefs();
        if (p != null) return p.getLong(key, def);
        Object o = memory.get(key);
        return o instanceof Long ? (Long) o : def;
    }

    void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply(); else memory.put(key, value);
    }

    public void setLoggedIn(boolean loggedIn) {
        putString("logged_in", String.valueOf(loggedIn));
        ClingDataCenter.getInstance().loggedIn = loggedIn;
    }

    public void setAccount(String account) {
        putString("account", account);
    }

    public long getLastMinuteUploadTime() {
        return getLong("last_minute_upload", 0);
    }

    public void setLastMinuteUploadTime(long time) {
        putLong("last_minute_upload", time);
    }

    public long getLastDayTotalUploadTime() {
        return getLong("last_daytotal_upload", 0);
    }

    public void setLastDayTotalUploadTime(long time) {
        putLong("last_daytotal_upload", time);
    }

    public long getLastSportsUploadTime() {
        return getLong("last_sports_upload", 0);
    }

    public void setLastSportsUploadTime(long time) {
        putLong("last_sports_upload", time);
    }

    public float getLatitude() {
        String v = getString("lat");
        return v == null ? NO_LOCATION : Float.parseFloat(v);
    }

    public float getLongitude() {
        String v = getString("lng");
        return v == null ? NO_LOCATION : Float.parseFloat(v);
    }

    public String getAddress() {
        return getString("address");
    }

    public void setAddress(String address) {
        putString("address", address);
    }

    public void saveDailyGoal(DailyGoalModel goal) {
        putString("goal_" + DateUtils2.getDayBeginTime(goal.time), new Gson().toJson(goal));
    }

    public void clearUserData() {
        SharedPreferences p = prefs();
        if (p != null) p.edit().clear().apply(); else memory.clear();
        ClingDataCenter.getInstance().clear();
    }
}
