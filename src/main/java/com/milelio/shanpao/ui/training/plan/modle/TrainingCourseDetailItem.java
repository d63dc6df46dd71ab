/*
 * Builds and refills the expandable list of action rows shown under an opened unit. getView must
 * be called first, because it inflates the container and stores the context that setData uses to
 * create rows. setData grows childs to the action count and hides surplus rows instead of removing
 * them. It then rebinds every visible row through the holder stored in each view's tag.
 */
package com.milelio.shanpao.ui.training.plan.modle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.action.modle.TrainActionBean;
import com.milelio.shanpao.ui.training.plan.holder.TrainingCourseDetailItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseDetailItem implements SPSerializable {
    /**
     * Row views created so far, in display order. The list only grows, so its size is the largest
     * action count shown yet.
     */
    public List<View> childs = new ArrayList<View>();
    public List<TrainActionBean> act_list;
    public LinearLayout scView;
    private Context context;

    public View getView(Context context) {
        this.context = context;
        // Inflated without a parent because the front view holder moves this view between row
        // containers.
        View v = LayoutInflater.from(context).inflate(R.layout.training_detail_unit_open, null);
        scView = (LinearLayout) v.findViewById(R.id.layout);
        return v;
    }

    public void setData(List<TrainActionBean> act_list) {
        // With 5 rows and 3 actions, rows 4 and 3 are hidden, and the loop below makes rows 0 to 2
        // visible again.
        if (act_list.size() < childs.size()) {
            for (int i = childs.size() - 1; i >= act_list.size(); i--) {
                childs.get(i).setVisibility(View.GONE);
            }
        } else if (act_list.size() > childs.size()) {
            // With 2 rows and 5 actions, 3 new holders are created and appended to scView.
            int add = act_list.size() - childs.size();
            for (int i = 0; i < add; i++) {
                TrainingCourseDetailItemViewHolder holder = new TrainingCourseDetailItemViewHolder();
                View view = holder.initView(context);
                childs.add(view);
                scView.addView(view);
            }
        }
        for (int i = 0; i < act_list.size(); i++) {
            childs.get(i).setVisibility(View.VISIBLE);
            // Relies on initView storing the holder as the view's tag.
            TrainingCourseDetailItemViewHolder holder = (TrainingCourseDetailItemViewHolder) childs.get(i).getTag();
            // Size is set before setData so each row can hide the rest block on the last action.
            holder.setSize(act_list.size());
            holder.setData(act_list.get(i), i);
        }
    }


}
