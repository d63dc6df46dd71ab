/*
 * Feeds a list of HomeListItem rows, where each item's type field picks how its row is built and
 * filled. History rows and plan-making rows get their own holder classes. Every other type shares
 * one anonymous holder: createView builds a view for the type, and fillData binds the item to it.
 * That holder keeps the view it built in a field, so fillData only touches the field for the same
 * type. Rows for today's task and for the plan overview show response data already stored on the
 * item, and otherwise load by uplan_id.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.bean.HomeListItem;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanHistoryHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanMakeHolder;
import com.milelio.shanpao.ui.training.runplan.widget.OnloadRequestCallback;
import com.milelio.shanpao.ui.training.runplan.widget.RunPlanMakeView;
import com.milelio.shanpao.ui.training.runplan.widget.RunPlanOverviewView;
import com.milelio.shanpao.ui.training.runplan.widget.RunPlanTaskDetailView;

public class RunPlanTaskPageAdapter extends RecyclerAdapter<HomeListItem> {

    /**
     * These values are compared with HomeListItem.type, so an item must be created with one of
     * these constants to get a matching row.
     */
    public static final int VIEW_TYPE_PLAN_MAKE_ITEM = 1;
    /**
     * 查看计划
     */
    public static final int VIEW_TYPE_PLAN_DETAIL_TODAY = 2;
    /**
     * 计划总览
     */
    public static final int VIEW_TYPE_PLAN_OVERVIEW = 3;
    /**
     * 训练设置
     */
    public static final int VIEW_TYPE_PLAN_SETTING = 4;
    /**
     * A 10dp full-width gap painted with the content background colour.
     */
    public static final int VIEW_TYPE_SPACE_10DP = 5;
    /**
     * A 0.5dp full-width line painted with the divider colour.
     */
    public static final int VIEW_TYPE_DIVIDER = 6;
    public static final int VIEW_TYPE_PLAN_HISTORY = 7;
    public static final int VIEW_TYPE_ASSCESS_ITEM = 8;

    /**
     * Reads the type straight from the item, so the item at a position alone decides its holder,
     * and that item must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * Called once per view type. History and plan-making types get dedicated holders, and every
     * remaining type falls through to the anonymous holder.
     */
    @Override
    protected CustomHolder<HomeListItem> onCreateHolder(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PLAN_HISTORY:
                return new RunPlanHistoryHolder();
            case VIEW_TYPE_PLAN_MAKE_ITEM:
                return new RunPlanMakeHolder();
            default:
                // Only the field for the type passed to createView is set; the others stay null
                // for the life of this holder.
                return new CustomHolder<HomeListItem>() {
                    private RunPlanTaskDetailView mTaskDetailView;
                    private RunPlanOverviewView mRunPlanOverviewView;
                    private RunPlanMakeView mMakeView;
                    private TextView mTitleTextView;
                    private View mSettingLayout;

                    @Override
                    public View createView(ViewGroup parent, int viewType) {
                        View mContentView = null;
                        switch (viewType) {
                            case VIEW_TYPE_PLAN_DETAIL_TODAY:
                                mTaskDetailView = new RunPlanTaskDetailView(parent.getContext());
                                mTaskDetailView.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                mContentView = mTaskDetailView;
                                break;
                            case VIEW_TYPE_PLAN_OVERVIEW:
                                mRunPlanOverviewView = new RunPlanOverviewView(parent.getContext());
                                mContentView = mRunPlanOverviewView;
                                break;
                            case VIEW_TYPE_PLAN_SETTING:
                                // Inflated with attachToRoot false so the list attaches the row
                                // itself, and the whole inflated layout is kept as the click
                                // target.
                                mContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_setting, parent, false);
                                mTitleTextView = (TextView) mContentView.findViewById(R.id.tv_title);
                                mSettingLayout = mContentView;
                                break;
                            case VIEW_TYPE_SPACE_10DP:
                                mContentView = new View(parent.getContext());
                                mContentView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
                                // Height is dp2px(10), so the gap stays 10dp at any screen
                                // density.
                                mContentView.setLayoutParams(new AbsListView.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        DisplayUtils.dp2px(10)));
                                break;

                            case VIEW_TYPE_DIVIDER:
                                mContentView = new View(parent.getContext());
                                mContentView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_divider));
                                mContentView.setLayoutParams(new AbsListView.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        DisplayUtils.dp2px(0.5f)));
                                break;
                            default:
                                break;
                        }
                        return mContentView;
                    }

                    @Override
                    public void fillData(final HomeListItem t, int position) {
                        // Switches on the item's own type through getItemViewType, the same value
                        // that chose the view in createView.
                        switch (RunPlanTaskPageAdapter.this.getItemViewType(position)) {
                            case VIEW_TYPE_PLAN_DETAIL_TODAY:
                                // If the item carries today's task response, the view is filled
                                // from it, with the current-week list used for progress. Otherwise
                                // a real plan id makes the view load by id. An id of 0 or -1
                                // counts as no plan, and then no method is called on the view.
                                if (t.getmTodayTaskInfoResponse() != null) {
                                    mTaskDetailView.setDetailData(t.getmTodayTaskInfoResponse(), false);
                                    mTaskDetailView.setRunplanProgress(t.getmCurrentWeekTaskListResponse());
                                } else if (!(t.uplan_id == 0 || t.uplan_id == -1)) {
                                    mTaskDetailView.showPlanDetailView(t.uplan_id, null, null);
                                }
                                break;
                            case VIEW_TYPE_PLAN_OVERVIEW:
                                // Stored current-week data is shown directly. Without it, a real
                                // plan id triggers getOverviewDetail; the callback shows the
                                // view's root on success, hides it on failure and does nothing
                                // while loading.
                                if (t.getmCurrentWeekTaskListResponse() != null) {
                                    mRunPlanOverviewView.setCurrentWeekData(t.getmCurrentWeekTaskListResponse());
                                } else if (!(t.uplan_id == 0 || t.uplan_id == -1)) {
                                    mRunPlanOverviewView.getOverviewDetail(t.uplan_id, new OnloadRequestCallback() {
                                        @Override
                                        public void onLoading() {

                                        }

                                        @Override
                                        public void onFailure(int statusCode, String responseString) {
                                            mRunPlanOverviewView.setRootVisible(false);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            mRunPlanOverviewView.setRootVisible(true);
                                        }
                                    });
                                }
                                break;
                            case VIEW_TYPE_PLAN_SETTING:
                                // The listener is set again on every bind, so a reused row
                                // forwards clicks to the item now at this position; that item's
                                // onClick holds the behaviour.
                                mTitleTextView.setText(t.tv_name);
                                mSettingLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        t.onClick(v);
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                };
        }
    }
}
