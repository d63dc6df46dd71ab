package cn.zendarel.library.base.arch;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

public interface BaseContract {

    /**
     * Abstract interface that you need to implement
     */
    interface BasePresenter {

        /**
         * Default no-op, so presenters override it only when they need lifecycle-aware
         * observation.
         */
        default void observe(@NonNull LifecycleOwner owner) {
            // optional
        };
    }

    /**
     * An interface to show a corresponding layout
     */
    interface BaseView {
    }


}
