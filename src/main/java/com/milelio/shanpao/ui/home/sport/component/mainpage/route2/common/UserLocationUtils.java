/*
 * Keeps the user's last valid location as JSON under the shared key user_location, with an
 * in-memory copy so that only the first successful getLast call reads storage.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.text.TextUtils;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;

public class UserLocationUtils {
    public static RichLocation getLast() {
        if (last == null) {
            String content = UserFileUtils.getCommon("user_location");
            if (TextUtils.isEmpty(content)) {
                // With nothing stored, null is returned and the cache stays empty, so the next
                // call checks storage again.
                return null;
            } else {
                last = GsonUtils.toObject(content, RichLocation.class);
            }
        }

        return last;
    }

    public static boolean update(RichLocation richLocation) {
        if (richLocation == null || !richLocation.isValid()) {
            return false;
        }

        if (UserFileUtils.setCommon("user_location", GsonUtils.toString(richLocation))) {
            // The cache changes only after the write succeeds, so memory and storage hold the same
            // location.
            last = richLocation;
            return true;
        }

        return false;
    }

    private static RichLocation last;
}
