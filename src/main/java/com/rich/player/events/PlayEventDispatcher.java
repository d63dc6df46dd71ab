/*
 * Turns player events into Handler messages and delivers them to registered listeners. The static
 * notify methods can be called from any thread. Each sends a message whose what code picks the
 * callback and whose obj carries any text. handleMessage then loops over the listeners for that
 * code. The singleton is built on the first getInstance call with the no-argument Handler
 * constructor. That binds it to the calling thread's Looper, and callbacks run there, so the
 * constructor throws if that thread has no Looper.
 */
package com.rich.player.events;

import android.os.Handler;
import android.os.Message;

import com.rich.player.sdk.IPlayEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放事件分发
 */

public class PlayEventDispatcher extends Handler {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PlayEventDispatcher instance;
    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners inside a callback
     * without disturbing the loop in progress.
     */
    private CopyOnWriteArrayList<IPlayEventListener> listeners = new CopyOnWriteArrayList<>();

    public static PlayEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (PlayEventDispatcher.class) {
                if (instance == null) {
                    instance = new PlayEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 通知播放异常
     */
    public static void notifyError(String error) {
        // Code 4 with the text as obj; a null error makes handleMessage throw when it calls
        // toString.
        getInstance().obtainMessage(4, error).sendToTarget();
    }

    /**
     * 通知播放列表空情况
     */
    public static void notifyEmptyPlaylist() {
        // Carries no text; listeners get the fixed code "0" and a fixed message through
        // onOtherMessage.
        getInstance().obtainMessage(0).sendToTarget();
    }

    /**
     * 缓冲信息改变
     */
    public static void notifyBufferChange(String msg) {
        getInstance().obtainMessage(6, msg).sendToTarget();
    }

    /**
     * 通知播放中
     */
    public static void notifyPlaying() {
        getInstance().obtainMessage(1).sendToTarget();
    }

    /**
     * 通知其他消息
     */
    public static void notifyMessage(String msg) {
        getInstance().obtainMessage(5, msg).sendToTarget();
    }

    /**
     * 通知暂停播放
     */
    public static void notifyPause() {
        getInstance().obtainMessage(2).sendToTarget();
    }


    /**
     * 通知切歌
     */
    public static void notifyPlayChange() {
        getInstance().obtainMessage(3).sendToTarget();
    }

    /**
     * A listener added twice is called twice per event; removeListener drops only the first copy.
     */
    public void addListener(IPlayEventListener l) {
        listeners.add(l);
    }

    public void removeListener(IPlayEventListener l) {
        listeners.remove(l);
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case passes its code as a string where the callback takes one: notifyMessage("x")
        // arrives as onOtherMessage("5", "x"). Unknown codes are ignored.
        switch (msg.what) {
            case 0: // 播放列表空情况
                for (IPlayEventListener l : listeners) {
                    l.onOtherMessage("0","播放列表为空！");
                }
                break;
            case 1:  // 播放中
                for (IPlayEventListener l : listeners) {
                    l.onPlaying();
                }
                break;
            case 2: // 播放暂停
                for (IPlayEventListener l : listeners) {
                    l.onPlayPause();
                }
                break;
            case 3: // 播放切歌
                for (IPlayEventListener l : listeners) {
                    l.onPlayChange();
                }
                break;
            case 4: //  播放异常
                for (IPlayEventListener l : listeners) {
                    l.onPlayError("4",msg.obj.toString());
                }
                break;
            case 5: //发生其他消息(警告) 回调
                for (IPlayEventListener l : listeners) {
                    l.onOtherMessage("5",msg.obj.toString());
                }
                break;
            case 6: //发生缓冲信息 回调
                for (IPlayEventListener l : listeners) {
                    l.onBufferChange(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }

}
