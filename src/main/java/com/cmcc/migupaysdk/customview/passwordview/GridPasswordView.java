package com.cmcc.migupaysdk.customview.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.ui.ForceInputFocusClickListener;
import app.pay.ui.PasswordDeleteListener;
import app.pay.ui.PasswordFocusListener;
import app.pay.ui.PasswordMaskTransformation;
import app.pay.ui.PasswordTextWatcher2;

/**
 * 支付密码框: a row of cells, one per digit, fed by a hidden input view; it reports every change and,
 * when all cells are filled, the whole password.
 */
public class GridPasswordView extends LinearLayout {

    /** 密码输入监听 (onInputChanged after each change, onInputComplete when full). */
    public interface OnPasswordInputListener {
        void onInputChanged(String value);

        void onInputComplete(String value);
    }

    /** 密码输入监听 (b after each change, a when full). */
    public interface a_2 {
        void a(String password);

        void b(String password);
    }

    /** 密码输入监听 (onPasswordChanged after each change, onPasswordComplete when full). */
    public interface PasswordListener {
        void onPasswordChanged(String psw);

        void onPasswordComplete(String psw);
    }

    private static final int PASSWORD_LENGTH = 6;
    private static final String MASK = "●";

    public String[] passwordArr = new String[PASSWORD_LENGTH];
    public TextView[] viewArr = new TextView[PASSWORD_LENGTH];
    public ImeDelBugFixedEditText inputView;
    public Drawable lineDrawable;
    public int changColor = Color.GRAY;

    private OnPasswordInputListener inputListener;
    private a_2 listener2;
    private PasswordListener passwordListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        lineDrawable = new ColorDrawable(changColor);
        inputView = new ImeDelBugFixedEditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setGravity(Gravity.CENTER);
        inputView.setTransformationMethod(new PasswordMaskTransformation(MASK));
        inputView.addTextChangedListener(new PasswordTextWatcher2(this));
        inputView.setDelKeyEventListener(new PasswordDeleteListener(this));
        inputView.setOnFocusChangeListener(new PasswordFocusListener(this));
        viewArr[0] = inputView;
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTransformationMethod(new PasswordMaskTransformation(MASK));
            viewArr[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setOnClickListener(new ForceInputFocusClickListener(this));
    }

    /** The hidden input view that takes the keyboard. */
    public View getViewArr() {
        return inputView;
    }

    /** The character each filled cell shows. */
    public char charAt(int index) {
        return MASK.charAt(0);
    }

    public void setOnPasswordChangedListener(OnPasswordInputListener listener) {
        this.inputListener = listener;
    }

    public void setOnPasswordChangedListener(a_2 listener) {
        this.listener2 = listener;
    }

    public void setOnPasswordChangedListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    public String getPassWord() {
        StringBuilder sb = new StringBuilder();
        for (String s : passwordArr) {
            if (s == null) {
                break;
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public void clearPassword() {
        for (int i = passwordArr.length - 1; i >= 0; i--) {
            passwordArr[i] = null;
            viewArr[i].setText(null);
        }
        notifyTextChanged();
    }

    public void forceInputViewGetFocus() {
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
    }

    /** Tells the listener the current password, and when every cell is filled, that it is complete. */
    public void notifyTextChanged() {
        String psw = getPassWord();
        if (inputListener != null) {
            inputListener.onInputChanged(psw);
        }
        if (listener2 != null) {
            listener2.b(psw);
        }
        if (passwordListener != null) {
            passwordListener.onPasswordChanged(psw);
        }
        if (psw.length() == PASSWORD_LENGTH) {
            if (inputListener != null) {
                inputListener.onInputComplete(psw);
            }
            if (listener2 != null) {
                listener2.a(psw);
            }
            if (passwordListener != null) {
                passwordListener.onPasswordComplete(psw);
            }
        }
    }
}
