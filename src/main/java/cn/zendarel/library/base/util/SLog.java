/*
 * Routes the app's logging through XLog: init() builds one global configuration that prints to
 * logcat and, when logging is enabled, also to dated files on external storage. The
 * v/d/i/w/e/json/xml helpers forward straight to XLog, so they rely on init() having run first. A
 * separate performance logger is built lazily by test() in its own file folder, outside the global
 * XLog setup. The two-String overloads turn the first argument into a label placed before the
 * message.
 */
package cn.zendarel.library.base.util;

import cn.zendarel.library.base.config.SPConfig;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;

/**
 * 闪跑Log工具类
 *   主要使用了
 *   1.Android Printer输出到终端
 *   2.File Printer输出到外部文件用于分析
 */
public final class SLog {

    /**
     * Cached performance logger; stays null while the backdoor flag is off, so test() re-checks
     * the flag on every call until it turns on.
     */
    private static Logger sTestLogger = null;

    private SLog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init() {
        // Logging is on if either the backdoor switch or the debug build flag is set; otherwise
        // the level below becomes NONE and nothing is printed, although the logcat printer is
        // still attached.
        boolean printLog = SPConfig.getBackdoorConfig().isPrintLog || SPConfig.isDebug();
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(printLog ? LogLevel.ALL : LogLevel.NONE) // 指定日志级别
                .tag("splog")                                            // 指定 TAG
                .build();

// 创建Android打印机
        Printer androidPrinter = new AndroidPrinter();

// 创建文件打印机
        Printer filePrinter = null;
        if(printLog) {
            // Files go to <sdcard>/xlog/shanpao/<flavor>/, one file per date, with no backup
            // roll-over; the file printer is only created when logging is enabled.
            filePrinter = new FilePrinter
                    .Builder(SDCardUtils.getSDCardPath() + "xlog" + File.separator + "shanpao" + File.separator + SPConfig.getFlavor() + File.separator)
                    .fileNameGenerator(new DateFileNameGenerator())                   // 指定文件生成器
                    .backupStrategy(new NeverBackupStrategy())
                    .logFlattener(new ClassicFlattener())                             // 指定日志平铺器
                    .build();
        }
// 初始化XLog
        if(filePrinter == null) {
            XLog.init(config,androidPrinter);
        }
        else {
            XLog.init(config, androidPrinter,filePrinter);
        }
    }

    /**
     * Builds a logger tagged splog_test with level ALL that writes to logcat and to a test
     * subfolder under the flavor folder; returns null when the performance flag is off.
     */
    private static Logger initTestLogger() {
        if(SPConfig.getBackdoorConfig().isPrintPerformanceLog) {
            Printer androidPrinter = new AndroidPrinter();
            Printer filePrinter = new FilePrinter
                    .Builder(SDCardUtils.getSDCardPath() + "xlog" + File.separator + "shanpao" + File.separator + SPConfig.getFlavor() + File.separator + "test" + File.separator)
                    .fileNameGenerator(new DateFileNameGenerator())                   // 指定文件生成器
                    .backupStrategy(new NeverBackupStrategy())
                    .logFlattener(new ClassicFlattener())                             // 指定日志平铺器
                    .build();

            sTestLogger = XLog.tag("splog_test")
                    .logLevel(LogLevel.ALL)
                    .printers(androidPrinter, filePrinter)
                    .build();
        }
        return sTestLogger;
    }

    /**
     * Lazily creates the performance logger on first use and silently drops the message while the
     * flag is off; for example test("load", "120ms") logs "load : 120ms".
     */
    public static void test(String prefix, String msg) {
        if(sTestLogger == null) {
            sTestLogger = initTestLogger();
            if(sTestLogger == null) {
                return;
            }
        }
        sTestLogger.i(createSimplePrefix(prefix),msg);
    }

    /**
     * Turns a label into a format string, e.g. "net" becomes "net : %s", and the message then
     * fills the %s slot.
     */
    private static String createSimplePrefix(String msg) {
        return msg + " : %s";
    }

    public static void v(Object object) {
        XLog.v(object);
    }

    public static void v(String format, Object... args) {
        XLog.v(format, args);
    }

    public static void v(Object[] object) {
        XLog.v(object);
    }

    public static void v(String tag, Throwable tr) {
        XLog.v(tag, tr);
    }

    /**
     * A call with exactly two Strings picks this overload over the varargs format version, so the
     * first String is always treated as a label.
     */
    public static void v(String prefix, String msg) {
        XLog.v(createSimplePrefix(prefix),msg);
    }

    public static void d(Object object) {
        XLog.d(object);
    }

    public static void d(String format, Object... args) {
        XLog.d(format, args);
    }

    public static void d(Object[] object) {
        XLog.d(object);
    }

    public static void d(String tag, Throwable tr) {
        XLog.d(tag, tr);
    }

    public static void d(String prefix, String msg) {
        XLog.d(createSimplePrefix(prefix),msg);
    }

    public static void i(Object object) {
        XLog.i(object);
    }

    public static void i(String format, Object... args) {
        XLog.i(format, args);
    }

    public static void i(Object[] object) {
        XLog.i(object);
    }

    public static void i(String tag, Throwable tr) {
        XLog.i(tag, tr);
    }
    public static void i(String prefix, String msg) {
        XLog.i(createSimplePrefix(prefix),msg);
    }


    public static void w(Object object) {
        XLog.w(object);
    }

    public static void w(String format, Object... args) {
        XLog.w(format, args);
    }

    public static void w(Object[] object) {
        XLog.w(object);
    }

    /**
     * Logs the throwable with an empty message.
     */
    public static void w(Throwable tr) {
        XLog.w("", tr);
    }

    public static void w(String tag, Throwable tr) {
        XLog.w(tag, tr);
    }
    public static void w(String prefix, String msg) {
        XLog.w(createSimplePrefix(prefix),msg);
    }

    public static void e(Object object) {
        XLog.e(object);
    }

    public static void e(String format, Object... args) {
        XLog.e(format, args);
    }

    public static void e(Object[] object) {
        XLog.e(object);
    }

    public static void e(Throwable tr) {
        XLog.e("", tr);
    }

    public static void e(String tag, Throwable tr) {
        XLog.e(tag, tr);
    }
    public static void e(String prefix, String msg) {
        XLog.e(createSimplePrefix(prefix),msg);
    }

    public static void json(String json) {
        XLog.json(json);
    }

    public static void xml(String xml) {
        XLog.xml(xml);
    }
}
