/*
 * Models one row of a settings-style list: either a separator or a normal row with icon, text,
 * optional right-side text, optional toggle state and an arbitrary extra object. Its hook methods
 * do nothing or return fixed defaults, and subclasses can override them to change how
 * ListItemAdapter draws the row or reacts to its toggle. Most setters return this, so calls can be
 * chained.
 */
package com.milelio.shanpao.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ListItem implements SPSerializable {
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_SPERATOR = 1;

    private int type;
    private int iconId;
    private CharSequence text;
    private String rightText;
    /**
     * A null value means the row shows no toggle. Any non-null value makes ListItemAdapter show a
     * ToggleButton set to this state.
     */
    private Boolean toggleStatus;
    private Object extra;

    /**
     * With no arguments, the item becomes a blank separator row.
     */
    public ListItem() {
        type = TYPE_SPERATOR;
    }

    public ListItem(int type) {
        this.type = type;
    }

    public ListItem(CharSequence text) {
        // TYPE_NORMAL, which is 0, lands in the iconId slot of the three-argument constructor. The
        // type field stays at its default 0, which also equals TYPE_NORMAL.
        this(TYPE_NORMAL, text, null);
    }

    /**
     * This constructor leaves type at its default 0, so the item is a normal row.
     */
    public ListItem(int iconId, CharSequence text, String rightText) {
        this.iconId = iconId;
        this.text = text;
        this.rightText = rightText;
    }


    public void onToggleChanged(ToggleButton view, boolean checked) {

    }

    /**
     * Returning true keeps the right image visible. Returning false makes the adapter hide the
     * user image area, the right image and the V icon.
     */
    public boolean onShowRightImage(RelativeLayout rl_user_image, ImageView iv_right_image) {
        return false;
    }


    public boolean onShowVIcon(ImageView img_v_icon) {
        return false;
    }

    public boolean onCustomRightText(TextView tv_right_text) {
        return false;
    }

    /**
     * This value is consulted only when the row has no toggle. A visible toggle always hides the
     * arrow.
     */
    public boolean isShowRightArrow() {
        return true;
    }

    public void onClick(View v) {
    }


    public int getType() {
        return type;
    }

    public ListItem setType(int type) {
        this.type = type;
        return this;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public CharSequence getText() {
        return text;
    }

    public ListItem setText(String text) {
        this.text = text;
        return this;
    }

    public String getRightText() {
        return rightText;
    }

    public ListItem setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public Boolean getToggleStatus() {
        return toggleStatus;
    }

    public ListItem setToggleStatus(Boolean toggleStatus) {
        this.toggleStatus = toggleStatus;
        return this;
    }

    public Object getExtra() {
        return extra;
    }

    public ListItem setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

}
