/*
 * Keeps a history of app builds as a JSON list in common user storage under one key. track builds
 * a record for the current build from fixed code, name, build time and branch values, stamps it
 * with the current time, and appends it only when no stored record has the same version name.
 * getAppVersions reads the list back for display in the developer menu. Because equality uses only
 * version_name, a version is recorded once, and its first track time is the one kept.
 */
package com.midaza.see.plugins;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;

import java.util.ArrayList;
import java.util.List;

public class AppVersionTracker {
    /**
     * getJson and saveJson share this key, so both must change together. track treats a null
     * result as an empty history.
     */
    private static String getJson() {
        return UserFileUtils.getCommon("app_version_track");
    }

    private static void saveJson(String json) {
        UserFileUtils.setCommon("app_version_track", json);
    }


    public static class AppVersion {
        private int version_code;
        private String version_name;
        private String build_time;
        private String track_time;
        private String git_branch_info;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getBuild_time() {
            return build_time;
        }

        public void setBuild_time(String build_time) {
            this.build_time = build_time;
        }

        public String getTrack_time() {
            return track_time;
        }

        public void setTrack_time(String track_time) {
            this.track_time = track_time;
        }

        public String getGit_branch_info() {
            return git_branch_info;
        }

        public void setGit_branch_info(String git_branch_info) {
            this.git_branch_info = git_branch_info;
        }

        /**
         * Uses only version_name, to match equals. A null name hashes to 0.
         */
        @Override
        public int hashCode() {
            return version_name == null ? 0 : version_name.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // Only an exact AppVersion class match can be equal. Subclasses and other types are
            // rejected.
            if (null == obj || getClass() != obj.getClass()) return false;
            try {
                // A null version_name throws here, and the exception is logged and turned into
                // false. Records with null names are therefore never equal, not even to
                // themselves.
                return version_name.equals(((AppVersion) obj).version_name);
            } catch (Exception e) {
                SLog.e(e);
            }
            return false;
        }
    }

    public static void track() {
        AppVersion appVersion = new AppVersion();
        // These values are fixed for this build. Only the track time below changes from call to
        // call.
        appVersion.setVersion_code(1069);
        appVersion.setVersion_name("4.3.0");
        appVersion.setBuild_time("2018-12-04 10:29:37");
        // The track time is excluded from equals, so calling track again for the same version
        // leaves the stored time unchanged.
        appVersion.setTrack_time(DateUtils.long2Str(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        appVersion.setGit_branch_info("5936b4ea76ca240c37d2187f12849c26f35f764b");
        String json = getJson();
        List<AppVersion> list = null;
        if (null != json) {
            list = GsonUtils.toList(json, new TypeToken<List<AppVersion>>() {});
        }
        // When nothing is stored or parsing yields null, the history starts as a new list.
        if (list == null) {
            list = new ArrayList<> (1);
        }
        // contains compares by version name. For example, with 4.3.0 already stored, nothing is
        // written. A new name is appended, and the whole list is saved again.
        if (!list.contains(appVersion)) {
            list.add(appVersion);
            saveJson(GsonUtils.toString(list));
        }
    }

    public static List<AppVersion> getAppVersions() {
        // Unlike track, this has no null fallback, so callers must handle a null list, as the
        // version-record item in AppPlugin does.
        return GsonUtils.toList(getJson(), new TypeToken<List<AppVersion>>() {});
    }
}
