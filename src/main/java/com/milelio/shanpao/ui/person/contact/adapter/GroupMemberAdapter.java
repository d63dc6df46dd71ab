package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.model.bean.GroupMember;

import java.util.List;

/**
 * The member list of a group chat: avatar and nickname of each member, marked while the member
 * is banned from speaking (is_ban 1).
 */
public class GroupMemberAdapter extends BaseAdapter {
    private List<GroupMember> list = null;
    private LayoutInflater inflater = null;

    public GroupMemberAdapter(Context context, List<GroupMember> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_group_member, parent, false);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.group_member_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.group_member_name);
            holder.mark = (TextView) convertView.findViewById(R.id.group_member_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMember bean = list.get(position);
        DisplayUtil.displayHead(bean.avatar_src, holder.avatar);
        holder.name.setText(bean.nick_name);
        if (bean.is_ban == 1) {
            holder.mark.setVisibility(View.VISIBLE);
        } else {
            holder.mark.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private RoundImageView avatar;
        private TextView name;
        private TextView mark;
    }
}
