/*
 * Supplies the rows of a list of nearby people, one RecommendBean per row. Each row is inflated
 * once, and its child views are cached in a ViewHolder stored as the view's tag, so recycled rows
 * skip the lookups. getView fills a row with the avatar, the nickname, the distance and time
 * formatted by SportUtils, and a background and icon chosen from the bean's sex code. The adapter
 * keeps the list reference it was given, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.milelio.shanpao.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.bean.RecommendBean;

import java.util.List;

/**
 * 附近的人
 * 
 */
public class PeoplevicinityAdaptertwo extends BaseAdapter {
	private Context context;
	private List<RecommendBean> alist = null;

	public PeoplevicinityAdaptertwo(Context context, List<RecommendBean> aalist) {

		this.context = context;
		alist = aalist;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is ever requested from it.
		return (alist == null) ? 0 : alist.size();
	}

	@Override
	public Object getItem(int position) {
		return (alist == null) ? null : alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// The row is inflated without a parent, so its root layout attributes are dropped; the
			// explicit layout params set below replace them.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_people_item, null);
			vh = new ViewHolder();

			vh.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			vh.avatar_bg = (ImageView) convertView.findViewById(R.id.bg_avatar);
			vh.name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.distances = (TextView) convertView
					.findViewById(R.id.tv_distances);
			vh.time = (TextView) convertView.findViewById(R.id.last_time);
			vh.background = (LinearLayout) convertView
					.findViewById(R.id.ll_background);
			vh.sex = (ImageView) convertView.findViewById(R.id.img_sex);
			vh.rl_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_itmen);

			convertView
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// getView is only reached when getCount is above zero, so the list is non-null here; a
		// null entry leaves the recycled row showing old data.
		RecommendBean recommendBean = alist.get(position);
		if (recommendBean != null) {
			BitmapCache.display(recommendBean.getAvatar_src(), vh.avatar,
					R.drawable.default_tx);
			vh.name.setText(recommendBean.getNick_name());
			vh.distances.setText(SportUtils.getKm(recommendBean.getKm()));
			vh.time.setText(SportUtils.convertTimeToString3(recommendBean
					.getTime()));
			// Code 1 gets the blue background and the women icon, and code 2 gets the other
			// background and the men icon. Any other value sets neither, so a recycled row keeps
			// the previous row's background and icon.
			int sex = recommendBean.getSex();
			if (sex == 1) {
				vh.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.people_background_blue));
				vh.sex.setImageResource(R.drawable.women);
			} else if (sex == 2) {
				vh.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.people_background));
				vh.sex.setImageResource(R.drawable.men);
			}

		}

		return convertView;

	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		public ImageView avatar = null;
		public ImageView avatar_bg = null;
		public TextView name = null;
		public TextView distances = null;
		public TextView time = null;
		public LinearLayout background = null;
		public ImageView sex = null;
		public TextView level = null;
		RelativeLayout rl_item = null;

	}

}
