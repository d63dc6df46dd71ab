/*
 * Shows a poster image read from a local file path passed through the launch intent, and offers
 * share and exit buttons. onCreate runs through the permission aspect's advice, which calls back
 * into onCreateBody through the closure class. onCreateBody calls the real super.onCreate, sets
 * the layout, reads the extras and wires the click handlers. doShare captures the shown image from
 * the view's drawing cache. For platform 9 it saves that capture to a file and opens the post
 * screen. For other platforms it combines the capture with a downloaded QR image, or hands it to
 * SportShareUtils, and passes the result to gotoShare. Once a platform-9 share has saved a file,
 * later clicks reuse that file instead of capturing again.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.SportShareUtils;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 生成海报
 */
public class GeneratePosterActivity extends SPBaseActivity implements View.OnClickListener {
    private static final String PIC_URL = "pic_url";
    private static final String ZXING_URL = "zxing_url";
    /**
     * Built once in the static initializer and reused for every onCreate join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private AdImageView mPic;
    private String picUrl;

    private String zxing_url;
    /**
     * Each id here must exist in sport_camera_generate_poster, because bindListener calls
     * setOnClickListener on every findViewById result without a null check.
     */
    private int[] share_id = new int[]{
      R.id.share_shequ,
      R.id.share_wx,
      R.id.share_wx_firend,
      R.id.share_sina,
      R.id.share_qq,
      R.id.tv_goon,
      R.id.tv_finish
    };

    static {
        initJoinPoints();
    }

