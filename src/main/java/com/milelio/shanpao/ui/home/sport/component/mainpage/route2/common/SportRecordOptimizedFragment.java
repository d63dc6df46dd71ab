/*
 * Shows a sport record's original distance and time next to an optimized version, each with a
 * route image, and lets the user pick one of them. The host activity must be a
 * ChooseSportRecordActivity. It supplies the record wrapper and any optimized result. Picking a
 * card writes the optimized values, or zeros, back into the activity's record and updates the
 * activity's action state. onResume reloads the data when the activity now holds a different
 * record.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.BaseFragment;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

/**
 * Description: 显示原始与优化过后的运动记录，以供选择进行对比
 */
public class SportRecordOptimizedFragment extends BaseFragment {

    /**
     * View
     */
    private TextView mOriginalMileage, mOriginalTime, mOptimizedMileage, mOptimizedTime;
    private RectImageView mOriginalPath, mOptimizedPath;
    private ImageView mOriginalSelect, mOptimizedSelect;
    private View mOriginalRecord, mOptimizedRecord;

    /**
     * Selected status.
     */
    private boolean mOriginalSelected, mOptimizedSelected;

    /**
     * These fields are cached in initData so that onClick can write them back into the record.
     */
    private int mOptimizedDistance;
    private int mOptimizedTotalTime;
    private String mOptimizedImagePath;

    private SportRecord mSportRecord;
    /**
     * The cast to ChooseSportRecordActivity throws ClassCastException under any other host
     * activity.
     */
    ChooseSportRecordActivity mActivity;

    @Override
    protected int getLayoutID() {
        return R.layout.sport_record_optimized;
    }

    @Override
    protected void initView(View view) {
        mOriginalMileage = view.findViewById(R.id.tv_original_mileage);
        mOriginalTime = view.findViewById(R.id.tv_original_time);
        mOriginalPath = view.findViewById(R.id.iv_original_bg);
        mOriginalSelect = view.findViewById(R.id.iv_original_select);
        mOptimizedMileage = view.findViewById(R.id.tv_optimized_mileage);
        mOptimizedTime = view.findViewById(R.id.tv_optimized_time);
        mOptimizedPath = view.findViewById(R.id.iv_optimized_bg);
        mOptimizedSelect = view.findViewById(R.id.iv_optimized_select);
        mOriginalRecord = view.findViewById(R.id.rl_original_record);
        mOptimizedRecord = view.findViewById(R.id.rl_optimized_record);
    }

    @Override
    protected void bindEvent() {
        mOriginalRecord.setOnClickListener(this);
        mOptimizedRecord.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mActivity = (ChooseSportRecordActivity) getActivity();
        // If the wrapper or the record is missing, the views stay unfilled and mSportRecord keeps
        // its old value.
        if (mActivity == null || mActivity.getRecordWrapper() == null) {
            return;
        }
        mSportRecord = mActivity.getRecordWrapper().record;
        if (mSportRecord == null) {
            return;
        }
        // 展示原始运动记录
        String originalMileage = SportUtils.toKMUnits(mSportRecord.getValid_distance());
        String originalTime = SportUtils.toTimer(mSportRecord.getTime_use());
        mOriginalMileage.setText(originalMileage);
        mOriginalTime.setText(originalTime);

        // 显示优化
        String originalImagePath;
        String optimizedImagePath;
        // The activity's optimized result wins over the optimized values already stored on the
        // record.
        ChooseSportRecordActivity.OptimizedResult optimizedResult =
                mActivity.getOptimizedResult();
        if (optimizedResult != null) {
            // The cast to int drops any fractional distance.
            mOptimizedDistance = (int) optimizedResult.distance;
            // Time is scaled by the distance ratio, and the Double makes the math floating point.
            // For example, 1800 s over 5000 m, optimized to 4500 m, gives 1800*4500/5000 = 1620 s.
            mOptimizedTotalTime = (int) (mSportRecord.getTime_use()
                    *new Double(optimizedResult.distance) / mSportRecord.getValid_distance());
            originalImagePath = optimizedResult.originalPath;
            optimizedImagePath = optimizedResult.optimizedPath;
        } else {
            // Without a result from the activity, the record's stored optimized distance and map
            // URL are used, and the original image comes from its motion id.
            mOptimizedDistance = mSportRecord.getOptimizedRecordDistance();
            mOptimizedTotalTime = (int) (mSportRecord.getTime_use()*
                    new Double(mOptimizedDistance)/mSportRecord.getValid_distance());
            originalImagePath = Urls.getSportRecordImageUrl(mSportRecord.getMotion_id());
            optimizedImagePath = mSportRecord.getOptimizedRecordMapUrl();
        }
        // The path is kept for onClick when the activity has no optimized result.
        mOptimizedImagePath = optimizedImagePath;
        mOptimizedMileage.setText(SportUtils.toKMUnits(mOptimizedDistance));
        mOptimizedTime.setText(SportUtils.toTimer(mOptimizedTotalTime));
        SLog.d("OptimizedRecord", "Original url : " + originalImagePath);
        SLog.d("OptimizedRecord", "Optimized url : " + optimizedImagePath);
        showRecordPicture(originalImagePath, mOriginalPath);
        showRecordPicture(optimizedImagePath, mOptimizedPath);
    }

