/*
 * Activity whose content-view, view and data hooks are all empty, with a null content view.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport.old;

import com.milelio.shanpao.common.baseframe.CommonActivity;

public class AfterSportPhotoEditActivity extends CommonActivity {

    @Override
    protected Object getContentView() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
