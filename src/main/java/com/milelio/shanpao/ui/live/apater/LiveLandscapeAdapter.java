package com.milelio.shanpao.ui.live.apater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;

import java.util.List;

/**
 * The recommended lives under a live: picture and title of each; a tap opens item.link.
 */
public class LiveLandscapeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<LiveRoomResponse.RecommendinfoBean> list;

    public LiveLandscapeAdapter(Context context, List<LiveRoomResponse.RecommendinfoBean> recommendinfo) {
        this.mContext = context;
        this.list = recommendinfo;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_recommend, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_live_recommend);
            holder.title = (TextView) convertView.findViewById(R.id.tv_live_recommend_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveRoomResponse.RecommendinfoBean bean = list.get(position);
        BitmapCache.display(bean.img_url, holder.image);
        holder.title.setText(bean.title);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
