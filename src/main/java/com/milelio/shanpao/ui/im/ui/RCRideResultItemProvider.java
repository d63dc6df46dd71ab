/*
 * Shows a ride record chat message as a left or right bubble with a title, a description and an
 * optional icon, and opens a ride result screen or a web page when tapped. newView inflates the
 * layout and stores a ViewHolder as the view's tag, and bindView reads that tag back to fill the
 * views from the message. onItemClick reads the message's run id to choose which screen to open.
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
import com.milelio.shanpao.ui.im.model.RCRideRecordMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCRideRecordMsg.class)
public class RCRideResultItemProvider extends IContainerItemProvider.MessageProvider<RCRideRecordMsg> {

	/**
	 * Context used for navigation; set on each newView and replaced in onItemClick when the
	 * clicked view belongs to an Activity.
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
		// bindView casts getTag() to ViewHolder, so the tag must be set before the view is
		// returned.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, RCRideRecordMsg rcRideMatchMessage,
			UIMessage uiMessage) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Messages sent by the current user get the right-hand bubble; any other direction gets
		// the left one.
		if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
			holder.relative_msg
					.setBackgroundResource(R.drawable.rc_ic_bubble_right);
		} else {
			holder.relative_msg
					.setBackgroundResource(R.drawable.rc_ic_bubble_left);
		}
		holder.title.setText(rcRideMatchMessage.kRecordTitle);
		holder.content.setText(rcRideMatchMessage.kRecordDesc);

		// TextUtils.isEmpty is true for null as well as a zero-length string, so a missing icon
		// hides the image; both branches set visibility so an earlier binding leaves no stale
		// state.
		if (TextUtils.isEmpty(rcRideMatchMessage.kRecordIcon)) {
			holder.img_icon.setVisibility(View.GONE);
		} else {
			holder.img_icon.setVisibility(View.VISIBLE);
			holder.img_icon.setImageBitmap(BitmapTool
					.convertStringToIcon(rcRideMatchMessage.kRecordIcon));
		}

	}

	@Override
	public Spannable getContentSummary(RCRideRecordMsg rcRideMatchMessage) {
		return new SpannableString(
				SportUtils.toString(R.string.sp_im_ride_result_msg));
	}

	@Override
	public void onItemClick(View view, int i, RCRideRecordMsg rcRideMatchMessage,
			UIMessage uiMessage) {

		Context content = view.getContext();
		if (content != null && content instanceof Activity) {
			this.context = content;
		}

		if (rcRideMatchMessage != null) {

			String runId = rcRideMatchMessage.kRunId;
			if (!TextUtils.isEmpty(runId)) {
				try {
					// A non-empty run id opens the run result screen with 2 as the last argument;
					// a non-numeric id such as "12a" throws, the trace is printed, and nothing
					// opens.
					GoTo.toRunResultNewActivity(context, Long.parseLong(runId), 2);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				// Only when there is no run id does the record URL go to the web share screen.
				GoTo.toWebShareActivity(context, rcRideMatchMessage.kRecordUrl);
			}
		}

	}

	@Override
	public void onItemLongClick(View view, int i, RCRideRecordMsg rcRideMatchMessage,
			UIMessage uiMessage) {

	}
}
