/*
 * Binds each reply (ReCard) of a group post to a row that shows the avatar, nickname, formatted
 * reply time, floor number and content. Tapping the avatar opens that user's profile. The
 * inflater, list and context used here are inherited from CommonXListAdapter.
 */
package com.milelio.shanpao.ui.groups.group.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;

public class GroupPostReplyAdapter extends CommonXListAdapter<GroupPostDetailResponse.ReCard> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shanpaogroup_item_posts, null);
            holder.img_user = convertView.findViewById(R.id.img_user);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_lou = convertView.findViewById(R.id.tv_lou);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.img_user.setOnClickListener(click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupPostDetailResponse.ReCard item = list.get(position);
        // The avatar's tag carries the replier's user id, which the shared click listener passes
        // to the profile screen. It is reset on every bind so that a recycled row points at the
        // right user.
        holder.img_user.setTag(item.getResponse_user_id());
        DisplayUtil.displayHead(item.getAvatar_src(), holder.img_user);
        holder.tv_content.setText(item.getContent());
        // The floor number is the 1-based position followed by the group_flow_tag string. For
        // example, position 0 shows as 1 followed by that text.
        holder.tv_lou.setText((position + 1) + context.getString(R.string.group_flow_tag));
        holder.tv_name.setText(item.getNick_name());
        holder.tv_time.setText(SportUtils.convertTimeToString2(item.getResponse_time()));
        return convertView;
    }


    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GoTo.toOtherPeopleCenter(context, v.getTag());
        }
    };

    static class ViewHolder {
        RoundImageView img_user;
        TextView tv_name;
        TextView tv_time;
        TextView tv_lou;
        TextView tv_content;
    }

}
