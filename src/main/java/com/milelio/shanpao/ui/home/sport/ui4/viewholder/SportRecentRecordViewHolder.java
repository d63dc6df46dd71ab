/*
 * Renders a home-screen card listing recent workouts: bind sizes and titles the card and then,
 * only when the record list differs from the one last drawn, inflates one row per record into the
 * mLlRecord container. A saved copy of the list, compared by size and by motion_id at each index,
 * lets repeated binds with the same records skip rebuilding the rows. Each row formats distance,
 * date, clock range, duration, speed and calories, and a tap on it opens a result screen chosen by
 * the record type. A tap routed to onClick opens the record history, filtered by the sport type of
 * the model last drawn.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportRecentRecordModel;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Desc: 最近运动记录
 */
public class SportRecentRecordViewHolder extends SportAbstractViewHolder<SportRecentRecordModel> {
    private ViewGroup mParent;

    private ViewGroup.LayoutParams mItemParams;

    /**
     * Copy of the list last drawn; shouldRefreshData both compares against it and replaces it
     * whenever it reports a change.
     */
    private List<RecentRecordInfo.RecordInfo> mSavedInfoList;
    /**
     * Set only when rows are rebuilt; onClick reads its sport type.
     */
    private SportRecentRecordModel mInfo;
    private LinearLayout mLlRecord;

    private Typeface mBoldTypeface;

