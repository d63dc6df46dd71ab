package com.milelio.shanpao.ui.home.sport.music.listener;

import android.support.annotation.Nullable;

/**
 * 歌单变化
 */

public interface OnSheetChangeListener {
  /**
   * 歌单发生变化
   *
   * @param changedSheetId 歌单ID
   */
  void onSheetChanged(@Nullable String changedSheetId);
}
