/*
 * Builds a fixed-height title bar from three child containers: a left one for a back-style action,
 * a centred one for the title, and a right-aligned horizontal row for further actions, plus a
 * one-pixel divider along the bottom. Callers hand in BaseAction objects. addAction turns each
 * into a view, stores the action in the view's tag and points its click listener at the bar, so
 * onClick can send the tap back to that action's doAction. mHeight is set in init. It then drives
 * both the measured bar height and the square size of icon and text buttons.
 */
package com.milelio.shanpao.ui.first.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;

/**
 * 标题栏
 */
@Deprecated
public class BaseTitle extends RelativeLayout implements View.OnClickListener {

    public BaseTitle(Context context) {
        super(context);
        init(context);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private FrameLayout mLeftContainer;
    private RelativeLayout mCenterContainer;
    private LinearLayout mRightContainer;

    private RelativeLayout.LayoutParams mLeftParams;
    private RelativeLayout.LayoutParams mCenterParams;
    private RelativeLayout.LayoutParams mRightParams;

    /**
     * Starts at 60 px. init replaces it with 48 dp unless the view is in edit mode, so the 60 px
     * default only survives in the layout editor.
     */
    private int mHeight = 60;
    private TextView mTitleTv;

    /**
     * 确定title高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is discarded and replaced by an EXACTLY spec of mHeight,
        // so the bar is always measured at mHeight pixels tall. Only the width follows the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));

    }

    /**
     * 生成一系列主要的布局
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    void init(Context context) {
        mLeftContainer = new FrameLayout(context);
        mLeftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(mLeftContainer, mLeftParams);

        mCenterContainer = new RelativeLayout(context);
        mCenterContainer.setGravity(Gravity.CENTER);
        mCenterParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCenterContainer, mCenterParams);

        mRightContainer = new LinearLayout(context);
        mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
        mRightContainer.setGravity(Gravity.RIGHT | Gravity.CENTER);
        mRightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left container carries no alignment rule, so RelativeLayout places it at the
        // top-left by default. Only the right container needs ALIGN_PARENT_RIGHT.
        mRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mRightContainer, mRightParams);

        // The ids let setCenterContainerFix refer to the side containers through RIGHT_OF and
        // LEFT_OF rules.
        mLeftContainer.setId(android.R.id.button1);
        mCenterContainer.setId(android.R.id.button2);
        mRightContainer.setId(android.R.id.button3);

        View line = new View(context);
        line.setBackgroundResource(R.color.skin_content_background);
        // The divider is added after the containers, so it is drawn on top of them across the full
        // width of the bottom pixel row.
        LayoutParams lineP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(line, lineP);

        if (!isInEditMode()) {
            mHeight = DimensionUtils.getPixelFromDp(48);
        }
    }

    /**
     * 按钮的创建
     */

    void addAction(BaseAction action, ViewGroup actionContainer) {
        // A null action is ignored, so createDefaultAction results or optional actions can be
        // passed straight through.
        if (action == null) {
            return;
        }
        View actionView = action.getView(getContext());
        // A custom view from getView takes priority. The drawable is used only when getView
        // returns null and the resource id is positive, so an action that keeps both defaults adds
        // nothing.
        if (actionView == null && action.getDrawable() > 0) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(action.getDrawable());
            iv.setScaleType(ScaleType.CENTER_INSIDE);
            FrameLayout fl = new FrameLayout(getContext());
            // -1 is MATCH_PARENT for both width and height, so the icon fills the padded frame.
            fl.addView(iv, -1, -1);
            // The square is mHeight on each side. With the 48 dp default and 10 dp padding on
            // every side, the icon is centred inside a 28 dp area.
            fl.setLayoutParams(new ViewGroup.LayoutParams(mHeight, mHeight));
            int p = DimensionUtils.getPixelFromDp(10);
            fl.setPadding(p, p, p, p);
            actionView = fl;
        }
        if (actionView != null) {
            actionContainer.addView(actionView);
            // The tag is the only link from the clicked view back to its action, and onClick reads
            // it.
            actionView.setTag(action);
            actionView.setOnClickListener(this);
        }
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // If the bar has no layout params yet, it gets match-parent width. Otherwise only the
        // existing params' height is changed in place.
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
        }
        mHeight = height;
    }

    public int getHeightInner() {
        return mHeight;
    }

    public void setTitle(String title) {
        // The title view is created once, on first call. Later calls only replace its text.
        if (mTitleTv == null) {
            mTitleTv = new TextView(getContext());
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            mTitleTv.setTextColor(Color.WHITE);
            mCenterContainer.addView(mTitleTv);
        }
        mTitleTv.setText(title);
    }

    public TextView getTitleTextView() {
        return mTitleTv;
    }

    /**
     * 清除按钮
     */
    public void clearActions() {
        // Only the right-hand actions are removed. The left action and the title stay.
        mRightContainer.removeAllViews();
    }

    /**
     * 重置界面
     */
    public void reset() {
        mLeftContainer.removeAllViews();
        mCenterContainer.removeAllViews();
        mRightContainer.removeAllViews();
    }

    /**
     * title居中设定
     */
    public void setCenterContainerFix() {
        // These rules are added alongside CENTER_IN_PARENT, so the centre container is kept
        // between the two side containers instead of overlapping them.
        mCenterParams.addRule(RelativeLayout.RIGHT_OF, mLeftContainer.getId());
        mCenterParams.addRule(RelativeLayout.LEFT_OF, mRightContainer.getId());
    }

    public FrameLayout getLeftContainer() {
        return mLeftContainer;
    }

    public RelativeLayout getCenterContainer() {
        return mCenterContainer;
    }

    public LinearLayout getRightContainer() {
        return mRightContainer;
    }

    /**
     * 返回键
     */
    public void addHomeAction(BaseAction action) {
        addAction(action, mLeftContainer);
    }

    /**
     * 添加默认返回键
     */
    public void addHomeActionDefault(Activity activity) {
        // The default action shows the back drawable in the left container and finishes the given
        // activity when tapped.
        addHomeAction(createDefaultAction(activity));
    }

    /**
     * 添加确定，下一步之类的按钮
     */
    public void addAction(BaseAction action) {
        addAction(action, mRightContainer);
    }

    /**
     * 创建右侧button
     *
     * @param text 按钮的文字
     */
    @SuppressWarnings("deprecation")
    public TextView createRightTextView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.primary1));
        ViewUtils.setTextSize(tv, 17);
        tv.setGravity(Gravity.CENTER);
        // The view is a square of the current bar height and is not attached to any container. The
        // caller must add it, for example by returning it from BaseAction.getView.
        tv.setLayoutParams(new ViewGroup.LayoutParams(getHeightInner(), getHeightInner()));
        return tv;
    }

    /**
     * Subclasses must implement doAction. They override either getView or getDrawable to supply
     * what addAction shows.
     */
    public static abstract class BaseAction {

        public View getView(Context context) {
            return null;
        }

        public int getDrawable() {
            return 0;
        }

        abstract public void doAction(View v);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Clicks on views whose tag is not a BaseAction do nothing.
        if (tag != null && tag instanceof BaseAction) {
            BaseAction action = (BaseAction) tag;
            action.doAction(v);
        }
    }

    /**
     * 默认的回退按钮
     */
    public static BaseAction createDefaultAction(final Activity activity) {
        return new BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View v) {
                // With a null activity the button is still shown, but tapping it has no effect.
                if (activity != null) {
                    activity.finish();
                }
            }
        };
    }

}
