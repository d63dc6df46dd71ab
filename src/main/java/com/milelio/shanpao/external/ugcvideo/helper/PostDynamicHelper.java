/*
 * Keeps one shared instance that shows a full-screen popup with close, write and photo buttons.
 * showMoreDynamic hides the anchor and inflates the layout. It wires each button to mark the
 * dismissal as button-driven, close the popup and call its own MoreBtnCallback method. It then
 * shows the window at the top-left of the anchor's window. A one-element flag shared by all the
 * listeners stops the dismiss listener from reporting a second close.
 */
package com.milelio.shanpao.external.ugcvideo.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.milelio.shanpao.R;
import com.milelio.shanpao.utils.ViewPressStateUtils;

/**
 * 发送动态帮助类
 */

public class PostDynamicHelper {
    /**
     * The holder class is loaded, and the instance built, only on the first call to get().
     */
    private static class PostDynamicHolder {
        static PostDynamicHelper instance = new PostDynamicHelper();
    }

    public static PostDynamicHelper get() {
        return PostDynamicHolder.instance;
    }


    public void showMoreDynamic(Context context, View anchor, final MoreBtnCallback btnCallback) {
        // The anchor is hidden here and this method never makes it visible again; restoring it is
        // left to the callback receiver.
        anchor.setVisibility(View.GONE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_more_dynamic, null);
        // MATCH_PARENT in both directions plus focusable true makes the popup cover the window and
        // receive key events such as back.
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        // An array so the anonymous listeners can change it; each call to showMoreDynamic gets its
        // own flag.
        final boolean[] dismissedByButton = {false};
        ImageView close = view.findViewById(R.id.dynamic_close);
        ImageView word = view.findViewById(R.id.dynamic_word);
        ImageView photo = view.findViewById(R.id.dynamic_photo);
        ViewPressStateUtils.wrapState(close);
        ViewPressStateUtils.wrapState(word);
        ViewPressStateUtils.wrapState(photo);
        close.findViewById(R.id.dynamic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss(), because dismissing runs the dismiss listener, which reads
                // this flag; without it, close would call onClickClose twice.
                dismissedByButton[0] = true;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                btnCallback.onClickClose();
            }
        });
        word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissedByButton[0] = true;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                btnCallback.onClickEdit();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissedByButton[0] = true;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                btnCallback.onClickPhoto();
            }
        });
        // Any other dismissal, such as the back key, is reported as a close.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!dismissedByButton[0]) {
                    btnCallback.onClickClose();
                }
            }
        });
        // A transparent background, focus and no outside touch mean taps beyond the buttons do not
        // close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        // NO_GRAVITY with offsets 0,0 places the popup at the top-left of the anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        // Turning clipping off lets the popup window extend beyond the screen bounds.
        popupWindow.setClippingEnabled(false);
    }

    public interface MoreBtnCallback {
        void onClickEdit();

        void onClickPhoto();

        void onClickClose();
    }
}
