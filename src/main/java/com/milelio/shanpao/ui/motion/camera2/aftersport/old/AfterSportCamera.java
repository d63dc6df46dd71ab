/*
 * Runs a still-camera screen on the TuSdk camera, with buttons for capture, back, switching
 * cameras and cycling the flash, plus an album thumbnail that opens the system image picker.
 * loadView wires every button to one click listener and builds a centered dialog. viewDidLoad
 * creates the back camera, then starts capture, the orientation listener and the thumbnail lookup
 * on a new thread. The camera listener shows the flash button once the camera has started; a
 * captured image shows the dialog through SavePicTask, whose completion restarts capture.
 * onResume, onPause and onDestroyView start, stop and destroy the camera, and the camera is nulled
 * at the end so that later null checks skip it.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport.old;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.external.choosephoto.ListMediaUtils;
import com.milelio.shanpao.external.choosephoto.MediaFolder;

import java.util.List;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.listener.TuSdkOrientationEventListener;
import org.lasque.tusdk.core.utils.anim.AnimHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;

/**
 * 相机 旧版
 */
public class AfterSportCamera extends TuFragment implements TuSdkOrientationEventListener.TuSdkOrientationDelegate{

	/** 视图资源 */
	
	public static final int layoutId = R.layout.fragment_after_sport_camer;

	// 相机容器
	private RelativeLayout cameraView;

	// 返回按钮
	private ImageView img_back;

	// 闪光灯按钮
	private ImageView img_flash;

	// 摄像头切换
	private ImageView img_switchCamera;

	// 拍照按钮
	private Button captureButton;

	/**
	 * Shows the newest JPEG found in the first album folder; tapping it opens the picker, and a
	 * picked image replaces it.
	 */
	private ImageView image_album_pic;
	/**
	 * 照相机实例
	 */
	private TuSdkStillCameraInterface mCamera;

	/**
	 * 闪光灯类型
	 */
	private CameraConfigs.CameraFlash mFlashModel = CameraConfigs.CameraFlash.Off;

	/**
	 * Created in loadView and shown by SavePicTask while a captured photo is handled, so a task
	 * must not run before loadView.
	 */
	private Dialog dialog;

	// 摄像头旋转监听
	private TuSdkOrientationEventListener mOrientationListener;

	/**
	 * Hands the layout resource to TuFragment as the fragment's root layout.
	 */
	public AfterSportCamera() {
		this.setRootViewLayoutId(layoutId);
	}

