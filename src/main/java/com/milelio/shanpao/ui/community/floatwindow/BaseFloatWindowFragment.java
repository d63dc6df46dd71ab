package com.milelio.shanpao.ui.community.floatwindow;

import com.milelio.shanpao.common.baseframe.CommonFragment;

/**
 * Base of the pages over which the post-upload float window shows; the page itself is built as a
 * CommonFragment (layout from getContentView, then initView and initData).
 */
public abstract class BaseFloatWindowFragment extends CommonFragment {
}
