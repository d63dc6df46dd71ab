/*
 * Lists media folders, with one reused ChoosePhotoViewHolderFolder per row, and remembers which
 * folder is current. showPosition stores that position and invalidates the data set. Each holder
 * then compares its row position with getCurrentPosition to pick the row background.
 */
package com.milelio.shanpao.external.choosephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoFolderAdapter extends BaseAdapter {
    private List<MediaFolder> folders = new ArrayList<>();
    private LayoutInflater inflater;

    public ChoosePhotoFolderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public MediaFolder getItem(int position) {
        return folders == null ? null : folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChoosePhotoViewHolderFolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ChoosePhotoViewHolderFolder(this);
            convertView = inflater.inflate(viewHolder.getContentView(), viewGroup, false);
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChoosePhotoViewHolderFolder) convertView.getTag();
        }
        viewHolder.handleData(getItem(position), position);
        return convertView;
    }

    /**
     * Appends without notifying; the list view shows the new folders after notifyDataSetChanged.
     */
    public void addAll(List<MediaFolder> list) {
        if (list != null) {
            folders.addAll(list);
        }
    }

    public void clear() {
        folders.clear();
    }

    /**
     * Defaults to the first folder and is not checked against the folder count.
     */
    private int currentPosition = 0;

    public void showPosition(int position) {
        this.currentPosition = position;
        // Forces the visible rows to bind again, so the highlight moves to the new position.
        notifyDataSetInvalidated();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
