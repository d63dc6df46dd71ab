/*
 * Binds a list of charity-run project beans to list rows, each showing a cover image, the target
 * amount, a reward line, a round progress bar and a status badge. getCount and getItem read the
 * list handed to the constructor, and getView recycles row views through a ViewHolder stored as
 * the view tag. Because the same list is held rather than copied, the caller must call
 * notifyDataSetChanged after changing it.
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
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.ui.MyRoundProgressBar;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.RequestConsts;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;

import java.util.List;

/**
 * 我的善跑项目列表的Adapter
 */
public class MyShanPaoListAdapter extends BaseAdapter{
	
	private Context context = null;
	
	/**
	 * May be null; getCount then reports zero rows, so getView is never asked for a position.
	 */
	private List<ShanPaoItemBean> list = null;
	
	private LayoutInflater inflater = null;
	
	/**
	 * The inflater is built once from this context and reused for every new row.
	 */
	public MyShanPaoListAdapter(Context context,List<ShanPaoItemBean> list) {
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
		// The row id is just the position, so ids move when items are inserted or removed.
		return position;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder{
		public ImageView mark_img = null;
		public ImageView imageView = null;
		public CustomFontTextView money_sum = null;
		public TextView item_name = null;
		public TextView donate_price = null;
		public MyRoundProgressBar progress_bar = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder holder = null;
		if(null == convertView){
			// Inflating with a null parent skips the parent's layout params, so the item root's
			// layout_width and layout_height attributes are not applied.
			convertView = inflater.inflate(R.layout.layout_my_shnapao_list_item, null);
			
			holder = new ViewHolder();
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_cover);
			holder.item_name = (TextView) convertView.findViewById(R.id.sponsor_name);
			holder.money_sum = (CustomFontTextView) convertView.findViewById(R.id.money_sum);
			holder.donate_price = (TextView) convertView.findViewById(R.id.donate_price);
			holder.progress_bar = (MyRoundProgressBar) convertView.findViewById(R.id.progress_bar);
			holder.mark_img = (ImageView) convertView.findViewById(R.id.mark_img);
			
			// The holder stored here is read back when this view is recycled.
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each field below is set on every bind; any field left unset would keep the value from
		// the row this view showed before.
		ShanPaoItemBean bean = list.get(position);
		if(null != bean){
			
			// When icon_src is empty the default drawable is set explicitly, so a recycled row
			// does not keep another project's cover.
			if(!TextUtils.isEmpty(bean.getIcon_src())){
				BitmapCache.display(RequestConsts.SERVER_SP_PIC + bean.getIcon_id() + "&width=1080&height=603", holder.imageView, R.drawable.default_item);
			}
			else{
				BitmapCache.display(R.drawable.default_item, holder.imageView);
			}
			
			//设置总价
			String target_price = AmountUtil.convertFtoY(bean.getTarget_amount());
			// The converted amount string is parsed back to a double; a string that does not parse
			// throws NumberFormatException.
			holder.money_sum.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(target_price)) + "RMB");
			
			//设置捐赠点
			if(bean.getDonate_price() > 0){
				// A positive donate_price shows a cash reward; zero or negative falls back to the
				// per-kilometre exchange price.
				String donate_price = AmountUtil.convertFtoY(bean.getDonate_price());
				holder.donate_price.setText("现金奖励 " + donate_price + context.getResources().getString(R.string.YUAN_KM));
			}
			else{
				String target_rand_price = AmountUtil.convertFtoY(bean.getExchange_price());
				holder.donate_price.setText("每公里赞助慈善项目" + target_rand_price + "元");
			}
					
				
			//设置进度
			int progress = AmountUtil.convertPercentToInt(bean.getRecruit(),bean.getTarget_amount());
			
			// An is_join value other than 1 or 2 leaves whatever circle colour the recycled bar
			// already had.
			if(bean.getIs_join() == 1){
				holder.progress_bar.setCricleProgressColor(context.getResources().getColor(R.color.circle_blue_color));
			}
			else if(bean.getIs_join() == 2){
				holder.progress_bar.setCricleProgressColor(context.getResources().getColor(R.color.circle_yellow_color));
			}
			
			// The progress comes from AmountUtil.convertPercentToInt over the recruit and target
			// amounts.
			holder.progress_bar.setProgress(progress);
			
			//根据项目状态设置角标
			if(bean.getItem_status() == 1){
				// Status values 1 to 7 each pick a badge; any other value leaves the badge from
				// the previous binding.
				holder.mark_img.setImageResource(R.drawable.checking);
			}
			else if(bean.getItem_status() == 2){
				holder.mark_img.setImageResource(R.drawable.not_checked);
			}
			else if(bean.getItem_status() == 3){
				holder.mark_img.setImageResource(R.drawable.before_pay);
			}
			else if(bean.getItem_status() == 4){
				holder.mark_img.setImageResource(R.drawable.progress);
			}
			else if(bean.getItem_status() == 5){
				holder.mark_img.setImageResource(R.drawable.done);
			}
			else if(bean.getItem_status() == 6){
				holder.mark_img.setImageResource(R.drawable.not_improve);
			}
			else if(bean.getItem_status() == 7){
				holder.mark_img.setImageResource(R.drawable.will_begin);
			}

			
			//设置title
			if(TextUtils.isEmpty(bean.getSponsor())){
				// An empty sponsor gives an anonymous-sponsor suffix, otherwise the sponsor's name
				// is added after the title.
				holder.item_name.setText(bean.getTitle() + " / " + "匿名赞助");
			}
			else{
				holder.item_name.setText(bean.getTitle() + " / " + "由" + bean.getSponsor() + "赞助");
			}
			
		}
		
		
		return convertView;
	}

}
