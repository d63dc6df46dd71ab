// Stand-in for the Cling band SDK's ClingPreferences (not in this tree): the SDK's stored device settings (registered band, its address, reminders, sync marks).
// Kept in SharedPreferences once MapValues has a context, in memory before that (PrefsFile).
package com.tortavia.clingsdk.util;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;

import java.util.LinkedHashSet;
import java.util.Set;

public class ClingPreferences extends PrefsFile {
    private static final ClingPreferences INSTANCE = new ClingPreferences();

    private ClingPreferences() {
        super("cling_preferences");
    }

    public static ClingPreferences getInstance() {
        return INSTANCE;
    }

    public String getRegisteredDeviceId() {
        return getString("registered_device_id");
    }

    public void saveRegisteredDeviceId(String deviceId) {
        putString("registered_device_id", deviceId);
    }

    /** a stored id counts only when it is not the "null" placeholder and longer than three characters */
    public boolean hasRegisteredDevice() {
        String id = getRegisteredDeviceId();
        return id != null && !id.equalsIgnoreCase("null") && id.length() > 3;
    }

    public String getDeviceMacAddress(String deviceId) {
        return getString("mac_" + deviceId);
    }

    /** remembers the address the registered band was last connected at */
    public void saveDeviceMacAddress(String deviceId, String mac) {
        putString("mac_" + deviceId, mac);
    }

    public void setLatestMinuteTimeStamp(long timeStamp) {
        putLong("latest_minute", timeStamp);
    }

    public void setLatestSyncTimeStamp(long timeStamp) {
        putLong("latest_sync", timeStamp);
    }

    public void markDiskFormatted() {
        putLong("disk_formatted_day", DateUtils2.getTodayBeginTime());
    }

    public boolean isDiskFormattedToday() {
        return getLong("disk_formatted_day", 0) == DateUtils2.getTodayBeginTime();
    }

    /** the reminders as "hour:minute"; enabledOnly is kept for the callers, every stored one is on */
    public Set<PERIPHERAL_USER_REMINDER_CONTEXT> getUserReminders(boolean enabledOnly) {
        Set<PERIPHERAL_USER_REMINDER_CONTEXT> result = new LinkedHashSet<PERIPHERAL_USER_REMINDER_CONTEXT>();
        String saved = getString("reminders");
        if (saved != null && saved.length() > 0) {
            for (String item : saved.split(",")) {
                String[] hm = item.split(":");
                PERIPHERAL_USER_REMINDER_CONTEXT r = new PERIPHERAL_USER_REMINDER_CONTEXT();
                r.hour = Integer.parseInt(hm[0]);
                r.minute = Integer.parseInt(hm[1]);
                result.add(r);
            }
        }
        return result;
    }

    void saveUserReminders(Set<PERIPHERAL_USER_REMINDER_CONTEXT> reminders) {
        StringBuilder sb = new StringBuilder();
        for (PERIPHERAL_USER_REMINDER_CONTEXT r : reminders) {
            if (sb.length() > 0) sb.append(',');
            sb.append(r.hour).append(':').append(r.minute);
        }
        putString("reminders", sb.toString());
    }
}
