/*
 * Wraps a content view in a PopupWindow that shows a small arrow above the content and drops it
 * below an anchor. When the popup is wider than the anchor, it shifts the popup left so the arrow
 * still points at the anchor's centre. Construction builds the view tree and measures it once, and
 * showAsDropDown then places the arrow through its left margin and shows the window. If
 * addDimAmount was called first, each non-full-width show fades the activity window's alpha and
 * dim amount toward 0.7 through a main-looper Handler, and dismissal fades them back to the values
 * captured on the first dimmed show.
 */
package cn.zendarel.component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.zendarel.library.base.util.DrawableUtils;

import java.lang.ref.WeakReference;

/**
 * 自动适应两端弹出PopupMenu
 *
 */
public class AutoPopupMenu {

    private Context mContext;
    private LinearLayout mPopupView;
    private PopupWindow popupWindow;
    private ImageView mPointView;
    private RelativeLayout mLayoutRoot;
    /**
     * Natural width of the whole popup (arrow plus content), measured once at construction;
     * decides whether and how far showAsDropDown shifts the popup left.
     */
    private int mPopupWidth;
    /**
     * Natural width of the arrow image, halved to centre the arrow over the anchor.
     */
    private int mpointWidth;
    private boolean mIsFullW = false;
    //是否为全屏pop

    private Handler handler;
    /**
     * One reusable step task; startDimAmount removes it before reposting, so only one fade runs at
     * a time.
     */
    private DimAmountRunnable task;
    private Activity saved_activity;
    /**
     * -1 means the window's original values are not captured yet; the first dimmed show fills
     * them, and later shows keep them.
     */
    private float saved_alpha = -1, saved_dimAmount; // 用于存放未背暗化时候的效果。
    /**
     * Whether FLAG_DIM_BEHIND was set before the first dim, so the restore step clears the flag
     * only when this class added it.
     */
    private boolean saved_dimBehind;
    private float from_sc; // 初值
    private float to_sc; // 结束值

    public AutoPopupMenu(Context context, int rsid, boolean isFullW) {
        View view = LayoutInflater.from(context).inflate(rsid, null);
        initPopupMenu(context, view, isFullW);
    }

    public AutoPopupMenu(Context context, int rsid) {
        View view = LayoutInflater.from(context).inflate(rsid, null);
        initPopupMenu(context, view, false);
    }

    public AutoPopupMenu(Context context, View view) {
        initPopupMenu(context, view, false);
    }

    public AutoPopupMenu(Context context, View view, boolean isFullW) {
        initPopupMenu(context, view, isFullW);
    }

