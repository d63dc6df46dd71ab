// Stand-in for the Cling band SDK's BondAccountStore (not in this tree): the SDK's record of the account bond (token, bound band, reminders).
package com.tortavia.clingsdk.util;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;

import java.util.Set;

public class BondAccountStore {
    private static final BondAccountStore INSTANCE = new BondAccountStore();

    private BondAccountStore() {
    }

    public static BondAccountStore getInstance() {
        return INSTANCE;
    }

    public void saveAccessToken(String token) {
        UserPreferences.getInstance().putString("access_token", token);
    }

    /** bound once a token was saved and a band is registered */
    public boolean isAccountBond() {
        String token = UserPreferences.getInstance().getString("access_token");
        return token != null && token.length() > 0 && ClingPreferences.getInstance().hasRegisteredDevice();
    }

    public String getBondDeviceName() {
        return ClingPreferences.getInstance().hasRegisteredDevice() ? ClingPreferences.getInstance().getRegisteredDeviceId() : null;
    }

    public void addReminder(PERIPHERAL_USER_REMINDER_CONTEXT reminder) {
        Set<PERIPHERAL_USER_REMINDER_CONTEXT> set = ClingPreferences.getInstance().getUserReminders(false);
        set.add(reminder);
        ClingPreferences.getInstance().saveUserReminders(set);
    }

    public void removeReminder(PERIPHERAL_USER_REMINDER_CONTEXT reminder) {
        Set<PERIPHERAL_USER_REMINDER_CONTEXT> set = ClingPreferences.getInstance().getUserReminders(false);
        set.remove(reminder);
        ClingPreferences.getInstance().saveUserReminders(set);
    }

    public void clearReminders() {
        ClingPreferences.getInstance().saveUserReminders(new java.util.HashSet<PERIPHERAL_USER_REMINDER_CONTEXT>());
    }
}
