/*
 * Middle level of the audience tree: each row wraps a GroupTitleBean and builds GroupItem children
 * from its group list, with multiple choice among them. Binding shows the checkbox, title and
 * expand arrow and rebuilds the selection from the children's check flags. Clicking the row checks
 * or clears it and all of its children together.
 */
package com.milelio.shanpao.ui.community.send.moudle;

import android.view.View;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.treerecyclerview.base.BaseItemData;
import com.milelio.shanpao.common.ui.treerecyclerview.base.ViewHolder;
import com.milelio.shanpao.common.ui.treerecyclerview.factory.ItemHelperFactory;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeItem;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeSelectItemGroup;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupTitleBean;

import java.util.List;

public class GroupTitleItem extends TreeSelectItemGroup<GroupTitleBean> {


    @Override
    protected int initLayoutId() {
        return R.layout.item_comuauth_grouptitle;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setChecked(R.id.select_checkbox,getData().isCheck())
                .setText(R.id.text,getData().getTitle())
                .setOnClickListener(R.id.ll_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setExpand(!isExpand());
                        notifyExpand();
                    }
                });
        ((ImageView)holder.getView(R.id.iv_arrow)).setImageResource(isExpand() ? R.drawable.comm_gray_arrow_up : R.drawable.comm_gray_arrow_down);
        // Only the arrow icon is hidden when there are no groups; the ll_arrow click listener set
        // above stays attached.
        if (getData().getmGroupBeans() == null || getData().getmGroupBeans().isEmpty()) {
            holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
        }
        // Rebuilt on each bind so the selection lists exactly the children whose isCheck is true,
        // for example none after all children are cleared.
        getSelectItems().clear();
        if (getChilds() != null && !getChilds().isEmpty()) {
            for (TreeItem treeItem : getChilds()) {
                if (((BaseItemData) treeItem.getData()).isCheck()) {
                    getSelectItems().add(treeItem);
                }
            }
        }
    }

    @Override
    protected List<TreeItem> initChildsList(GroupTitleBean treeItemData) {
        return ItemHelperFactory.createTreeItemList(treeItemData.getmGroupBeans(), GroupItem.class, this);
    }

    @Override
    public SelectFlag childSelectFlag() {
        return SelectFlag.MULTIPLE_CHOICE;
    }

    @Override
    public void onClick() {
        // An unchecked row becomes checked with all children selected; a checked row is cleared
        // with none selected, and changeChildCheck then applies isChildCheck's result to every
        // child.
        if (!getData().isCheck()) {
            getSelectItems().clear();
            if (getChilds() != null && !getChilds().isEmpty()) {
                getSelectItems().addAll(getChilds());
            }
            getData().setCheck(true);
        } else {
            getSelectItems().clear();
            getData().setCheck(false);
        }
        changeChildCheck(getChilds(), isChildCheck());
    }
}
