/*
 * Callback that receives a position index to act on.
 */
package com.milelio.shanpao.ui.home.sport.music.iinterface;

@FunctionalInterface
public interface NextToWhat {
  void run(int position);
}
