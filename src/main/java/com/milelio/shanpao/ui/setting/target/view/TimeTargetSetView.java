/*
 * Shows a four-digit time entry as four TextViews, each with an indicator view beneath it, and
 * tracks the active digit in mCurrIndex. Clicking a digit, indexGrow and resetIndex change that
 * index, then showIndicator leaves only the matching indicator visible and the listener receives
 * the index. setData writes a digit string into the views and builds the string returned by
 * getShowValue. The listener must be set before any index change, because onChange is called on it
 * with no null check.
 */
package com.milelio.shanpao.ui.setting.target.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TimeTargetSetView extends LinearLayout implements View.OnClickListener {
    /**
     * Stays within 0 to 3, because every writer either assigns a literal in that range or clamps
     * to 3.
     */
    private int mCurrIndex = 0;

    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThr;
    private TextView mTvFor;

    /**
     * Stays null until setData runs; resetIndex does not clear it.
     */
    private String mShowValue;

    private View mIndicatorOne;
    private View mIndicatorTwo;
    private View mIndicatorThr;
    private View mIndicatorFor;

    private OnIndicatorChangeListener mIndicatorChangeListener;

    public TimeTargetSetView(Context context) {
        this(context, null);
    }

    public TimeTargetSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTargetSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the inflated views to this LinearLayout and returns
        // this view, so the digits and indicators are looked up from it.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.sport_layout_time_target_set, this);
        mTvOne = (TextView) root.findViewById(R.id.tv_one);
        mTvTwo = (TextView) root.findViewById(R.id.tv_two);
        mTvThr = (TextView) root.findViewById(R.id.tv_thr);
        mTvFor = (TextView) root.findViewById(R.id.tv_for);

        mIndicatorOne = root.findViewById(R.id.ind_one);
        mIndicatorTwo = root.findViewById(R.id.ind_two);
        mIndicatorThr = root.findViewById(R.id.ind_thr);
        mIndicatorFor = root.findViewById(R.id.ind_for);

        mTvOne.setOnClickListener(this);
        mTvTwo.setOnClickListener(this);
        mTvThr.setOnClickListener(this);
        mTvFor.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // An id not listed here leaves mCurrIndex unchanged, yet the indicator is still redrawn
        // and the listener still called.
        switch (view.getId()) {
            case R.id.tv_one:
                mCurrIndex = 0;
                break;
            case R.id.tv_two:
                mCurrIndex = 1;
                break;
            case R.id.tv_thr:
                mCurrIndex = 2;
                break;
            case R.id.tv_for:
                mCurrIndex = 3;
                break;
            default:
                break;
        }

        showIndicator();
        mIndicatorChangeListener.onChange(mCurrIndex);
    }

    private void showIndicator() {
        // All four are hidden first, so exactly one stays visible after the switch; an index
        // outside 0 to 3 would leave none shown.
        mIndicatorOne.setVisibility(View.GONE);
        mIndicatorTwo.setVisibility(View.GONE);
        mIndicatorThr.setVisibility(View.GONE);
        mIndicatorFor.setVisibility(View.GONE);
        switch (mCurrIndex) {
            case 0:
                mIndicatorOne.setVisibility(View.VISIBLE);
                break;
            case 1:
                mIndicatorTwo.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIndicatorThr.setVisibility(View.VISIBLE);
                break;
            case 3:
                mIndicatorFor.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setIndicatorChangeListener(@NonNull OnIndicatorChangeListener listener) {
        this.mIndicatorChangeListener = listener;
    }

    public int getCurrentIndex() {
        return mCurrIndex;
    }

    /**
     * Clamps at the last digit: from 3 the index becomes 4 and is set back to 3, and the listener
     * is still notified with 3.
     */
    public void indexGrow() {
        mCurrIndex++;
        mCurrIndex = mCurrIndex > 3 ? 3 : mCurrIndex;
        mIndicatorChangeListener.onChange(mCurrIndex);
        showIndicator();
    }

    public void resetIndex() {
        mCurrIndex = 0;
        // Clears only the displayed digits; mShowValue keeps the string from the last setData
        // call.
        mTvOne.setText("0");
        mTvTwo.setText("0");
        mTvThr.setText("0");
        mTvFor.setText("0");
        showIndicator();
        mIndicatorChangeListener.onChange(mCurrIndex);
    }

    public void setData(String timeValue) {
        char[] chars = timeValue.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Each of the first four characters goes to its own view. For example, "930" puts 9, 3 and
        // 0 into the first three views and leaves the fourth view's text as it was. Every
        // character, including any past the fourth, is appended to sb.
        for (int i = 0; i < chars.length; i++) {
            String num = String.valueOf(chars[i]);
            if (i == 0) {
                mTvOne.setText(num);
            } else if (i == 1) {
                mTvTwo.setText(num);
            } else if (i == 2) {
                mTvThr.setText(num);
            } else if (i == 3) {
                mTvFor.setText(num);
            }
            sb.append(chars[i]);
        }
        // pad to four digits, then format as "HH:MM"
        for (int i = sb.length(); i < 4; i++) {
            // append(int) adds the character '0', so "930" becomes "9300" and an empty string
            // becomes "0000"; this guarantees at least four characters for the insert below.
            sb.append(0);
        }
        // Inserts the first character of ":" at offset 2, turning "9300" into "93:00".
        sb.insert(2, ":", 0, 1);
        mShowValue = sb.toString();
    }

    public String getShowValue() {
        return mShowValue;
    }

    public interface OnIndicatorChangeListener {
        void onChange(int index);
    }
}
