/*
 * A feed card for one post that may carry pictures and a sport record. refreshView lets the base
 * class fill the common post fields, then shows a picture slider and the record summary. INIT
 * binds the views and sets a click handler on the sport area that opens the run result screen only
 * for a record with status 1; otherwise it shows a toast. setSport chooses between a map thumbnail
 * and a default image and builds a summary of distance, time and average speed, or shows tv_none
 * when the status is not 1.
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
 * 团队动态运动记录单次
 */

public class HomeViewHolderSport extends HomeViewHolderPostCommon implements View.OnClickListener {


    private SliderShowViewPager mPager;
    private ScrollingPagerIndicator mPagerIndicator;


    private TextView tv_none;
    private TextView tv_title;//距离，速度，时间
    private RelativeLayout layout_sport;
    private ImageView iv_sport;

    private View mSportRecordLayout;


    protected void refreshView() {
        super.refreshView();

        // A null or empty picture list hides both the pager and its indicator.
        if (homeType.card.data.getPic() == null || homeType.card.data.getPic().size() == 0) {
            mPager.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.GONE);
        } else {
            mPager.setVisibility(View.VISIBLE);
            mPagerIndicator.setVisibility(View.VISIBLE);
            setNine(homeType.card.data.getPic());
        }

        // Null motion data or motion id 0 hides the record but leaves tv_none unchanged.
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

    protected int getContentView() {
        return R.layout.dynamic_item_sport;
    }

    protected void INIT(View rootView) {

        // Runs the base setup before binding this card's own views.
        super.INIT(rootView);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        mPager = (SliderShowViewPager) rootView.findViewById(R.id.slider_pager);
        mPagerIndicator = (ScrollingPagerIndicator) rootView.findViewById(R.id.pager_indicator);
        layout_sport = (RelativeLayout) rootView.findViewById(R.id.layout_sport);

        tv_none = (TextView) rootView.findViewById(R.id.tv_none);
        iv_sport = (ImageView) rootView.findViewById(R.id.iv_sport);

        mSportRecordLayout = rootView.findViewById(R.id.dynamic_sport_detail);
        layout_sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComuPostMotionBean motion = homeType.card.data.getMotion_data();
                if (motion == null || motion.getStatus() != 1) {
                    //序列号不存在显示提示不让点击
                    ToastUtils.show(R.string.comu_sport_record_no_exist);
                    return;
                }
                // The third argument is true when show_map is not 1 (for example 0 gives true).
                // The fifth is true only when hide_dotted_line is 1.
                GoTo.toRunResultActivity(mContext, motion.getMotion_id(), motion.getShow_map() != 1, false, motion.getHide_dotted_line() == 1);

            }
        });


        // Sets the starting state: record shown, tv_none hidden. refreshView and setSport change
        // this per post.
        mSportRecordLayout.setVisibility(View.VISIBLE);
        tv_none.setVisibility(View.GONE);
    }

    private void setSport() {
        ComuPostMotionBean motion = homeType.card.data.getMotion_data();
        if (motion.getStatus() == 1) {
            mSportRecordLayout.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);

            mView.setClickable(true);//可以点击
            if (motion.getShow_map() == 1) {
                DisplayUtil.displaySport(motion.getMotion_id(), iv_sport);
            } else {
                iv_sport.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_img_default_diagram));
            }
            // The title is cleared, then set to the distance, time and average pace pieces joined
            // in that order.
            tv_title.setText("");
            tv_title.setText(SportUtils.format(R.string.comu_sport_total_mileage, SportUtils.toKM2(motion.getRun_mileage())) +
                    FormatUtils.format(R.string.comu_sport_use_time, SportUtils.toTimerZhSimple(motion.getTime_use())) +
                    FormatUtils.format(R.string.comu_sport_average_speed, SportUtils.toPeiSu(motion.getAverage_speed())));
        } else {
            //序列号不存在
            mView.setClickable(false);
            mSportRecordLayout.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        }

        // The background depends on isOriginalPost and is applied whatever the record's status.
        if (homeType.card.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }


    private void setNine(List<ComuPostPicBean> pics) {
        List<String> list = new ArrayList<>();
        // If an element throws, the exception is logged and the URLs collected so far are kept.
        // For example, a failure on the third picture leaves two in the list.
        try {
            for (ComuPostPicBean picBean : pics) {
                list.add(picBean.getSrc());
            }
        } catch (Exception e) {
            SLog.e("", e.getMessage(), e);
        }

        // A new adapter is built on every refresh from the URL list and the card.
        ComuSliderImagePagerAdapter mAdapter = new ComuSliderImagePagerAdapter(list, 1, homeType.card);
        mPager.setAdapter(mAdapter);

        // With only one picture the indicator is hidden again, even though refreshView made it
        // visible. With two or more it is attached to the pager.
        if (list.size() > 1) {
            mPagerIndicator.attachToPager(mPager);
        } else {
            mPagerIndicator.setVisibility(View.GONE);
        }
    }


}
