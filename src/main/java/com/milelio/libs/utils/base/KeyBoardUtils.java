package com.milelio.libs.utils.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard for a view. The Dialog variants force it (for edit texts in
 * dialogs, where an implicit request is ignored).
 */
public class KeyBoardUtils {

    public static void openKeybord(View view, Context context) {
        InputMethodManager imm = inputMethodManager(context);
        if (view == null || imm == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = inputMethodManager(context);
        if (view == null || imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeybordDialog(View view, Context context) {
        InputMethodManager imm = inputMethodManager(context);
        if (view == null || imm == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void closeKeybordDialog(View view, Context context) {
        InputMethodManager imm = inputMethodManager(context);
        if (view == null || imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
