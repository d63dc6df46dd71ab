/*
 * Sends log calls to Android's Log at a chosen level and, while any observer is registered, queues
 * each entry for on-screen delivery. A single background thread of this class takes entries from
 * the bounded queue and posts each one to the main thread, where every observer is called in turn.
 * setEnabled controls both sides: enabling creates the main-thread Handler and starts the thread,
 * and disabling interrupts it and drops both references. While disabled, log calls write nothing
 * except a warning.
 */
package com.milelio.shanpao.ui.home.sport.common.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class ALogger extends Thread {
    private static boolean sEnabled;
    private static Handler sHandler;
    private static ALogger sALogger;
    private static List<ALogObserver> sObservers;
    /**
     * At most 10 entries wait for delivery. offer() drops the entry instead of blocking
     * when full. Entries still queued when logging is disabled are delivered after re-enabling.
     */
    private static BlockingQueue<ALog> sQueue = new ArrayBlockingQueue<ALog>(10);
    static {
        if (sEnabled) {
            sALogger = new ALogger();
            sALogger.start();
        }
    }

    /**
     * Turns any tag object into text: null becomes "tag", a String is used as is, a Class gives
     * its simple name, and anything else uses toString().
     */
    static String getTag(Object tag) {
        String ret = "tag";
        if (tag != null) {
            if (tag instanceof String) {
                ret = (String) tag;
            } else if (tag instanceof Class) {
                ret = ((Class) tag).getSimpleName();
            } else {
                ret = tag.toString();
            }
        }
        return ret;
    }

    public static void d(Object tag, String msg) {
        aLog(1, getTag(tag), msg);
    }

    public static void i(Object tag, String msg) {
        aLog(2, getTag(tag), msg);
    }

    public static void w(Object tag, String msg) {
        aLog(3, getTag(tag), msg);
    }

    public static void e(Object tag, Throwable tr) {
        aLog(4, getTag(tag), Log.getStackTraceString(tr));
    }

    public static void e(Object tag, String msg) {
        aLog(4, getTag(tag), msg);
    }

    // Levels: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
    static void aLog(int priority, String tag, String msg) {
        if (sEnabled) {
            switch (priority) {
                case 0:
                    Log.v(tag, msg);
                    break;
                case 1:
                    Log.d(tag, msg);
                    break;
                case 2:
                    Log.i(tag, msg);
                    break;
                case 3:
                    Log.w(tag, msg);
                    break;
                case 4:
                    Log.e(tag, msg);
                    break;
            }
            // Entries are queued only while someone is listening, so an entry logged before the
            // viewer opens is never delivered.
            if (sObservers != null && sObservers.size() > 0) {
                sQueue.offer(new ALog(priority, tag, msg));
            }
        } else {
            Log.w("ALogger", "ALogger is not enabled!");
        }
    }

    @Override
    public void run() {
        while (sEnabled) {
            try {
                final ALog log = sQueue.take();
                // The handler is read once into a local, because setEnabled(false) may set the
                // field to null from another thread at any time.
                Handler handler = sHandler;
                if (handler == null) {
                    sQueue.offer(log);
                    break;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The observer list is read on the main thread when the post runs, not
                        // when the entry was taken from the queue.
                        for (ALogObserver ob : sObservers) {
                            ob.onALog(log);
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public static void addObserver(ALogObserver ob) {
        // The list is created on first use, and adding the same observer twice means it is called
        // twice for each entry.
        if (sObservers == null) sObservers = new ArrayList<ALogObserver>(2);
        sObservers.add(ob);
    }

    public static void removeObserver(ALogObserver ob) {
        if (ob != null && sObservers != null) {
            sObservers.remove(ob);
        }
    }

    /**
     * Synchronized, so concurrent calls cannot start two delivery threads. A disabled thread
     * cannot be restarted, so each re-enable starts a new ALogger.
     */
    public static synchronized void setEnabled(boolean enabled) {
        sEnabled = enabled;
        if (sEnabled) {
            if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
            if (sALogger == null) {
                sALogger = new ALogger();
                sALogger.start();
            }
        } else {
            if (sALogger != null) {
                sALogger.interrupt();
                sALogger = null;
            }
            if (sHandler != null) {
                sHandler = null;
            }
        }
    }

    public interface ALogObserver {
        void onALog(ALog log);
    }
}
