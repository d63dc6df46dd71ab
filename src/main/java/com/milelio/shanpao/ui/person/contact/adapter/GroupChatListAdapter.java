package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.HashMap;
import java.util.List;

/**
 * 发起群聊：按首字母分组的好友列表，每一行带勾选框。
 * The first row of each section is a letter title (view type 0); the others are friends (type 1),
 * whose checked state is kept in selectStatus by adapter position.
 */
public class GroupChatListAdapter extends BaseAdapter {
	private Context context = null;
	private List<FansBean> list = null;
	private LayoutInflater inflater = null;
	private MySectionIndexer mIndexer = null;

	private final int ITEM_TITLE = 0;
	private final int ITEM_TEXT = 1;

	public HashMap<Integer, Boolean> selectStatus = new HashMap<Integer, Boolean>();

	public GroupChatListAdapter(Context context, List<FansBean> list, MySectionIndexer indexer) {
		this.context = context;
		this.list = list;
		mIndexer = indexer;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int section = mIndexer.getSectionForPosition(position);
		if (mIndexer.getPositionForSection(section) == position) {
			return ITEM_TITLE;
		}
		return ITEM_TEXT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			if (getItemViewType(position) == ITEM_TITLE) {
				convertView = inflater.inflate(R.layout.layout_contact_title, null);
				holder.title = (TextView) convertView.findViewById(R.id.group_title);
			} else {
				convertView = inflater.inflate(R.layout.group_chat_list_item, null);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_group_chat_select);
				holder.avatar = (RoundImageView) convertView.findViewById(R.id.img_user);
				holder.name = (TextView) convertView.findViewById(R.id.tv_user_name);
				// The screen reads the holder from the row's first child when a row is tapped.
				((ViewGroup) convertView).getChildAt(0).setTag(holder);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FansBean bean = list.get(position);
		if (getItemViewType(position) == ITEM_TITLE) {
			holder.title.setText(bean.getFirst_letter());
		} else {
			BitmapCache.display(bean.getAvatar_src(), holder.avatar, R.drawable.default_tx);
			holder.name.setText(bean.getNickname());
			Boolean checked = selectStatus.get(position);
			holder.checkBox.setChecked(checked != null ? checked : bean.getCheckbox() == 1);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public CheckBox checkBox;
		public RoundImageView avatar;
		public TextView name;
	}
}