    public SportRecentRecordViewHolder(ViewGroup viewParent) {
        super(viewParent);
        mParent = viewParent;
        mSavedInfoList = new ArrayList<>();
        // Loaded once per holder and reused for the distance and unit text of every row.
        mBoldTypeface = Typeface.createFromAsset(mParent.getContext().getAssets(), "fonts/BebasNeueBold.ttf");
        // Shared by every row added to mLlRecord: full width, height taken from the row's content.
        mItemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getMoreRes() {
        return R.string.item_title_recent_more;
    }

    @Override
    public void bind(SportRecentRecordModel info) {
        // Sizing and title run before the validity check, so a null or empty model still collapses
        // the card (showItemView sets height 0) before the early return.
        showItemView(info);
        setTitle(info);

        //1. detect valid of data
        //2. detect shouldRefresh of data
        if (info == null || info.data == null || info.data.data_list == null || info.data.data_list.isEmpty()) {
            return;
        }

        // Example: saved ids [5,7] and new ids [5,7] give no rebuild and the old rows stay; new
        // ids [5,8] or [5,7,9] rebuild every row.
        if (!shouldRefreshData(info)) return;

        //3. refresh it
        mInfo = info;
        // Old rows are removed first so the container holds exactly one row per record in
        // dataList.
        mLlRecord.removeAllViews();

        List<RecentRecordInfo.RecordInfo> dataList = info.data.data_list;
        for (int i = 0; i < dataList.size(); i++) {
            View inflate = createInnerItem(i, dataList.get(i));
            mLlRecord.addView(inflate, mItemParams);
        }
    }

    /**
     * Returns true and replaces the snapshot when the sizes differ or any motion_id at the same
     * index differs, otherwise false. Only motion_id is compared, so a record that keeps its id
     * but changes other fields does not trigger a rebuild.
     */
    private boolean shouldRefreshData(SportRecentRecordModel info) {
        List<RecentRecordInfo.RecordInfo> data_list = info.data.data_list;

        if (data_list.size() != mSavedInfoList.size()) {
            mSavedInfoList.clear();
            mSavedInfoList.addAll(data_list);
            return true;
        }

        for (int i = 0; i < mSavedInfoList.size(); i++) {//comparator of different data
            if (mSavedInfoList.get(i).motion_id != data_list.get(i).motion_id) {
                mSavedInfoList.clear();
                mSavedInfoList.addAll(data_list);
                return true;
            }
        }

        return false;
    }

    private View createInnerItem(int position, RecentRecordInfo.RecordInfo info) {
        // attachToRoot is false: mParent only supplies layout context, and bind attaches the row
        // to mLlRecord with mItemParams.
        View inflate = LayoutInflater.from(mParent.getContext()).inflate(R.layout.item_sport_recent_item, mParent, false);

        View vDiffLine = inflate.findViewById(R.id.v_line);
        // Divider hidden on the first row so lines appear only between rows.
        vDiffLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        ImageView ivRunType = (ImageView) inflate.findViewById(R.id.iv_run_type);
        TextView tvMiles = (TextView) inflate.findViewById(R.id.tv_miles);

        TextView tvUnit = (TextView) inflate.findViewById(R.id.tv_unit);

        TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
        TextView tvTimeRange = (TextView) inflate.findViewById(R.id.tv_time_range);

        TextView tvConsume = (TextView) inflate.findViewById(R.id.tv_consume);

        TextView tvSpeed = (TextView) inflate.findViewById(R.id.tv_speed);
        TextView tvKal = (TextView) inflate.findViewById(R.id.tv_kal);

        ivRunType.setImageResource(getResFromType(info.type));

        tvMiles.setTypeface(mBoldTypeface);
        tvUnit.setTypeface(mBoldTypeface);

        tvMiles.setText(SportUtils.toKM(info.data_num));
        // start_time is in seconds and Date takes milliseconds, so it is multiplied by 1000L; e.g.
        // 1,600,000,000 becomes 1,600,000,000,000.
        tvDate.setText(DateUtil.getSimpleDateFormat("yyyy.MM.dd").format(new Date(info.start_time * 1000L)));

        tvConsume.setText(SportUtils.toTimer((int) info.time_use));
        tvSpeed.setText(SportUtils.toSpeed(info.average_speed));

        tvKal.setText(String.format(AppUtils.getContext().getString(R.string.item_unit_kal), info.use_calorie));
        tvTimeRange.setText(getDateDescription(info.start_time, info.finish_time));

        // The lambda captures this row's record, so each row opens its own result. Type 3 opens
        // the indoor result with the id as a string, and every other type opens the run result.
        inflate.setOnClickListener(v -> {
            SLog.i("createInnerItem: data type\t" + info.type);
            if (info.type == 3) {
                GoTo.toIndoorResultLocal(v.getContext(), String.valueOf(info.motion_id));
            } else {
                GoTo.toRunResultNewActivity(v.getContext(), info.motion_id, convertToSportType(info.type));
            }
        });
        return inflate;
    }

    /**
     * Both times are seconds since the epoch; each is formatted with the hh_mm template and joined
     * as "start-end".
     */
    private String getDateDescription(long s_time, long e_time) {
        return DateUtil.getSimpleDateFormat(R.string.date_format_template_hh_mm)
                .format(new Date(s_time * 1000))
                + "-"
                + DateUtil.getSimpleDateFormat(R.string.date_format_template_hh_mm).format(
                new Date(e_time * 1000)
        );
    }

    /**
     * Types 1 and 2 map to themselves and any other value passes through unchanged, so the
     * returned value equals type for every input.
     */
    private int convertToSportType(int type) {
        int sportType = type;
        if (type == 1) {
            sportType = 1;
        } else if (type == 2) {
            sportType = 2;
        }
        return sportType;
    }

    /**
     * Types 1, 2 and 3 pick an icon; any other type returns 0.
     */
    private int getResFromType(int type) {
        int res = 0;
        if (type == 1) {
            res = R.drawable.ic_sport_type_normal;
        } else if (type == 2) {
            res = R.drawable.ic_sport_type_drive;
        } else if (type == 3) {
            res = R.drawable.ic_sport_indoor_run;
        }
        return res;
    }

    @Override
    protected void showItemView(SportRecentRecordModel info) {
        // Height 0 hides the card when there are no records; otherwise the card wraps its content.
        int height = (info == null || info.data == null || info.data.data_list == null || info.data.data_list.size() == 0) ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        adjustHeight(height);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_sport_recent;
    }

    @Override
    protected void initView() {
        mLlRecord = (LinearLayout) findViewById(R.id.ll_record);
    }

    @Override
    public void onClick(View v) {
        // Maps the model's sport type to the history filter: 2 stays 2, 4 becomes 1, any other
        // value becomes 0.
        int type = 0;
        if (mInfo.getSportType() == 2) {
            type = 2;
        } else if (mInfo.getSportType() == 4) {
            type = 1;
        }
        SportRecordActivity.launch(v.getContext(), type, null);
    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_recent_record;
    }
}
