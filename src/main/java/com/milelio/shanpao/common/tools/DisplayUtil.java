/*
 * Turns image addresses into sized thumbnail addresses and loads them into ImageViews, mostly
 * through BitmapCache with a fallback drawable and partly through Glide with blur or
 * rounded-corner transformations. The named helpers fix the square size they request: 150 for most
 * display11 overloads, 400 for display44, 600 for display66, 800 for display88 and 1500 for
 * display1000. calculateAspectRatio reads a width and height marker from the address itself.
 */
package com.milelio.shanpao.common.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import cn.zendarel.library.image.BitmapCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.person.svlutil.BlurTransformation;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@SuppressLint({"DefaultLocale", "SetJavaScriptEnabled"})
public class DisplayUtil {

    public static  String getIcon11Path(String src) {
       // Same 150 square as display11, so the path matches what that method loads.
       return getThumbnailPath(src, 150, 150);
    }

    /**
     * 缩略图
     */
    public static String getThumbnailPath(String url, int w, int h) {
        return PostPicsUtils.getThumbnailPath(url, w , h );
    }

    /**
     * 缩略图 裁剪后
     */
    public static String getCutThumbnailPath(String url, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A 400 square request is written as 399x400; every other size passes through unchanged.
        if (w == h && w == 400) {
            w = 399;
        }
        StringBuffer sb = new StringBuffer();
        int pos = url.lastIndexOf('.');
        if (pos == -1 || pos + 5 < url.length()) {
            pos = url.length();

        }
        sb.append(url.substring(0, pos));
        sb.append("_");
        sb.append(w + "");
        sb.append("x");
        sb.append(h + "");
        sb.append(url.substring(pos));
        return sb.toString();
    }
    /**
     * 单图显示（比例1:1.3）
     */
    private static String getCutThumbnailPathSingle(String url, int w) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int pos = url.lastIndexOf('.');
        if (pos == -1 || pos + 5 < url.length()) {
            pos = url.length();

        }
        sb.append(url.substring(0, pos));
        sb.append("_");
        sb.append(w + "");
        sb.append("x");
        // Height is 1.3 times the width, truncated: 300 gives 390 and 333 gives 432.
        sb.append((int) (w*1.3D) + "");
        sb.append(url.substring(pos));
        return sb.toString();
    }

    /**
     * 图片显示
     */
    public static void displaySport(long motion_id, ImageView imageview) {

        // The address comes from the record id alone, with default_item as the fallback resource.
        BitmapCache.display(
                Urls.getSportRecordImageUrl(motion_id), imageview,
                R.drawable.default_item);
    }

    /**
     * 用户头像显示
     */
    public static void displayHead(ImageView imageview) {
        // Reads the current user's avatar from UserInfo at call time and shows it at 150 square
        // with the default avatar drawable.
        display11(UserInfo.get().getAvatar_src(), imageview,
                R.drawable.default_avatar);
    }

    /**
     * 用户头像显示
     */
    public static void displayHead(String url, ImageView imageview) {
        display11(url, imageview,
                R.drawable.default_avatar);

    }

    public static void display11(String url, ImageView imageview) {
        display11(url, imageview, R.drawable.default_item);
    }

    public static void display44(String url, ImageView imageview) {
        display44(url, imageview, R.drawable.default_item);
    }

    /**
     * 图片显示
     */
    public static void display(String url, ImageView imageview,
                               int default_resid, int w, int h) {
        // The box is w by h as given, so thumbnails need not be square here.
        BitmapCache.display(getThumbnailPath(url, w, h), imageview,
                default_resid);
    }

    /**
     * 显示裁剪后的缩略图
     */
    public static void displayCutPic(String url, ImageView imageview,
                                     int default_resid, int w, int h) {

        // Uses the "_WxH" suffix form instead of the PostPicsUtils path.
        BitmapCache.display(getCutThumbnailPath(url, w, h), imageview,
                default_resid);
    }

    /**
     * 显示单一图片
     */
    public static void displayCutPic(String url, ImageView imageview,
                                     int default_resid,ImageLoadingListener lis) {

        // Passes the address unchanged, with no resizing, and forwards the listener;
        // displayPicSingle does the same.
        BitmapCache.display(url, imageview,
                default_resid,lis);
    }
    /**
     * 显示单一图片
     */
    public static void displayPicSingle(String url, ImageView imageview,
                                     int default_resid,ImageLoadingListener lis) {

        BitmapCache.display(url, imageview,
                default_resid,lis);
    }

    public static void display66(String url, ImageView imageview) {
        display66(url, imageview, R.drawable.default_item);
    }

    public static void display11(String url, ImageView imageview,
                                 int default_resid) {
        BitmapCache.display(getThumbnailPath(url, 150, 150), imageview,
                default_resid);
    }

    public static void display44(String url, ImageView imageview,
                                 int default_resid) {
        BitmapCache.display(getThumbnailPath(url, 400, 400), imageview,
                default_resid);
    }

    public static void display44(int fileId, ImageView imageview,
                                 int default_resid) {
        // Builds the address from a numeric file id through AppConfig instead of resizing a URL.
        BitmapCache.display(AppConfig.getPicServerUrl(fileId, 400, 400), imageview,
                default_resid);
    }

    public static void display73(int fileId, ImageView imageview,
                                 int default_resid) {
        // Requests 700 wide by 350 high, a 2:1 box.
        BitmapCache.display(AppConfig.getPicServerUrl(fileId, 700, 350), imageview,
                default_resid);
    }

    public static void display45(String url, ImageView imageview,
                                 int default_resid, int size) {
        BitmapCache.display(getThumbnailPath(url, size, size), imageview,
                default_resid);
    }

    public static void display66(String url, ImageView imageview,
                                 int default_resid) {
        BitmapCache.display(getThumbnailPath(url, 600, 600), imageview,
                default_resid);
    }

    public static void display88(String url, ImageView imageview) {
        BitmapCache.display(getThumbnailPath(url, 800, 800), imageview,
                R.drawable.default_item);
    }

    public static void display1000(String url, ImageView imageview) {
        BitmapCache.display(getThumbnailPath(url, 1500, 1500), imageview,
                R.drawable.default_item);
    }

    public static void display11(String url, ImageView imageview,
                                 int default_resId, int angle) {
        // Requests 100 square rather than the 150 used by the other display11 overloads, and
        // passes angle on to BitmapCache.
        BitmapCache.display(getThumbnailPath(url, 100, 100), imageview,
                default_resId, angle);
    }

    public static void display44Round(String url, ImageView imageview, int default_resid, int round) {
        // Same 400 square as display44, with round passed on to BitmapCache.
        BitmapCache.display(getThumbnailPath(url, 400, 400), imageview,
                default_resid, round);
    }

    public static float calculateAspectRatio(String url) {
        // Only http and https addresses are parsed; anything else, null included, gives -1.
        if(!isNetScheme(url)) {
            return -1f;
        }
        Pattern p = Pattern.compile("((?<=@)(\\d+[xX]\\d+))");
        Matcher m = p.matcher(url);
        String ma = null;
        while (m.find()) {
            ma = m.group();
        }
        if(TextUtils.isEmpty(ma)) {
            return -1f;
        }
        String[] wh = ma.toLowerCase().split("x");
        if(wh.length != 2) {
            return -1f;
        }
        int width = Integer.parseInt(TextUtils.isEmpty(wh[0]) ? "-1" : wh[0]);
        int height = Integer.parseInt(TextUtils.isEmpty(wh[1]) ? "1" : wh[1]);
        // A zero height would divide by zero, so it also yields -1.
        if(height == 0) {
            return -1f;
        }
        return width * 1f / height;
    }

    public static boolean isNetScheme(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
    public static void blurTransformation(Context context,ImageView imageView,int radius,String img_url,int errorDrawableId){
        // Blur runs before the centre crop, and errorDrawableId is shown if loading fails.
        Glide.with(context).load(img_url)
                .bitmapTransform(new BlurTransformation(context, radius), new CenterCrop(context))
                .error(errorDrawableId)
                .into(imageView);
    }
    public static void roundedCornersTransformation(Context context, ImageView imageView,int radius, int margin, String img_url) {
        // DiskCacheStrategy.SOURCE keeps only the original data on disk, not the rounded result;
        // no placeholder or error drawable is set.
        Glide.with(context).load(img_url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .bitmapTransform(new RoundedCornersTransformation(context, radius, margin, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }
    public static void roundedCornersTransformation(Context context, ImageView imageView,int radius, String img_url,int errorDrawable) {
        // The same drawable serves as placeholder while loading and as the error image; margin is
        // fixed at 0.
        Glide.with(context).load(img_url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .error(errorDrawable)
                .placeholder(errorDrawable)
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }
}
