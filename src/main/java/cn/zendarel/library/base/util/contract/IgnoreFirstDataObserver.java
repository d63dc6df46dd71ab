/*
 * Observer that drops the first onChanged seen by this instance and forwards every later value,
 * null included, to onChangedNotFirst; the flag never resets.
 */
package cn.zendarel.library.base.util.contract;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

/**
 * 页面启动后忽略onChange的第一次回调
 */
public abstract class IgnoreFirstDataObserver<T> implements Observer<T> {
    private boolean ignored;

    @Override
    public void onChanged(@Nullable T t) {
        if (!ignored) {
            ignored = true;
        } else {
            onChangedNotFirst(t);
        }
    }

    protected abstract void onChangedNotFirst(@Nullable T t);
}
