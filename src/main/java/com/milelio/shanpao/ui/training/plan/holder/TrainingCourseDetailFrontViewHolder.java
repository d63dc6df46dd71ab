/*
 * Binds one training unit row with its number, title, total time and calories, and toggles an
 * action list under it when the header is tapped. The static showPosition holds the one expanded
 * position, or -1 for none. The single detail view held statically by
 * TrainingCourseDetailFrontActivity is moved into whichever row's layout_ext matches that
 * position. setData restores or clears the expansion when rows are rebound, and onClick toggles it
 * and posts a TrainingEvent of type 1 through EventBus.
 */
package com.milelio.shanpao.ui.training.plan.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.widget.TrainingEvent;

import de.greenrobot.event.EventBus;

public class TrainingCourseDetailFrontViewHolder extends CommonViewHolder<TrainAttentionBean> implements View.OnClickListener {


    private LinearLayout layout_head;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_cal;
    private FrameLayout layout_ext;
    private TrainAttentionBean currentData;
    private int currentPosition;


    /**
     * Shared by every holder, so rebinding any recycled row can tell whether it is the open one.
     */
    public static int showPosition = -1;


    @Override
    protected int getContentView() {
        return R.layout.training_detail_unit_all;
    }

    @Override
    protected void INIT(View view) {
        layout_head = (LinearLayout) view.findViewById(R.id.layout_head);
        layout_ext = (FrameLayout) view.findViewById(R.id.layout_ext);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        layout_head.setOnClickListener(this);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_cal = (TextView) view.findViewById(R.id.tv_cal);
    }

    @Override
    public void setData(TrainAttentionBean t, int position) {
        currentPosition = position;
        currentData = t;
        // Position is zero-based, so the first unit is shown as number 1.
        tv_title.setText(SportUtils.format(R.string.training_unit_title, (position + 1), t.trainName));
        tv_time.setText(SportUtils.toTimerZh(t.totalTime));
        tv_cal.setText(SportUtils.toCal(t.countDrain));
        // A recycled row that still hosts the shared view but now shows another position drops it.
        // An empty row at showPosition takes the view back, for example when the open row scrolls
        // off screen and on again.
        if (showPosition != currentPosition && (layout_ext.getChildCount() > 0)) {
            layout_ext.removeAllViews();
        } else if (showPosition == currentPosition && layout_ext.getChildCount() == 0) {
            if (null != TrainingCourseDetailFrontActivity.showView) {
                // A View can have only one parent and addView throws if it already has one, so the
                // shared view is detached from the row that held it before it is added here.
                if (TrainingCourseDetailFrontActivity.showView.getParent() != null) {
                    ((ViewGroup) TrainingCourseDetailFrontActivity.showView.getParent()).removeAllViews();
                }
                layout_ext.addView(TrainingCourseDetailFrontActivity.showView);
                // Refills the shared action list with this unit's actions, since it may last have
                // shown another unit's.
                TrainingCourseDetailFrontActivity.detailItem.setData(currentData.actList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A filled layout_ext means this row is the open one, so the tap collapses it. The event
        // then carries only the position.
        if (layout_ext.getChildCount() > 0) {
            layout_ext.removeAllViews();
            showPosition = -1;
            EventBus.getDefault().post(new TrainingEvent().setType(1).setPosition(currentPosition));

        } else {
            // Opening. The event carries the unit bean as well as the position, and it is posted
            // whether or not the shared view exists.
            showPosition = currentPosition;
            if (null != TrainingCourseDetailFrontActivity.showView) {
                if (TrainingCourseDetailFrontActivity.showView.getParent() != null) {
                    ((FrameLayout) TrainingCourseDetailFrontActivity.showView.getParent()).removeAllViews();
                }
                layout_ext.addView(TrainingCourseDetailFrontActivity.showView);
                TrainingCourseDetailFrontActivity.detailItem.setData(currentData.actList);
                EventBus.getDefault().post(new TrainingEvent().setType(1).setAttentionBean(currentData).setPosition(currentPosition));
            } else {
                EventBus.getDefault().post(new TrainingEvent().setType(1).setAttentionBean(currentData).setPosition(currentPosition));
            }
        }
    }
}
