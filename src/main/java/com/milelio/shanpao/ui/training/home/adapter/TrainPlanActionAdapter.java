/*
 * Shows a lesson's customized training actions in rows, using the same holder and layout as the
 * plan detail action rows, filled from CustomizedTrainingActionBean. Each row shows the action
 * name, its totalTime formatted with train_second, a thumbnail, and a rest time after every action
 * except the last. The course and lesson ids can be stored through setters.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingActionBean;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicSingleActionListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanActionAdapter extends RecyclerView.Adapter<TrainCharacteristicSingleActionListItemViewHolder> {

    private Long                          courseId;
    private Long                          lessonId;
    private Context                                                mContext;
    private List<CustomizedTrainingActionBean>                     actionList = new ArrayList<>();

    public TrainPlanActionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Ignores a null or empty list and keeps the current rows. Otherwise it keeps the given list
     * itself and redraws all rows.
     */
    public void setActionList(List<CustomizedTrainingActionBean> list) {
        if (list != null && !list.isEmpty()) {
            actionList = list;
            notifyDataSetChanged();
        }
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    @NonNull
    @Override
    public TrainCharacteristicSingleActionListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_characteristic_action_list_item, parent, false);
        return new TrainCharacteristicSingleActionListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainCharacteristicSingleActionListItemViewHolder holder, final int position) {
        holder.actionName.setText(actionList.get(position).actName);
        holder.actionTime
                .setText(mContext.getString(R.string.train_second, actionList.get(position).totalTime));
        BitmapCache.display(actionList.get(position).thumbnailsUrl, holder.actionPoster,
                R.drawable.default_item);

        // The last row hides its rest fields; with 4 actions, only position 3 does. Both branches
        // set visibility because holders are recycled.
        if (position == actionList.size() - 1) {
            holder.actionRestTime.setVisibility(View.GONE);
            holder.actionRestTitle.setVisibility(View.GONE);
        } else {
            holder.actionRestTime.setVisibility(View.VISIBLE);
            holder.actionRestTitle.setVisibility(View.VISIBLE);
        }

        // The rest time comes from actionEndTime, formatted with the same train_second string as
        // the action time.
        holder.actionRestTime
                .setText(mContext.getString(R.string.train_second, actionList.get(position).actionEndTime));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return actionList.size();
    }
}
