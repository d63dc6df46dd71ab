/*
 * Keeps at most one progress dialog for the whole process, in two static fields: the dialog and
 * the Context it was built for. Showing again with the same Context only updates the message.
 * Showing with another Context dismisses a still-visible old dialog and builds a new one. closeHUD
 * clears both fields, and each dialog's dismiss listener calls it while that dialog is still
 * current, so a dialog closed by the user also resets the state. The show and close methods are
 * synchronized on the class and log exceptions instead of throwing.
 */
package cn.zendarel.component.widget.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.zendarel.component.widget.SimpleProgressDialog;
import cn.zendarel.library.base.util.SLog;

public class ProgressDialogUtils {

    /**
     * Context of the current dialog, which also decides whether a show call reuses the dialog or
     * replaces it.
     */
    private static Context mContext;
    // 全局的HUD窗口
    private static SimpleProgressDialog mDialog;

    public static Context getContext() {
        return mContext;
    }

    private ProgressDialogUtils() {

    }

    public static synchronized void showHUD(Context context, boolean isCanCancel) {
        showHUD(null, context, isCanCancel);
    }

    /**
     * 显示HUD,显示进度条的加载框
     * @param progressMsg
     * @param context
     */
    public static synchronized void showHUD(String progressMsg, Context context, boolean isCanCancel)
    {
        try {

            // Compared by identity. A repeat call with the same Context keeps the current dialog
            // and replaces its text only when progressMsg is non-empty. When nothing is held,
            // mContext is null, so a null context also returns here and shows nothing.
            if (mContext == context) {
                if (null != mDialog && !TextUtils.isEmpty(progressMsg)) {
                    mDialog.setProgressMsg(progressMsg);
                }
                return;
            } else if (null != mContext && (null != mDialog && mDialog.isShowing())) {
                mDialog.dismiss();
            }

            mContext = context;

            if (progressMsg == null) {
                mDialog = new SimpleProgressDialog(mContext);
            } else {
                mDialog = new SimpleProgressDialog(mContext, progressMsg);
            }

            // 监听关闭后处理的情况
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check stops the dismissal of a replaced dialog from clearing
                    // the newer one held in mDialog.
                    if (dialog == mDialog) closeHUD();
                }
            });
            mDialog.setCanCancel(isCanCancel);
            mDialog.show();
        } catch (Exception e) {
           SLog.e(e);
        }
    }

    /**
     * Same flow as showHUD, but isCanCancel also controls whether a touch outside the dialog
     * cancels it.
     */
    public static synchronized void showCancelableProgressDialog(String progressMsg, Context context, boolean isCanCancel) {
        try {

            if (mContext == context) {
                if (null != mDialog && !TextUtils.isEmpty(progressMsg)) {
                    mDialog.setProgressMsg(progressMsg);
                }
                return;
            } else if (null != mContext && (null != mDialog && mDialog.isShowing())) {
                mDialog.dismiss();
            }

            mContext = context;

            if (progressMsg == null) {
                mDialog = new SimpleProgressDialog(mContext);
            } else {
                mDialog = new SimpleProgressDialog(mContext, progressMsg);
            }

            // 监听关闭后处理的情况
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialog == mDialog) closeHUD();
                }
            });
            mDialog.setCanCancel(isCanCancel);
            mDialog.setCanceledOnTouchOutside(isCanCancel);
            mDialog.show();
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * 关闭HUD
     */
    public static synchronized void closeHUD() {

        try {

            // Clearing mContext lets the next show call with the same Context build a fresh dialog
            // instead of returning early.
            if (null != mContext) {
                mContext = null;
            }

            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if (null != mDialog) {
                mDialog = null;
            }
        } catch (Exception e) {
            SLog.e(e);
        }
    }

}
