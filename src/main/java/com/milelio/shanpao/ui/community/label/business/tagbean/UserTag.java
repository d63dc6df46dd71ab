/*
 * Mention label for a user. The editor shows it as @, the name and a trailing space, and its
 * stored form is an HTML-like user element. Unlike the base toast, a click opens that user's
 * profile page by id.
 */
package com.milelio.shanpao.ui.community.label.business.tagbean;

import android.text.TextUtils;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.label.business.parser.TagBean;
import com.milelio.shanpao.ui.community.label.widget.edit.listener.InsertData;
import com.milelio.shanpao.ui.community.label.widget.model.FormatRange;

public class UserTag extends TagBean implements InsertData {

    public UserTag(String id, String name) {
        super(id, name);
    }

    @Override
    public CharSequence charSequence() {
        return SportUtils.toString("@",name," ");
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new UserConvert(this);
    }

    @Override
    public int color() {
        return DisplayUtils.getColor(R.color.dynamic_username);
    }

    @Override
    public void onClick(View view) {
        GoTo.toOtherPeopleCenter(view.getContext(),id);
    }

    private class UserConvert implements FormatRange.FormatData {
        private final UserTag userTag;
        /**
         * Single-quoted id and name attributes around the visible mention text. Unlike the topic
         * format, there is no &nbsp; padding.
         */
        public static final String USER_FORMART = "<user id='%s' name='%s'>%s</user>";

        public UserConvert(UserTag userTag) {
            this.userTag = userTag;

        }

        @Override
        public CharSequence formatCharSequence() {
            // charSequence() resolves to the enclosing UserTag, which is the same object
            // formatData passes in as userTag. The name and the visible text are HTML-escaped, so
            // quotes or angle brackets in a name cannot break the single-quoted attributes. The id
            // goes in unescaped.
            return String.format(USER_FORMART, userTag.getId(), TextUtils.htmlEncode(userTag.getName()),
                    TextUtils.htmlEncode(charSequence().toString()));
        }
    }
}
