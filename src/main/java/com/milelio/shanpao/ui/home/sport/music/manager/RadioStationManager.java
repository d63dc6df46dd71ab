/*
 * Singleton that reports which audio source is active and shuts both down together.
 * getCurrentRadioType returns 2 when MusicPlayManager has a current song, otherwise 3 when the web
 * radio is active, otherwise 0. exit releases the music client first and then the radio WebView.
 */
package com.milelio.shanpao.ui.home.sport.music.manager;

import com.rich.czlylibary.bean.MusicInfo;

/**
 * 类功能：在线电台管理
 */

public class RadioStationManager {
  private RadioStationManager() {}

  public static RadioStationManager getInstance() {
    return Holder.sInstance;
  }

  /**
   * @return 当前电台的播放类型
   */
  public int getCurrentRadioType() {
    int type = 0;

    MusicInfo musicInfo = MusicPlayManager.getInstance().getCurrentMusic();
    if (musicInfo != null) {
      // 1.当前在线电台的类型
      musicInfo.isLocal();
      type = 2;
    } else if (RadioPlayManager.getRadioManager().isShowing()) {
      // 2.当前选中web电台的类型
      type = 3;
    }

    return type;
  }

  public void exit() {
    // 释放在线音乐开发组件资源
    MusicPlayManager.getInstance().release();

    // 清除Web电台缓存
    RadioPlayManager.getRadioManager().release();
  }

  private static class Holder {
    static RadioStationManager sInstance = new RadioStationManager();
  }
}
