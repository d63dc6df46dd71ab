/*
 * Backs an image grid for a group post. Each cell loads the thumbnail of one image's img_src, and
 * tapping a cell opens the preview screen at that image. A parallel list of source strings,
 * clients, is rebuilt from the items in the constructor and in both notify methods. The preview
 * receives clients, not the items, so after changing the list returned by getItems a caller must
 * call notifyDataSetChanged or notifyDataSetInvalidated to keep the two lists in step.
 */
package com.milelio.shanpao.ui.groups.group.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentDynamicResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupPostImgsAdapter extends BaseAdapter {

    private Context context = null;
    private List<ShanPaoGroupFragmentDynamicResponse.Img> list = null;

    public GroupPostImgsAdapter(Context context, List<ShanPaoGroupFragmentDynamicResponse.Img> requestImgs) {
        this.context = context;
        this.list = requestImgs;
        // clients is already an empty list here although it is declared further down, because
        // field initializers run before the constructor body. requestImgs is iterated without a
        // check, so it must not be null.
        clients.clear();
        for (ShanPaoGroupFragmentDynamicResponse.Img img : requestImgs) {
            clients.add(img.getImg_src());
        }
    }

    public List<ShanPaoGroupFragmentDynamicResponse.Img> getItems() {
        return list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shanpaogroup_item_dynamic_pics_item, null);
            holder.img = convertView.findViewById(R.id.img);
            // One listener is shared by every cell. It learns which cell was tapped from the
            // position stored as the ImageView's tag a few lines below.
            holder.img.setOnClickListener(click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // list is not null-checked here because getCount returns 0 for a null list, so no cell is
        // requested in that case.
        ShanPaoGroupFragmentDynamicResponse.Img item = list.get(position);
        DisplayUtil.display44(item.getImg_src(), holder.img);
        // The tag is set again on every bind so that a recycled view reports its current position.
        // For example, a view reused for position 3 opens the preview at index 3.
        holder.img.setTag(position);
        return convertView;
    }

    /*查看大图的图片list*/
    private List<String> clients = new ArrayList<String>();

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            GoTo.toPreviewImgsActivity(context, clients, index);
        }
    };

    @Override
    public void notifyDataSetChanged() {
        clients.clear();
        for (ShanPaoGroupFragmentDynamicResponse.Img img : list) {
            clients.add(img.getImg_src());
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clients.clear();
        for (ShanPaoGroupFragmentDynamicResponse.Img img : list) {
            clients.add(img.getImg_src());
        }
        super.notifyDataSetInvalidated();
    }


    static class ViewHolder {
        ImageView img;
    }

}
