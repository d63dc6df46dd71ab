/*
 * Static helpers that read and write a private SharedPreferences file named by PREFERENCES_NAME,
 * plus two separate files, "login" and "version", each reached only through its own methods. A
 * null context is replaced by AppUtils.getContext() before any file is opened. Every write builds
 * an editor and calls commit(), which writes synchronously on the calling thread. The Keys
 * interface gathers key names as constants.
 */
package cn.zendarel.library.base.cache.old;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zendarel.library.base.util.AppUtils;

import java.util.Map;
import java.util.Set;

@Deprecated
public class SharedPreferencesUtils {
    private static final String PREFERENCES_NAME = "sharepreference_shanpao";
    public static final String STEP_TARGET = "step_target";

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every main-file method goes through here, so the null-context fallback applies to all of
        // them.
        context = context == null ? AppUtils.getContext() : context;
        final String PREFS_NAME = PREFERENCES_NAME;
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp;
    }

    public static String getSharedPreferences(Context context, String key) {
        // An absent key reads as the empty string.
        return getSharedPreferences(context).getString(key, "");
    }

    public static String getSharedPreferences(Context context, String key, String defalut) {
        return getSharedPreferences(context).getString(key, defalut);
    }

    public static boolean getSharedPreferences(Context context, String key, boolean defalutValue) {
        return getSharedPreferences(context).getBoolean(key, defalutValue);
    }

    /**
     * Reading a key as a different type than the one stored throws ClassCastException from
     * SharedPreferences, for example getInt on a key saved with putString.
     */
    public static int getSharedPreferences(Context context, String key, int defalutValue) {
        return getSharedPreferences(context).getInt(key, defalutValue);
    }

    public static long getSharedPreferencesLong(Context context, String key, long defalutValue) {
        return getSharedPreferences(context).getLong(key, defalutValue);
    }

    public static void saveSharedPreferencesStringIfNeed(Context context, String key, String value) {
        String result = getSharedPreferences(context, key, "");
        // Example: a stored "5" and a value of "5" skip the write; an absent key with a value of
        // "" also skips it, since the read defaults to "".
        if (!result.equals(value)) {
            saveSharedPreferences(context, key, value);
        }
    }

    public static void saveSharedPreferences(Context context, Map<String, Object> obj) {
        final SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> set = obj.keySet();
        for (String key : set) {
            // Each value is cast to String; a non-String value throws before commit is reached, so
            // nothing from the map is saved.
            editor.putString(key, (String) obj.get(key));
        }
        // One commit covers the whole map, so its entries land together.
        editor.commit();
    }

    public static void saveSharedPreferences(Context context, String key, String value) {
        final SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The typed save overloads differ only in the putX call; the type written decides which getter
     * can later read the key without a ClassCastException.
     */
    public static void saveSharedPreferences(Context context, String key, boolean value) {
        final SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveSharedPreferences(Context context, String key, long value) {
        final SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void saveSharedPreferences(Context context, String key, int value) {
        final SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /** The saved login of the old login screen ("phone", "pwd") lives in its own "login" file. */
    public static void saveSharedPreferencesLogin(Context context, String key, String value) {
        context = context == null ? AppUtils.getContext() : context;
        // Writes straight to the "login" file, so the main-file readers never see these values.
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void saveSharedPreferencesLogin(Context context, Map<String, Object> obj) {
        for (String key : obj.keySet()) {
            // Commits once per key, unlike the main-file map overload; if a later value fails its
            // String cast, keys saved before it stay written.
            saveSharedPreferencesLogin(context, key, (String) obj.get(key));
        }
    }

    /** The newest version the update check has found ("update_version") lives in its own "version" file. */
    public static void saveSharedPreferencesVersion(Context context, String key, String value) {
        context = context == null ? AppUtils.getContext() : context;
        context.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Reads the same "version" file that saveSharedPreferencesVersion writes, returning defalut
     * when the key is absent.
     */
    public static String getSharedPreferencesVersion(Context context, String key, String defalut) {
        context = context == null ? AppUtils.getContext() : context;
        return context.getSharedPreferences("version", Context.MODE_PRIVATE).getString(key, defalut);
    }

    public static void removeSharedPreferences(Context context, String key) {
        final SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes the key only from the main file; keys in "login" or "version" are untouched.
        editor.remove(key);
        editor.commit();
    }

    /**
     * Key name constants; changing one of these strings leaves data saved under the old string out
     * of reach of that constant.
     */
    public interface Keys {
        String DATA_FRAGMENT_CENTER = "df_center";
        String DATA_FRAGMENT_1 = "df_1";
        String DATA_FRAGMENT_2 = "df_2";
        String DATA_FRAGMENT_3 = "df_3";
        String IS_SHOW_RUNPLAN = "is_show_runplan";
        String RUNPLAN_IMG_URL = "runplan_img_url";
        String IS_TRAING = "is_training";

        String IS_CHARACTERISTIC = "is_characteristic";


        String BASE_RUN_SPORT = "base_run_sport";
        String BASE_WALK_SPORT = "base_walk_sport";
        String BASE_INDOOR_SPORT = "base_indoor_sport";
        String SPORT_WARM_UP = "sport_warm_up";
        String SPORT_STRETCH = "sport_stretch";
        String VOICE_TYPE = "voicetype";
        String EQUIPMENT_DATA = "equipment_data";

        String IMG_BACKGROUND_RIDE = "background_img_ride";
        String IMG_BACKGROUND_OUTDOOR = "background_img_outdoor";
        String IMG_BACKGROUND_INDOOR = "background_img_indoor";
        String IMG_BACKGROUND_STEP = "background_img_step";
        String IMG_BACKGROUND_WALK = "background_img_walk";

        String MAP_SHOW = "map_show";

        /**
         * 特色展示的图片地址
         */
        String IMG_FEATURE_DISPLAY = "img_feature_display";

        //是否显示特色展示界面
        String IS_SHOW_FEATURE = "is_show_feature";

        //服装特色详情的URL
        String FEATURE_CONTENT_URL = "feature_content_url";
        String FEATURE_RUN_CONTENT = "feature_run_content";

        String IS_FOOD_BASIC_EXPAND = "is_food_basic_expand";
        String IS_FOOD_SPORT_EXPAND = "is_food_sport_expand";
        String IS_FOOD_EAT_EXPAND = "is_food_eat_expand";

        String FOOD_OVER_REC_PREFIX = "food_over_rec_";

        String FOOD_RECORD_CHECKED_KEY = "food_record_checked_key";

        //首页顶部提示banner 已经显示过后不再显示
        String FOOD_INDEX_TOP_TIPS_DISPLAYED = "food_index_top_tips_displayed";
        String SYNC_GROUP = "sync_group";
        String SYNC_RUN_GROUP = "sync_run_group";
    }
}
