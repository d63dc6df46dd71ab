/*
 * Shows a centred system notice, without a portrait, about a red packet being claimed, worded from
 * the current user's point of view. bindView compares the message's sender and receiver ids with
 * the logged-in user's id from UserInfo.get(): the sender sees who claimed it and whether it is
 * finished, the receiver sees who sent it. A message involving neither is hidden and deleted
 * through the chat client.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.im.model.RCSystemRedPacketMsg;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RCSystemRedPacketMsg.class, centerInHorizontal = true, showPortrait = false)
public class RCSystemRedPacketMsgItemProvider extends IContainerItemProvider.MessageProvider<RCSystemRedPacketMsg> {

	private Context context;

	class ViewHolder {
		TextView tv_content;
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.item_redpacket_system_msg, null,false);

		ViewHolder holder = new ViewHolder();

		holder.tv_content = (TextView) view.findViewById(R.id.tv_content);

		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View v, int position, RCSystemRedPacketMsg content, UIMessage message) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// Reset first because an earlier bind of this view may have hidden it.
		v.setVisibility(View.VISIBLE);
		UserInfo userInfo = UserInfo.get();
		if (content.sender_id == userInfo.getUser_id()) {
			StringBuilder sb = new StringBuilder();
			// Sender and receiver are both the current user when the user claims their own packet.
			if (content.sender_id == content.recver_id) {
				sb.append(SportUtils.toString(R.string.sp_im_red_bag_get_yours));
			} else {
				sb.append(content.recver_name).append(SportUtils.toString(R.string.sp_im_red_bag_other_get_yours));
			}
			// is_finish equal to 1 appends the sold-out text; any other value leaves the sentence
			// as built.
			if (content.is_finish == 1) {
				sb.append(SportUtils.toString(R.string.sp_im_red_bag_yours_sold_out));
			}
			holder.tv_content.setText(sb);
		} else if (content.recver_id == userInfo.getUser_id()) {
			// The sender_name is formatted into the string resource.
			holder.tv_content.setText(SportUtils.format(R.string.sp_im_red_bag_you_get_others, content.sender_name));
		} else {
			// neither sender nor receiver: hide and delete the message
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
				// Hiding and deleting happen only when the RongIM instance and its client exist;
				// otherwise the view stays visible with the text it last had.
				v.setVisibility(View.GONE);
				// Deletes just this message, identified by its message id.
				RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{message.getMessageId()});
			}
		}
	}

	@Override
	public Spannable getContentSummary(RCSystemRedPacketMsg data) {
		return new SpannableString(SportUtils.toString(R.string.sp_im_red_bag_sys_msg));
	}

	@Override
	public void onItemClick(View view, int position, RCSystemRedPacketMsg content, UIMessage message) {

	}

	@Override
	public void onItemLongClick(View view, int position, RCSystemRedPacketMsg content, UIMessage message) {

	}
}
