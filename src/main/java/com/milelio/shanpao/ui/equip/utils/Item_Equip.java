/*
 * Custom RelativeLayout that inflates the item_equip layout into itself and exposes its logo image
 * view and name text view so callers can fill them. It also keeps an index that the caller sets
 * and reads. Every constructor goes through init, which reads the CommonTitle styleable attributes
 * when XML attributes are given.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 设备条目视图
 */
public class Item_Equip extends RelativeLayout {

    private TextView mName;
    private ImageView mLogo;
    /**
     * Position set by the caller through setIndex; it starts at 0 and nothing in this view reads
     * it.
     */
    private int index;

    public Item_Equip(Context context) {
        super(context);
        init(context, null);
    }

    public Item_Equip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Item_Equip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both branches inflate the layout and look up the same two views, so getNameView and
     * getLogoView work whether or not attributes were given.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            View.inflate(context, R.layout.item_equip, this);
            this.mLogo = (ImageView) findViewById(R.id.img_device_logo);
            this.mName = (TextView) findViewById(R.id.tv_device_name);
        } else {
            View.inflate(context, R.layout.item_equip, this);
            this.mLogo = (ImageView) findViewById(R.id.img_device_logo);
            this.mName = (TextView) findViewById(R.id.tv_device_name);
            String titleCenter, titleLeft, extraLeft;
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
            int count = ta.getIndexCount();
            // getIndexCount counts only the attributes actually set, so the loop visits only
            // those.
            for (int i = 0; i < count; i++) {
                int res = ta.getIndex(i);
                switch (res) {
                    case R.styleable.CommonTitle_title_left:
                        titleLeft = ta.getString(res);
                        TextUtils.isEmpty(titleLeft);
                        break;
                    case R.styleable.CommonTitle_title_center:
                        titleCenter = ta.getString(res);
                        TextUtils.isEmpty(titleCenter);
                        break;
                    case R.styleable.CommonTitle_extra_left:
                        extraLeft = ta.getString(res);
                        TextUtils.isEmpty(extraLeft);
                        break;

                }
            }
            // Returns the TypedArray to the system for reuse; it must not be read after this call.
            ta.recycle();
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the views found in init, which are null if the layout lacks those ids.
     */
    public TextView getNameView() {
        return this.mName;
    }

    public ImageView getLogoView() {
        return this.mLogo;
    }
}
