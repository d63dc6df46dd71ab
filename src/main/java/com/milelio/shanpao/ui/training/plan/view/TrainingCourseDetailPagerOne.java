/*
 * Builds one scrollable page that lists the actions of a single TrainAttentionBean under an
 * inflated header, whose description TextView is exposed as tv_item_desc but not set here.
 * getScrollableView hands the list to the scroll helper. Tapping a data row routes to the action
 * detail screen with the hosting activity's course_id, the bean's trainId and the tapped action's
 * id.
 */
package com.milelio.shanpao.ui.training.plan.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;
import com.milelio.shanpao.ui.training.plan.adapter.TrainingCourseDetailPagerActonAdapter;
import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

public class TrainingCourseDetailPagerOne implements ScrollableHelper.ScrollableContainer,AdapterView.OnItemClickListener {
    public ListView list;
    public TrainAttentionBean mType;
    public TrainingCourseDetailPagerActonAdapter adapter;
    public TrainingCourseDetailPagerActivity mContext;
    public TextView tv_item_desc;

    public TrainingCourseDetailPagerOne(TrainingCourseDetailPagerActivity activity, TrainAttentionBean type) {
        mContext = activity;
        this.mType = type;

        list = new ListView(activity);
        list.setDivider(null);
        list.setSelector(R.drawable.selector_empty);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.training_detail_action_title, null);
        tv_item_desc = (TextView) headerView.findViewById(R.id.tv_item_desc);
        list.addHeaderView(headerView);
        list.setOnItemClickListener(this);

        adapter = new TrainingCourseDetailPagerActonAdapter();
        adapter.init(activity);

        list.setAdapter(adapter);
        // The adapter is filled once from actList at construction, so the type bean must not be
        // null.
        adapter.addAll(this.mType.actList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public View getScrollableView() {
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the header gives a negative index and is ignored; with one header, position 3
        // opens actList entry 2.
        if(position - list.getHeaderViewsCount() >= 0) {
            TrainRouter.toActionDetailActivity(mContext,mContext.course_id,mType.trainId,mType.actList.get(position - list.getHeaderViewsCount()).id);
        }
    }
}
