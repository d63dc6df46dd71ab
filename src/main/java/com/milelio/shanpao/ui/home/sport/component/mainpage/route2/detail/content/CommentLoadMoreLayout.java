/*
 * Footer row under the comment list whose full-width text acts as the load-more or retry control.
 * The class is abstract and leaves onClick to subclasses. Callers bracket each load with
 * onStartLoadMore and onLoadMoreResult, which switch the label between its idle, loading and retry
 * texts.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * 点击【查看更多评论】或者【重新加载】
 */
abstract class CommentLoadMoreLayout extends FrameLayout implements View.OnClickListener {
    private TextView textView;

    CommentLoadMoreLayout(@NonNull Context context) {
        super(context);
        final int padding = DimensionUtils.getPixelFromDp(12);
        textView = new TextView(context);
        textView.setText("查看更多评论");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(this);
        addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void onStartLoadMore() {
        textView.setText("加载中...");
    }

    /**
     * A successful load restores the idle text and hides the whole footer once no more pages
     * remain. A failed load shows the retry text and leaves visibility untouched, so the footer
     * stays clickable.
     */
    void onLoadMoreResult(boolean isSuccess, boolean hasMoreData) {
        if (isSuccess) {
            textView.setText("查看更多评论");
            if (hasMoreData) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            textView.setText("重新加载");
        }
    }
}
