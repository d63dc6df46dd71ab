/*
 * Binds a list of Sponsor entries to rank rows that show a place number, an avatar, a nickname and
 * a distance in kilometres. The caller passes the list to the constructor, and the list is read
 * again on each getCount, getItem and getView call, so later changes to it appear after
 * notifyDataSetChanged. The type field starts at 0, which matches none of getView's three
 * branches, so distance text is set only after setType is given 1, 2 or 3.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.Sponsor;

import java.util.List;

public class CommonRankAdapter extends BaseAdapter{
	
	/** 上下文 **/
	private Context context = null;
	/** 集合 **/
	private List<Sponsor> list = null;
	/** 1本周 2 本月 3 总榜*/
	private int type;

	/**
	 * Keeps the given list reference as it is; getCount and getItem treat a null list as empty.
	 */
	public CommonRankAdapter(Context context, List<Sponsor> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * 设置排行榜类型
	 * 1 本周 2 本月 3 总榜
	 * @param type
	 */
	public void setType(int type){
		this.type=type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A row view is inflated only when the list supplies no recycled one. Its child views are
		// looked up once and cached in a ViewHolder stored as the view's tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_rank_adapter, null);
			vh = new ViewHolder();
			vh.rank = (TextView) convertView.findViewById(R.id.rank_num);
			vh.avatar = (ImageView) convertView.findViewById(R.id.rank_avatar);
			vh.name = (TextView) convertView.findViewById(R.id.rank_name);
			vh.distance = (TextView) convertView.findViewById(R.id.rank_distance);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Sponsor bean = list.get(position);
		if(bean != null){			
			// Place numbers start at 4, so position 0 shows "4" and position 5 shows "9".
			vh.rank.setText(""+(position+4));
			// TextUtils.isEmpty also covers null. An empty path gets the bundled default image, so
			// a recycled row does not keep the previous row's avatar.
			if(TextUtils.isEmpty(bean.getAvatar_src())){
				vh.avatar.setImageResource(R.drawable.default_avatar);
			}else{
				DisplayUtil.displayHead(bean.getAvatar_src(),vh.avatar);
			}
			vh.name.setText(bean.getNickname());
			// data_amount is converted by convertFtoKM to a kilometre string, parsed back into a
			// double for formatKm, and then prefixed with the label for the current period type.
			String km = AmountUtil.convertFtoKM(bean.getData_amount());
			if(type==1){
				vh.distance.setText(SportUtils.toString(R.string.this_week)+AmountUtil.formatKm(Double.valueOf(km))+"KM");
			}else if(type==2){
				vh.distance.setText(SportUtils.toString(R.string.this_month)+AmountUtil.formatKm(Double.valueOf(km))+"KM");
			}else if(type==3){
				vh.distance.setText(SportUtils.toString(R.string.total_rank)+AmountUtil.formatKm(Double.valueOf(km))+"KM");
			}
		}
		
		return convertView;
	}
	/**
	 * Caches the four child views of one row so a recycled row can be refilled without lookups.
	 */
	public class ViewHolder {
		public TextView rank = null;
		public TextView name = null;
		public ImageView avatar = null;
		public TextView distance = null;
	}
}
