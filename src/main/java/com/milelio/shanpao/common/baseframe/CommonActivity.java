package com.milelio.shanpao.common.baseframe;

import android.os.Bundle;
import android.view.View;

/**
 * CommonFragmentActivity that also keeps the saved state of onCreate for initView and initData.
 */
public abstract class CommonActivity extends CommonFragmentActivity {

    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which calls initView and initData.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /** The view of the content with this id. */
    protected View get(int id) {
        return findViewById(id);
    }
}
