/*
 * Lists local songs in a MusicListView and drives MusicPlayManager from taps on it: play all from
 * the first song, play the tapped song, or toggle play and pause. The songs are copied into an
 * ArrayList, stored in the arguments and read back in initData. A play event listener registered
 * in bindListener and removed in onDestroyView keeps the list's selected song and play status in
 * step with the player. onResume marks the current song again unless an online sheet is playing.
 */
package com.milelio.shanpao.ui.home.sport.music.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioFragment;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.wedgit.MusicListView;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.player.sdk.IPlayEventListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LocalMusicSongFragment extends BaseRadioFragment {
    private static final String DATA = "data_info";
    private MusicListView mMusicList;


    /**
     * Only onPlaying and onPlayPause act; the other events are ignored here.
     */
    private IPlayEventListener mListener = new IPlayEventListener() {

        @Override
        public void onPlaying() {
            MusicInfo musicInfo = getCurrentMusic();
            // With no current song there is nothing to mark, so the play status refresh is skipped
            // too.
            if (musicInfo == null)
                return;
            mMusicList.updateMusicSelected(getCurrentMusic().getMusicId());
            mMusicList.updatePlayStatus();
        }

        @Override
        public void onPlayPause() {
            mMusicList.updatePlayStatus();
        }

        @Override
        public void onPlayChange() {

        }

        @Override
        public void onPlayError(String code, String desc) {
        }

        @Override
        public void onBufferChange(String state) {
        }

        @Override
        public void onOtherMessage(String id, String url) {

        }
    };

    public static LocalMusicSongFragment create(@NonNull List<MusicInfo> info) {
        // ArrayList is Serializable while the List interface is not, so the input is copied before
        // putSerializable; a null list makes the copy throw.
        ArrayList<MusicInfo> musicInfo = new ArrayList<>(info);
        LocalMusicSongFragment fragment = new LocalMusicSongFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, musicInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        mMusicList = new MusicListView(getActivity());
        return mMusicList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // During online playback the current song belongs to an online sheet, so the local list
        // keeps its selection unchanged.
        if (MusicPlayManager.getInstance().isOnlinePlaying())
            return;
        MusicInfo music = getCurrentMusic();
        if (music != null)
            mMusicList.updateMusicSelected(music.getMusicId());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (getArguments() == null || !getArguments().containsKey(DATA))
            return;
        // Unchecked cast; the value is the ArrayList of MusicInfo that create stored.
        List<MusicInfo> info = (List<MusicInfo>) getArguments().getSerializable(DATA);
        mMusicList.setData(info);
    }

    @Override
    protected void bindListener() {
        mMusicList.setOnItemClickListener((tag, position, object) -> {
            // Taps whose object is not a non-empty list are ignored, tag 7 included, so play/pause
            // also needs the list to be passed.
            if (object instanceof List && !((List) object).isEmpty() ) {
                // The player gets its own LinkedList copy of the songs; with tag 1 and position 2
                // on [a, b, c], the queue is [a, b, c] and c starts at index 2.
                LinkedList<MusicInfo> sheet = new LinkedList<>((List<MusicInfo>) object);
                if (tag == 4) {
                    // play the whole list from the first song
                    MusicInfo musicInfo = ((List<MusicInfo>) object).get(0);
                    MusicPlayManager.getInstance().playLocalSheet(sheet, musicInfo, 0);
                    mMusicList.updateMusicSelected(musicInfo.getMusicId());
                } else if (tag == 1) {
                    // play the clicked song
                    MusicInfo musicInfo = ((List<MusicInfo>) object).get(position);
                    MusicPlayManager.getInstance().playLocalSheet(sheet, musicInfo, position);
                    mMusicList.updateMusicSelected(musicInfo.getMusicId());
                } else if (tag == 7) {
                    // play / pause
                    MusicPlayManager.getInstance().toggle();
                }
            }
        });
        // Registered here and removed in onDestroyView, so each view pairs one registration with
        // one removal.
        MusicPlayManager.getInstance().getMusicClient().registerPlayEventListener(mListener);
    }

    @Override
    public void onDestroyView() {
        MusicPlayManager.getInstance().getMusicClient().unRegisterPlayEventListener(mListener);
        super.onDestroyView();
    }
}
