package com.milelio.shanpao.ui.community.label.widget.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.milelio.shanpao.ui.community.label.widget.edit.listener.InsertData;
import com.milelio.shanpao.ui.community.label.widget.model.FormatRange;
import com.milelio.shanpao.ui.community.label.widget.text.listener.ParserConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Edit box that holds inserted items (mentions, topics) as coloured ranges. The ranges follow the
 * edits around them and are dropped when their text is touched; getFormatCharSequence gives the
 * text with every range written as its item's markup.
 */
public class MentionEditText extends AppCompatEditText {

    private final List<FormatRange> mRanges = new ArrayList<>();
    private ParserConverter mParserConverter;

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int end = start + count;
                int offset = after - count;
                Iterator<FormatRange> it = mRanges.iterator();
                while (it.hasNext()) {
                    FormatRange range = it.next();
                    if (range.getTo() <= start) {
                        continue;
                    }
                    if (range.getFrom() >= end) {
                        range.setOffset(offset);
                    } else {
                        it.remove();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Caps the length of the text; 0 or less leaves it unlimited. */
    public void setMaxLength(int maxLength) {
        setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
    }

    public void setParserConverter(ParserConverter parserConverter) {
        mParserConverter = parserConverter;
    }

    public ParserConverter getParserConverter() {
        return mParserConverter;
    }

    /** Inserts the item's visible text at the caret, coloured, and remembers it as a range. */
    public void insert(InsertData insertData) {
        if (insertData == null) {
            return;
        }
        CharSequence text = insertData.charSequence();
        Editable editable = getText();
        int start = Math.max(0, getSelectionStart());
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(insertData.color()), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(start, span);
        mRanges.add(new FormatRange(start, start + text.length(), insertData));
        setSelection(start + text.length());
    }

    /** The text with every inserted item written as its markup. */
    public CharSequence getFormatCharSequence() {
        String text = getText().toString();
        if (mRanges.isEmpty()) {
            return text;
        }
        List<FormatRange> ranges = new ArrayList<>(mRanges);
        Collections.sort(ranges, new Comparator<FormatRange>() {
            @Override
            public int compare(FormatRange a, FormatRange b) {
                return a.getFrom() - b.getFrom();
            }
        });
        StringBuilder builder = new StringBuilder();
        int last = 0;
        for (FormatRange range : ranges) {
            if (range.getFrom() < last || range.getTo() > text.length()) {
                continue;
            }
            builder.append(text, last, range.getFrom());
            builder.append(range.formatCharSequence());
            last = range.getTo();
        }
        builder.append(text.substring(last));
        return builder.toString();
    }
}
