/*
 * Feeds a list widget with folder rows, reusing each row view through a holder stored in its tag.
 * Each holder is built with this adapter and is handed each row's folder and position.
 * showPosition stores a selected index and triggers a redraw of the visible rows, and
 * getCurrentPosition returns that index.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoFolderForAvaterAdapter extends BaseAdapter{
	private List<MediaFolder> folders;
	private LayoutInflater inflater;
	private int currentPosition;

	public ChoosePhotoFolderForAvaterAdapter(Context context) {
		folders = new ArrayList<MediaFolder>();
		// The first folder counts as selected until showPosition is called.
		currentPosition = 0;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return folders == null? 0 : folders.size();
	}

	@Override
	public MediaFolder getItem(int position) {
		return folders == null? null : folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoosePhotoViewHolderFolder holder;
		// A recycled view already carries its holder in the tag, so inflation and view binding run
		// only for new rows.
		if (convertView == null) {
			holder = new ChoosePhotoViewHolderFolder(this);
			convertView = inflater.inflate(holder.getContentView(), parent, false);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ChoosePhotoViewHolderFolder) convertView.getTag();
		}
		holder.handleData(this.getItem(position), position);
		return convertView;
	}

	public void addAll(List<MediaFolder> allfolders) {
		if (allfolders != null) {
			// Appends without notifying the list, so rows change only after a later redraw; null
			// input is ignored.
			folders.addAll(allfolders);
		}
	}

	public void clear() {
		folders.clear();
	}

	/** Marks the given folder as selected and redraws the list. */
	public void showPosition(int position) {
		currentPosition = position;
		notifyDataSetChanged();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
}
