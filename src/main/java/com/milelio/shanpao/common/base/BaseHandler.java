package com.milelio.shanpao.common.base;

import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * Handler that keeps a soft reference to its owner.
 */
public class BaseHandler extends Handler {
    protected SoftReference<Object> object;

    public BaseHandler(final Object obj) {
        object = new SoftReference<Object>(obj);
    }

    /**
     * True only while the owner is still softly reachable; check before using it.
     */
    public boolean isExistObject() {
        return null != object && object.get() != null ? true : false;
    }
}
