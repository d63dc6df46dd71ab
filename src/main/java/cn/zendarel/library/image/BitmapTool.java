package cn.zendarel.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Base64;

import cn.zendarel.library.base.util.SLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的解码、旋转缩放与保存
 */
public class BitmapTool {

    private BitmapTool() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 按 2 的幂缩小解码，使长边不超过 maxSize（只按整数倍缩小，结果可能略大于 maxSize）
     */
    public static Bitmap decodeBitmap(int maxSize, String path) {
        return decodeBitmap(path, maxSize, maxSize);
    }

    /**
     * 按 2 的幂缩小解码，使宽高都不超过给定值的两倍以内
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * 按 1280 的长边缩小解码
     */
    public static Bitmap decodeBitmap(String path) {
        return decodeBitmap(1280, path);
    }

    /**
     * 原样解码本地图片；内存不足时返回 null
     */
    public static Bitmap showBitmapSdPath(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * 缩小解码，避免大图内存不足
     */
    public static Bitmap showBitmapSdPathOOM(String path) {
        return decodeBitmap(path);
    }

    /**
     * 压缩解码本地图片（长边不超过 1280），供上传和保存前使用
     */
    public static Bitmap compressImageMK(String path) {
        return decodeBitmap(path);
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        return rotateBitmap(degree, bitmap);
    }

    public static Bitmap decodeSampleBitmap(Context context, int resId) {
        return decodeBitmap(context, resId);
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null) return null;
        return transform(degree, 1f, 1f, bitmap);
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Exif 中的旋转角度：0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 旋转 degree 度，并等比缩小到长边不超过 maxSize（不放大）
     */
    public static Bitmap rotateScaleBitmap(int degree, int maxSize, Bitmap bitmap) {
        if (bitmap == null) return null;
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longSide > maxSize ? (float) maxSize / longSide : 1f;
        return transform(degree, scale, scale, bitmap);
    }

    /**
     * 旋转 degree 度，并缩放到 width x height
     */
    public static Bitmap rotateScaleBitmap(int degree, int width, int height, Bitmap bitmap) {
        if (bitmap == null) return null;
        return transform(degree, (float) width / bitmap.getWidth(), (float) height / bitmap.getHeight(), bitmap);
    }

    private static Bitmap transform(int degree, float scaleX, float scaleY, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * 以 JPEG（质量 90）保存到 path；返回所存图片的格式（扩展名 "jpg"），保存失败时为 null
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        return writeFile(compress(bitmap, 90), path) ? "jpg" : null;
    }

    /**
     * 以 JPEG 保存到 path，逐步降低质量使文件不超过 maxKb
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int maxKb) {
        return writeFile(convertBitmap(maxKb, bitmap), path);
    }

    /**
     * 保存一张供分享或存入相册的图片；path 为目录时以当前时间命名
     */
    public static boolean saveCommuniBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            file = new File(file, System.currentTimeMillis() + ".jpg");
        }
        return saveBitmap(bitmap, file.getAbsolutePath()) != null;
    }

    /**
     * JPEG 字节，逐步降低质量使其不超过 maxKb（质量最低到 10）
     */
    public static byte[] convertBitmap(int maxKb, Bitmap bitmap) {
        int quality = 100;
        byte[] bytes = compress(bitmap, quality);
        while (bytes != null && bytes.length > maxKb * 1024L && quality > 10) {
            quality -= 10;
            bytes = compress(bitmap, quality);
        }
        return bytes;
    }

    /**
     * Base64 编码的图片
     */
    public static Bitmap convertStringToIcon(String str) {
        try {
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把 drawable 按其固有大小画到一张新图上
     */
    public static Bitmap drawableToNewBitmap(Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static boolean writeFile(byte[] bytes, String path) {
        if (bytes == null) return false;
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            SLog.e(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
