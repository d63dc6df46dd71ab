/*
 * List adapter that binds each like message to a row through ComuMsgZanListViewHolder, reusing
 * recycled rows.
 */
package com.milelio.shanpao.ui.community.msg;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.bean.ComuMsgBean;

/**
 * @Description:赞
 */
public class ComuMsgZanListAdapter extends CommonXListAdapter<ComuMsgBean> {

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder<ComuMsgBean> viewHolder = null;
        // A new row gets a fresh holder. A recycled row must carry its holder as its tag; the cast
        // recovers that holder and only the new data is bound.
        if (convertView == null) {
            viewHolder = new ComuMsgZanListViewHolder();
            convertView = viewHolder.initView(context);
        } else {
            viewHolder = (CommonViewHolder<ComuMsgBean>) convertView.getTag();
        }
        viewHolder.setData(getItem(position), position);
        return convertView;
    }

}
