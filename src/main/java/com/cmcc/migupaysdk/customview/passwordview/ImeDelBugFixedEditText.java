/*
 * Reports delete-key presses to a listener, including deletes that a soft keyboard sends as text
 * edits rather than as key events. Each input connection the view creates is wrapped in
 * DelKeyInputConnection. That wrapper turns a one-character backward delete into DEL down and up
 * events, and sends DEL down events to the listener when one is set.
 */
package com.cmcc.migupaysdk.customview.passwordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 按下删除键时通知监听器的输入框
 */

public class ImeDelBugFixedEditText extends EditText {

    private DelKeyEventListener delKeyEventListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs));
    }

    public void setDelKeyEventListener(DelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    public interface DelKeyEventListener {
        void onDelKeyPressed();
    }

    /**
     * 将输入法删除单个字符转换为删除键事件
     */
    final class DelKeyInputConnection extends InputConnectionWrapper {

        private ImeDelBugFixedEditText editText;

        public DelKeyInputConnection(InputConnection target) {
            // Passing true makes the wrapper mutable, so the target connection can be replaced
            // later.
            super(target, true);
            editText = ImeDelBugFixedEditText.this;
        }

        @Override
        public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only one character before the cursor with none after counts as a key press. For
            // example, (1, 0) becomes DEL down then up, while (2, 0) or (1, 1) pass through
            // unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public final boolean sendKeyEvent(KeyEvent event) {
            // With a listener set, DEL down is consumed here and never reaches the wrapped
            // connection, so the view does not delete text itself. The matching up event still
            // passes on.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && editText.delKeyEventListener != null) {
                editText.delKeyEventListener.onDelKeyPressed();
                return true;
            }
            return super.sendKeyEvent(event);
        }
    }

}
