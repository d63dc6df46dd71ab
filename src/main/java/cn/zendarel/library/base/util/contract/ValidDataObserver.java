/*
 * Observer whose final onChanged drops null values and any value isValid rejects, passing the rest
 * to onReceive; isValid accepts everything unless overridden.
 */
package cn.zendarel.library.base.util.contract;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 统一进行有效性检测以及空数据处理
 */
public abstract class ValidDataObserver<T> implements Observer<T> {

    @Override
    public final void onChanged(@Nullable T t) {
        if (t != null && isValid(t)) {
            onReceive(t);
        }
    }

    protected boolean isValid(@NonNull T t) {
        return true;
    }

    protected abstract void onReceive(@NonNull T t);
}
