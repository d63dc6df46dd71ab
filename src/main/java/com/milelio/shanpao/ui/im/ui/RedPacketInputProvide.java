/*
 * Adds a red-packet entry to the chat input's extension bar, with an icon and a title taken from
 * app resources. A tap opens the send-red-packet screen for the current conversation. It passes a
 * flow type chosen from the conversation type, together with the conversation's title and target
 * id.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.redbag.RedBagActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class RedPacketInputProvide extends InputProvider.ExtendProvider {
	/**
	 * Kept from the constructor and used to start the activity.
	 */
	private RongContext mContext;

	public RedPacketInputProvide(RongContext context) {
		super(context);
		mContext = context;
	}

	/**
	 * 获取红包入口在扩展栏中的图标
	 * 
	 * @param context
	 *            可以用来获取资源
	 * @return 扩展栏中的图标
	 */
	@Override
	public Drawable obtainPluginDrawable(Context context) {

		return context.getResources().getDrawable(R.drawable.chat_redpack);
	}

	/**
	 * 获取title
	 * 
	 * @param context
	 *            context 可以用来获取资源
	 * @return title
	 */
	@Override
	public CharSequence obtainPluginTitle(Context context) {

		return context.getString(R.string.sp_im_red_bag);
	}

	/**
	 * 点击红包入口时，按会话类型打开发红包页面
	 * 
	 * @param view
	 *            被点击的入口
	 */
	@Override
	public void onPluginClick(View view) {
		Conversation conversation = getCurrentConversation();
		Intent intent = new Intent(mContext, RedBagActivity.class);
		// Private chats map to flow type 1, groups to 3 and discussions to 4; any other
		// conversation type sends no flow_type extra.
		if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
			intent.putExtra("flow_type", 1);
		} else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
			intent.putExtra("flow_type", 3);
		} else if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
			intent.putExtra("flow_type", 4);
		}
		// mContext is a RongContext rather than an Activity, and Android requires NEW_TASK to
		// start an activity from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The conversation title travels as group_name even for private chats.
		intent.putExtra("group_name", conversation.getConversationTitle());
		intent.putExtra("target_id", conversation.getTargetId());
		intent.putExtra("from_conversation", true); 
		mContext.startActivity(intent);
	}

}
