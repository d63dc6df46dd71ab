package com.milelio.shanpao.external.ugcmusic.interfaces;

/**
 * Adds a load-more request to the music sheet callbacks.
 */
public interface UgcMusicOperateCallback extends UgcMusicCallback {

    void onLoadMore();

}
