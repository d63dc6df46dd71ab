/*
 * Process-wide registry of IPushExtrasListener objects, which PushBroadcastReceiver consults in
 * insertion order. The list is static and created once by the eagerly built singleton, and callers
 * only ever get a read-only view of it.
 */
package com.milelio.shanpao.ui.im.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushExtrasListenerManager {
    /**
     * Although static, it is assigned in the private constructor; the single instance is built
     * when the class is initialized, so the list exists before get returns.
     */
    private static List<IPushExtrasListener> mControllers;
    private static final PushExtrasListenerManager mInstance = new PushExtrasListenerManager();

    private PushExtrasListenerManager() {
        mControllers = new ArrayList<>(5);
    }

    public static PushExtrasListenerManager get() {
        return mInstance;
    }

    /**
     * 获取监听列表
     * @return
     */
    public List<IPushExtrasListener> getListeners() {
        // The view is not a copy, so it reflects listeners added or removed after it was taken.
        return Collections.unmodifiableList(mControllers);
    }

    /**
     * 添加监听
     * @param pushExtrasListener
     * @return
     */
    public boolean add(IPushExtrasListener pushExtrasListener) {
        // Null is rejected with false; duplicates are allowed, so a listener added twice is asked
        // twice unless its first answer is true.
        return pushExtrasListener != null && mControllers.add(pushExtrasListener);
    }

    /**
     * 删除监听
     * @param pushExtrasListener
     * @return
     */
    public boolean remove(IPushExtrasListener pushExtrasListener) {
        // Null returns true with no change, and only the first equal entry is removed.
        return pushExtrasListener == null || mControllers.remove(pushExtrasListener);
    }

    /**
     * 删除所有监听
     * @return
     */
    public boolean removeAll() {
        if (mControllers != null)
            mControllers.clear();
        return true;
    }
}
