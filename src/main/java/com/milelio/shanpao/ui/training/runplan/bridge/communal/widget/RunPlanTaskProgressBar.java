/*
 * A LinearLayout that inflates a sub-task title, a segmented progress bar and a task title, and
 * shows how far a run-plan task has progressed. The caller first passes task data through
 * setRunPlanTaskBean, which fills in the titles and the segment targets. The caller then calls
 * setCurrentData repeatedly with elapsed time and distance. For normal plans, the value picked by
 * task_type moves the bar, selects the current sub-task and advances a local status from 0 to 1 or
 * 2, and refreshUiByStatus then rewrites the title. Free-custom tasks instead mirror the current
 * values already held in the bean.
 */
package com.milelio.shanpao.ui.training.runplan.bridge.communal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.bean.RunPlanTaskBean;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePerformer;
import com.milelio.shanpao.ui.training.runplan.widget.SubVarietyProgressBar;

/**
 * 进度条组件
 * 任务进度条，子任务可视化
 */
public class RunPlanTaskProgressBar extends LinearLayout {

    /**
     * Read from an XML attribute at construction; when true, setCurrentData asks the voice
     * performer to play for the task's utask_id.
     */
    private boolean isNeedVocie; //是否需要语音
    public static final int STYLE_GREY = 1;
    public static final int STYLE_WHITE = 2;
    /**
     * Expected to be STYLE_GREY or STYLE_WHITE; any other value matches no case in setStyle, so
     * the layout's default colors stay.
     */
    private int mStyle; //样式

    private TextView mSonTaskTitleTv; //子任务标题
    private SubVarietyProgressBar mTaskProgressBar; //任务进度条
    private TextView mTaskTitleTv; //任务目标

    private RunPlanTaskBean mRunPlanTaskBean; //数据

    /**
     * Index of the first sub-task whose target has not been reached yet, or -1 once every target
     * is passed.
     */
    private int mCurrentSonTaskIndex; //当前子任务Index

    /**
     * Local progress: 0 running, 1 all sub-tasks passed but not completed, 2 completed; initData
     * resets it to 0.
     */
    private int mTaskStatus;

    public RunPlanTaskProgressBar(Context context) {
        this(context, null);
    }

