/*
 * List adapter for a category's level-three medals, one LevelThreeMedalInfoHolder per row; it
 * adjusts the dividers on the first and last rows and can drop medals the user has not earned.
 */
package com.milelio.shanpao.ui.medal.adpter;

import android.support.annotation.NonNull;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.comuhome.CommonListAdapter;
import com.milelio.shanpao.ui.medal.adpter.holder.LevelThreeMedalInfoHolder;
import com.milelio.shanpao.ui.medal.model.Medal;

import java.util.ArrayList;
import java.util.List;

/**
 * 3级勋章列表adapter
 */

public class LevelThreeMedalAdapter extends CommonListAdapter<Medal> {
    @Override
    @NonNull
    public CommonViewHolder<Medal> getViewHolder() {
        return new LevelThreeMedalInfoHolder();
    }

    @Override
    protected void afterFillData(CommonViewHolder<Medal> viewHolder, int position) {
        // Only the first and last rows need divider changes; middle rows keep the holder's
        // default.
        if (position != 0 && position != getCount() - 1) {
            return;
        }
        if (viewHolder instanceof LevelThreeMedalInfoHolder) {
            // Code passed to hideDivider: 1 for the first row, 2 for the last, 3 when a single row
            // is both.
            int type;
            if (position == 0) {
                type = 1;
                if (position == getCount() - 1) {
                    type = 3;
                }
            } else {
                type = 2;
            }
            ((LevelThreeMedalInfoHolder) viewHolder).hideDivider(type);
        }
    }

    // 移除掉没有获取到的勋章 只显示已获取到的勋章
    public void removeNotGet() {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        List<Medal> newMedals = new ArrayList<>();
        for (Medal medal : mDataList) {
            // A value of 1 marks an earned medal; any other value is dropped.
            if (medal.is_get_medal == 1) {
                newMedals.add(medal);
            }
        }
        mDataList = newMedals;
        notifyDataSetChanged();
    }
}
