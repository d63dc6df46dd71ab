/*
 * Binds topic beans to recycled rows and returns the tapped topic to the calling screen. A tap
 * serializes the bean to JSON under the "topic" extra, sets RESULT_OK and finishes the host
 * activity, so the caller reads the choice in its own result handler. The id -1 placeholder is
 * returned the same way.
 */
package com.milelio.shanpao.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.dynamic.bean.DynamicTopicBean;

public class DynamicPostTopicAdapter extends CommonXListAdapter<DynamicTopicBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicPostTopicViewHolder holder;
        if(convertView==null) {
            holder = new DynamicPostTopicViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            // Reuses the holder stored as the recycled row's tag, so the row's views are not
            // looked up again.
            holder = (DynamicPostTopicViewHolder)convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Requires the adapter's context to be the hosting Activity, or this cast fails.
        Activity activity = (Activity) context;
        Intent intent = new Intent();
        intent.putExtra("topic", GsonUtils.toString(getItem(position)));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
