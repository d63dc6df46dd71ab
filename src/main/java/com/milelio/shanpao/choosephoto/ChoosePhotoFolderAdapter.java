package com.milelio.shanpao.choosephoto;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

import java.util.List;

/**
 * 相册分组列表：每行是分组的首张图、名称和张数，当前分组高亮。
 */
public class ChoosePhotoFolderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Folder> folders;
	private int currentPosition = 0;

	public ChoosePhotoFolderAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<Folder> folders) {
		this.folders = folders;
	}

	/**
	 * 标记当前分组并重画各行。
	 */
	public void showPosition(int position) {
		this.currentPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return folders == null ? 0 : folders.size();
	}

	@Override
	public Folder getItem(int position) {
		return folders == null ? null : folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choosephoto_folder_item, parent, false);
		}
		ImageView thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
		TextView title = (TextView) convertView.findViewById(R.id.tv_title);
		Folder folder = getItem(position);
		int count = folder.images == null ? 0 : folder.images.size();
		title.setText(folder.name + "（" + count + "）");
		if (count > 0) {
			BitmapCache.displayLocale(folder.images.get(0).path, thumb, 200, 200, R.drawable.choosephoto_imgbg);
		} else {
			thumb.setImageResource(R.drawable.choosephoto_imgbg);
		}
		convertView.setBackgroundColor(position == currentPosition ? Color.parseColor("#F0F0F0") : Color.WHITE);
		return convertView;
	}
}
