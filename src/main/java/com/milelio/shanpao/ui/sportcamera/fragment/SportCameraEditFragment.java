/*
 * Builds the watermark camera screen: it adds a row of watermark styles and a row of text colours,
 * overlays the chosen watermark layout filled with the run data read from the arguments, and saves
 * each shot with its watermark. Selections live in save_position and colorPosition; the layout
 * helpers read them whenever a watermark is shown, and they are saved to preferences only when a
 * picture is taken. SavePicTask composes and stores the image off the UI thread, adds it to the
 * shared mPic list and refreshes the thumbnail on the UI thread. The gallery screen's result
 * (request 2000) edits that same list.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.BitmapUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunUIUtils;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;
import com.milelio.shanpao.ui.sportcamera.camera.TuSdkCameraFragment;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.anim.AnimHelper;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.core.utils.image.AlbumHelper;

/**
 *  运动拍照
 */

public class SportCameraEditFragment extends TuSdkCameraFragment {

	/**
	 * Each stub holds one watermark layout and is inflated only the first time its watermark is
	 * chosen.
	 */
	private ViewStub mViewStub1;
	private ViewStub mViewStub2;
	private ViewStub mViewStub3;
	private ViewStub mViewStub4;
	private ViewStub mViewStub5;
	private ViewStub mViewStub6;
	private ViewStub mViewStub7;

	private TextView wm1_km_tv, wm1_km, wm1_time, wm1_pace;
	private TextView wm2_km_tv, wm2_km, wm2_locat;
	private TextView wm3_km_tv, wm3_km;
	private TextView wm4_km_tv, wm4_km, wm4_time, wm4_pace, wm4_cal_tv, wm4_cal;
	private TextView wm5_km_tv, wm5_km, wm5_time, wm5_locat;
	private View wm5_km_line;
	private TextView wm6_km_tv, wm6_km, wm6_time;
	private TextView wm7_km_tv, wm7_cal_tv, wm7_cal, wm7_time;
	private ImageView imgLogo;

	/**
	 * 水印覆盖类型
	 **/
	public final static String WATER_POSITION = "water";
	public final static String WATER_COLOR_POSITION = "water_color";

	/**
	 * Colour resource id applied to watermark text, always taken from WM_COLOR.
	 */
	private int wmColor = R.color.white;
	/**
	 * Index into WM_COLOR and WM_COLOR_DRAWABLE; both arrays have eight entries in the same order.
	 */
	private int colorPosition = 0;
	public final static String CAMERA_DATE = "camera_date"; // 顶部数据
	/**
	 * Watermark view currently shown, so the next selection can hide it.
	 */
	private View mSaveContentView;
	/**
	 * Background of the highlighted watermark tile; the tile at position 0 starts highlighted.
	 */
	private RelativeLayout mSaveIconImg;
	/**
	 * Selected watermark index; 0 means no watermark and 1 to 6 pick a layout.
	 */
	private int save_position = 0;

	public static final int[] WM_ICON = {R.drawable.camera_wm_icon0,
			R.drawable.camera_wm_icon1, R.drawable.camera_wm_icon2,
			R.drawable.camera_wm_icon3, R.drawable.camera_wm_icon4,
			R.drawable.camera_wm_icon5, R.drawable.camera_wm_icon6,
			R.drawable.camera_wm_icon7};

	/**
	 * Seven tiles are built from this array, so tile positions run from 0 to 6.
	 */
	public static final int[] WM_ICON2 = {R.drawable.camera_wm_icon0,
			R.drawable.camera_wm_icon1, R.drawable.camera_wm_icon2,
			R.drawable.camera_wm_icon3, R.drawable.camera_wm_icon4,
			R.drawable.camera_wm_icon5, R.drawable.camera_wm_icon6};

