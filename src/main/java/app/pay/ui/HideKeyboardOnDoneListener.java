/*
 * Closes out editing of the amount field from the keyboard's done key by toggling the soft input.
 */
package app.pay.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;

/**
 * Toggles the soft keyboard when the done action is triggered on the keyboard.
 */
public final class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener {
    private ChooseRechargeNumActivity activity;

    public HideKeyboardOnDoneListener(ChooseRechargeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions reach no keyboard call but are still reported as handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning true for every action consumes it, so the default editor handling never runs.
        return true;
    }
}
