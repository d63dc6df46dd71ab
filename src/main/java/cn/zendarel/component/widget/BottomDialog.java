/*
 * Shows a dialog pinned to the bottom of the screen, at full width with wrap-content height and a
 * bottom animation. A view passed to setContentView before creation is held in mContentView and
 * installed in onCreate after the window attributes are set; once the dialog is created, calls go
 * straight through.
 */
package cn.zendarel.component.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BottomDialog extends AlertDialog {
    private View mContentView;
    private boolean isCreated;

    public BottomDialog(Activity activity) {
        super(activity, R.style.base_dialog_fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        Window window = getWindow();
        if (window != null) {
            /**
             * 设置宽度为屏宽, 位置靠近屏幕底部
             */
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;              // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;             // 高度
            lp.gravity = Gravity.BOTTOM;                // 位置
            getWindow().setAttributes(lp);

            getWindow().setWindowAnimations(R.style.anim_dialog_bottom_scale);

            // Installed after super.onCreate, which sets up AlertDialog's own layout, so this view
            // replaces that layout; if the window is null, the stored view is never shown.
            if (mContentView != null) {
                super.setContentView(mContentView);
            }
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        if (isCreated) {
            super.setContentView(view);
        } else {
            mContentView = view;
        }
    }
}
