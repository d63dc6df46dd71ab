/*
 * Shows the current GPS signal as an icon and a label, and keeps a matching detail text that a
 * tooltip anchored to this view can show. setGPSState maps each GpsState, or null, to an icon, a
 * label and a detail text. For states whose getState() value is not above DEFAULT's, onDraw
 * animates three dots that light in turn every 500 ms by redrawing itself. showGpsToolView and
 * showNoGPSView inflate a tooltip body and pass it to Tooltip.showTooltip.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.location.constant.GpsState;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.Tooltip;

public class GPSStateView extends FrameLayout {

    private TextView txt_gps_txt, txt_gps_state_txt;
    private ImageView img_gps_signal;
    /**
     * Starts at DEFAULT, so init shows the no-signal label until a real state arrives.
     */
    private GpsState mState = GpsState.DEFAULT;
    /**
     * Detail text for the tooltip, rewritten by each setGPSState call except for the
     * DEFAULT-to-default fallthrough cases.
     */
    private String mGpsStatusDetail = "";
    private Paint mPaint;
    /**
     * Time of the last dot advance; starting at 0 makes the first draw advance at once.
     */
    private long preDrawTime;
    /**
     * Index of the highlighted dot, cycling through 0, 1 and 2.
     */
    private int mCountIndex;

    public GPSStateView(Context context) {
        this(context, null);
    }

    public GPSStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GPSStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_gps_state_layout, this);

        setBackgroundColor(Color.TRANSPARENT);
        txt_gps_txt = (TextView) findViewById(R.id.txt_gps_txt);
        txt_gps_state_txt = (TextView) findViewById(R.id.txt_gps_state_txt);
        img_gps_signal = (ImageView) findViewById(R.id.img_gps_signal);

        mPaint = new Paint();
        setGPSState(mState);
    }

    /**
     * set GPS 信号
     *
     * @param state
     */
    public void setGPSState(@Nullable GpsState state) {
        this.mState = state;
        // A null state is treated like a weak signal rather than rejected. It returns before the
        // dot-counter reset and redraw below.
        if (mState == null) {
            img_gps_signal.setImageResource(R.drawable.home_sport_gps_none);
            txt_gps_txt.setText(R.string.gps);
            txt_gps_state_txt.setText(R.string.gps_signal_weak);
            img_gps_signal.setVisibility(VISIBLE);
            txt_gps_state_txt.setVisibility(GONE);
            mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad_nps);
            return;
        }
        switch (mState) {
            case EXCELLENT:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_excellent);
                txt_gps_txt.setText(R.string.gps);
                txt_gps_state_txt.setText(R.string.gps_signal_excellent);
                img_gps_signal.setVisibility(VISIBLE);
                txt_gps_state_txt.setVisibility(GONE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_ok);
                break;
            case GOOD:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_good);
                txt_gps_txt.setText(R.string.gps);
                txt_gps_state_txt.setText(R.string.gps_signal_good);
                img_gps_signal.setVisibility(VISIBLE);
                txt_gps_state_txt.setVisibility(GONE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad_nps);
                break;
            case COMMON:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_weak);
                txt_gps_txt.setText(R.string.gps);
                txt_gps_state_txt.setText(R.string.gps_signal_weak);
                img_gps_signal.setVisibility(VISIBLE);
                txt_gps_state_txt.setVisibility(GONE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad_nps);
                break;
            case BAD:
                img_gps_signal.setImageResource(R.drawable.home_sport_gps_weak);
                txt_gps_txt.setText(R.string.gps);
                txt_gps_state_txt.setText(R.string.gps_signal_weak);
                img_gps_signal.setVisibility(VISIBLE);
                txt_gps_state_txt.setVisibility(GONE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_bad_nps);
                break;
            // These states hide the icon with INVISIBLE rather than GONE, so it still takes up
            // space; onDraw uses its position and width to place the dots.
            case DEFAULT:
            case CLOSED:
                txt_gps_txt.setText(R.string.gps_none);
                txt_gps_state_txt.setVisibility(GONE);
                img_gps_signal.setVisibility(INVISIBLE);
                mGpsStatusDetail = getResources().getString(R.string.gps_signal_none);
                break;
            default:
                break;
        }
        // Restarting the dot cycle and redrawing makes the animation begin or stop as soon as the
        // state changes.
        mCountIndex = 0;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This return also ends the redraw loop, because only the code below schedules the next
        // frame.
        if (mState == null || mState.getState() > GpsState.DEFAULT.getState()) {
            // do nothing
            return;
        }

        long nCurTime = System.currentTimeMillis();
        // Other invalidations can redraw the view more often, so the time check advances the dot
        // at most once per 500 ms.
        if (nCurTime - preDrawTime > 500) {
            mCountIndex = mCountIndex + 1;
            if (mCountIndex >= 3) {
                mCountIndex = 0;
            }
            preDrawTime = System.currentTimeMillis();
        }
        // Example: an icon 40 px wide at x = 10 in a 70 px tall view gives dots of radius 10
        // centred at y = 35 and x = 10, 30 and 50.
        float countX = img_gps_signal.getWidth() / 2;
        float pX = img_gps_signal.getX();
        int pY = getHeight() / 2;
        int r = getHeight() / 7;

        for (int i = 0; i < 3; ++i) {
            if (i == mCountIndex) {
                mPaint.setColor(getResources().getColor(R.color.gps_indoor_green));
            } else {
                mPaint.setColor(getResources().getColor(R.color.gps_indoor_grey));
            }
            canvas.drawCircle(pX, pY, r, mPaint);
            pX = pX + countX;
        }
        // Schedules the next frame, keeping the animation running while the state stays in range.
        postInvalidateDelayed(500);
    }

    /**
     * 获取gps状态汉字
     *
     */
    public String getGpsStateDetail() {
        return mGpsStatusDetail;
    }

    /**
     * 弹出 gpsToolView
     *
     */
    public void showGpsToolView(ViewGroup rootView) {
        // Reads this view's current detail text, so call setGPSState first to get an up-to-date
        // message.
        initGpsToolView(this, 3, true, 3,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, rootView);
    }

    /**
     * 未安装gps模块时
     * @param rootView
     */
    public void showNoGPSView(ViewGroup rootView) {
        initNoGpsToolView(this, 3, true, 3,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, rootView);
    }

    //Gps说明view
    private void initGpsToolView(@NonNull View anchor, int position,
            boolean autoAdjust, int type, int width, int height, ViewGroup rootView) {
        // The only caller passes this, so the cast holds.
        String strGpsStatus = ((GPSStateView) anchor).getGpsStateDetail();
        // Inflated without a parent, so the layout params are set explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gps_item_tooltip_view, null);
        TextView tv_gps_detail = (TextView) view.findViewById(R.id.tv_gps_detail);
        tv_gps_detail.setText(strGpsStatus);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        Tooltip.showTooltip(//
                anchor, //
                view,//
                position,//
                autoAdjust,//
                type,//
                getResources().getColor(R.color.tooltip_bg), //
                rootView);
    }

    private void initNoGpsToolView(@NonNull View anchor, int position,
            boolean autoAdjust, int type, int width, int height, ViewGroup rootView) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gps_item_tooltip_view, null);
        TextView tv_gps_detail = (TextView) view.findViewById(R.id.tv_gps_detail);
        // Uses a fixed no-GPS message instead of the state-dependent detail text.
        tv_gps_detail.setText(SportUtils.toString(R.string.gps_tool_view_no_gps));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        Tooltip.showTooltip(//
                anchor, //
                view,//
                position,//
                autoAdjust,//
                type,//
                getResources().getColor(R.color.tooltip_bg), //
                rootView);
    }
}
