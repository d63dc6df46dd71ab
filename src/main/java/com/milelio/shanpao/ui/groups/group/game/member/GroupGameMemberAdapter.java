/*
 * Binds group game members to list rows and opens a member's profile when a row is tapped. Each
 * row view caches its three child views in a ViewHolder stored as its tag. When row 0 is bound,
 * its user id is saved in mColonelUserId, and each row shows the phone text only when its member's
 * user id matches that saved id.
 */
package com.milelio.shanpao.ui.groups.group.game.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersResponse;

public class GroupGameMemberAdapter extends CommonXListAdapter<GroupMembersResponse.Member> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The lookups happen only when a new row is inflated; recycled rows get their holder
			// back from the tag.
			convertView = inflater.inflate(R.layout.group_member_item, null);
			holder.userImg = (RoundImageView) convertView
					.findViewById(R.id.group_member_avatar);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.group_member_nick_name);
			holder.phoneTv = (TextView) convertView
					.findViewById(R.id.group_member_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GroupMembersResponse.Member member = list.get(position);
		// The saved id changes only when position 0 is bound and starts at 0, so the phone check
		// depends on row 0 having been bound; with row 0's user_id 17, only rows whose user_id is
		// 17 show the phone.
		if (position == 0) {
			mColonelUserId = member.getUser_id();
		}

		DisplayUtil.displayHead(member.getAvatar_src(), holder.userImg);
		holder.nameTv.setText(member.getNick_name());
		// Concatenating with an empty string turns the phone value into text whatever its type.
		holder.phoneTv.setText("" + member.getPhone());
		holder.phoneTv.setVisibility(member.getUser_id() == mColonelUserId ? View.VISIBLE : View.GONE);

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the profile of the tapped member.
		GoTo.toOtherPeopleCenter(
				context,
				getItem(position).getUser_id());
	}

	static class ViewHolder {
		RoundImageView userImg;
		TextView nameTv;
		TextView phoneTv;
	}

	/**
	 * User id of the member in row 0, read by every later bind to decide phone visibility.
	 */
	private int mColonelUserId;
}