    // Join point describing onCreate, handed to the permission aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("GeneratePosterActivity.java", GeneratePosterActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.sportcamera.GeneratePosterActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 64);
    }

    /**
     * pic_url is used as a local file path, not a web URL. Request code 2 gets RESULT_OK back only
     * when the user taps tv_finish.
     */
    public static void launch(Activity activity, String pic_url, String zxing_rul) {
        Intent intent = new Intent(activity, GeneratePosterActivity.class);
        intent.putExtra(PIC_URL, pic_url);
        intent.putExtra(ZXING_URL, zxing_rul);
        activity.startActivityForResult(intent,2);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The body runs through the permission aspect's advice
        try {
            // The join point is created per call from the shared static part, with this activity
            // as both the this and target object.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order must match what the closure's run method casts: index 0 is the activity, 1
            // is the Bundle, 2 is the join point.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GeneratePosterActivityOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, checked or not, leave onCreate without
            // being wrapped or declared.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it. superOnCreate must run first, because Android requires
     * super.onCreate before setContentView and before views can be looked up.
     */
    static final void onCreateBody(GeneratePosterActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.sport_camera_generate_poster);
        activity.initView();
        activity.bindListener();
    }

    private void initView() {
        mPic = findViewById(R.id.img_pic);

        // If the extra is missing or empty, the activity finishes. onCreateBody still goes on to
        // bindListener, which works because the layout is already set.
        if (getIntent().hasExtra(PIC_URL)) {
            picUrl = getIntent().getStringExtra(PIC_URL);
            zxing_url = getIntent().getStringExtra(ZXING_URL);
            if (TextUtils.isEmpty(picUrl)) {
                finish();
                return;
            }
            mPic.setImageURI(Uri.fromFile(new File(picUrl)));
        } else {
            finish();
        }
    }

    private void bindListener() {
        for (int i = 0; i < share_id.length; i++) {
            findViewById(share_id[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each share button maps to a platform code for doShare. Code 9 goes to the in-app post
        // screen; all other codes go to ShareSDKUtils.
        switch (v.getId()) {
            case R.id.share_shequ:
                doShare(9);
                break;
            case R.id.share_wx:
                doShare(1);
                break;
            case R.id.share_wx_firend:
                doShare(2);
                break;
            case R.id.share_sina:
                doShare(5);
                break;
            case R.id.share_qq:
                doShare(6);
                break;
            // Finishes without setting a result, so the caller sees the default RESULT_CANCELED.
            case R.id.tv_goon:
                finish();
                break;
            case R.id.tv_finish:
                setResult(Activity.RESULT_OK, null);
                finish();
                break;
        }
    }


    private DisplayImageOptions options;
    private ShareBean shareBean;
    ArrayList<String> filePaths;
    private void doShare(final int platform) {
            // filePaths is set only by the platform-9 path, so this reuse path runs only after a
            // platform-9 share has saved the capture. The first saved file is then used for every
            // platform.
            if (shareBean != null && filePaths != null &&filePaths.size() > 0){
                if (9 == platform) {
                    GoTo.toDynamicPostActivity(GeneratePosterActivity.this, null,filePaths,0);
                } else {
                    shareBean.umImage = new UMImage(GeneratePosterActivity.this, new File(filePaths.get(0)));
                    shareBean.isPhotoShare = true;
                    new ShareSDKUtils(GeneratePosterActivity.this).setShareBeanAndPlatform(shareBean, platform).doShare();
                }
                return;
            }
        // A new ShareBean is created on each uncached click, which also satisfies the first half
        // of the reuse check above.
        shareBean = new ShareBean();

        // Destroying the cache before building it makes the capture show the view's current
        // content rather than an older snapshot.
        mPic.destroyDrawingCache();
        mPic.setDrawingCacheEnabled(true);
        mPic.buildDrawingCache();
        // Trims 5 px from every edge. For example, a 1000x1200 view yields a 990x1190 bitmap
        // starting at (5,5).
        final Bitmap bitmap = Bitmap.createBitmap(mPic.getDrawingCache(false), 5, 5, mPic.getWidth() - 10, mPic.getHeight() - 10);

        if (9 == platform) {
            filePaths = new ArrayList<>();
            // This saves the untrimmed drawing cache, not the trimmed bitmap, and the post screen
            // receives it as a one-item list.
            filePaths.add(SportShareActivity.getFilePath(mPic.getDrawingCache(false)));

            GoTo.toDynamicPostActivity(GeneratePosterActivity.this, null,filePaths,0);
        } else {

            if (!TextUtils.isEmpty(zxing_url)) {
                ImageLoader.getInstance().loadImage(zxing_url, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // If the QR image fails to load, the poster falls back to SportShareUtils
                        // with no URL, using the trimmed capture.
                        SportShareUtils.getShareCameraViewBitmap(GeneratePosterActivity.this, null, bitmap, new ResCallBack<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap share_bitmap, String loadByLocal) {
                                gotoShare(share_bitmap, platform);
                            }

                            @Override
                            public void onFailure(int code, String msg, Throwable e) {
                                ToastUtils.show("分享失败");
                            }

                            @Override
                            public void onErrCode(String errCode, String msg) {
                                ToastUtils.show("分享失败");
                            }
                        }, true);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // The poster is screen-width wide and width/5*6 tall, using integer
                        // division. For example, width 1080 gives 216*6 = 1296.
                        int width = getWindowManager().getDefaultDisplay().getWidth();
                        int height = width / 5 * 6;

                        // Takes a square of side bitmap width minus 20, starting at (10,10). The
                        // source must be at least as tall as it is wide.
                        Bitmap sport = Bitmap.createBitmap(bitmap, 10, 10, bitmap.getWidth() - 20, bitmap.getWidth() - 20);

                        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(finalBitmap);

                        Matrix m = new Matrix();
                        // Uniform scaling makes the square exactly screen-width wide, so it fills
                        // the top width x width area of the poster.
                        m.postScale(width / (float) sport.getWidth(), width / (float) sport.getWidth());
                        Bitmap bm = Bitmap.createBitmap(sport, 0, 0, sport.getWidth(), sport.getHeight(), m, true);
                        canvas.drawBitmap(bm, 0, 0, null);

                        Matrix code_m = new Matrix();
                        // The QR image is stretched independently in each direction to fill the
                        // strip below the square. At width 1080, that strip is 1080x216 (1296 -
                        // 1080).
                        code_m.postScale(width / (float) loadedImage.getWidth(), (height - width) / (float) loadedImage.getHeight());
                        Bitmap code_bm = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), code_m, true);
                        // The code image is drawn directly below the scaled capture, at y equal to
                        // that capture's height.
                        canvas.drawBitmap(code_bm, 0, bm.getHeight(), null);

                        gotoShare(finalBitmap, platform);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                // Reached when zxing_url is null or empty. That value is still passed through to
                // SportShareUtils.
                SportShareUtils.getShareCameraViewBitmap(GeneratePosterActivity.this, zxing_url, bitmap, new ResCallBack<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap share_bitmap, String loadByLocal) {
                        // These fields go on the member shareBean, but gotoShare builds its own
                        // ShareBean from share_bitmap.
                        shareBean.umImage = new UMImage(GeneratePosterActivity.this, share_bitmap);
                        shareBean.isPhotoShare = true;
                        gotoShare(share_bitmap, platform);
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable e) {
                        ToastUtils.show("分享失败");
                    }

                    @Override
                    public void onErrCode(String errCode, String msg) {
                        ToastUtils.show("分享失败");
                    }
                }, true);

            }
        }
    }

    /**
     * Does nothing when bitmap is null. Otherwise it shares the bitmap as a photo through a fresh
     * ShareBean, ignoring the member field.
     */
    void gotoShare(Bitmap bitmap, int platform) {
        if (bitmap != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.isPhotoShare = true;
            shareBean.umImage = new UMImage(GeneratePosterActivity.this, bitmap);
            new ShareSDKUtils(GeneratePosterActivity.this).setShareBeanAndPlatform(shareBean, platform).doShare();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exists because the static onCreateBody cannot call super.onCreate directly on the activity.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
