/*
 * Adapts ListItem rows for a list view through HoldViewAdapter. Separators become a plain
 * 12dp-high blank View and normal rows become a ListItemView. The view type comes straight from
 * ListItem.getType, and the count of 2 matches TYPE_NORMAL 0 and TYPE_SPERATOR 1. fillData passes
 * the previous item, so a row can hide its top divider when it follows a separator or is first in
 * the list. The adapter also acts as the toggle listener: each ListItemView tags its ToggleButton
 * with its ListItem, and onCheckedChanged forwards each change to that item's onToggleChanged.
 */
package com.milelio.shanpao.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;

public class ListItemAdapter extends HoldViewAdapter<ListItem> implements CompoundButton.OnCheckedChangeListener {
    boolean mHasCustomRightText;

    @Override
    public int getItemViewType(int position) {
        // An Android adapter must return view types in the range from 0 to getViewTypeCount minus
        // 1, so every item type must be 0 or 1.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    protected ViewHolder<ListItem> onCreateViewHolder() {
        return new ListItemViewHolder();
    }


    /**
     * For separator positions listItemView is never assigned. fillData returns early for those
     * positions, so the null field is never touched.
     */
    public class ListItemViewHolder implements ViewHolder<ListItem> {

        ListItemView listItemView;

        @Override
        public View createView(int position, ViewGroup parent) {

            if (ListItemAdapter.this.getItem(position).getType() == ListItem.TYPE_SPERATOR) {
                View sperator = new View(parent.getContext());
                sperator.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(12)));
                return sperator;
            }
            listItemView = new ListItemView(parent.getContext());
            return listItemView;
        }

        @Override
        public void fillData(int position, ListItem data) {
            if (ListItemAdapter.this.getItem(position).getType() == ListItem.TYPE_SPERATOR) {
                return;
            }
            // The first row gets a null predecessor, so no divider is drawn above it.
            listItemView.setListItem(position == 0 ? null : ListItemAdapter.this.getItem(position - 1), data, ListItemAdapter.this);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Object item = compoundButton.getTag();
        // A hidden toggle has its tag cleared to null, so any stray event from it is ignored.
        if (item != null && item instanceof ListItem) {
            ((ListItem) item).onToggleChanged((ToggleButton) compoundButton, b);
        }
    }


    public static class ListItemView extends FrameLayout {
        View line;
        TextView tv_text;
        TextView tv_right_text;
        RelativeLayout rl_user_image;
        ImageView iv_right_image;
        ImageView img_v_icon;
        ToggleButton toggleButton;
        ImageView iv_right_arrow;

        /**
         * Width reserved for the toggle. It is also subtracted from the text width, whether or not
         * the row shows a toggle.
         */
        int toggle_button_width = DimensionUtils.getPixelFromDp(54);

        public ListItemView(Context context) {
            super(context);
            inflate(context, R.layout.adapter_list_item_item, this);
            line = findViewById(R.id.line);
            tv_text = (TextView) findViewById(R.id.tv_text);
            tv_right_text = (TextView) findViewById(R.id.tv_right_text);
            rl_user_image = (RelativeLayout) findViewById(R.id.rl_user_image);
            iv_right_image = (ImageView) findViewById(R.id.iv_right_image);
            img_v_icon = (ImageView) findViewById(R.id.img_v_icon);

            toggleButton = (ToggleButton) findViewById(R.id.toggleButton);

            iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);


            int rightTextMaxWidth = toggle_button_width;


            // For example, on a 1080-pixel-wide screen at density 3, the limit is 1080 minus 162
            // minus 72, which is 846 pixels.
            tv_text.setMaxWidth(DimensionUtils.getScreenWidth() - rightTextMaxWidth - DimensionUtils.getPixelFromDp(24));
            tv_text.setMaxLines(2);
            tv_text.setLineSpacing(DimensionUtils.getPixelFromDp(3), 1);
        }

        public int getToggle_button_width() {
            return toggle_button_width;
        }

        public ToggleButton getToggleButton() {
            return toggleButton;
        }

        /**
         * Beyond the divider, only TYPE_NORMAL rows are updated.
         */
        public void setListItem(ListItem pre, ListItem listItem, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            if (pre == null || pre.getType() == ListItem.TYPE_SPERATOR) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            if (listItem.getType() == ListItem.TYPE_NORMAL) {
                tv_text.setText(listItem.getText());

                // Right text takes priority over the right image. When right text is present, all
                // image views are hidden, and the item may then restyle the text.
                if (!TextUtils.isEmpty(listItem.getRightText())) {
                    rl_user_image.setVisibility(View.GONE);
                    iv_right_image.setVisibility(View.GONE);
                    img_v_icon.setVisibility(View.GONE);
                    tv_right_text.setVisibility(View.VISIBLE);
                    tv_right_text.setText(listItem.getRightText());
                    listItem.onCustomRightText(tv_right_text);
                } else {
                    tv_right_text.setVisibility(View.GONE);
                    // The listener and tag are cleared before the hook runs, so a reused view does
                    // not keep the previous row's click handler unless the hook sets a new one.
                    iv_right_image.setOnClickListener(null);
                    iv_right_image.setTag(null);
                    // When the hook returns true, only iv_right_image is forced visible.
                    // rl_user_image and img_v_icon keep whatever visibility the hook or an earlier
                    // bind left them with.
                    if (listItem.onShowRightImage(rl_user_image, iv_right_image)) {
                        iv_right_image.setVisibility(View.VISIBLE);
                    } else {
                        rl_user_image.setVisibility(View.GONE);
                        iv_right_image.setVisibility(View.GONE);
                        img_v_icon.setVisibility(View.GONE);
                    }
                }


                if (listItem.getToggleStatus() != null) {
                    // The listener is detached before setChecked, so restoring the stored state
                    // does not fire onToggleChanged. It is attached again afterwards.
                    getToggleButton().setOnCheckedChangeListener(null);
                    toggleButton.setTag(listItem);
                    toggleButton.setVisibility(View.VISIBLE);

                    toggleButton.getLayoutParams().width = toggle_button_width;

                    toggleButton.setChecked(listItem.getToggleStatus());
                    getToggleButton().setOnCheckedChangeListener(checkedChangeListener);
                    iv_right_arrow.setVisibility(View.GONE);
                } else {
                    toggleButton.setTag(null);
                    toggleButton.setVisibility(View.GONE);
                    // The hidden toggle is given zero width, so it takes no space in the row.
                    toggleButton.getLayoutParams().width = 0;


                    if (listItem.isShowRightArrow()) {
                        iv_right_arrow.setVisibility(View.VISIBLE);
                    } else {
                        iv_right_arrow.setVisibility(View.GONE);
                    }
                }

            }
        }
    }
}
