package com.milelio.shanpao.ui.home.faxian.zixun;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunListItem;

/**
 * News article rows: picture, title and summary.
 */
public class ZiXunAdapter extends CommonXListAdapter<ZiXunListItem> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_zixun_list, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_zixun_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_zixun_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_zixun_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZiXunListItem item = getItem(position);
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getContent());
		BitmapCache.display(item.getIcon_src(), holder.icon);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
	}
}
