/*
 * Shows albums in a plain RecyclerView and opens an album's song list when one is tapped. create
 * stores the albums as a JSON string in the arguments, and initData parses that string back into
 * AlbumNew objects for the adapter. initData and bindListener use mAdapter, which initView
 * creates, so both must run after it.
 */
package com.milelio.shanpao.ui.home.sport.music.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.library.base.util.GsonUtils;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ui.home.sport.music.activity.LocalMusicListActivity;
import com.milelio.shanpao.ui.home.sport.music.adapter.LocalSingerAlbumAdapter;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioFragment;
import com.rich.czlylibary.bean.AlbumNew;

import java.util.List;

public class LocalMusicAlbumFragment extends BaseRadioFragment {
    private RecyclerView mAlbumList;
    private LocalSingerAlbumAdapter mAdapter;

    private static final String DATA = "data_info";

    public static LocalMusicAlbumFragment create(@NonNull List<AlbumNew> albumNews) {
        LocalMusicAlbumFragment fragment = new LocalMusicAlbumFragment();
        Bundle bundle = new Bundle();
        // The list is stored as a JSON string, not as objects; putSerializable accepts it because
        // String is Serializable, and initData reads it back with getString under the same key.
        bundle.putSerializable(DATA, GsonUtils.getGson().toJson(albumNews));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        mAlbumList = new RecyclerView(getActivity());
        return mAlbumList;
    }

    @Override
    protected void initView() {
        mAdapter = new LocalSingerAlbumAdapter();
        mAlbumList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAlbumList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Without arguments the adapter is left empty.
        if (getArguments() == null)
            return;
        List<AlbumNew> albumNews = GsonUtils.toList(getArguments().getString(DATA), new TypeToken<List<AlbumNew>>() { });
        mAdapter.setData(albumNews);
    }

    @Override
    protected void bindListener() {
        // The tapped album and the host activity's intent are passed to LocalMusicListActivity.
        mAdapter.setOnItemClickListener((tag, position, object) -> LocalMusicListActivity.launch(getActivity(), object, getActivity().getIntent()));
    }
}
