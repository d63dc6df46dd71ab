/*
 * Callback that hands a loaded Bitmap back together with the ImageView it belongs to.
 */
package com.milelio.shanpao.common.net.logic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public abstract void resultImgCall(ImageView imgView,Bitmap bitmap);
}
