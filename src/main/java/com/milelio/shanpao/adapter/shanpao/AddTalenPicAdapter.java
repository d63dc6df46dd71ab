/*
 * Drives a picture grid in which each ClientImage is drawn according to its flag: -1 is the add
 * button, 0 is a local picture decoded from its file path, and 1 is an online picture loaded from
 * its image URL. Each cell's delete icon carries its row index as a tag, and one click listener
 * per bind reads that index when tapped. Confirming deletion of a local picture removes its file
 * and its entry. Confirming deletion of an online picture removes its entry and, when the host is
 * EditSaveShanPaoItem, the same index from that activity's listId. After either removal, if fewer
 * than 6 entries remain and the last one is not the add button, an add button is appended, and the
 * grid is then refreshed.
 */
package com.milelio.shanpao.adapter.shanpao;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.ClientImage;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.my.EditSaveShanPaoItem;
import android.app.AlertDialog;

import java.io.File;
import java.util.List;

public class AddTalenPicAdapter extends BaseAdapter {
	private List<ClientImage> data;
	private Context context;
	/**
	 * Overwritten with the current entry on every getView call and used only within that call.
	 */
	private ClientImage bean;
	private Dialog dialog = null;

	public AddTalenPicAdapter(List<ClientImage> data, Context context) {
		this.data = data;
		this.context = context;
	}

	/**
	 * 设置集合数据
	 * 
	 * @param data
	 */
	public void setData(List<ClientImage> data) {
		// Swaps the backing list without notifying the grid, so callers call notifyDataSetChanged
		// themselves when the change should show.
		this.data = data;
	}

	@Override
	public int getCount() {
		// No null check here, so the list passed in must not be null.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		bean = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_pic_gridview_item, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.del = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 当图片为-1时为加号按钮
		holder.del.setTag(position);
		// 加号按钮
		if (bean.getFlag() == -1) {
			// The delete icon is tagged with the row index just above so the click listener can
			// find its entry, and the add button hides that icon.
			holder.pic.setImageResource(R.drawable.add_talen);
			holder.del.setVisibility(View.GONE);
		} else if (bean.getFlag() == 0) {
			holder.del.setVisibility(View.VISIBLE);
			// Local pictures are decoded again from their file path on every bind.
			Bitmap map = BitmapTool.showBitmapSdPathOOM(bean.getSd_path());
			System.gc();
			holder.pic.setImageBitmap(map);
		} else if (bean.getFlag() == 1) {
			// A flag 1 entry with an empty img_src shows no picture.
			holder.del.setVisibility(View.VISIBLE);
			if (!Util.strIsEmp(bean.getImg_src())) {
				ShanPaoApplication.finalBitmap.display(holder.pic,
						bean.getImg_src());
			} else {
				holder.pic.setImageDrawable(null);
			}
		}

		// A new listener is set on each bind; it reads the index from the tag at click time, so a
		// recycled cell reports the row it currently shows.
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int position = (Integer) v.getTag();
				final ClientImage tempBean = data.get(position);
				final String path = tempBean.getSd_path();
				// Tapping the add button's icon does nothing here, since only flags 0 and 1 open a
				// dialog.
				if (tempBean.getFlag() != -1) {
					if (tempBean.getFlag() == 0) {
						// 删除自己的图片
						new AlertDialog.Builder(context)
								.setMessage("确定要删除该图片?")
								.setNeutralButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										})
								.setPositiveButton("删除",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The list changes only when the path is non-empty
												// and the file exists; otherwise confirming just
												// closes the dialog.
												if (!Util.strIsEmp(path)) {
													File file = new File(path);
													if (file.exists()) {
														file.delete();
														// position is an int, so List.remove(int) removes by
														// index rather than by value.
														data.remove(position);
														// 当照片数量小于6 手动添加一个相机
														if (data.size() < 6
																&& data.get(
																		data.size() - 1)
																		.getId() != -1) {
															// Example: with 6 pictures and no add button,
															// deleting one leaves 5 whose last id is not -1, so
															// an add button is appended and the grid has 6 cells
															// again.
															ClientImage cic = new ClientImage();
															cic.setId(-1);
															cic.setFlag(-1);
															data.add(cic);
														}
														notifyDataSetChanged();
													}
												}
												dialog.dismiss();
											}
										}).show();
					} else if (tempBean.getFlag() == 1) {
						// 删除在线的图片
						new AlertDialog.Builder(context)
								.setMessage("确定要删除该图片?")
								.setNeutralButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										})
								.setPositiveButton("删除",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Removing the same index from EditSaveShanPaoItem's
												// listId keeps both lists aligned by index; the host
												// is matched by its simple class name.
												data.remove(position);
												if (context
														.getClass()
														.getSimpleName()
														.equals("EditSaveShanPaoItem")) {
													((EditSaveShanPaoItem) context)
															.listId
															.remove(position);
												}
												// 当照片数量小于6 手动添加一个相机
												if (data.size() < 6
														&& data.get(
																data.size() - 1)
																.getId() != -1) {
													// Appends the add button under the same rule as for
													// local pictures.
													ClientImage cic = new ClientImage();
													cic.setId(-1);
													cic.setFlag(-1);
													data.add(cic);
												}
												notifyDataSetChanged();
												dialog.dismiss();
											}
										}).show();
					}
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public ImageView pic = null;
		public ImageView del = null;
	}

	/**
	 * Builds a screen-wide, centred dialog from layout_del_dialog that closes when touched
	 * outside; it returns a new Dialog and does not set the dialog field.
	 */
	private Dialog createDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_del_dialog, null);
		Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);// 自定义的view文件
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();// 获取屏幕尺寸
																		// 密度
		lp.width = d.widthPixels;// 宽度
		lp.alpha = 1.0f;// 透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);// 点击其他区域 消失
		return dialog;
	}
}
