/*
 * Renders a feed row with a run summary. setData shows the summary block when the motion status is
 * 1: either the run's map image or a fixed app icon, plus distance, time used and average pace
 * texts. Otherwise it hides the block, shows the placeholder text and makes the row unclickable.
 * Tapping the row reads the same motion data again, opens the run result screen and posts a
 * DynamicCommentEvent with false on the default bus.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.SpanUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostTypeBean;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;

import de.greenrobot.event.EventBus;

public class DynamicListSportViewHolder extends DynamicListCommonViewHolder implements View.OnClickListener{
	
	private RelativeLayout layout_sport;
	private ImageView iv_sport;
	private TextView tv_left,tv_center,tv_right,tv_none;

	@Override
	protected int getContentView() {
		return R.layout.dynamic_list_sport2;
	}

	@Override
	protected void INIT(View view) {
		layout_sport=(RelativeLayout)view.findViewById(R.id.layout_sport);
		tv_none=(TextView)view.findViewById(R.id.tv_none);
		layout_sport.setVisibility(View.VISIBLE);
		tv_none.setVisibility(View.GONE);
		iv_sport=(ImageView)view.findViewById(R.id.iv_sport);
		tv_left=(TextView)view.findViewById(R.id.tv_left);
		tv_right=(TextView)view.findViewById(R.id.tv_right);
		tv_center=(TextView)view.findViewById(R.id.tv_center);
		view.setOnClickListener(this);
	}

	@Override
	public void setData(DynamicListData data) {
		super.setData(data);
		// Without motion data the row is shown the same way as a status other than 1.
		if(data==null||data.entity==null||data.entity.getData().getMotion_data()==null){
			mView.setClickable(false);
			layout_sport.setVisibility(View.GONE);
			tv_none.setVisibility(View.VISIBLE);
			return;
		}
		DynamicPostTypeBean.MotionDataEntity motionData=data.entity.getData().getMotion_data();
		// Status 1 is the only value that shows the summary; any other status takes the
		// placeholder branch below.
		if(motionData.getStatus()==1){
			layout_sport.setVisibility(View.VISIBLE);
			tv_none.setVisibility(View.GONE);
			mView.setClickable(true);
			// show_map equal to 1 loads the run's own map image by motion id; any other value
			// shows the fixed Urls.SHANPAO_ICON image.
			if(motionData.getShow_map()==1){
				DisplayUtil.displaySport(motionData.getMotion_id(), iv_sport);
			}else{
				BitmapCache.display(Urls.SHANPAO_ICON, iv_sport);
			}
			// Cleared before the span builder applies its text to this view.
			tv_left.setText("");
			// Only the mileage text, converted by SportUtils.toKM, gets the btn_primary colour;
			// time and pace are set as plain formatted strings.
			SpanUtils.build(mContext)
					 .text(FormatUtils.format(R.string.total_mileage, new Object[]{SportUtils.toKM(motionData.getRun_mileage())}))
					 .addForegroundColorSpan(DisplayUtils.getColor( R.color.btn_primary))
					 .execute(tv_left)
					 ;
			tv_center.setText(FormatUtils.format(R.string.use_time, new Object[]{SportUtils.toTimer(motionData.getTime_use())}));
			tv_right.setText(FormatUtils.format(R.string.average_peisu, new Object[]{SportUtils.toPeiSu(motionData.getAverage_speed())}));
		} else{
			mView.setClickable(false);
			layout_sport.setVisibility(View.GONE);
			tv_none.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if(data==null||data.entity==null||data.entity.getData().getMotion_data()==null){
			return;
		}
		DynamicPostTypeBean.MotionDataEntity motionData=data.entity.getData().getMotion_data();
		//运动详情
		GoTo.toRunResultActivity(mContext, motionData.getMotion_id(), motionData.getShow_map()!=1);
		// Same event the user and reply rows post when they open another screen.
		EventBus.getDefault().post(new DynamicCommentEvent(false));
	}
}
