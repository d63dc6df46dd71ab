/*
 * Holds the altitude, maximum heart rate and average heart rate text views of an inflated header
 * layout and fills them from a MotionSecondBean. The layout is inflated without a parent and never
 * added to this RelativeLayout. Callers therefore place the view returned by getView themselves,
 * and refresh simply repeats fillData.
 */
package com.milelio.shanpao.ui.motion.motionresult.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionSecondBean;

/**
 * 更多简短-头部View
 */
public class MoreBriefHolder extends RelativeLayout {

    private Context activity;
    private View view;

    //海拔
    private CustomFontTextView tvAltitude;
    //最大心率
    private CustomFontTextView tvMaxHr;
    //平均心率
    private CustomFontTextView tvAvgHr;

    MoreBriefHolder(Context context) {
        this(context, null);
    }

    public MoreBriefHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = context;
        view = View.inflate(context, R.layout.layout_sport_track_more_brief_holder, null);
        ViewUtils.measureView(view);
        initView();
    }

    public void initView(){

        // Searches the inflated view, so view must already be set, as the constructor does before
        // calling this.
        tvAltitude = (CustomFontTextView) view.findViewById(R.id.tv_altitude);
        tvMaxHr = (CustomFontTextView) view.findViewById(R.id.tv_max_hr);
        tvAvgHr = (CustomFontTextView) view.findViewById(R.id.tv_avg_hr);
    }

    public void fillData(MotionSecondBean bean) {
        // A null bean changes nothing. Altitude is cut to a whole number with no placeholder, so
        // 35.7 shows as 35 and 0 shows as 0.
        if (bean == null) {
            return;
        }
        //海拔
        tvAltitude.setText((int) bean.altitude + "");
        //最大心率
        if (bean.maxHr > 0) {
            // The maximum is truncated the same way; a heart rate of zero or less shows "--"
            // instead of a number.
            tvMaxHr.setText((int) bean.maxHr + "");
        } else {
            tvMaxHr.setText("--");
        }
        if (bean.avgHr > 0) {
            tvAvgHr.setText(SportUtils.decimalFormat1(bean.avgHr));
        } else {
            tvAvgHr.setText("--");
        }
    }

    public View getView() {
        return view;
    }

    public void refresh(MotionSecondBean bean) {
        fillData(bean);
    }

}
