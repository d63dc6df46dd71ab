// Stand-in for the Cling band SDK's ClingDataCenter (not in this tree): the SDK's in-memory session state (account tokens, profile, device and sync state).
// ClingAppData and SessionState are the names other SDK files use for this same state: they extend
// this class and getInstance() of all three hands out the one shared object.
package com.tortavia.clingsdk.util;

import com.google.gson.Gson;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_WEATHER_DATA;
import com.tortavia.clingsdk.model.ClingCallSmsModel;
import com.tortavia.clingsdk.model.DailyGoalModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.UserProfileModel;

import java.util.ArrayList;

public class ClingDataCenter {
    static final SessionState INSTANCE = new SessionState();

    public String accessToken;
    public String requestToken;
    public String clingId;
    public String registeredDeviceId;
    public boolean loggedIn;
    public boolean bluetoothEnabled = true;
    public boolean autoDeregister = true;
    public boolean commServiceStarted;
    /** sync progress 0-100, -1 when unknown */
    public int streamingProgress;
    public ArrayList<PERIPHERAL_WEATHER_DATA> weatherForecasts;
    public DailyGoalModel todayGoal;
    public PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo = new PERIPHERAL_DEVICE_INFO_CONTEXT();

    private UserProfileModel userProfile;
    private UserProfileModel prewriteUserProfile;
    private ClingCallSmsModel callSmsModel;
    private DayTotalDataModel dayTotal = new DayTotalDataModel();
    private final ArrayList<Long> minuteTimeStamps = new ArrayList<Long>();

    ClingDataCenter() {
    }

    public static ClingDataCenter getInstance() {
        return INSTANCE;
    }

    public synchronized UserProfileModel getUserProfile() {
        if (userProfile == null) {
            String saved = UserPreferences.getInstance().getString("user_profile");
            userProfile = saved != null ? new Gson().fromJson(saved, UserProfileModel.class) : new UserProfileModel();
        }
        return userProfile;
    }

    public synchronized void setUserProfile(UserProfileModel profile) {
        userProfile = profile;
    }

    /** keeps the profile across restarts */
    public void saveUserProfile(UserProfileModel profile) {
        UserPreferences.getInstance().putString("user_profile", profile == null ? null : new Gson().toJson(profile));
    }

    /** the profile prepared for the device before it is saved; the real one when none is prepared */
    public UserProfileModel getPrewriteUserProfile() {
        return prewriteUserProfile != null ? prewriteUserProfile : getUserProfile();
    }

    public ClingCallSmsModel getCallSmsModel() {
        return callSmsModel;
    }

    public void setCallSmsModel(ClingCallSmsModel model) {
        callSmsModel = model;
    }

    public ArrayList<Long> getMinuteTimeStamps() {
        return minuteTimeStamps;
    }

    public PERIPHERAL_DEVICE_INFO_CONTEXT getDeviceInfo() {
        return deviceInfo;
    }

    public DayTotalDataModel getDayTotal() {
        return dayTotal;
    }

    public DayTotalDataModel getCurrentDayTotal() {
        return dayTotal;
    }

    public void setDayTotal(DayTotalDataModel total) {
        if (total != null) {
            dayTotal = total;
        }
    }

    /** forgets the signed-in account */
    public synchronized void clear() {
        accessToken = null;
        requestToken = null;
        clingId = null;
        loggedIn = false;
        todayGoal = null;
        userProfile = new UserProfileModel();
        prewriteUserProfile = null;
        callSmsModel = null;
        dayTotal = new DayTotalDataModel();
        minuteTimeStamps.clear();
        saveUserProfile(null);
    }
}
