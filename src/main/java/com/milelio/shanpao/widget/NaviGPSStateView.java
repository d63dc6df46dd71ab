/*
 * Shows a GPS signal indicator: a child icon and label chosen from the current GpsState, plus
 * three circles drawn on this view's canvas, one highlighted in turn, while the state's level is
 * at or below DEFAULT's. setGPSState updates the children, stores a detail string read through
 * getmGpsStatusDetail, resets the highlight index and requests a redraw. onDraw then keeps
 * rescheduling itself every 500 ms for as long as the state stays that low. init applies the
 * initial DEFAULT state once, so the view starts showing it.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.location.constant.GpsState;

import com.milelio.shanpao.R;

public class NaviGPSStateView extends FrameLayout {

    private ImageView img_gps_signal;
    private TextView txt_gps_txt;
    private GpsState mState = GpsState.DEFAULT;
    private Paint mPaint;
    /**
     * Index (0 to 2) of the highlighted circle.
     */
    private int mCountIndex;
    /**
     * Wall-clock millis of the last highlight advance.
     */
    private long preDrawTime;
    private String mGpsStatusDetail = "";

    public NaviGPSStateView(Context context) {
        this(context, null);
    }

    public NaviGPSStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviGPSStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating into this view attaches the layout's children, so it must come before the
        // findViewById calls below.
        inflate(getContext(), R.layout.view_navi_gps_state_layout, this);

        setBackgroundColor(Color.TRANSPARENT);
        txt_gps_txt = (TextView) findViewById(R.id.txt_gps_txt);
        img_gps_signal = (ImageView) findViewById(R.id.img_gps_signal);
        mPaint = new Paint();

        setGPSState(mState);
    }

    public void setGPSState(@Nullable GpsState state) {
        mState = state;
        // A null state shows the no-signal icon, then returns early, skipping the index reset and
        // redraw; onDraw draws nothing for null anyway.
        if (mState == null) {
            img_gps_signal.setImageResource(R.drawable.home_sport_gps_none);
            txt_gps_txt.setText(R.string.gps);
            img_gps_signal.setVisibility(View.VISIBLE);
            mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad);
            return;
        }
        switch (mState) {
            // INVISIBLE rather than GONE keeps the icon's layout space, whose x position and width
            // onDraw uses to place the circles.
            case CLOSED:
            case DEFAULT:
                txt_gps_txt.setText(R.string.gps_none);
                img_gps_signal.setVisibility(View.INVISIBLE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_none);
                break;
            case BAD:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_weak);
                txt_gps_txt.setText(R.string.gps);
                img_gps_signal.setVisibility(View.VISIBLE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad);
                break;
            case COMMON:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_weak);
                txt_gps_txt.setText(R.string.gps);
                img_gps_signal.setVisibility(View.VISIBLE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad);
                break;
            case GOOD:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_good);
                txt_gps_txt.setText(R.string.gps);
                img_gps_signal.setVisibility(View.VISIBLE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad);
                break;
            case EXCELLENT:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_excellent);
                txt_gps_txt.setText(R.string.gps);
                img_gps_signal.setVisibility(View.VISIBLE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_ok);
                break;
            default:
                break;
        }

        // Restarting the index makes each new state begin its circle cycle from the start.
        mCountIndex = 0;
        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning here also skips the 500 ms reschedule, so the circle animation stops on the
        // first draw after the state rises above DEFAULT's level.
        if (mState == null || mState.getState() > GpsState.DEFAULT.getState()) {
            return;
        }

        // 无信号时三个圆点轮流高亮
        if (System.currentTimeMillis() - preDrawTime > 500) {
            mCountIndex++;
            mCountIndex = mCountIndex >= 3 ? 0 : mCountIndex;
            preDrawTime = System.currentTimeMillis();
        }

        // Circles are half the icon width apart, starting at its left edge; the division is
        // integer, e.g. width 41 gives 20, so circles land at x, x+20, x+40.
        float countX = img_gps_signal.getWidth() / 2;
        float pX = img_gps_signal.getX();
        int pY = getHeight() / 2;
        // Radius scales with view height, e.g. height 70 gives radius 10.
        int radius = getHeight() / 7;
        for (int i = 0; i < 3; i++) {
            if (i == mCountIndex) {
                mPaint.setColor(getResources().getColor(R.color.gps_indoor_green));
            } else {
                mPaint.setColor(getResources().getColor(R.color.gps_indoor_grey));
            }
            canvas.drawCircle(pX, pY, radius, mPaint);
            pX += countX;
        }
        // Schedules the next frame, keeping the animation running without outside calls.
        postInvalidateDelayed(500);

    }


    public String getmGpsStatusDetail() {
        return mGpsStatusDetail;
    }

}
