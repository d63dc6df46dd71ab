/*
 * Writes tagged messages to Android logcat and, when enabled, appends them with a level label and
 * timestamp to a text file under the app's external or internal files directory. Callers get an
 * instance through getLog, whose constructors pick the directory via getFileDirectory, create the
 * file and delete it once it exceeds 4 MB. Every instance level method funnels into log(). log()
 * builds the text, adding a stack trace when a Throwable is present, and prints it to logcat when
 * StaticVariable.LOG_PATH is set. For file output, log() starts a thread that calls saveLogToFile
 * under a shared write lock.
 */
package com.milelio.shanpao.common.logger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.milelio.libs.utils.base.AppUtils;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.library.base.config.StaticVariable;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @ClassName: Logger
 * @Description: 输出日志到 logcat，并可选地追加写入应用目录下的日志文件
 */
public class Logger {
    /**
     * Starts as the external storage root plus the default name; each constructor overwrites it,
     * so it holds the path of the most recently constructed Logger, not necessarily the file a
     * given instance writes to.
     */
    public static String gLogFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + Logger.DEF_LOG_FILE_NAME;
    /**
     * Fair lock; saveLogToFile takes its write lock so the per-message threads started by log()
     * append one whole line at a time, in roughly the order they asked for the lock.
     */
    protected final ReentrantReadWriteLock mReadWriteLock = new ReentrantReadWriteLock(true);
    private File mLogFile;
    /**
     * Shared instance handed out by getLog(Class); created lazily on the first call and not
     * replaced afterwards.
     */
    private static Logger mLogger;

    /**
     * Checked only when a Logger is constructed; a file over 4,194,304 bytes is deleted then, so
     * during a run the file can grow past this limit.
     */
    private static final long LOG_FILE_MAX_SIZE = 4 * 1024 * 1024; // 日志文件大小上限，超过则删除
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Nanosecond thresholds formatTime uses to switch the unit to seconds or milliseconds.
     */
    private static final int _1000000000 = 1000 * 1000 * 1000;
    private static final int _1000000 = 1000 * 1000;

    /**
     * Stack frames whose class equals this name are skipped when looking for the code that called
     * the logger.
     */
    private static String THIS_CLASSNAME = Logger.class.getName();
    /**
     * Name the JVM gives a static initializer in stack traces; assertStatic requires the declaring
     * frame to have it.
     */
    private static String CLASS_INIT_METHOD_NAME = "<clinit>";

    private static final String DEF_LOG_FILE_NAME = "sport_collect_log.txt";

    /*
     * 是否打开debug模式
     */
    public static final boolean DEBUG_MODEL = false;
    /*
     * 是否打印debug信息
     */
    private static final boolean LOG_ENABLE = true;

    /**
     * Passed as the save flag by every *ToFile method and read at each call, so
     * setSaveLogToFileEnable affects only later messages.
     */
    public static boolean LOG_TO_FILE_ENABLE = true;

    private String tag;
    /**
     * Mark from System.nanoTime; -1 until timeStart is called, and moved forward by each timeEnd.
     */
    private long start = -1;

    public static void setSaveLogToFileEnable(boolean enable) {
        LOG_TO_FILE_ENABLE = enable;
    }

