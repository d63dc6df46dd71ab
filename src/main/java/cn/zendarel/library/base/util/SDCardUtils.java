package cn.zendarel.library.base.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储卡与内部存储信息，大小以字节数的字符串给出
 */
public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 存储卡根目录，以分隔符结尾
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getSDCardStatus() {
        return Environment.getExternalStorageState();
    }

    public static String getAvailableExternalMemorySize() {
        return isSDCardEnable() ? String.valueOf(availableSize(Environment.getExternalStorageDirectory())) : "0";
    }

    public static String getTotalExternalMemorySize() {
        return isSDCardEnable() ? String.valueOf(totalSize(Environment.getExternalStorageDirectory())) : "0";
    }

    public static String getAvailableInternalMemorySize() {
        return String.valueOf(availableSize(Environment.getDataDirectory()));
    }

    public static String getTotalInternalMemorySize() {
        return String.valueOf(totalSize(Environment.getDataDirectory()));
    }

    private static long availableSize(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long totalSize(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
