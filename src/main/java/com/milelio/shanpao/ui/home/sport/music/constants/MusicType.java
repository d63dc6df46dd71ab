/*
 * Declares an int annotation that limits an annotated value to the three music source constants,
 * local, online and mine-collect, from MusicConstants.
 */
package com.milelio.shanpao.ui.home.sport.music.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.milelio.shanpao.ui.home.sport.music.constants.MusicConstants.TYPE_LOCAL;
import static com.milelio.shanpao.ui.home.sport.music.constants.MusicConstants.TYPE_MINE_COLLECT;
import static com.milelio.shanpao.ui.home.sport.music.constants.MusicConstants.TYPE_ONLINE;

/**
 * SOURCE retention drops the annotation after compilation, so it constrains values only through
 * lint and IDE checks, never at run time.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({TYPE_LOCAL, TYPE_ONLINE, TYPE_MINE_COLLECT})
public @interface MusicType {

}
