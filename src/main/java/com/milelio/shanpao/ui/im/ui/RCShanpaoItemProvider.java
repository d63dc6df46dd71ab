/*
 * Shows a card-style chat bubble with a title, a description and an icon for an app-specific IM
 * message type. newView inflates the layout and keeps its views in a ViewHolder, and bindView
 * fills them for each message. The bubble background depends on whether the message was sent or
 * received. The icon is loaded asynchronously through BitmapCache with a shared listener, and the
 * list summary is a fixed string. Taps and long presses do nothing.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.im.model.RCShanpaoItemMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCShanpaoItemMessage.class)
public class RCShanpaoItemProvider extends IContainerItemProvider.MessageProvider<RCShanpaoItemMessage> {

	/**
	 * Kept from newView; nothing else in this class reads it.
	 */
	private Context context;

	class ViewHolder {
		RelativeLayout relative_msg = null;
		TextView title;
		TextView content;
		ImageView img_icon;
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		this.context = context;

		// Inflated without a parent view; the holder stored as the tag lets bindView reuse the
		// looked-up views.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_sharezx_msg, null);
		ViewHolder holder = new ViewHolder();

		holder.relative_msg = (RelativeLayout) view.findViewById(R.id.relative_bg);

		holder.title = (TextView) view.findViewById(R.id.title);
		holder.content = (TextView) view.findViewById(R.id.content);
		holder.img_icon = (ImageView) view.findViewById(R.id.img_icon);

		view.setTag(holder);

		return view;
	}

	/**
	 * Shared by every bound row. It acts only when loading completes, by making the target view
	 * visible; on start, failure or cancel the view is left as it was.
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
			view.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	@Override
	public void bindView(View view, int position, RCShanpaoItemMessage data, UIMessage uiMessage) {
		ViewHolder holder = (ViewHolder) view.getTag();

		// Sent messages get the right-side bubble and received ones the left-side bubble.
		if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {

			holder.relative_msg.setBackgroundResource(R.drawable.crowd_msg_bg_right);
		} else {
			holder.relative_msg.setBackgroundResource(R.drawable.crowd_msg_bg);

		}

		holder.title.setText(data.getkShanpaoTitle());
		holder.content.setText(data.getkShanpaoDesc());
		// The listener above receives the icon view as its view argument, so it is that view that
		// becomes visible once the image arrives.
		BitmapCache.display(data.getkShanpaoIcon(), holder.img_icon, lis);
	}

	@Override
	public Spannable getContentSummary(RCShanpaoItemMessage content) {

		// The conversation list shows the same fixed string for every message of this type,
		// whatever its content.
		return new SpannableString(SportUtils.toString(R.string.sp_im_shanpao_msg));

	}

	@Override
	public void onItemClick(View view, int position, RCShanpaoItemMessage content, UIMessage message) {

	}

	@Override
	public void onItemLongClick(View view, int position, RCShanpaoItemMessage content, UIMessage message) {

	}

}
