/*
 * Shows a title and a scrolling text body, both taken from string resource ids that launchActivity
 * passes as extras. The ids are read before super.onCreate, and the content view is built in code
 * rather than from a layout.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

/**
 * 介绍页面：显示传入的标题和可滚动的正文（均为字符串资源）
 */
public class IntroductionActivity extends SPBaseActivity {

    private ScrollView mScrollView;
    private TextView mContentTextView;
    private int mTitleRes;
    private int mContentRes;

    public static void launchActivity(final Context context, @StringRes final int title, @StringRes final int content) {
        Intent intent = new Intent(context, IntroductionActivity.class);
        intent.putExtra("introduction_name", title);
        intent.putExtra("introduction_content", content);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(mTitleRes));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so mTitleRes already holds the passed id if the base class
        // reads getTitleParams during its own setup.
        reciverArgs();
        super.onCreate(savedInstanceState);
        initContentView();
    }

    private void initContentView() {
        // Views are created only while still null; the ScrollView becomes the whole content view
        // at full width and height.
        if (mScrollView == null) {
            mScrollView = new ScrollView(this);
            mScrollView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
            setContentView(mScrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (mContentTextView == null) {
            mContentTextView = new TextView(this);
            // Body text uses 1.5x line spacing, 15dp padding on every side and a 14sp size.
            mContentTextView.setLineSpacing(0, 1.5f);
            int padding = DimensionUtils.getPixelFromDp(15);
            mContentTextView.setPadding(padding, padding, padding, padding);
            mContentTextView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
            mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        // The TextView fills the scroll width and grows with its text, which lets long content
        // scroll.
        mScrollView.addView(mContentTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mContentTextView.setText(SportUtils.toString(mContentRes));
    }

    private void reciverArgs() {
        // getExtras returns null for an intent without extras, so this expects a launch through
        // launchActivity; a missing key reads as 0.
        Bundle mReciverBound = getIntent().getExtras();
        mTitleRes = mReciverBound.getInt("introduction_name");
        mContentRes = mReciverBound.getInt("introduction_content");
    }
}
