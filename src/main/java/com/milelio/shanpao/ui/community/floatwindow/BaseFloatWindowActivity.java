package com.milelio.shanpao.ui.community.floatwindow;

import cn.zendarel.component.base.BaseActivity;

/**
 * Base of the screens over which the post-upload float window shows (the activity counterpart of
 * BaseFloatWindowFragment).
 */
public abstract class BaseFloatWindowActivity extends BaseActivity {
}
