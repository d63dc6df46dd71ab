/*
 * Binds a list of FansBean entries to search-result rows. getView inflates the row layout only
 * when no recycled view is offered, caches its four child views in a ViewHoler stored as the
 * view's tag, and then fills the avatar, nickname, post text and a selection marker from the entry
 * at that position. The list is kept by reference, so the owner must call notifyDataSetChanged
 * after changing it.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.List;

public class ChartSearchListAdapter extends BaseAdapter {
	private List<FansBean> list;
	private Context context;

	public ChartSearchListAdapter(List<FansBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id changes when entries are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoler holer = null;
		if (convertView == null) {
			holer = new ViewHoler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_chart_seach_item, null);
			holer.avatar = (RoundImageView) convertView
					.findViewById(R.id.avatar);
			holer.name = (TextView) convertView.findViewById(R.id.name);
			holer.content = (TextView) convertView.findViewById(R.id.content);
			holer.attention_status = (TextView) convertView
					.findViewById(R.id.attention_status);
			convertView.setTag(holer);
		} else {
			// A recycled row already carries its holder as its tag, so the findViewById lookups
			// are skipped.
			holer = (ViewHoler) convertView.getTag();
		}

		FansBean bean = list.get(position);

		// A null entry leaves every child view as it was last bound, which can include data from a
		// row shown earlier.
		if (bean != null) {
			DisplayUtil.displayHead(bean.getAvatar_src(), holer.avatar);

			holer.name.setText(bean.getNickname());
			if (!TextUtils.isEmpty(bean.getPost_contents())) {
				holer.content.setText(bean.getPost_contents());
			} else {
				holer.content.setText(R.string.no_content);
			}
			// The status text is set only when getCheckbox() is 1; any other value clears the text.
			if (bean.getCheckbox() == 1) {
				holer.attention_status.setText(R.string.has_choose);
			} else {
				holer.attention_status.setText("");
			}
		}
		return convertView;
	}

	public class ViewHoler {
		public RoundImageView avatar; // 头像
		public TextView name; // 名字
		public TextView content; // 备注
		public TextView attention_status; // 关系状态

	}

}
