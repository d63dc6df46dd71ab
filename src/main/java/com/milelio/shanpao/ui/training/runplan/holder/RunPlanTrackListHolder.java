/*
 * Binds one track row: it shows the title and the time formatted to date and minutes. On tap,
 * after a visitor login check, it opens a screen chosen by the track's type.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.util.time.DateUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class RunPlanTrackListHolder extends RecyclerAdapter.CustomHolder {

    private View mRootView;

    private TextView title;

    private TextView time;

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_runplan_home_track_list_item, viewGroup, false);
        title = (TextView) mRootView.findViewById(R.id.title);
        time = (TextView) mRootView.findViewById(R.id.time);
        return mRootView;
    }
    /**
     * Pattern passed to DateUtils.format for trackTime: year-month-day, then 24-hour hours and
     * minutes.
     */
    private static final String YMDHM= "yyyy-MM-dd HH:mm";
    @Override
    public void fillData(Object item, int i) {

        if (item == null) {
            return;
        }
        // The cast expects this holder to be fed only tracks; any other type throws
        // ClassCastException.
        final RunPlanHomeResponse.Track track = (RunPlanHomeResponse.Track) item;
        title.setText(track.trackTitle);
        time.setText(DateUtils.format(YMDHM,track.trackTime));

        // A new listener is set on every bind and captures this track, so a recycled row always
        // opens the track it now shows.
        mRootView.setOnClickListener((v)->{
            if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) {
                return;
            }
            // type 0 and other types both open the task info page, with the id in a different slot
            if (track.type == 0) {
                RunPlanFunctionBridge.toRunPlanTaskInfoActivity(CommonUtils.getActivity(v.getContext()), track.id, 0L);
            } else if (track.type == 1) {
                // Type 1 alone leaves the task info page and opens the plain training detail
                // screen through the router.
                TrainRouter.toNormalDetailActivity(CommonUtils.getActivity(v.getContext()), track.id);
            } else {
                RunPlanFunctionBridge.toRunPlanTaskInfoActivity(CommonUtils.getActivity(v.getContext()),0L,track.id);
            }
        });
    }
}
