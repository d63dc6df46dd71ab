package com.milelio.shanpao.common.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;

import java.util.List;

/**
 * 相册中图片的选择列表：每格一张图和一个勾选框，点击交给 OnItemClickClass 处理
 */
public class ImgsAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;
    private OnItemClickClass onItemClickClass;
    private SparseArray<View> views = new SparseArray<View>();

    public ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass) {
        this.context = context;
        this.data = data;
        this.onItemClickClass = onItemClickClass;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // 每格保留自己的视图，勾选状态由 ImgsActivity 在勾选框上维护，不能复用给别的位置
        convertView = views.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.imgsitem, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            convertView.setTag(holder);
            views.put(position, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BitmapCache.display("file://" + data.get(position), holder.imageView, R.drawable.imgbg);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickClass != null) {
                    onItemClickClass.OnItemClick(v, position, holder.checkBox);
                }
            }
        });
        return convertView;
    }

    class Holder {
        ImageView imageView;
        CheckBox checkBox;
    }

    public interface OnItemClickClass {
        void OnItemClick(View v, int Position, CheckBox checkBox);
    }
}
