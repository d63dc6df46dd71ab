/*
 * Turns a view's bottom edge moving by more than a third of the screen width into keyboard show
 * and hide callbacks, which a subclass handles. The subclass is attached with
 * View.addOnLayoutChangeListener.
 */
package com.milelio.libs.utils.keyboardstate;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class OnKeyboardStateChangeListener implements View.OnLayoutChangeListener {

    public final static byte KEYBOARD_STATE_SHOW = -3;
    public final static byte KEYBOARD_STATE_HIDE = -2;
    private int mustKeyHeight; //底部变化超过屏幕宽度的1/3才算是软键盘显示或隐藏
    private int softKeyboardHeight;
    private Context mContext;

    public OnKeyboardStateChangeListener(Context context) {
        mContext = context;
        mustKeyHeight = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the old and new bottoms the framework passes in, so no bottom is stored between
        // calls. A screen 1080 pixels wide gives a threshold of 360. Every show overwrites the
        // height, and a hide reports the last height recorded.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > mustKeyHeight) {
            softKeyboardHeight = (oldBottom - bottom);
            onKeyBoardStateChange(KEYBOARD_STATE_SHOW, softKeyboardHeight);
        } else if (oldBottom != 0 && bottom != 0 && ((bottom - oldBottom) > mustKeyHeight)) {
            onKeyBoardStateChange(KEYBOARD_STATE_HIDE, softKeyboardHeight);
        }
    }

    protected abstract void onKeyBoardStateChange(int state, int keyBoardHeight);

}
