package com.milelio.shanpao.common.ui.treerecyclerview.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.ui.treerecyclerview.base.ViewHolder;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeItem;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeItemGroup;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeSelectItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of rows: the top rows, each followed by the children of the groups that are
 * expanded. A click on a row goes to the row, then to the selection of its parent group.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

    private TreeRecyclerViewType type = TreeRecyclerViewType.SHOW_DEFUTAL;
    private List<TreeItem> datas = new ArrayList<TreeItem>();
    private final List<TreeItem> shown = new ArrayList<TreeItem>();

    public void setType(TreeRecyclerViewType type) {
        this.type = type;
    }

    /** The top rows; groups are expanded as the type says. */
    public void setDatas(List<TreeItem> datas) {
        this.datas = datas == null ? new ArrayList<TreeItem>() : datas;
        if (type != TreeRecyclerViewType.SHOW_EXPAND) {
            expand(this.datas, type == TreeRecyclerViewType.SHOW_ALL);
        }
    }

    public List<TreeItem> getDatas() {
        return datas;
    }

    private static void expand(List<TreeItem> items, boolean expand) {
        for (TreeItem item : items) {
            if (item instanceof TreeItemGroup) {
                ((TreeItemGroup) item).setExpand(expand);
                expand(((TreeItemGroup) item).getChilds(), expand);
            }
        }
    }

    private void addShown(List<TreeItem> items) {
        for (TreeItem item : items) {
            item.setAdapter(this);
            shown.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                addShown(((TreeItemGroup) item).getChilds());
            }
        }
    }

    @Override
    public int getItemCount() {
        shown.clear();
        addShown(datas);
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TreeItem item = shown.get(position);
        item.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.onClick();
                if (item.getParentItem() instanceof TreeSelectItemGroup) {
                    ((TreeSelectItemGroup) item.getParentItem()).onChildClicked(item);
                }
                notifyDataSetChanged();
            }
        });
    }
}
