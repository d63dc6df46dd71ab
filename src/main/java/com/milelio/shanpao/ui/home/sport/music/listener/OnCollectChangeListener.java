package com.milelio.shanpao.ui.home.sport.music.listener;

import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;

/**
 * Called by MusicPlayManager after a song or sheet is collected; isCollect false means the
 * collection was removed.
 */
public interface OnCollectChangeListener {
  /**
   * on music collect status change
   *
   * @param musicInfo musicInfo
   * @param isCollect is collected music
   */
  void onMusicCollectChange(MusicInfo musicInfo, boolean isCollect);

  /**
   * on sheet collect status change
   *
   * @param musicSheetInfo sheet info
   * @param isCollect is collected sheet
   */
  void onSheetCollectChange(MusicSheetInfo musicSheetInfo, boolean isCollect);
}
