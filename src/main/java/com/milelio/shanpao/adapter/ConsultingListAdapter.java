/*
 * Fills one list row per consulting article with its icon, title and content, shortening long
 * titles and bodies to fit. Rows reuse an inflated layout through a ViewHolder kept as the view's
 * tag, and each icon is loaded through the application-wide finalBitmap loader.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.ConsultingItemBean;

import java.util.List;

public class ConsultingListAdapter extends BaseAdapter {
	private Context context = null;

	private List<ConsultingItemBean> list = null;

	/**
	 * Holds the bean of the row most recently drawn; each getView call overwrites it.
	 */
	private ConsultingItemBean bean = null;

	private UserInfo info = null;

	public ConsultingListAdapter(Context context, List<ConsultingItemBean> list,
			UserInfo info) {
		this.context = context;
		this.list = list;
		this.info = info;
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
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up once; a recycled row takes its
		// holder back from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_consulting_list, null);
			holder = new ViewHolder();

			holder.rl_img = (ImageView) convertView.findViewById(R.id.rl_img);

			holder.tv_consulting_title = (TextView) convertView
					.findViewById(R.id.tv_consulting_title);
			holder.tv_consulting_content = (TextView) convertView
					.findViewById(R.id.tv_consulting_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a null list the row is returned without being filled.
		if (list != null) {
			bean = list.get(postion);
			if (bean != null) {
				ShanPaoApplication.finalBitmap.display(holder.rl_img,
						bean.getIcon_src());
				String title = bean.getTitle();
				// Titles longer than 10 characters keep their first 9 and gain "....", so a
				// 12-character title shows 9 characters plus the dots; a title of exactly 10 stays
				// whole.
				if (title != null && title.length() > 10) {
					title = title.substring(0, 9) + "....";
				}
				holder.tv_consulting_title.setText(title);
				String content = bean.getContent();
				// Content longer than 20 characters is cut to its first 14 plus "....", so a
				// 25-character body shows 14 characters and the dots; bodies of 15 to 20
				// characters stay whole.
				if (content != null && content.length() > 20) {
					content = content.substring(0, 14) + "....";
				}
				holder.tv_consulting_content.setText(content);
			}
		}
		return convertView;
	}

	public class ViewHolder {

		ImageView rl_img = null; // 背影

		TextView tv_consulting_title = null; // 文章的标题

		TextView tv_consulting_content = null; // 文章详情

	}
}
