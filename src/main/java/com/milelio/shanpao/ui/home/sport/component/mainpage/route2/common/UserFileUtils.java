/*
 * Stores small string values as encrypted files under an app-private userdata folder, one file per
 * key, named by the MD5 of the key. Per-user values go in a folder named by the MD5 of the
 * logged-in user's id, or of "visitor" when nobody is logged in. Shared values go in a common
 * folder, and both folders are created on demand. Reads return null whenever the file is missing,
 * empty or fails to decrypt.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.MD5Utils;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.ShanPaoApplication;

import java.io.File;

public class UserFileUtils {

    private static String md5(String s) {
        String md5 = MD5Utils.getStringMD5(s);
        // A null digest becomes an empty string, so callers never get null from this helper.
        return md5 == null ? "" : md5;
    }

    private static String getCommonUserRoot() {
        // <userdata>/common
        String userDataDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "userdata");
        File f = new File(userDataDir, "common");
        if (!f.exists()) {
            f.mkdirs();
        }

        return f.getAbsolutePath();
    }

    private static String getUserRoot() {
        // <userdata>/<md5 of uid, or of "visitor" when not logged in>
        String userDataDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "userdata");
        // The folder is chosen again on every call, so after login or logout the same key reads
        // and writes a different user's file.
        String uid = SPService.getUserService()
                              .isLogined() ? md5(String.valueOf(UserInfo.get()
                                                                        .getUser_id())) : md5("visitor");

        File f = new File(userDataDir, uid);
        if (!f.exists()) {
            f.mkdirs();
        }

        return f.getAbsolutePath();
    }

    public static void deleteUserData() {
        String userDataDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "userdata");
        // Removes every user's folder and the common folder together.
        FileUtils.deleteFolder(userDataDir);
    }

    public static boolean set(String key, String value) {
        return innerSet(getUserRoot(), key, value);
    }

    public static boolean set(String key, boolean value) {
        // Stored as "true" or "false", which getBool parses back.
        return set(key, String.valueOf(value));
    }

    public static String get(String key) {
        return innerGet(getUserRoot(), key);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return innerGetBoolean(getUserRoot(), key, defaultValue);
    }

    public static boolean setCommon(String key, String value) {
        return innerSet(getCommonUserRoot(), key, value);
    }

    public static String getCommon(String key) {
        return innerGet(getCommonUserRoot(), key);
    }

    private static boolean innerSet(String root, String key, String value) {
        File f = new File(root, md5(key));
        // Any old value is deleted before the new one is written; if encryption or writing throws,
        // the error is reported through See and false is returned.
        if (f.exists()) {
            f.delete();
        }

        try {
            return FileUtils.writeString(f, DESUtils.encryptDES(value));
        } catch (Exception e) {
            See.showError(See.generateLogId(), "UserFile", e);
        }

        return false;
    }

    private static String innerGet(String root, String key) {
        File f = new File(root, md5(key));
        if (!f.exists()) {
            return null;
        }

        String value = FileUtils.readString(f);
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        try {
            // A file that cannot be decrypted is treated as absent instead of failing the caller.
            return DESUtils.decryptDES(value);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean innerGetBoolean(String root, String key, boolean defaultValue) {
        String value = innerGet(root, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        // Only "true", in any letter case, gives true; any other non-empty text, such as "yes",
        // gives false rather than the default.
        return Boolean.parseBoolean(value);
    }
}
