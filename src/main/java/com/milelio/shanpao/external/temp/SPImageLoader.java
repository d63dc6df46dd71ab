/*
 * Loads bitmaps by url on a thread pool through Universal Image Loader and hands each result to a
 * `Callback`. Every request wraps its callback in an `ObjectReferenceCancelable`, which can be
 * bound to an anchor object held weakly, so `cancel(anchor)` reaches every request made for that
 * anchor. On a worker thread, `LoaderTask` makes loads of the same url run one after another. The
 * bitmap, or a failure, is then posted through `SPExecutor`'s `runOnUiThread`, where `display`
 * variants set it on an `ImageView`, optionally rounded or circular.
 */
package com.milelio.shanpao.external.temp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zendarel.component.developer.see.See;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.contract.Cancelable;
import cn.zendarel.library.base.util.contract.ObjectReferenceCancelable;

import com.milelio.shanpao.common.tools.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SPImageLoader {
    /**
     * Keys are `WeakReference`s so a bound anchor such as a ViewHolder can still be collected.
     * `WeakReference` does not override `equals`, so entries are found by scanning and comparing
     * `get()` with `==` instead of by map lookup.
     */
    private static Map<WeakReference<Object>, List<Cancelable>> map = new HashMap<>();
    /**
     * A cached pool runs each request on an idle thread or a new one, with no upper bound on the
     * thread count.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    private SPImageLoader() {
    }

    /**
     * 绑定锚点
     */
    private static synchronized void bind(Object anchor, Cancelable cancelable) {
        List<Cancelable> list = null;
        Iterator<Map.Entry<WeakReference<Object>, List<Cancelable>>> iterator = map.entrySet().iterator();
        // The same scan drops entries whose anchor was collected, so the map is pruned on every
        // bind.
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<Object>, List<Cancelable>> entry = iterator.next();
            Object obj = entry.getKey().get();
            if (obj == null) {
                iterator.remove();
            } else if (obj == anchor) {
                list = entry.getValue();
            }
        }
        if (list == null) {
            list = new ArrayList<>();
            map.put(new WeakReference<>(anchor), list);
        }
        list.add(cancelable);
    }

    public static synchronized void cancel(Object anchor) {
        if (anchor == null) {
            return;
        }
        Iterator<Map.Entry<WeakReference<Object>, List<Cancelable>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<Object>, List<Cancelable>> entry = iterator.next();
            Object obj = entry.getKey().get();
            // Entries whose anchor was collected are cancelled and removed in the same pass as the
            // anchor asked for. A null anchor returns at once.
            if (obj == null || obj == anchor) {
                List<Cancelable> value = entry.getValue();
                for (Cancelable cancelable : value) {
                    cancelable.cancel();
                }
                value.clear();
                iterator.remove();
            }
        }
    }

    /**
     * 显示图片
     *
     * @param iv     目标iv
     * @param url    图片路径url
     * @param anchor 锚点，ViewHolder，用于IO加载时绑定
     */
    public static void display(final ImageView iv, String url, Object anchor) {
        loadBitmap(url, 0, 0, true, anchor, new Callback() {
            @Override
            protected void onSuccess(@NonNull Bitmap bitmap) {
                iv.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 加载圆角图片，radius为-1时加载圆形图片
     */
    public static void display(final ImageView iv, String url, final int radius, Object anchor) {
        loadBitmap(url, 0, 0, true, anchor, new Callback() {
            @Override
            protected void onSuccess(@NonNull Bitmap bitmap) {
                // A radius of 8 gives a rounded-rect bitmap and -1 gives a circle. A radius of 0,
                // or any other negative value such as -2, leaves the bitmap unchanged.
                if (radius > 0) {
                    bitmap = ImageUtils.convertRoundRect(bitmap, radius);
                } else if (radius == -1) {
                    bitmap = ImageUtils.convertCircle(bitmap);
                }
                iv.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 加载圆形图片
     */
    public static void displayCircle(final ImageView iv, String url, Object anchor) {
        display(iv, url, -1, anchor);
    }

    /**
     * 从磁盘缓存查询图片，磁盘缓存不存在则返回null
     */
    public static Bitmap loadBitmapFromDiskCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // This runs on the calling thread and bypasses the executor and `LoaderTask`. It returns
        // null for an empty url, a url not in the disk cache, or a file `BitmapFactory` cannot
        // decode.
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        return file != null
                ? BitmapFactory.decodeFile(file.getAbsolutePath())
                : null;
    }

    /**
     * 加载图片并且使用callback回调
     */
    public static void loadBitmap(String url, Object anchor, Callback callback) {
        loadBitmap(url, 0, 0, true, anchor, callback);
    }

    /**
     * Every public caller passes width 0, height 0 and `cacheOnDisk` true. So `imageSize` stays
     * null, `displayImageOptions` is built, and the last branch, `loadImageSync(url, options)`, is
     * taken.
     */
    private static void loadBitmap(String url,
                                   int width,
                                   int height,
                                   boolean cacheOnDisk,
                                   Object anchor,
                                   Callback callback) {
        final ObjectReferenceCancelable<Callback> cancelable = new ObjectReferenceCancelable<>(callback);
        // Without an anchor the request is never bound, so `cancel` cannot reach it.
        if (anchor != null) {
            bind(anchor, cancelable);
        }

        executor.execute(() -> {
            Bitmap result = null;
            // `getTask` and `start` make loads of the same url run one at a time; `stop` in
            // `finally` releases the task for the next waiting caller.
            LoaderTask task = LoaderTask.getTask(url);
            try {
                task.start();
                ImageSize imageSize = null;
                DisplayImageOptions displayImageOptions = null;
                if (width > 0 && height > 0) {
                    imageSize = new ImageSize(width, height);
                }
                if (cacheOnDisk) {
                    displayImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                            .build();
                }
                if (imageSize == null && displayImageOptions == null) {
                    result = ImageLoader.getInstance().loadImageSync(url);
                } else if (imageSize != null && displayImageOptions != null) {
                    result = ImageLoader.getInstance().loadImageSync(url, imageSize, displayImageOptions);
                } else if (imageSize != null) {
                    result = ImageLoader.getInstance().loadImageSync(url, imageSize);
                } else {
                    result = ImageLoader.getInstance().loadImageSync(url, displayImageOptions);
                }
            } catch (Exception e) {
                // The error is reported and `result` stays null, so `tryCallback` below chooses
                // `onFail`.
                See.showError(null, "SPImageLoader", e);
            } finally {
                task.stop();
                // Because this sits in `finally`, the callback is reached after success and after
                // an exception alike.
                tryCallback(cancelable, result);
            }
        });
    }

    private static void tryCallback(final ObjectReferenceCancelable<Callback> cancelable, final Bitmap bitmap) {
        final Callback callback = cancelable.getObjectReference();
        // Delivery is skipped when the cancelable gives back no callback.
        if (callback == null) {
            return;
        }
        SPExecutor.get().runOnUiThread(() -> {
            // A null or recycled bitmap goes to `onFail`, so `onSuccess` only ever receives a
            // bitmap that is neither null nor recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFail();
            }
        });
    }

    /**
     * `onFail` does nothing by default, so subclasses need only implement `onSuccess`.
     */
    public static abstract class Callback {

        protected abstract void onSuccess(@NonNull Bitmap bitmap);

        protected void onFail() {
        }
    }

}
