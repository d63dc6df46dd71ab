/*
 * Wraps a content view in a PopupWindow laid out vertically as up-arrow, content, down-arrow. The
 * popup is placed either centred on an anchor (gravity 0) or with its right edge rightOffest past
 * the anchor's right edge (any other gravity). showAsDropDown always drops the popup below the
 * anchor with the up-arrow. showAutoLocation instead picks above or below from the screen height,
 * shows the matching arrow, and moves that arrow by how far the popup would overhang a screen
 * side. After addDimAmount, each show fades the activity window toward alpha 0.5, and dismissal
 * fades it back before calling the listener from setOnDismissListener.
 */
package cn.zendarel.component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import java.lang.ref.WeakReference;

/**
 * 自动适应两端弹出PopupMenu
 *
 */
public class AutoPopupMenu2 {

    private Context mContext;
    private LinearLayout mPopupView;
    private PopupWindow popupWindow;
    private ImageView mPointView;
    private ImageView mDownPointView;
    private int mPopupWidth;
    private int mpointWidth;
    private boolean mIsFullW;
    //是否为全屏pop
    public static final int LOCATE_AT_UP = 1;
    public static final int LOCATE_AT_DOWN = 2;

    /**
     * Gap in px between the anchor's right edge and the popup's right edge in right-aligned mode.
     */
    private int rightOffest = 30;
    private Handler handler;
    private DimAmountRunnable task;
    private Activity saved_activity;
    private float saved_alpha = -1, saved_dimAmount; // 用于存放未背暗化时候的效果。
    private float from_sc; // 初值
    private float to_sc; // 结束值
    /**
     * 0 centres the popup on the anchor; any other value, including the default 1, uses
     * right-aligned placement.
     */
    private int gravity = 1;
    /**
     * Called only from the dismiss listener installed by addDimAmount, so it runs only once
     * addDimAmount has been called.
     */
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * When false, setArrowDirection hides both arrows on every show.
     */
    private boolean mPointVisiable = false;

    public AutoPopupMenu2(Context context, int rsid) {
        View view = LayoutInflater.from(context).inflate(rsid, null);
        initPopupMenu(context, view, false);
    }

    public AutoPopupMenu2(Context context, View view) {
        initPopupMenu(context, view, false);
    }

    public AutoPopupMenu2(Context context, View view, boolean isFullW) {
        initPopupMenu(context, view, isFullW);
    }

    /**
     * @param pointVisiable true 显示下拉列表小箭头 false 不显示箭头
     */
    public AutoPopupMenu2(Context context, View view, boolean isFullW, boolean pointVisiable) {
        mPointVisiable = pointVisiable;
        initPopupMenu(context, view, isFullW);
    }

