/*
 * Feeds a grid of media items to a list view and tracks which of them are selected. getView picks
 * a view holder by item type, inflates its layout once and reuses it through the view tag. The
 * image-based holders attach the shared clickListener to their checkbox and tag it with the row
 * position. Selection changes go through checkBoxInterface, which can refuse them.
 */
package com.milelio.shanpao.external.choosephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoAdapter extends BaseAdapter {

    private List<MediaInfo> listImgs = new ArrayList<>();
    private List<MediaInfo> selected = new ArrayList<>();

    private LayoutInflater inflater;
    private ChoosePhotoActivity.CheckBoxInterface checkBoxInterface;
    /**
     * Reads the row position from the view's tag, which the holder's handleData sets. It flips
     * that item's selection only if checkBoxInterface.checked returns true for the new state, and
     * the clicked view's selected state follows the list.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            MediaInfo image = listImgs.get(pos);

            if (selected.contains(image)) {
                if (checkBoxInterface.checked(pos, false)) {
                    selected.remove(image);
                    view.setSelected(false);
                }
            } else {
                if (checkBoxInterface.checked(pos, true)) {
                    selected.add(image);
                    view.setSelected(true);
                }
            }
        }
    };

    public ChoosePhotoAdapter(Context context,  ChoosePhotoActivity.CheckBoxInterface checkBoxInterface) {
        inflater = LayoutInflater.from(context);
        this.checkBoxInterface = checkBoxInterface;
    }

    @Override
    public int getCount() {
        return listImgs == null ? 0 : listImgs.size();
    }

    @Override
    public MediaInfo getItem(int position) {
        return listImgs == null ? null : listImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Covers type values 0 to 4; getItemViewType has to return a value below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // an image (type 1) that is a GIF uses the GIF layout (3)
        return (getItem(position).type == 1 && getItem(position).isGif) ? 3 : (int) getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChoosePhotoViewHolder viewHolder = null;
        if (convertView == null) {
            // Types 1, 2, 3 and 4 map to the image, video, GIF and camera holders; any other type,
            // such as 0, gets the image holder.
            switch (getItemViewType(position)) {
                case 1:
                    viewHolder = new ChoosePhotoViewHolderImage(this);
                    break;
                case 2:
                    viewHolder = new ChoosePhotoViewHolderVideo(this);
                    break;
                case 3:
                    viewHolder = new ChoosePhotoViewHolderGif(this);
                    break;
                case 4:
                    viewHolder = new ChoosePhotoViewHolderCamera();
                    break;
                default:
                    viewHolder = new ChoosePhotoViewHolderImage(this);
                    break;
            }
            convertView = inflater.inflate(viewHolder.getContentView(), viewGroup, false);
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChoosePhotoViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so each bind resets the holder's state for this
        // position.
        viewHolder.handleData(getItem(position), position);
        return convertView;
    }

    /**
     * These list changes don't notify the list view, which shows them only after
     * notifyDataSetChanged. clear leaves the selection untouched.
     */
    public void clear() {
        listImgs.clear();
    }

    public void add(int index, MediaInfo image) {
        if (image != null) {
            listImgs.add(index, image);
        }
    }

    public void add(MediaInfo image) {
        if (image != null) {
            listImgs.add(image);
        }
    }

    public void addAll(List<MediaInfo> list) {
        if (list != null) {
            listImgs.addAll(list);
        }
    }

    /**
     * Returns the first item of type 1, GIFs included, or null if there is none.
     */
    public MediaInfo getFirstPicture() {
        for (MediaInfo m : listImgs) {
            if (m.type == 1) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns the adapter's own list, so changes made to it change the selection.
     */
    public List<MediaInfo> getSelected() {
        return selected;
    }

    public boolean isSelected(int pos) {
        return selected.contains(getItem(pos));
    }

    public void addSelected(MediaInfo mediaInfo) {
        if (!selected.contains(mediaInfo)) {
            selected.add(mediaInfo);
        }
    }

    /**
     * Returns true only when the item was not yet selected and checkBoxInterface allowed it.
     * Unlike addSelected it asks first, and it updates no view.
     */
    public boolean addSelectedWithCheck(MediaInfo mediaInfo, int pos) {
        if (!selected.contains(mediaInfo)) {
            if (checkBoxInterface.checked(pos, true)) {
                selected.add(mediaInfo);
                return true;
            }
            return false;
        }
        return false;
    }
}
