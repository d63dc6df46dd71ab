/*
 * Drives an empty-state block (layout, image and text) found inside a given view or an activity's
 * decor view. The block starts hidden. init stores a text resource that each show() reapplies, and
 * the show overloads with an argument replace that text for one display. With a null view or
 * missing ids, the fields stay null, and init, show() and hide() return early.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.bean.Activity;

public class Nothing2 {
    TextView tv_nothing;
    ImageView iv_nothing;
    LinearLayout layout_nothing;
    View view;
    /**
     * Text resource reapplied on every show(); 0 leaves the current text as it is.
     */
    int savedText;
    Activity activity;


    public Nothing2(View view) {
        if (view == null) {
            return;
        }
        this.view = view;
        layout_nothing = (LinearLayout) view.findViewById(R.id.layout_nothing);
        iv_nothing = (ImageView) view.findViewById(R.id.iv_nothing);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        hide();
    }

    /**
     * Looks the ids up in the whole window, and findViewById returns the first match found.
     */
    public Nothing2(android.app.Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    public void init(int textResId, int resid) {
        if (tv_nothing == null || iv_nothing == null)
            return;
        savedText = textResId;
        tv_nothing.setText(textResId);
        // An image resource of 0 leaves the current image unchanged.
        if (resid != 0) {
            BitmapCache.display(resid, iv_nothing);
        }

    }

    /**
     * Stores the text without displaying it; it appears on the next show().
     */
    public void init(int textResId) {
        if (tv_nothing == null) {
            return;
        }
        savedText = textResId;
    }

    public void show() {
        if (layout_nothing == null) {
            return;
        }
        if (savedText != 0) {
            tv_nothing.setText(savedText);
        }
        layout_nothing.setVisibility(View.VISIBLE);
    }

    public void show(String text) {
        // show() runs first, so this text replaces the saved one for this display only; a later
        // plain show() restores the saved text when one is set.
        show();
        tv_nothing.setText(text);
    }

    public void show(int textResId) {
        show();
        tv_nothing.setText(textResId);
    }

    public void hide() {
        if (layout_nothing == null) {
            return;
        }
        layout_nothing.setVisibility(View.GONE);
    }

    public View getLayout() {
        return layout_nothing;
    }

    public ImageView getIv_nothing() {
        return iv_nothing;
    }

    public TextView getTv_nothing() {
        return tv_nothing;
    }

}
