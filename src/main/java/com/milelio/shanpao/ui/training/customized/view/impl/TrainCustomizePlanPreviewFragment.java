/*
 * Shows a plan preview built from a CustomizedTrainingPreviewDetailResponse passed in the
 * arguments under PLAN_DATA: poster, name, week and day counts, daily time and a detail list.
 * onCreateView inflates the layout and reads the argument. It then runs initView, initData and
 * bindListener in that order, because initData writes into views that initView finds and
 * bindListener needs mNext. The Next button asks the host TrainCustomizeTrainingPlanActivity to
 * upload settings with the argument 1.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.ShapeImageView;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.customized.adapter.TrainCustomizePlanBeforeAdapter;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingPreviewDetailResponse;

public class TrainCustomizePlanPreviewFragment extends BaseFragment {

    public static final String PLAN_DATA = "plan_data";
    /**
     * Starts as an empty response so it is non-null when no arguments are set; when an arguments
     * Bundle is present, it is replaced by whatever is stored there under PLAN_DATA.
     */
    private CustomizedTrainingPreviewDetailResponse mDataBean = new CustomizedTrainingPreviewDetailResponse();

    private ShapeImageView mPoster;
    private TextView mPlanName;
    private TextView mPerDayTime;
    private TextView mWeeks;
    private TextView mDays;
    private TextView mNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.train_customize_detail_before_layout, container, false);
        if (getArguments() != null) {
            // Read before initView so the adapter and the text fields all see the same response.
            mDataBean = (CustomizedTrainingPreviewDetailResponse) getArguments().getSerializable(PLAN_DATA);
        }
        initView(mContentView);
        initData();
        bindListener();
        return mContentView;
    }

    @Override
    protected void initView() {

    }

    private void initView(View contentView) {
        mPoster = (ShapeImageView) contentView.findViewById(R.id.plan_poster);
        mPlanName = (TextView) contentView.findViewById(R.id.plan_name);
        mWeeks = (TextView) contentView.findViewById(R.id.weeks);
        mDays = (TextView) contentView.findViewById(R.id.days);
        mPerDayTime = (TextView) contentView.findViewById(R.id.per_day_time);
        RecyclerView recyclerView = contentView.findViewById(R.id.train_plan_detail_wrapper);
        // The adapter receives the whole response object through setData rather than a list, and
        // the argument 1 is passed as it stands.
        TrainCustomizePlanBeforeAdapter beforeAdapter = new TrainCustomizePlanBeforeAdapter(getContext(), 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(beforeAdapter);
        beforeAdapter.setData(mDataBean);
        mNext = contentView.findViewById(R.id.next);
    }

    @Override
    protected void initData() {
        // Loads the poster from descImgPath, passing default_item2_1 and 5 dp converted to pixels
        // as the remaining arguments.
        BitmapCache.display(mDataBean.descImgPath, mPoster, R.drawable.default_item2_1, DimensionUtils.getPixelFromDp(5));
        mPlanName.setText(mDataBean.planName);
        // Weeks and trainNum fill the format strings; for example, weeks 4 puts 4 into the
        // placeholder of train_customized_weeks.
        mWeeks.setText(getString(R.string.train_customized_weeks, mDataBean.weeks));
        mDays.setText(getString(R.string.train_customized_days, mDataBean.trainNum));
        // dayTime is turned into display text by SportUtils.toTimerZh before it is set.
        String time = SportUtils.toTimerZh(mDataBean.dayTime);
        mPerDayTime.setText(time);
    }

    @Override
    protected void bindListener() {
        // This passes uploadSettings(1), while the week fragment's Next passes 0; a detached
        // fragment does nothing.
        mNext.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((TrainCustomizeTrainingPlanActivity) getActivity()).uploadSettings(1);
            }
        });
    }
}
