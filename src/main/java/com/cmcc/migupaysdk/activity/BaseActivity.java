package com.cmcc.migupaysdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pay.ui.LoadingDialog;
import app.pay.ui.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pay SDK screens: the loading dialog, toasts and messages, the title of the pay
 * title bar ("union_pay_title_name_tv"), and the stack of open pay screens, which is closed
 * as a whole once a payment has finished. Screens turn off the hooks they do not want: the
 * security check (the window is kept out of screenshots and the recent-apps preview), closing by a
 * swipe from the left edge, and the back key (refused, or not closing the screen).
 */
public class BaseActivity extends Activity {

    private static final List<Activity> sActivities = new ArrayList<Activity>();

    private LoadingDialog loadingDialog;

    /** This screen as a context. */
    protected Context activityContext;

    /** The back button of the pay title bar, for the screens that look it up. */
    protected ImageView titleBackView;

    /** Where a swipe from the left edge began, or -1. */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        if (isSecurityCheckEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        synchronized (sActivities) {
            sActivities.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        synchronized (sActivities) {
            sActivities.remove(this);
        }
        super.onDestroy();
    }

    protected boolean isSecurityCheckEnabled() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected boolean isBackDisabled() {
        return false;
    }

    protected boolean isCloseOnBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isBackDisabled() || !isCloseOnBackEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A swipe that starts within 24dp of the left edge and ends a third of the screen further right
     * goes back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isSwipeBackEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                swipeStartX = event.getX() < 24 * getResources().getDisplayMetrics().density ? event.getX() : -1;
            } else if (event.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && event.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3) {
                swipeStartX = -1;
                onBackPressed();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public static Context getContext(Activity activity) {
        return activity;
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String message) {
        showToast(this, message);
    }

    /**
     * A message the user has to close, with one "确定" button.
     */
    public static void showMessage(Context context, String message) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
        } else {
            showToast(context, message);
        }
    }

    public void showMessage(String message) {
        showMessage(this, message);
    }

    /**
     * Shows the loading dialog, with its tip text when showTip is true.
     */
    public void showLoading(boolean showTip) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(showTip);
    }

    public void showProgress(boolean showTip) {
        showLoading(showTip);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading(false);
        } else {
            dismissProgress();
        }
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public static void hideProgress(BaseActivity activity) {
        activity.dismissProgress();
    }

    public static void dismissProgress(BaseActivity activity) {
        activity.dismissProgress();
    }

    public void hideProgress() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(ResourceLookup.getId(this, "union_pay_title_name_tv"));
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Closes this screen; a screen that reports to the host first overrides it.
     */
    protected void finishWithResult() {
        finish();
    }

    /**
     * Closes every open pay screen.
     */
    public static void finishAll() {
        List<Activity> open;
        synchronized (sActivities) {
            open = new ArrayList<Activity>(sActivities);
            sActivities.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivities() {
        finishAll();
    }

    public static void onPayFinished() {
        finishAll();
    }

    public static void notifyPayFinished() {
        finishAll();
    }

    public static void afterPayCallback() {
        finishAll();
    }
}
