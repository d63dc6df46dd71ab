/*
 * Password display transformation that shows every character as the first character of a given
 * string while keeping the text length: source "1234" with password "*" displays "****".
 */
package app.pay.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class PasswordMaskTransformation extends PasswordTransformationMethod
{
    /**
     * Only its first character is ever read, by MaskedCharSequence.charAt.
     */
    String password;

    public PasswordMaskTransformation(String pwd)
    {
        password = pwd;
    }

    public final CharSequence getTransformation(CharSequence source,
                                                View view)
    {
        // The wrapper holds the source rather than a copy, so length and subSequence follow it.
        return new MaskedCharSequence(source);
    }

    final class MaskedCharSequence implements CharSequence
    {
        private PasswordMaskTransformation outer = PasswordMaskTransformation.this;
        private CharSequence source;

        public MaskedCharSequence(CharSequence charSequence)
        {
            source = charSequence;
        }

        @Override
        public final char charAt(int index)
        {
            return outer.password.charAt(0);
        }

        @Override
        public final int length()
        {
            return source.length();
        }

        @Override
        public final CharSequence subSequence(int i, int j)
        {
            return source.subSequence(i, j);
        }
    }
}
