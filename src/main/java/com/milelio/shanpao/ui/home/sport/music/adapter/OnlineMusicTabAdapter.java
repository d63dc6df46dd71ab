/*
 * Builds five pager pages from one sheet query. The first page holds every sheet. The other four
 * hold sheets whose whole bpm range lies within 120–150, 150–170, 170–185 and 185–200. Titles are
 * read by position from a string array resource, which must have at least as many entries as there
 * are pages.
 */
package com.milelio.shanpao.ui.home.sport.music.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.fragment.OnlineMusicSheetFragment;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 在线歌单的tab适配器，按bpm范围分组
 */
public class OnlineMusicTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public OnlineMusicTabAdapter(FragmentManager fm, QueryMusicSheetInfo musicSheetInfo) {
        super(fm);
        // A null query leaves the fragment list empty, so the pager shows no pages.
        if (musicSheetInfo == null) {
            return;
        }
        mFragments.add(OnlineMusicSheetFragment.create(musicSheetInfo.getMusicSheetInfos()));
        mFragments.add(OnlineMusicSheetFragment.create(getSheetFromRange(musicSheetInfo,120,150)));
        mFragments.add(OnlineMusicSheetFragment.create(getSheetFromRange(musicSheetInfo,150,170)));
        mFragments.add(OnlineMusicSheetFragment.create(getSheetFromRange(musicSheetInfo,170,185)));
        mFragments.add(OnlineMusicSheetFragment.create(getSheetFromRange(musicSheetInfo,185,200)));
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
        // Indexes the array directly, so page order must match the array order.
        return AppUtils.getResources().getStringArray(R.array.sport_music_sheet_tag)[position];
    }

    /**
     * A sheet qualifies only if its minimum bpm is at least min and its maximum bpm is at most
     * max. Both bounds are inclusive, so a 150–150 sheet lands in both the 120–150 and 150–170
     * pages. A 155–165 sheet lands only in 150–170, and a 140–160 sheet appears only on the first
     * page.
     */
    private List<MusicSheetInfo> getSheetFromRange(QueryMusicSheetInfo musicSheetInfo, int min, int max){
        List<MusicSheetInfo> desire = new LinkedList<>();
        List<MusicSheetInfo> origin = musicSheetInfo.getMusicSheetInfos();
        if(origin==null|| origin.isEmpty()){
            return desire;
        }
        for (int i = 0; i < origin.size(); i++) {
            MusicSheetInfo info = origin.get(i);
            // The bpm values are strings parsed here, and Integer.parseInt throws
            // NumberFormatException on any value that is not an integer.
            if(min<=Integer.parseInt(info.getMinBpm()) && Integer.parseInt(info.getMaxBpm())<=max){
                desire.add(info);
            }
        }
        return desire;
    }
}
