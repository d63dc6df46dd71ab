package cn.zendarel.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

/**
 * 标题栏：左侧返回区（图标 + 文字），居中标题，右侧操作区（文字）
 */
public class AutoTitle extends RelativeLayout {

    private final LinearLayout mLeftLayout;
    private final TextView mLeftText;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;
    private final TextView mRightText;

    public AutoTitle(Context context) {
        this(context, null);
    }

    public AutoTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = DimensionUtils.getPixelFromDp(12);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftLayout.setPadding(padding, 0, padding, 0);
        ImageView back = new ImageView(context);
        back.setImageResource(cn.zendarel.component.base.R.drawable.iv_title_back);
        mLeftLayout.addView(back);
        mLeftText = new TextView(context);
        mLeftLayout.addView(mLeftText);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftLayout, leftParams);

        mCenterText = new TextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterText.setTextColor(Color.BLACK);
        mCenterText.setSingleLine(true);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterText, centerParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(padding, 0, padding, 0);
        mRightText = new TextView(context);
        mRightLayout.addView(mRightText);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightLayout, rightParams);
    }

    public LinearLayout getLeftLayout() {
        return mLeftLayout;
    }

    public TextView getLeftText() {
        return mLeftText;
    }

    public TextView getCenterText() {
        return mCenterText;
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    public TextView getRightText() {
        return mRightText;
    }
}