    private void initPopupMenu(Context context, View view, boolean isFullW) {
        mContext = context;
        mIsFullW = isFullW;
        initLayout(view);
        popupWindow = new PopupWindow(mPopupView);
        popupWindow.setWidth(mIsFullW ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Builds LinearLayout > RelativeLayout > [arrow, content]; both children start at the
     * RelativeLayout's top-left, so the content's top margin is what places the arrow above it.
     */
    private void initLayout(View view) {
        mPopupView = new LinearLayout(mContext);
        mLayoutRoot = new RelativeLayout(mContext);
        mLayoutRoot.setLayoutParams(new RelativeLayout.LayoutParams(
                mIsFullW ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mPopupView.addView(mLayoutRoot);

        mPointView = new ImageView(mContext);
        mPointView.setBackgroundResource(R.drawable.popup_point);
        mLayoutRoot.addView(mPointView);
        mLayoutRoot.addView(view);

        // MeasureSpec 0 is UNSPECIFIED, so these are the views' wrap-content sizes with no parent
        // limit.
        mPointView.measure(0, 0);
        mpointWidth = mPointView.getMeasuredWidth();
        mPopupView.measure(0, 0);
        mPopupWidth = mPopupView.getMeasuredWidth();

        // After addView the content carries RelativeLayout params, which is what makes this cast
        // hold.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.setMargins(0, mPointView.getMeasuredHeight(), 0, 0);
    }

    /**
     * offest is how far inside the anchor's right edge the popup's right edge ends when the popup
     * has to be shifted.
     */
    public void showAsDropDown(View anchor, int offest) {
        int wW = anchor.getWidth();
        int mX = 0;
        // Full width: the popup opens at the anchor with no x offset, and the arrow's left margin
        // is the anchor's on-screen centre. This branch returns before the dimming step.
        if (mIsFullW) {
            int[] xy = new int[2];
            anchor.getLocationOnScreen(xy);
            setTranslationX(mPointView, xy[0] + (wW >> 1));
            popupWindow.showAsDropDown(anchor, 0, 0);
            return;
        } else {
            // The popup shifts only when it is wider than the anchor plus offest; e.g. popup 200,
            // anchor 60, offest 20 gives mX = -160, so the popup spans -160..40 from the anchor's
            // left, 20 px inside its 60 px right edge. Otherwise mX stays 0 and the popup starts
            // at the anchor's left.
            if (mPopupWidth > wW + offest) {
                mX = -(mPopupWidth - wW) - offest;
            }
            // Places the arrow's center over the anchor's center, taking any shift above into account,
            // e.g. (30 - 8) + 160 = 182 for a 16 px arrow.
            setTranslationX(mPointView, (wW >> 1) - (mpointWidth >> 1) - mX);
            popupWindow.showAsDropDown(anchor, mX, 0);
        }

        // Set only by addDimAmount, which also creates the handler and task that startDimAmount
        // relies on.
        if (saved_activity != null) {
            showDimAmount();
        }

    }

    /**
     * Uses a 20 px offest.
     */
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 20);
    }

    /**
     * Moves the view horizontally by writing its left margin, not the View translation property.
     */
    private void setTranslationX(View v, float transionX) {
        if (v == null) {
            return;
        }
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (p == null) {
            p = new RelativeLayout.LayoutParams(-2, -2);
        }
        p.setMargins((int) transionX, 0, 0, 0);

    }

    /**
     * A dismiss fires the listener installed by addDimAmount, which starts the fade back.
     */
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

    public void setPoint(int point_color) {
        mPointView.setBackgroundDrawable(DrawableUtils.tint(mPointView.getBackground(), point_color));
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
        // Must be called before a show for dimming to happen. The listener set here replaces any
        // dismiss listener set directly on getPopupWindow().
        handler = new Handler(Looper.getMainLooper());
        task = new DimAmountRunnable(this);
        saved_activity = activity;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 未暗化过时没有可恢复的值
                if (saved_alpha != -1) {
                    startDimAmount(saved_alpha);
                }
            }
        });
    }

    private void showDimAmount() {
        WindowManager.LayoutParams lp = saved_activity.getWindow().getAttributes();
        // Captures the originals only while saved_alpha is -1, so showing again while still dimmed
        // does not record dimmed values as the originals.
        if (saved_alpha == -1) {
            saved_alpha = lp.alpha;
            saved_dimAmount = lp.dimAmount;
            saved_dimBehind = (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0;
        }
        // dimAmount only takes effect while FLAG_DIM_BEHIND is set.
        saved_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        startDimAmount(0.7f);
    }

    private void startDimAmount(float sc) {
        // Cancels any pending step and starts from the current alpha, so a dismiss in mid-fade
        // reverses from wherever alpha had reached.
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
            // from_sc against to_sc fixes the direction for the whole run. Each step moves alpha
            // and dimAmount by 0.05 and reposts itself 15 ms later until alpha passes the target;
            // e.g. 1.0 down to 0.7 takes about six steps.
            if (from_sc > to_sc) {
                WindowManager.LayoutParams lp = saved_activity.getWindow().getAttributes();
                lp.alpha -= 0.05f;
                lp.dimAmount = lp.dimAmount - 0.05f;
                if (lp.alpha <= to_sc) {
                    // On arrival, dimAmount is set equal to the target alpha.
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
                    // Reaching the saved alpha means this is the restore: the original dim amount
                    // comes back, and the dim flag is dropped if it was not set before.
                    if (to_sc == saved_alpha) {
                        lp.dimAmount = saved_dimAmount;
                        if (!saved_dimBehind) {
                            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        }
                    } else {
                        lp.dimAmount = to_sc;
                    }
                } else {
                    handler.postDelayed(task, 15);
                }
                saved_activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Holds the menu weakly so a step queued on the main looper does not keep it reachable; once
     * the menu is collected, the step does nothing.
     */
    static class DimAmountRunnable implements Runnable {
        private final WeakReference<AutoPopupMenu> reference;

        DimAmountRunnable(AutoPopupMenu convenientBanner) {
            reference = new WeakReference<>(convenientBanner);
        }

        @Override
        public void run() {
            AutoPopupMenu convenientBanner = reference.get();
            if (convenientBanner != null) {
                convenientBanner.doDimAmount();
            }
        }
    }
}