	public static final int[] WM_COLOR_DRAWABLE = {R.drawable.camera_wm_white,
			R.drawable.camera_wm_black, R.drawable.camera_wm_pink,
			R.drawable.camera_wm_orange, R.drawable.camera_wm_purple,
			R.drawable.camera_wm_green, R.drawable.camera_wm_blue,
			R.drawable.camera_wm_yellow};

	public static final int [] WM_COLOR = {R.color.white, R.color.black, R.color.camera_water_color_pink,
			R.color.camera_water_color_orange, R.color.camera_water_color_purple,
			R.color.camera_water_color_green, R.color.camera_water_color_blue,
			R.color.camera_water_color_yellow};
	/**
	 * Maps watermark position to its ViewStub; once a stub is inflated, setting its visibility is
	 * passed on to the inflated view.
	 */
	private Map<Integer, View> mViewMap = new HashMap<>();

	private String mRunId;// 跑步ID

	private LinearLayout mWatermarkingParent;//水印父布局
	private LinearLayout mWaterColorParent;//水印颜色父布局

	/**
	 * Restoring the saved selection needs the arguments first, because the click handlers and stub
	 * filling use mData.
	 */
	@Override
	protected void initWaterMake() {
		super.initWaterMake();
		getIntentData();
		getViewById(R.id.h_scrollview).setVisibility(View.VISIBLE);// 显示水印布局
		mWatermarkingParent = (LinearLayout) getViewById(R.id.ll_watermark);

		mViewStub1 = (ViewStub) getViewById(R.id.vs1);
		mViewStub2 = (ViewStub) getViewById(R.id.vs2);
		mViewStub3 = (ViewStub) getViewById(R.id.vs3);
		mViewStub4 = (ViewStub) getViewById(R.id.vs4);
		mViewStub5 = (ViewStub) getViewById(R.id.vs5);
		mViewStub6 = (ViewStub) getViewById(R.id.vs6);
		mViewStub7 = (ViewStub) getViewById(R.id.vs7);

		mWaterColorParent = (LinearLayout) getViewById(R.id.ll_watermark_color);
		mWaterColorParent.setVisibility(View.VISIBLE);
		imgLogo = (ImageView) getViewById(R.id.img_logo);//显示
		imgLogo.setVisibility(View.VISIBLE);

		// Watermarks come before colours: the watermark click draws in the default white, then the
		// colour click applies the saved colour to that watermark.
		addWaterMarkeChilder();
		addWaterColorChilder();
	}

