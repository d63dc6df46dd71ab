/*
 * Wraps a popup menu with three items that all report to one click listener. The constructor
 * measures the content once so its width is known before the popup is shown. showAsDropDown then
 * shifts the popup left when it is wider than the anchor and slides the pointer image to sit over
 * the anchor's middle.
 */
package com.milelio.shanpao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class PopHomeMenu {
  private Context mContext;
  private PopupWindow popupWindow;

  private TextView menu_myshanpao;
  private TextView menu_sport;
  private TextView menu_wall;
  private ImageView img_point;
  private int popupWidth;
  private int pointW;

  public PopHomeMenu(Context context, View.OnClickListener listener) {
    mContext = context;
    LinearLayout popupView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popub_home_menu, null);
    img_point = (ImageView) popupView.findViewById(R.id.img_point);
    // 必须先measure一下这个view才能get到正确的大小
    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    // UNSPECIFIED specs let the view report its natural width.
    popupView.measure(w, h);
    // 获取PopWindow的width
    popupWidth = popupView.getMeasuredWidth();
    img_point.measure(w, h);
    pointW = img_point.getMeasuredWidth();
    popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    // A background drawable with outside touch enabled lets a tap outside the window close it; the
    // true flag makes the window focusable.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setOutsideTouchable(true);

    menu_myshanpao = (TextView) popupView.findViewById(R.id.menu_myshanpao);
    menu_sport = (TextView) popupView.findViewById(R.id.menu_sport);
    menu_wall = (TextView) popupView.findViewById(R.id.menu_wall);

    menu_myshanpao.setOnClickListener(listener);
    menu_sport.setOnClickListener(listener);
    menu_wall.setOnClickListener(listener);

  }

  @SuppressLint("NewApi")
  public void showAsDropDown(View anchor) {
    // A popup that is already showing is closed first, so it reopens at the new place.
    if (popupWindow.isShowing())
      popupWindow.dismiss();
    int offX = 0;
    int offY = 0;
    int anchorW = anchor.getWidth();
    // Example: anchor 100 and popup 300 give 300 > 120, so offX = -(300 - 100) - 20 = -220 and the
    // popup starts 220 px left of the anchor's left edge. A popup within 20 px of the anchor's
    // width stays left-aligned with offX 0.
    if (popupWidth > anchorW + 20) {
      offX = -(popupWidth - anchorW) - 20;
    }
    // With the numbers above and pointW 20, the translation is 50 - 10 + 220 = 260.
    // Measured from the popup's left edge, the pointer spans x+40 to x+60, centred on the anchor's
    // middle at x+50.
    img_point.setTranslationX((anchorW >> 1) - (pointW >> 1) - offX);
    popupWindow.showAsDropDown(anchor, offX, offY);
  }

  public void dismiss() {
    if (popupWindow.isShowing())
      popupWindow.dismiss();
  }
}
