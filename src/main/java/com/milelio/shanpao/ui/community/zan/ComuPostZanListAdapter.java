package com.milelio.shanpao.ui.community.zan;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuPostZanBean;

/**
 * People who liked a post: avatar, name (with the verified mark when they have one) and their
 * profession. Tapping a row opens that user's page.
 */
public class ComuPostZanListAdapter extends CommonXListAdapter<ComuPostZanBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dynamic_zan_list, parent, false);
            holder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
            holder.img_v_icon = (ImageView) convertView.findViewById(R.id.img_v_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ComuPostZanBean item = list.get(position);
        DisplayUtil.displayHead(item.getAvatar_src(), holder.img_user);
        holder.tv_name.setText(item.getNickname());
        holder.tv_right.setText(item.getProfession() == null ? "" : item.getProfession());
        holder.img_v_icon.setVisibility(TextUtils.isEmpty(item.getV_url()) ? View.GONE : View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.toOtherPeopleCenter(context, item.getUser_id());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView img_user;
        ImageView img_v_icon;
        TextView tv_name;
        TextView tv_right;
    }
}
