/*
 * Pages through zoomable photos in one of two modes chosen by type. Type 1 shows client images
 * from the first constructor, loaded from the SD card or a URL depending on each image's flag.
 * Type 2 shows image beans by URL. The first constructor leaves type at 0, so setType(1) is needed
 * before its images are counted. When closeAct is true a tap casts the context to Activity and
 * finishes it.
 */
package com.milelio.shanpao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.ClientImage;
import com.milelio.shanpao.model.bean.ImageBean;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.common.tools.Util;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPageAdapter extends PagerAdapter {

	private List<ImageBean> images = null;

	private List<ClientImage> clients = null;

	private Context context = null;
	private int type;
	/** Whether a tap on the photo finishes the host activity; true unless set. */
	private boolean closeAct = true;

	public PhotoPageAdapter(List<ClientImage> clients, Context context) {
		this.clients = clients;
		this.context = context;
	}

	public PhotoPageAdapter(List<ImageBean> images, Context context, int type) {
		this.images = images;
		this.context = context;
		this.type = type;
	}

	public void setCloseAct(boolean closeAct) {
		this.closeAct = closeAct;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		if (type == 1) {
			// With 6 images or 1 image every image is shown; any other count leaves out the last
			// one, so 4 images give 3 pages.
			return clients.size() == 6 || clients.size() == 1 ? clients.size() : clients.size() - 1;
		} else if (type == 2) {
			return images.size();
		}

		return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Creates a new PhotoView on every call without caching it; destroyItem removes it again.
	 */
	public Object instantiateItem(View container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		// A tap on the photo finishes the host activity (ViewPagerActivity or CameraPicViewActivity).
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				if (closeAct) {
					((Activity) context).finish();
				}
			}
		});
		if (type == 1) {
			ClientImage image = clients.get(position);
			// Flag 0 decodes a local file through BitmapTool and then calls System.gc(). Flag 1
			// loads img_src only when Util.strIsEmp reports it non-empty. Any other flag leaves
			// the photo blank.
			if (image.getFlag() == 0) {
				Bitmap img = BitmapTool.showBitmapSdPathOOM(image.getSd_path());
				System.gc();
				photoView.setImageBitmap(img);

			} else if (image.getFlag() == 1) {
				if (!Util.strIsEmp(image.getImg_src()))
					ShanPaoApplication.finalBitmap.display(photoView, image.getImg_src());
			}

		} else if (type == 2) {
			ImageBean img = images.get(position);
			ShanPaoApplication.finalBitmap.display(photoView, images.get(position).getImg_src());
		}

		((ViewGroup) container).addView(photoView);

		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
