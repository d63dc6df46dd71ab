package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milelio.shanpao.R;

/**
 * A row of a settings or profile menu: optional icon, title, and on the right either a text with
 * an arrow or a toggle. Configured from the MenuItem attributes in XML.
 */
public class MenuItem extends RelativeLayout {

    private ImageView mIcon;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightArrow;
    private ToggleButton mRightToggleButton;

    public MenuItem(Context context) {
        this(context, null);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.common_menu_item, this);
        mIcon = (ImageView) findViewById(R.id.menu_item_icon);
        mTitleText = (TextView) findViewById(R.id.menu_item_title);
        mRightText = (TextView) findViewById(R.id.menu_item_right_text);
        mRightArrow = (ImageView) findViewById(R.id.menu_item_right_arrow);
        mRightToggleButton = (ToggleButton) findViewById(R.id.menu_item_right_toggle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuItem);
        mTitleText.setText(a.getString(R.styleable.MenuItem_menu_title));
        mRightText.setText(a.getString(R.styleable.MenuItem_menu_right_text));
        Drawable icon = a.getDrawable(R.styleable.MenuItem_menu_icon);
        if (icon != null) {
            mIcon.setImageDrawable(icon);
            mIcon.setVisibility(VISIBLE);
        }
        boolean showToggle = a.getBoolean(R.styleable.MenuItem_menu_show_toggle, false);
        mRightToggleButton.setVisibility(showToggle ? VISIBLE : GONE);
        mRightArrow.setVisibility(!showToggle && a.getBoolean(R.styleable.MenuItem_menu_show_arrow, true) ? VISIBLE : GONE);
        a.recycle();
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public TextView getRightText() {
        return mRightText;
    }

    public void setTitleText(String text) {
        mTitleText.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public ImageView getmRightArrow() {
        return mRightArrow;
    }

    public ToggleButton getRightToggleButton() {
        return mRightToggleButton;
    }
}
