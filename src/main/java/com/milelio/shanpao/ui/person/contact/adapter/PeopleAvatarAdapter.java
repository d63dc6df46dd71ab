/*
 * Turns a list of GroupMember entries into square avatar cells, each with a name under it. The
 * two-argument constructor reads the screen width once and subtracts a fixed amount of sp-scaled
 * space. getView divides the remaining width by five, so five cells fill a row. The mark flag
 * decides what a cell shows: a shared all-members image with a count, or the member's own avatar
 * and nickname.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.model.bean.GroupMember;

import java.util.List;

public class PeopleAvatarAdapter extends BaseAdapter {
    private Context context = null;
    private List<GroupMember> list = null;
    private LayoutInflater inflater = null;
    private int width;
    private int white_px;

    /**
     * Sets no fields. The inflater, list and width values are set only by the two-argument
     * constructor.
     */
    public PeopleAvatarAdapter() {
    }

    public PeopleAvatarAdapter(Context context, List<GroupMember> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        width = DisplayUtils.getScreenWidth();
        // Space taken off the width before it is split: two 20sp amounts plus four 10sp amounts.
        // For example, if sp2px(20) is 40 and sp2px(10) is 20, this is 160, and a 1080 px screen
        // gives cells of (1080 - 160) / 5 = 184 px.
        white_px = DisplayUtils.sp2px(20) * 2 + DisplayUtils.sp2px(10) * 4;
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
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_group_chat_avatar_item, parent, false);
            holder.group_chat_avatar = convertView.findViewById(R.id.group_chat_avatar);
            holder.group_chat_name = convertView.findViewById(R.id.group_chat_name);
            // Sizes are applied only when a row is first inflated, and recycled views keep them.
            // This works because width and white_px never change after construction.
            LinearLayout.LayoutParams param_avatar = new LinearLayout.LayoutParams((width - white_px) / 5, (width - white_px) / 5);
            holder.group_chat_avatar.setLayoutParams(param_avatar);
            LinearLayout.LayoutParams param_name = new LinearLayout.LayoutParams((width - white_px) / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.group_chat_name.setLayoutParams(param_name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMember bean = list.get(position);
        if (bean != null) {
            // An entry with mark 1 is a summary cell rather than a person: it shows the
            // all_group_member drawable and a label with member_count in parentheses.
            if (bean.mark == 1) {
                BitmapCache.display(R.drawable.all_group_member,holder.group_chat_avatar);
                holder.group_chat_name.setText("全部(" + bean.member_count + ")");
            } else {
                DisplayUtil.displayHead(bean.avatar_src, holder.group_chat_avatar);
                holder.group_chat_name.setText(bean.nick_name);
            }

        }


        return convertView;
    }

    class ViewHolder {
        private RoundImageView group_chat_avatar = null;
        private TextView group_chat_name = null;

    }
}