    private void initPopupMenu(Context context, View view, boolean isFullW) {
        mContext = context;
        mIsFullW = isFullW;
        initLayout(view);
        popupWindow = new PopupWindow(mPopupView);
        popupWindow.setWidth(mIsFullW ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height is fixed to the height measured in initLayout, taken while both arrows were still
        // visible, so it includes room for both.
        popupWindow.setHeight(mPopupView.getMeasuredHeight());
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Children in order: up-arrow, content, down-arrow; the content fills the width only in
     * full-width mode.
     */
    private void initLayout(View view) {
        mPopupView = new LinearLayout(mContext);
        mPopupView.setLayoutParams(new LinearLayout.LayoutParams(
                mIsFullW ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPopupView.setOrientation(LinearLayout.VERTICAL);

        mPointView = new ImageView(mContext);
        mPointView.setImageResource(R.drawable.popup_point);

        mDownPointView = new ImageView(mContext);
        mDownPointView.setImageResource(R.drawable.popup_point_down);

        mPopupView.addView(mPointView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupView.addView(view, !mIsFullW ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupView.addView(mDownPointView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The UNSPECIFIED sizes measured here are reused by every later placement calculation.
        mPointView.measure(0, 0);
        mpointWidth = mPointView.getMeasuredWidth();
        mPopupView.measure(0, 0);
        mPopupWidth = mPopupView.getMeasuredWidth();

    }

    public void showAsDropDown(View anchor) {
        setArrowDirection(LOCATE_AT_DOWN);
        int anchorWidth = anchor.getMeasuredWidth();

        if (mIsFullW) {
            /**定位到anchorview的正下方**/
            int[] xy = new int[2];
            anchor.getLocationOnScreen(xy);
            // The arrow's margin, counted from the popup's left edge, is the anchor's on-screen
            // centre minus half the arrow width.
            setTranslationX(mPointView, xy[0] + (anchorWidth >> 1)- (mpointWidth >> 1));
            popupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            // Centred mode: e.g. popup 200, anchor 60 gives x = -100 + 30 = -70 and an arrow
            // margin of 100 minus half the arrow, so the popup, arrow and anchor centres line up.
            if (gravity == 0) {
                /**以anchorView的中心居中显示，箭头位于弹窗中间**/
                int[] xy = new int[2];
                anchor.getLocationOnScreen(xy);
                int personRightEdgeAnchorLeftOffest = mPopupWidth >> 1;
                setTranslationX(mPointView, personRightEdgeAnchorLeftOffest - (mpointWidth >> 1));
                int x = -personRightEdgeAnchorLeftOffest + (anchorWidth >> 1);
                popupWindow.showAsDropDown(anchor, x, 0);
            } else {
                /**PoPUpWindow的右侧距anchorview右侧30个px,且箭头在非居中位置**/
                int trsx = mPopupWidth - rightOffest - anchorWidth;
                setTranslationX(mPointView, trsx - ((mpointWidth - anchorWidth)>> 1));
                int x = -trsx;
                popupWindow.showAsDropDown(anchor, x, 0);
            }
        }
        if (saved_activity != null) {
            showDimAmount();
        }

    }

    /**
     * Same left-margin technique as the other menu, applied to the LinearLayout params the arrows
     * get from addView.
     */
    private void setTranslationX(View v, float transionX) {
        if (v == null) {
            return;
        }
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (p == null) {
            p = new LinearLayout.LayoutParams(-2, -2);
        }
        p.setMargins((int) transionX, 0, 0, 0);

    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public View getView() {
        return mPopupView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Tints both arrows so that either direction shows the same colour.
     */
    public void setPoint(int point_color) {
        mPointView.setImageDrawable(DrawableUtils.tint(mPointView.getDrawable(), point_color));
        mDownPointView.setImageDrawable(DrawableUtils.tint(mDownPointView.getDrawable(), point_color));
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }


    /**
     * 给弹窗选择列表创建背暗化
     *
     * @param activity
     */
    public void addDimAmount(final Activity activity) {
        // Must run before a show for dimming and the caller's dismiss listener to take effect.
        handler = new Handler(Looper.getMainLooper());
        task = new DimAmountRunnable(this);
        saved_activity = activity;
        // Restores the window first, then notifies the caller's listener.
        popupWindow.setOnDismissListener(() -> {
            if (saved_alpha != -1) {
                startDimAmount(saved_alpha);
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    private void showDimAmount() {
        WindowManager.LayoutParams lp = saved_activity.getWindow().getAttributes();
        // Captures the originals only on the first dimmed show; no flag state is recorded here.
        if (saved_alpha == -1) {
            saved_alpha = lp.alpha;
            saved_dimAmount = lp.dimAmount;
        }
        saved_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        startDimAmount(0.5f);
    }

    private void startDimAmount(float sc) {
        // Cancels any pending step and starts from the current alpha, so a dismiss in mid-fade
        // reverses from where the fade had reached.
        handler.removeCallbacks(task);
        from_sc = saved_activity.getWindow().getAttributes().alpha;
        to_sc = sc;
        handler.post(task);
    }

    /**
     * 使用Handler逐步更改窗口透明度和暗化程度
     */
    private void doDimAmount() {
        if (saved_activity != null) {
            // Steps alpha and dimAmount by 0.05 every 15 ms in the direction fixed by from_sc
            // against to_sc, clamping once alpha passes the target.
            if (from_sc > to_sc) {
                WindowManager.LayoutParams lp = saved_activity.getWindow().getAttributes();
                lp.alpha -= 0.05f;
                lp.dimAmount = lp.dimAmount - 0.05f;
                if (lp.alpha <= to_sc) {
                    lp.alpha = to_sc;
                    lp.dimAmount = to_sc;
                } else {
                    handler.postDelayed(task, 15);
                }
                saved_activity.getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = saved_activity.getWindow().getAttributes();
                lp.alpha += 0.05f;
                lp.dimAmount = lp.dimAmount + 0.05f;
                if (lp.alpha >= to_sc) {
                    lp.alpha = to_sc;
                    // When the target is the saved alpha, this is the restore and the original dim
                    // amount comes back; otherwise dimAmount ends equal to the target alpha.
                    lp.dimAmount = to_sc == saved_alpha ? saved_dimAmount : to_sc;
                } else {
                    handler.postDelayed(task, 15);
                }
                saved_activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Weak holder so a queued step does not keep the menu reachable; a step for a collected menu
     * does nothing.
     */
    static class DimAmountRunnable implements Runnable {
        private final WeakReference<AutoPopupMenu2> reference;

        DimAmountRunnable(AutoPopupMenu2 convenientBanner) {
            reference = new WeakReference<>(convenientBanner);
        }

        @Override
        public void run() {
            AutoPopupMenu2 convenientBanner = reference.get();
            if (convenientBanner != null) {
                convenientBanner.doDimAmount();
            }
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Computes the same offsets as showAsDropDown, but for showAtLocation, so xOff is added to the
     * anchor's screen x rather than used as a drop-down offset.
     */
    public void showAutoLocation(View view) {

        int arrowXOff = 0;
        int anchorWidth = view.getMeasuredWidth();
        int xOff = 0;
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);

        if (mIsFullW) {
            arrowXOff = xy[0] + (anchorWidth >> 1)- (mpointWidth >> 1);
            xOff = 0;
        } else {
            if (gravity == 0) {
                arrowXOff = (mPopupWidth >> 1) - (mpointWidth >> 1);
                xOff = -(mPopupWidth >> 1) + (anchorWidth >> 1);
            } else {
                // Equals -trsx from showAsDropDown; e.g. 60 - 200 + 30 = -110.
                xOff = anchorWidth - mPopupWidth + rightOffest;
                arrowXOff = -xOff -((mpointWidth - anchorWidth )>> 1);

            }
        }

        //计算相对屏幕的位置
        int mDirection = calculatorDirection(view);
        //设置箭头方向
        setArrowDirection(mDirection);
        // Only the arrow takes the overhang. If the popup ends up pushed back within the screen by
        // that amount, the arrow still lines up with the anchor.
        int outSideOffest = calculatorOutScreenAdjustWith(view, xOff);

        arrowXOff += outSideOffest;

        // Above: the popup's measured height is used so its bottom meets the anchor's top. Below:
        // its top meets the anchor's bottom.
        if (mDirection == LOCATE_AT_UP) {
            setTranslationX(mDownPointView, arrowXOff);
            //位于上方
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xy[0] + xOff, xy[1] - mPopupView.getMeasuredHeight());
        } else {
            setTranslationX(mPointView, arrowXOff);
            //默认位于下面
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xy[0] + xOff, xy[1] + view.getMeasuredHeight());
        }

        if (saved_activity != null) {
            showDimAmount();
        }
    }

    /**
     * 计算箭头方向
     *
     * @param anchor
     * @return
     */
    private int calculatorDirection(View anchor) {
        int anchorHeight = anchor.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        //underHeight PopupWindow下方的高度
        int underHeight = location[1] + anchorHeight + mPopupView.getMeasuredHeight();
        //paddingTopHeight 预留给PopupWindow上方的高度
        int paddingTopHeight = location[1] - mPopupView.getMeasuredHeight();

        //位于下方不够用，选择上方
        int overHeight = underHeight - DisplayUtils.getScreenHeight();
        // Above is chosen only when the popup would overflow the bottom and either fits above or
        // overflows the top by less. E.g. screen 1920, anchor top 1700, anchor height 100, popup
        // 400: the bottom lands at 2200, 280 too far, while the room above is 1300 > 0, so UP.
        if (overHeight > 0) {
            if (paddingTopHeight > 0 || Math.abs(paddingTopHeight) < overHeight) {
                return LOCATE_AT_UP;
            }
        }
        //默认位于下方
        return LOCATE_AT_DOWN;
    }


    /**
     * 计算对屏幕位置的偏移
     *
     * @param anchor
     * @return 偏移量 负值 左侧偏移，正值右侧偏移，0为屏幕内
     */
    private int calculatorOutScreenAdjustWith(View anchor, int xoff) {
        // Full-width popups are never adjusted.
        if (mIsFullW) {
            return 0;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        //calculator left
        int screenLeft = location[0] + xoff;
        // calculator right
        int screenRight = screenLeft + mPopupView.getMeasuredWidth();

        // e.g. anchor x 10 with xoff -110 gives left -100, returned unchanged; a right overhang
        // returns the positive excess beyond the screen width.
        if (screenLeft < 0) { //left out of screen
            return screenLeft;
        } else if (screenRight > DisplayUtils.getScreenWidth()) {
            //right out of screen
            return screenRight - DisplayUtils.getScreenWidth();
        } else {
            return 0;
        }
    }

    private void setArrowDirection(int direction) {
        if (!mPointVisiable) {
            mPointView.setVisibility(View.GONE);
            mDownPointView.setVisibility(View.GONE);
            return;
        }

        // UP shows the down-pointing arrow below the content, since the popup then sits above the
        // anchor.
        if (direction == LOCATE_AT_UP) {
            mPointView.setVisibility(View.GONE);
            mDownPointView.setVisibility(View.VISIBLE);
        } else {
            mPointView.setVisibility(View.VISIBLE);
            mDownPointView.setVisibility(View.GONE);
        }
    }

}
