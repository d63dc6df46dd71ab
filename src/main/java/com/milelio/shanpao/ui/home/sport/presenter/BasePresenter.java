/*
 * Holds the view weakly so it can be collected; call attachToView before checkViewState or
 * getView, or both throw NullPointerException.
 */
package com.milelio.shanpao.ui.home.sport.presenter;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<ViewType> {

    private WeakReference<ViewType> vWeakReference;

    protected boolean checkViewState() {
        return vWeakReference.get() != null;
    }

    protected ViewType getView() {
        return vWeakReference.get();
    }

    public void attachToView(ViewType view) {
        vWeakReference = new WeakReference<>(view);
    }
}
