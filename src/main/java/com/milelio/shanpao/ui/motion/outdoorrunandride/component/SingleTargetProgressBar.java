/*
 * A composite view that shows one sport goal as a title line above a SubSingleTargetProgressBar.
 * setSingleTarget stores the goal, passes its value to the bar as the total and writes the title.
 * setCurrentData then moves the bar and appends a completed mark to the title once the value
 * reaches the goal.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.setting.bean.SingleTarget;

public class SingleTargetProgressBar extends LinearLayout {

    private SingleTarget singleTarget;

    private TextView mTaskTitleView;
    private SubSingleTargetProgressBar subSingleTargetProgressBar;

    public SingleTargetProgressBar(Context context) {
        this(context, null);
    }

    public SingleTargetProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTargetProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this layout itself, so the child views below must exist in that layout
        // under these ids.
        View.inflate(getContext(), R.layout.layout_singletarget_progress, this);
        mTaskTitleView = (TextView) findViewById(R.id.tv_task_title);
        subSingleTargetProgressBar = (SubSingleTargetProgressBar) findViewById(R.id.task_progress_bar);
    }

    public void setSingleTarget(SingleTarget target) {
        singleTarget = target;
        initData();
    }

    private void initData() {
        // With a null target the bar keeps its previous total, and the title is set to null text.
        if (singleTarget != null) {
            subSingleTargetProgressBar.setTotalValue(singleTarget.value);
        }
        mTaskTitleView.setText(getTargetStr());
    }

    public void setCurrentData(long currentData) {
        subSingleTargetProgressBar.setCurrentValue(currentData);
        // The title is rewritten only when the goal is reached. If it is later called with a lower
        // value, the completed suffix stays until setSingleTarget runs again.
        if (singleTarget != null && currentData >= singleTarget.value) {
            mTaskTitleView.setText(getTargetStr() + "   已完成");
        }
    }

    private String getTargetStr() {
        // Returns null when no target is set. Otherwise it returns "目标 : " followed by the goal
        // rendered for its category.
        String result = null;
        if (singleTarget == null) {
            return result;
        }
        result = "目标 : ";
        switch (singleTarget.category) {
            case 1:
                // Category 1 is a duration. The cast binds before the division, so a value of
                // 5400000 passes 5400 to toTimerHM, labelled as hours:minutes.
                result += SportUtils.toTimerHM((int) singleTarget.value/1000, false) + "(小时:分钟)";
                break;
            case 2:
                // Category 2 appends the raw value with the kcal unit.
                result += singleTarget.value + "大卡";
                break;
            default:
                // 距离
                result += SportUtils.toKM(singleTarget.value) + "公里";
                break;
        }
        return result;
    }
}
