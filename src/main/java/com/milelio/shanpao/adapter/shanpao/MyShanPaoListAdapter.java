/*
 * Binds ShanPaoItemBean entries to list rows that show a cover image, a title line with the
 * sponsor, a target amount, a per-kilometre reward or donation line, a round progress bar and an
 * action label. Row views are inflated once and reused through a ViewHolder tag. setType chooses
 * between two modes: type 1 always shows the start label with blue progress and marks only
 * statuses 4 and 5, while type 2 takes label and colour from is_join and the status mark and title
 * text from item_status. Progress in both modes is the share of the target reached, computed by
 * AmountUtil from recruit and target amount.
 */
package com.milelio.shanpao.adapter.shanpao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.MyRoundProgressBar;

import java.util.List;

public class MyShanPaoListAdapter extends BaseAdapter {

	private Context context = null;
	private List<ShanPaoItemBean> list = null;
	/**
	 * Mode read on every getView; only 1 and 2 fill the text and progress views, while the cover
	 * image is set for any mode.
	 */
	private int type;
	

	public MyShanPaoListAdapter(Context context, List<ShanPaoItemBean> list) {
		this.context = context;
		this.list = list;
	}
	

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	/**
	 * Takes effect only for rows drawn after the call, so change it before rows appear or make the
	 * list redraw.
	 */
	public void setType(int type){
		this.type = type;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_shnapao_list_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_cover);
			holder.item_name = (TextView)convertView.findViewById(R.id.sponsor_name);
			holder.money_sum = (CustomFontTextView)convertView.findViewById(R.id.money_sum);
			holder.donate_price = (TextView)convertView.findViewById(R.id.donate_price);
			holder.progress_bar = (MyRoundProgressBar)convertView.findViewById(R.id.progress_bar);
			holder.attend = (TextView)convertView.findViewById(R.id.attend);
			holder.mark_img = (ImageView)convertView.findViewById(R.id.mark_img);
			// Caching the holder on the view lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		ShanPaoItemBean bean = list.get(position);
		if (bean != null) {
			// Presence is tested on icon_src while the request uses icon_id at 1080x603; with no
			// icon the bundled avatar drawable is shown, which also replaces a recycled cover.
			if(!Util.strIsEmp(bean.getIcon_src())){
				String avatar = "http://file.images.example/index.php/Web/getInstationImage?file_id="+bean.getIcon_id()+"&width=1080&height=603";  
				ShanPaoApplication.finalBitmap.display(holder.imageView, avatar);
			} else {
				holder.imageView.setImageResource(R.drawable.avatar);
			}
			
			// In this mode only statuses 4 and 5 set a mark; for any other status a recycled row
			// keeps the mark image it last showed.
			if (type == 1){
				if (bean.getItem_status() == 4){
					holder.mark_img.setImageResource(R.drawable.progress);
				} else if (bean.getItem_status() == 5){
					holder.mark_img.setImageResource(R.drawable.done);
				}
				// An empty or null sponsor gives the anonymous-sponsorship wording after the
				// title; otherwise the sponsor name sits between fixed words.
				if (TextUtils.isEmpty(bean.getSponsor())){
					holder.item_name.setText(bean.getTitle()+" / "+"匿名赞助");
				} else {
					holder.item_name.setText(bean.getTitle()+" / "+"由"+bean.getSponsor()+"赞助");
				}
				String yuan = AmountUtil.convertFtoY(bean.getTarget_amount());
				// The converted target is parsed back with Double.valueOf, so a non-numeric result
				// throws NumberFormatException.
				holder.money_sum.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(yuan))+"RMB");
				// A positive donate_price shows a cash reward per kilometre; zero or below falls
				// back to exchange_price, shown as a per-kilometre charity donation.
				if (bean.getDonate_price() > 0){
					String rate = AmountUtil.convertFtoY(bean.getDonate_price());
					holder.donate_price.setText("现金奖励 "+rate+"元 / 公里");
				} else {
					String donate = AmountUtil.convertFtoY(bean.getExchange_price());
					holder.donate_price.setText("每公里赞助慈善项目"+donate+"元");
				}
				// Percentage of target reached, from recruit against target_amount, passed
				// straight to the progress bar.
				int progress = AmountUtil.convertPercentToInt(bean.getRecruit(), bean.getTarget_amount());
				holder.attend.setText("开跑");
				holder.attend.setBackgroundResource(R.drawable.shape_circlr_purple);
				holder.progress_bar.setCricleProgressColor(context.getResources().getColor(R.color.circle_blue_color));
				holder.progress_bar.setProgress(progress);
			} else if (type == 2){
				String yuan = AmountUtil.convertFtoY(bean.getTarget_amount());
				holder.money_sum.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(yuan))+"RMB");
				if (bean.getDonate_price() > 0){
					String rate = AmountUtil.convertFtoY(bean.getDonate_price());
					holder.donate_price.setText("现金奖励 "+rate+"元 / 公里");
				} else {
					String donate = AmountUtil.convertFtoY(bean.getExchange_price());
					holder.donate_price.setText("每公里赞助慈善项目"+donate+"元");
				}
				int progress = AmountUtil.convertPercentToInt(bean.getRecruit(), bean.getTarget_amount());
				// is_join 1 gives the start label on the purple circle with blue progress, 2 gives
				// the join label on the plain circle with yellow progress; any other value leaves
				// label, background and colour from the recycled row.
				if (bean.getIs_join() == 1){
					holder.attend.setText("开跑");
					holder.attend.setBackgroundResource(R.drawable.shape_circlr_purple);
					holder.progress_bar.setCricleProgressColor(context.getResources().getColor(R.color.circle_blue_color));
				} else if (bean.getIs_join() == 2){
					holder.attend.setText("加入");
					holder.attend.setBackgroundResource(R.drawable.shape_circle);
					holder.progress_bar.setCricleProgressColor(context.getResources().getColor(R.color.circle_yellow_color));
				}
				holder.progress_bar.setProgress(progress);
				// Statuses 3 and 6 replace the title line with "--"; 1, 2, 4, 5 and 7 show title
				// and sponsor as in type 1, each with its own mark. Values outside 1 to 7 leave
				// both mark and title untouched.
				if (bean.getItem_status() == 1){
					holder.mark_img.setImageResource(R.drawable.checking);
					if (TextUtils.isEmpty(bean.getSponsor())){
						holder.item_name.setText(bean.getTitle()+" / "+"匿名赞助");
					} else {
						holder.item_name.setText(bean.getTitle()+" / "+"由"+bean.getSponsor()+"赞助");
					}
				} else if (bean.getItem_status() == 2){
					holder.mark_img.setImageResource(R.drawable.not_checked);
					if (TextUtils.isEmpty(bean.getSponsor())){
						holder.item_name.setText(bean.getTitle()+" / "+"匿名赞助");
					} else {
						holder.item_name.setText(bean.getTitle()+" / "+"由"+bean.getSponsor()+"赞助");
					}
				} else if (bean.getItem_status() == 3){
					holder.mark_img.setImageResource(R.drawable.before_pay);
					holder.item_name.setText("--");
				} else if (bean.getItem_status() == 4){
					holder.mark_img.setImageResource(R.drawable.progress);
					if (TextUtils.isEmpty(bean.getSponsor())){
						holder.item_name.setText(bean.getTitle()+" / "+"匿名赞助");
					} else {
						holder.item_name.setText(bean.getTitle()+" / "+"由"+bean.getSponsor()+"赞助");
					}
				} else if (bean.getItem_status() == 5){
					holder.mark_img.setImageResource(R.drawable.done);
					if (TextUtils.isEmpty(bean.getSponsor())){
						holder.item_name.setText(bean.getTitle()+" / "+"匿名赞助");
					} else {
						holder.item_name.setText(bean.getTitle()+" / "+"由"+bean.getSponsor()+"赞助");
					}
				} else if (bean.getItem_status() == 6){
					holder.mark_img.setImageResource(R.drawable.not_improve);
					holder.item_name.setText("--");
				} else if (bean.getItem_status() == 7){
					holder.mark_img.setImageResource(R.drawable.will_begin);
					if (TextUtils.isEmpty(bean.getSponsor())){
						holder.item_name.setText(bean.getTitle()+" / "+"匿名赞助");
					} else {
						holder.item_name.setText(bean.getTitle()+" / "+"由"+bean.getSponsor()+"赞助");
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's view references, filled only when the row is inflated and read back from the
	 * tag on reuse.
	 */
	public class ViewHolder {
		public ImageView mark_img = null;
		public ImageView imageView = null;
		public CustomFontTextView money_sum = null;
		public TextView item_name = null;
		public TextView donate_price = null;
		public TextView attend = null;
		public MyRoundProgressBar progress_bar = null;
	}

}
