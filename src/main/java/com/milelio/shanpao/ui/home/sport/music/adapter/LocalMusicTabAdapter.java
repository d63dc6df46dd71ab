/*
 * Feeds a view pager with three pages built once in the constructor from one LocalMusicInfo:
 * songs, singers and albums, in that fixed order. getItem and getCount read the prebuilt fragment
 * list. getPageTitle labels each position with a resource string plus the size of the matching
 * list, so titles line up with pages only while both keep that order.
 */
package com.milelio.shanpao.ui.home.sport.music.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.entity.LocalMusicInfo;
import com.milelio.shanpao.ui.home.sport.music.fragment.LocalMusicAlbumFragment;
import com.milelio.shanpao.ui.home.sport.music.fragment.LocalMusicSingerFragment;
import com.milelio.shanpao.ui.home.sport.music.fragment.LocalMusicSongFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐对应的tab适配器（歌曲、歌手、专辑）
 */
public class LocalMusicTabAdapter extends FragmentPagerAdapter {

    public static final String TAG = "LocalMusicTabAdapter";

    /**
     * Capacity 3 matches the three fragments added in the constructor: position 0 is songs, 1 is
     * singers and 2 is albums.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);
    /**
     * Kept after construction so page titles can read the current list sizes.
     */
    private LocalMusicInfo mLocalMusicInfo;

    public LocalMusicTabAdapter(FragmentManager fm, @NonNull LocalMusicInfo localMusicInfo) {
        super(fm);
        mLocalMusicInfo = localMusicInfo;
        mFragments.add(LocalMusicSongFragment.create(mLocalMusicInfo.getSongInfo()));
        mFragments.add(LocalMusicSingerFragment.create(mLocalMusicInfo.getSingerInfo()));
        mFragments.add(LocalMusicAlbumFragment.create(mLocalMusicInfo.getAlbumInfo()));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String msg = "";
        // Any position other than 0 or 1 falls to the album title. The count is appended with no
        // separator, so a song list of 12 entries gives the song label immediately followed by 12.
        if (position == 0) {
            msg = AppUtils.getResources().getString(R.string.sport_local_music_tab_song) + mLocalMusicInfo.getSongInfo().size();
        } else if (position == 1) {
            msg = AppUtils.getResources().getString(R.string.sport_local_music_tab_singer) + mLocalMusicInfo.getSingerInfo().size();
        } else {
            msg = AppUtils.getResources().getString(R.string.sport_local_music_tab_album) + mLocalMusicInfo.getAlbumInfo().size();
        }
        return msg;
    }
}
