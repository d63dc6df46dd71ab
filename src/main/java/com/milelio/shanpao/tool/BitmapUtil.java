package com.milelio.shanpao.tool;

import android.content.Context;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;

/**
 * 旧界面用的图片工具：显示网络图片，把刚上传的本地图片放进该地址的缓存
 */
public class BitmapUtil {

    private static final BitmapUtil INSTANCE = new BitmapUtil();

    private BitmapUtil() {
    }

    public static BitmapUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 显示 url 的图片；type 是旧界面的图片类别（都传 2），显示方式相同
     */
    public void loadImg(String url, ImageView imageView, Context context, int type) {
        BitmapCache.display(url, imageView);
    }

    /**
     * url 是远程的，path 是本地的：以后显示 url 时直接用本地这张
     */
    public void copyBitmapSD(String url, String path) {
        BitmapCache.displayCache(path, url);
    }
}
