// Stand-in for the Cling band SDK's UserPreferences (not in this tree): the SDK's stored account settings (login, upload marks, last location, goals).
// Kept in SharedPreferences once MapValues has a context, in memory before that (PrefsFile).
package com.tortavia.clingsdk.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tortavia.clingsdk.model.DailyGoalModel;

public class UserPreferences extends PrefsFile {
    /** latitude/longitude value meaning "no fix yet" (outside the valid range) */
    private static final float NO_LOCATION = 999f;
    private static final UserPreferences INSTANCE = new UserPreferences();

    private UserPreferences() {
        super("cling_user_preferences");
    }

    public static UserPreferences getInstance() {
        return INSTANCE;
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
