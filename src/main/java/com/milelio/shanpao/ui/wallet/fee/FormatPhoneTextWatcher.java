/*
 * Formats a phone number as the user types, grouping digits 3-4-4 with spaces and capping input at
 * 13 characters, which is 11 digits plus two spaces. beforeTextChanged records whether the pending
 * edit removes a single space, and onTextChanged then either removes the digit before that space
 * or reformats the whole text. Because setText re-enters onTextChanged, reformatting repeats until
 * the text already matches its formatted form.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 类描述：电话号码格式化TextWatcher
 * 类名称:com.milelio.shanpao.ui.wallet.fee.FormatPhoneTextWatcher
 */
public class FormatPhoneTextWatcher implements TextWatcher {

    public static final int PHONE_NUM_LENGTH = 13;
    private TextView mTextView;
    private boolean mDeletedSpace;

    public FormatPhoneTextWatcher(TextView textView) {
        this.mTextView = textView;
        mTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // True only when exactly one character, a space, is removed and nothing is inserted, as
        // with a backspace over a separator.
        mDeletedSpace = count == 1 && after == 0 && s.charAt(start) == ' ';
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reformatting would just put a lone deleted space back, so the digit before it goes too:
        // in "138 1" with the space at 3 removed, the text becomes "13" + "1" = "131".
        if (mDeletedSpace && start > 0) {
            mDeletedSpace = false;
            String text = s.toString();
            mTextView.setText(text.substring(0, start - 1) + text.substring(start));
            if (mTextView instanceof EditText) {
                ((EditText) mTextView).setSelection(Math.min(start - 1, mTextView.length()));
            }
            return;
        }
        formatPhone(mTextView, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 功  能： 格式化电话号码输入：******** -> *** **** ****
     *
     * @param etPhoneNumber 电话输入框组件
     * @param s 输入内容
     */
    private void formatPhone(TextView etPhoneNumber, String s) {

        // Spaces are stripped first and then re-added at index 3 and, after that insert, at index
        // 8: "13812345678" becomes "138 12345678" and then "138 1234 5678".
        StringBuilder holder = new StringBuilder(s.replaceAll(" ", ""));

        addSpace(holder, 3);
        addSpace(holder, 8);

        // Only changed text is written back, which ends the re-entrant setText loop, and the
        // cursor then moves to the end.
        if (!TextUtils.equals(s, holder)) {
            etPhoneNumber.setText(holder);
            if (etPhoneNumber instanceof EditText) {
                ((EditText) etPhoneNumber).setSelection(holder.length());
            }
        }
    }

    private void addSpace(StringBuilder sb, int position) {
        // A space goes in only when a character follows the position, so no trailing space appears
        // after the third or seventh digit.
        if (sb.length() > position) {
            if (!TextUtils.equals(sb.substring(position, position + 1), " ")) {
                sb.insert(position, " ");
            }
        }
    }
}
