/*
 * Title bar view that inflates a fixed layout holding a left title, an optional right link, a
 * count label, an icon and a line view. When created from XML it reads three CommonTitle
 * attributes: the left text, its color and the right text. Code can then change the texts, attach
 * a click handler to the right link, show a group count or fetch the child views. Every
 * constructor goes through init, so the children are looked up before any setter is used.
 */
package com.milelio.shanpao.common.ui.wheels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;

public class Item_association_title extends RelativeLayout {

  private TextView tv_tip_intro;
  private TextView tv_tip_more;
  private View view_10line;
  private TextView tv_tip_count;
  private ImageView mImgTipIntro;

  public Item_association_title(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public Item_association_title(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public Item_association_title(Context context) {
    super(context);
    init(context, null);
  }

  /**
   * Both branches inflate the same layout into this view and look up the same children; only the
   * XML branch also applies attributes.
   */
  private void init(Context context, AttributeSet attrs) {
    if (attrs != null) {
      inflate(context, R.layout.item_association_title, this);
      tv_tip_intro = (TextView) findViewById(R.id.tv_tip_intro);
      tv_tip_more = (TextView) findViewById(R.id.tv_tip_more);
      tv_tip_count = (TextView) findViewById(R.id.tv_tip_count);
      view_10line = findViewById(R.id.view_10line);
      mImgTipIntro = (ImageView) findViewById(R.id.img_tip_intro);

      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
      // Loops only over the attributes actually present, so unset ones keep the layout's defaults.
      int N = ta.getIndexCount();
      for (int i = 0; i < N; i++) {
        int index = ta.getIndex(i);
        switch (index) {
          case R.styleable.CommonTitle_ttitle_center:
            String textl = ta.getString(index);
            // An empty string leaves the layout's text in place.
            if (!TextUtils.isEmpty(textl)) {
              tv_tip_intro.setText(textl);
            }
            break;
          case R.styleable.CommonTitle_tcenter_color:
            ColorStateList colors = ta.getColorStateList(index);
            tv_tip_intro.setTextColor(colors);
            break;
          case R.styleable.CommonTitle_ttitle_right:
            String textr = ta.getString(index);
            if (!TextUtils.isEmpty(textr)) {
              // The right text view is made visible only when a non-empty right title is given.
              tv_tip_more.setVisibility(VISIBLE);
              tv_tip_more.setText(textr);
            }
            break;
        }
      }
      // Returns the TypedArray to the system once every attribute has been read.
      ta.recycle();
    } else {
      inflate(context, R.layout.item_association_title, this);
      tv_tip_intro = (TextView) findViewById(R.id.tv_tip_intro);
      tv_tip_more = (TextView) findViewById(R.id.tv_tip_more);
      view_10line = findViewById(R.id.view_10line);
      mImgTipIntro = (ImageView) findViewById(R.id.img_tip_intro);
      tv_tip_count = (TextView) findViewById(R.id.tv_tip_count);
    }
  }

  public ImageView getIntroView() {
    return mImgTipIntro;
  }

  /**
   * Only the right text view receives the listener.
   */
  public void setOnClickListenerRight(OnClickListener lis) {
    tv_tip_more.setOnClickListener(lis);
  }

  public View getView_10line() {
    return view_10line;
  }

  public TextView getRightView() {
    return tv_tip_more;
  }

  public void setLeftText(int resid) {
    tv_tip_intro.setText(resid);
  }

  public void setRightText(String str) {
    tv_tip_more.setText(str);
  }

  public void setRightText(int resid) {
    tv_tip_more.setText(resid);
  }

  /**
   * Counts of zero or less return at once and leave the label as it was; a positive count makes it
   * visible and fills the group_tip_mine_count format with the number. Nothing here hides the
   * label again.
   */
  public void setGroupCount(int count) {
    if (count <= 0) {
      return;
    }
    tv_tip_count.setVisibility(VISIBLE);
    tv_tip_count.setText(String.format(AppUtils.getResources().getString(R.string.group_tip_mine_count), count));
  }
}
