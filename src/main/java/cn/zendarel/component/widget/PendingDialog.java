/*
 * Keeps one progress-spinner Dialog per instance, built lazily on the first show and reused
 * afterwards. showPendingDialog creates it only when none exists, updates its cancelable flag and
 * shows it if it is hidden. dismissPendingDialog hides it without discarding it, so the next show
 * reuses the same dialog.
 */
package cn.zendarel.component.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ProgressBar;

public class PendingDialog {

    private Dialog mPendingDialog;

    public Dialog createPendingDialog(@NonNull Activity currentActivity){
        Dialog dialog = new Dialog(currentActivity){
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                ProgressBar progressBar = new ProgressBar(getContext());
                setContentView(progressBar);

                Window window = getWindow();
                if(window != null){
                    // A transparent decor view leaves only the spinner visible.
                    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                }


            }
        };

        // Touches outside the dialog never close it; the back key follows the flag set in
        // showPendingDialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public Dialog showPendingDialog(@NonNull Activity currentActivity){
        return showPendingDialog(currentActivity, true);
    }

    public Dialog showPendingDialog(@NonNull Activity currentActivity, boolean cancelable){

        // Later calls passing a different Activity still reuse the dialog built with the first
        // one.
        if(mPendingDialog == null) mPendingDialog = createPendingDialog(currentActivity);

        mPendingDialog.setCancelable(cancelable);

        if(!mPendingDialog.isShowing()){
            mPendingDialog.show();
        }

        return mPendingDialog;
    }

    public void dismissPendingDialog(){
        if(mPendingDialog != null && mPendingDialog.isShowing()){
            mPendingDialog.dismiss();
        }
    }
}
