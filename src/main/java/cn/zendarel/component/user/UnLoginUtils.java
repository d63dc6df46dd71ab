/*
 * Shows login prompts to users in guest mode. showDialogIfIsVisitor asks the user service whether
 * the user is a visitor and, if the context is an Activity, opens a cancel/login dialog.
 * showDialogForSportsData shows a one-time alert about sports data that the user can stop with its
 * cancel button, stored in shared preferences. Both report the user's choice through Callback, and
 * the login choice also calls the user service's toLogin.
 */
package cn.zendarel.component.user;

import cn.zendarel.component.res.R;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.FormatUtils;

public class UnLoginUtils {
    public static boolean showDialogIfIsVisitor(@Nullable Context context) {
        return showDialogIfIsVisitor(context, null);
    }

    public static boolean showDialogIfIsVisitor(@Nullable Context context, Callback callback) {
        boolean isVisitor = SPService.getUserService().isVisitor();
        // Returns false, and shows nothing, for non-visitors, a null context, or a context that is
        // not an Activity.
        if (isVisitor && checkContext(context)) {
            showDialog((Activity) context, getDialogMessageDefault(), callback);
            // True means the prompt was attempted; it is still true when the Activity is finishing
            // and show was skipped.
            return true;
        }
        return false;
    }

    public static void showDialog(@NonNull Activity activity, String message, Callback callback) {
        CenterDialog dialog = new CenterDialog(activity, false)
                .hideTitle().setMessage(message)
                .setLeftText(FormatUtils.toString(R.string.cancel))
                .setRightText(FormatUtils.toString(R.string.un_login_login_now));
        // position 1 is the left (cancel) button, 2 the right (login) button
        dialog.setOnButtonClickListener((dialog1, position) -> {
            // Login is started before the callback runs, so the callback sees ACTION_LOGIN after
            // toLogin has been called.
            if (position == 1) {
                if (callback != null) {
                    callback.callback(Callback.ACTION_CANCEL);
                }
            } else if (position == 2) {
                SPService.getUserService().toLogin();
                if (callback != null) {
                    callback.callback(Callback.ACTION_LOGIN);
                }
            }
            return true;
        });
        // ACTION_DISMISS is reported separately from the button actions, whenever the dialog is
        // dismissed.
        dialog.setOnDismissListener(dialog12 -> {
            if (callback != null) {
                callback.callback(Callback.ACTION_DISMISS);
            }
        });
        // Showing a dialog on a finishing Activity is avoided; the dialog is then built but never
        // shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static boolean showDialogForSportsData(@NonNull Activity activity, Callback callback) {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(activity);
        // Defaults to true, so the alert shows until the user picks the cancel button, whose text
        // reads "not remind".
        boolean notRemind = sharedPreferences.getBoolean("un_login_show_sports_data_warning", true);
        if (!notRemind) {
            return false;
        } else {
            AutoAlert alert = AutoAlert.getAlert(activity, new AutoAlert.OnClick() {
                @Override
                public void onCancel() {
                    // Cancelling stores false, and later calls return false immediately without
                    // showing anything.
                    sharedPreferences.edit().putBoolean("un_login_show_sports_data_warning", false).apply();
                    if (callback != null) {
                        callback.callback(Callback.ACTION_CANCEL);
                    }
                }

                @Override
                public void onConfirm() {
                    // Confirming does not touch the flag, so the alert appears again on the next
                    // call.
                    SPService.getUserService().toLogin();
                    if (callback != null) {
                        callback.callback(Callback.ACTION_LOGIN);
                    }
                }
            });
            alert.setCanceledOnTouchOutside(false);
            alert.setTitle(R.string.tip);
            alert.setContentText(R.string.un_login_alert_message_sports_data_warning);
            alert.setCancelText(R.string.common_not_remind);
            alert.setConfirmText(R.string.un_login_login_now);
            if (!activity.isFinishing()) {
                alert.show();
            }
            // Returns true even when the Activity is finishing and the alert was not shown.
            return true;
        }
    }

    private static String getDialogMessageDefault() {
        return FormatUtils.toString(R.string.un_login_alert_message);
    }

    private static boolean checkContext(@Nullable Context context) {
        return context != null && context instanceof Activity;
    }

    /**
     * Action codes passed to callback(): 1 for cancel, 2 for login, 3 for dismiss.
     */
    public interface Callback {
        int ACTION_CANCEL = 0x01;
        int ACTION_LOGIN = 0x02;
        int ACTION_DISMISS = 0x03;

        void callback(int action);
    }
}
