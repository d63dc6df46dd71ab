/*
 * Text editor with an optional colored label held at the very start of the text, followed by the
 * user's own input. The label title is inserted as a span at index 0, and the caret is kept out of
 * it. The watcher callbacks cooperate: beforeTextChanged flags a deletion touching the label,
 * onTextChanged records where it began, and afterTextChanged removes what is left of the label and
 * notifies the listener. The getters return the text with the label prefix cut off.
 */
package com.milelio.shanpao.ui.dynamic;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.milelio.shanpao.ui.community.label.business.parser.NormalParser;
import com.milelio.shanpao.ui.community.label.widget.edit.MentionEditText;

import java.io.Serializable;

public class LabelEditText extends MentionEditText implements TextWatcher {

    private TextChangedListener textChangedListener;

    /**
     * Current label; when non-null, its title fills the first title.length() characters of the
     * text.
     */
    private LabelBean label;

    /**
     * Number of characters removed by the pending deletion, captured in beforeTextChanged.
     */
    private int labelCount;

    /**
     * Set for the current edit only, when that edit removes characters starting at or before the
     * label's end.
     */
    private boolean isDelete = false;

    /**
     * Start index of the latest change, recorded in onTextChanged for afterTextChanged.
     */
    private int labelStart = 0;

    public LabelEditText(Context context) {
        super(context);
        initChildren();
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildren();
    }

    public LabelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChildren();
    }

    /**
     * Every constructor calls this, so the widget watches its own text and installs NormalParser
     * as its parser converter.
     */
    public void initChildren(){
        addTextChangedListener(this);
        setParserConverter(new NormalParser());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Only a collapsed caret is moved. With a 5-character title, a tap at index 2 jumps the
        // caret to 5, while range selections are left alone.
        if (label != null && selStart == selEnd && getText().length() >= label.title.length()) {
            if (selStart < label.title.length()) {
                setSelection(label.title.length());
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        isDelete = false;
        // Counts a pure deletion (after == 0) starting at or before the label end. For example,
        // backspace right after a 5-character title gives start 4 and before 1.
        if (before > 0 && after ==0 && label != null && label.title.length() >= start) {
            isDelete = true;
            labelCount = before;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        labelStart = start;
    }

    @Override
    public void afterTextChanged(Editable s) {


        // Narrows to deletions that start inside the label. Example: title length 5 and a
        // backspace at its end give labelStart 4 and labelCount 1. The middle delete is skipped
        // because 4 < 4 fails, then characters 0 to 4 are deleted, leaving only the user's text.
        if(isDelete && label != null && labelStart < label.title.length()) {
            int length = label.title.length();
            // Cleared before the deletes, so the text-change callbacks they trigger cannot
            // re-enter this branch.
            label = null;
            // Removes the label characters that followed the deleted span; they now end at length
            // - labelCount.
            if (labelStart < length - labelCount) {
                getText().delete(labelStart, length - labelCount);
            }

            if (labelStart != 0) {
                getText().delete(0, labelStart);
            }

            // Puts the caret at index 0, where the user's text now begins.
            setSelection(0);

            if (textChangedListener != null) {
                textChangedListener.afterLabelDelete();
            }
        }

        // Runs after every change, and after afterLabelDelete when both fire.
        if (textChangedListener != null) {
            textChangedListener.afterTextChanged();
        }
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * Replaces any existing label, deleting the old title's characters before inserting the new
     * one.
     */
    public void setLabel(LabelBean label) {
        if(this.label != null) {
            clearLabel();
        }
        this.label = label;
        addLabel();
    }

    public LabelBean getLabel() {
        return label;
    }

    /**
     * Deletes the first title.length() characters, which relies on the label still being the
     * text's prefix, then moves the caret to the end.
     */
    public void clearLabel() {
        if (label != null) {
            int length = label.title.length();
            label = null;
            getText().delete(0, length);
            setSelection(getText().length());
        }
    }

    private void addLabel(){
        if (label != null) {
            // Colors the title with a fixed ARGB int. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
            // growing over text typed next to it.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-12092499);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(label.title);
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, label.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This insert fires the watcher, but with before == 0 it is not treated as a deletion,
            // so only afterTextChanged reaches the listener.
            getText().insert(0, spannableStringBuilder);
            setSelection(getText().length());
        }
    }

    /**
     * Returns the parser-formatted text with the title's length cut off the front, or the whole
     * formatted text when there is no label.
     */
    public String getString() {
        if (label != null) {
            return getFormatCharSequence().toString().substring(label.title.length());
        }

        return getFormatCharSequence().toString();
    }

    /**
     * Same cut as getString, applied to the raw editor text without parser formatting.
     */
    public String getFaceStringExcludeLabel() {
        if (label != null) {
            return getText().toString().substring(label.title.length());
        }

        return getText().toString();
    }

    /**
     * Callbacks from afterTextChanged: afterLabelDelete when editing removes the label, and
     * afterTextChanged for every edit.
     */
    public interface TextChangedListener{

        void afterLabelDelete();

        void afterTextChanged();

    }

    /**
     * Serializable, so a label can be put into an Intent or Bundle.
     */
    public static class LabelBean implements Serializable{
        public String title;
        public int id;

        public LabelBean(String title, int id) {
            this.title = title;
            this.id = id;
        }
    }

}
