/*
 * Lists custom plans by title, one row per FreeCustomListResponse.Custom. Tapping the main area
 * opens RunPlanTaskInfoActivity for that plan's fplanId. Tapping the delete area only reports the
 * fplanId to the listener set through setListener, which leaves the removal to the caller.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanTaskInfoActivity;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomListResponse;

/**
 * 自定义计划列表
 *
 */
public class FreeCustomListAdapter extends RecyclerAdapter {

    /**
     * Delete taps call this without a null check, so it has to be set before rows are shown.
     */
    FreeCustomItemClickListener listener;

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected CustomHolder<FreeCustomListResponse.Custom> onCreateHolder(final int viewType) {
        return new CustomHolder<FreeCustomListResponse.Custom>() {
            View itemView = null;
            TextView title;
            View llDelete;
            View main;

            @Override
            public View createView(ViewGroup parent, int viewType) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_hide_drag_item, parent, false);
                title = (TextView) itemView.findViewById(R.id.title);
                llDelete = itemView.findViewById(R.id.ll_delete);
                main = itemView.findViewById(R.id.main);
                return itemView;
            }

            @Override
            public void fillData(final FreeCustomListResponse.Custom custom, final int position) {
                title.setText(custom.title);

                llDelete.setOnClickListener(v -> listener.onItemClick(v,custom.fplanId));
                // The first argument is always 0L here, and the plan is identified only by
                // fplanId.
                main.setOnClickListener(v -> RunPlanTaskInfoActivity.launchActivity(itemView.getContext(),0L,custom.fplanId));
            }
        };
    }

    public void setListener(FreeCustomItemClickListener listener) {
        this.listener = listener;
    }

    public interface FreeCustomItemClickListener{
        /**
         * Receives the tapped view and the plan id; no position is passed, so the caller finds the
         * row by fplanId.
         */
        public void onItemClick(View v, int fplanId);
    }
}
