package com.milelio.shanpao.ui.community.label.widget.model;

import com.milelio.shanpao.ui.community.label.widget.edit.listener.InsertData;

/**
 * A range of the edit box that holds an inserted item (a mention or a topic); when the text is
 * stored, the range is written as the item's markup instead of its visible text.
 */
public class FormatRange extends Range {

    /** Markup of an inserted item. */
    public interface FormatData {
        CharSequence formatCharSequence();
    }

    private final InsertData insertData;

    public FormatRange(int from, int to, InsertData insertData) {
        super(from, to);
        this.insertData = insertData;
    }

    public InsertData getInsertData() {
        return insertData;
    }

    public CharSequence formatCharSequence() {
        return insertData.formatData().formatCharSequence();
    }
}
