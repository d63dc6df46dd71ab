/*
 * List adapter for real-stuff posts that recycles rows. A new row gets a ComuRealStuffViewHolder
 * that builds its view, a reused row gets its holder back from the view's tag, and every call
 * rebinds the item at that position.
 */
package com.milelio.shanpao.ui.community.realstuff;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;

public class ComuRealStuffListAdapter extends CommonXListAdapter<ComuRealStuffBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComuRealStuffViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ComuRealStuffViewHolder();
            convertView = viewHolder.initView(context);
        } else {
            viewHolder = (ComuRealStuffViewHolder) convertView.getTag();
        }
        viewHolder.setData(getItem(position), position);
        return convertView;
    }
}
