/*
 * Holds app-wide settings in static fields. init sets the debug flag, channel, flavor, version
 * number and package name and starts both AppUtils classes, and each value has a setter for later
 * changes. The String getters return null until init has run, and getMiguVersion then throws
 * NullPointerException because it unboxes a null Integer. getBackdoorConfig lazily reads a JSON
 * file from external storage into a BackdoorConfig of switches and falls back to defaults.
 */
package cn.zendarel.library.base.config;

import android.app.Application;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.google.gson.annotations.SerializedName;

/**
 * @name 配置类
 * @action 配置一些运营应用级别的配置
 */
public class SPConfig {

    /**
     * Built once when the class loads, from the external storage root plus /0/backdoor.config.
     */
    private static final String PATH_FILE_BACK_DOOR_CONFIG = Environment.getExternalStorageDirectory().getPath() + "/0/backdoor.config";

    private static boolean sIsDebug = false;

    private static String sDefaultChannel;

    private static String sFlavor;

    private static Integer sMiguVersion;

    private static String sPackageName;

    private static BackdoorConfig sBackdoorConfig;

    public static void init(@NonNull Application application,
                            @NonNull String channel,
                            @NonNull String flavor,
                            @NonNull Integer miguVersion,
                            @NonNull String packageName,
                            boolean isDebug) {
        AppUtils.init(application);
        // The channel also goes to the second AppUtils, so both classes start with the same value.
        com.milelio.libs.utils.base.AppUtils.init(application, channel);
        sIsDebug = isDebug;
        sDefaultChannel = channel;
        sFlavor = flavor;
        sMiguVersion = miguVersion;
        sPackageName = packageName;
        // Each init resets CTA authentication to false whenever AppUtils reports that the prompt
        // is needed.
        if(AppUtils.needCTAPrompt()){
            AppUtils.setCTAAuthentication(false);
        }
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setDebug(boolean isDebug) {
        SPConfig.sIsDebug = isDebug;
    }

    public static String getDefaultChannel() {
        return sDefaultChannel;
    }

    public static void setDefaultChannel(String defaultChannel) {
        SPConfig.sDefaultChannel = defaultChannel;
    }

    public static String getFlavor() {
        return sFlavor;
    }

    public static void setFlavor(String flavor) {
        SPConfig.sFlavor = flavor;
    }

    public static int getMiguVersion() {
        return sMiguVersion;
    }

    public static void setMiguVersion(int miguVersion) {
        SPConfig.sMiguVersion = miguVersion;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    public static void setPackageName(String packageName) {
        SPConfig.sPackageName = packageName;
    }

    @NonNull
    public static BackdoorConfig getBackdoorConfig() {
        // The first call decides the result for the rest of the process, so later edits to the
        // file are not read.
        if (sBackdoorConfig == null) {
            if (FileUtils.isExits(PATH_FILE_BACK_DOOR_CONFIG)) {
                String content = FileUtils.readString(PATH_FILE_BACK_DOOR_CONFIG, "UTF-8");
                if (!TextUtils.isEmpty(content)) {
                    sBackdoorConfig = GsonUtils.toObject(content, BackdoorConfig.class);
                }
            }
            // Reached when the file is absent, empty or parses to null; every switch then keeps
            // its field default.
            if (sBackdoorConfig == null) {
                sBackdoorConfig = new BackdoorConfig();
            }
        }
        return sBackdoorConfig;
    }

    /**
     * Gson fills fields whose JSON names match, and fields absent from the JSON keep their
     * initializers; for example, {"isMockGps":true} turns on only mock GPS, while the last four
     * switches stay true.
     */
    public static class BackdoorConfig {
        @SerializedName("isPrintLog")
        public boolean isPrintLog = false;

        @SerializedName("isMockGps")
        public boolean isMockGps = false;

        @SerializedName("isSimulate")
        public boolean isSimulate = false;

        @SerializedName("isPrintPerformanceLog")
        public boolean isPrintPerformanceLog = false;

        @SerializedName("isPlayAudio")
        public boolean isPlayAudio = true;

        @SerializedName("isRegisterDetector")
        public boolean isRegisterDetector = true;

        @SerializedName("isUploadLog")
        public boolean isUploadLog = true;

        @SerializedName("isAMapLocation")
        public boolean isAMapLocation = true;
    }
}
