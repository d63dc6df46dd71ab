/*
 * Shows a run result chat message as a sent or received bubble with a title, description and
 * optional icon, and on tap opens the run result screen or, without a run id, a web share page.
 * newView inflates the layout_sharezx_msg layout and stores a ViewHolder as the view's tag;
 * bindView reads it back and fills it. onItemClick prefers the clicked view's context when it is
 * an Activity, falling back to the context saved by the last newView.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.im.model.RCRunResultMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCRunResultMessage.class)
public class RCRunResultMessageItemProvider extends IContainerItemProvider.MessageProvider<RCRunResultMessage> {

	/**
	 * Written by newView and by onItemClick; read only when starting the next screen.
	 */
	private Context context;
	
	class ViewHolder {

		RelativeLayout relative_msg = null;

		TextView title, content;
		ImageView img_icon;
	}

	@Override
	public View newView(Context context, ViewGroup viewGroup) {

		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_sharezx_msg, null);
		ViewHolder holder = new ViewHolder();
		
		holder.relative_msg = (RelativeLayout) view
				.findViewById(R.id.relative_bg);

		holder.title = (TextView) view.findViewById(R.id.title);
		holder.content = (TextView) view.findViewById(R.id.content);
		holder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
		// bindView casts the tag back to ViewHolder, so it must be set here.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, RCRunResultMessage rcRunResultMessage,
			UIMessage uiMessage) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// SEND picks the right-hand bubble; every other direction gets the left one.
		if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
			holder.relative_msg
					.setBackgroundResource(R.drawable.rc_ic_bubble_right);
		} else {
			holder.relative_msg
					.setBackgroundResource(R.drawable.rc_ic_bubble_left);
		}
		holder.title.setText(rcRunResultMessage.kRecordTitle);
		holder.content.setText(rcRunResultMessage.kRecordDesc);

		// Null or zero-length icon strings hide the image; setting visibility in both branches
		// keeps an earlier binding from leaking into this one.
		if (TextUtils.isEmpty(rcRunResultMessage.kRecordIcon)) {
			holder.img_icon.setVisibility(View.GONE);
		} else {
			holder.img_icon.setVisibility(View.VISIBLE);
			holder.img_icon.setImageBitmap(BitmapTool
					.convertStringToIcon(rcRunResultMessage.kRecordIcon));
		}
	}

	@Override
	public Spannable getContentSummary(RCRunResultMessage rcRunResultMessage) {
		return new SpannableString(
				SportUtils.toString(R.string.sp_im_run_result_msg));
	}

	@Override
	public void onItemClick(View view, int i, RCRunResultMessage rcRunResultMessage,
			UIMessage uiMessage) {

		Context content = view.getContext();
		// instanceof is false for null, so only an Activity context replaces the stored one.
		if (content != null && content instanceof Activity) {
			this.context = content;
		}

		if (rcRunResultMessage != null) {

			String runId = rcRunResultMessage.kRunId;
			if (!TextUtils.isEmpty(runId)) {
				try {
					// A non-empty run id such as "105" is parsed to 105L and passed with 1 as the
					// last argument.
					GoTo.toRunResultNewActivity(context, Long.parseLong(runId), 1);
				} catch (NumberFormatException e) {
					// A run id that is not a valid long opens nothing.
				}
			} else {
				// The record URL is used only when the run id is null or zero-length.
				GoTo.toWebShareActivity(context, rcRunResultMessage.kRecordUrl);
			}
		}

	}

	@Override
	public void onItemLongClick(View view, int i, RCRunResultMessage rcRunResultMessage,
			UIMessage uiMessage) {

	}
}
