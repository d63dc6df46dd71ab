/*
 * Collects device checks and identifiers. Installed packages and root status are delegated to
 * other utilities. Xposed is detected by finding the class de.robv.android.xposed.XposedBridge in
 * the current call stack, and antiXPosed tries to switch its hooks off. The two soft-recognition
 * getters read a code from a fixed file on external storage when it exists. Otherwise they create
 * the file, write a freshly made code to it and return that code, so later calls return the stored
 * value.
 */
package cn.zendarel.library.base.util;

import android.os.Environment;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.util.MD5Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

/**
 * PreventBrushUtils: 防刷工具类
 */
public class PreventBrushUtils {
    private PreventBrushUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取设备上已安装的应用包名
     *
     * @return 应用包名
     */
    @NonNull
    public static String getInstalledPackages() {
        return SystemUtils.getInstalledPackages();
    }

    /**
     * 当前设备是否Root
     *
     * @return true 是 false 否
     */
    public static boolean isRoot() {
        return DevicesUtils.isRoot();
    }

    /**
     * 通过调用栈检测当前设备是否装有XPosed框架
     * <p/>
     * 有安全风险
     *
     * @return true 是 false 否
     */
    public static boolean hasInstalledXPosed() {

        try {
            // Throws and immediately catches an exception only to obtain the current thread's
            // stack trace.
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();

            if (elements != null) {
                // Scans from the outermost frame down to index 1, leaving out index 0, which is
                // this method itself.
                for (int i = elements.length - 1; i > 0; i--) {
                    StackTraceElement stackTraceElement = elements[i];
                    if ("de.robv.android.xposed.XposedBridge".equals(stackTraceElement.getClassName())) {
                        SLog.i("has installed XPosed");
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 如果已经安装了XPosed框架，尝试着关闭它的Hook
     */
    public static void antiXPosed() {
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class xpclass = classLoader.loadClass("de.robv.android.xposed.XposedBridge");
            // Sets the static field disableHooks of that class to true through reflection. Any
            // Throwable, such as the class not being found by the system class loader, is logged
            // as a warning and ignored.
            Field field = xpclass.getDeclaredField("disableHooks");
            field.setAccessible(true);
            field.set(null, true);
            SLog.i("anti XPosed success");
        } catch (Throwable th) {
            SLog.w(th);
        }
    }


    /**
     * 获得软识别码：首次调用时生成并缓存到SD卡文件中，之后从该文件读取。
     *
     * @return 软识别码，创建缓存文件失败时返回null
     */
    public static String getSoftRecognition() {
        // The path and name are fixed, so the stored code lasts as long as this file stays on
        // external storage. An existing file is returned as read, without any check of its
        // contents.
        String dir1 = Environment.getExternalStorageDirectory().getPath() + "/backups/cache/";
        String fileName = "journal.bak";
        File file = new File(dir1 + fileName);
        if (file.exists()) {
            return FileUtils.readBinaryFile(file.getPath());
        } else {
            file = FileUtils.createFile(dir1, fileName);
        }
        // createFile may return null. In that case null is returned, nothing is written, and the
        // next call tries again.
        if (file != null && file.exists()) {
            String code = createSoftRecognition();
            FileUtils.writeBinaryFile(file.getPath(), code);
            return code;
        } else {
            return null;
        }
    }


    /**
     * 获得软识别验证码：首次调用时生成并缓存到SD卡文件中，之后从该文件读取。
     *
     * @return 验证码，创建缓存文件失败时返回null
     */
    public static String getSoftRecognitionVerificationCode() {
        // Same read-or-create flow as getSoftRecognition, but with its own directory and file
        // name, so the two codes are stored separately.
        String dir1 = Environment.getExternalStorageDirectory().getPath() + "/Download/cache/";
        String fileName = "journal.temp";
        File file = new File(dir1 + fileName);
        if (file.exists()) {
            return FileUtils.readBinaryFile(file.getPath());
        } else {
            file = FileUtils.createFile(dir1, fileName);
        }
        if (file != null && file.exists()) {
            String code = createSoftRecognitionVerificationCode();
            FileUtils.writeBinaryFile(file.getPath(), code);
            return code;
        } else {
            return null;
        }
    }


    /**
     * 创建软件识别码：IMEI + 16位MD5
     *
     * @return String
     */
    private static String createSoftRecognition() {
        // Math.random() * 900 truncates to 0..899, so end ranges over 100..999. It is hashed
        // together with the UUID and the current time.
        int end = 100 + (int) (Math.random() * 900);
        String tmp = MD5Utils.get16BitMD5(PhoneUtils.getPhoneUUID() + String.valueOf(System.currentTimeMillis()) + String.valueOf(end));
        // The result is the IMEI string followed by the value from MD5Utils.get16BitMD5.
        return PhoneUtils.getDeviceIMEI() + tmp;
    }


    /**
     * 创建软件识别验证码：IMEI + 8位随机数
     *
     * @return String
     */
    private static String createSoftRecognitionVerificationCode() {
        Random random = new Random();
        int min = 10000000;
        int max = 99999999;
        // nextInt(max) gives 0 to 99999998. Taking that modulo 90000000 and adding min keeps the
        // value between 10000000 and 99999999, so it always has eight digits. Example: 95000000 %
        // 90000000 = 5000000, plus 10000000 gives 15000000.
        int value = random.nextInt(max) % (max - min + 1) + min;
        return PhoneUtils.getDeviceIMEI() + value;
    }

}
