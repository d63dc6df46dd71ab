/*
 * Picture tile layout that exposes its background, delete and tag ImageViews as public fields.
 * After inflation, find() must be called before those fields are used, or they are still null.
 */
package com.milelio.shanpao.ui.community.send;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;

public class ComuImageLayout extends RelativeLayout{

    public ComuImageLayout(Context context) {
        super(context);
    }

    public ComuImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComuImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView iv_bg;
    public ImageView iv_delete;
    public ImageView iv_tag;
    /**
     * Looks up the three children by id among this layout's descendants. A field stays null if its
     * id is not in the inflated layout.
     */
    public void find(){
        iv_bg = findViewById(R.id.iv_bg);
        iv_delete = findViewById(R.id.iv_delete);
        iv_tag = findViewById(R.id.iv_tag);
    }
}
