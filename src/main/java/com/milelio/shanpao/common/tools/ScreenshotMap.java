/*
 * Captures the screen with an AMap map in it, for showing in a dialog or saving as a PNG. The map
 * pixels come from the SDK's asynchronous getMapScreenShot callback, so each composing step runs
 * inside that listener. examples takes the window's bitmap first, then lays it over the map
 * snapshot placed at the MapView's screen position and shows the result. drawMap instead redraws a
 * view tree by hand, puts the map snapshot where the MapView sits, and saves the result through
 * savePic. All members are static and share no state.
 */
package com.milelio.shanpao.common.tools;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
 * @Description: 高德地图截屏
 * 1 可能内存溢出
 * 2 阻塞
 */
public class ScreenshotMap {

    //调用方式示例，mainActivity  一个整屏
    // mapView 地图
    public static void examples(final Activity activity , final MapView mapView){
        Log.i("截图","开始");
        // The window capture is taken synchronously, before the map snapshot is requested; the
        // callback later combines the two.
        final Bitmap bitmap = getActivityScreen(activity);//获取当前activity的屏幕
        Log.i("截图","屏幕截图");
        // The map's own pixels are supplied by this callback rather than by the window capture, so
        // composition must wait until it fires.
        mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {//截mapView Bitmap
            @Override
            public void onMapScreenShot(Bitmap map) {
                Log.i("截图","地图截图");
                Bitmap bbb = getMapActivityScreen(bitmap,map,mapView);
                Log.i("截图","图片组合");
                ScreenshotMap.showPic(activity,bbb);
                Log.i("截图","显示了");
            }
        });
    }

    //截图 当前activity的View
    public static Bitmap getActivityScreen(Activity activity){
        View view = activity.getWindow().getDecorView();//获取界面所有view,此view为界面接view 非地图view
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // The view owns the cache bitmap and destroyDrawingCache releases it, so a mutable
        // ARGB_8888 copy is kept; getMapActivityScreen later calls setPixel on it, which needs a
        // mutable bitmap.
        Bitmap bitmap = cache.copy(Bitmap.Config.ARGB_8888, true);
        view.destroyDrawingCache();
        return bitmap;
    }


    /**
     * 当一个已知图片和地图重叠，组合产生一张包含两图的图片,并在此过程中把原图中与中心点同色的像素调整为透明，
     * @param overall 用于覆盖的那个图，是原图含有多余背景的部分. 此参数作用是将parma bitmap的地图透出
     * @param bitmap 地图
     * @param mapView 地图view，用于确定地图在屏幕上的位置
     * @return 组合图片，宽和高取自overall
     */
    public static Bitmap getMapActivityScreen(Bitmap overall, Bitmap bitmap, MapView mapView) {
        int w = overall.getWidth();
        int h = overall.getHeight();
        //add map bitmap with view
        int[] l= new int[2];
        // l receives the MapView's top-left in screen coordinates and becomes the map's draw
        // offset, so the overlay's origin is taken to be the screen origin.
        mapView.getLocationOnScreen(l);

        //改变背景色为透明色：与中心点同色的像素设为透明
        int d = overall.getPixel(overall.getWidth()/2,overall.getHeight()/2);
        int alpha = Color.parseColor("#00000000");
        // One getPixel call per pixel: for 1080x1920 that is about 2.07 million calls on the
        // calling thread.
        for (int z=0;z < overall.getWidth();z++){//逐点判断像素点
            for (int j =0;j < overall.getHeight();j++){
                int color = overall.getPixel(z,j);
                if (color == d){
                    overall.setPixel(z,j,alpha);
                }
            }
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas b_c = new Canvas(b);
        // With a null snapshot nothing is drawn here, so the keyed-out holes stay transparent.
        if (bitmap != null) b_c.drawBitmap(bitmap,l[0],l[1],null);
        // The map is drawn first and the overlay second, so the window UI sits on top and the map
        // shows through the transparent holes.
        b_c.drawBitmap(overall,0,0,null);//必须overall在bitmap上面
        return b;
    }



    //显示图片
    @SuppressLint("NewApi")
    public static void showPic(Context context, Bitmap bitmap){
        View imgview = new ImageView(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("截图");
        builder.setView(imgview);
        // The bitmap is set as the ImageView background, so it stretches to the view's bounds;
        // setBackground needs API 16, and the NewApi lint check is suppressed on this method.
        imgview .setBackground(new BitmapDrawable(null, bitmap));
        builder.show();
    }

    public static void savePic(Bitmap bitmap,String picName){
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            dataFormat.format(new Date());
            // The folder shanpao/temp under the external storage root is created along with any
            // missing parents.
            File file = new File(Environment.getExternalStorageDirectory(),"/shanpao/temp");//获取文件夹
            if (!file.exists()) file.mkdirs();
            // The same picName overwrites the earlier file.
            FileOutputStream fos = new FileOutputStream(new File(file,picName+".png"));
            if (null != fos){
                try {
                    // PNG is lossless, so the encoder ignores the quality value 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG,90,fos);
                    fos.flush();
                } finally {
                    // The stream is closed even when compress or flush throws.
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            // Failures are only printed; the caller gets no return value or exception.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    //截地图后把view树和地图一起绘制，并保存成图片
    public static void drawMap(final View view, MapView mapView) {
        mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {

            @Override
            public void onMapScreenShot(Bitmap bitmap) {

                // The output is sized to the root view; RGB_565 has no alpha, so any transparent
                // region comes out black.
                Bitmap bitmap2 = Bitmap.createBitmap(view.getWidth(),
                        view.getHeight(), Bitmap.Config.RGB_565);

                Canvas c = new Canvas(bitmap2);

               drawMapView(view, bitmap, c);//绘制

                //这里可以保存成图片
                savePic(bitmap2,"screenshot");
                // The snapshot is recycled only after it has been drawn and saved, and must not be
                // used after this.
                if(bitmap!=null)//回收
                    bitmap.recycle();
            }
        });
    }

    private static void drawMapView(View view, Bitmap mapBitmap, Canvas c) {
        // Views that are not VISIBLE are skipped along with their whole subtree.
        if (view.getVisibility() == View.VISIBLE) {
            // The MapView test comes before the ViewGroup branch, so a MapView is painted from the
            // snapshot and never walked as a group.
            if (view instanceof MapView) {
                if (mapBitmap != null)
                    c.drawBitmap(mapBitmap, view.getLeft(), view.getTop(),
                            new Paint());
            } else if (view instanceof ViewGroup) {

                // Children report getLeft/getTop relative to their parent, so the canvas is
                // shifted by this group's offset; restore undoes the shift before the next sibling
                // is drawn.
                c.save();

                c.translate(view.getLeft(), view.getTop());

                // Only the group's background is drawn; any other content a group paints itself is
                // not reproduced.
                Drawable background = view.getBackground();
                if (background != null)
                    background.draw(c);

                int count = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    drawMapView(child, mapBitmap, c);
                }

                c.restore();
            } else {
                // Leaf views are drawn from their drawing cache, which is built and then destroyed
                // for each one.
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                // The cache can be null, for example for a zero-sized view; in that case the view
                // is left out.
                if (bitmap != null && !bitmap.isRecycled())
                    c.drawBitmap(bitmap, view.getLeft(), view.getTop(),
                            new Paint());
                view.destroyDrawingCache();
            }

        }
    }
}
