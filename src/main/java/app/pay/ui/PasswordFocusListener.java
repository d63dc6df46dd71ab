/*
 * Focus listener that repaints a GridPasswordView's divider lines in its changColor whenever focus
 * changes, plus an inner CharSequence that shows passwordView.charAt(0) in place of every
 * character.
 */
package app.pay.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

/**
 *  焦点变化时更新密码框分隔线颜色并重绘
 */
public final class PasswordFocusListener implements View.OnFocusChangeListener
{
    private GridPasswordView passwordView;

    public PasswordFocusListener(GridPasswordView passwordView)
    {
        this.passwordView = passwordView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        // hasFocus is not read, so gaining and losing focus both set the same color.
        passwordView.lineDrawable = new ColorDrawable(passwordView.changColor);
        passwordView.invalidate();
    }

    final class MaskedCharSequence implements CharSequence
    {
        private PasswordFocusListener outer = PasswordFocusListener.this;
        private CharSequence source;

        public MaskedCharSequence(CharSequence charSequence)
        {
            source = charSequence;
        }

        @Override
        public final char charAt(int index)
        {
            // Every index maps to the same character, so the masked text keeps the source length.
            return outer.passwordView.charAt(0);
        }

        @Override
        public final int length()
        {
            return source.length();
        }

        @Override
        public final CharSequence subSequence(int start, int end)
        {
            return source.subSequence(start, end);
        }
    }
}
