/*
 * Settings row built from XML attributes. It shows a title and content, plus either a right-hand
 * text with an arrow or a toggle. The toggle's size and background also come from attributes. The
 * toggle ignores taps, so clicks go to the row and the caller shows state through setChecked.
 */
package com.milelio.shanpao.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milelio.shanpao.R;

/**
 * 文件名  ：CommonSettingItem
 * 描述    ：通用选项Item
 */
public class CommonSettingItem extends LinearLayout {

  /**
   * Defaults in dp, converted to pixels through dp2px when the attribute is absent.
   */
  private static final int DEFAULT_TOGGLE_WIDTH = 48;
  private static final int DEFAULT_TOGGLE_HEIGHT = 30;

  private boolean mIsContentStyle;
  private String mTitle;
  private String mContent;
  private String mRightTips;

  /**
   * 开关按钮的宽高
   */
  private int mToggleWidth;
  private int mToggleHeight;

  private Drawable mSelectorBackground;

  private TextView mTvTitle;
  private TextView mTvContent;
  private TextView mTvRight;
  private ToggleButton mToggleButton;

  public CommonSettingItem(Context context) {
    this(context, null);
  }

  public CommonSettingItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Attributes must be read first, because initView applies them.
    initAttr(attrs);
    initView();
  }

  private void initAttr(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonSettingItem);

    // Indices are positions within the CommonSettingItem styleable array, so they must stay in
    // step with it. Only value 1 selects the content style. Any other value, or none, selects the
    // toggle.
    mIsContentStyle = typedArray.getInt(6, 0) == 1;
    mTitle = typedArray.getString(3);
    mContent = typedArray.getString(0);
    mRightTips = typedArray.getString(2);

    // Falls back to the default size. For example, 48dp at density 3 gives 144px.
    mToggleWidth = typedArray.getDimensionPixelSize(5, dp2px(DEFAULT_TOGGLE_WIDTH));
    mToggleHeight = typedArray.getDimensionPixelSize(4, dp2px(DEFAULT_TOGGLE_HEIGHT));
    // Null when the attribute is unset, which leaves the toggle with no background.
    mSelectorBackground = typedArray.getDrawable(1);

    // Releases the TypedArray, so every value must be read before this.
    typedArray.recycle();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.sport_settings_raido_item, this);

    mTvTitle = (TextView) findViewById(R.id.tv_title);
    mTvContent = (TextView) findViewById(R.id.tv_content);
    mTvRight = (TextView) findViewById(R.id.tv_right_arrow);
    ImageView ivRight = (ImageView) findViewById(R.id.iv_right_arrow);
    mToggleButton = (ToggleButton) findViewById(R.id.rb_right);
    // The toggle cannot consume taps, so they reach the row, and its state changes only through
    // setChecked.
    mToggleButton.setClickable(false);

    // Content style shows the arrow and text and removes the toggle. Toggle style keeps the arrow
    // and text INVISIBLE, so they still take up space.
    mTvRight.setVisibility(mIsContentStyle ? View.VISIBLE : View.INVISIBLE);
    ivRight.setVisibility(mIsContentStyle ? View.VISIBLE : View.INVISIBLE);
    mToggleButton.setVisibility(mIsContentStyle ? View.GONE : View.VISIBLE);

    mTvTitle.setText(mTitle);
    mTvContent.setText(mContent);
    mTvRight.setText(mRightTips);

    // Changes the existing params before the first layout, so the new size applies when the row is
    // measured.
    mToggleButton.getLayoutParams().width = mToggleWidth;
    mToggleButton.getLayoutParams().height = mToggleHeight;
    mToggleButton.setBackgroundDrawable(mSelectorBackground);
  }

  public void setTitle(@StringRes int res) {
    mTvTitle.setText(res);
  }

  public void setTitle(CharSequence text) {
    mTvTitle.setText(text);
  }

  public void setContent(CharSequence text) {
    mTvContent.setText(text);
  }

  public void setRightTips(CharSequence text) {
    mTvRight.setText(text);
  }

  public void setChecked(boolean status) {
    mToggleButton.setChecked(status);
  }

  /**
   * Truncates toward zero. For example, 30dp at density 1.5 gives 45px.
   */
  private int dp2px(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }
}
