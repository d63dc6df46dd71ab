/*
 * Keeps one static progress dialog and the Context it was built for. A call with the same Context
 * only updates the message on the dialog already shown. A call with a different Context dismisses
 * the old dialog, then builds, wires and shows a new one. closeHUD clears both fields, and the
 * dismiss listener sends any dismissal of the current dialog back into closeHUD, so the fields and
 * the screen stay in step. Every entry point is synchronized on the class and prints, rather than
 * throws, any exception.
 */
package com.milelio.shanpao.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.zendarel.component.widget.SimpleProgressDialog;

public class ProgressDialogUtil {
    private static Context mContext = null;
    private static SimpleProgressDialog mDialog = null;

    public static synchronized void showHUD(Context context, boolean isCanCancel) {
        showHUD(null, context, isCanCancel);
    }

    public static synchronized void showHUD(String progressMsg, Context context,
                                            boolean isCanCancel) {
        try {
            // Contexts are compared by identity: the same Context reuses the dialog, and a null or
            // empty message keeps the text it already shows.
            if (mContext == context) {
                if (mDialog != null && !TextUtils.isEmpty(progressMsg))
                    mDialog.setProgressMsg(progressMsg);
            } else {
                if (mContext != null && mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                mContext = context;
                // Only a null message uses the no-message constructor; an empty string still goes
                // to the constructor that takes a message.
                if (null == progressMsg)
                    mDialog = new SimpleProgressDialog(mContext);
                else
                    mDialog = new SimpleProgressDialog(mContext, progressMsg);
                // Any dismissal of the current dialog, including a user cancel, clears the static
                // state so the next call builds a fresh dialog; a replaced dialog's clears nothing.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialog == mDialog) ProgressDialogUtil.closeHUD();
                    }
                });
                mDialog.setCanCancel(isCanCancel);
                mDialog.show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clearing both fields makes the next showHUD build a new dialog, even when it is passed the
     * same non-null Context as before.
     */
    public static synchronized void closeHUD() {
        try {
            if (mContext != null) {
                mContext = null;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mDialog != null) {
                mDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private ProgressDialogUtil() {
    }
}
