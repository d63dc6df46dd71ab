/*
 * Supplies a banner with MusicInfo items and their picture URLs from a list held by reference,
 * where a null list counts as empty.
 */
package com.milelio.shanpao.ui.home.sport.music.adapter;

import com.milelio.shanpao.ui.home.sport.music.wedgit.banner.BaseDataAdapter;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.List;

public class RecommendAdapter extends BaseDataAdapter<MusicInfo> {
    private List<MusicInfo> mInfo;

    public RecommendAdapter(List<MusicInfo> infoList) {
        mInfo = infoList;
    }

    @Override
    public int getCount() {
        return mInfo == null ? 0 : mInfo.size();
    }

    /**
     * With a null list this returns null. Otherwise position must lie within the list.
     */
    @Override
    public MusicInfo getItem(int position) {
        return mInfo == null ? null : mInfo.get(position);
    }

    /**
     * Returns the picture URL of the item at that position, under the same null-list and range
     * rules as getItem.
     */
    @Override
    public String getPicUrl(int position) {
        return mInfo == null ? null : mInfo.get(position).getPicUrl();
    }
}
