/*
 * Builds android.app.Dialog objects that are configured but not yet shown, so the caller still has
 * to call show(). Every method follows the same steps: create the dialog with one of two R.style
 * themes, set content from a layout id or a View, read the window's LayoutParams, change width,
 * offsets and alpha, and write them back with setAttributes. Most methods then also set gravity
 * and whether a touch outside cancels. The methods share no state and can be called in any order.
 * Sizes are worked out from the display width in pixels of the passed context.
 */
package cn.zendarel.component.widget.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.zendarel.component.widget.R;

/**
 * 显示Dialog的工具
 */

public class DialogUtils
{

    /**
     * 定义样式从屏幕中间缩放显示的Dialog
     *
     * @param context
     * @param dialogView
     * @return
     */
    public static Dialog getCenterDialog(Context context, View dialogView)
    {
        // 定义一个FrameLayout
        FrameLayout layout = new FrameLayout(context);
        // 定义一个px的值,用于设置FrameLayout的左右边距
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources()
                .getDisplayMetrics());
        // 30dp is converted to pixels for the screen density, for example 90px at density 3. It
        // pads left and right only, so the MATCH_PARENT child stays inset from the full-width
        // window.
        layout.setPadding(px, 0, px, 0);
        // The view fills the padded width and wraps its height. A view that already has a parent
        // makes addView throw IllegalStateException.
        layout.addView(dialogView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Dialog dialog = new Dialog(context, R.style.milelio_dialogutils_style);
        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is the full screen width in pixels, so in this variant the visible width is
        // that width minus 30dp on each side.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // 透明度
        lp.alpha = 1.0f; // 透明度
        // Changes to lp take effect through setAttributes, and alpha 1.0 keeps the window fully
        // opaque.
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        // Returned without being shown; the caller must call show().
        return dialog;
    }

