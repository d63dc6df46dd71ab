/*
 * Grid adapter over a list of image files. Each cell shows the image through BitmapCache and
 * carries a delete icon. Instead of recycling convertView, it keeps one inflated cell per position
 * in holderlist, with index as the highest position built so far. The edit flag, fixed at
 * construction, sets the delete icon's visibility when a cell is inflated. A delete tap removes
 * the file from disk and calls the listener so the owner reloads the shared list. A cell tap opens
 * the image in EditMultipleComponentSample unless setViewClickable(false) was called.
 */
package com.milelio.shanpao.common.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.camera.EditMultipleComponentSample;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImgsAdapter2 extends BaseAdapter {
    Activity context;
    /**
     * Held by reference, so when the owner clears and refills its list, notifyDataSetChanged is
     * enough to show the new files.
     */
    List<File> data;
    /**
     * Indexed by grid position; slots not yet built hold null.
     */
    List<View> holderlist;
    /**
     * -1 means no cell has been inflated yet.
     */
    private int index = -1;

    public ImgsAdapter2(Activity context, boolean edit, List<File> data) {
        this.context = context;
        this.edit = edit;
        this.data = data;
        holderlist = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    private ImgsActivity2.OnPicItemDeleListener listener;
    private boolean edit;

    public void setIndex(int index) {
        this.index = index;
    }

    // 编辑图片
    private void openDeletePicAct (final List<File > data,final int position){

        EditMultipleComponentSample editMultipleComponentSample = new EditMultipleComponentSample(data.get(position));//打开编辑图片组件
        editMultipleComponentSample.showSample(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A cell is inflated only for a position above the highest seen so far. From index -1,
        // position 0 inflates and becomes holderlist[0]. Lower positions reuse
        // holderlist.get(position) when a cell is cached there; otherwise one is inflated.
        if ((position != index && position > index) || position >= holderlist.size()
                || holderlist.get(position) == null) {
            // Keeps index as a high-water mark. Re-inflating position 1 after index reached 5
            // leaves index at 5.
            index = Math.max(index, position);
            convertView = LayoutInflater.from(context).inflate(R.layout.imgsitem2, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.imageDele = (ImageView) convertView.findViewById(R.id.imageView_delete);

            // Visibility is fixed here at inflation. Cached cells keep it, so changing mode needs
            // a new adapter.
            if (edit){
                holder.imageDele.setVisibility(View.VISIBLE);
            }else {
                holder.imageDele.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
            // Pads with nulls so set() has a slot. For example, size 2 and position 4 add three
            // nulls, giving size 5.
            while (holderlist.size() <= position) {
                holderlist.add(null);
            }
            holderlist.set(position, convertView);
        } else {
            // The cached cell for this position is returned and the convertView passed in is
            // ignored.
            holder = (Holder) holderlist.get(position).getTag();
            convertView = holderlist.get(position);
        }
        BitmapCache.display("file://" + data.get(position).getAbsolutePath(),holder.imageView,R.drawable.imgbg);
        // Listeners are attached again on every call. data.get(position) is resolved at click
        // time, so after a reload the position points at whatever file now sits there.
        holder.imageDele.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap on a file that no longer exists does nothing and does not reload.
                // setListener must have been called before any delete tap.
                if (data.get(position).exists()){
                    data.get(position).delete();
                    listener.onUpdate();
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // clickable is read when the thread runs, not when the tap was made.
                        if (clickable){
                            openDeletePicAct (data, position);
                        }

                    }
                }.start();
            }
        });
        return convertView;
    }

    public void setListener(ImgsActivity2.OnPicItemDeleListener listener) {
        this.listener = listener;
    }


    private boolean clickable = true;
    public void setViewClickable(boolean clickable){
        this.clickable = clickable;
    }

    class Holder {
        ImageView imageView, imageDele;
    }
}
