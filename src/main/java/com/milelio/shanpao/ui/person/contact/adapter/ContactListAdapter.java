/*
 * Shows a contact list split into alphabetical sections and lets the user follow or unfollow each
 * contact. MySectionIndexer decides which positions are section headers; those rows use the title
 * layout and show the entry's first letter, and every other row shows avatar, nickname, post text
 * and a follow-state icon. Tapping the icon either follows at once or, for an already followed
 * contact, opens a bottom confirmation dialog. Both routes end in setAttention, which posts the
 * change and rebinds the list on success. The dialog callback reads its target from the bean2,
 * view2 and status fields, which are set just before the dialog opens.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.List;

/**
 * 通讯录列表适配器
 */
public class ContactListAdapter extends BaseAdapter {
	private Context context = null;
	private List<FansBean> list = null;
	private LayoutInflater inflater = null;
	/**
	 * Maps positions to sections, and getItemViewType depends on it, so it must follow the same
	 * order as list.
	 */
	private MySectionIndexer mIndexer = null;
	private final int ITEM_TITLE = 0;
	private final int ITEM_TEXT = 1;
	/**
	 * bean2, status and view2 hold the entry, action and icon last passed to showSelect; the
	 * dialog's click handler reads them back.
	 */
	private FansBean bean2;
	private int status;
	private ImageView view2;
	private AutoBottomMenuDialog dialog = null;

	public ContactListAdapter(Context context, List<FansBean> list,
			MySectionIndexer mIndexer, int user_id) {
		this.context = context;
		this.list = list;
		this.mIndexer = mIndexer;
		this.user_id = user_id;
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
		// A position is a header when it is the first position of its own section. For example, if
		// section 2 starts at position 5, then position 5 is ITEM_TITLE and position 6 is
		// ITEM_TEXT.
		int section = mIndexer.getSectionForPosition(position);

		if (mIndexer.getPositionForSection(section) == position) {
			return ITEM_TITLE;
		}
		return ITEM_TEXT;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two types above, so that the list only hands back a convertView that was
		// inflated for the same type.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			if (getItemViewType(position) == ITEM_TITLE) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_contact_title,
						null);
				holder.title = (TextView) convertView
						.findViewById(R.id.group_title);

			} else if (getItemViewType(position) == ITEM_TEXT) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_contact_item,
						null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.avatar);
				holder.attention_status = (ImageView) convertView
						.findViewById(R.id.attention_status);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
			}
			convertView.setTag(holder);
		} else {
			// Recycling is done per view type, so the tagged holder has exactly the fields that
			// this row's type sets below.
			holder = (ViewHolder) convertView.getTag();
		}

		final FansBean bean = list.get(position);

		if (getItemViewType(position) == ITEM_TITLE) {
			holder.title.setVisibility(View.VISIBLE);
			// A header row shows only its entry's first letter, so the entry at a section's first
			// position is never shown as a contact row.
			holder.title.setText(bean.getFirst_letter());

		} else if (getItemViewType(position) == ITEM_TEXT) {

			DisplayUtil.displayHead(bean.getAvatar_src(), holder.avatar);
			holder.name.setText(bean.getNickname());
			if (!TextUtils.isEmpty(bean.getPost_contents())) {
				holder.content.setText(bean.getPost_contents());
			} else {
				holder.content.setText(R.string.no_content);
			}
			// An is_follow value other than 0, 1 or 2 leaves the icon background that this view
			// had for the row it showed before.
			if (bean.getIs_follow() == 0) { // 未关注 = 0，添加好友图
				holder.attention_status
						.setBackgroundResource(R.drawable.fans_add_friend);
			} else if (bean.getIs_follow() == 1) { // 已关注 = 1，关注图
				holder.attention_status
						.setBackgroundResource(R.drawable.fans_attention);
			} else if (bean.getIs_follow() == 2) { // 互相关注 = 2, 互相关注图
				holder.attention_status
						.setBackgroundResource(R.drawable.fans_mutual_attention);
			}

			final ViewHolder finalHolder = holder;
			holder.attention_status.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An unfollowed contact is followed straight away with action 1; a followed or
					// mutual contact goes through showSelect with action 0, which asks for
					// confirmation first. The analytics event is sent whichever branch runs.
					if (bean.getIs_follow() == 0) {
						setAttention(bean, 1, finalHolder.attention_status);
					} else if (bean.getIs_follow() == 1
							|| bean.getIs_follow() == 2) {
						showSelect(bean, finalHolder.attention_status, 0);
					}
					UmengAnaly.onEvent(context, "friend_follow");
				}
			});
		}

		return convertView;
	}

	/**
	 * Posts a follow change with action status. On success the server's is_follow is written back
	 * into f_bean, so later clicks and rebinds use the new state, and the rows are bound again.
	 */
	private void setAttention(final FansBean f_bean, int status,
			final ImageView view) {
		DynamicFollowRequest bean = new DynamicFollowRequest();
		// The user id comes from the constructor, while the token comes from the global user info.
		bean.setUser_id(user_id);
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		bean.setFollow_id(f_bean.getFollow_uid());
		bean.setAction(status);
		Analy.onEvent(context, "snsFollow");
		Request.post(context, bean, new ResCallBack<DynamicFollowRequest>() {

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(DynamicFollowRequest o, String responseString) {
				if (o != null) {
					f_bean.setIs_follow(o.getIs_follow());
					int status = o.getIs_follow();
					if (status == 0) {// 关注编码=0 未关注
						Generict.ToastShort(context, R.string.unfollow_success);
					} else if (status == 1) {// 关注编码=1 已关注
						Generict.ToastShort(context, R.string.follow_success);
					} else if (status == 2) {// 关注编码=2 互相关注
						Generict.ToastShort(context, R.string.follow_success);
					}
					// Rebinding makes getView pick the icon that matches the updated is_follow.
					notifyDataSetChanged();
				}
				// This call sits outside the null check, so it also receives a null response.
				DynamicListAdapterFunction.addFollow(o);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
			}
		});
	}

	private int user_id;

	private void showSelect(final FansBean bean, final ImageView view,
			int followStatus) {
		bean2 = bean;
		view2 = view;
		status = followStatus;
		dialog = new AutoBottomMenuDialog(context);
		// A followStatus of 0 labels the dialog as a cancel-follow confirmation; any other value
		// labels it as a follow confirmation.
		if (status == 0) {
			dialog.addButtonView(context.getString(R.string.sure_cancel_attention));// 确定取消关注
		} else {
			dialog.addButtonView(context.getString(R.string.sure_attention));// 确定关注
		}
		dialog.addButtonView(context.getString(R.string.sure));// 确定
		dialog.addButtonView(context.getString(R.string.cancel));// 取消
		dialog.setOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Every click closes the dialog. Only a view whose id is 1 goes on to send the
				// change, using the action stored in status.
				switch (v.getId()) {
				case 1:
					setAttention(bean2, status, view2);
					break;
				}
			}
		});
		dialog.show();
	}

	public class ViewHolder {
		public TextView title = null;
		public TextView name = null;
		public ImageView avatar = null;
		public TextView content = null;
		public ImageView attention_status;
	}
}
