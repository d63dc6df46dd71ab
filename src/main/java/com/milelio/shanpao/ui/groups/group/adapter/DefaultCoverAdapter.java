package com.milelio.shanpao.ui.groups.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.ui.groups.group.model.network.response.DefaultCoverResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of the default activity covers; the selected one is shown fully opaque, the
 * others dimmed. A tap is reported to the listener with the cover's position.
 */
public class DefaultCoverAdapter extends RecyclerView.Adapter<DefaultCoverAdapter.CoverHolder> {

    public interface OnCoverClickListener {
        void onCoverClick(int position);
    }

    private final Context mContext;
    private final OnCoverClickListener mListener;
    private final List<DefaultCoverResponse.DefaultCoverBean> mData = new ArrayList<>();
    private int mSelected = -1;

    public DefaultCoverAdapter(Context context, OnCoverClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<DefaultCoverResponse.DefaultCoverBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void updateSelectedCover(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    /** Avatar id of the selected cover, or -1 when none is selected. */
    public int getSelectedAvatarId() {
        if (mSelected < 0 || mSelected >= mData.size()) {
            return -1;
        }
        return (int) mData.get(mSelected).mAvatarId;
    }

    @Override
    public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(mContext);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) (120 * density), (int) (68 * density));
        lp.rightMargin = (int) (8 * density);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CoverHolder(imageView);
    }

    @Override
    public void onBindViewHolder(CoverHolder holder, final int position) {
        DefaultCoverResponse.DefaultCoverBean bean = mData.get(position);
        BitmapCache.display(bean.mAvatarUrl, holder.image);
        holder.image.setAlpha(position == mSelected ? 1f : 0.5f);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCoverClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        CoverHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
