/*
 * Binds the header of a running group's daily activity page: three group completion rings, the
 * member target, and, for members only, their remaining distance, avatar, nickname and star count.
 * INIT looks up every view and attaches the shared click listener. setActiveDayTopList only stores
 * the bean, and nothing is drawn until refreshView runs initTotalMade, so the bean must be set
 * first and refreshView called again after each new bean. Clicks open the rules dialog, the
 * yesterday page for this group_id, or the run screen after a GPS check.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.group.active.ActiveRoundProgressBar;
import com.milelio.shanpao.ui.groups.group.active.ActiveRuleDialog;
import com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayTopBean;
import com.milelio.shanpao.widget.GPSCloseDialog;

public class ActiveTodayViewHolderTop extends CommonViewHolder {
    /**
     * Group whose yesterday page the tv_yesterday_active click opens; fixed at construction and
     * never changed.
     */
    private final int group_id;
    private LinearLayout active_ll_my;
	private TextView active_tv_my;
	private TextView tv_member_obj,        //目标
			tv_active_prompt,               //还有XX//达成目标
			tv_yesterday_active,			//昨日达成率
			tv_active_going,				//开始自由训练
			tv_active_user, 				//用户昵称
			btn_group_rule;					//打开规则页面
	private ActiveRoundProgressBar 
			star1, star2, star3;			//三个圆进度条
	private ImageView img_active_degree1, img_active_degree2, img_active_degree3,		//用于判断用户达成率手动显示有几颗星
			img_active_user;				//用户头像
	
	private ActiveTodayTopBean activeTodayTopList; //网络加载回的数据
	
	public ActiveTodayViewHolderTop(int group_id){		
		this.group_id = group_id;
	}
	
	
	@Override
	protected int getContentView() {
		return R.layout.active_today_top_layout;
	}

	@Override
	public void INIT(View view) {
		
		active_ll_my = (LinearLayout) view.findViewById(R.id.active_ll_my);
		active_tv_my = (TextView) view.findViewById(R.id.active_tv_my);
		
		View active_total = view.findViewById(R.id.active_total);
		tv_member_obj = (TextView)view.findViewById(R.id.tv_member_obj);
		
		tv_active_prompt = (TextView)view.findViewById(R.id.tv_active_prompt);
		
		tv_active_going = (TextView)view.findViewById(R.id.tv_active_going);
		tv_active_going.setOnClickListener(btn_click);

		tv_yesterday_active = (TextView)view.findViewById(R.id.tv_yesterday_active);						//昨日达成率
		// setFlags replaces all paint flags with underline alone, so any flags set on this paint
		// before are dropped.
		tv_yesterday_active.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_yesterday_active.setOnClickListener(btn_click);
		
		tv_active_user = (TextView)view.findViewById(R.id.tv_active_user);

		
		img_active_user = (ImageView)view.findViewById(R.id.img_active_user);
		img_active_degree1 = (ImageView)view.findViewById(R.id.img_active_degree1);
		img_active_degree2 = (ImageView)view.findViewById(R.id.img_active_degree2);
		img_active_degree3 = (ImageView)view.findViewById(R.id.img_active_degree3);

		//每日打卡跑团总达成率
		star1 = (ActiveRoundProgressBar) active_total.findViewById(R.id.today_detail1);
		star2 = (ActiveRoundProgressBar) active_total.findViewById(R.id.today_detail2);
		star3 = (ActiveRoundProgressBar) active_total.findViewById(R.id.today_detail3);
		// Like the three rings, the rule button is looked up inside the active_total sub-layout
		// rather than from the root view.
		btn_group_rule = (TextView)active_total.findViewById(R.id.btn_group_rule);
		btn_group_rule.setOnClickListener(btn_click);
	}
	
	/**
	 * Only stores the bean; no view changes until the next refreshView call.
	 */
	public void setActiveDayTopList(ActiveTodayTopBean activeDayTopList){
		activeTodayTopList = activeDayTopList;
	}
	
	/**
	 * With no bean set it returns before touching any view, so the header keeps its layout
	 * defaults.
	 */
	protected void initTotalMade(){
		if (activeTodayTopList == null) {
			return;
		}
		// The target text is filled for every viewer, member or not.
		tv_member_obj.setText(SportUtils.toKMUnits(activeTodayTopList.getPerson_target()));
		
		// The cast truncates any fraction toward zero, e.g. a completion of 66.7 becomes 66 on the
		// ring.
		star1.setProgress((int)activeTodayTopList.getCompelete_one());
		star2.setProgress((int)activeTodayTopList.getCompelete_two());
		star3.setProgress((int)activeTodayTopList.getCompelete_three());

		// Only is_join equal to 1 counts as joined; any other value hides the personal block.
		if(activeTodayTopList.getIs_join()==1){
			//加入跑团
			setMyActiveInfo();
		}else{
			//未加入跑团
			hideMyActiveInfo();
		}
		
	}
	/**
	 * Non-members see neither the personal row nor its label.
	 */
	private void hideMyActiveInfo() {
		active_ll_my.setVisibility(View.GONE);
		active_tv_my.setVisibility(View.GONE);
	}


	/**
	 * Shows the member's own block and fills it from the stored bean; reached only when is_join is
	 * 1.
	 */
	private void setMyActiveInfo() {
		active_ll_my.setVisibility(View.VISIBLE);
		active_tv_my.setVisibility(View.VISIBLE);
		
		//今日还有
		int leftMeters = activeTodayTopList.getPerson_target()-activeTodayTopList.getDay_mileage();
		// Target minus today's mileage; zero or less means the target is met and the prompt is
		// hidden. E.g. target 5000 and mileage 3200 leave 1800, which the else branch passes
		// through SportUtils.toKM into the group_active_tobject text.
		if (leftMeters <= 0) {
			// 完成目标
			tv_active_prompt.setVisibility(View.GONE);
		}else{
			//还需跑
			int member_obj = activeTodayTopList.getPerson_target();
			int day_meters = activeTodayTopList.getDay_mileage();
			int left = member_obj - day_meters;
			tv_active_prompt.setVisibility(View.VISIBLE);
			tv_active_prompt.setText(SportUtils.format(R.string.group_active_tobject, SportUtils.toKM(left)));
		}
		 //用户头像
		 BitmapCache.display(activeTodayTopList.getAvatar_src(), img_active_user, R.drawable.default_avatar);
		 //用户昵称
		 tv_active_user.setText(activeTodayTopList.getUser_name());
		 //用户活跃度
		 switch (activeTodayTopList.getPerson_day_value()) {
		 	// person_day_value sets how many of the three big stars are lit, filling from the
		 	// left; 0, negative values or anything above 3 fall to default and dim all three.
		 	case 1:
		 		img_active_degree1.setBackgroundResource(R.drawable.group_active_big_star);
		 		img_active_degree2.setBackgroundResource(R.drawable.group_noactive_bigstars);
		 		img_active_degree3.setBackgroundResource(R.drawable.group_noactive_bigstars);
		 		break;
		 	
		 	case 2:
		 		img_active_degree1.setBackgroundResource(R.drawable.group_active_big_star);
	 			img_active_degree2.setBackgroundResource(R.drawable.group_active_big_star);
	 			img_active_degree3.setBackgroundResource(R.drawable.group_noactive_bigstars);
		 		break;
		 	case 3:
		 		//设置3颗亮亮的星
		 		img_active_degree1.setBackgroundResource(R.drawable.group_active_big_star);
	 			img_active_degree2.setBackgroundResource(R.drawable.group_active_big_star);
	 			img_active_degree3.setBackgroundResource(R.drawable.group_active_big_star);
		 		break;
		 	default:
		 		img_active_degree1.setBackgroundResource(R.drawable.group_noactive_bigstars);
		 		img_active_degree2.setBackgroundResource(R.drawable.group_noactive_bigstars);
		 		img_active_degree3.setBackgroundResource(R.drawable.group_noactive_bigstars);
		 		break;
		 }
		
	}

	/**
	 * Public entry for redrawing; everything is recomputed from the stored bean each time.
	 */
	public void refreshView(){
		initTotalMade();
	}
	
	
	/**
	 * One listener shared by the rule button, the yesterday label and the go label, switched on
	 * the clicked view's id.
	 */
	public View.OnClickListener btn_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	switch (v.getId()) {
			case R.id.btn_group_rule:
				Analy.onEvent("rungroup_liveness_today_rule");
				ActiveRuleDialog mDialog = new ActiveRuleDialog(mContext);
				mDialog.loadUrl(Urls.getRunGroupActiveRulesUrl());
				// A tap outside the rules dialog does not dismiss it.
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
				break;
			case R.id.tv_yesterday_active:
				GoTo.toGroupYestActiveActivity(mContext, group_id, true);
				break;
			case R.id.tv_active_going:
				Analy.onEvent("rungroup_liveness_today_run");
				// Starting a run needs GPS on: when it is off only the GPS dialog appears and the
				// run screen is not opened.
				if (!PhoneUtils.isGpsOpen(mContext)) {
                    new GPSCloseDialog(mContext).showGPSCloseDialog();
                } else {
                    GoTo.toRunActivity(mContext, false);
                }
				break;
			}
        }
    };

}
