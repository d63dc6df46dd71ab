/*
 * Renders a chat item that shows one shared photo and opens it in an image preview when it is
 * tapped. newView inflates the photo layout and stores a ViewHolder on the view's tag. bindView
 * chooses the bubble side from the message direction and loads kPhotoSrc into the image view. The
 * context field is set in newView and replaced on click by the tapped view's context when that is
 * an Activity.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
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
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.im.model.RCPhotoMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = RCPhotoMessage.class)
public class RCPhotoItemProvider extends IContainerItemProvider.MessageProvider<RCPhotoMessage> {
    private Context context;

    @Override
    public void bindView(View view, int i, RCPhotoMessage rcTextMessage, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // Sent photos use the right-hand bubble background and received ones the left-hand one, on
        // the relative_bg container.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {

            viewHolder.relative_msg.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.relative_msg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        // The load is asynchronous, and the listener makes the image view visible only after a
        // successful load.
        BitmapCache.display(rcTextMessage.kPhotoSrc, viewHolder.img_icon, imageLoadingListener);
    }

    @Override
    public Spannable getContentSummary(RCPhotoMessage rcTextMessage) {
        return new SpannableString(SportUtils.toString(R.string.sp_im_shanpao_msg));
    }

    @Override
    public void onItemClick(View view, int i, RCPhotoMessage rcTextMessage, UIMessage message) {
        Context viewContext = view.getContext();
        // A non-Activity view context is not stored, so the preview opens from the context kept by
        // newView.
        if (viewContext != null && viewContext instanceof Activity) {
            context = viewContext;
        }

        // The preview screen takes a list and a start index, so the single photo is wrapped in a
        // one-item list and shown from index 0.
        List<String> imagelist = new ArrayList<>();
        imagelist.add(rcTextMessage.kPhotoSrc);
        GoTo.toPreviewImgsActivity(context, imagelist, 0);
    }

    @Override
    public void onItemLongClick(View view, int i, RCPhotoMessage rcTextMessage, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sharezx_msg2, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.relative_msg = (RelativeLayout) view.findViewById(R.id.relative_bg);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.content = (TextView) view.findViewById(R.id.content);
        viewHolder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Only onLoadingComplete acts. Started, failed or cancelled loads leave the view's visibility
     * unchanged.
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
     * Caches the child views found in newView so that a recycled item is rebound without looking
     * them up again.
     */
    class ViewHolder {
        RelativeLayout relative_msg = null;
        TextView title;
        TextView content;
        ImageView img_icon;
    }
}
