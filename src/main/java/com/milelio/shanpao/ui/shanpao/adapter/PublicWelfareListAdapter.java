/*
 * Binds a list of FundItemBean charity projects to ListView rows showing a cover image, project
 * name, amount raised and number of participants. getView inflates a row only when no recycled one
 * is offered, caches its child views in a ViewHolder kept as the row's tag, and then fills every
 * field from the bean at that position. The caller's list is kept by reference.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.model.bean.FundItemBean;

import java.util.List;

public class PublicWelfareListAdapter extends BaseAdapter {

	private Context context = null;
	private List<FundItemBean> list = null;
	private LayoutInflater inflater = null;
	
	/**
	 * 构造方法
	 * @param context 上下文对象
	 * @param list	公益列表
	 */
	public PublicWelfareListAdapter(Context context, List<FundItemBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, which keeps getView from ever reading from it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// The setTag call on a new row is what lets the else branch recover its holder later.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_public_welfare_list_item, null);
			holder = new ViewHolder();
			holder.public_welfare_cover = (ImageView) convertView.findViewById(R.id.public_welfare_cover);
			holder.welfare_item_name = (TextView) convertView.findViewById(R.id.welfare_item_name);
			holder.public_welfare_raise_money = (TextView) convertView.findViewById(R.id.public_welfare_raise_money);
			holder.welfare_item_attend_num = (TextView) convertView.findViewById(R.id.welfare_item_attend_num);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		FundItemBean bean = list.get(position);
		// The cover source goes to DisplayUtil.display44 with no empty check, unlike the avatar
		// handling in the other adapters. The amount is formatted by AmountUtil.convertFtoY.
		if(bean != null) {
			
			/**
			 * 显示公益背景
			 */
			DisplayUtil.display44(bean.getIcon_src(), holder.public_welfare_cover);
						
			/**
			 * 显示公益项目名称
			 */
			holder.welfare_item_name.setText(bean.getDonated_name());
			
			/**
			 * 显示捐助金额，单位为元
			 */
			holder.public_welfare_raise_money.setText(AmountUtil.convertFtoY(bean.getTotal_money()) + "元");
			
			/**
			 * 显示参与行动人数
			 */
			holder.welfare_item_attend_num.setText("参与行动：" + bean.getJoin_num() +"人");
		}
	
		
		return convertView;
	}
	
	
	/**
	 * Holds the four child views of one row so recycled rows skip the lookups.
	 */
	class ViewHolder {
		/**
		 * 公益项目背景
		 */
		public ImageView public_welfare_cover = null;
		/**
		 * 公益项目名称
		 */
		public TextView welfare_item_name = null;
		/**
		 * 公益捐赠募集金额
		 */
		public TextView public_welfare_raise_money = null;
		/**
		 * 行动参与人数
		 */
		public TextView welfare_item_attend_num = null;
	}
	
}
