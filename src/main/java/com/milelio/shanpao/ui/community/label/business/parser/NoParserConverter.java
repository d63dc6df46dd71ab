/*
 * Implements ParserConverter without any parsing: the raw text is wrapped in a SpannableString and
 * the tag list is ignored.
 */
package com.milelio.shanpao.ui.community.label.business.parser;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;

import com.milelio.shanpao.ui.community.label.widget.model.Range;
import com.milelio.shanpao.ui.community.label.widget.text.listener.ParserConverter;

import java.util.List;

/**
 * 类 名: NoParserConverter
 * 描 述: 不解析的解析器
 */

public class NoParserConverter implements ParserConverter{


    @Override
    public Spanned convert(CharSequence rawText, @Nullable List<Range> tagList) {
        // Markup such as <br/> stays as literal characters here.
        return new SpannableString(rawText);
    }
}
