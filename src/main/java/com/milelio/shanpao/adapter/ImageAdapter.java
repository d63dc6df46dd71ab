package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.model.bean.ImageBean;

import java.util.List;

/**
 * Grid adapter for the pictures of a charity run item and of its comments: one image per cell.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<ImageBean> list;

    public ImageAdapter(Context context, List<ImageBean> list) {
        this.context = context;
        this.list = list;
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
        ImageView img;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shanpaogroup_item_dynamic_pics_item, parent, false);
            img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(img);
        } else {
            img = (ImageView) convertView.getTag();
        }
        DisplayUtil.display44(list.get(position).getImg_src(), img);
        return convertView;
    }
}
