/*
 * Shows past run plans in a list and handles clicks on them: tapping a finished plan opens its
 * completion screen, and a long press offers to delete the plan. When the user confirms, a
 * stop-plan request is posted. If the response has plan_status 1, the matching plan is removed
 * from the adapter's list and the view is refreshed. If that removal empties the list, a
 * RunPlanDeletePlanEvent is posted on the default EventBus. A failed request shows the response
 * text as a toast, and an error code is passed to Codes.Show.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.training.runplan.RunPlanBus.RunPlanDeletePlanEvent;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanCompleteActivity;
import com.milelio.shanpao.ui.training.runplan.bean.HistoryPlanBean;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanHistoryPlanItemViewHolder;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanStopPlanResponse;

import de.greenrobot.event.EventBus;

public class RunPlanHistoryPlansListAdapter extends CommonXListAdapter<HistoryPlanBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RunPlanHistoryPlanItemViewHolder holder;
        if (convertView == null) {
            holder = new RunPlanHistoryPlanItemViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            // Casts the tag to the holder, so this relies on initView having stored the holder as
            // the view's tag when the row was created.
            holder = (RunPlanHistoryPlanItemViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position), position);
        // The last row hides its divider. Every other row shows its divider explicitly, because a
        // recycled row may still carry the hidden state from an earlier last position.
        if(position == getCount()-1){
            holder.hideDivider();
        }else{
            holder.showDivider();
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap does something only when finish_status is 1; taps on unfinished plans are ignored.
        if (getItem(position).finish_status == 1) {
            RunPlanCompleteActivity.launchActivity(context, getItem(position).uplan_id);
        }
    }

    /**
     * Returning true consumes the long press, so the normal item click does not also fire.
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new CenterDialog(context, true)
                .setMessage("是否删除该计划")
                .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                    @Override
                    public boolean onButtonClick(CenterDialog centerDialog, int clickType) {
                        // Only clickType 2 sends the delete request. The position was captured
                        // when the dialog opened, so the item read here is whatever sits at that
                        // position when the button is pressed.
                        if (clickType == 2) {
                            postDeteleRequest(getItem(position).uplan_id);
                        }
                        return true;
                    }
                })
                .show();
        return true;
    }

    /**
     * The response is matched to the list by uplan_id, not by position, so the correct row is
     * found even if rows have shifted during the request.
     */
    private void postDeteleRequest(final long uplan_id) {
        Request.post(context, RunPlanRequest.getStopPlan(uplan_id, 1), new ResCallBack<RunPlanStopPlanResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(RunPlanStopPlanResponse runPlanStopPlanResponse, String responseString) {
                // Any status other than 1 leaves the list as it is and shows nothing to the user.
                if (runPlanStopPlanResponse.plan_status == 1) {
                    // Removes only the first row with this id. If no row matches, nothing is
                    // removed, but the list is still refreshed.
                    for (int i = 0; i < getList().size(); i++) {
                        if (getList().get(i).uplan_id == uplan_id) {
                            getList().remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                    if(getCount() == 0){
                        //最后一个删除了  发送通知刷新
                        EventBus.getDefault().post(new RunPlanDeletePlanEvent());
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }
}
