/*
 * Binds FundBean entries to charity-organisation rows that show a cover image, a name, a badge
 * chosen by label_type, and counts of projects and participants. A row is inflated only when no
 * recycled view is given, and its child views are cached in a ViewHolder stored as the view's tag.
 * Each bind of a non-null bean writes all six child views again, including the empty-name and
 * no-badge cases, so nothing carries over from a recycled row.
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

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.model.bean.FundBean;

import java.util.List;

/**
 * 公益机构列表适配器
 *
 */
public class WelfareListAdapter extends BaseAdapter{
	
	/** 上下文 **/
	private Context context = null;
	/** inflater **/
	private LayoutInflater inflater = null;
	/**集合**/
	private List<FundBean> list = null;
	
	/**
	 * Leaves context, list and inflater null. With a null list, getCount reports 0 and getItem
	 * returns null.
	 */
	public WelfareListAdapter() {
		
	}
	
	/**
	 * The inflater is created once here from the context. The context is also used to look up the
	 * official badge's text colour.
	 */
	public WelfareListAdapter(Context context, List<FundBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_welfare_list_item, null);
			vh = new ViewHolder();
			vh.welfare_cover = (ImageView)convertView.findViewById(R.id.welfare_cover);
			vh.welfare_name = (TextView)convertView.findViewById(R.id.welfare_name);
			vh.official_name = (TextView) convertView.findViewById(R.id.is_official_txt);
			vh.welfare_item_num = (TextView)convertView.findViewById(R.id.welfare_item_num);
			vh.welfare_attent_num = (TextView)convertView.findViewById(R.id.welfare_attent_num);
			vh.official_icon = (ImageView) convertView.findViewById(R.id.is_official);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder)convertView.getTag();
		}
		FundBean bean = list.get(position);
		if(bean != null) {
			DisplayUtil.display11(bean.icon_url, vh.welfare_cover);
			// The name is set only when non-empty. An empty fund_name clears the text already in
			// the view.
			if(!TextUtils.isEmpty(bean.fund_name))
			vh.welfare_name.setText(bean.fund_name);
			else vh.welfare_name.setText("");
			// label_type 1 shows the official badge and 2 the folk-organisation badge. Other
			// values clear the icon and label.
			if(bean.label_type == 1){
				BitmapCache.display(R.drawable.official, vh.official_icon);
				vh.official_name.setText("官方认证机构");
				vh.official_name.setTextColor(context.getResources().getColor(R.color.primary1));
			}else if(bean.label_type == 2){
				BitmapCache.display(R.drawable.folk, vh.official_icon);
				vh.official_name.setText("民间组织");
				// The folk-organisation colour is a literal opaque ARGB value, while the official
				// badge reads the primary1 resource.
				vh.official_name.setTextColor(0xff258fff);
			}else{
				vh.official_icon.setImageDrawable(null);
				vh.official_name.setText("");
			}
			// The counts are prepended to fixed labels, so donated_item_num 5 gives "5个慈善项目" and
			// join_fund_num 120 gives "120人参与公益活动".
			vh.welfare_item_num.setText(bean.donated_item_num+"个慈善项目");
			vh.welfare_attent_num.setText(bean.join_fund_num+"人参与公益活动");
		}
		return convertView;
	}
	
	/**
	 * Caches the six child views of one row so later binds can reuse them.
	 */
	class ViewHolder {
		public ImageView welfare_cover = null;
		public TextView welfare_name = null;
		public ImageView official_icon = null;
		public TextView official_name = null;
		public TextView welfare_item_num = null;
		public TextView welfare_attent_num = null;
	}
}
