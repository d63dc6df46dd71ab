/*
 * Leaf row of the audience tree: it shows a checkbox and title from its GroupBean and flips the
 * bean's check flag on click.
 */
package com.milelio.shanpao.ui.community.send.moudle;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.treerecyclerview.base.ViewHolder;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeItem;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;

public class GroupItem extends TreeItem<GroupBean> {


    @Override
    protected int initLayoutId() {
        return R.layout.item_comuauth_group;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setChecked(R.id.select_checkbox,getData().isCheck())
                .setText(R.id.text,getData().getTitle());
    }

    @Override
    public void onClick() {
        // Only the bean changes here; onBindViewHolder sets the checkbox from this flag.
        getData().setCheck(!getData().isCheck());
    }
}
