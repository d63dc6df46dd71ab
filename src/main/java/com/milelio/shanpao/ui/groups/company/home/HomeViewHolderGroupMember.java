/*
 * Shows a row of member avatars and a "more" link for a group; each avatar opens that member's
 * profile, and the link opens the member list.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Member;

import java.util.ArrayList;

public class HomeViewHolderGroupMember extends HomeViewHolder {
    private LinearLayout layout_members;
    private TextView tv_people_more;


    @Override
    protected void refreshView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.group_intro_people;
    }

    @Override
    protected void INIT(View view) {
        layout_members = (LinearLayout) view.findViewById(R.id.layout_members);
        tv_people_more = (TextView) view.findViewById(R.id.tv_people_more);
        tv_people_more.setOnClickListener(click);
    }

    /**
     * A null list leaves the existing avatars; otherwise the old views are cleared, and one avatar
     * per member is inflated with its user id stored as the tag.
     */
    private void addMembers(ArrayList<Member> members) {
        if (members != null) {
            layout_members.removeAllViews();
            View view;
            int len = members.size();
            for (int i = 0; i < len; i++) {
                view = mInflater.inflate(R.layout.shanpaogroup_item_detail_intro, layout_members, false);
                RoundImageView img_user = (RoundImageView) view.findViewById(R.id.img_user);
                DisplayUtil.displayHead(members.get(i).getAvatar_src(), img_user);
                layout_members.addView(view);
                img_user.setTag(members.get(i).getMember_user_id());
                img_user.setOnClickListener(click);
            }
        }
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_user:
                    Object o = v.getTag();
                    // The tag is checked as an Integer so that an untagged avatar does nothing
                    // instead of throwing.
                    if (o instanceof Integer)
                        GoTo.toOtherPeopleCenter(mContext, (Integer) o);
                    break;
                case R.id.tv_people_more:
                    // Needs setGroupResponse to have been called, because it reads the group info.
                    GoTo.toGroupMembersActivity(mContext, groupResponse.getInfo());
                    break;
            }
        }
    };
}
