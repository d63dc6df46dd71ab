/*
 * Turns stored text into styled Spanned output, optionally guided by a nullable list of tag
 * ranges.
 */
package com.milelio.shanpao.ui.community.label.widget.text.listener;

import android.support.annotation.Nullable;
import android.text.Spanned;

import com.milelio.shanpao.ui.community.label.widget.model.Range;

import java.util.List;

public interface ParserConverter {
    Spanned convert(CharSequence text, @Nullable List<Range> tagList);
}
