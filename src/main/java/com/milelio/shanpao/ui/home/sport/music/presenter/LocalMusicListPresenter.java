/*
 * Asks the local music client for the songs of one source, picked by an id and a type, and hands
 * the resulting list back to its view. An error is turned into an empty list, so the view receives
 * a list from both callbacks.
 */
package com.milelio.shanpao.ui.home.sport.music.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.AbstractPresenter;

import com.milelio.shanpao.ui.home.sport.music.contract.LocalMusicListContract;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.sdk.LocalCallback;
import com.rich.czlylibary.sdk.LocalMusicClient;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicListPresenter extends AbstractPresenter<LocalMusicListContract.LocalMusicListView> implements LocalMusicListContract.LocalMusicListPresenter {

    public LocalMusicListPresenter(@NonNull LocalMusicListContract.LocalMusicListView view) {
        super(view);
    }

    @Override
    public void queryMusicList(final int type, String id) {
        // Type 1 maps to 1 and type 2 to 2; any other value, such as 0 or 3, falls back to 0.
        int fromType = 0;
        if (type == 1) {
            fromType = 1;
        } else if (type == 2) {
            fromType = 2;
        }
        LocalMusicClient.queryMusicListAllFrom(id, fromType, new LocalCallback<MusicInfo>() {
            @Override
            public void finish(List<MusicInfo> list) {
                // The caller's original type is passed back, not the mapped value.
                mView.onGotMusicList(type, list);
            }

            @Override
            public void error(String error) {
                mView.onGotMusicList(type, new ArrayList<MusicInfo>());
            }
        });
    }
}
