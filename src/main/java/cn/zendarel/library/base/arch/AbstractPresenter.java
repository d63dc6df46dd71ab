/*
 * Base presenter that keeps the view it was built with in mView for subclasses.
 */
package cn.zendarel.library.base.arch;

import android.support.annotation.NonNull;

public class AbstractPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter {

    protected T mView;

    public AbstractPresenter(@NonNull T view) {
        mView = view;
    }
}
