/*
 * Binds discussion replies to list rows, each showing the poster's avatar, nickname, time and
 * text, plus an optional quoted reply. getView reuses a recycled row through the ViewHolder kept
 * in its tag, then fills it from the item at that position in the inherited list. The quoted reply
 * line appears only when the item has reply text, and it is colored in two spans: the replied-to
 * nickname in one color and the rest in another.
 */
package com.milelio.shanpao.ui.charity.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.charity.bean.GetReplyListItem;

public class CharityDiscussionAdapter extends CommonXListAdapter<GetReplyListItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // Views are inflated and looked up only when no recycled row is given, and setTag is what
        // lets the else branch recover the holder later without calling findViewById again.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.charity_discussion_item, parent, false);
            mHolder.mIcon = (RoundImageView) convertView.findViewById(R.id.img_user);
            mHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.mOtherContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
            mHolder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        GetReplyListItem bean = list.get(position);
        // A null item skips every setter, so the recycled row keeps whatever the previous item
        // bound to it.
        if (bean != null) {
            DisplayUtil.displayHead(bean.getAvatar_src(), mHolder.mIcon);
            mHolder.mName.setText(bean.getUser_nickname());
            mHolder.mTime.setText(SportUtils.convertTimeToString2((int) bean.getAdd_time()));
            mHolder.mContent.setText(bean.getContents());
            // Visibility is set in both branches because rows are recycled, and a row that showed
            // a reply must hide it again for an item without one.
            if (!TextUtils.isEmpty(bean.getReply_contents())) {
                mHolder.mOtherContent.setVisibility(View.VISIBLE);

                String data = SportUtils.format(R.string.charit_comments, bean.getReply_user_nickname(), bean.getReply_contents());
                SpannableString msp = new SpannableString(data);
                // The spans assume the formatted text starts with the nickname followed by one
                // separator character. For nickname "Amy", chars 0–2 get people_blue, char 3 keeps
                // its default color, and chars 4 to the end get hui.
                msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.people_blue)), 0, bean.getReply_user_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hui)), bean.getReply_user_nickname().length() + 1, data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mHolder.mOtherContent.setText(msp);
                // LinkMovementMethod lets any clickable spans in the text react to touches.
                mHolder.mOtherContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mHolder.mOtherContent.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private RoundImageView mIcon;
        private TextView mName;
        private TextView mTime;
        private TextView mOtherContent;
        private TextView mContent;
    }
}
