/*
 * Captures the activity window together with an AMap map and shows the result in a dialog.
 * examples copies the window's drawing cache and then asks the map for its own screenshot. In the
 * map callback, getMapActivityScreen processes the screen copy, draws the map bitmap over it at
 * the MapView's on-screen position, and showPic displays the combined image. savePic separately
 * writes a bitmap as a timestamped PNG under external storage.
 */
package com.milelio.shanpao.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 地图的截屏
 * 
 */
public class ScreenshotMap {
    // 截屏
    public static void examples(final Activity activity, final MapView mapView) {
        Log.i("截图", "开始");
        // The screen copy is taken at once, before the map capture is requested, and the listener
        // reads it through the final local.
        final Bitmap bitmap = getActivityScreen(activity); // 截取屏幕
        Log.i("截图", "屏幕截图");
        // The map capture arrives later in onMapScreenShot, and combining and showing happen only
        // there.
        mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            public void onMapScreenShot(Bitmap map) {
                Log.i("截图", "地图截图");
                Bitmap bbb = getMapActivityScreen(bitmap, map, mapView);
                Log.i("截图", "图片组合");
                showPic(activity, bbb);
                Log.i("截图", "显示了");
            }
        });
    }

    public static Bitmap getActivityScreen(Activity activity) {
        // 首先获取到当前的contentview视图
        View cacheview = activity.getWindow().getDecorView();

        // 创建一个缓存器开启，开始缓存
        cacheview.setDrawingCacheEnabled(true);

        // 建立缓存
        cacheview.buildDrawingCache();

        // The cache bitmap belongs to the view and is freed by destroyDrawingCache, so a copy is
        // returned. The copy is mutable ARGB_8888 because getMapActivityScreen draws on it.
        Bitmap bmp = cacheview.getDrawingCache();

        // 按照原图拷贝
        Bitmap screenBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

        // 销毁缓存
        cacheview.destroyDrawingCache();
        return screenBmp;
    }

    public static Bitmap getMapActivityScreen(Bitmap bitmap, Bitmap map,
            MapView mapView) {
        // 获取截图的宽度、高度
        int w = bitmap.getWidth();
        // The combined image takes the size of the screen capture, not the map.
        int h = bitmap.getHeight();
        // 存储mapView的在屏幕中的位置，这样获取到的就是实际值
        int[] location = new int[2];
        // 获取mapView的位置值
        mapView.getLocationOnScreen(location);

        // Drawing on this canvas changes the passed screen bitmap itself.
        Canvas c = new Canvas(bitmap);

        // 新建paint
        Paint p = new Paint();
        // 设置paint 属性
        p.setARGB(255, 0, 0, 0);
        // Opaque black is read back from the paint before its alpha is changed, to serve as the
        // colour AvoidXfermode targets.
        int removeColor = p.getColor();
        // With tolerance 0 and TARGET mode, drawPaint is limited to pixels that exactly match that
        // black.
        p.setAlpha(0);/*
         * 不设置的话,以上两行代码会使绘制的区域变成默认的背景颜色
         */
        // 该参数代表要去除颜色的颜色，如果不设为0，遮罩效果
        p.setXfermode(new AvoidXfermode(removeColor, 0,
                android.graphics.AvoidXfermode.Mode.TARGET));
        c.drawPaint(p);
        // 新建一个bitmap
        Bitmap combined = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The screen image is drawn first and the map second, so the map covers the MapView's area
        // at its on-screen offset.
        Canvas combinedCanvas = new Canvas(combined);
        // 把原先的bitmap画入
        combinedCanvas.drawBitmap(bitmap, 0, 0, null);
        // 把地图的 bitmap画入，这样就实现了屏幕与地图截图的合并
        combinedCanvas.drawBitmap(map, location[0], location[1], null);
        return combined;
    }

    @SuppressLint("NewApi")
    public static void showPic(Context context, Bitmap bitmap) {
        // The bitmap is set as the view's background; View.setBackground needs API 16, which is
        // why the lint warning is suppressed.
        View imgview = new ImageView(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("截图");// 显示地图截屏图片
        builder.setView(imgview);
        imgview.setBackground(new BitmapDrawable(null, bitmap));
        builder.show();
    }

    public static void savePic(Bitmap bitmap, String name) {
        FileOutputStream out = null;
        try {
            // The timestamp format uses hyphens rather than colons, so it can appear in a file
            // name.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH-mm-ss", Locale.CHINESE);
            String time = format.format(new Date());
            // The "shanpao/temp" folder under the external storage root is created along with any
            // missing parents.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "/shanpao/temp");
            if (!file.exists()) {
                file.mkdirs();
            }
            out = new FileOutputStream(new File(file, name + "-" + time
                    + ".png"));
            if (out != null) {
                try {
                    // PNG is lossless, so the quality argument of 90 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                } finally {
                    // The stream is closed even if compress or flush throws, and that IOException
                    // is then printed by the outer catch.
                    out.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
