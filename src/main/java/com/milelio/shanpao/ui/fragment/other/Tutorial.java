/*
 * Activity screen that inflates the activity_find_tytorial layout and then runs the base class's
 * initView, initData and bindListener hooks in that order. Each hook is empty here.
 */
package com.milelio.shanpao.ui.fragment.other;

import android.os.Bundle;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;

public class Tutorial extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tytorial);
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }
}
