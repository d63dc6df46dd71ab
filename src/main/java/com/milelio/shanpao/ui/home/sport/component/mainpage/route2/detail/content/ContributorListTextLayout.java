/*
 * Shows a remark either as a shortened preview with an expand control or in full. fillData puts
 * the same text into both the brief and the full views and shows the brief one. A global layout
 * listener on the brief view checks whether the text fits the five-line budget; if not, it puts an
 * ellipsized copy into the brief view and shows the expand control. Tapping expand switches to the
 * full view, and mIsExpanded keeps the listener from showing the control again.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ContributorListTextLayout extends FrameLayout {
    private TextView mBreifRemarkTv;
    private TextView mFullRemarkTv;
    private TextView mExpandRemarkTv;

    /**
     * Set once by the expand tap and never reset, not even by fillData, so later remarks are not
     * shortened again.
     */
    private boolean mIsExpanded;

    public static final int BREIF_MAX_LINE = 5;

    public ContributorListTextLayout(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.route_contributor_text, this);
        setBackgroundResource(R.color.skin_content_foreground);

        mBreifRemarkTv = (TextView) findViewById(R.id.breif_remark_tv);
        mFullRemarkTv = (TextView) findViewById(R.id.full_remark_tv);
        mExpandRemarkTv = (TextView) findViewById(R.id.expand_remark_tv);

        mExpandRemarkTv.setOnClickListener(view -> {
            mBreifRemarkTv.setVisibility(GONE);
            mExpandRemarkTv.setVisibility(GONE);
            mFullRemarkTv.setVisibility(VISIBLE);
            mIsExpanded = true;
            // Visibility changed on three children, so the frame is laid out again.
            requestLayout();
        });

        mBreifRemarkTv.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Treats five lines as one long line. Example: 300px of content width times 5 gives
            // 1500px; with a 100px expand control, 1400px remain. A remark measured at 1600px is
            // ellipsized to 1400px and the control is shown; at 1200px the control is hidden.
            int breifRemarkLayoutWidth = (mBreifRemarkTv.getWidth() - mBreifRemarkTv.getPaddingLeft() - mBreifRemarkTv.getPaddingRight()) * BREIF_MAX_LINE;
            int expandRemarkLayoutWidth = mExpandRemarkTv.getWidth();
            int ellipsizedWidth = breifRemarkLayoutWidth - expandRemarkLayoutWidth;
            TextPaint paint = mFullRemarkTv.getPaint();
            // The width is measured with the full view's paint, while the ellipsizing below uses
            // the brief view's paint.
            int fullRemarkTextWidth = (int) paint.measureText(mFullRemarkTv.getText().toString());
            if (fullRemarkTextWidth >= ellipsizedWidth && !mIsExpanded) {
                CharSequence ellipsizedText = TextUtils.ellipsize(mFullRemarkTv.getText(), mBreifRemarkTv.getPaint(), ellipsizedWidth, TextUtils.TruncateAt.END);
                mBreifRemarkTv.setText(ellipsizedText);
                mExpandRemarkTv.setVisibility(VISIBLE);
            } else {
                // The listener runs on every layout pass, so this branch also keeps the control
                // hidden after expansion.
                mExpandRemarkTv.setVisibility(GONE);
            }
        });
    }

    public void fillData(String remark) {
        mBreifRemarkTv.setText(remark);
        mFullRemarkTv.setText(remark);
        mBreifRemarkTv.setVisibility(VISIBLE);
        mFullRemarkTv.setVisibility(GONE);

    }
}
