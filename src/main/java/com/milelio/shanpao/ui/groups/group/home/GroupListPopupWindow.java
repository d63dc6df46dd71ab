/*
 * Shows a drop-down popup under an anchor view, listing the groups stored earlier by setData below
 * a fixed recommend entry. The popup and its Context sit in static fields shared by every caller.
 * Showing it dims the host activity window to 0.6 alpha. Dismissing it restores full alpha and
 * clears both fields, so the next show builds a fresh view. setData must run before any show that
 * builds the popup, because the row loop reads the stored list.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Group;

import java.util.List;

/**
 * Holds one shared popup listing the user's groups, kept in static fields while it is showing
 * and released when it is dismissed.
 */
public class GroupListPopupWindow {
    /**
     * Host of the current popup; it is cast to Activity for dimming and finishing, so the anchor
     * must belong to an Activity.
     */
    private static Context context;
    private static List<Group> groups;

    /**
     * Keeps the list by reference; rows are built from it only when the popup is created, so later
     * changes appear only on the next build.
     */
    public static void setData(List<Group> data) {
        groups = data;
    }

    /**
     * Runs from the dismiss listener; clearing the popup reference sends the next showPoupWindow
     * call down the build branch.
     */
    private static void release() {
        context = null;
        mPopupWindow = null;
    }

    private static PopupWindow mPopupWindow;

    public static void showPoupWindow(View downOfView, int offestX) {
        // Builds a new popup when none exists or the anchor belongs to another Context; otherwise
        // the existing, not yet dismissed popup is shown again.
        if (context == null || context != downOfView.getContext() || mPopupWindow == null) {
            context = downOfView.getContext();
            View contentView = View.inflate(context, R.layout.popup_down, null);
            LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_parent);
            contentView.findViewById(R.id.recommend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recommend entry stores 0 as the saved group before opening the hall,
                    // then finishes the host activity and closes the popup.
                    GroupHomeActivity.saveSavedGroup(context, 0);
                    GoTo.toGroupHallActivity(context);
                    ((Activity) context).finish();
                    mPopupWindow.dismiss();
                }
            });
            // One row per group, in list order; clicking a row opens that group by its run group
            // id and finishes the host activity.
            for (final Group bean : groups) {
                View layout = View.inflate(context, R.layout.list_layout, null);
                TextView ret = (TextView) layout.findViewById(R.id.title);
                ret.setText(bean.getName());
                ll.addView(layout);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoTo.toGroupActivity(context, bean.getRun_group_id());
                        ((Activity) context).finish();
                        mPopupWindow.dismiss();
                    }
                });
            }
            // Width is 150 dp converted to pixels and height wraps the content; the final true
            // makes the popup focusable.
            mPopupWindow = new PopupWindow(contentView, DisplayUtils.dp2px(150.0f), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that outside touches can close the popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            // The offset is given in dp and converted here, so 10 places the popup dp2px(10.0f)
            // pixels right of the anchor's left edge.
            mPopupWindow.showAsDropDown(downOfView, DisplayUtils.dp2px(offestX), 0);
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.6f;
            ((Activity) context).getWindow().setAttributes(lp);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    ((Activity) context).getWindow().setAttributes(lp);
                    release();
                }
            });
        } else {
            // Reuse path: it shows the same popup with the same dimming and installs an identical
            // dismiss listener.
            mPopupWindow.showAsDropDown(downOfView, DisplayUtils.dp2px(offestX), 0);
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.6f;
            ((Activity) context).getWindow().setAttributes(lp);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                    lp.alpha = 1.0f; // 0.0-1.0
                    ((Activity) context).getWindow().setAttributes(lp);
                    release();
                }
            });
        }

    }

    public static void showPoupWindow(View downOfView) {
        showPoupWindow(downOfView, 0);
    }

}
