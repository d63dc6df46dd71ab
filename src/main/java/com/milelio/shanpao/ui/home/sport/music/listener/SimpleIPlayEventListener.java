/*
 * Gives empty bodies for five IPlayEventListener callbacks, so subclasses override only the ones
 * they need; because the class is abstract, any other interface methods are left to subclasses.
 */
package com.milelio.shanpao.ui.home.sport.music.listener;

import com.rich.player.sdk.IPlayEventListener;

public abstract class SimpleIPlayEventListener implements IPlayEventListener {
  @Override public void onOtherMessage(String i, String s) {}

  @Override public void onPlaying() {}

  @Override public void onPlayError(String i, String s) {}

  @Override public void onPlayPause() {}

  @Override public void onBufferChange(String buffer) {}
}
