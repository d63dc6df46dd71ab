/*
 * Feeds the sticker grid, where each item is an integer id. getView shows the drawable sticker1 to
 * sticker12 that matches the id. Row views are recycled through a ViewHolder kept as the view tag,
 * so the ImageView is looked up only when a view is first inflated.
 */
package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

import java.util.List;

/**
 * 贴纸适配器
 */

public class VideoStickerAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> list;

    public VideoStickerAdapter(Activity context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for rows in that case.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates with attachToRoot false because the grid adds the view itself. Reused views
        // carry their holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, parent,false);
            viewHolder.img_sticker = (ImageView) convertView.findViewById(R.id.img_sticker);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Ids outside 1 to 12 set no image, so a recycled view keeps whatever sticker it showed
        // before.
        int mp = list.get(position);
        if (mp == 1){
            BitmapCache.displaySync(R.drawable.sticker1, viewHolder.img_sticker);
        }
        else if(mp == 2){
            BitmapCache.displaySync(R.drawable.sticker2, viewHolder.img_sticker);
        }else if(mp == 3){
            BitmapCache.displaySync(R.drawable.sticker3, viewHolder.img_sticker);
        }else if(mp == 4){
            BitmapCache.displaySync(R.drawable.sticker4, viewHolder.img_sticker);
        }else if(mp == 5){
            BitmapCache.displaySync(R.drawable.sticker5, viewHolder.img_sticker);
        }else if(mp == 6){
            BitmapCache.displaySync(R.drawable.sticker6, viewHolder.img_sticker);
        }else if(mp == 7){
            BitmapCache.displaySync(R.drawable.sticker7, viewHolder.img_sticker);
        }else if(mp == 8){
            BitmapCache.displaySync(R.drawable.sticker8, viewHolder.img_sticker);
        }else if(mp == 9){
            BitmapCache.displaySync(R.drawable.sticker9, viewHolder.img_sticker);
        }else if(mp == 10){
            BitmapCache.displaySync(R.drawable.sticker10, viewHolder.img_sticker);
        }else if(mp == 11){
            BitmapCache.displaySync(R.drawable.sticker11, viewHolder.img_sticker);
        }else if(mp == 12){
            BitmapCache.displaySync(R.drawable.sticker12, viewHolder.img_sticker);
        }
        return convertView;
    }
    /**
     * Caches the row's image view so recycled rows skip findViewById.
     */
    public class ViewHolder{
        private ImageView img_sticker = null;

    }
}
