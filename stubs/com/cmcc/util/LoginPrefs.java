// Stand-in for the Migu pay SDK's login store: the way the payer logged in (1 phone, 3 email, 4 nickname) and the
// account name, kept in the app's preferences.
package com.cmcc.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class LoginPrefs {

    private static final String PREFS = "migupay_login";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String KEY_ACCOUNT_NAME = "accountName";

    private LoginPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setLoginType(Context context, int loginType) {
        prefs(context).edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
    }

    /** 0 while no login type was stored. */
    public static int getLoginType(Context context) {
        return prefs(context).getInt(KEY_LOGIN_TYPE, 0);
    }

    public static void setAccountName(Context context, String accountName) {
        prefs(context).edit().putString(KEY_ACCOUNT_NAME, accountName).apply();
    }
}
