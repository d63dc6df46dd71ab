/*
 * Produces screen images that include an AMap view by merging a window or view-tree capture with
 * the map's own screenshot. examples captures the decor view, requests the map screenshot,
 * overlays the two in getMapActivityScreen and shows the result in a dialog. drawMap instead
 * redraws a view tree into a bitmap, placing the map bitmap where the MapView sits, and saves it
 * through savePic. savePic and savePic2 write PNGs to shanpao/temp under external storage and
 * return the absolute path, or null on an I/O error.
 */
package com.milelio.shanpao.common.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.library.base.util.SLog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.milelio.shanpao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenshotMap {


	public static void examples(final Activity activity, final MapView mapView) {

		// The window is captured before the asynchronous map request, so the merge uses the screen
		// as it looked at the call.
		final Bitmap bitmap = getActivityScreen(activity);
		AMap aMap = mapView.getMap();
		aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
			@Override
			public void onMapScreenShot(Bitmap mapScreen) {

				Bitmap combined = getMapActivityScreen(bitmap, mapScreen, mapView);
				showPic(activity, combined);
			}

			@Override
			public void onMapScreenShot(Bitmap arg0, int arg1) {

			}
		});

	}

	public static Bitmap getActivityScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();


		// The copy is mutable ARGB_8888 and outlives destroyDrawingCache, which is what lets
		// getMapActivityScreen call setPixel on it.
		Bitmap bitmap = drawingCache.copy(Bitmap.Config.ARGB_8888, true);

		view.destroyDrawingCache();
		return bitmap;
	}

	public static Bitmap getMapActivityScreen(Bitmap main, Bitmap mapScreen, MapView mapView) {

		int w = main.getWidth();
		int h = main.getHeight();

		int[] location = new int[2];
		mapView.getLocationOnScreen(location);
		// Pixels matching the color at the screen center become transparent so the map shows through
		int mainMapColor = main.getPixel(main.getWidth() / 2, main.getHeight() / 2);
		int transparent = Color.parseColor("#00000000");
		// main is changed in place. Every pixel is read and possibly written one call at a time,
		// so a 1080 by 1920 window costs over two million getPixel calls.
		for (int i = 0, size = main.getWidth(); i < size; i++) {
			for (int j = 0, mh = main.getHeight(); j < mh; j++) {
				int mc = main.getPixel(i, j);
				if (mc == mainMapColor) {
					main.setPixel(i, j, transparent);
				}

			}
		}

		Bitmap combined = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);

		if (mapScreen != null) {
			// The map goes at the MapView's on-screen x and y. The window is drawn on top of
			// it, so the map shows only where pixels were made transparent. Keep this order.
			canvas.drawBitmap(mapScreen, location[0], location[1], null);
		}
		canvas.drawBitmap(main, 0, 0, null);
		return combined;
	}

	@SuppressLint("NewApi")
	public static void showPic(Context context, Bitmap bitmap) {
		ImageView imgview = new ImageView(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.screenshot);
		builder.setView(imgview);
		// The bitmap is set as the view's background, so it stretches to whatever size the dialog
		// gives the ImageView.
		imgview.setBackground(new BitmapDrawable(null, bitmap));
		builder.show();
	}

	/**
	 * An existing file with the same name is overwritten. The finally block closes the stream even
	 * when compress throws.
	 */
	public static String savePic(Bitmap mapShotBitmap, String fileName) {
		try {
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
			format.format(date);
			File temp = new File(Environment.getExternalStorageDirectory(), "/shanpao/temp");
			if (!temp.exists()) {
				temp.mkdirs();
			}

			FileOutputStream fos;
			File file = new File(temp, fileName + ".png");

			fos = new FileOutputStream(file);
			try {
				mapShotBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			SLog.e(e);
			return null;
		}
	}

	public static String savePic2(Bitmap mapShotBitmap, String fileName) {
		try {
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
			format.format(date);
			// Deletes each entry in the directory first, so the new file is normally the only one
			// left. Non-empty subdirectories remain, because File.delete fails on them.
			File ff = new File(Environment.getExternalStorageDirectory(), "/shanpao/temp");	
			if (ff.exists() && ff.isDirectory()) {
				File[] files = ff.listFiles();
				if (files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						files[i].delete();
					}
				}
			}
			
			File temp = new File(Environment.getExternalStorageDirectory(), "/shanpao/temp");
			temp.mkdirs();

			FileOutputStream fos;
			File file = new File(temp, fileName + ".png");

			fos = new FileOutputStream(file);
			try {
				mapShotBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			SLog.e(e);
			return null;
		}
	}

	public static void drawMap(final View view, MapView mapView) {
		AMap aMap = mapView.getMap();
		aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
			@Override
			public void onMapScreenShot(Bitmap bmp) {
				// The composed bitmap uses RGB_565 at the view's size, so it has no alpha channel.
				// The map bitmap is recycled after saving, so it must not be kept elsewhere.
				Bitmap composedMapBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
						Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(composedMapBitmap);
				drawMapView(view, bmp, canvas);
				savePic(composedMapBitmap, "screenshot");
				if (bmp != null)
					bmp.recycle();
			}

			@Override
			public void onMapScreenShot(Bitmap arg0, int arg1) {

			}
		});
	}

	/**
	 * Skips invisible or gone views together with their subtrees. A MapView receives the map
	 * bitmap at its position. A ViewGroup draws its background and then its children under a
	 * translation by its left and top, so each child's parent-relative getLeft and getTop land
	 * correctly. Any other view draws its drawing cache.
	 */
	public static void drawMapView(View view, Bitmap mapBitmap, Canvas canvas) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}

		int childCount;
		if (view instanceof MapView) {
			if (mapBitmap != null) {
				canvas.drawBitmap(mapBitmap, view.getLeft(), view.getTop(), new Paint());
			}
		} else if (view instanceof ViewGroup) {
			canvas.save();
			canvas.translate(view.getLeft(), view.getTop());
			Drawable background = view.getBackground();
			if (background != null) {
				background.draw(canvas);
			}
			childCount = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				drawMapView(child, mapBitmap, canvas);
			}
			canvas.restore();
		} else {
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap imgDraw = view.getDrawingCache();
			if (imgDraw != null && !imgDraw.isRecycled()) {
				canvas.drawBitmap(imgDraw, view.getLeft(), view.getTop(), new Paint());
			}
			view.destroyDrawingCache();

		}
	}
}
