/*
 * Binds one home-screen row that shows a vertical list of run-plan tracks plus an "all tracks"
 * link. createView must run first: it inflates the row, caches its views and installs one list
 * adapter that fillData later refills. fillData reads the item's data as a list of tracks and
 * shows or hides the link by list size. The link runs a visitor login check before it opens the
 * full track list screen.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanTrackListActivity;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanHomeSecondFloorCommListAdapter;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import java.util.List;

public class RunPlanTrackHolder extends RecyclerAdapter.CustomHolder<Item> {

    private View mRootView;

    private RecyclerView recyclerView;

    private RunPlanHomeSecondFloorCommListAdapter adapter;

    private View ll_more;
    private TextView allTrack;
    private ImageView arrow;

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_runplan_home_track_item, viewGroup, false);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        ll_more = mRootView.findViewById(R.id.ll_more);
        allTrack = (TextView)mRootView.findViewById(R.id.all_track);
        arrow = (ImageView) mRootView.findViewById(R.id.arrow);
        recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext()));
        // The adapter is created once per holder and reused, so each bind only replaces its
        // contents.
        adapter = new RunPlanHomeSecondFloorCommListAdapter();
        recyclerView.setAdapter(adapter);
        return mRootView;
    }

    @Override
    public void fillData(Item item, int i) {
        if (item == null || item.getData() == null) {
            return;
        }
        // Unchecked cast: the item data must be a list of tracks, or this throws
        // ClassCastException.
        final List<RunPlanHomeResponse.Track> trackList = (List<RunPlanHomeResponse.Track>)item.getData();
        // The "all tracks" entry is only shown once there are at least 3 tracks
        if (trackList == null || trackList.size() < 3) {
            allTrack.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            ll_more.setClickable(false);
        } else {
            allTrack.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            ll_more.setClickable(true);
        }
        adapter.replaceAll((List<RunPlanHomeResponse.Track>) item.getData());
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the visitor check returns true a dialog has been shown, and the list screen
                // is not opened.
                if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) {
                    return;
                }
                RunPlanTrackListActivity.launchActivity(CommonUtils.getActivity(v.getContext()));
            }
        });
        // Needed after setOnClickListener, which marks the view clickable again; with 2 tracks
        // this turns the link back to not clickable.
        ll_more.setClickable(trackList != null && trackList.size() >= 3);
    }
}