    /**
     * Glide loads the image into a box of up to 400 dp, fitted inside, and shows a placeholder
     * until it loads.
     */
    private void showRecordPicture(String path, ImageView view) {
        Glide.with(getActivity())
                .load(path)
                .placeholder(R.drawable.default_item)
                .override(DisplayUtils.dp2px(400), DisplayUtils.dp2px(400))
                .fitCenter()
                .into(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity = (ChooseSportRecordActivity) getActivity();
        if (mActivity == null || mActivity.getRecordWrapper() == null) {
            return;
        }
        if (mActivity.getRecordWrapper().record == null) {
            return;
        }
        // A reload happens only when the activity's record is not equal to the one shown, which
        // avoids reloading on every resume.
        if (!mActivity.getRecordWrapper().record.equals(mSportRecord)) {
            initData();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a card toggles it and clears the other, so at most one is selected. Tapping the
        // selected card again leaves none selected.
        switch (view.getId()) {
            case R.id.rl_original_record:
                mOriginalSelected = !mOriginalSelected;
                mOptimizedSelected = false;
                // true means nothing is chosen now, because the other card was just cleared.
                mActivity.setNotChooseRecord(!mOriginalSelected);
                mOriginalSelect.setImageResource(mOriginalSelected
                        ? R.drawable.choosed : R.drawable.choosed_2);
                mOptimizedSelect.setImageResource(R.drawable.choosed_2);
                break;
            case R.id.rl_optimized_record:
                mOptimizedSelected = !mOptimizedSelected;
                mOriginalSelected = false;
                mActivity.setNotChooseRecord(!mOptimizedSelected);
                mOriginalSelect.setImageResource(R.drawable.choosed_2);
                mOptimizedSelect.setImageResource(mOptimizedSelected
                        ? R.drawable.choosed : R.drawable.choosed_2);
                break;
            default:
                break;
        }
        // Only choosing the optimized card stores its values. Choosing the original, or nothing,
        // resets the record's optimized distance, time and map URL.
        if (mOptimizedSelected) {
            mActivity.getRecordWrapper().record.setOptimizedRecordDistance(mOptimizedDistance);
            mActivity.getRecordWrapper().record.setOptimizedRecordTime(mOptimizedTotalTime);
            // The activity's current result path comes first; the cached path is the fallback.
            String optimizedPath = mActivity.getOptimizedResult() == null
                    ? mOptimizedImagePath : mActivity.getOptimizedResult().optimizedPath;
            mActivity.getRecordWrapper().record.setOptimizedRecordMapUrl(optimizedPath);
        } else {
            mActivity.getRecordWrapper().record.setOptimizedRecordDistance(0);
            mActivity.getRecordWrapper().record.setOptimizedRecordTime(0);
            mActivity.getRecordWrapper().record.setOptimizedRecordMapUrl(null);
        }
        // The action text is highlighted whenever either card is selected.
        int color = mOriginalSelected || mOptimizedSelected ? R.color.skin_high_light : R.color.gray_text;
        mActivity.setActionTextColor(color);
    }
}
