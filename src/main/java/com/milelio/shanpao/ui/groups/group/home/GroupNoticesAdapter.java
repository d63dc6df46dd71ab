/*
 * Backs a ListView of run group notices. setData with a response replaces the list for page 0 and
 * appends for any other page, so page 0 must come first. setNotice supplies notice ids as strings.
 * Rows whose id is in that list get the text2 color and an invisible marker, and the other rows
 * get deep gray with the marker shown. Each row's release time is parsed as an integer and
 * formatted by SportUtils.toDate1.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.List;

/**
 * 集团公告 适配 adapter
 */
public class GroupNoticesAdapter extends BaseAdapter {
    private final Context context;
    private List<GroupNoticesResponse.ListBean> list;
    /**
     * Holds notice ids as strings, not positions. It stays null until setNotice gets a non-empty
     * list, and while it is null getView leaves the title color and marker as the inflated or
     * recycled view had them.
     */
    private List<String> mPositionList;

    public GroupNoticesAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setData(List<GroupNoticesResponse.ListBean> items) {
    }

    public void setData(GroupNoticesResponse responseBean) {

        // Page 0 replaces the list. Any other page appends to it, so the list must already be
        // non-null or addAll throws.
        if (responseBean.getPage() == 0) {
            this.list = responseBean.getList();
        } else {
            this.list.addAll(responseBean.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        // Rows are inflated only when no recycled view is given, and the holder rides in the
        // view's tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_group_notices, null, false);
            // The title field is bound to the view with id tv_content.
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_notice_psd = (TextView) convertView.findViewById(R.id.tv_notice_psd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupNoticesResponse.ListBean item = list.get(position);
        if (mPositionList != null) {
            // The id is turned into a string to match the list's entries, for example notice_id 15
            // matches "15".
            String stringId = String.valueOf(item.getNotice_id());
            if (mPositionList.contains(stringId)) {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.text2));
                holder.tv_notice_psd.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.deep_ss_gray));
                holder.tv_notice_psd.setVisibility(View.VISIBLE);
            }
        }
        holder.tv_title.setText(item.getContent());
        // release_time must be a decimal integer string within int range, or parseInt throws
        // NumberFormatException.
        int times = Integer.parseInt(item.getRelease_time());

        String date = SportUtils.toDate1(times);
        holder.tv_time.setText(date);
        return convertView;
    }

    public void setNotice(List<String> positionList) {
        // An empty list is ignored and the earlier ids stay in effect. A null argument throws
        // here.
        if (positionList.size() != 0) {
            this.mPositionList = positionList;
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {

        TextView tv_title;
        TextView tv_time;
        TextView tv_notice_psd;
    }
}
