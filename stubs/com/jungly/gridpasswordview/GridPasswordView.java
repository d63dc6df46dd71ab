// Stand-in for the GridPasswordView widget (com.jungly.gridpasswordview, in its obfuscated build as the
// code calls it): a password field of a fixed number of digits; it reports every change and, when full,
// the whole password.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class GridPasswordView extends EditText {

    /** Listener: a() after each change, a(password) when all digits are in. */
    public interface a {
        void a();

        void a(String password);
    }

    private static final int PASSWORD_LENGTH = 6;

    private a listener;

    /** The unobfuscated listener: onChanged after each change, onMaxLength when all digits are in. */
    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private OnPasswordChangedListener changedListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changedListener != null) {
                    changedListener.onChanged(s.toString());
                    if (s.length() == PASSWORD_LENGTH) {
                        changedListener.onMaxLength(s.toString());
                    }
                }
                if (listener == null) {
                    return;
                }
                listener.a();
                if (s.length() == PASSWORD_LENGTH) {
                    listener.a(s.toString());
                }
            }
        });
    }

    /** Sets the listener. */
    public void a(a listener) {
        this.listener = listener;
    }

    /** The password entered. */
    public String a() {
        return getText().toString();
    }

    /** Replaces the password. */
    public void a(String password) {
        setText(password);
        setSelection(length());
    }

    /** Clears the password. */
    public void b() {
        setText("");
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.changedListener = listener;
    }

    /** The password entered. */
    public String getPassWord() {
        return a();
    }

    /** Replaces the password. */
    public void setPassword(String password) {
        a(password);
    }

    /** Clears the password. */
    public void clearPassword() {
        b();
    }

    /** Takes the focus so the keyboard goes to this field. */
    public void forceInputViewGetFocus() {
        requestFocus();
    }

    /** Shows the digits in clear when visible, else masks them. */
    public void setPasswordVisibility(boolean visible) {
        setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
    }
}
