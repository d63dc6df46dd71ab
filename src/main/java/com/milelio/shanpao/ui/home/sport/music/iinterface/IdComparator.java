/*
 * Tests whether a T matches an id; MusicPlayManager uses it to find a song by music id.
 */
package com.milelio.shanpao.ui.home.sport.music.iinterface;

@FunctionalInterface
public interface IdComparator<T> {
  boolean compare(String id, T t);
}
