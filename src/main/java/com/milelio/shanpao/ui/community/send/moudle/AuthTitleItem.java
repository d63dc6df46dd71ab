/*
 * Top-level selectable row in the tree of audience choices: its children are GroupTitleItem rows
 * built from the bean's group-title list, and any number of them may be selected. Binding keeps
 * the parent's child and selection lists in step with this row and rebuilds this row's own
 * selection from the children's check flags. Clicking the row checks or clears it together with
 * all of its children.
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
import com.milelio.shanpao.ui.community.send.moudle.bean.AuthTitleBean;

import java.util.List;

public class AuthTitleItem extends TreeSelectItemGroup<AuthTitleBean> {


    @Override
    protected int initLayoutId() {
        return R.layout.item_comuauth_authtitle;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // The contains checks stop repeated binds from adding this row to the parent's children,
        // or to its selection, more than once.
        if (!getParentItem().getChilds().contains(this)) {
            getParentItem().getChilds().add(this);
            if (getData().isCheck()) {
                if (getParentItem() instanceof TreeSelectItemGroup) {
                    if (!((TreeSelectItemGroup) getParentItem()).getSelectItems().contains(this)) {
                        ((TreeSelectItemGroup) getParentItem()).getSelectItems().add(this);
                    }
                }
            }
        }
        holder.setChecked(R.id.select_checkbox, getData().isCheck())
                .setText(R.id.text, getData().getTitle())
                .setText(R.id.sub_title, getData().getSubTitle())
                .setOnClickListener(R.id.ll_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setExpand(!isExpand());
                        notifyExpand();
                    }
                });
        ((ImageView) holder.getView(R.id.iv_arrow)).setImageResource(isExpand() ? R.drawable.comm_gray_arrow_up : R.drawable.comm_gray_arrow_down);
        // With no group titles the whole arrow row is hidden, so the row offers no expand control.
        if (getData().getmGroupTitleBeans() == null || getData().getmGroupTitleBeans().isEmpty()) {
            holder.getView(R.id.ll_arrow).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_arrow).setVisibility(View.VISIBLE);
        }
        // The selection is cleared and rebuilt on every bind from each child's isCheck flag; with
        // three children of which two are checked, it ends with those two.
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
    protected List<TreeItem> initChildsList(AuthTitleBean treeItemData) {
        return ItemHelperFactory.createTreeItemList(treeItemData.getmGroupTitleBeans(), GroupTitleItem.class, this);
    }

    @Override
    public SelectFlag childSelectFlag() {
        return SelectFlag.MULTIPLE_CHOICE;
    }

    @Override
    public boolean isSingleItem() {
        return true;
    }

    @Override
    public void onClick() {
        // Checking selects every child and clearing deselects all of them; changeChildCheck then
        // applies isChildCheck's result to each child.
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
