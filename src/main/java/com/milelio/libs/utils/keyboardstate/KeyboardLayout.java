/*
 * Detects the soft keyboard showing and hiding by measuring how far this RelativeLayout's own
 * bottom edge moves between layouts. Each onLayout passes its bounds to js2. js2 compares the new
 * bottom with the bottom stored from the previous changed layout. When the change exceeds a third
 * of the screen height, it notifies the nested listener. The keyboard height is captured on the
 * first detected show and reused for every later event.
 */
package com.milelio.libs.utils.keyboardstate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {

    public final static byte KEYBOARD_STATE_SHOW = -3;
    public final static byte KEYBOARD_STATE_HIDE = -2;
    private int mustkeyHeight; //底部变化超过屏幕高度的1/3才算是软键盘显示或隐藏
    private int mLastBottom;//最后的底部的坐标
    private int mKeyBoardHeight;//输入法的高度
    private OnKeyboardStateChangeListener mListener;

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Threshold in pixels, for example 640 on a screen 1920 pixels tall.
        mustkeyHeight = context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    public void setOnKeyboardStateChangeListener(OnKeyboardStateChangeListener l) {
        mListener = l;
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mustkeyHeight = context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    public KeyboardLayout(Context context) {
        super(context);
        mustkeyHeight = context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        js2(changed, left, top, right, bottom);
    }

    public void js2(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // A stored bottom of zero means there was no earlier changed layout, so the first
            // layout only records its bottom. Example with threshold 640: the bottom moving from
            // 1800 to 1000 shrinks by 800, which reports SHOW with height 800.
            if (mLastBottom != 0 && bottom != 0 && (mLastBottom - bottom) > mustkeyHeight) {
                if (mKeyBoardHeight == 0) {
                    // Only the first show sets the height; later shows and all hides report that
                    // same value.
                    mKeyBoardHeight = (mLastBottom - bottom);
                }
                if (mListener != null) {
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW, mKeyBoardHeight);
                }
            } else if (mLastBottom != 0 && bottom != 0 && ((bottom - mLastBottom) > mustkeyHeight)) {
                if (mListener != null) {
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE, mKeyBoardHeight);
                }
            }
            // Updated only on changed layouts, so the next comparison is always against the last
            // layout whose bounds changed.
            mLastBottom = bottom;
        }
    }

    /**
     * Nested listener, separate from the package's abstract OnKeyboardStateChangeListener class.
     * The state argument is one of the two byte constants widened to int.
     */
    public interface OnKeyboardStateChangeListener {

        public void onKeyBoardStateChange(int keyboardState, int keyboardHeight);
    }

}
