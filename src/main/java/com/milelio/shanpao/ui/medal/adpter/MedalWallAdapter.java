/*
 * Flattens level-two medal groups into one list for the medal wall: each group becomes a title
 * item (type 1) followed by medal rows (type 2) of up to three level-three medals. Clicking a
 * title toggles its collapsed state, and a collapsed group keeps only its first row. The adapter's
 * own item list is edited in place and then refreshed.
 */
package com.milelio.shanpao.ui.medal.adpter;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.medal.adpter.holder.MedalWallMedalHolder;
import com.milelio.shanpao.ui.medal.adpter.holder.MedalWallTitleHolder;
import com.milelio.shanpao.ui.medal.model.LevelThreeMedalBean;
import com.milelio.shanpao.ui.medal.model.LevelTwoMedalBean;
import com.milelio.shanpao.ui.medal.model.MedalWallBean;

import java.util.ArrayList;
import java.util.List;

public class MedalWallAdapter extends ClickeventRecyclerAdapter<MedalWallBean> {
    /**
     * Read when medal row holders are created, so a change affects only holders made afterwards.
     */
    private boolean isItemClickable = true;

    public MedalWallAdapter() {
        MedalWallAdapter adapter = this;
        // 点击标题时展开或收起该分类下的勋章
        setOnClickItemViewListener((view, position) -> {
            getItem(position).titleMedalData.isCompressed = !getItem(position).titleMedalData.isCompressed;
            // A group with three or fewer medals has one row either way, so only the title is
            // redrawn; otherwise its rows are rebuilt.
            if (getItem(position).titleMedalData.levelThreeBean == null || getItem(position).titleMedalData.levelThreeBean.size() > 3) {
                // Finds the next title after this one, or the list end, to mark where this group's
                // rows stop.
                int lastIndex = adapter.getItemCount();
                for (int i = position + 1; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).type == 1) {
                        lastIndex = i;
                        break;
                    }
                }
                for (int i = position + 1; i < lastIndex; i++) {
                    // Removing at position+1 repeatedly shifts the next row into place; e.g. a
                    // title at 4 with the next title at 8 removes three rows.
                    adapter.getAll().remove(position + 1);
                }
                adapter.getAll().addAll(position + 1, adapter.generateThreeBeanByTitle(getItem(position).titleMedalData));
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    protected RecyclerAdapter.CustomHolder<MedalWallBean> onCreateHolder(int viewType) {
        RecyclerAdapter.CustomHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new MedalWallTitleHolder();
                break;
            case 2:
                holder = new MedalWallMedalHolder().setMedalClickable(isItemClickable);
                break;
        }
        return holder;
    }

    /**
     * Clears all items and rebuilds a title and its rows for each group, in the order given.
     */
    public void setResponseData(List<LevelTwoMedalBean> twoMedalBeanList) {
        getAll().clear();
        for (LevelTwoMedalBean twoMedalBean : twoMedalBeanList) {
            MedalWallBean titleBean = new MedalWallBean(1).setTitleMedalData(twoMedalBean);
            getAll().add(titleBean);
            getAll().addAll(generateThreeBeanByTitle(titleBean.titleMedalData));
        }
        notifyDataSetChanged();
    }

    // 每3个勋章组成一行，收起时只保留第一行
    private List<MedalWallBean> generateThreeBeanByTitle(LevelTwoMedalBean titleMedalData) {
        List<MedalWallBean> threeMedalWallBeans = new ArrayList<>();
        List<LevelThreeMedalBean> threeMedalDatas = new ArrayList<>(3);
        for (int i = 0; i < titleMedalData.levelThreeBean.size(); i++) {
            LevelThreeMedalBean threeMedalBean = titleMedalData.levelThreeBean.get(i);
            threeMedalDatas.add(threeMedalBean);
            // Closes a row after every third medal or at the last one; 7 medals give rows of 3, 3
            // and 1.
            if (i % 3 == 2 || i == titleMedalData.levelThreeBean.size() - 1) {
                threeMedalWallBeans.add(new MedalWallBean(2).addAllMedalDatas(threeMedalDatas));
                threeMedalDatas.clear();
            }
            // A collapsed group stops after its third medal, right after its first row is closed.
            if (titleMedalData.isCompressed && i == 2) {
                break;
            }
        }
        return threeMedalWallBeans;
    }

    public void setClickable(boolean isClickable) {
        this.isItemClickable = isClickable;
    }
}
