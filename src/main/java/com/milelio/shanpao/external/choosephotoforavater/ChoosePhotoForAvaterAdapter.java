/*
 * Backs the media grid of the avatar photo chooser, holding the media list and a separate
 * selection list. For each item it picks one of four view holders from the item's type. Each
 * recycled row gets its own holder back through the view tag. Image-style holders attach the
 * shared checklistener, which asks the activity callback before any selection changes, so the
 * callback can refuse or limit picks.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoForAvaterAdapter extends BaseAdapter {

    /**
     * Callback asked before each select or deselect; a false answer leaves both the selection and
     * the checkbox unchanged.
     */
    private ChoosePhotoForAvaterActivity.CheckBoxInterface lis;




    private List<MediaInfo> list_imgs = new ArrayList<MediaInfo>();
    /**
     * Items the user has ticked, checked with contains so the same MediaInfo is not stored twice;
     * clear leaves this list as it is.
     */
    private List<MediaInfo> selected = new ArrayList<MediaInfo>();
    private LayoutInflater inflater;

    public ChoosePhotoForAvaterAdapter(Context context,ChoosePhotoForAvaterActivity.CheckBoxInterface l) {
        inflater = LayoutInflater.from(context);
        lis = l;
    }

    @Override
    public int getCount() {
        return list_imgs == null ? 0 : list_imgs.size();
    }

    @Override
    public MediaInfo getItem(int position) {
        return list_imgs == null ? null : list_imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five types cover the values 0 to 4 that getItemViewType can return; ListView needs every
        // returned type to be below this count.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Images flagged as GIF get type 3 and so their own layout; other items keep their own
        // type, for example 2 for video and 4 for the camera entry.
        return (getItem(position).type == 1 && getItem(position).isGif == true) ? 3 : getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoosePhotoViewHolder holder;
        // A new row picks its holder by view type; a recycled row already carries a holder of the
        // same type, because ListView only reuses views of a matching type.
        if (convertView == null) {
            switch (getItemViewType(position)) {

                case 1:
                    holder = new ChoosePhotoViewHolderImage(this );
                    break;
                case 2:
                    holder = new ChoosePhotoViewHolderVideo(this );
                    break;
                case 3:
                    holder = new ChoosePhotoViewHolderGif(this );
                    break;
                case 4:
                    holder = new ChoosePhotoViewHolderCamera();
                    break;
                // Any other type, such as 0, falls back to the plain image holder.
                default:
                    holder = new ChoosePhotoViewHolderImage(this );
                    break;
            }
            convertView = inflater.inflate(holder.getContentView(), parent, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChoosePhotoViewHolder) convertView.getTag();
        }
        holder.handleData(getItem(position), position);
        return convertView;
    }

    public void clear() {
        list_imgs.clear();
    }

    /**
     * Null entries are ignored; an index outside 0 to size makes ArrayList throw.
     */
    public void add(int index, MediaInfo mediaInfo) {
        if (mediaInfo != null)
            list_imgs.add(index, mediaInfo);
    }

    public void add(MediaInfo mediaInfo) {
        if (mediaInfo != null)
            list_imgs.add(mediaInfo);
    }

    public void addAll(List<MediaInfo> medias) {
        if (medias != null)
            list_imgs.addAll(medias);
    }

    public List<MediaInfo> getSelected() {
        return selected;
    }

    public boolean isSelected(int position) {
        return selected.contains(getItem(position));
    }

    public void addSelected(MediaInfo mediaInfo) {
        if (!selected.contains(mediaInfo))
            selected.add(mediaInfo);

    }

    // 勾选框点击：由回调决定是否允许选中或取消
    public View.OnClickListener checklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // The tag is the row position written by the image holder's handleData, so it
                // points at the item currently bound to this row.
                int position = (int) v.getTag();
                final MediaInfo image = getItem(position);

                // A ticked item is unticked, or an unticked one ticked, only when the callback
                // returns true for that new state.
                if (selected.contains(image)) {
                    if (lis.checked(position, false)) {
                        selected.remove(image);
                        v.setSelected(false);
                    }
                } else if (lis.checked(position, true)
                        ) {
                    selected.add(image);
                    v.setSelected(true);
                }
        }
    };
}
