/*
 * Base for a sample entry: it keeps a title resource id and a helper field it never assigns, and
 * subclasses implement showSample as the entry point.
 */
package com.milelio.shanpao.ui.motion.camera2;

import android.app.Activity;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public abstract class SampleBase {
    public int titleResId;
    public TuSdkHelperComponent componentHelper;
    public SampleBase(int titleResId)
    {
        this.titleResId = titleResId;
    }

    /**
     * 组件入口
     * @param activity
     */
    public abstract void showSample(Activity activity);
}