	/**
	 * 按钮触发事件
	 */
	private View.OnClickListener mClickListener = new TuSdkViewHelper.OnSafeClickListener() {

		@Override
		public void onSafeClick(View v) {
			// All five buttons share this listener; a view id outside these cases does nothing.
			switch (v.getId()) {
				case R.id.captureButton:
					handleCaptureAction();
					break;
				case R.id.img_back:
					handleCancelAction();
					break;
				case R.id.img_switchCamera:
					handleSwitchCameraAction();
					break;
				case R.id.img_flash:
					handleFlashAction();
					break;
				case R.id.image_album_pic:
					// The picked image comes back to onActivityResult under request code
					// RESULT_LOAD_IMAGE.
					Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i,RESULT_LOAD_IMAGE);
					break;
			}
		}
	};
	/**
	 * Request code matched in onActivityResult to tell a picker result from any other result.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Starts at 1, matching the initial mFlashModel Off: clicks give 2 Auto, 3 On, then 4 Off again.
	 */
	int flashModeStatus = 1; // 闪光灯按钮状态标识
	
	// 布局初始化完成
	@Override
	protected void loadView(ViewGroup viewGroup) {

		// 取出控件
		cameraView = getViewById(R.id.cameraView);

		// 返回按钮
		img_back = getViewById(R.id.img_back);
		img_back.setOnClickListener(mClickListener);

		img_flash = getViewById(R.id.img_flash);
		img_flash.setOnClickListener(mClickListener);

		// 切换摄像头按钮
		img_switchCamera = getViewById(R.id.img_switchCamera);
		img_switchCamera.setOnClickListener(mClickListener);

		// The switch button is shown only when the device reports more than one camera.
		showViewIn(img_switchCamera, CameraHelper.cameraCounts() > 1);

		// 拍照按钮
		captureButton = getViewById(R.id.captureButton);
		captureButton.setOnClickListener(mClickListener);
		// While mCamera is still null, the chosen mode is applied instead in
		// onStillCameraStateChanged once the camera reports it has started.
		if (mCamera != null) {
			mCamera.setFlashMode(mFlashModel);
		}

		image_album_pic = getViewById(R.id.image_album_pic);
		image_album_pic.setOnClickListener(mClickListener);

		// The window gravity is set to center, and the attributes are then passed back through
		// onWindowAttributesChanged.
		dialog = new Dialog(getActivity(),R.style.milelio_dialogutils_style);
		dialog.setContentView(R.layout.layout_dialog);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialog.onWindowAttributesChanged(lp);
	}

	// 页面加载完成
	@Override
	protected void viewDidLoad(ViewGroup viewGroup) {

		// 初始化照相机
		mCamera = TuSdk.camera(getActivity(), CameraConfigs.CameraFacing.Back, cameraView);
		// Set before the capture thread starts so that the listener receives the change to the
		// started state.
		mCamera.setCameraListener(mCameraListener);
		// 设置自定义聚焦视图
		mCamera.adapter().setFocusTouchView(TuFocusTouchView.getLayoutId());
		mCamera.setEnableFaceDetection(false);

        //启动相机并显示相册最后一张
		new Thread(new Runnable() {
			// mOrientationListener is assigned only on this thread, so onDestroyView checks it for
			// null in case the thread has not reached that point.
			@Override
			public void run() {
				// 启动摄像头
				mCamera.startCameraCapture();
				// 初始化并启动摄像头旋转监听
				mOrientationListener = new TuSdkOrientationEventListener(getActivity());
				mOrientationListener.enable();
				// Orientation changes are delivered to this fragment's onOrientationChanged.
				mOrientationListener.setDelegate(AfterSportCamera.this, null);
				// The media query runs on this background thread; only the final display step is
				// posted to the UI thread.
				getAlbumLastPic();
			}
		}).start();
	}

	/**
	 * 切换摄像头方向
	 */
	private void handleSwitchCameraAction() {
		if (mCamera != null) {
			// mCamera is null after onDestroyView, so clicks made after that point are ignored.
			mCamera.rotateCamera();
		}
	}


	/**
	 * 拍照
	 */
	private void handleCaptureAction() {
		if (mCamera != null) {
			mCamera.captureImage();
		}
	}

	/**
	 * 退出相机
	 */
	private void handleCancelAction() {
		// Plays the exit animation, then finishes the host activity.
		dismissActivityWithAnim();
		back();
	}

	/**
	 * 切换闪光灯类型，关->自动->开
	 */
	private void handleFlashAction() {
		flashModeStatus++;
		// Example: after the fourth value (Off), the next click gives 5, and 5 % 3 = 2 selects
		// Auto.
		if (flashModeStatus % 3 == 1) {
			mFlashModel = CameraConfigs.CameraFlash.Off;
			img_flash.setBackgroundResource(R.drawable.camera_flash_off);
		} else if (flashModeStatus % 3 == 2) {
			mFlashModel = CameraConfigs.CameraFlash.Auto;
			img_flash.setBackgroundResource(R.drawable.camera_flash_auto);
		} else if (flashModeStatus % 3 == 0) {
			mFlashModel = CameraConfigs.CameraFlash.On;
			img_flash.setBackgroundResource(R.drawable.camera_flash_open);
		}
		// Applied at once when a camera exists; otherwise the start callback applies mFlashModel
		// later.
		if (mCamera != null) {
			mCamera.setFlashMode(mFlashModel);
		}
	}

	/**
	 * 返回
	 */
	private void back() {
		getActivity().finish();
	}

	/**
	 * 照相机回调
	 */
	private TuSdkStillCameraInterface.TuSdkStillCameraListener mCameraListener = new TuSdkStillCameraInterface.TuSdkStillCameraListener() {
		/**
		 * 相机状态改变
		 *
		 * @param camera
		 *            照相机接口
		 * @param state
		 *            照相机状态
		 */
		@Override
		public void onStillCameraStateChanged(TuSdkStillCameraInterface camera, TuSdkStillCameraAdapter.CameraState state) {
			// 相机开启以后才能操作部分功能按钮
			if (state != TuSdkStillCameraAdapter.CameraState.StateStarted) {
				// Every state other than StateStarted is ignored, so the flash button is set up
				// only after the camera is running.
				return;
			}
			// Checked again each time the camera starts; the button is hidden when this camera
			// cannot flash.
			if (camera.canSupportFlash()) {
				camera.setFlashMode(mFlashModel);
				showViewIn(img_flash, true);
			} else {
				showViewIn(img_flash, false);
			}
		}
		/**
		 * 拍摄照片
		 *
		 * @param camera
		 *            照相机接口
		 * @param result
		 *            拍摄返回结果
		 */
		@Override
		public void onStillCameraTakedPicture(
				TuSdkStillCameraInterface camera,
				TuSdkResult result) {
			// Without an image, only a toast is shown; no dialog appears and capture is not
			// restarted from here.
			if (result.image != null) {
				jumpEditor(result);
			} else {
			    ToastUtils.show(R.string.photo_lost);
			}
		}
	};


	@Override
	public void onResume() {
		super.onResume();

		// Pairs with stopCameraCapture in onPause, so the preview restarts on every resume.
		ReStartCamera();
	}

	/**
	 * 重启相机
	 *
	 */
	private void ReStartCamera()
	{
		// Skipped while the fragment is paused or after the camera has been destroyed; otherwise
		// the start runs on a new thread, as it does in viewDidLoad.
		if (!isFragmentPause() && mCamera!=null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					mCamera.startCameraCapture();
				}
			}).start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mCamera!=null) {
			mCamera.stopCameraCapture();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The orientation listener is disabled first so that no rotation animations reach views
		// that are being torn down.
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}

		if (mCamera!=null) {
			// The listener is detached before stopping, so teardown state changes do not call back
			// into this fragment.
			mCamera.setCameraListener(null);
			mCamera.stopCameraCapture();
			mCamera.destroy();
			// Cleared so that every later handler's null check skips the destroyed camera.
			mCamera = null;
		}
	}

	/**
	 * 处理拍摄结果
	 */
	private void jumpEditor(TuSdkResult result) {
		// onPreExecute shows the dialog on the UI thread before the background step runs.
		new SavePicTask(result).execute();
	}

	private class SavePicTask extends AsyncTask<Void,Void,String>{

		TuSdkResult result;
		private SavePicTask(TuSdkResult result) {
			this.result = result;
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... voids) {
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Dismisses the dialog, then restarts capture through ReStartCamera, which has the
			// same pause and null guards.
			dialog.dismiss();
			ReStartCamera();
		}
	}

	/**
	 * 获取相册最新保存的一张照
	 */
	private void getAlbumLastPic() {
		// Only the first folder returned is used for the thumbnail.
		List<MediaFolder> data = new ListMediaUtils(true,true,true,null,null).getData(ShanPaoApplication.getInstance());

		final String album_url;
		String url = null;
		// Scans the first folder's images in order and stops at the first one whose mime type is
		// image/jpeg and whose path is not null; if none matches, url stays null.
		for(int i=0;i<data.get(0).getImages().size();i++){

			if(data.get(0).getImages().get(i).mimeType != null&&"image/jpeg".equals(data.get(0).getImages().get(i).mimeType)){
				url = data.get(0).getImages().get(i).path;
				if(url!=null){
					break;
				}

			}
		}
		// Copied into a final variable so that the UI Runnable can read it.
		album_url = url;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Requests a 200 by 200 display with choosephoto_imgbg as the fallback drawable.
				BitmapCache.displayLocale(album_url, image_album_pic, 200, 200, R.drawable.choosephoto_imgbg);
			}
		});
	}

	@Override
	public void onOrientationChanged(InterfaceOrientation orientation) {
		// Rotates the switch, flash and album buttons over 200 ms to follow the device; the
		// capture and back buttons stay fixed.
		super.onOrientationChanged(orientation);
		animationTransform(img_switchCamera, orientation);
		animationTransform(img_flash, orientation);
		animationTransform(image_album_pic, orientation);
	}

	private void animationTransform(View v, InterfaceOrientation orientation)
	{
		AnimHelper.rotateAnimation(v, orientation, 200);
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data) {
		// 从相册返回时，显示所选图片
		if(requestCode == RESULT_LOAD_IMAGE){
			// The picker's result is handled only on RESULT_OK with a non-null intent; a cancel
			// leaves the thumbnail as it was.
			if(resultCode == getActivity().RESULT_OK && data != null){
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// Reads the file path from the DATA column of the first row for the picked URI.
				Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				// Decodes the whole file into the thumbnail without scaling it.
				image_album_pic.setImageBitmap(BitmapFactory.decodeFile(picturePath));
			}
		}
		// Called for every request code, after the picker case has been handled.
		super.onActivityResult(requestCode,resultCode,data);
	}
}
