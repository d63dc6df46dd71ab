/*
 * Builds a filter panel for picking a route length range in km on a 0 to 100 scale: a title, a
 * unit label, a highlighted "min~max" readout, a draggable ruler and cancel/confirm buttons. The
 * outer layout owns minValue and maxValue. The inner Ruler reads them to draw and changes them
 * only through changeValue while a handle is dragged, which keeps the readout and the ruler in
 * step. setPopup must be called before either button is tapped, because both buttons dismiss that
 * popup; confirm also hands the current pair to the callback.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;

public class RouteFilterLayout extends LinearLayout {

    private PopupWindow popupWindow;
    private TextView valueTv;
    /**
     * The range defaults to the full 0..100 scale; the constructor replaces it only when both
     * bounds are given.
     */
    private int maxValue = 100;
    private int minValue = 0;
    private Ruler ruler;

    public RouteFilterLayout(Context context, Integer minValue, Integer maxValue, final Callback<Pair<Integer, Integer>> callback) {
        super(context);

        // If only one bound is null, both defaults are kept, so the range is never half set.
        if (minValue != null && maxValue != null) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
        setOrientation(VERTICAL);

        // 只是为了防止点击事件穿透, 所以设置一个不为null的空事件
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        int padding = DimensionUtils.getPixelFromDp(12);
        setPadding(padding, padding, padding, padding);

        {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(getResources().getColor(R.color.skin_text_secondary));
            tv.setText("路线全长");
            addView(tv);
        }
        {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(getResources().getColor(R.color.skin_text_third));
            tv.setText("km");
            tv.setPadding(0, DimensionUtils.getPixelFromDp(15), 0, 0);
            addView(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        {
            valueTv = new TextView(context);
            valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            valueTv.setTextColor(getResources().getColor(R.color.skin_high_light));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DimensionUtils.getPixelFromDp(5);
            params.bottomMargin = DimensionUtils.getPixelFromDp(10);
            addView(valueTv, params);
        }
        {
            ruler = new Ruler(context);
            addView(ruler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This must run after valueTv exists, because changeValue writes the readout; the
            // label is filled only if the pair passes the 0..100 and min<max check.
            changeValue(this.minValue, this.maxValue);
        }
        {
            View view = new View(context);
            addView(view, -1, DimensionUtils.getPixelFromDp(40));
        }
        // 添加2个大圆角按钮
        {
            int bottomH = DimensionUtils.getPixelFromDp(40);
            int buttonW = DimensionUtils.getPixelFromDp(100);
            LinearLayout buttonLayout = new LinearLayout(context);
            addView(buttonLayout, -1, bottomH);

            buttonLayout.setOrientation(HORIZONTAL);
            // The weighted empty view takes the spare width and pushes both buttons to the right
            // edge.
            buttonLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
            final TextView cancelTv;
            {
                TextView tv = new TextView(context);
                cancelTv = tv;
                tv.setText("取消");
                tv.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv.setGravity(Gravity.CENTER);
                // A corner radius of half the 40dp row height gives the buttons pill-shaped ends.
                tv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                        .setCorner(bottomH / 2)));
                buttonLayout.addView(tv, buttonW, -1);
            }
            final TextView okTv;
            {
                TextView tv = new TextView(context);
                okTv = tv;
                tv.setText("确定");
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                        .setBgColor(getResources().getColor(R.color.skin_high_light))
                        .setCorner(bottomH / 2).setStrokeWidth(0)));
                buttonLayout.addView(new View(context), DimensionUtils.getPixelFromDp(20), 0);
                buttonLayout.addView(tv, buttonW, -1);
            }
            // One listener serves both buttons and tells them apart by identity, so popupWindow
            // must already be set through setPopup. Cancel does not restore the range, so values
            // changed by dragging stay in the fields.
            OnClickListener listener = v -> {
                popupWindow.dismiss();
                if (v == okTv) {
                    callback.callback(new Pair<>(this.minValue, this.maxValue));
                    MiguMonitor.onEvent("1020045");
                } else {
                    MiguMonitor.onEvent("1020046");
                }
            };
            cancelTv.setOnClickListener(listener);
            okTv.setOnClickListener(listener);
        }
    }

    void setPopup(PopupWindow popup) {
        popupWindow = popup;
    }

    /**
     * Every range change goes through here. Only 0 <= min < max <= 100 is accepted; the pair is
     * then stored and shown as, for example, "20~45". A rejected pair leaves the state untouched
     * and returns false, so the ruler skips the redraw. Equal bounds are refused, so the two
     * handles can never sit on the same value.
     */
    private boolean changeValue(int minValue, int maxValue) {
        if (minValue >= 0 && maxValue <= 100 && minValue < maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            valueTv.setText(this.minValue + "~" + this.maxValue);
            return true;
        }
        return false;
    }

    /**
     * A ruler of 101 ticks, one per km from 0 to 100, with two handle bitmaps on the enclosing
     * layout's minValue and maxValue, which it shares.
     */
    private class Ruler extends View {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Pixels per km. It is computed on the first onDraw and reused afterwards, including by
         * touch handling to turn a drag distance into km.
         */
        float step;
        int normalColor = getResources().getColor(R.color.skin_text_disabled);
        int highColor = getResources().getColor(R.color.skin_high_light);

        public Ruler(Context context) {
            super(context);
            paint.setTextSize(DimensionUtils.getPixelFromDp(12));
            paint.setStrokeWidth(DimensionUtils.getPixelFromDp(1));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is forced to 50dp whatever the parent asks, which leaves room for the
            // labels, ticks and handles.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimensionUtils.getPixelFromDp(50), MeasureSpec.EXACTLY));
        }

        Bitmap startBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_route_filter_ruler);
        Bitmap endBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_route_filter_ruler);

        @Override
        protected void onDraw(Canvas canvas) {
            int padding = DimensionUtils.getPixelFromDp(10);
            if (Math.abs(step) < 0.01f) {
                // Example: a 720px canvas with 10dp = 30px padding gives (720 - 60) / 100 = 6.6px
                // per km. The near-zero test only catches the unset state, so a later change of
                // width keeps the first step.
                step = (canvas.getWidth() - padding * 2) / 100f;
            }
            // Despite its name this is a y coordinate. It is the top of the ticks, placed 1.5 text
            // sizes down so the labels fit above.
            float tempX = paint.getTextSize() * 1.5f;
            for (int i = 0; i <= 100; i++) {
                float x = i * step + padding;
                float y = tempX;
                // Every 20th tick (0, 20, ... 100) gets a centred label and starts at tempX. The
                // other ticks start 2dp lower and so draw shorter.
                if (i % 20 == 0) {
                    paint.setColor(normalColor);
                    String valueStr = String.valueOf(i);
                    float valueWidth = paint.measureText(valueStr);
                    canvas.drawText(valueStr, x - valueWidth / 2, paint.getTextSize(), paint);
                } else {
                    y += DimensionUtils.getPixelFromDp(2);
                }
                // Ticks inside the selected range are highlighted, with both ends included.
                boolean checked = i >= minValue && i <= maxValue;
                if (checked) {
                    paint.setColor(highColor);
                } else {
                    paint.setColor(normalColor);
                }
                canvas.drawLine(x, y, x, tempX + DimensionUtils.getPixelFromDp(5), paint);
            }

            // These are the handles' left edges, placed so each handle is centred on its value.
            // They are saved in fields so ACTION_DOWN can hit-test against where the handles were
            // last drawn.
            startX = step * minValue + padding - startBmp.getWidth() / 2;
            endX = step * maxValue + padding - endBmp.getWidth() / 2;
            canvas.drawBitmap(startBmp, startX, tempX, null);
            canvas.drawBitmap(endBmp, endX, tempX, null);
        }

        float touchDownX;
        /**
         * True for the min handle, false for the max handle, null when the touch missed both;
         * moves are ignored while it is null.
         */
        Boolean startTouch;
        float startX, endX;
        /**
         * The range as it was at ACTION_DOWN. Each move applies the whole drag offset to these
         * values rather than to the live ones, so truncation errors do not add up.
         */
        int tempMinValue, tempMaxValue;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 找到离当前点最近的
                    if (Math.abs(x - startX) < startBmp.getWidth()) {
                        // A hit counts within one bitmap width either side of a handle's left
                        // edge. The min handle wins when both are within reach.
                        startTouch = true;
                    } else if (Math.abs(x - endX) < endBmp.getWidth()) {
                        startTouch = false;
                    } else {
                        startTouch = null;
                    }
                    // 重合的话, 判断滑动方向
                    if (startTouch != null && maxValue - minValue < 3) {
                        // When the handles are less than 3km apart, either could be hit, so the
                        // choice is forced. Near the top (max above 90) the min handle is taken,
                        // and near the bottom (min below 10) the max handle; otherwise the hit
                        // test stands.
                        if (maxValue > 90) {
                            // 靠近最大值时只许往小的方向滑动
                            startTouch = true;
                        } else if (minValue < 10) {
                            startTouch = false;
                        }
                    }
                    touchDownX = x;
                    tempMinValue = minValue;
                    tempMaxValue = maxValue;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startTouch == null) {
                        break;
                    }
                    // The cast truncates toward zero: with a step of 6.6, a 20px drag to the right
                    // gives a delta of 3, and a 6px drag gives 0.
                    int delta = (int) ((x - touchDownX) / step);
                    boolean change;
                    if (startTouch) {
                        // changeValue refuses moves past 0, past 100 or onto the other handle. The
                        // handle then stays at the last accepted value until the finger comes back
                        // into range.
                        change = changeValue(tempMinValue + delta, tempMaxValue);
                    } else {
                        change = changeValue(tempMinValue, tempMaxValue + delta);
                    }

                    if (change) {
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
            // Every event is consumed so the whole gesture stays with the ruler.
            return true;
        }
    }

}
