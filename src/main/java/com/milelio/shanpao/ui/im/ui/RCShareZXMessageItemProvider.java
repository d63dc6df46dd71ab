/*
 * Shows a shared information message as a bubble whose title, description and icon each appear
 * only when the message has a value for them, and opens the message's URL in the web share screen
 * when tapped. newView inflates layout_sharezx_msg3 and stores a ViewHolder as the tag, hiding the
 * icon until a message says otherwise. bindView loads a present icon through BitmapCache with the
 * shared listener lis, whose completion callback makes the loaded view visible.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.im.model.RCShareZXMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCShareZXMessage.class)
public class RCShareZXMessageItemProvider extends IContainerItemProvider.MessageProvider<RCShareZXMessage> {

	/**
	 * Holds the last context from newView, or from onItemClick when the clicked view belongs to an
	 * Activity.
	 */
	private Context context;

	class ViewHolder {

		RelativeLayout relative_msg;

		TextView title, content;
		ImageView img_icon;
	}

	@Override
	public View newView(Context context, ViewGroup viewGroup) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_sharezx_msg3, null);
		ViewHolder holder = new ViewHolder();
		holder.relative_msg = (RelativeLayout) view
				.findViewById(R.id.relative_bg);

		holder.title = (TextView) view.findViewById(R.id.title);
		holder.content = (TextView) view.findViewById(R.id.content);
		holder.img_icon = (ImageView) view.findViewById(R.id.img_icon);

		// The icon starts hidden; bindView shows it only for a message with an icon string.
		holder.img_icon.setVisibility(View.GONE);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, RCShareZXMessage rcShareZXMessage,
			UIMessage uiMessage) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Outgoing messages get the right-hand bubble, all others the left one.
		if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
			holder.relative_msg.setBackgroundResource(R.drawable.rc_ic_bubble_right);
		} else {
			holder.relative_msg
					.setBackgroundResource(R.drawable.rc_ic_bubble_left);
		}

		// Each text field is hidden when null or zero-length and shown with its text otherwise, so
		// a row bound again never keeps the previous message's visibility.
		if (TextUtils.isEmpty(rcShareZXMessage.kZiXunTitle)) {
			holder.title.setVisibility(View.GONE);

		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(rcShareZXMessage.kZiXunTitle);
		}

		if (TextUtils.isEmpty(rcShareZXMessage.kZiXunDesc)) {
			holder.content.setVisibility(View.GONE);

		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(rcShareZXMessage.kZiXunDesc);
		}

		if (TextUtils.isEmpty(rcShareZXMessage.kZiXunIcon)) {
			holder.img_icon.setVisibility(View.GONE);
		} else {
			holder.img_icon.setVisibility(View.VISIBLE);

			// kZiXunIcon is passed as the image source and loaded through BitmapCache, which
			// reports progress to lis.
			BitmapCache.display(rcShareZXMessage.kZiXunIcon, holder.img_icon,
					lis);

		}
	}
	/**
	 * One listener instance shared by every row; it keeps no per-row state and acts only on
	 * completion.
	 */
	private ImageLoadingListener lis = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {


		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Shows the image view that received the bitmap, which bindView may already have made
			// visible.
			view.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};
	@Override
	public Spannable getContentSummary(RCShareZXMessage rcShareZXMessage) {
		return new SpannableString(
				SportUtils.toString(R.string.sp_im_information_msg));
	}

	@Override
	public void onItemClick(View view, int i, RCShareZXMessage rcShareZXMessage,
			UIMessage uiMessage) {

		Context content = view.getContext();
		// instanceof is false for null, so only an Activity context replaces the stored one.
		if (content != null && content instanceof Activity) {
			this.context = content;
		}
		if (rcShareZXMessage != null) {
			// Every tap on a non-null message goes to the web share screen with kZiXunUrl; the URL
			// itself is not checked here.
			GoTo.toWebShareActivity(context, rcShareZXMessage.kZiXunUrl);
		}

	}

	@Override
	public void onItemLongClick(View view, int i, RCShareZXMessage rcShareZXMessage,
			UIMessage uiMessage) {

	}
}
