package com.milelio.shanpao.external.thirdauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/**
 * 第三方授权页面，作为中转
 */
public class PreAuthActivity extends Activity {

    public static final String EXTRA_THIRD_TYPE = "third_type";
    public static final int THIRD_TYPE_QQ = 1;

    /**
     * Passed statically because an Intent cannot carry a listener. QQAuthUtils.doAuth sets it
     * before launch, and onDestroy clears it once the screen finishes, so a recreated screen
     * still has it.
     */
    protected static OnAuthListener onAuthListener;
    private int thirdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(0x88000000);
        thirdType = getIntent().getIntExtra(EXTRA_THIRD_TYPE, 0);
        if (thirdType == THIRD_TYPE_QQ) {
            //QQ授权
            QQAuthUtils.getInstance().authInner(this, onAuthListener);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            onAuthListener = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdType == THIRD_TYPE_QQ) {
            // Hands QQ's result back to the SDK, which then calls the listener registered in
            // authInner.
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
