/*
 * Shows singers in a MusicListView and opens a singer's song list when one is tapped. create
 * serializes the singers to a JSON string under DATA in the arguments, and initData parses it back
 * into SingerNew objects and hands them to the adapter. The adapter is the same type the album
 * list uses, and it is created in initView, so initData and bindListener depend on initView having
 * run first.
 */
package com.milelio.shanpao.ui.home.sport.music.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.library.base.util.GsonUtils;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ui.home.sport.music.activity.LocalMusicListActivity;
import com.milelio.shanpao.ui.home.sport.music.adapter.LocalSingerAlbumAdapter;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioFragment;
import com.milelio.shanpao.ui.home.sport.music.wedgit.MusicListView;
import com.rich.czlylibary.bean.SingerNew;

import java.util.List;

public class LocalMusicSingerFragment extends BaseRadioFragment {
    private static final String DATA = "data_info";
    private RecyclerView mSingerList;
    private LocalSingerAlbumAdapter mAdapter;

    public static LocalMusicSingerFragment create(List<SingerNew> singerInfo) {
        String singersJson = GsonUtils.getGson().toJson(singerInfo);
        LocalMusicSingerFragment fragment = new LocalMusicSingerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, singersJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        // MusicListView is stored in a RecyclerView field, so it is a RecyclerView subclass;
        // initView then sets a LinearLayoutManager and the singer adapter on it.
        mSingerList = new MusicListView(getActivity());
        return mSingerList;
    }

    @Override
    protected void initView() {
        mAdapter = new LocalSingerAlbumAdapter();
        mSingerList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSingerList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (getArguments() == null)
            return;
        // The JSON written by create is parsed back here; despite the variable name albumNews, the
        // items are SingerNew.
        List<SingerNew> albumNews = GsonUtils.toList(getArguments().getString(DATA), new TypeToken<List<SingerNew>>() { });
        mAdapter.setData(albumNews);
    }

    @Override
    protected void bindListener() {
        // The tapped singer and the host activity's intent are passed to LocalMusicListActivity.
        mAdapter.setOnItemClickListener((tag, position, object) -> LocalMusicListActivity.launch(getActivity(), object, getActivity().getIntent()));
    }
}
