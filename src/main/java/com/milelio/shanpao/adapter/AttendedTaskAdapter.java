/*
 * Binds a list of ShanPaoItemBean entries to list-view rows, one row per entry. Each row's child
 * views are looked up once and kept in a ViewHolder stored as the row's tag, so recycled rows skip
 * the lookups. getView fills the row with a cover image (loaded through BitmapCache, or a default
 * avatar), the title with the sponsor, the target amount, the rate per kilometre, and the entry
 * and attention counts.
 */
package com.milelio.shanpao.adapter;

import android.app.Dialog;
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
import com.milelio.shanpao.model.bean.ShanPaoItemBean;

import java.util.List;

public class AttendedTaskAdapter extends BaseAdapter{

		private Context context = null; 
		private List<ShanPaoItemBean> list = null;
		private Dialog dialog = null;
		 public AttendedTaskAdapter(Context context,List<ShanPaoItemBean> list) {
			super();
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view shows no rows instead of failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, not ids taken from the bean.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder = null;
			// On first use the row is inflated, its child views are looked up once and the holder
			// is stored as the tag; recycled rows read the holder back from the tag.
			if(null == convertView){
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_shanpao_list_attend_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView)convertView.findViewById(R.id.item_cover);
				holder.title = (TextView)convertView.findViewById(R.id.item_title);
				holder.money_sum = (TextView)convertView.findViewById(R.id.money_sum);
				holder.exchange_rate = (TextView)convertView.findViewById(R.id.exchange_rate);
				holder.introduce = (TextView)convertView.findViewById(R.id.introduce);
				holder.focus_num = (TextView)convertView.findViewById(R.id.focus_num);
				holder.attend_num = (TextView)convertView.findViewById(R.id.attend_num);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			
			ShanPaoItemBean bean = list.get(position);
			// A null entry leaves a recycled row showing whatever it was last bound to.
			if(null != bean){
				
				if(!TextUtils.isEmpty(bean.getIcon_src())){
					BitmapCache.display(bean.getIcon_src(), holder.imageView);
				} else {
					// The default avatar is set explicitly because a recycled row would otherwise
					// keep the previous item's image.
					holder.imageView.setImageResource(R.drawable.avatar);
				}
				if(!TextUtils.isEmpty(bean.getTitle())){
					// For example, a title "Run" with sponsor "X" is shown as "Run(X)".
					holder.title.setText(bean.getTitle()+"("+bean.getSponsor()+")" );
				} else {
					// The title is cleared so that a recycled row does not keep a stale one.
					holder.title.setText("");
				}
				if(!TextUtils.isEmpty(bean.getItem_intro())){
					holder.introduce.setText(bean.getItem_intro());
				}
				// Values are concatenated with fixed units, so a rate of 0.5 is shown as
				// "￥0.5/KM".
				holder.money_sum.setText(bean.getTarget_amount() + "RMB");
				holder.exchange_rate.setText("￥" + bean.getExchange_rate()+"/KM");
				holder.attend_num.setText(bean.getEntry_num() +"人参与");
				holder.introduce.setText(bean.getItem_intro());
				holder.focus_num.setText(bean.getAttention_num() +"人关注");
				
			}
			
			return convertView;
		}
		
		
		  /**
		   * Caches one row's child views so that binding only sets their contents.
		   */
		  public class ViewHolder{
			 public ImageView imageView = null;
			 public TextView title = null;
			 public TextView money_sum = null;
			 public TextView exchange_rate = null;
			 public TextView introduce = null;
			 public TextView focus_num = null;
			 public TextView attend_num = null;
		 }
		 
		 private int currentPostion;
}
