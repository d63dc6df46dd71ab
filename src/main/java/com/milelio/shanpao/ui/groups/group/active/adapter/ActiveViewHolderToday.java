/*
 * Binds one member row of today's activity list: avatar, nickname, a star count with matching
 * distance text, and the time of activity. The adapter stores a bean with setActiveDayMemberBean
 * and then calls refreshView, which hands it to setData; a null bean fails in setData at its first
 * getter.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayMemberBean;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;

/**
 *活跃度-今日活跃度
 */
public class ActiveViewHolderToday extends ActiveViewHolder {
	/**
	 * Set by the adapter before each refreshView; null until the first set.
	 */
	private ActiveTodayMemberBean activeDayMemberBean = null;
	
		private TextView tv_rank, tv_name, tv_km, tv_time;		//排名,用户昵称,用户跑步总公里数,跑步时间
		private RoundImageView img_user;						//用户头像
		private ImageView img_active_star1, img_active_star2, img_active_star3;
		
		@Override
		protected int getContentView() {
			return R.layout.active_item_today_member;
		}
		
		
		@Override
		protected void INIT(View view) {
			img_user = (RoundImageView)view.findViewById(R.id.img_user);
			tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_km = (TextView)view.findViewById(R.id.tv_km);
			tv_rank = (TextView)view.findViewById(R.id.tv_rank);
			tv_time = (TextView)view.findViewById(R.id.tv_time);
			img_active_star1 = (ImageView)view.findViewById(R.id.img_active_star1);
			img_active_star2 = (ImageView)view.findViewById(R.id.img_active_star2);
			img_active_star3 = (ImageView)view.findViewById(R.id.img_active_star3);
			
		}
		
		protected void refreshView() {
			setData(activeDayMemberBean);
		}
		/**
		 * 传进来list中的一个跑团成员的数据
		 * @param item
		 */
		public void setActiveDayMemberBean(ActiveTodayMemberBean item){
			activeDayMemberBean = item;
		}

		/**
		 * itemData
		 * @param item
		 */
		public void setData(ActiveTodayMemberBean item){
			img_user.setTag(item.getUser_id());
			DisplayUtil.displayHead(item.getAvatar_src(), img_user);
			tv_name.setText(item.getUser_name());
			// The first star is never changed here; star_value 2 or 3 reveals the second and
			// third. Value 1 shows a fixed text instead of distance. Values outside 1 to 3 change
			// neither the text nor the stars, so a reused row keeps what it showed before.
			switch (item.getStar_value()) {
			case 1:
				tv_km.setText(R.string.input_group_mem_rank1);
				img_active_star2.setVisibility(View.INVISIBLE);
		 		img_active_star3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				img_active_star2.setVisibility(View.VISIBLE);
		 		img_active_star3.setVisibility(View.INVISIBLE);
				tv_km.setText(SportUtils.format(R.string.input_group_mem_rank2, SportUtils.toKMUnits(item.getDay_mileage())));
				break;
			case 3:
				img_active_star2.setVisibility(View.VISIBLE);
		 		img_active_star3.setVisibility(View.VISIBLE);
				tv_km.setText(SportUtils.format(R.string.input_group_mem_rank2, SportUtils.toKMUnits(item.getDay_mileage())));
				break;
			}

			// Active time is treated as seconds; the 1000L factor makes milliseconds in long
			// arithmetic so the product cannot overflow int, and "H:mm" gives e.g. 7:05.
			tv_time.setText(DateUtils.long2Str(item.getActive_time() * 1000L, "H:mm"));
		}
		
	

}
