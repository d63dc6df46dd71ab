/*
 * Declares an empty public class in the music model package, holding no state.
 */
package com.milelio.shanpao.ui.home.sport.music.model;

public class RunMusicRepository {
}
