/*
 * Renders a chat item for a challenge-share message and opens the challenge detail screen when it
 * is tapped. The kit calls newView to inflate the layout and cache its child views in a ViewHolder
 * on the view's tag. It then calls bindView on that view to pick the bubble side from the message
 * direction and fill in the title, description and icon. The context field is shared state:
 * newView stores the inflating context, and onItemClick replaces it with the tapped view's context
 * when that is an Activity, so the launch uses whichever was stored last.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.milelio.shanpao.ui.challenge.ChallengeDetailActivity;
import com.milelio.shanpao.ui.im.model.RCChallengeItemMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCChallengeItemMessage.class)
public class RCChallengeItemProvider extends IContainerItemProvider.MessageProvider<RCChallengeItemMessage> {
    private Context context;

    @Override
    public void bindView(View view, int i, RCChallengeItemMessage rcTextMessage, UIMessage message) {
        // The tag is the ViewHolder that newView stored, so bindView expects a view this provider
        // inflated.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Sent messages get the right-hand bubble background and received ones the left-hand one,
        // on the relative_bg container.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.relative_msg.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.relative_msg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        viewHolder.title.setText(rcTextMessage.kChallengeTitle);
        viewHolder.content.setText(rcTextMessage.kChallengeDesc);
        // The icon loads asynchronously, and imageLoadingListener makes the image view visible
        // once the bitmap arrives.
        BitmapCache.display(rcTextMessage.kChallengeIcon, viewHolder.img_icon, imageLoadingListener);
    }

    @Override
    public Spannable getContentSummary(RCChallengeItemMessage rcTextMessage) {
        // The summary ignores the message fields and returns the same localized text for every
        // challenge message.
        return new SpannableString(SportUtils.toString(R.string.sp_im_challenge_msg));
    }

    @Override
    public void onItemClick(View view, int i, RCChallengeItemMessage rcTextMessage, UIMessage message) {
        Context viewContext = view.getContext();
        // A non-Activity view context is not stored, so the context kept from newView is used
        // instead.
        if (viewContext != null && viewContext instanceof Activity) {
            context = viewContext;
        }

        if (rcTextMessage != null) {
            Intent intent = new Intent(context, ChallengeDetailActivity.class);
            // The challenge id travels under the key challenge_id, which the detail screen must
            // read under the same key.
            intent.putExtra("challenge_id", rcTextMessage.kChallengeId);
            context.startActivity(intent);

        }
    }

    @Override
    public void onItemLongClick(View view, int i, RCChallengeItemMessage rcTextMessage, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sharezx_msg, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.relative_msg = (RelativeLayout) view.findViewById(R.id.relative_bg);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.content = (TextView) view.findViewById(R.id.content);
        viewHolder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
        view.setTag(viewHolder);
        return view;
    }


    /**
     * Only a completed load changes anything: the target view is made visible. Start, failure and
     * cancel leave its visibility as the layout or an earlier bind set it.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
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

    /**
     * Caches the looked-up children so that rebinding a recycled view skips the findViewById
     * calls.
     */
    class ViewHolder {
        RelativeLayout relative_msg = null;

        TextView title;
        TextView content;
        ImageView img_icon;

    }

}
