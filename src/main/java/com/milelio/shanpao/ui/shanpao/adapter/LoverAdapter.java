/*
 * Binds a list of LoverBean donation records to ListView rows, each with an avatar, a date and a
 * line saying who gave how much. getView reuses rows through a ViewHolder stored in the row's tag.
 * It shows the date only when a record's time differs from the record just before it, so records
 * with equal times must sit next to each other in the list to share one date. The caller's list is
 * kept by reference, not copied.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.model.bean.LoverBean;

import java.util.List;

public class LoverAdapter extends BaseAdapter {

	private Context context = null;
	private List<LoverBean> list = null;
	private LayoutInflater inflater = null;
	
	/**
	 * 构造方法
	 * @param context 上下文对象
	 * @param list	爱心明细列表
	 */
	public LoverAdapter(Context context, List<LoverBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never requests a row and getView's list.get
		// calls only run for positions below this count.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// Only a newly inflated row looks up its child views; reused rows get the cached holder
		// back from the tag, which is why setTag must follow the lookups.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_lover_list_item, null);
			holder = new ViewHolder();
			holder.lover_avatar = (RoundImageView) convertView.findViewById(R.id.lover_avatar);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.love_info = (TextView) convertView.findViewById(R.id.love_info);
			convertView.setTag(holder);
		
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LoverBean bean = list.get(position);
		if(bean != null) {

			// Rows are recycled, so visibility is set in every branch; a reused row would
			// otherwise keep GONE from the record it showed before. Example: times [t1, t1, t2]
			// give visible, hidden, visible.
			if(position > 0) {
				//当本次记录的时间和上次记录的时间一致时，不显示时间；否则，显示时间
				if(bean.getTime() == list.get(position - 1).getTime()) {
					holder.time.setVisibility(View.GONE);
				}else {
					holder.time.setVisibility(View.VISIBLE);
				}
			}else {
				holder.time.setVisibility(View.VISIBLE);
			}
			/**
			 * 显示记录时间，格式参数为MM-dd
			 */		
			holder.time.setText(SportUtils.getTimeYear(String.valueOf(bean.getTime()), "MM-dd"));

			/**
			 * 当用户没有设置头像时，显示默认头像
			 */
			if(!TextUtils.isEmpty(bean.getUser_icon_src())) {
				DisplayUtil.display44(bean.getUser_icon_src(), holder.lover_avatar);
			}else {
				BitmapCache.display(R.drawable.default_item, holder.lover_avatar);
			}
						
			/**
			 * 当log_type为1时，显示用户名捐款金额，单位为元;
			 * 当log_type为2时，显示用户名发起公益活动，捐助金额, 单位为元
			 */
			if(bean.getLog_type() == 1) {
				holder.love_info.setText(bean.getUser_name() + "捐款" 
						+ AmountUtil.convertFtoY(bean.getTotal_fee()) + "元");
			}else if(bean.getLog_type() == 2){
				holder.love_info.setText(bean.getUser_name() + "发起公益活动，捐助" 
						+ AmountUtil.convertFtoY(bean.getTotal_fee()) + "元");
			}
			
		}
			
		return convertView;
	}
	
	
	/**
	 * Caches one row's three child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		/**
		 * 用户头像
		 */
		public RoundImageView lover_avatar = null;
		/**
		 * 记录赠送爱心的时间
		 */
		public TextView time = null;
		/**
		 * 记录爱心的明细信息
		 */
		public TextView love_info = null;
	}
	
}
