/*
 * Single-method callback that receives an ImageView paired with a Bitmap.
 */
package com.milelio.shanpao.logic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {

	public void resultImgCall(ImageView imageview,Bitmap bitmap);
	
}
