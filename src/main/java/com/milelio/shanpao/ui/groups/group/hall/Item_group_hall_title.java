/*
 * Custom RelativeLayout that inflates the group_hall_title layout into itself and exposes its
 * Item_Label child. setData sets the label's left text from a resource id, and getRightView hands
 * out the label's right view for callers to fill. Every constructor goes through init, so lable is
 * bound as soon as the view exists.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.Item_Label;

public class Item_group_hall_title extends RelativeLayout {

    public Item_Label lable;

    public Item_group_hall_title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Item_group_hall_title(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Item_group_hall_title(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Both branches inflate the same layout and look up lable; only the branch with attributes
     * also reads the CommonTitle styled attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            View.inflate(context, R.layout.group_hall_title, this);
            lable = (Item_Label) findViewById(R.id.lable);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = typedArray.getIndex(i);
                switch (attr) {
                    case 0:
                        String leftString = typedArray.getString(attr);
                        if (!TextUtils.isEmpty(leftString)) {

                        }
                        break;
                    case 9:
                        String rightString = typedArray.getString(attr);
                        if (!TextUtils.isEmpty(rightString)) {

                        }
                        break;
                    default:
                        break;
                }
            }
            // The TypedArray must be recycled once reading ends and cannot be used after this.
            typedArray.recycle();
        } else {
            View.inflate(context, R.layout.group_hall_title, this);
            lable = (Item_Label) findViewById(R.id.lable);
        }

    }

    public void setData(int leftResId) {
        lable.setLeftText(leftResId);
    }

    /**
     * Returns whatever view lable supplies, so callers set its text and visibility directly.
     */
    public TextView getRightView() {
        return lable.getRightView();
    }
}
