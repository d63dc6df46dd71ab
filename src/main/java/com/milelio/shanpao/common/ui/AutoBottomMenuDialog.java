/*
 * Bottom-anchored menu dialog that adds one full-width button per title, each with the background
 * from the matching iconList entry. The buttons are built in onCreate, so the arrays are read when
 * the dialog is first shown. A tap dismisses the dialog and passes the tapped button to the
 * BottomClick callback, whose Integer tag is the item's index.
 */
package com.milelio.shanpao.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;

public class AutoBottomMenuDialog extends Dialog {

    private Context mContext;
    private BottomClick click;
    private String[] itemList;
    private int[] iconList;

    /**
     * iconList needs at least as many entries as tittles, or initButtonsMenu throws
     * ArrayIndexOutOfBoundsException; a touch outside the dialog cancels it.
     */
    public AutoBottomMenuDialog(Context context, String[] tittles, int[] iconList, BottomClick click) {
        super(context, R.style.custom_dialog);
        mContext = context;
        this.click = click;
        this.itemList = tittles;
        this.iconList = iconList;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initButtonsMenu();
    }

    ;

    private void initButtonsMenu() {
        setContentView(R.layout.frame_layout_bottom_menu_buttons);
        LinearLayout menuContainer = (LinearLayout) findViewById(R.id.linear_bottom_container);

        // ----------------add menu buttons to container----------------
        DisplayMetrics dm = mContext.getResources()
                .getDisplayMetrics();
        int screenW = dm.widthPixels;
        int k = 0;
        View view_item = null;
        Button button = null;
        String item_str = null;
        int item_res = 0;
        // Each item is given the screen's pixel width, so it spans the full width whatever the
        // dialog style sets.
        WindowManager.LayoutParams lpItem = new WindowManager.LayoutParams(screenW, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, 0);
        for (k = 0; k < itemList.length; k++) {
            // The item is inflated with no parent, so the XML root's layout params are dropped and
            // lpItem supplies them.
            view_item = LayoutInflater.from(mContext).inflate(R.layout.frame_layout_bottom_menu_buttons_item, null);
            button = (Button) view_item.findViewById(R.id.linear_bottom_container_item);
            item_str = itemList[k];
            item_res = iconList[k];
            button.setText(item_str);
            // The tag k is the index that callbacks read to tell the items apart.
            button.setTag(k);
            button.setOnClickListener(buttons_menu_onclickListener);
            button.setBackgroundResource(item_res);
            button.setTextColor(Color.RED);
            // Only the last item gets white text and the rest red; with three items, indexes 0 and
            // 1 are red and 2 is white.
            if (k == itemList.length - 1) {
                button.setTextColor(Color.WHITE);
            }

            view_item.setLayoutParams(lpItem);
            menuContainer.addView(view_item);
        }
        // set position and style to the window
        getWindow().setGravity(Gravity.BOTTOM);
        // The window gravity and animation are set after the content, so the dialog opens at the
        // bottom with this animation.
        getWindow().setWindowAnimations(R.style.mystyle);

    }

    private View.OnClickListener buttons_menu_onclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The dialog is dismissed first, then the callback runs; with a null click a tap only
            // closes the dialog.
            dismiss();
            if (click != null) {
                click.onClick(v);
            }
        }
    };

    public interface BottomClick {
        public void onClick(View v);
    }

    /**
     * Usage sample: three titles with matching backgrounds, where the callback switches on the
     * tapped button's index.
     */
    private void test(Context context) {
        final String[] itemList_DialogTracksMenu = new String[]{"输入线路", "选择运动记录作为线路", "取消"};
        final int[] iconList_DialogTracksMenu = new int[]{
                R.drawable.btn_box_red,
                R.drawable.btn_box_red,
                R.drawable.btn_red
        };
        AutoBottomMenuDialog dialog_bottom = new AutoBottomMenuDialog(context,
                itemList_DialogTracksMenu, iconList_DialogTracksMenu, new AutoBottomMenuDialog.BottomClick() {

            @Override
            public void onClick(View v) {
                // The tag is the Integer set in initButtonsMenu and is unboxed here.
                int tag = (Integer) v.getTag();
                switch (tag) {
                    default: {
                        break;
                    }
                }
            }
        });
        dialog_bottom.show();
    }

}
