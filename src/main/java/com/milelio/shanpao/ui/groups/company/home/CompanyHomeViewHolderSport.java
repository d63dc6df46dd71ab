/*
 * Shows a sport-post card on the company home feed, building on the shared post holder's
 * refreshView and INIT. After the parent refresh, it fills a picture pager from the card's
 * pictures and shows the sport record only when motion data exists with a non-zero id. Clicking
 * the sport area reads the card's motion data at that moment and opens the run result for records
 * with status 1. Otherwise it shows a toast.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.SliderShowViewPager;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuPostMotionBean;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.post.ComuSliderImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * 公司团主页 运动动态
 */
public class CompanyHomeViewHolderSport extends CompanyViewHolderPostCommon implements View.OnClickListener {

    private SliderShowViewPager mPager;
    private ScrollingPagerIndicator mPagerIndicator;
    private TextView tv_title;
    private RelativeLayout layout_sport;
    private View mSportRecordLayout;
    private TextView tv_none;
    private ImageView iv_sport;

    @Override
    protected void refreshView() {
        super.refreshView();
        // The pager and indicator show only when the card has at least one picture; setNine may
        // hide the indicator again.
        if (homeType.card.data.getPic() != null && homeType.card.data.getPic().size() != 0) {
            mPager.setVisibility(View.VISIBLE);
            mPagerIndicator.setVisibility(View.VISIBLE);
            setNine(homeType.card.data.getPic());
        } else {
            mPager.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.GONE);
        }
        // Null motion data or a motion_id of 0 means there is no record, so the record layout
        // is hidden.
        if (homeType.card.data.getMotion_data() != null) {
            if (homeType.card.data.getMotion_data().getMotion_id() == 0) {
                mSportRecordLayout.setVisibility(View.GONE);
            } else {
                setSport();
            }
        } else {
            mSportRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dynamic_item_sport;
    }

    @Override
    protected void INIT(View v) {
        super.INIT(v);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        mPager = (SliderShowViewPager) v.findViewById(R.id.slider_pager);
        mPagerIndicator = (ScrollingPagerIndicator) v.findViewById(R.id.pager_indicator);
        layout_sport = (RelativeLayout) v.findViewById(R.id.layout_sport);
        tv_none = (TextView) v.findViewById(R.id.tv_none);
        iv_sport = (ImageView) v.findViewById(R.id.iv_sport);
        mSportRecordLayout = v.findViewById(R.id.dynamic_sport_detail);
        // Data is read at click time, so the handler always acts on the card currently bound.
        layout_sport.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComuPostMotionBean data = homeType.card.data.getMotion_data();
                if (data == null || data.getStatus() != 1) {
                    ToastUtils.show(R.string.comu_sport_record_no_exist);
                    return;
                }
                // The map flag is inverted from show_map, and the dotted-line flag is true only
                // when hide_dotted_line is 1.
                GoTo.toRunResultActivity(mContext, data.getMotion_id(), data.getShow_map() != 1, false, data.getHide_dotted_line() == 1);
            }
        });
        // These are the defaults until refreshView adjusts them for each card.
        mSportRecordLayout.setVisibility(View.VISIBLE);
        tv_none.setVisibility(View.GONE);
    }

    /**
     * Requires non-null motion data. Status 1 shows the record and makes the card clickable; any
     * other status shows the none text and disables clicks.
     */
    private void setSport() {
        ComuPostMotionBean data = homeType.card.data.getMotion_data();
        if (data.getStatus() == 1) {
            mSportRecordLayout.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
            mView.setClickable(true);
            // The map image is loaded by motion id only when show_map is 1; otherwise a default
            // diagram is shown.
            if (data.getShow_map() == 1) {
                DisplayUtil.displaySport(data.getMotion_id(), iv_sport);
            } else {
                iv_sport.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_img_default_diagram));
            }
            tv_title.setText("");
            // The title joins three formatted parts in order: total mileage, time used and average
            // speed.
            tv_title.setText(SportUtils.format(R.string.comu_sport_total_mileage, SportUtils.toKM2(data.getRun_mileage()))
                    + FormatUtils.format(R.string.comu_sport_use_time, SportUtils.toTimerZhSimple(data.getTime_use()))
                    + FormatUtils.format(R.string.comu_sport_average_speed, SportUtils.toPeiSu(data.getAverage_speed())));
        } else {
            mView.setClickable(false);
            mSportRecordLayout.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        }
        // The background colour depends only on isOriginalPost, whatever the record's status.
        if (homeType.card.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }

    private void setNine(List<ComuPostPicBean> list) {
        List<String> imgList = new ArrayList<String>();
        // An exception while collecting sources is logged, and the adapter still gets the sources
        // gathered up to that point.
        try {
            for (ComuPostPicBean bean : list) {
                imgList.add(bean.getSrc());
            }
        } catch (Exception e) {
            SLog.e("", e.getMessage(), e);
        }
        ComuSliderImagePagerAdapter mAdapter = new ComuSliderImagePagerAdapter(imgList, 1, homeType.card);
        mPager.setAdapter(mAdapter);
        // An indicator is attached only for two or more images; with a single image it is hidden,
        // even though refreshView just showed it.
        if (imgList.size() > 1) {
            mPagerIndicator.attachToPager(mPager);
        } else {
            mPagerIndicator.setVisibility(View.GONE);
        }
    }

}
