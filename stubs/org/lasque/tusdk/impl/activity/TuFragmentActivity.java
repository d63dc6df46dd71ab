// Stand-in for TuSDK's base activity (org.lasque.tusdk.impl.activity): a plain FragmentActivity.
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** A FragmentActivity that sets itself up in initActivity (the root layout), then initView. */
public class TuFragmentActivity extends FragmentActivity {
    private int rootViewLayoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        if (rootViewLayoutId != 0) {
            setContentView(rootViewLayoutId);
        }
        initView();
    }

    protected void initActivity() {
    }

    protected void initView() {
    }

    /** The layout of the activity; the second value (the animation) is not used. */
    public void setRootView(int layoutId, int animation) {
        rootViewLayoutId = layoutId;
    }
}
