package cn.zendarel.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载（网络、本地文件、资源），基于 Universal-Image-Loader，带内存与磁盘缓存
 */
public class BitmapCache {

    private BitmapCache() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 磁盘缓存放在 cachePath，网络图片由 downloader 下载
     */
    public static void init(Context context, String cachePath, ImageDownloader downloader) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(getDisplayImageOptions(0))
                .imageDownloader(downloader);
        if (cachePath != null) {
            builder.diskCache(new UnlimitedDiskCache(new File(cachePath)));
        }
        ImageLoader.getInstance().init(builder.build());
    }

    private static ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(AppUtils.getContext())
                    .defaultDisplayImageOptions(getDisplayImageOptions(0)).build());
        }
        return loader;
    }

    /**
     * 加载中、地址为空与失败时都显示 defaultRes（0 为不显示）
     */
    public static DisplayImageOptions getDisplayImageOptions(@DrawableRes int defaultRes) {
        return builder(defaultRes).build();
    }

    private static DisplayImageOptions.Builder builder(@DrawableRes int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    public static ImageSize getMaxImageSize() {
        android.util.DisplayMetrics dm = AppUtils.getResources().getDisplayMetrics();
        return new ImageSize(dm.widthPixels, dm.heightPixels);
    }

    public static void display(@DrawableRes int resId, ImageView imageView) {
        loader().displayImage("drawable://" + resId, imageView, getDisplayImageOptions(0));
    }

    public static void display(@DrawableRes int resId, ImageView imageView, ImageLoadingListener listener) {
        loader().displayImage("drawable://" + resId, imageView, getDisplayImageOptions(0), listener);
    }

    public static void display(String url, ImageView imageView) {
        display(url, imageView, 0);
    }

    /**
     * 非 ImageView 的控件：图片加载完成后设为背景
     */
    public static void display(String url, final View view) {
        if (view instanceof ImageView) {
            display(url, (ImageView) view);
            return;
        }
        loader().loadImage(url, getDisplayImageOptions(0), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View ignored, Bitmap loadedImage) {
                if (view != null && loadedImage != null) {
                    view.setBackground(new BitmapDrawable(view.getResources(), loadedImage));
                }
            }
        });
    }

    public static void display(String url, ImageView imageView, ImageLoadingListener listener) {
        loader().displayImage(url, imageView, getDisplayImageOptions(0), listener);
    }

    public static void display(String url, ImageView imageView, ImageLoadingListener listener,
                               ImageLoadingProgressListener progressListener) {
        loader().displayImage(url, new ImageViewAware(imageView), getDisplayImageOptions(0), getMaxImageSize(),
                listener, progressListener);
    }

    public static void display(String url, ImageView imageView, @DrawableRes int defaultRes) {
        loader().displayImage(url, imageView, getDisplayImageOptions(defaultRes));
    }

    public static void display(String url, ImageView imageView, @DrawableRes int defaultRes, ImageLoadingListener listener) {
        loader().displayImage(url, imageView, getDisplayImageOptions(defaultRes), listener);
    }

    /**
     * 圆角 roundPixels 像素
     */
    public static void display(String url, ImageView imageView, @DrawableRes int defaultRes, int roundPixels) {
        display(url, imageView, defaultRes, roundPixels, false);
    }

    /**
     * circle 为 true 时显示为圆形，否则为 roundPixels 像素的圆角
     */
    public static void display(String url, ImageView imageView, @DrawableRes int defaultRes, int roundPixels, boolean circle) {
        DisplayImageOptions options = builder(defaultRes)
                .displayer(circle ? new CircleBitmapDisplayer()
                        : roundPixels > 0 ? new RoundedBitmapDisplayer(roundPixels) : new SimpleBitmapDisplayer())
                .build();
        loader().displayImage(url, imageView, options);
    }

    /**
     * 立即显示资源图片：ImageView 设为图片，其他 View 设为背景
     */
    public static void displaySync(@DrawableRes int resId, View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    private static String localUri(String path) {
        if (path == null) return null;
        return path.contains("://") ? path : "file://" + path;
    }

    private static DisplayImageOptions localeOptions(@DrawableRes int defaultRes) {
        return builder(defaultRes).cacheOnDisk(false).build();
    }

    /**
     * 显示本地图片
     */
    public static void displayLocale(String path, ImageView imageView) {
        loader().displayImage(localUri(path), imageView, localeOptions(0));
    }

    public static void displayLocale(String path, ImageView imageView, ImageLoadingListener listener) {
        loader().displayImage(localUri(path), imageView, localeOptions(0), listener);
    }

    /**
     * 按 width x height 解码本地图片（0 为按控件大小）
     */
    public static void displayLocale(String path, ImageView imageView, int width, int height) {
        displayLocale(path, imageView, width, height, 0);
    }

    public static void displayLocale(String path, ImageView imageView, int width, int height, @DrawableRes int defaultRes) {
        DisplayImageOptions options = localeOptions(defaultRes);
        if (width > 0 && height > 0) {
            loader().displayImage(localUri(path), new ImageViewAware(imageView), options, new ImageSize(width, height), null, null);
        } else {
            loader().displayImage(localUri(path), imageView, options);
        }
    }

    public static void displayLocale(String path, ImageView imageView, ImageLoadingListener listener,
                                     ImageLoadingProgressListener progressListener, DisplayImageOptions options) {
        loader().displayImage(localUri(path), new ImageViewAware(imageView), options, getMaxImageSize(), listener, progressListener);
    }

    /**
     * 显示单张大图：不缩放，不放入内存缓存
     */
    public static void displayLocaleSingle(String path, ImageView imageView, ImageLoadingListener listener) {
        DisplayImageOptions options = builder(0).cacheInMemory(false).imageScaleType(ImageScaleType.NONE).build();
        loader().displayImage(localUri(path), new ImageViewAware(imageView), options, getMaxImageSize(), listener, null);
    }

    /**
     * 把本地文件放入 url 的磁盘缓存，下次显示 url 时不再下载
     */
    public static void displayCache(String localPath, String url) {
        if (localPath == null || url == null) return;
        InputStream in = null;
        try {
            in = new FileInputStream(localPath);
            loader().getDiskCache().save(url, in, null);
            MemoryCacheUtils.removeFromCache(url, loader().getMemoryCache());
        } catch (IOException e) {
            SLog.e(e);
        } finally {
            close(in);
        }
    }

    /**
     * 放入缓存后立即显示本地图片
     */
    public static void displayCache(String localPath, String url, ImageView imageView) {
        displayCache(localPath, url);
        displayLocale(localPath, imageView);
    }

    /**
     * 预先解码资源图片放入内存缓存
     */
    public static Bitmap loadBitmap(@DrawableRes int resId) {
        return loader().loadImageSync("drawable://" + resId, getDisplayImageOptions(0));
    }

    public static void clearMemoryCache() {
        loader().clearMemoryCache();
    }

    public static void clearDiskCache() {
        loader().clearDiskCache();
    }

    /**
     * url 在磁盘缓存中的文件路径（文件不一定存在）
     */
    public static String getCachePath(String url) {
        File file = loader().getDiskCache().get(url);
        return file == null ? "" : file.getAbsolutePath();
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dstPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            SLog.e(e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
