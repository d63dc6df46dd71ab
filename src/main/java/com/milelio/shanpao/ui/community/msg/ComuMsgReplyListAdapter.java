/*
 * Reply-message adapter that reuses rows through their stored holder, and hands each item, its
 * position and the current type to that holder.
 */
package com.milelio.shanpao.ui.community.msg;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.bean.ComuMsgBean;

public class ComuMsgReplyListAdapter extends CommonXListAdapter<ComuMsgBean> {
    /**
     * Set by the activity before each request. The holder treats 1 as the wording addressed to the
     * current user.
     */
    private int type;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComuMsgReplyListViewHolder holder = null;
        if (convertView == null) {
            holder = new ComuMsgReplyListViewHolder();
            convertView = holder.initView(context);
        } else {
            holder = (ComuMsgReplyListViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position), position, type);
        return convertView;
    }

    public void setType(int type) {
        this.type = type;
    }
}
