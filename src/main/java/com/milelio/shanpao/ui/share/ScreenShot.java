package com.milelio.shanpao.ui.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享用的截图：把视图（连同滚动视图、列表中屏幕外的部分）画成位图
 */
public class ScreenShot {

    /**
     * 截取 ScrollView 的全部内容，不只是屏幕上可见的部分
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取 ListView 的全部行：逐行创建、测量并画出，行与行上下相接
     */
    public static Bitmap getBitmapByView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth();
        if (adapter == null || adapter.getCount() == 0) {
            return getViewBitmap(listView);
        }
        int count = adapter.getCount();
        Bitmap[] rows = new Bitmap[count];
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, heightSpec);
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            rows[i] = getViewBitmap(row);
            height += rows[i].getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap row : rows) {
            canvas.drawBitmap(row, 0, top, null);
            top += row.getHeight();
            row.recycle();
        }
        return bitmap;
    }

    /**
     * 按视图当前的大小画出视图
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把位图按 JPEG 压缩到不大于 maxKb 千字节（质量最低降到 10）
     */
    public static Bitmap compressImage(Bitmap image, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 截取整个界面，存为外部存储上的 AndyDemo/ScreenImage/Screen_1.png（分享时从这里读图）
     */
    public static void shoot(Activity activity) {
        Bitmap bitmap = getViewBitmap(activity.getWindow().getDecorView());
        File file = new File(Environment.getExternalStorageDirectory() + "/AndyDemo/ScreenImage/Screen_1.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
