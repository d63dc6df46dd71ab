/*
 * Timer task that, when run, takes the input method manager from the password view's context and
 * asks it to show the soft keyboard for that view's getViewArr() view, with no flags.
 */
package app.pay.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

import java.util.TimerTask;

/**
 * 定时弹出小键盘的TimerTask.
 */
final class KeyboardShowTask extends TimerTask {
    private GridPasswordView view;

    KeyboardShowTask(GridPasswordView gpView) {
        this.view = gpView;
    }

    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager) view.getViewArr().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view.getViewArr(), 0);
    }
}
