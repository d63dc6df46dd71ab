/*
 * Builds a SpannableString by appending text pieces, each with any number of spans that cover
 * exactly that piece, and applies every recorded span when build is called.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

public class __SpannableStringBuilder {

    public __SpannableStringBuilder append(CharSequence text, Object... spans) {
        int start = stringBuilder.length();
        stringBuilder.append(text);
        if (spans == null) {
            return this;
        }

        for (Object span : spans) {
            Span __span = new Span();
            __span.what = span;
            __span.start = start;
            // The range runs from the text length before the append to the length after it; for
            // example, "ab" then "cd" gives 2 to 4 for the spans on "cd".
            __span.end = start + text.length();
            spanList.add(__span);
        }

        return this;
    }

    public SpannableString build() {
        SpannableString spannableString = new SpannableString(stringBuilder);
        for (Span span : spanList) {
            // Every span uses SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at its edges is not
            // covered.
            spannableString.setSpan(span.what, span.start, span.end, span.flags);
        }

        return spannableString;
    }

    private StringBuilder stringBuilder = new StringBuilder();
    private List<Span> spanList = new ArrayList<>();

    private class Span {
        Object what;
        int start;
        int end;
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    }
}
