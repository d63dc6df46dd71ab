/*
 * Shows a paged list of the user's past run plans using the shared list-activity base class.
 * launchActivity configures a ToCommonXList with the title, a first-page request, the request,
 * response and adapter types and the empty-list text, then starts it and logs an analytics event.
 * setRequest builds the request from the page the base class tracks. initList adds long-click
 * handling that is passed on to the adapter.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.common.baseframe.ToCommonXList;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanHistoryPlansListAdapter;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHistoryPlansResponse;

/**
 * @Description 历史计划
 */

public class RunPlanHistoryPlansListActivity extends CommonXListActivity {

    public static void launchActivity(Context context) {
        ToCommonXList tl = new ToCommonXList(context, RunPlanHistoryPlansListActivity.class);
        tl.setTitle(R.string.runplan_history_title);
        // Seeds the request with page 0; setRequest below rebuilds it from the base class's page
        // field.
        tl.setRequest(RunPlanRequest.getHistoryPlans(0));
        tl.setRequest_type(SpRequest.class);
        tl.setResponse_type(RunPlanHistoryPlansResponse.class);
        tl.setAdapter_type(RunPlanHistoryPlansListAdapter.class);
        tl.setNothing_str(R.string.runplan_no_history);
        tl.run();
        Analy.onEvent("runplan_history_plan");
    }

    @Override
    protected void setRequest() {
        request = RunPlanRequest.getHistoryPlans(page);
    }

    @Override
    protected void initList() {
        super.initList();
        listview.setSelector(R.color.skin_content_background);
        if (adapter instanceof RunPlanHistoryPlansListAdapter) {
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header views take the first positions, so they are subtracted to get the
                    // adapter index; for example, with one header a press at position 3 maps to
                    // item 2. A header, an empty adapter or an index past the end returns false,
                    // so the long press is not consumed.
                    position = position - listview.getHeaderViewsCount();
                    if (RunPlanHistoryPlansListActivity.this.adapter.getCount() != 0 && position >= 0 && position < adapter.getCount()) {
                        return ((RunPlanHistoryPlansListAdapter) adapter).onItemLongClick(parent, view, position, id);
                    }
                    return false;
                }
            });
        }
    }

}
