/*
 * Binds notices to list rows that show a formatted release time, the content and, in delete mode,
 * a selection icon. isDel and ids hold the selection state. showDelete and hideDelete reset both
 * and redraw the list, while onItemClick toggles an id and updates that row's icon directly.
 * getView repaints the icons from ids whenever rows are rebound. Outside delete mode, a click
 * opens the notice screen with the group id, the colonel flag and the notice as JSON.
 */
package com.milelio.shanpao.ui.groups.notices;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticesAdapter extends CommonXListAdapter<Notice> {

	private boolean isDel = false;
	private ArrayList<Integer> ids = new ArrayList<Integer>();

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Notice my = list.get(position);
		ViewHolder holder = null;
		// Rows are inflated once and reused through the tag holder; onItemClick reads the same tag
		// to change a row's icon.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.company_notice_items, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.iv_select = (ImageView) convertView
					.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isDel) {
			holder.iv_select.setVisibility(View.VISIBLE);
			// The int id is boxed, so contains matches selected ids by value.
			if (ids.contains(my.getNotice_id()))
				BitmapCache.displaySync(R.drawable.notices_selected,
						holder.iv_select);
			else
				BitmapCache.displaySync(R.drawable.notices_unselected,
						holder.iv_select);
		} else {
			holder.iv_select.setVisibility(View.GONE);
		}

		holder.tv_time.setText(SportUtils.toDate1(my.getRelease_time()));
		holder.tv_content.setText(my.getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_time;
		TextView tv_content;
		ImageView iv_select;
	}

	public void showDelete() {
		isDel = true;
		ids.clear();
		notifyDataSetInvalidated();
	}

	public void hideDelete() {
		isDel = false;
		ids.clear();
		notifyDataSetInvalidated();
	}

	/**
	 * Returns the live selection list, not a copy, so later toggles or resets change what the
	 * caller holds.
	 */
	public List<Integer> getIds() {
		return ids;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isDel) {
			final int notice_id = list.get(position).getNotice_id();
			final ViewHolder holder = (ViewHolder) view.getTag();
			if (!ids.contains(notice_id)) {
				ids.add(notice_id);
				BitmapCache.displaySync(R.drawable.notices_selected,
						holder.iv_select);

			} else {
				// Boxing makes this call remove(Object); with an int argument, remove would treat
				// the id as an index.
				ids.remove(new Integer(notice_id));
				BitmapCache.displaySync(R.drawable.notices_unselected,
						holder.iv_select);
			}
		}else{
			Notice my = list.get(position);
			NoticesRequest req = (NoticesRequest) request;
			GoTo.toNoticeActivity(context, req.getRun_group_id(),
					req.getIs_colonel(), GsonTool.toString(my));
		}
	}

}
