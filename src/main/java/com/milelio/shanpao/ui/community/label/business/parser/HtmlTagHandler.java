package com.milelio.shanpao.ui.community.label.business.parser;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.milelio.shanpao.ui.community.label.business.tagbean.TopicTag;
import com.milelio.shanpao.ui.community.label.business.tagbean.UserTag;
import com.milelio.shanpao.ui.community.label.widget.model.Range;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Turns the markup that TopicTag and UserTag store in post text, {@code <thread id='' name=''>#name#</thread>}
 * and {@code <user id='' name=''>@name </user>}, into a clickable span over the tag's visible text,
 * drawn and opened by the tag itself. Each tag's place is added to tagList when one is given.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String TAG_THREAD = "thread";
    private static final String TAG_USER = "user";

    private final List<Range> tagList;

    private int start;
    private String id;
    private String name;

    public HtmlTagHandler(List<Range> tagList) {
        this.tagList = tagList;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_THREAD.equalsIgnoreCase(tag) && !TAG_USER.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            Attributes attributes = attributesOf(xmlReader);
            id = attributes == null ? null : attributes.getValue("id");
            name = attributes == null ? null : attributes.getValue("name");
            return;
        }
        int end = output.length();
        if (end <= start) {
            return;
        }
        final TagBean tagBean = TAG_THREAD.equalsIgnoreCase(tag) ? new TopicTag(id, name) : new UserTag(id, name);
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                tagBean.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                tagBean.updateDrawState(ds);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tagList != null) {
            tagList.add(new Range(start, end));
        }
    }

    /**
     * Html hands a tag's attributes only to the parser it runs (TagSoup): they are read from the
     * element it is opening.
     */
    private static Attributes attributesOf(XMLReader xmlReader) {
        try {
            Object element = field(xmlReader, "theNewElement");
            return element == null ? null : (Attributes) field(element, "theAtts");
        } catch (Exception e) {
            return null;
        }
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
