package cn.zendarel.library.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {

    private KeyBoardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 让 view 获得焦点并弹出键盘
     */
    public static void openKeyBord(View view, Context context) {
        if (view == null || context == null) return;
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyBord(View view, Context context) {
        if (view == null || context == null) return;
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 对话框中的输入框：窗口可能尚未获得焦点，强制弹出键盘
     */
    public static void openKeyBordDialog(View view, Context context) {
        if (view == null || context == null) return;
        view.requestFocus();
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeKeyBordDialog(View view, Context context) {
        closeKeyBord(view, context);
    }
}
