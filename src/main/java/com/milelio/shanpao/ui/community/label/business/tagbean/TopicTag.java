/*
 * Topic label that the editor shows as the name wrapped in # signs. Its stored form is an
 * HTML-like thread element, and it is drawn in the username color.
 */
package com.milelio.shanpao.ui.community.label.business.tagbean;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.label.business.parser.TagBean;
import com.milelio.shanpao.ui.community.label.widget.edit.listener.InsertData;
import com.milelio.shanpao.ui.community.label.widget.model.FormatRange;

@SuppressWarnings("unused")
public class TopicTag extends TagBean implements InsertData {
    public TopicTag(String id, String name) {
        super(id, name);
    }

    @Override
    public CharSequence charSequence() {
        return SportUtils.toString("#",name,"#");
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new TagConvert(this);
    }

    @Override
    public int color() {
        return DisplayUtils.getColor(R.color.dynamic_username);
    }

    private class TagConvert implements FormatRange.FormatData {
        private final TopicTag tTag;
        /**
         * The three %s slots take id, name and the visible #name# text, with a non-breaking space
         * on each side. For id "7" and name "run" the result is &nbsp;<thread id='7'
         * name='run'>#run#</thread>&nbsp;, and neither value is HTML-escaped here.
         */
        public static final String TAG_FORMAT = "&nbsp;<thread id='%s' name='%s'>%s</thread>&nbsp;";

        public TagConvert(TopicTag tag) {
            this.tTag = tag;
        }

        @Override
        public CharSequence formatCharSequence() {
            return String.format(TAG_FORMAT, tTag.getId(), tTag.getName(), "#" + tTag.getName() + "#");
        }
    }
}
