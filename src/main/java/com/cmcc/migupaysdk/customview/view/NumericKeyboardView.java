/*
 * Draws an on-screen number pad and writes its keys into the EditText held in inputView. initViews
 * inflates the pad into this layout and makes this view the click listener of all twelve keys.
 * onClick maps the clicked key's id to a code, 0 to 9 for digits, -1 for the dot and -2 for
 * delete, and inputKey rebuilds the whole text and sets it back. inputView must be assigned by the
 * caller before keys have any effect.
 */
package com.cmcc.migupaysdk.customview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.ui.ResourceLookup;

/**
 * 数字键盘
 * @className: NumericKeyboardView
 */

public class NumericKeyboardView extends LinearLayout implements View.OnClickListener{
    private Context context;
    /**
     * Public and never set by this class; while it is null, inputKey works on an empty string and
     * writes nothing.
     */
    public EditText inputView;

    public NumericKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        this.context = context;
        initViews();
    }

    public NumericKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // View.inflate with this as root attaches the layout's views to this LinearLayout and
        // returns this, so the key lookups below search this view.
        View rootView = View.inflate(context, ResourceLookup.getLayoutId(context, "union_pay_numeric_keyboard"), this);
        TextView keyBoardOnes = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_one"));
        TextView keyBoardTwos = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_two"));
        TextView keyBoardThrees = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_three"));
        TextView keyBoardFours = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_four"));
        TextView keyBoardFives = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_five"));
        TextView keyBoardSix = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_six"));
        TextView keyBoardSevens = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_seven"));
        TextView keyBoardEight = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_eight"));
        TextView keyBoardNines = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_nine"));
        TextView keyBoardDot = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_dot"));
        TextView keyBoardZero = (TextView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_zero"));
        ImageView keyBoardDel = (ImageView) rootView.findViewById(ResourceLookup.getId(context, "union_pay_keyboard_del"));

        keyBoardOnes.setOnClickListener(this);
        keyBoardTwos.setOnClickListener(this);
        keyBoardThrees.setOnClickListener(this);
        keyBoardFours.setOnClickListener(this);
        keyBoardFives.setOnClickListener(this);
        keyBoardSix.setOnClickListener(this);
        keyBoardSevens.setOnClickListener(this);
        keyBoardEight.setOnClickListener(this);
        keyBoardNines.setOnClickListener(this);
        keyBoardDot.setOnClickListener(this);
        keyBoardZero.setOnClickListener(this);
        keyBoardDel.setOnClickListener(this);

    }

    /**
     * 数字输入控制
     * ,keyCode
     */
    private synchronized void inputKey(int inputKeyCode) {
        // Works on the current text as a string, so digits and the dot always go at the end
        // whatever the cursor position, and setText then replaces the field's whole text.
        String oldInputText = "";
        if(inputView != null) {
            oldInputText = inputView.getText().toString();
        }
        if (TextUtils.isEmpty(oldInputText))
            oldInputText = "";
        switch (inputKeyCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // Appending an int adds its decimal digit, so "12" plus 3 gives "123"; the length
                // and the number of decimals are not limited here.
                oldInputText += inputKeyCode;
                break;
            case -2:	// delete事件
                // Example: "12." becomes "12", and a text of one character or none becomes empty.
                if (oldInputText.length() > 1) {
                    oldInputText = oldInputText.substring(0 ,oldInputText.length() -1);
                } else {
                    oldInputText = "";
                }
                break;
            case -1:	// 点事件
                // 输入的金额中没有点的时候，才可以加点
                if (!oldInputText.contains(".")) {
                    // So "12" becomes "12.", a second dot leaves the text as it is, and an empty
                    // text becomes ".".
                    oldInputText += ".";
                }
                break;
            // An unknown code leaves the text unchanged, yet it is still written back to the
            // field.
            default:
                break;
        }
        if(inputView != null) {
            inputView.setText(oldInputText);
        }
    }

    @Override
    public void onClick(View v) {
        // Each check resolves the id by name again and none is an else-if, so every click runs all
        // twelve lookups; with distinct ids only the matching branch calls inputKey.
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_one")) {
            inputKey(1);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_two")) {
            inputKey(2);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_three")) {
            inputKey(3);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_four")) {
            inputKey(4);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_five")) {
            inputKey(5);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_six")) {
            inputKey(6);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_seven")) {
            inputKey(7);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_eight")) {
            inputKey(8);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_nine")) {
            inputKey(9);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_dot")) {
            inputKey(-1);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_zero")) {
            inputKey(0);
        }
        if(v.getId() == ResourceLookup.getId(context, "union_pay_keyboard_del")) {
            inputKey(-2);
        }
    }
}
