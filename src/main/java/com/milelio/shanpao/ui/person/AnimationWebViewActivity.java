/*
 * Closes the web view screen with the activity_closen exit animation and no enter animation.
 */
package com.milelio.shanpao.ui.person;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.MyWebViewActivity;

public class AnimationWebViewActivity extends MyWebViewActivity {

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0,R.anim.activity_closen);
    }
}
