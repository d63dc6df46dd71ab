/*
 * Presents a sheet's songs as a vertical list backed by one SongListAdapter created with the view.
 * Every public method forwards to that adapter. The list's data and its state, such as delete
 * mode, type, selection and collection flags, therefore live in the adapter and not in the view.
 */
package com.milelio.shanpao.ui.home.sport.music.wedgit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.milelio.shanpao.ui.home.sport.music.adapter.SongListAdapter;
import com.milelio.shanpao.ui.home.sport.music.listener.OnItemClickListener;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;

import java.util.List;

public class MusicListView extends RecyclerView {

    /**
     * Field initializers run before the rest of the constructor body, so the adapter already
     * exists when setAdapter is called.
     */
    private SongListAdapter mSongListAdapter = new SongListAdapter();

    public MusicListView(Context context) {
        this(context, null);
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // No over-scroll effect is drawn at either end of the list.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, item changes such as play-status or selection updates are applied
        // without change animations.
        setItemAnimator(null);
        setAdapter(mSongListAdapter);
    }


    public void setEnableDelete(boolean enableDelete) {
        mSongListAdapter.setEnableDelete(enableDelete);
    }

    public void setType(int type) {
        mSongListAdapter.setMusicType(type);
    }

    public void setMusicSheet(MusicSheetInfo info) {
        mSongListAdapter.setMusicSheet(info);
    }

    public void clear() {
        mSongListAdapter.clear();
    }

    public void addAll(List<MusicInfo> musicInfo) {
        mSongListAdapter.addAll(musicInfo);
    }

    public void setData(List<MusicInfo> musicInfo) {
        mSongListAdapter.setData(musicInfo);
    }

    public List<MusicInfo> getData() {
        return mSongListAdapter.getData();
    }

    public void deleteMusicCollection(String selectingSongId) {
        mSongListAdapter.deleteMusicCollection(selectingSongId);
    }

    public void updateSheetCollection(String collection, String sheetId) {
        mSongListAdapter.updateSheetCollection(collection, sheetId);
    }

    public void updateMusicCollection(String collection, String musicId) {
        mSongListAdapter.updateMusicCollection(collection, musicId);
    }

    public void updateMusicSelected(String id) {
        mSongListAdapter.updateMusicSelected(id);
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener listener) {
        mSongListAdapter.setOnItemClickListener(listener);
    }

    public void updatePlayStatus() {
        mSongListAdapter.updatePlayStatus();
    }
}
