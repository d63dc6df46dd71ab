package com.milelio.shanpao.ui.community.label.widget.model;

/**
 * A stretch of text [from, to) inside an edit box or a parsed post.
 */
public class Range {
    protected int from;
    protected int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public void setOffset(int offset) {
        from += offset;
        to += offset;
    }
}
