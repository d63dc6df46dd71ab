package com.milelio.shanpao.common.ui.wheels.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A compound view that inflates its own layout (onInitLayoutResId) into itself when it is
 * created, then lets the subclass look up its child views in onInit.
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(onInitLayoutResId(), this, true);
        onInit();
    }

    /** The layout inflated into this view. */
    protected abstract int onInitLayoutResId();

    /** Called once the layout is inflated: subclasses find their child views here. */
    protected void onInit() {
    }
}