    public RunPlanTaskProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunPlanTaskProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because initView applies mStyle.
        initFromAttributes(context, attrs);
        initView();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RunPlanTaskProgressBar);
        try {
            // Reads the styleable by position: index 1 holds the voice flag and index 0 the style;
            // the defaults are no voice and the grey style.
            isNeedVocie = typedArray.getBoolean(1, false); //是否需要语音
            mStyle = typedArray.getInt(0, STYLE_GREY); //样式
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }
    }

    private void initView() {
        // Inflating with this as the root attaches the children directly, so the findViewById
        // lookups below depend on the layout's ids.
        inflate(getContext(), R.layout.layout_runplan_task_progress, this);
        mSonTaskTitleTv = (TextView) findViewById(R.id.tv_task_title);
        mTaskProgressBar = (SubVarietyProgressBar) findViewById(R.id.task_progress_bar);
        mTaskTitleTv = (TextView) findViewById(R.id.task_title);

        // setStyle uses the views found above, so it can only run after inflation.
        setStyle(mStyle);
    }

    public void setRunPlanTaskBean(RunPlanTaskBean runPlanTaskBean) {
        mRunPlanTaskBean = runPlanTaskBean;

        initData();
    }

    private void initData() {
        // With no bean, only the placeholder text is set; the status and the bar keep their old
        // values.
        if (mRunPlanTaskBean == null) {
            mSonTaskTitleTv.setText("暂无跑步计划数据");
            return;
        }
        //初始化进度状态
        mTaskStatus = 0;

        // The initial title always names the first sub-task, with every "@!@" marker removed from
        // the name.
        if (mRunPlanTaskBean.son_tasks != null && !mRunPlanTaskBean.son_tasks.isEmpty()) {
            String mSonTaskName = mRunPlanTaskBean.son_tasks.get(0).son_task_name;
            mSonTaskTitleTv.setText(SportUtils.format(R.string.runplan_runing_now, mSonTaskName.replaceAll("@!@", "")));
            // A normal plan with exactly one sub-task hides the title; INVISIBLE keeps its space,
            // and the finished labels make it visible again.
            if (!mRunPlanTaskBean.isFreeCustom && mRunPlanTaskBean.son_tasks.size() == 1) {
                mSonTaskTitleTv.setVisibility(INVISIBLE);
            }
        }

        if (mRunPlanTaskBean.isFreeCustom) {
            // This path reads son_tasks.get(0) without the emptiness check above, so a free-custom
            // bean needs at least one sub-task.
            mTaskProgressBar.setVarietyValue(new long[]{mRunPlanTaskBean.son_tasks.get(0).son_target_value});
            mTaskTitleTv.setText(getResources().getString(R.string.runplan_free_custom_title));
        } else {
            // Gives one segment per sub-task, each set from target_value; for example, targets
            // 600, 1200 and 1800 give three segments.
            mTaskProgressBar.setVarietyValue(getSonTaskValue(mRunPlanTaskBean));
            mTaskTitleTv.setText(mRunPlanTaskBean.task_title);
        }
    }

    /**
     * Used only for free-custom tasks: the bean already carries the current sub-task, its real
     * value and its status, so this method copies them rather than computing progress.
     */
    private void switchSonTaskProgress() {
        mSonTaskTitleTv.setText(SportUtils.format(R.string.runplan_runing_now, mRunPlanTaskBean.curSonTaskBean.son_task_name.replaceAll("@!@", "")));
        mTaskProgressBar.setCurrentValue(mRunPlanTaskBean.currentTaskRealValue);
        mTaskProgressBar.setVarietyValue(new long[]{mRunPlanTaskBean.curSonTaskBean.son_target_value});
        //改变已完成状态
        if (mRunPlanTaskBean.sonTaskStatus == 3) {
            // A sonTaskStatus of 3 replaces the sub-task name just set with the completed label
            // and unhides the title.
            mSonTaskTitleTv.setText("任务已完成");
            if (mSonTaskTitleTv.getVisibility() == INVISIBLE)
                mSonTaskTitleTv.setVisibility(VISIBLE);
        }
    }

    /**
     * @param time     时长
     * @param distance 距离
     */
    public void setCurrentData(long time, long distance) {
        // Updates are ignored until data has been set.
        if (mRunPlanTaskBean == null) return;

        if (mRunPlanTaskBean.isFreeCustom) {
            switchSonTaskProgress();
        } else {
            // Once the bar is full, the method returns here, so the status, the title and the
            // voice all stop updating.
            if (FloatUtils.isEquals(mTaskProgressBar.getWholeRatio(), 1)) return;

            // A task_type of 0 measures by time and 1 by distance; any other type leaves 0, so the
            // bar stays at its start.
            long mUseValue = 0;
            switch (mRunPlanTaskBean.task_type) {
                case 0:
                    mUseValue = time;
                    break;
                case 1:
                    mUseValue = distance;
                    break;
            }
            mTaskProgressBar.setCurrentValue(mUseValue);
            if (!mRunPlanTaskBean.isFreeCustom) {

                //任务已结束，不再更新
                if (mTaskStatus != 0 || mRunPlanTaskBean.mTaskStatus != 0) {
                    // A nonzero local or bean status freezes progress; on this path the title is
                    // not refreshed and no voice plays.
                    return;
                }

                // With targets 600, 1200 and 1800, a value of 1300 gives index 2, and a value of
                // 1800 gives -1 because the comparison is strict.
                mCurrentSonTaskIndex = getCurrentIndexByValue(mUseValue);

                switch (mRunPlanTaskBean.singleTaskType) {
                    case 0: //非单任务类型
                        // Completion needs min_distance, min_duration and every sub-task reached;
                        // otherwise the status stays 0 here.
                        if (distance >= mRunPlanTaskBean.min_distance && time >= mRunPlanTaskBean.min_duration && mCurrentSonTaskIndex == -1) {
                            mTaskStatus = 2;
                        }
                        break;
                    default:
                        // Because the early return above blocks any later change, a status of 1
                        // set on one call is never upgraded to 2 afterwards.
                        if (time >= mRunPlanTaskBean.total_duration && mCurrentSonTaskIndex == -1) {//任务时长完成且子任务完成
                            mTaskStatus = 2;
                        } else if (mTaskStatus == 0 && mCurrentSonTaskIndex == -1) {//子任务完成
                            mTaskStatus = 1;
                        }
                        break;
                }

                // Covers the case where every sub-task is passed but the minimums are not met, and
                // marks the task as not completed.
                if (mTaskStatus == 0 && mCurrentSonTaskIndex == -1) {
                    mTaskStatus = 1;
                }
            }
            // Passes the bean's status; while that status is 0, refreshUiByStatus falls back to
            // the local mTaskStatus.
            refreshUiByStatus(mRunPlanTaskBean.mTaskStatus);
        }

        // Free-custom tasks reach this on every call; normal plans reach it only when no early
        // return happened.
        if (isNeedVocie) {
            RunPlanVoicePerformer.get().playVoiceIfNeed(mRunPlanTaskBean.utask_id);
        }
    }

    /**
     * Status 0 with a different local status recurses once using the local value. A local status
     * of 0 implies the index is not -1, because the check above sets 1 whenever it is, so the get
     * below has a valid index.
     */
    private void refreshUiByStatus(int status) {
        switch (status) {
            case 0: //任务进行中
                if (mTaskStatus != status) {
                    refreshUiByStatus(mTaskStatus);
                    return;
                }

                String mSonTaskName = mRunPlanTaskBean.son_tasks.get(mCurrentSonTaskIndex).son_task_name;
                mSonTaskTitleTv.setText(SportUtils.format(R.string.runplan_runing_now, mSonTaskName.replaceAll("@!@", "")));
                break;
            case 1: //任务未完成
                mSonTaskTitleTv.setText("任务未完成");
                if (mSonTaskTitleTv.getVisibility() == INVISIBLE)
                    mSonTaskTitleTv.setVisibility(VISIBLE);
                break;
            case 2: //任务完成
                mSonTaskTitleTv.setText("任务已完成");
                if (mSonTaskTitleTv.getVisibility() == INVISIBLE)
                    mSonTaskTitleTv.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Overrides the attribute value at runtime.
     */
    public void setNeedVocie(boolean needVocie) {
        isNeedVocie = needVocie;
    }

    private long[] getSonTaskValue(RunPlanTaskBean bean) {
        // A null bean or list gives null; an empty list gives an empty array.
        if (bean == null || bean.son_tasks == null) {
            return null;
        }

        long[] res = new long[bean.son_tasks.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = bean.son_tasks.get(i).target_value;
        }
        return res;
    }

    //获取子任务的index
    private int getCurrentIndexByValue(long value) {
        // Compares the same running value against each target in order and returns the first one
        // not reached; an empty list gives -1.
        for (int i = 0; i < mRunPlanTaskBean.son_tasks.size(); i++) {
            if (value < mRunPlanTaskBean.son_tasks.get(i).target_value) {
                return i;
            }
        }
        return -1;
    }

    public void setStyle(int style) {
        // An unknown style matches no case and changes nothing; each case ends with invalidate so
        // the bar redraws.
        switch (style) {
            case STYLE_GREY:
                mSonTaskTitleTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
                mTaskTitleTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
                // Opaque light-grey track with a black cursor.
                mTaskProgressBar.setBgColor(0xFFECECEC).setCursorColor(Color.BLACK).invalidate();
                break;
            case STYLE_WHITE:
                mSonTaskTitleTv.setTextColor(DisplayUtils.getColor(R.color.white));
                mTaskTitleTv.setTextColor(DisplayUtils.getColor(R.color.white));
                // White track at 0x33 alpha (about 20% opacity) with an opaque white cursor.
                mTaskProgressBar.setBgColor(0x33FFFFFF).setCursorColor(0xFFFFFFFF).invalidate();
                break;
        }
    }

}
