/*
 * Uses the same row layout and binding as the nearby-user list, but draws each row from the
 * recommended-user list rlist. The row count and getItem come from alist. Rows are recycled
 * through a ViewHolder kept as the view's tag.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.AroundBean;
import com.milelio.shanpao.model.bean.RecommendBean;

import java.util.List;

public class PeoplevicinityAdaptertwo extends BaseAdapter{
	
	private Context context = null;
	private List<RecommendBean> rlist = null;
	private List<AroundBean> alist = null;
	public PeoplevicinityAdaptertwo(Context context,List<RecommendBean> rlist,List<AroundBean> alist) {
		this.context = context;
		this.rlist = rlist;
		this.alist = alist;
	}
	@Override
	public int getCount() {
		// The count comes from alist while getView reads rlist at each of those positions, so
		// rlist needs at least as many entries as alist.
		return alist == null ? 0:alist.size();
	}
	@Override
	public Object getItem(int position) {
		return alist == null? null:alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once when a row is inflated; recycled rows take them back from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_people_item, null);
			holder = new ViewHolder();
			
			holder.avatar= (ImageView) convertView.findViewById(R.id.avatar);
			holder.avatar_bg= (ImageView) convertView.findViewById(R.id.bg_avatar);
			
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.distances = (TextView)convertView.findViewById(R.id.tv_distances);
			holder.time = (TextView)convertView.findViewById(R.id.last_time);
			holder.background=(LinearLayout)convertView.findViewById(R.id.ll_background);
			holder.sex = (ImageView)convertView.findViewById(R.id.img_sex);
			holder.level = (TextView)convertView.findViewById(R.id.tv_level);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The row's data is the recommended user at this position, read without a null check on
		// rlist.
		RecommendBean bean = rlist.get(position);
		if(bean != null){
			// A null or empty avatar source shows the local default avatar. Otherwise the picture
			// is fetched by the user's avatar id at 240 by 240, so the id, not the source string,
			// picks the image.
			if (TextUtils.isEmpty(bean.getAvatar_src())){
				holder.avatar.setImageResource(R.drawable.touxiang_other);
			}else{
				ShanPaoApplication.finalBitmap.display(holder.avatar, "http://files.example/index.php/Web/getInstationImage?file_id="+bean.getAvatar_id()+"&width=240&height=240");
			}
			holder.name.setText(bean.getNick_name());
			// Distance is the raw getKm value followed by the meter unit 米.
			holder.distances.setText(bean.getKm()+"米");
			// 1 selects the blue background and male icon, and 2 selects the other background and
			// female icon; other values change neither.
			int sex = bean.getSex();
			if(sex==1){
				holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.people_background_blue));
				holder.sex.setImageResource(R.drawable.men);
			}else if(sex==2){
				holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.people_background));
				holder.sex.setImageResource(R.drawable.women);
			}
		}
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView avatar=null;
		public ImageView avatar_bg=null;
		public TextView name=null;
		public TextView distances=null;
		public TextView time=null;
		public LinearLayout background=null;
		public ImageView sex=null;
		public TextView level=null;
	}
	
	
	

}