    private Logger(Class<?> clz) {
        this.tag = clz.getSimpleName();

        File saveFile = getFileDirectory(ShanPaoApplication.getInstance());
        gLogFilePath = saveFile + "/" + DEF_LOG_FILE_NAME;

        mLogFile = new File(gLogFilePath);
        // The parent directory is made first because createNewFile fails when the directory is
        // missing.
        if (!mLogFile.getParentFile().exists()) {
            mLogFile.getParentFile().mkdirs();
        }

        if (!mLogFile.exists()) {
            try {
                mLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The size check runs after creation, so an oversized file is deleted here and the
        // append-mode FileOutputStream in saveLogToFile recreates it on the first write.
        if (mLogFile.length() > LOG_FILE_MAX_SIZE) {
            mLogFile.delete();
        }
    }

    /**
     * 自定义文件名称
     */
    private Logger(Class<?> clz, String fileName) {
        this.tag = clz.getSimpleName();

        File saveFile = getFileDirectory(ShanPaoApplication.getInstance());
        gLogFilePath = saveFile + "/" + fileName + ".txt";

        mLogFile = new File(gLogFilePath);
        if (!mLogFile.getParentFile().exists()) {
            mLogFile.getParentFile().mkdirs();
        }
        if (mLogFile.exists()) {
            try {
                // deleteOnExit only registers the file for removal when the VM ends; during this
                // run the existing file stays and is appended to.
                mLogFile.deleteOnExit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!mLogFile.exists()) {
            try {
                mLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mLogFile.length() > LOG_FILE_MAX_SIZE) {
            mLogFile.delete();
        }
    }

    // 检查外置存储写权限
    private static boolean hasExternalStoragePermission(Context context) {
        // Decides whether getFileDirectory may use external storage at all.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    // 获取日志存储地址
    public static File getFileDirectory(Context mContext) {
        File appCacheDir = null;
        String externalStorageState = "";
        // Either error leaves externalStorageState at its initial value, which fails the
        // MEDIA_MOUNTED test below, so external storage is skipped.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        } catch (IncompatibleClassChangeError e) {
        }
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasExternalStoragePermission(mContext)) {
            appCacheDir = getExternalCacheDir(mContext);
        }
        // Falls back to internal storage when external storage is unmounted, not permitted, or its
        // folder could not be made.
        if (appCacheDir == null) {
            appCacheDir = mContext.getFilesDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + mContext.getPackageName() + "/file/";
            L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds <external root>/Android/data/<package>/file.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "file");
        if (!appCacheDir.exists()) {
            // Returning null makes getFileDirectory fall back to internal storage.
            if (!appCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                return null;
            }
            try {
                // .nomedia is made only when the folder is first created; it tells Android media
                // scanners to skip the folder, and failing to create it still returns the
                // directory.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                L.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    /**
     * Walks the stack from the caller's frame, skipping this class, and requires the first outside
     * frame to be fromClass's static initializer, reporting a mismatch through fatal. The body
     * runs only when DEBUG_MODEL is true.
     */
    private void assertStatic(Class<?> fromClass) {
        if (DEBUG_MODEL) {
            StackTraceElement[] stacks = new Exception().getStackTrace();
            for (int i = 1; i < stacks.length; i++) {
                StackTraceElement se = stacks[i];
                String className = se.getClassName();
                if (!THIS_CLASSNAME.equals(className)) {
                    String placeClassName = se.getClassName();
                    String placeMethodName = se.getMethodName();
                    if (!placeClassName.equals(fromClass.getName())) {
                        fatal("Declare Logger in incorrect class:" + placeClassName + "!=" + fromClass.getName());
                    }
                    if (!CLASS_INIT_METHOD_NAME.equals(placeMethodName)) {
                        fatal("Make sure declare Logger as a static method in:" + placeClassName + "#" + placeMethodName);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Central path for every instance level method; any exception inside is swallowed, so logging
     * does not throw to the caller. Levels other than DEBUG, ERROR, INFO, WARN and 7 go to logcat
     * as verbose and to the file as VERBOSE.
     */
    public void log(final int level, Object msg, Throwable e, boolean isSavaToFile) {
        if (LOG_ENABLE) {
            try {
                String text = String.valueOf(msg);
                // Lets callers pass an exception as the only argument; error(ex) logs
                // ex.toString() followed by its stack trace.
                if (e == null && msg instanceof Throwable) {
                    e = (Throwable) msg;
                }
                if (e != null) {
                    text = text + "\n" + Log.getStackTraceString(e);
                } else if (DEBUG_MODEL) {
                    StackTraceElement[] stacks = new Exception().getStackTrace();
                    for (int i = 1; i < stacks.length; i++) {
                        StackTraceElement se = stacks[i];
                        if (!THIS_CLASSNAME.equals(se.getClassName())) {
                            text = text + "\n" + "class:" + se.getClassName() + ";method:" + se.getMethodName() + ";line:" + se.getLineNumber() + "@"
                                    + se.getFileName();
                            break;
                        }
                    }
                }
                // Logcat output depends on this external flag, separately from the file output
                // below.
                if (StaticVariable.LOG_PATH) {
                    switch (level) {
                        case Log.DEBUG:
                            Log.d(tag, text);
                            break;
                        case Log.ERROR:
                            Log.e(tag, text);
                            break;
                        case Log.INFO:
                            Log.i(tag, text);
                            break;
                        case Log.WARN:
                            Log.w(tag, text);
                            break;
                        // 7 is the level the fatal methods use; logcat gets it at debug priority,
                        // while the file labels it ASSERT.
                        case 7:
                            Log.d(tag, text);
                            break;

                        default:
                            Log.v(tag, text);
                    }
                }

                // Copied into a final local so the anonymous Runnable can capture it.
                final String content = text;
                // File output needs both the caller's flag and AppUtils.hasUploadLog(). A new
                // thread per message keeps file I/O off the caller's thread, and the write lock
                // makes those threads append in turn.
                if (isSavaToFile && AppUtils.hasUploadLog()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveLogToFile(level, content);
                        }

                    }).start();

                }

            } catch (Exception ignore) {
            }
        }
    }

    public void debug(Object msg) {
        log(Log.DEBUG, msg, null, false);
    }

    public void debug(Object msg, Throwable e) {
        log(Log.DEBUG, msg, e, false);
    }

    public void error(Object msg) {
        log(Log.ERROR, msg, null, false);
    }

    public void error(Object msg, Throwable e) {
        log(Log.ERROR, msg, e, false);
    }

    public void fatal(Object msg) {
        log(7, msg, null, false);
    }

    public void fatal(Object msg, Throwable e) {
        log(7, msg, e, false);
    }

    public void info(Object msg) {
        log(Log.INFO, msg, null, false);
    }

    public void info(Object msg, Throwable e) {
        log(Log.INFO, msg, e, false);
    }

    public void trace(Object msg) {
        log(Log.VERBOSE, msg, null, false);
    }

    public void trace(Object msg, Throwable e) {
        log(Log.VERBOSE, msg, e, false);
    }

    public void warn(Object msg) {
        log(Log.WARN, msg, null, false);
    }

    public void warn(Object msg, Throwable e) {
        log(Log.WARN, msg, e, false);
    }

    /**
     * The *ToFile variants differ from the plain ones only in passing LOG_TO_FILE_ENABLE as the
     * save flag.
     */
    public void debugToFile(Object msg) {
        log(Log.DEBUG, msg, null, LOG_TO_FILE_ENABLE);
    }

    public void debugToFile(Object msg, Throwable e) {
        log(Log.DEBUG, msg, e, LOG_TO_FILE_ENABLE);
    }

    public void errorToFile(Object msg) {
        log(Log.ERROR, msg, null, LOG_TO_FILE_ENABLE);
    }

    public void errorToFile(Object msg, Throwable e) {
        log(Log.ERROR, msg, e, LOG_TO_FILE_ENABLE);
    }

    public void fatalToFile(Object msg) {
        log(7, msg, null, LOG_TO_FILE_ENABLE);
    }

    public void fatalToFile(Object msg, Throwable e) {
        log(7, msg, e, LOG_TO_FILE_ENABLE);
    }

    public void infoToFile(Object msg) {
        log(Log.INFO, msg, null, LOG_TO_FILE_ENABLE);
    }

    public void infoToFile(Object msg, Throwable e) {
        log(Log.INFO, msg, e, LOG_TO_FILE_ENABLE);
    }

    public void traceToFile(Object msg) {
        log(Log.VERBOSE, msg, null, LOG_TO_FILE_ENABLE);
    }

    public void traceToFile(Object msg, Throwable e) {
        log(Log.VERBOSE, msg, e, LOG_TO_FILE_ENABLE);
    }

    public void warnToFile(Object msg) {
        log(Log.WARN, msg, null, LOG_TO_FILE_ENABLE);
    }

    public void warnToFile(Object msg, Throwable e) {
        log(Log.WARN, msg, e, LOG_TO_FILE_ENABLE);
    }

    /**
     * Asks the platform's per-tag level setting; log() itself does not consult any of these
     * checks.
     */
    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public boolean isErrorEnabled() {
        return Log.isLoggable(tag, Log.ERROR);
    }

    public boolean isFatalEnabled() {
        return Log.isLoggable(tag, 7);
    }

    public boolean isInfoEnabled() {
        return Log.isLoggable(tag, Log.INFO);
    }

    public boolean isTraceEnabled() {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    public boolean isWarnEnabled() {
        return Log.isLoggable(tag, Log.WARN);
    }

    /**
     * 保存到文件
     */
    private void saveLogToFile(final int level, final String text) {
        Lock lock = mReadWriteLock.writeLock();
        // Held for the whole line build and write, and released in the finally below even when
        // writing fails.
        lock.lock();
        try {
            String logStr = "";
            switch (level) {
                case Log.DEBUG:
                    logStr = logStr + "[DEBUG]";
                    break;
                case Log.ERROR:
                    logStr = logStr + "[ERROR]";
                    break;
                case Log.INFO:
                    logStr = logStr + "[INFO]";
                    break;
                case 7:
                    logStr = logStr + "[ASSERT]";
                    break;
                case Log.WARN:
                    logStr = logStr + "[WARN]";
                    break;

                default:
                    logStr = logStr + "[VERBOSE]";
                    break;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Produces lines such as [WARN][yyyy-MM-dd HH:mm:ss]text followed by a newline;
            // multi-line text, like a stack trace, keeps its own line breaks.
            logStr = logStr + "[" + dateFormat.format(new Date()) + "]" + text + "\n";

            // Opens in append mode on each call and closes in finally, so no stream stays open
            // between messages; getBytes uses the platform default charset.
            FileOutputStream fos = new FileOutputStream(mLogFile, true);
            try {
                fos.write(logStr.getBytes());
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        } finally {
            lock.unlock();
        }
    }

    public void timeStart() {
        start = System.nanoTime();
    }

    public void timeEnd(String tag) {
        final long now = System.nanoTime();
        // Without a prior timeStart, start is still -1 and the offset is measured from that value
        // rather than from a real mark.
        long offset = now - start;

        // Moving start forward makes consecutive timeEnd calls report lap times; timeStart, then
        // timeEnd("a") and timeEnd("b"), gives the duration of each step separately.
        start = now;
        this.info(formatTime(tag, offset));
    }

    private String formatTime(String tag, long offset) {
        // Picks the largest unit the offset exceeds: 2,500,000,000 gives "2.5 s", 3,000,000 gives
        // "3.0 ms", 500 gives "500 ns"; exactly 1,000,000,000 is not above the threshold and
        // prints as "1000.0 ms".
        return offset > _1000000000 ? ("time used @" + tag + ":" + (offset / 1000000000f) + " s") : offset > _1000000 ? ("time used @" + tag + ":"
                + (offset / 1000000f) + " ms") : ("time used @" + tag + ":" + offset + " ns");
    }

    /**
     * Returns one shared instance built on the first call; it is always constructed with
     * Logger.class, so its tag is "Logger" whatever clazz is passed.
     */
    public static Logger getLog(Class<?> clazz) {
        if (mLogger == null) {
            mLogger = new Logger(Logger.class);
        }

        return mLogger;
    }

    /**
     * Builds a new instance on each call, writing to <dir>/<fileName>.txt, or to Run.txt when
     * AppUtils.hasUploadLog() is false; each call also overwrites gLogFilePath.
     */
    public static Logger getLog(Class<?> clazz, String fileName) {
        if (!AppUtils.hasUploadLog()) {
            fileName = "Run";
        }
        return new Logger(clazz, fileName);
    }

    /**
     * Throws only when DEBUG_MODEL is true; otherwise it does nothing.
     */
    public void assertException(String msg) {
        if (DEBUG_MODEL) {
            throw new RuntimeException(msg);
        }
    }

    public boolean isAssertEnabled() {
        return DEBUG_MODEL;
    }

    /**
     * Static shortcut straight to logcat at error level; it skips the LOG_PATH check, an
     * instance's tag and file output.
     */
    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
