/*
 * Renders indoor sport records in a list, each row drawn by an IndoorRecordViewHolder and
 * optionally topped by a section title. Records not yet uploaded share one "not uploaded" title on
 * the first such row, and uploaded records get a year-month title on the first row of each month.
 * getView fills the title positions lazily as rows are drawn, doPosition rebuilds them by scanning
 * the whole list, and clear calls doPosition so stale positions are dropped. Tapping a local
 * record opens the indoor submit screen.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

import java.util.Calendar;
import java.util.HashMap;

public class IndoorRecordAdapter  extends CommonXListAdapter<SportRecord>{

	/**
	 * Maps a year-month key to the single row position that shows that month's title.
	 */
	private HashMap<String, Integer> haveUpdateIndex = new HashMap<String, Integer>();
	/**
	 * Position of the row carrying the not-uploaded title, or -1 while no row has claimed it.
	 */
	private int notUpdateIndex = -1;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.indoor_record_items, null);
			holder = new ViewHolder();
			holder.holder = new IndoorRecordViewHolder();
			holder.holder.initView(context, convertView);
			holder.layout_title = (RelativeLayout) convertView.findViewById(R.id.layout_title);
			holder.tv_title_left = (TextView) convertView.findViewById(R.id.tv_title_left);
			holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
			holder.tv_title_right = (TextView) convertView.findViewById(R.id.tv_title_right);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		SportRecord bean = list.get(position);
		if(bean.isLocale()){//本地数据
			//不更新
			if(notUpdateIndex==-1||notUpdateIndex==position){
				notUpdateIndex = position;
				holder.layout_title.setVisibility(View.VISIBLE);
				holder.tv_title_left.setText(R.string.sport_list_no_update);
				holder.tv_title_left.setTextColor(Color.parseColor("#EF5D06"));
				holder.iv_left.setVisibility(View.VISIBLE);
			}else{
				holder.layout_title.setVisibility(View.GONE);
			}
			holder.holder.setSportRecordLocale(bean);
		}else{
			// Visibility is set in both branches because a recycled row may still show a title
			// left from its previous position.
			boolean add = addPosition(bean.getFinish_time(), position);
			if(add){
				holder.layout_title.setVisibility(View.VISIBLE);
				holder.tv_title_left.setText(SportUtils.toDateYM(bean.getFinish_time()));
				holder.tv_title_left.setTextColor(Color.parseColor("#EF5D06"));
				holder.iv_left.setVisibility(View.GONE);
			}else{
				holder.layout_title.setVisibility(View.GONE);
			}
			holder.holder.setSportRecordNet(bean);
		}
		return convertView;
	}
	
	public class ViewHolder{
		public RelativeLayout layout_title;
		public TextView tv_title_left;
		public ImageView iv_left;
		public TextView tv_title_right;
		public IndoorRecordViewHolder holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(getItem(position).isLocale()){//本地数据
			// Only local records react; the record's getOnly_num value is passed to the submit
			// screen.
			GoTo.toIndoorSubmitActivity(context, getItem(position).getOnly_num());
		}
	}
	
	@Override
	public void clear() {
		super.clear();
		doPosition();
	}

	public void doPosition() {
		haveUpdateIndex.clear();
		notUpdateIndex = -1;
		int count = list.size();
		// Scanning in index order gives each title to the lowest matching position, whatever order
		// rows are drawn in.
		for (int i = 0; i < count; i++) {
			SportRecord bean = list.get(i);
			if (bean.isLocale()) {
				// 未更新，显示未标题
				if (notUpdateIndex==-1||notUpdateIndex == i) {
					notUpdateIndex = i;
				}
			} else {
				addPosition(bean.getFinish_time(), i);
			}
		}
	}

	public boolean addPosition(int time, int position) {
		Calendar calendar = Calendar.getInstance();
		// Finish time is in seconds. The long literal keeps the product from overflowing int,
		// which would happen for any time above 2,147,483 seconds.
		calendar.setTimeInMillis(time * 1000L);
		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so adding 1 gives 1 for January. The key is the year digits
		// followed directly by the month digits.
		int month = calendar.get(Calendar.MONTH) + 1;
		String key = "" + year + month;
		// Returns true when the month has no title yet or this same row already owns it; any other
		// row of that month gets false and hides its title.
		if (!haveUpdateIndex.containsKey(key) || haveUpdateIndex.get(key) == position) {
			// 显示标题
			haveUpdateIndex.put(key, position);
			return true;
		} else {
			// 不显示标题
			return false;
		}

	}
}