	/**
	 * The upload manager and its file list are loaded only when a non-empty run id is passed;
	 * pic_max and mData are read from the same bundle.
	 */
	public void getIntentData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mRunId = bundle.getString("camera_run_id");
			if (!TextUtils.isEmpty(mRunId)) {
				mPicMger = new CameraUploadManager();
				mPicMger.init(mRunId);
				mPic = mPicMger.getFiles();
			}
			pic_max = bundle.getInt("camera_max");
			mData = (CameraDateReq) bundle.getSerializable(CAMERA_DATE);
		}
		if (mPic == null || mPic.size() <= 0) {
			mIconParent.setVisibility(View.GONE);
		} else {
			mIconParent.setVisibility(View.VISIBLE);
			// The thumbnail shows the newest photo, the last entry of mPic, through a file-scheme
			// URI.
			BitmapCache.display(ImageDownloader.Scheme.FILE.wrap(mPic.get(mPic.size()-1).picPath),mIcon);
			mIconNumbre.setText(String.valueOf(mPic.size()));
		}
	}

	/**
	 * 默认水印适配器 设置点击事件
	 */
	private void addWaterMarkeChilder() {
		// Every tile is inflated detached (null parent) and added in order, so a child's index
		// equals its watermark position.
		for (int i = 0; i < WM_ICON2.length; i++) {
			View viewChild = LayoutInflater.from(getActivity()).inflate(
					R.layout.camera_atermark_item, null);
			setChildContent(viewChild, i);
			mWatermarkingParent.addView(viewChild);
		}

		// The saved watermark defaults to 1 when none has been saved yet.
		int position_img = SharedPreferencesUtils.getSharedPreferences(
				getActivity(), WATER_POSITION, 1);
		// A saved value of 7 is mapped back to 1; any other value is read again and kept.
		if(position_img != 7){
			position_img = SharedPreferencesUtils.getSharedPreferences(
					getActivity(), WATER_POSITION, 1);
		}else{
			position_img = 1;
		}
		save_position = position_img;
		// The simulated click applies the highlight, the overlay, save_position and the event
		// report, just like a user tap.
		mWatermarkingParent.getChildAt(position_img).performClick();
	}

	/**
	 * 水印颜色适配器
	 */
	private void addWaterColorChilder() {
		// Colour swatches are added in WM_COLOR_DRAWABLE order, so child index equals colour
		// index.
		for (int i = 0; i < WM_COLOR_DRAWABLE.length; i++) {
			RelativeLayout relativeLayout = createLayout(i);
			mWaterColorParent.addView(relativeLayout);
		}
		colorPosition = SharedPreferencesUtils.getSharedPreferences(
				getActivity(), WATER_COLOR_POSITION, 0);
		// The saved colour defaults to 0 (white) and is applied by the same click path.
		mWaterColorParent.getChildAt(colorPosition).performClick();
	}

	/**
	 * Builds one colour swatch; with width 0 and weight 1 the swatches share the row equally, each
	 * 30dp high with a 30dp image.
	 */
	private RelativeLayout createLayout(final int position) {
		RelativeLayout relativeLayout = new RelativeLayout(getActivity());
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
				DimensionUtils.getPixelFromDp(30), 1));
		relativeLayout.setGravity(Gravity.CENTER);
		ImageView imageView = new ImageView(getActivity());
		imageView.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils
				.getPixelFromDp(30), DimensionUtils.getPixelFromDp(30)));
		imageView.setBackgroundResource(WM_COLOR_DRAWABLE[position]);
		relativeLayout.addView(imageView);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wmColor = WM_COLOR[position];
				// With no watermark selected, picking any colour other than white only shows a
				// hint; the colour is still remembered.
				if(save_position == 0){
					if (wmColor != R.color.white) {
						ToastUtils.showShortToast(v.getContext(), "还未选择水印哦");
					}
				}

				colorPosition = position;
				// Redraws the current watermark so the new colour shows right away; for position 0
				// this just keeps the overlay hidden.
				setCameraContentView(save_position);
			}
		});
		return relativeLayout;
	}

	/**
	 * Tile 0 starts with the highlight colour and the rest with the plain colour.
	 */
	private void setChildContent(View viewChild, final int position) {
		final RelativeLayout imgBg = (RelativeLayout) viewChild.findViewById(R.id.rl_bg);
		final ImageView imgContent = (ImageView) viewChild.findViewById(R.id.img_watermark_id);
		imgBg.setBackgroundColor(getResources().getColor(
				position == 0 ? R.color.primary4 : R.color.hui));
		if(position == 0){
			mSaveIconImg = imgBg;
		}
		imgContent.setBackgroundResource(WM_ICON2[position]);
		viewChild.setOnClickListener((view)-> {

			// Each tap reports a click event with the run type from mData.
			CpaShareHelper.cpaClick("5010020", mData.getType());

			// Moves the highlight from the previous tile to this one before switching the overlay.
			mSaveIconImg.setBackgroundColor(getResources().getColor(R.color.hui));
			imgBg.setBackgroundColor(getResources().getColor(R.color.primary4));
			mSaveIconImg = imgBg;
			setCameraContentView(position);
			save_position = position;
			// The watermark is reported only while a run is active or paused.
			postEvent(position);
		});
	}

	/**
	 * 设置水印显示 //找到子布局的ViewStub
	 **/
	private void setCameraContentView(int position) {
		// Position 0 hides whatever overlay is shown and stops here.
		if(position == 0){
			if (mSaveContentView != null) {
				mSaveContentView.setVisibility(View.GONE);
			}
			return;
		}
		View view = mViewMap.get(position);

		// First use of a position inflates its stub, looks up its text views and fills them once
		// from mData; later calls only recolour.
		if (view == null) {
			switch (position) {
				case 1:
					mViewStub1.inflate();
					wm1_km_tv = (TextView) getViewById(R.id.wm1_km_tv);
					wm1_km = (TextView) getViewById(R.id.wm1_km);
					wm1_time = (TextView) getViewById(R.id.wm1_time);
					wm1_pace = (TextView) getViewById(R.id.wm1_pace);

					wm1_km_tv.setText(mData.getDistance());
					wm1_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
					wm1_pace.setText(RunUIUtils.getValueString(2, mData.getSpeed()));
					break;
				case 2:
					mViewStub2.inflate();
					wm2_km_tv = (TextView) getViewById(R.id.wm2_km_tv);
					wm2_km = (TextView) getViewById(R.id.wm2_km);
					wm2_locat = (TextView) getViewById(R.id.wm2_locat);


					wm2_km_tv.setText(mData.getDistance());
					// The location is left blank when it is empty or holds the location-failed
					// text.
					wm2_locat.setText(!TextUtils.isEmpty(mData.getLocation()) && !mData.getLocation().contains("定位失败") ? mData.getLocation():"");

					break;
				case 3:
					mViewStub3.inflate();
					wm3_km_tv = (TextView) getViewById(R.id.wm3_km_tv);
					wm3_km = (TextView) getViewById(R.id.wm3_km);

					wm3_km_tv.setText(mData.getDistance());

					break;
				case 4:
					// Watermark positions 4, 5 and 6 use stubs five, six and seven.
					mViewStub5.inflate();
					wm5_km_tv = (TextView) getViewById(R.id.wm5_km_tv);
					wm5_km = (TextView) getViewById(R.id.wm5_km);
					wm5_km_line = getViewById(R.id.wm5_km_line);
					wm5_time = (TextView) getViewById(R.id.wm5_time);
					wm5_locat = (TextView) getViewById(R.id.wm5_locat);

					wm5_km_tv.setText(mData.getDistance());
					wm5_time.setText(mData.getNowTime());
					wm5_locat.setText(!TextUtils.isEmpty(mData.getLocation()) && !mData.getLocation().contains("定位失败") ? mData.getLocation():"");

					break;
				case 5:
					mViewStub6.inflate();
					wm6_km_tv = (TextView) getViewById(R.id.wm6_km_tv);
					wm6_km = (TextView) getViewById(R.id.wm6_km);
					wm6_time = (TextView) getViewById(R.id.wm6_time);

					wm6_km_tv.setText(mData.getDistance());
					wm6_time.setText(SportUtils.getAMorPM(System.currentTimeMillis()));

					break;
				case 6:
					mViewStub7.inflate();
					wm7_time = (TextView) getViewById(R.id.wm7_time);
					wm7_km_tv = (TextView) getViewById(R.id.wm7_km_tv);
					wm7_cal_tv = (TextView) getViewById(R.id.wm7_cal_tv);
					wm7_cal = (TextView) getViewById(R.id.wm7_cal);

					wm7_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
					// Appends the unit, so a distance of "5.2" shows as "5.2km".
					wm7_km_tv.setText(String.format("%skm", mData.getDistance()));
					wm7_cal_tv.setText(RunUIUtils.getValueString(4, mData.getUseCal()));

					break;

				default:
					break;
			}
			// Registers the stub so the lookup after it returns a non-null view for positions 1 to
			// 6.
			putView(position); //新增新的自布局到集合
			view = mViewMap.get(position);
		}

		// Runs on every call, so a colour change reaches views that were inflated earlier.
		switch ((Integer) position) {
			case 1:
				setColor(wm1_km_tv, wm1_km, wm1_time, wm1_pace);
				break;
			case 2:
				setColor(wm2_km_tv, wm2_km, wm2_locat);
				break;
			case 3:
				setColor(wm3_km_tv, wm3_km);
				break;
			case 4:
				setColor(wm5_km_tv, wm5_km, wm5_time, wm5_locat);
				// The divider line in this layout takes the same colour as the text.
				wm5_km_line.setBackgroundColor(getResources().getColor(wmColor));
				break;
			case 5:
				setColor(wm6_km_tv, wm6_km, wm6_time);
				break;
			case 6:
				setColor(wm7_time, wm7_km_tv, wm7_cal_tv, wm7_cal);
				break;

		}

		putView(position);

		// Hides the old overlay before showing the new one; when both are the same view it ends up
		// visible.
		if (mSaveContentView != null) {//隐藏上一个根布局的子布局
			mSaveContentView.setVisibility(View.GONE);
		}

		view.setVisibility(View.VISIBLE); //显示当前根布局的自布局
		mSaveContentView = view; //记录当前显示的子布局
	}

	/**
	 * 设置颜色  Object...格式的颜色 ：TextView颜色  参数 ： “颜色要改变的文字”
	 **/
	private void setColor(Object... textView) {
		// Every argument must be a TextView, because each one is cast before it is coloured.
		for (int i = 0; i < textView.length; i++) {
			((TextView) textView[i]).setTextColor(getResources().getColor(wmColor));
		}
	}

	/**
	 * Records which stub belongs to each position; positions outside 1 to 6 are not stored.
	 */
	private void putView(int position) {
		switch (position) {
			case 1:
				mViewMap.put(position, mViewStub1);
				break;
			case 2:
				mViewMap.put(position, mViewStub2);
				break;
			case 3:
				mViewMap.put(position, mViewStub3);
				break;
			case 4:
				mViewMap.put(position, mViewStub5);
				break;
			case 5:
				mViewMap.put(position, mViewStub6);
				break;
			case 6:
				mViewMap.put(position, mViewStub7);
				break;
		}
	}

	@Override
	protected void setCameraListener() {
		super.setCameraListener();
		// Replaces the listener set by the superclass with one that sets the flash and saves each
		// picture.
		mCameraListener = new TuSdkStillCameraInterface.TuSdkStillCameraListener() {
			@Override
			public void onStillCameraStateChanged(TuSdkStillCameraInterface tuSdkStillCameraInterface, TuSdkStillCameraAdapter.CameraState state) {
				// The flash mode is applied only once the camera has started and only if it
				// supports flash.
				switch (state) {
					case StateStarted:
						if (tuSdkStillCameraInterface.canSupportFlash()) {
							tuSdkStillCameraInterface.setFlashMode(mFlashModel);
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onStillCameraTakedPicture(TuSdkStillCameraInterface tuSdkStillCameraInterface, TuSdkResult tuSdkResult) {
				if (tuSdkResult.image != null) {
					// Without a watermark the colour is saved as 0, so the next session starts in
					// white.
					if (save_position == 0) {
						colorPosition = 0; //水印选择不存水印颜色
					}
					// Selections are saved only when a picture is produced, not when a tile is
					// tapped.
					SharedPreferencesUtils.saveSharedPreferences(getActivity(), WATER_COLOR_POSITION, colorPosition);
					SharedPreferencesUtils.saveSharedPreferences(getActivity(), WATER_POSITION, save_position);
					new SavePicTask(tuSdkResult).execute();
				} else {
					ToastUtils.show(R.string.photo_lost);
				}
			}
		};
	}

	/**
	 * Composes, stores and records one photo; onPostExecute reads the file field that
	 * doInBackground sets.
	 */
	private class SavePicTask extends AsyncTask<Void, Void, String> {
		TuSdkResult result;
		File file;

		private SavePicTask(TuSdkResult result) {
			super();
			this.result = result;
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog stays up until onPostExecute dismisses it.
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			result.logInfo();

			// The image comes from generatePictures on the superclass and is recycled once it has
			// been written to the album file.
			Bitmap bitmap = generatePictures(result);
			file = AlbumHelper.getAlbumFile("Camera");
			BitmapUtils.saveBitmap(file.getAbsolutePath(), bitmap);
			bitmap.recycle();

			CameraUploadBean bean = new CameraUploadBean();
			bean.picPath = file.getAbsolutePath();
			// The timestamp is stored in whole seconds since the epoch.
			bean.time = (int) (System.currentTimeMillis() / 1000);
			bean.lat = mData.getLat();
			bean.lon = mData.getLon();
			// The list is also read on the UI thread, and the upload manager, when present, gets
			// the updated list.
			mPic.add(bean);
			if (mPicMger != null) {
				mPicMger.setFiles(mPic);
			}

			saveSystemPhoto(file);
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			dialog.dismiss();
			// The thumbnail now points to the new file, the count rises by one, and the camera
			// restarts for the next shot.
			Uri uri = Uri.fromFile(file);
			mIcon.setImageURI(uri);
			mIconParent.setVisibility(View.VISIBLE);
			mIconNumbre.setText(String.valueOf(mPic.size()));
			mWM.destroyDrawingCache();
			reStartCamera();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any key passed here triggers back(), whatever its code.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) {
		back();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Runs only for a successful result from request 2000.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 2000) {
			if (data.hasExtra("image_del_position")) {
				ArrayList<Integer> posList = data.getExtras().getIntegerArrayList("image_del_position");
				for (int i = 0; i < posList.size(); i++) {
					// The int cast chooses removal by index; each index applies to the list as it
					// stands after earlier removals, so removing [1, 3] from five items drops
					// original items 1 and 4.
					mPic.remove((int) posList.get(i));
				}
			}

			if (data.hasExtra("list_path")) {
				List<String> list = data.getExtras().getStringArrayList("list_path");
				// New paths replace old ones in list order; for example, with three photos and two
				// paths, the third photo keeps its old path.
				for (int i = 0; i < mPic.size(); i++) {
					try {
						mPic.get(i).picPath = list.get(i);
					} catch (Exception e) {
						// The first failure, such as running past the end of the path list, ends
						// the copying.
						break;
					}
				}
			}
			if (mPicMger != null) {
				mPicMger.setFiles(mPic);
			}

			// An empty list hides the thumbnail and shows a notice; otherwise the newest photo and
			// the count are shown.
			if (mPic.size() < 1) {
				mIconParent.setVisibility(View.GONE);
				ToastUtils.show(R.string.photo_is_null);
			} else {
				mIcon.setImageURI(Uri.fromFile(new File(mPic.get(mPic.size() - 1).picPath)));
				mIconNumbre.setText(String.valueOf(mPic.size()));
			}
		}
	}

	@Override
	protected void animationTransform(View view, InterfaceOrientation interfaceOrientation) {
		super.animationTransform(view, interfaceOrientation);
		// Turns each watermark tile to the new orientation with a 200 ms rotation.
		if (mWatermarkingParent != null && mWatermarkingParent.getChildCount() > 0) {
			for (int i = 0; i < mWatermarkingParent.getChildCount(); i++) {
				AnimHelper.rotateAnimation(mWatermarkingParent.getChildAt(i), interfaceOrientation, 200);
			}
		}
	}

	/** 运动中上报所选水印位置 **/
	private void postEvent(int position) {
		// Sends the watermark position as "seatid" only while a run is in progress or paused.
		if (RunManager.get().isRunningOrPause()) {
			Map<String,String> map = new HashMap<>();
			map.put("seatid",String.valueOf(position));
			MiguMonitor.onEvent("5010191",map);
		}
	}
}
