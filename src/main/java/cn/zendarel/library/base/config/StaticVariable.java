/*
 * Computes the app's folder paths into static fields and creates the folders on disk. The fields
 * stay null until initPath has run, so it must come before any use of them.
 */
package cn.zendarel.library.base.config;

import android.content.Context;

import cn.zendarel.library.base.util.FileUtils;

import java.io.File;

/**
 * 路径变量配置 ，在此修改路径
 */
public class StaticVariable {

    /** Logger also writes to logcat while this is true. */
    public static boolean LOG_PATH = true;

    public static String SP_PATH;

    public static String IMAGE_PATH;

    public static String DB_PATH;

    public static String TEMP_IMAGES_PATH;

    public static String TEMP_AVATAR_PATH;

    public static String CacheFilePath;

    public static String TEMP_PATH;//零时文件夹

    public static String TEMP_VIDEO_PATH;

    public static String TRAINING_PATH;

    public static String ACTION_CACHE_PATH;//训练动作图片的缓存路径


    public static String VOICE_CACHE;


    /**
     * 应用文件夹名称
     */
    public static final String SP_NAME = "shanpao";

    /**
     * 初始化各路径静态变量并创建对应文件夹
     *
     * @param context 上下文环境
     */
    public static void initPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable; the paths then
        // fall back to a shanpao folder in internal files storage.
        File baseDir = context.getExternalFilesDir(SP_NAME);
        if (baseDir == null) {
            baseDir = new File(context.getFilesDir(), SP_NAME);
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
        } else if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        // Every other path hangs off this base; for example, a base of /x/shanpao gives IMAGE_PATH
        // /x/shanpao/spimgs and ACTION_CACHE_PATH /x/shanpao/train/action.
        SP_PATH = baseDir.getAbsolutePath();
        IMAGE_PATH = SP_PATH + File.separator + "spimgs";
        DB_PATH = SP_PATH + File.separator + "db";
        TEMP_IMAGES_PATH = SP_PATH + File.separator + "images";
        TEMP_AVATAR_PATH = SP_PATH + File.separator + "avatar";
        CacheFilePath = SP_PATH + File.separator + "cache";
        TEMP_PATH = SP_PATH + File.separator + "temp";
        TEMP_VIDEO_PATH = SP_PATH + File.separator + "video";
        TRAINING_PATH = SP_PATH + File.separator + "train";
        ACTION_CACHE_PATH = SP_PATH + File.separator + "train" + File.separator + "action";
        VOICE_CACHE = SP_PATH + File.separator + "voice";

        FileUtils.createFolder(SP_PATH);
        FileUtils.createFolder(IMAGE_PATH);
        FileUtils.createFolder(DB_PATH);
        FileUtils.createFolder(TEMP_IMAGES_PATH);
        FileUtils.createFolder(TEMP_AVATAR_PATH);
        FileUtils.createFolder(CacheFilePath);
        FileUtils.createFolder(TEMP_PATH);
        FileUtils.createFolder(TEMP_VIDEO_PATH);
        // TRAINING_PATH is created before ACTION_CACHE_PATH, which nests inside it.
        FileUtils.createFolder(TRAINING_PATH);
        // 删除零时文件夹
        FileUtils.deleteFolder(TEMP_PATH);
        // VOICE_CACHE and ACTION_CACHE_PATH are created after the temp folder step, and neither
        // lies inside the temp folder.
        FileUtils.createFolder(VOICE_CACHE);
        FileUtils.createFolder(ACTION_CACHE_PATH);
    }

}
