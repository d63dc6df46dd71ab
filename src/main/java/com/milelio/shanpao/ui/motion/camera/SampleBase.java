package com.milelio.shanpao.ui.motion.camera;

import android.app.Activity;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 范例基类
 *
 */
public abstract class SampleBase {
    /**
     * 组件辅助工具
     */
    public TuSdkHelperComponent componentHelper;

    /**
     * 显示范例
     */
    public abstract void showSample(Activity atx);

}
