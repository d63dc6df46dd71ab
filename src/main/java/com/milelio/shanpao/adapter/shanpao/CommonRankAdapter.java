/*
 * Binds a list of Sponsor entries to ranked list rows, inflating one row layout and reusing it
 * through a ViewHolder kept as the view's tag. The caller picks one of three row formats with
 * setType before the list draws: type 3 shows an avatar, nickname and money amount, type 1 shows
 * an avatar, nickname and distance, and type 2 hides the avatar and shows a title with an entry
 * count. Rank labels are offset from the list position, and row backgrounds alternate by position
 * parity.
 */
package com.milelio.shanpao.adapter.shanpao;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.tool.AmountUtil;

import java.util.List;

public class CommonRankAdapter extends BaseAdapter {

	private Context context = null;
	private List<Sponsor> list = null;
	/**
	 * Row format read on every getView; only 1, 2 and 3 fill the row, so any other value,
	 * including the default 0, leaves a row's views as inflated or as last recycled.
	 */
	private int type;

	public CommonRankAdapter(Context context, List<Sponsor> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Takes effect only for rows drawn after the call, so set it before the adapter is attached or
	 * make the list redraw.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// The null check covers only a missing list; an out-of-range position still throws from
		// List.get.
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
			// Inflated with a null root, so the layout's root layout_* attributes are not applied
			// against the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_rank_adapter, null);
			holder = new ViewHolder();
			holder.rank = (TextView)convertView.findViewById(R.id.rank);
			holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
			holder.avatar_bg = (ImageView)convertView.findViewById(R.id.bg_avatar);
			holder.tou_bg = (RelativeLayout)convertView.findViewById(R.id.relative_img);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.num = (TextView)convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Sponsor bean = list.get(position);
		if (bean != null) {
			// Each branch sets every view it uses, background and avatar frame included, because a
			// recycled row still carries the values of the row it last showed.
			if (type == 3){
				if ( position % 2 == 0){
					convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
					holder.avatar_bg.setImageResource(R.drawable.circle_bg);
				} else if (position % 2 == 1){
					convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
					holder.avatar_bg.setImageResource(R.drawable.toux_bg);
				}
				holder.name.setText(bean.getNickname());
				// The converted amount comes back as a string and is parsed with Double.valueOf,
				// so a non-numeric result throws NumberFormatException.
				String yuan = AmountUtil.convertFtoY(bean.getData_amount());
				holder.num.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(yuan))+" RMB");
				// Ranks start at 2 here: position 0 reads NO.2 and position 5 reads NO.7.
				holder.rank.setText("NO."+(position+2));
				holder.tou_bg.setVisibility(View.VISIBLE);
				// The check is on avatar_src but the request uses avatar_id; an empty source sets
				// the bundled placeholder, which also clears a recycled image.
				if (TextUtils.isEmpty(bean.getAvatar_src())){
					holder.avatar.setImageResource(R.drawable.touxiang_other);
				} else {
					String url = "http://file.images.example/index.php/Web/getInstationImage?file_id="+bean.getAvatar_id()+"&width=240&height=240";
					ShanPaoApplication.finalBitmap.display(holder.avatar, url);
				}
			} else if (type == 1){
				if ( position % 2 == 0){
					convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
					holder.avatar_bg.setImageResource(R.drawable.circle_bg);
				} else if (position % 2 == 1){
					convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
					holder.avatar_bg.setImageResource(R.drawable.toux_bg);
				}
				// Ranks start at 4 in this format: position 0 reads NO.4.
				holder.rank.setText("NO."+(position+4));
				holder.tou_bg.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(bean.getAvatar_src())){
					holder.avatar.setImageResource(R.drawable.touxiang_other);
				} else {
					String url = "http://file.images.example/index.php/Web/getInstationImage?file_id="+bean.getAvatar_id()+"&width=240&height=240";
					ShanPaoApplication.finalBitmap.display(holder.avatar, url);
				}
				holder.name.setText(bean.getNickname());
				// Same string-then-parse pattern, through convertFtoKM and formatKm, ending with a
				// kilometre suffix.
				String km = AmountUtil.convertFtoKM(bean.getData_amount());
				holder.num.setText(AmountUtil.formatKm(Double.valueOf(km))+"公里");
			} else if (type == 2){
				if ( position % 2 == 0){
					convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
				} else if (position % 2 == 1){
					convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
				// The avatar frame is hidden rather than filled, and the count gets a people
				// suffix.
				holder.tou_bg.setVisibility(View.GONE);
				holder.name.setText(bean.getTitle());
				holder.num.setText(bean.getEntry_num()+"人");
				holder.rank.setText("NO."+(position+2));
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView rank = null;
		public TextView name = null;
		public ImageView avatar = null;
		public ImageView avatar_bg = null;
		public RelativeLayout tou_bg = null;
		public TextView num = null;
	}

}
