/*
 * Full-screen popup over a translucent dark FrameLayout that dismisses when tapped, with the
 * inflated menu of sport entries placed inside it by padding. showPopupWindow toggles it: on show
 * it hides the entry for the given type, pads the content below the anchor, shows the window and
 * then posts dynamicAdjust to correct the position from on-screen coordinates. Tapping an entry
 * maps its id to an int type, passes it to the listener and dismisses.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

public class SportTypePopupWindow extends PopupWindow {

    private LinearLayout ll_popup_run;
    private LinearLayout ll_popup_ride;
    private LinearLayout ll_popup_inrun;
    private LinearLayout ll_popup_step;
    private LinearLayout ll_pop_quickstep;
    private Activity mActivity;
    private View line1, line2, line3, line4;

    /**
     * Root content of the window; its padding sets where the menu appears, and a tap on the dimmed
     * area around the menu dismisses.
     */
    FrameLayout frameLayout;
    private OnSportTypeChangeListener mListener;

    public SportTypePopupWindow(Activity activity) {
        this.mActivity = activity;


        frameLayout = new FrameLayout(activity);
        // ARGB colour with 0x88 alpha over black gives the translucent dim backdrop.
        frameLayout.setBackgroundColor(0x88000000);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View view = View.inflate(activity, R.layout.popup_sports_type, null);
        setContentView(frameLayout);

        // Measuring with unspecified specs (0) gives the menu's natural size; it is added at that
        // width and three quarters of that height, so a natural 400x800 becomes 400x600.
        view.measure(0, 0);
        frameLayout.addView(view, view.getMeasuredWidth(), view.getMeasuredHeight() * 3 / 4);


        // Match-parent sizing lets the dim backdrop fill the window area.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // Any dismissal, whether from an entry tap, the backdrop or an outside touch, calls
        // showBackground(false).
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                showBackground(false);
            }
        });
        view.setBackgroundColor(0x00000000);
        view.setBackgroundResource(R.drawable.home_sport_pop);

        ll_popup_run = (LinearLayout) view.findViewById(R.id.ll_popup_outrun);
        ll_popup_inrun = (LinearLayout) view.findViewById(R.id.ll_popup_inrun);
        ll_popup_ride = (LinearLayout) view.findViewById(R.id.ll_popup_ride);
        ll_popup_step = (LinearLayout) view.findViewById(R.id.ll_popup_step);
        ll_pop_quickstep = (LinearLayout) view.findViewById(R.id.ll_popup_walk);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ids map to types: outrun 1, ride 2, inrun 3, step 4, walk 6, training 7; an id
                // not listed keeps 1.
                int type = 1;
                switch (v.getId()) {
                    case R.id.ll_popup_inrun:
                        type = 3;
                        break;
                    case R.id.ll_popup_ride:
                        type = 2;
                        break;
                    case R.id.ll_popup_outrun:
                        type = 1;
                        break;
                    case R.id.ll_popup_step:
                        type = 4;
                        break;
                    case R.id.ll_popup_walk:
                        type = 6;
                        break;

                    case R.id.ll_popup_training:
                        type = 7;
                        break;
                }

                // The listener is optional; the window dismisses after a tap whether or not one is
                // set.
                if (mListener != null) {
                    mListener.onSportTypeChanged(type);
                }
                dismiss();
            }
        };

        ll_popup_run.setOnClickListener(mOnClickListener);
        ll_popup_inrun.setOnClickListener(mOnClickListener);
        ll_popup_ride.setOnClickListener(mOnClickListener);
        ll_popup_step.setOnClickListener(mOnClickListener);
        ll_pop_quickstep.setOnClickListener(mOnClickListener);
    }


    // Hides the entry of the current sport type and its separator line
    private void showLayout(int type) {
        // Type 1 hides run and line1, 3 hides inrun and line2, 2 hides ride and line3, 4 hides
        // step and line4, 6 hides walk and line1, and every other entry is shown. A type with no
        // case leaves the visibilities from the previous call.
        switch (type) {
            case 1:
                ll_pop_quickstep.setVisibility(View.VISIBLE);
                ll_popup_inrun.setVisibility(View.VISIBLE);
                ll_popup_ride.setVisibility(View.VISIBLE);
                ll_popup_step.setVisibility(View.VISIBLE);
                ll_popup_run.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                break;

            case 3:
                ll_pop_quickstep.setVisibility(View.VISIBLE);
                ll_popup_run.setVisibility(View.VISIBLE);
                ll_popup_inrun.setVisibility(View.GONE);
                ll_popup_ride.setVisibility(View.VISIBLE);
                ll_popup_step.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_pop_quickstep.setVisibility(View.VISIBLE);
                ll_popup_run.setVisibility(View.VISIBLE);
                ll_popup_inrun.setVisibility(View.VISIBLE);
                ll_popup_ride.setVisibility(View.GONE);
                ll_popup_step.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.VISIBLE);
                break;
            case 4:
                ll_pop_quickstep.setVisibility(View.VISIBLE);
                ll_popup_run.setVisibility(View.VISIBLE);
                ll_popup_inrun.setVisibility(View.VISIBLE);
                ll_popup_ride.setVisibility(View.VISIBLE);
                ll_popup_step.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.GONE);
                break;
            case 6:
                ll_pop_quickstep.setVisibility(View.GONE);
                ll_popup_run.setVisibility(View.VISIBLE);
                ll_popup_inrun.setVisibility(View.VISIBLE);
                ll_popup_ride.setVisibility(View.VISIBLE);
                ll_popup_step.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                break;
        }
    }


    public void showPopupWindow(final View anchor, int type) {
        if (mActivity == null) {
            return;
        }
        // Calling while already showing dismisses instead, so the method toggles the window.
        if (!this.isShowing()) {
            // getBottom is relative to the anchor's parent rather than the screen; dynamicAdjust
            // corrects the padding afterwards.
            int location = anchor.getBottom();
            frameLayout.setPadding(DimensionUtils.getPixelFromDp(10f), location, 0, 0);
            showLayout(type);
            setOutsideTouchable(true);
            setFocusable(true);
            showBackground(true);
            showAtLocation(anchor, Gravity.TOP, 0, 0);
            // Posted to the UI thread handler so it runs after this call returns, once the window
            // is showing.
            SPExecutor.get().getUiThreadHandler().post(() -> dynamicAdjust(anchor));
        } else {
            dismiss();
        }
    }

    // Moves the popup content so that it starts right below the anchor on screen
    private void dynamicAdjust(final View anchor) {

        if (anchor == null || frameLayout == null || frameLayout.getChildAt(0) == null) {
            return;
        }

        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        int[] contentLocation = new int[2];
        frameLayout.getChildAt(0).getLocationOnScreen(contentLocation);

        // Example: an anchor at screen y 200 with height 60 and content starting at y 230 gives
        // offset 30, so the padding grows by 30; a negative offset shrinks it.
        int offset = anchorLocation[1] + anchor.getHeight() - contentLocation[1];

        int paddingTop = frameLayout.getPaddingTop() + offset;
        // Left padding is set to 10 dp again each time, right and bottom to 0.
        frameLayout.setPadding(DimensionUtils.getPixelFromDp(10f), paddingTop, 0, 0);
    }

    /**
     * Maps shown to 0.3 and hidden to 1 before calling setBackgroundAlpha.
     */
    private void showBackground(boolean isBGShow) {
        if (isBGShow) {
            this.setBackgroundAlpha(0.3f);
        } else {
            this.setBackgroundAlpha(1f);
        }
    }

    private void setBackgroundAlpha(float bgAlpha) {
        if (mActivity == null) {
            return;
        }
    }

    /**
     * Receives the int type of the chosen entry, as mapped in the click listener.
     */
    public interface OnSportTypeChangeListener {

        void onSportTypeChanged(int type);
    }

    /**
     * A later call replaces the listener; null turns the callback off.
     */
    public void setListener(OnSportTypeChangeListener listener) {
        this.mListener = listener;
    }
}
