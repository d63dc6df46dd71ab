/*
 * A weekday row view made of a text label and a check image, where being checked just means the
 * image is visible. Every constructor inflates the row layout into the view itself. When XML
 * attributes are given, the constructor also applies a label text and a text color from them.
 * Callers then set the state with setChecked and read it back with isChecked.
 */
package com.milelio.shanpao.ui.equip.miguwristband.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class Item_CheckBox extends RelativeLayout {

    private TextView centertxt;
    private ImageView mCheckbox;

    public Item_CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public Item_CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Item_CheckBox(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Child views are built for every row; only the attributes need the row to come from XML.
        View.inflate(context, R.layout.item_checkbox, Item_CheckBox.this);
        centertxt = (TextView) findViewById(R.id.tv_intro);
        mCheckbox = (ImageView) findViewById(R.id.checkbox);
        // Only attribute indexes 0 and 1 are used: 0 sets the label when it is non-empty and 1
        // sets the text color; all others are ignored.
        if (attrs != null) {
            TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);

            int attrSize = typeArray.getIndexCount();
            for (int i = 0; i < attrSize; i++) {
                int attr = typeArray.getIndex(i);
                switch (attr) {
                    case 0:
                        String title_center = typeArray.getString(attr);
                        if (!TextUtils.isEmpty(title_center)) {
                            centertxt.setText(title_center);
                        }
                        break;
                    case 1:
                        centertxt.setTextColor(typeArray.getColorStateList(attr));
                        break;
                    default:
                        break;
                }
            }
            // Returns the TypedArray once every attribute has been read, and it must not be used
            // after this.
            typeArray.recycle();
        }
    }

    /**
     * Hiding the image with GONE is what isChecked later reads back as unchecked.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked)
            mCheckbox.setVisibility(VISIBLE);
        else
            mCheckbox.setVisibility(GONE);
    }

    public boolean isChecked() {
        // The checked state lives only in the image's visibility, so both INVISIBLE and GONE count
        // as unchecked.
        return mCheckbox.getVisibility() == VISIBLE ? true : false;
    }

    public void setText(String str) {
        centertxt.setText(str);
    }

    public void setText(int id) {
        centertxt.setText(id);
    }

    public String getText() {
        return centertxt.getText().toString();
    }


}
