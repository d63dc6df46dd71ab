/*
 * Declares an int annotation that limits an annotated value to the four radio type constants from
 * MusicConstants: idle, online, local and story.
 */
package com.milelio.shanpao.ui.home.sport.music.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.milelio.shanpao.ui.home.sport.music.constants.MusicConstants.TYPE_RADIO_IDLE;
import static com.milelio.shanpao.ui.home.sport.music.constants.MusicConstants.TYPE_RADIO_LOCAL;
import static com.milelio.shanpao.ui.home.sport.music.constants.MusicConstants.TYPE_RADIO_ONLINE;
import static com.milelio.shanpao.ui.home.sport.music.constants.MusicConstants.TYPE_RADIO_STORY;

/**
 * SOURCE retention means only compile-time tooling checks these values, so an unlisted int passed
 * at run time is not rejected.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({TYPE_RADIO_IDLE, TYPE_RADIO_ONLINE, TYPE_RADIO_LOCAL, TYPE_RADIO_STORY})
public @interface RadioMusicType {

}
