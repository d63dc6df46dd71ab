package com.milelio.shanpao.ui.live.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;

/**
 * The chat room's input bar: a text field and a send button that hands the typed text to the
 * panel listener.
 */
public class InputPanel extends LinearLayout {
    private final EditText mTextEditor;
    private InputPanelListener mListener;

    public InputPanel(Context context) {
        this(context, null);
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTextEditor = new EditText(context);
        mTextEditor.setHint(R.string.live_chat_input_hint);
        mTextEditor.setSingleLine(true);
        addView(mTextEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.live_chat_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSendClick(mTextEditor.getText().toString());
                }
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextColors(int textColor, int hintColor) {
        mTextEditor.setTextColor(textColor);
        mTextEditor.setHintTextColor(hintColor);
    }

    public void setPanelListener(InputPanelListener listener) {
        mListener = listener;
    }

    public void clearText() {
        mTextEditor.setText("");
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mTextEditor.getWindowToken(), 0);
        }
    }

    public interface InputPanelListener {
        void onSendClick(String text);
    }
}
