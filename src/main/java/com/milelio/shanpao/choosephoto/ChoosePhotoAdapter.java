/*
 * Grid adapter showing one thumbnail and one check icon per image of the current data list.
 * Checked images are held in its own selected list, kept apart from the data so selections survive
 * when the activity swaps folders with setData. A check icon click first asks the activity's
 * CheckBoxInterface and only changes selected and redraws the icon when that returns true.
 */
package com.milelio.shanpao.choosephoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图的适配器
 */
public class ChoosePhotoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Image> list_imgs, selected;
	private ChoosePhotoActivity.CheckBoxInterface lis;
	
	/**
	 * 构造
	 * @param context Context
	 * @param lis 选中状态切换事件
	 */
	public ChoosePhotoAdapter(Context context, ChoosePhotoActivity.CheckBoxInterface lis) {
		this.inflater = LayoutInflater.from(context);
		this.selected = new ArrayList<Image>();
		this.lis = lis;
	}
	
	/**
	 * 设置数据源
	 * @param imgs 照片列表
	 */
	public void setData(List<Image> imgs) {
		// Stores the reference without copying; callers call notifyDataSetChanged afterwards.
		this.list_imgs = imgs;
	}
	
	@Override
	public int getCount() {
		return list_imgs == null ? 0 : list_imgs.size();
	}

	@Override
	public Object getItem(int position) {
		return list_imgs == null ? null : list_imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View.OnClickListener checklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the position set in the latest getView, so recycled rows act on the image
			// they currently show.
			int position = (Integer) v.getTag();
			
			Image checked = list_imgs.get(position);
			// Membership uses Image.equals, the same test getView uses to pick the icon.
			if(selected.contains(checked)){
				//取消该图片选择状态
				if(lis.checked(position, false)){
					selected.remove(checked);
					BitmapCache.display(R.drawable.btn_unselected, (ImageView) v);
				}
			}else{
				//设置该图片为选择状态
				if(lis.checked(position, true)){
					selected.add(checked);
					BitmapCache.display(R.drawable.btn_selected, (ImageView) v);
				}
			}
		}
	};

	/**
	 * 获取view，Grid数据展示
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choosephoto_image_item, parent, false);
			holder = new ViewHolder();
			holder.photo_imageview =  (ImageView) convertView.findViewById(R.id.photo_imageview);
			holder.photo_checkbox = 	(ImageView) convertView.findViewById(R.id.photo_checkbox);
			// The single shared listener is attached only when a row is inflated; the position it
			// needs travels in the tag.
			holder.photo_checkbox.setOnClickListener(checklistener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset on every bind because a recycled view may now stand for another position.
		holder.photo_checkbox.setTag(position);
		
		Image image = list_imgs.get(position);
		// 显示选中状态图标；
		if (this.selected.contains(image)) {
			BitmapCache.display(R.drawable.btn_selected, holder.photo_checkbox);
		} else {
			BitmapCache.display(R.drawable.btn_unselected, holder.photo_checkbox);
		}
		
		// The thumbnail is loaded from the file path at 200 by 200, with the background drawable
		// as placeholder.
		BitmapCache.displayLocale(image.path, holder.photo_imageview, 200, 200, R.drawable.choosephoto_imgbg);
		return convertView;
	}

	/**
	 * 获取全部选择图片
	 * @return 已选图片列表
	 */
	public List<Image> getSelected() {
		return selected;
	}

	/**
	 * 保存ViewHolder对象，不用每一次都去findViewById;
	 */
	class ViewHolder{
		ImageView photo_imageview, photo_checkbox;
	}

}
