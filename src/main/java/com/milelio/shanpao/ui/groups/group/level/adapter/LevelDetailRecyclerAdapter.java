/*
 * Shows the run-group level table as a RecyclerView list: row 0 is a fixed bold header, and each
 * later row shows one Level from mData, shifted by one position. Rows alternate between a gray and
 * a transparent background. Each level row's score text depends on where the row sits: the first
 * level row shows only its upper bound, the last shows only its lower bound, and the rows between
 * show both. The double fields are cut to int before they are formatted.
 */
package com.milelio.shanpao.ui.groups.group.level.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.GetRunGroupLevelConfigResponse;

import java.util.List;

public class LevelDetailRecyclerAdapter extends RecyclerView.Adapter<LevelDetailRecyclerAdapter.ViewHolder> {

    /**
     * Null until setData runs; getItemCount then reports the header row alone.
     */
    private List<GetRunGroupLevelConfigResponse.Level> mData;

    /**
     * The list is stored without notifying the adapter, so a caller that sets it after the list is
     * attached must refresh the adapter itself.
     */
    public void setData(List<GetRunGroupLevelConfigResponse.Level> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_run_group_level_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Even positions get gray and odd positions stay transparent. For example, position 0 (the
        // header) is gray, 1 is transparent and 2 is gray.
        if ((position + 1) % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.itemView.setBackgroundColor(DisplayUtils.getColor(R.color.gray_light_0));
        }

        // Both header texts are set to bold here, so level rows reset the typeface to normal
        // because recycled holders may have shown the header.
        if (position == 0) {
            holder.left.setText(R.string.group_run_level_detail_level);
            holder.left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.right.setText(R.string.group_run_level_detail_score);
            holder.right.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // The header takes position 0, so adapter position p maps to mData index p-1.
            GetRunGroupLevelConfigResponse.Level data = mData.get(position - 1);
            if (data != null) {
                holder.left.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.right.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // The cast drops the fraction, so a level of 2.9 shows as 2.
                int levelInt = (int) data.level;
                holder.left.setText(FormatUtils.format(R.string.group_run_level_detail_level_content, levelInt));

                // With three levels, positions 1, 2 and 3 take the first, middle and last
                // branches. With a single level, position 1 also equals mData.size(), but the
                // first branch is tested first, so that row shows only scoreUp.
                if (position == 1) {
                    // 第一个
                    holder.right.setText(FormatUtils.format(
                            R.string.group_run_level_detail_score_down,
                            (int) data.scoreUp));
                } else if (position == mData.size()) {
                    // 最后一个
                    holder.right.setText(FormatUtils.format(
                            R.string.group_run_level_detail_score_up,
                            (int) data.scoreDown));
                } else {
                    // 中间的
                    holder.right.setText(FormatUtils.format(
                            R.string.group_run_level_detail_score_section,
                            (int) data.scoreDown,
                            (int) data.scoreUp));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header row.
        return mData != null ? mData.size() + 1 : 1;
    }

    /**
     * Holds the two text cells of a row, looked up once when the row view is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView left;
        TextView right;

        public ViewHolder(View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.tv_run_group_level_detail_item_left);
            right = itemView.findViewById(R.id.tv_run_group_level_detail_item_right);
        }
    }
}
