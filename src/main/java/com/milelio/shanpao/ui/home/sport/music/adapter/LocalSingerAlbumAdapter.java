/*
 * Shows singers or albums in one row layout, whichever list setData receives. Each row's bind
 * checks the item's runtime type. A SingerNew or AlbumNew fills the picture through Glide, the
 * name and a formatted song count. A row tap reports the index and item through the
 * OnItemClickListener. setData calls no notify method, so new content appears only when the
 * RecyclerView is refreshed by other code.
 */
package com.milelio.shanpao.ui.home.sport.music.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.listener.OnItemClickListener;
import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.SingerNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手或者专辑对应的列表适配器
 */
public class LocalSingerAlbumAdapter extends RecyclerView.Adapter<LocalSingerAlbumAdapter.ViewHolder> {

    /**
     * Typed as Object so one adapter can hold either SingerNew or AlbumNew items.
     */
    private List<Object> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(@NonNull OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A raw List is accepted and null leaves the current data untouched. Entries are copied into
     * mData, so later changes to the caller's list do not change the list size seen here.
     */
    public void setData(List data) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
    }

    @NonNull
    @Override
    public LocalSingerAlbumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocalSingerAlbumAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_layout_music_singer_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocalSingerAlbumAdapter.ViewHolder holder, int position) {
        holder.bind(position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvSong;
        private TextView mTvName;
        private TextView mTvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvSong = (ImageView) itemView.findViewById(R.id.iv_song);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_song_count);
        }

        /**
         * Runs on every bind, so the click listener is replaced each time to carry this row's
         * index and item. An item that is neither SingerNew nor AlbumNew leaves the text and image
         * from the previous bind in place.
         */
        void bind(int index, Object data) {
            if (data instanceof SingerNew) {
                SingerNew singerNew = (SingerNew) data;
                // The placeholder shows until the picture loads, so a recycled row does not
                // briefly show the previous artist's picture.
                Glide.with(itemView.getContext()).load(singerNew.getArtistPicS()).placeholder(R.drawable.sports_img_music_default).into(mIvSong);
                mTvName.setText(singerNew.getName());
                mTvCount.setText(String.format(AppUtils.getResources().getString(R.string.sport_music_count), singerNew.getFullSongTotal()));
            } else if (data instanceof AlbumNew) {
                AlbumNew albumNew = (AlbumNew) data;
                Glide.with(itemView.getContext()).load(albumNew.getAlbumPic()).placeholder(R.drawable.sports_img_music_default).into(mIvSong);
                mTvName.setText(albumNew.getName());
                mTvCount.setText(String.format(AppUtils.getResources().getString(R.string.sport_music_count), albumNew.getFullSongTotal()));
            }
            itemView.setOnClickListener(v -> {
                // The null check lets rows be tapped before a listener is set.
                if (getOuter().mOnItemClickListener != null) {
                    // The first argument is always 0 because this list has a single click type.
                    getOuter().mOnItemClickListener.onItemClick(0, index, data);
                }
            });
        }

        private LocalSingerAlbumAdapter getOuter() {
            return LocalSingerAlbumAdapter.this;
        }
    }
}
