/*
 * Shows a text label with a dot image beside it, built by inflating a layout into this
 * RelativeLayout. It is styled from XML attributes for the text, its size, colour and style, the
 * dot's drawable and whether the dot shows. Every constructor runs init; setText and
 * setDotVisibility change the label and dot afterwards, and getDotVisibility reports the dot's
 * state.
 */
package com.milelio.shanpao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TipTextView extends RelativeLayout {
  private ImageView iv;
  private TextView tv;
  private View view;

  private LayoutInflater inflater;

  public TipTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public TipTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public TipTextView(Context context) {
    super(context);
    init(context, null);
  }

  public void setText(String title) {
    tv.setText(title);
  }

  public void setFont(String title) {
    // TODO 设置文字
  }

  public void setFontSize(String title) {
    // TODO 设置字号
  }

  public void setFontColor(String title) {
    // TODO 设置文字颜色
  }

  /**
   * Hiding uses INVISIBLE, not GONE, so the dot keeps its space and the text does not shift.
   */
  public void setDotVisibility(boolean flag) {
    if (flag) {
      iv.setVisibility(View.VISIBLE);
    } else {
      iv.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * True only for VISIBLE; INVISIBLE and GONE both give false.
   */
  public boolean getDotVisibility() {
    return iv.getVisibility() == View.VISIBLE ? true : false;
  }

  @SuppressLint("NewApi")
  private void init(Context context, AttributeSet attrs) {
    inflater = LayoutInflater.from(context);
    view = inflater.inflate(R.layout.frame_tiptextview, this, true);

    tv = (TextView) view.findViewById(R.id.tv_title);
    iv = (ImageView) view.findViewById(R.id.iv_dot);
    if (attrs != null) {
      // If either child is missing, no attributes are read and the layout's defaults stay.
      if (tv == null || iv == null) {
        return;
      }
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomTip);

      int indexCount = typedArray.getIndexCount();

      for (int i = 0; i < indexCount; i++) {
        int attr = typedArray.getIndex(i);
        switch (attr) {
        case R.styleable.MyCustomTip_tip_text:
          String text = typedArray.getString(attr);
          if (text != null) {
            tv.setText(text);
          }
          break;
        case R.styleable.MyCustomTip_tip_dot:
          // -1 comes back when the attribute holds no resource, and the dot's background is then
          // cleared.
          int id = typedArray.getResourceId(attr, -1);
          if (id == -1) {
            // setBackground exists from Jelly Bean on; older systems use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              iv.setBackground(null);
            } else {
              iv.setBackgroundDrawable(null);
            }
          } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              iv.setBackground(getResources().getDrawable(id));
            } else {
              iv.setBackgroundDrawable(getResources().getDrawable(id));
            }
          }
          break;
        case R.styleable.MyCustomTip_text_size:
          // getDimension already returns pixels, so the size is set in px to avoid a second
          // scaling; 12 is only used when no value can be read.
          float size = typedArray.getDimension(attr, 12);
          tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
          break;
        case R.styleable.MyCustomTip_text_color:
          int color = typedArray.getColor(attr, Color.BLACK);
          tv.setTextColor(color);
          break;
        case R.styleable.MyCustomTip_text_style:
          // The int goes straight to setTypeface as the style, for example 1 for bold.
          int styleIndex = typedArray.getInt(attr, -1);
          tv.setTypeface(null, styleIndex);
          break;
        case R.styleable.MyCustomTip_tip_dotVisibility:
          // The dot shows by default; false hides it as INVISIBLE.
          boolean flag = typedArray.getBoolean(attr, true);
          if (flag) {
            iv.setVisibility(View.VISIBLE);
          } else {
            iv.setVisibility(View.INVISIBLE);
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
