package com.milelio.shanpao.common.camera;

import android.hardware.Camera;

/**
 * 相机操作(拍照，切换前后摄像头)
 * 
 */
public interface CameraOperation {
	/**
	 * 拍摄照片
	 * 
	 * @param jpeg
	 * @param listener
	 */
	void takePicture(Camera.PictureCallback jpeg,
			CameraContainer.TakePictureListener listener);

	/**
	 * 切换前后摄像头
	 */
	void switchCamera();

	/**
	 * 设置闪关灯装填
	 * 
	 * @param flashMode
	 */
	void setFlashMode(CameraView.FlashMode flashMode);

	/**
	 * 获取当前闪光灯状态
	 * 
	 * @return
	 */
	CameraView.FlashMode getFlashMode();
}
