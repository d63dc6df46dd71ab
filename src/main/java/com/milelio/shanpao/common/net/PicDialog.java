/*
 * Wraps a BottomMenuDialog that offers a local photo, a camera photo or cancel, and forwards the
 * user's choice to an optional listener. The constructor passes the shared click handler together
 * with the titles and iconList arrays.
 */
package com.milelio.shanpao.common.net;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.BottomMenuDialog;

public class PicDialog {

    private BottomMenuDialog dialog;
    private OnPicDialogItemClickListener listener;
    private View.OnClickListener handler = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Switches on the clicked view's Integer tag: 0 means local, 1 means camera, 2 means
            // cancel, and any other tag is ignored.
            switch ((Integer) arg0.getTag()) {
                case 0:
                    // Dismisses before notifying, so the listener runs with the menu already
                    // closed; with no listener, the choice only closes the menu.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPicLocal();
                    }
                    break;
                case 1:
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPicCamera();
                    }
                    break;
                case 2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private String[] titles = new String[] { "本地照片", "拍 照", "取 消" };
    /**
     * Three icons, one for each entry in titles.
     */
    private int[] iconList = new int[] { R.drawable.btn_box_red,
            R.drawable.btn_box_red, R.drawable.btn_red };

    public PicDialog(Context context) {
        dialog = new BottomMenuDialog(context, handler, titles, iconList);
    }

    /**
     * 显示选择照片方式的对话框
     * 
     */
    public void showDialog() {
        // Gravity and animation are set on the window before show(), so the menu slides in at the
        // bottom.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialog.show();
    }

    /**
     * 设置监听
     * 
     * @param listener
     */
    public void setListener(OnPicDialogItemClickListener listener) {
        // The handler reads this field at click time, so the listener can be set or replaced even
        // after showDialog.
        this.listener = listener;
    }

    /**
     * 选择监听
     * 
     */
    public interface OnPicDialogItemClickListener {

        /**
         * 选择本地图片
         * 
         */
        void onPicLocal();

        /**
         * 拍摄照片
         * 
         */
        void onPicCamera();

    }

}
