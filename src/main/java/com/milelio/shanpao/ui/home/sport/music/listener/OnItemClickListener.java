/*
 * Reports a clicked list item with the list's header count, the position and the item object.
 */
package com.milelio.shanpao.ui.home.sport.music.listener;

/**
 * 列表item点击事件
 */

public interface OnItemClickListener {
  void onItemClick(int headerCount, int position, Object object);
}
