/*
 * Movement method that keeps the arrow-key text handling but forwards a touch release the base
 * class did not handle to the nearest ancestor that accepts a click. Tapping selectable text can
 * then still trigger the row or card it sits in. One shared instance is created on first use.
 */
package com.milelio.shanpao.ui.dynamic;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class SelectableMovementMethod extends ArrowKeyMovementMethod {

    private static SelectableMovementMethod sInstance;
    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        final boolean touched = super.onTouchEvent(widget, buffer, event);
        // Only an ACTION_UP the base class did not consume is forwarded; touches it handled keep
        // its result.
        if (!touched && event.getAction() == MotionEvent.ACTION_UP) {
            final ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                return performParentClick((ViewGroup) parent);
            }
            return false;
        }
        return touched;
    }
    /**
     * Walks up the chain of ViewGroup ancestors until performClick returns true, meaning a click
     * listener ran. Returns false when no ancestor takes the click.
     */
    private boolean performParentClick(final ViewGroup parent) {
        if (!parent.performClick()) {
            final ViewParent grandParent = parent.getParent();
            if (grandParent instanceof ViewGroup) {
                return performParentClick((ViewGroup) grandParent);
            }
            return false;
        }
        return true;
    }
    public static SelectableMovementMethod getInstance() {
        // Created on first use and reused for every later call.
        if (sInstance == null) {
            sInstance = new SelectableMovementMethod();
        }
        return sInstance;
    }
}
