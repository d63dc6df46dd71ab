/*
 * Holds one cell of the group_hall_item_button layout, an icon and a title. getContentView names
 * the layout and INIT looks up its two views, so setData must only run after INIT has filled the
 * fields. setData loads the item's icon with the default_item drawable passed along and shows its
 * title.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.person.model.network.response.GetButtonsResponse;

public class GroupHallMenuViewHolder extends CommonViewHolder {


    private RoundImageView iv_user;
    private TextView tv_label;

    @Override
    protected int getContentView() {
        return R.layout.group_hall_item_button;
    }

    @Override
    protected void INIT(View view) {
        iv_user = (RoundImageView) view.findViewById(R.id.iv_user);
        tv_label = (TextView) view.findViewById(R.id.tv_label);
    }

    public void setData(GetButtonsResponse.ButtonList item) {

        // The icon URL, the target view and a drawable resource are all handed to
        // DisplayUtil.display44, which loads the image.
        DisplayUtil.display44(item.icon, iv_user, R.drawable.default_item);
        tv_label.setText(item.title);

    }
}
