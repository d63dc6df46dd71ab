/*
 * Shows a full-width drop-down popup under an anchor view. Its rows are built at runtime from a
 * list of strings, the selected row is highlighted, and the tapped row's index is reported to a
 * listener. setContent must run before show for any rows to appear. It creates one TextView per
 * string, tags each with its index, and puts a short divider between neighbouring rows. While the
 * popup is shown, the host activity's window is dimmed to 0.7 alpha, and the overridden dismiss
 * restores full opacity.
 */
package com.milelio.shanpao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * item条目数量是动态的
 */
public class GeneralTopPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Alpha applied to the whole activity window, not to the popup: 0.7 while the popup is up, 1
     * after it closes.
     */
    private static final float ALPHA_SHOW = 0.7f;
    private static final float ALPHA_DISMISS = 1f;
    private Activity mActivity;
    private LinearLayout mContainerLayout;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Rows in display order; each index equals the tag set in createTextView. The field is null
     * until setContent runs.
     */
    private TextView[] mTextViewArray;

    public interface OnItemClickListener {
        void onItemClick(int type);
    }

    public GeneralTopPopupWindow(@NonNull Activity activity) {
        init(activity);
    }

    /**
     * The width matches the parent and the height wraps the rows. Because the popup is focusable
     * and outside-touchable, it reacts to taps outside itself.
     */
    private void init(Activity activity) {
        mActivity = activity;

        View contentView = View.inflate(activity, R.layout.popup_sport_general, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // 容器布局
        mContainerLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup_general);
    }

    /**
     * 设置内容
     * @param array 每项内容
     */
    public void setContent(String... array) {
        // A null array leaves the existing rows as they are.
        if (array ==null) {
            return;
        }
        int length = array.length;
        // New views are appended to whatever the container already holds, and mTextViewArray
        // tracks only the rows created by this call.
        mTextViewArray = new TextView[length];
        for (int i = 0; i < length; i++) {
            TextView textView = createTextView(i, array[i]);
            mTextViewArray[i] = textView;
            mContainerLayout.addView(textView);
            // Dividers go only between rows, so three strings give row, divider, row, divider,
            // row.
            if (i < length - 1) {
                View line = createDivider();
                mContainerLayout.addView(line);
            }
        }
    }

    /**
     * Each row is 50dp tall and centred. It is tagged with its boxed position so that onClick can
     * read the index back.
     */
    private TextView createTextView(int position, String text) {
        TextView textView = new TextView(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(50f));
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTag(position);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getColor(R.color.skin_text_secondary));
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * An 80dp by 1dp line centred in the vertical container.
     */
    private View createDivider() {
        View view = new View(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(80f),
                DisplayUtils.dp2px(1f));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.skin_content_divider);
        return view;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Dims or restores the whole activity window by changing its LayoutParams alpha and writing
     * the params back.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * position is the row index to highlight. A value outside 0..length-1 leaves every row in the
     * secondary colour. Calling this while the popup is already showing does nothing, so the
     * highlight cannot change on an open popup.
     */
    public void show(@NonNull View anchor, int position) {
        if (isShowing()) {
            return;
        }

        // Every row is recoloured on each show, because an earlier show may have highlighted a
        // different row.
        if (mTextViewArray != null) {
            int length = mTextViewArray.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    TextView textView = mTextViewArray[i];
                    if (position == i) {
                        textView.setTextColor(getColor(R.color.top_indicator_textcolor));
                    } else {
                        textView.setTextColor(getColor(R.color.skin_text_secondary));
                    }
                }
            }
        }
        // The window is dimmed only after the popup has been placed under the anchor.
        showAsDropDown(anchor);
        setBackgroundAlpha(ALPHA_SHOW);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(ALPHA_DISMISS);
    }

    private int getColor(int resId) {
        return DisplayUtils.getColor(resId);
    }

    @Override
    public void onClick(View v) {
        // The tag from createTextView is unboxed into the row index; for example, tapping the
        // second row reports 1. The popup then closes whether or not a listener is set.
        if (v instanceof TextView) {
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
            dismiss();
        }
    }
}
