/*
 * Builds a title bar by inflating a layout into this RelativeLayout and styling it from XML
 * attributes: centre text and colour, right text and colour, and left and right icons. Every
 * constructor runs init; without attributes the layout's own defaults stay. setTitle and
 * setTitleBg change the bar after it is built.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class CommonTitle extends RelativeLayout {
  private TextView centertxt;
  private TextView righttxt;
  private View view;

  private LayoutInflater inflater;

  public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public CommonTitle(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public CommonTitle(Context context) {
    super(context);
    init(context, null);
  }

  /**
   * Does nothing when the centre text view was not found in the layout.
   */
  public void setTitle(String title) {
    if (centertxt != null) {
      centertxt.setText(title);
    }
  }

  /**
   * view is what inflate returns with attachToRoot true, which is this layout itself, so the
   * background covers the whole bar.
   */
  public void setTitleBg(Drawable drawable) {
    view.setBackgroundDrawable(drawable);
  }

  private void init(Context context, AttributeSet attrs) {
    inflater = LayoutInflater.from(context);
    view = inflater.inflate(R.layout.frame_title, this, true);

    ImageView rightimg = (ImageView) view.findViewById(R.id.right_res);
    ImageView leftimg = (ImageView) view.findViewById(R.id.left_res);

    // These lookups run on this view, which already holds the inflated children.
    centertxt = (TextView) findViewById(R.id.center_txt);
    righttxt = (TextView) findViewById(R.id.right_txt);
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomWidget);

      // Only attributes set in the XML are visited, so unset ones keep the layout's defaults.
      int indexCount = typedArray.getIndexCount();

      for (int i = 0; i < indexCount; i++) {

        int attr = typedArray.getIndex(i);
        switch (attr) {
        case R.styleable.MyCustomWidget_titlecenter:
          String titleCenter = typedArray.getString(attr);
          // Empty strings are skipped and the layout's text stays.
          if (!TextUtils.isEmpty(titleCenter)) {
            centertxt.setText(titleCenter);
          }
          break;
        case R.styleable.MyCustomWidget_left_res:
          Drawable drawLeft = typedArray.getDrawable(attr);
          if (drawLeft != null) {
            // The icon is applied as the bitmap held by the drawable.
            leftimg.setImageBitmap(((BitmapDrawable) drawLeft).getBitmap());
          }
          break;
        case R.styleable.MyCustomWidget_center_textcolor:
          ColorStateList colorStateList = typedArray.getColorStateList(attr);
          if (colorStateList != null) {
            centertxt.setTextColor(colorStateList);
          }
          break;
        case R.styleable.MyCustomWidget_right_res:
          Drawable drawRight = typedArray.getDrawable(attr);
          if (drawRight != null) {
            rightimg.setImageBitmap(((BitmapDrawable) drawRight).getBitmap());
          }
          break;
        case R.styleable.MyCustomWidget_right_txt:
          String right_txt = typedArray.getString(attr);
          if (!TextUtils.isEmpty(right_txt)) {
            righttxt.setText(right_txt);
          }
          break;
        case R.styleable.MyCustomWidget_right_textcolor:
          ColorStateList colorright = typedArray.getColorStateList(attr);
          if (colorright != null) {
            righttxt.setTextColor(colorright);
          }
          break;
        default:
          break;
        }
      }
      // Returns the attribute array for reuse; it must not be read after this.
      typedArray.recycle();
    }
  }
}
