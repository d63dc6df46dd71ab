/*
 * Shows a run record shared inside a post. For a motion whose status is 1, it shows an image
 * chosen by show_map and a title that joins mileage, time used and average speed. For any other
 * status it swaps in the "none" label and makes the card unclickable. The motion bound by setData
 * is kept in a field, and onClick uses it to open the run result screen for that motion id.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuPostMotionBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostSportViewHolder extends CommonViewHolder<ComuRealStuffPostBean> implements View.OnClickListener {

    private RelativeLayout layout_sport;
    private TextView tv_none;
    private ImageView iv_sport;
    private TextView tv_title;

    /**
     * Set by setData; onClick does nothing while it is null.
     */
    private ComuPostMotionBean motion;

    @Override
    protected int getContentView() {
        return R.layout.comu_post_sport;
    }

    @Override
    protected void INIT(View view)
    {
        layout_sport = (RelativeLayout) view.findViewById(R.id.layout_sport);
        tv_none = (TextView) view.findViewById(R.id.tv_none);
        // The card starts in the valid-record state; setData then sets both views for each bound
        // motion.
        layout_sport.setVisibility(View.VISIBLE);
        tv_none.setVisibility(View.GONE);

        iv_sport = (ImageView) view.findViewById(R.id.iv_sport);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        view.setOnClickListener(this);
    }

    @Override
    public void setData(ComuRealStuffPostBean comuRealStuffPostBean, int position) {
        motion = comuRealStuffPostBean.data.getMotion_data();
        if(motion.getStatus() == 1){
            mView.setClickable(true);
            layout_sport.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
            // show_map 1 loads the image for the motion id, and any other value shows a fixed
            // default diagram.
            if(motion.getShow_map()==1){
                DisplayUtil.displaySport(motion.getMotion_id(), iv_sport);
            }else{
                iv_sport.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_img_default_diagram));
            }

            tv_title.setText("");
            // The title is three formatted strings joined in order: mileage in km, time used, and
            // speed converted by SportUtils.toPeiSu.
            tv_title.setText(SportUtils.format(R.string.comu_sport_total_mileage, SportUtils.toKM2(motion.getRun_mileage()))
                    + FormatUtils.format(R.string.comu_sport_use_time, SportUtils.toTimerZhSimple(motion.getTime_use()))
                    + FormatUtils.format(R.string.comu_sport_average_speed, SportUtils.toPeiSu(motion.getAverage_speed())));


        }else{
            //无效运动状态
            mView.setClickable(false);
            // The "none" label replaces the whole record layout.
            layout_sport.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        }
        if(comuRealStuffPostBean.isOriginalPost){
            mView.setBackgroundResource(R.color.skin_content_background);
        }else{
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }

    }

    @Override
    public void onClick(View v) {
        if(motion == null) return;

        if(motion.getStatus() != 1){
            ToastUtils.show(R.string.comu_sport_record_no_exist);
        }
        // The toast above does not stop navigation, so the result screen opens for any bound
        // motion. The flags passed are show_map != 1 and hide_dotted_line == 1, and the fourth
        // argument is false here.
        GoTo.toRunResultActivity(
                mContext,
                motion.getMotion_id(),
                motion.getShow_map() != 1,
                false,
                motion.getHide_dotted_line()==1);
    }
}
