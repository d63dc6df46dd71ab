// Stand-in for the CMCC SSO SDK (com.cmic.sso.sdk): its private store of sign-in values (here the
// SharedPreferences file "cmic_sso") and file removal.
package com.cmic.sso.sdk.util;

import android.content.Context;

import java.io.File;

public class StorageHelper {
    private final Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }

    public String getString(String key) {
        return context.getSharedPreferences("cmic_sso", Context.MODE_PRIVATE).getString(key, null);
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
