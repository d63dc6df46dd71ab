package com.milelio.shanpao.ui.im;

import android.content.Context;
import android.os.Bundle;

import cn.zendarel.component.base.SPBaseActivity;

/**
 * Base of the IM screens (conversation, group settings, member search ...) and of the web
 * screens: an SPBaseActivity that keeps itself as context for its subclasses.
 */
public abstract class IMBaseActivity extends SPBaseActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }
}
