/*
 * Abstract FrameLayout that holds one SportsItem for step, run or cycling progress and leaves the
 * drawing to subclasses through refreshAll and refreshValue. setSportsItem stores the item and
 * asks for a full refresh. SportsTarget events, delivered on the main thread while the view is
 * attached, change only the matching item's target and then refresh its values. Subclasses report
 * taps through doAction, which passes the view, an action code and the current item to the
 * registered OnActionListener. The nested SportsItem turns raw values into a percent and display
 * strings.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.SportsTarget;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import de.greenrobot.event.EventBus;

/**
 * 显示步数、跑步、单车的进度
 * <p/>
 */
public abstract class SportsItemView extends FrameLayout {

    SportsItem mSportsItem;

    OnActionListener mListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The unregister in onDetachedFromWindow pairs with this, so target events reach the view
        // only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SportsTarget target) {
        // Events that arrive before an item is set are dropped, and the which match keeps a run
        // target from changing a step view.
        if (mSportsItem == null) return;
        if (mSportsItem.getWhich() == target.getWhich()) {
            mSportsItem.setTargetValue(target.getTarget());
            refreshValue(mSportsItem);
        }
    }

    public void showDefault(int which) {
        SportsItem item = new SportsItem(which);
        // Any other value builds an item but never sets it, so the view stays as it was.
        if (which == SportsItem.WHICH_STEP || which == SportsItem.WHICH_RUN || which == SportsItem.WHICH_CYCLING) {
            setSportsItem(item);
        }
    }

    /**
     * 设置内容
     */
    public void setSportsItem(SportsItem item) {
        mSportsItem = item;
        refreshAll(mSportsItem);
    }

    /**
     * 刷新显示的目标、当前值、百分比
     */
    public void refreshValue() {
        // An item must already be set, because mSportsItem goes to the subclass as it is.
        refreshValue(mSportsItem);
    }

    public SportsItem getSportsItem() {
        return mSportsItem;
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

    public Bitmap getScreenShot() {
        // This must run after layout, because createBitmap rejects a zero width or height. RGB_565
        // has no alpha, so transparent areas come out opaque.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        draw(canvas);
        return bmp;
    }

    //--------------------- protected ---------------------//

    /**
     * 刷新所有内容
     */
    protected abstract void refreshAll(SportsItem target);

    /**
     * 刷新显示的目标、当前值、百分比
     */
    protected abstract void refreshValue(SportsItem item);

    protected void doAction(int action) {
        if (mListener != null) {
            // With no listener set, the tap is ignored.
            mListener.onAction(this, action, mSportsItem);
        }
    }

    /**
     * dp转px
     */
    protected int dp2pix(int dpi) {
        // The layout editor skips DimensionUtils and assumes a density of 1.5, so 10dp gives 15px.
        return isInEditMode() ? (int) (dpi * 1.5) : DimensionUtils.getPixelFromDp(dpi);
    }

    //--------------------- 内部类、类静态方法 ---------------------//

    public static void measureView(View v) {
        // Measures v on its own, outside a layout pass. If v has no LayoutParams, MATCH_PARENT by
        // WRAP_CONTENT is used.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The parent spec 0 is UNSPECIFIED with size 0, so a fixed width stays exact and a match
        // or wrap width is unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;

        // Only a positive height is forced. Wrap and match heights are measured unconstrained,
        // which gives the content's natural height.
        if (params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(widthSpec, heightSpec);
    }

    /**
     * 事件监听
     *
     */
    public static interface OnActionListener {
        public int ACTION_TO_BIG = 1;
        public int ACTION_CHANGE_TARGET = 2;
        public int ACTION_SHARE_TODAY_STEP = 3;
        public int ACTION_RUN_IN = 4;
        public int ACTION_RUN_OUT = 5;
        public int ACTION_START_CYCLING = 6;

        /**
         * item is the sender's current SportsItem, which is null if none has been set.
         */
        public void onAction(SportsItemView view, int action, SportsItem item);
    }

    /**
     * 数据对象
     *
     */
    public static class SportsItem {
        /**
         * These values pick both the layout text and the string format used below.
         */
        public static final int WHICH_STEP = 1;
        public static final int WHICH_RUN = 2;
        public static final int WHICH_CYCLING = 3;

        /** 数据、类型 */

        private long currValue;

        private int targetValue;

        private int which;

        public SportsItem(int which) {
            this.which = which;
        }

        public int getWhich() {
            return which;
        }

        /** 数据操作 */

        public long getCurrValue() {
            return currValue;
        }

        public SportsItem setCurrValue(long currValue) {
            // Negative input is clamped, so -5 is stored as 0.
            this.currValue = currValue < 0 ? 0 : currValue;
            return this;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public SportsItem setTargetValue(int targetValue) {
            this.targetValue = targetValue;
            return this;
        }

        public float getPercent() {
            // A zero target gives 0 and not infinity. The result is not capped, so 1500 of a 1000
            // target gives 1.5.
            return targetValue == 0 ? 0f : (float) currValue / targetValue;
        }

        public String getTargetValueStr() {
            // A which outside the three constants falls through and returns the empty string.
            String targetStr = "";
            switch (which) {
                case WHICH_STEP:
                    targetStr = String.valueOf(targetValue);
                    break;
                case WHICH_RUN:
                case WHICH_CYCLING:
                    targetStr = SportUtils.toKM(targetValue);
                    break;
            }

            return targetStr;
        }

        public String getCurrValueStr() {
            String targetStr = "";
            switch (which) {
                case WHICH_STEP:
                    targetStr = String.valueOf(currValue);
                    break;
                case WHICH_RUN:
                case WHICH_CYCLING:
                    targetStr = SportUtils.toKM(currValue);
                    break;
            }

            return targetStr;
        }
    }

    public SportsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
