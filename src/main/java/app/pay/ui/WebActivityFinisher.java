/*
 * Closes a web activity when an integer result callback reports 1.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.BaseWebActivity;

public final class WebActivityFinisher implements IntCallback {
    private BaseWebActivity.ActivityHandler callback;
    private BaseWebActivity activity;

    public WebActivityFinisher(BaseWebActivity.ActivityHandler callback, BaseWebActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        // Only a result of exactly 1 finishes the activity; every other value is ignored.
        if (1 == result) {
            activity.finish();
        }
    }
}
