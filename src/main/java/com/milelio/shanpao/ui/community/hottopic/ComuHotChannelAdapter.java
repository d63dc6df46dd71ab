/*
 * Shows the hot channels as image rows in a RecyclerView. setData swaps in a list and redraws
 * every row. Each bound row loads its image with Universal Image Loader and, once loaded, resizes
 * the ImageView to a fixed 40dp height with a width that follows the image's aspect ratio. A tap
 * parses the channel's url into a Uri and hands it to the listener supplied by HotTopicAdapter.
 */
package com.milelio.shanpao.ui.community.hottopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.library.base.util.AppUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.ComuHotChannel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 热门推荐频道适配器
 *
 */
public class ComuHotChannelAdapter extends RecyclerView.Adapter<ComuHotChannelAdapter.ComuHotViewHolder> {

    /**
     * Called on every image tap, so it must be non-null by the time a row is clicked.
     */
    private HotTopicAdapter.ClickChannelItemViewListener mClickItemViewListener;
    private Context mContext;

    public ComuHotChannelAdapter(Context context, HotTopicAdapter.ClickChannelItemViewListener listener) {
        mContext = context;
        mClickItemViewListener = listener;
    }

    /**
     * Null until setData runs; getItemCount reports 0 then. The reference is stored as given, so
     * edits to the same list reach the screen only after a notify call.
     */
    private List<ComuHotChannel> list;

    public void setData(List<ComuHotChannel> list) {
        this.list = list;
        // Full redraw with no per-item change events.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so an id only matches the same item while the list order is
        // unchanged.
        return position;
    }

    @Override
    public void onBindViewHolder(final ComuHotViewHolder holder, final int position) {
        holder.item_bg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time using the position captured when the row was
                // bound.
                ComuHotChannel listBean = list.get(position);
                mClickItemViewListener.OnClickChannelItemview(Uri.parse(listBean.url));
            }
        });
        // Display options come from BitmapCache with default_item as the drawable argument; the
        // listener only acts on completion.
        ImageLoader.getInstance().displayImage(list.get(position).img, holder.item_bg_img, BitmapCache.getDisplayImageOptions(R.drawable.default_item),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // 高度固定40dp，宽度按图片比例缩放
                        ViewGroup.LayoutParams lp = holder.item_bg_img.getLayoutParams();
                        lp.height = DisplayUtils.dp2px(40);
                        // A missing or zero-height bitmap gets width 0, which also keeps the
                        // division below from dividing by zero.
                        if (null==loadedImage || loadedImage.getHeight()==0) {
                            lp.width = 0;
                        } else {
                            // Example: a 300x100 bitmap gives multiple 3.0, so the width becomes
                            // dp2px(120), three times the 40dp height.
                            float multiple = 1.0f * loadedImage.getWidth() / loadedImage.getHeight();
                            lp.width =DisplayUtils.dp2px(40* multiple) ;
                        }
                        // Setting the params again makes the view lay out with the new size.
                        holder.item_bg_img.setLayoutParams(lp);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

    }

    @Override
    public ComuHotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from AppUtils.getContext() rather than the parent's context, and passes
        // attachToRoot false so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_comu_hot_channel,
                parent, false);
        ComuHotViewHolder viewHolder = new ComuHotViewHolder(view);
        return viewHolder;
    }

    public class ComuHotViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_bg_img;

        public ComuHotViewHolder(View v) {
            super(v);
            item_bg_img = (ImageView) v.findViewById(R.id.item_channel_bk);
        }
    }
}
