package com.milelio.shanpao.ui.community.label.business.parser;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.milelio.shanpao.ui.community.label.widget.model.Range;
import com.milelio.shanpao.ui.community.label.widget.text.listener.ParserConverter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns stored post text, which may contain HTML-like tags, into display spans. Tag markup is
 * handled by HtmlTagHandler.
 */
public class NormalParser implements ParserConverter {

    @Override
    public Spanned convert(CharSequence rawText, @Nullable List<Range> tagList) {
        // Empty or null input returns an empty span without going through Html.fromHtml.
        if (TextUtils.isEmpty(rawText)) {
            return new SpannableString("");
        }

        String text = rawText.toString();
        // Html.fromHtml folds raw newlines into spaces, so each one becomes an explicit line
        // break.
        text = text.replaceAll("\\n", "<br/>");
        Pattern p = Pattern.compile("  ");
        Matcher m = p.matcher(text);
        m.reset();
        StringBuffer result = new StringBuffer(text.length());
        // Each pair of spaces becomes two &nbsp; so runs of spaces survive HTML whitespace
        // folding. For example, "a    b" keeps all four spaces, and "a   b" keeps two plus one.
        while (m.find()) {
            m.appendReplacement(result, "&nbsp;&nbsp;");
        }
        m.appendTail(result);
        text = result.toString();

        Spanned spanned = Html.fromHtml(text, null, new HtmlTagHandler(tagList));
        return spanned;
    }

}
