/*
 * Shows the exercise-plan row. bind sizes the row and sets the server's title; when data is
 * present it also loads the rounded cover and fills in the plan name and schedule. The last bound
 * content is kept in mData, so a click on the row opens either the plan's detail page or the
 * run-plan home.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportExercisePlanModel;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;

public class SportExercisePlanViewHolder extends SportAbstractViewHolder<SportExercisePlanModel> {

    /**
     * 显示sport培训计划
     */
    private TextView mTvSubTitle;
    /**
     * 显示执行计划
     */
    private TextView mTvSchedule;

    private ImageView ivCover;

    private SportContentinfo.Content mData;

    public SportExercisePlanViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_sport_exercise_plan;
    }

    @Override
    protected void initView() {
        ivCover = findViewById(R.id.iv_cover);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mTvSchedule = findViewById(R.id.tv_schedule);
        mItemView.setOnClickListener(this);
    }

    @Override
    public void bind(SportExercisePlanModel info) {
        showItemView(info);
        setTitle(info);
        // This is worked out before the data check, so the schedule line is hidden both when there
        // is no data and when the schedule string is empty.
        mTvSchedule.setVisibility(info.data == null || TextUtils.isEmpty(info.data.schedule) ? View.GONE : View.VISIBLE);
        if (info.data != null) {
            BitmapCache.display(info.data.img_url,ivCover, R.drawable.default_item, mDefaultRadius);
            // 设置对应的字符串
            mTvSubTitle.setText(info.data.content_name);
            mTvSchedule.setText(info.data.schedule);
            mData = info.data;
        }
    }

    @Override
    public void onClick(View v) {
        // An empty schedule opens the plan info page for mData.id; a non-empty schedule opens the
        // run-plan home instead.
        if (TextUtils.isEmpty(mData.schedule)) {
            RunPlanFunctionBridge.toRunPlanPlanInfoActivity(v.getContext(), mData.id,true);
        }else {
            RunPlanFunctionBridge.toRunPlanHomeFragment(v.getContext());
        }
    }

    @Override
    protected void showItemView(SportExercisePlanModel info) {
        int height = 0;
        // Only a non-zero id counts as data, so a plan object whose id is 0 still collapses the
        // row to height 0.
        boolean hasData = info != null && info.data != null && 0 != info.data.id;
        if (info != null && info.data != null && hasData) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        adjustHeight(height);
    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_exercise_plan;
    }

    @Override
    protected int getMoreRes() {
        return R.string.item_title_more_empty;
    }
}
