/*
 * Backs a list of zone items with three row kinds, chosen by the item's type: 2 for courses, 3 for
 * posts, and anything else for plain entries. getView and onItemClick split on type the same way,
 * one to build the row holder and the other to open the matching detail screen.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.training.home.bean.TrainIndependenceZoneItemBean;
import com.milelio.shanpao.ui.training.home.holder.TrainIndependenceListCourseViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainIndependenceListDynamicViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainIndependenceZoneViewHolder;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

public class TrainIndependenceZoneListAdapter extends CommonXListAdapter<TrainIndependenceZoneItemBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new holder and row view on every call: initView creates the row and setData
        // fills it for this position.
        CommonViewHolder holder;
        View rowView;
        int type = getItem(position).type;
        switch (type) {
        case 2: // 课程
            holder = new TrainIndependenceListCourseViewHolder();
            break;
        case 3: // 动态
            holder = new TrainIndependenceListDynamicViewHolder();
            break;
        default:
            holder = new TrainIndependenceZoneViewHolder();
            break;
        }
        rowView = holder.initView(context);
        holder.setData(getItem(position), position);
        return rowView;
    }

    /**
     * Opens the item by the same types as its row: a course, a post, or else a training.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrainIndependenceZoneItemBean item = getItem(position);
        // item.id is a string parsed as a decimal long, so a non-numeric or null id throws before
        // any navigation happens.
        long itemId = Long.parseLong(item.id);
        switch (item.type) {
        case 2:
            TrainRouter.toCourseDetailFrontActivity(context, itemId);
            break;
        case 3:
            Comu.toPostDetailActivity(context, itemId);
            break;
        default:
            TrainRouter.toNormalDetailActivity(context, itemId);
            break;
        }
    }
}
