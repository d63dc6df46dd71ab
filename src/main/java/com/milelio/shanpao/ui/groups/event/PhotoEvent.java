/*
 * One constructor sets only isEnd and leaves photo_id at 0; the other sets photo_id and clears
 * isEnd.
 */
package com.milelio.shanpao.ui.groups.event;

public class PhotoEvent {
public boolean isEnd;
public int photo_id;

public PhotoEvent(boolean isEnd) {
    this.isEnd = isEnd;
}

/**
 * 需要删除的 photo 的 id
 */
public PhotoEvent(int photo_id) {
    this.photo_id = photo_id;
    this.isEnd = false;
}
}
