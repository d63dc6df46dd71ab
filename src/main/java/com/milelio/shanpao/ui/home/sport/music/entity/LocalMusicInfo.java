/*
 * Holds the local song, singer and album lists in three lists that are created once and never
 * replaced. Each setter empties its list and copies the given items in, and reset empties all
 * three. The getters hand out the live lists, so callers see later changes and can change them
 * too.
 */
package com.milelio.shanpao.ui.home.sport.music.entity;

import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;

import java.util.LinkedList;
import java.util.List;

/**
 *  本地音乐数据存储
 */

public class LocalMusicInfo {
    private List<MusicInfo> mSongInfo = new LinkedList<>();
    private List<SingerNew> mSingerInfo = new LinkedList<>();
    private List<AlbumNew> mAlbumInfo = new LinkedList<>();

    public void setSongInfo(List<MusicInfo> info) {
        // A null argument leaves the old contents in place, while an empty list clears them.
        if (info == null) return;
        mSongInfo.clear();
        mSongInfo.addAll(info);
    }

    public void setSingerInfo(List<SingerNew> info) {
        if (info == null) return;
        mSingerInfo.clear();
        mSingerInfo.addAll(info);
    }

    public void setAlbumInfo(List<AlbumNew> info) {
        if (info == null) return;
        mAlbumInfo.clear();
        mAlbumInfo.addAll(info);
    }

    public List<MusicInfo> getSongInfo() {
        return mSongInfo;
    }

    public List<SingerNew> getSingerInfo() {
        return mSingerInfo;
    }

    public List<AlbumNew> getAlbumInfo() {
        return mAlbumInfo;
    }

    public void reset() {
        getSongInfo().clear();
        getSingerInfo().clear();
        getAlbumInfo().clear();
    }
}