    /**
     * 使用布局ID检测的方式
     */
    public static Dialog getCenterDialog(Context context, int layoutId)
    {
        // Same window settings as the View variant, but the layout goes straight into the dialog
        // with no padding wrapper, so any side inset must come from the layout itself.
        Dialog dialog = new Dialog(context, R.style.milelio_dialogutils_style);
        dialog.setContentView(layoutId);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // 透明度
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Applies the same settings as getCenterDialog(Context, int).
     */
    public static Dialog getInstanceCenterDialog(Context context, int layoutId)
    {
        Dialog dialog = new Dialog(context, R.style.milelio_dialogutils_style);
        dialog.setContentView(layoutId);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // 透明度
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Like the two-argument form, except that outSideClickCancel decides whether a touch outside
     * cancels.
     */
    public static Dialog getInstanceCenterDialog(Context context, int layoutId, boolean outSideClickCancel)
    {
        Dialog dialog = new Dialog(context, R.style.milelio_dialogutils_style);
        dialog.setContentView(layoutId);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // 透明度
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // 点击弹窗以外的区域是否可以取消弹窗由参数决定
        dialog.setCanceledOnTouchOutside(outSideClickCancel);
        return dialog;
    }

    /**
     * Uses the cancel theme, full screen width and TOP gravity with no y offset.
     */
    public static Dialog getTopDialog(Context context, int layoutId)
    {
        Dialog dialog = new Dialog(context, R.style.milelio_dialogcancel_style);
        dialog.setContentView(layoutId);
        // 产实例窗口 Windows
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.TOP);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Places the dialog below topView, aligned right when gravity is 0 and aligned left for any
     * other value.
     */
    public static Dialog getTypeDialog(Context context, int layoutId, View topView, int gravity)
    {
        Dialog dialog = new Dialog(context, R.style.milelio_dialogcancel_style);
        dialog.setContentView(layoutId);
        // 产实例窗口 Windows
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // With TOP gravity, y is the distance down from the top of the window area. getBottom() is
        // measured relative to topView's parent, and a fixed 100px gap is added.
        lp.y = topView.getBottom() + 100 ;

        // On a 1080px wide screen, gravity 0 gives a width of 1080/2+100 = 640, and any other
        // value gives 1080/2+150 = 690.
        if (gravity == 0)
        {
            lp.width = context.getResources().getDisplayMetrics().widthPixels / 2 + 100;
            dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        }
        else
        {
            lp.width = context.getResources().getDisplayMetrics().widthPixels / 2 + 150 ;
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * y is the caller's vertical offset in pixels from the top, the width wraps the content, and
     * the dialog is pinned top-right.
     */
    public static Dialog getCompanyDialog(Context context, int layoutId, int y)
    {
        Dialog dialog = new Dialog(context, R.style.milelio_dialogcancel_style);
        dialog.setContentView(layoutId);
        // 产实例窗口 Windows
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = y;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        dialogWindow.setAttributes(lp);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 显示带有可取消样式的布局在顶部区域
     *
     * @param context
     * @param layoutId
     * @return
     */
    public static Dialog getTopCancelDialog(Context context, int layoutId)
    {
        // Uses the cancel theme, a width that wraps the content, and a fixed 120px offset from the
        // top under TOP gravity.
        Dialog dialog = new Dialog(context, R.style.milelio_dialogcancel_style);
        dialog.setContentView(layoutId);
        // 产实例窗口 Windows
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 120;
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.TOP);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 显示布局在中间的可取消样式窗口
     *
     * @param context
     * @param layoutId
     * @return
     */
    public static Dialog getCenterCancelDialog(Context context, int layoutId)
    {
        // Same placement as getCenterDialog(Context, int), but with the cancel theme.
        Dialog dialog = new Dialog(context, R.style.milelio_dialogcancel_style);
        dialog.setContentView(layoutId);
        // 产实例窗口 Windows
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 定义一个带有比例规则的Dialog
     *
     * @param context
     * @param layoutId     布局文件的内容
     * @param widthPercent
     * @return
     */
    public static Dialog getCenterDialog(Context context, int layoutId, double widthPercent)
    {
        Dialog dialog = new Dialog(context, R.style.milelio_dialogutils_style);
        dialog.setContentView(layoutId);
        // 产实例窗口 Windows
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // widthPercent is a fraction of the screen width, truncated to int; 0.8 on a 1080px screen
        // gives 864px. Unlike the other centre variants, a touch outside does not cancel this
        // dialog.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthPercent);
        // 透明度
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // 默认点击弹窗以外的区域不可以取消弹窗
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 从屏幕低部到顶部显示的Dialog
     *
     * @param context
     * @param layoutId
     * @return
     */
    public static Dialog getBottomDialog(Context context, int layoutId)
    {
        // Uses the default animation resource with the three-argument form.
        return getBottomDialog(context, layoutId, R.style.milelio_dialog_animation);
    }

    /**
     * style is the window animation resource. The dialog theme is always milelio_dialogutils_style.
     * No gravity or outside-touch setting is applied here.
     */
    public static Dialog getBottomDialog(Context context, int layoutId, int style)
    {
        // The theme is fixed, and the style argument only selects the window enter and exit
        // animation below.
        Dialog dialog = new Dialog(context, R.style.milelio_dialogutils_style);
        dialog.setContentView(layoutId);

        Window dialogWindow = dialog.getWindow();

        // 设置窗口出现和消失的效果
        dialogWindow.setWindowAnimations(style);// 设置窗口弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置动画区域能见的尺寸控制
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.x = 0;
        // The context must be an Activity, or this cast throws ClassCastException. y is set to the
        // full display height in pixels.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        // These are the size values that apply: the full parent width and a height that wraps the
        // layout.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The dialog is handed the updated params here, and setAttributes below applies them again
        // together with alpha.
        dialog.onWindowAttributesChanged(lp);

        // 透明度
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 从屏幕的低部到顶部显示虽View构造的Dialog
     *
     * @param context
     * @param layoutId
     * @return
     */
    public static Dialog getBottomDialog(Context context, View layoutId)
    {
        // Bottom dialog built from a View with the default animation, a screen-width window,
        // BOTTOM gravity and cancel on outside touch. The layout-id form sets neither that gravity
        // nor the outside-touch flag.
        Dialog dialog = new Dialog(context, R.style.milelio_dialogutils_style);
        dialog.setContentView(layoutId);

        Window dialogWindow = dialog.getWindow();
        // 设置窗口出现和消失的效果
        dialogWindow.setWindowAnimations(R.style.milelio_dialog_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置动画区域能见的尺寸控制
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // 透明度
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 默认点击弹窗以外的区域可以取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
