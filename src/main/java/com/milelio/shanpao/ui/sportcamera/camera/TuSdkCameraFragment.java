/*
 * Runs a square still-photo screen on the TuSdk camera: loadView sizes the preview to the screen
 * width and wires the buttons, viewDidLoad opens the back camera and starts capture on a worker
 * thread, and resume, pause and destroy-view restart, stop and release it. A shutter press
 * snapshots the watermark layout into mWmbitmap before requesting an image, and generatePictures
 * later draws that snapshot over the scaled photo. IS_SPORT chooses between the sport flow, with a
 * nine-photo cap, photo review and OK result, and plain photo picking.
 */
package com.milelio.shanpao.ui.sportcamera.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share.SportChoosePhotoActivity;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.listener.TuSdkOrientationEventListener;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.anim.AnimHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;

/**
 * 跑步相机界面
 * 提供拍照功能
 */
public class TuSdkCameraFragment extends TuFragment implements TuSdkOrientationEventListener.TuSdkOrientationDelegate {
    public static final int layoutId = R.layout.fragment_tusdk_camera;
    /**
     * 闪光灯图标集合
     */
    private static final int[] FLASH_ICONS = {R.drawable.sport_camer_flash_off, R.drawable.sprot_camer_flash_auto, R.drawable.sport_camer_flash_on};
    /**
     * 相机闪光灯状态
     */
    private int flashModeStatus = 1;
    /**
     * 跑步相机界面基类 camera init data
     */
    protected CameraDateReq mData;
    /**
     * Filled by the setCameraListener hook, which is empty here, and registered with the camera
     * right after that hook runs in viewDidLoad.
     */
    protected TuSdkStillCameraInterface.TuSdkStillCameraListener mCameraListener;
    protected CameraUploadManager mPicMger;
    /**
     * 闪光灯模式
     */
    protected CameraConfigs.CameraFlash mFlashModel = CameraConfigs.CameraFlash.Off;
    protected Dialog dialog;
    /**
     * Photos taken so far: in sport mode a shutter press is refused once it holds nine, and the
     * photo icon opens a review of their picPath values.
     */
    protected List<CameraUploadBean> mPic = new ArrayList<>();
    protected int pic_max;
    private RelativeLayout cameraView;
    private ImageView mCameraFlash;
    private ImageView mCameraSwitch;
    /**
     * TuSdk 相机接口
     */
    private TuSdkStillCameraInterface mCamera;
    private TuSdkOrientationEventListener mOrientationListener;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth;
    /**
     * 相对布局 运动图片水印
     */
    protected RelativeLayout mWM;
    /**
     * Snapshot of the mWM drawing cache taken on each shutter press; generatePictures draws it
     * over the photo, so it must exist before that method runs.
     */
    private Bitmap mWmbitmap;
    protected RelativeLayout mIconParent;
    protected ImageView mIcon;//展示照片图标
    protected TextView mIconNumbre;//照片个数
    protected ImageView mIconNumbreBg;
    /**
     * onclick listener
     */
    private View.OnClickListener mClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    handleCancelAction();
                    break;
                case R.id.img_flash:
                    handleFlashAction();
                    break;
                case R.id.switch_camera:
                    // 切换前后镜头
                    handleSwitchCameraAction();
                    break;
                case R.id.take_picture:
                    if (IS_SPORT) {
                        // Sport mode caps the session at nine photos: with nine or more, a toast
                        // is shown and no capture starts.
                        if (mPic != null && mPic.size() >= 9) {
                            ToastUtils.show(R.string.photo_enough);
                            return;
                        }
                    }
                    // The watermark layout is snapshotted before captureImage so the overlay saved
                    // with the photo matches what was on screen at the press.
                    mWM.buildDrawingCache();
                    mWmbitmap = mWM.getDrawingCache();
                    // 拍照
                    handleCaptureAction();
                    break;
                case R.id.rl_img:
                    if (IS_SPORT) {
                        ArrayList<String> pics = new ArrayList<>();
                        for (CameraUploadBean bean : mPic) {
                            pics.add(bean.picPath);
                        }
                        // Opens the review on the last photo, index size minus one, with request
                        // code 2000; with no photos that index is -1.
                        GoTo.toDeletePhotoDialogActivity2(getActivity(), pics, 2000, pics.size() - 1, true, mData);
                    } else
                        SportChoosePhotoActivity.launchActivity(getActivity(), 4098);
                    break;
            }
        }
    };
    /**
     * 是否是运动模块的跑步相机模式
     */
    protected boolean IS_SPORT = true;

    public TuSdkCameraFragment() {
        setRootViewLayoutId(layoutId);
    }

    /**
     * GL视图层
     */
    @Override
    protected void loadView(ViewGroup group) {

        cameraView = (RelativeLayout) this.getViewById(R.id.cameraView);

        // Display width in pixels, used for both sides of the preview square and of the camera
        // output size.
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        params.width = mScreenWidth;
        params.height = mScreenWidth;
        cameraView.setLayoutParams(params);
        View backBtn = this.getViewById(R.id.img_back);
        backBtn.setOnClickListener(mClickListener);

        mCameraFlash = (ImageView) this.getViewById(R.id.img_flash);
        mCameraFlash.setOnClickListener(mClickListener);

        mCameraSwitch = (ImageView) this.getViewById(R.id.switch_camera);
        mCameraSwitch.setOnClickListener(mClickListener);
        showViewIn(mCameraSwitch, CameraHelper.cameraCounts() > 1);  // 展示镜头

        View takeButton = this.getViewById(R.id.take_picture);
        takeButton.setOnClickListener(mClickListener);

        View rl_img = getViewById(R.id.rl_img);
        rl_img.setOnClickListener(mClickListener);

        mWM = (RelativeLayout) getViewById(R.id.rl_wm);
        mIconParent = (RelativeLayout) getViewById(R.id.rl_img);
        mIcon = (ImageView) getViewById(R.id.image);
        mIconNumbre = (TextView) getViewById(R.id.tv_number);
        mIconNumbreBg = (ImageView) getViewById(R.id.number_bg);
    }

    @Override
    protected void viewDidLoad(ViewGroup rootView) {

        // 相机实例
        mCamera = TuSdk.camera(getActivity(), CameraConfigs.CameraFacing.Back,
                cameraView);
        // 相机事件
        setCameraListener();
        // setCameraListener runs first because it is the hook that fills mCameraListener; without
        // an override a null listener is registered.
        mCamera.setCameraListener(mCameraListener);
        // 对焦视图注册
        mCamera.adapter().setFocusTouchView(TuFocusTouchView.getLayoutId());
        // 是否支持人脸检测
        mCamera.setEnableFaceDetection(false);

        // Square output equal to the screen width, e.g. 1080 by 1080 on a 1080-pixel-wide display,
        // matching the preview.
        mCamera.setOutputSize(new TuSdkSize(mScreenWidth, mScreenWidth));  // 设置合适的输出大小

        mOrientationListener = new TuSdkOrientationEventListener(getActivity());
        mOrientationListener.enable();
        mOrientationListener.setDelegate(TuSdkCameraFragment.this, null);
        // Capture start runs off the UI thread, so opening the camera does not block layout.
        final TuSdkStillCameraInterface camera = mCamera;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 开始捕捉视频
                camera.startCameraCapture();
            }
        }).start();
        initWaterMake();
        initDialog();
    }

    protected void setCameraListener() {}

    protected void initWaterMake() {

    }


    /**
     * 关闭视图
     */
    private void handleCancelAction() {
        dismissActivityWithAnim();
        // Sport mode logs a backPhoto event and returns RESULT_OK through back; otherwise the
        // activity just finishes.
        if (IS_SPORT) {
            Analy.onEvent("backPhoto");
            back();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 闪光灯切换
     */
    private void handleFlashAction() {
        // flashModeStatus starts at 1, which is Off, so presses go 2 Auto, 3 On, 4 Off and so on,
        // a cycle of three; FLASH_ICONS is indexed in that same Off, Auto, On order.
        flashModeStatus++;
        if (flashModeStatus % 3 == 1) {
            mFlashModel = CameraConfigs.CameraFlash.Off;
            mCameraFlash.setImageResource(FLASH_ICONS[0]);
        } else if (flashModeStatus % 3 == 2) {
            mFlashModel = CameraConfigs.CameraFlash.Auto;
            mCameraFlash.setImageResource(FLASH_ICONS[1]);
        } else if (flashModeStatus % 3 == 0) {
            mFlashModel = CameraConfigs.CameraFlash.On;
            mCameraFlash.setImageResource(FLASH_ICONS[2]);
        }
        // The mode and icon change even when no camera exists; only applying the mode to the
        // camera needs one.
        if (mCamera != null) {
            mCamera.setFlashMode(mFlashModel);
        }
    }

    /**
     * 切换前后摄像机
     */
    private void handleSwitchCameraAction() {
        if (mCamera != null) mCamera.rotateCamera();
    }

    /**
     * 拍摄照片
     */
    private void handleCaptureAction() {
        if (mCamera != null)
            mCamera.captureImage();

    }

    @Override
    public void onResume() {
        super.onResume();
        reStartCamera();
    }

    protected void reStartCamera() {
        // Capture restarts on a worker thread, as in viewDidLoad, only when the fragment is not
        // paused and a camera still exists.
        if (!isFragmentPause() && mCamera != null) {
            final TuSdkStillCameraInterface camera = mCamera;
            new Thread(() -> camera.startCameraCapture()).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping capture here pairs with the restart in onResume.
        if (mCamera != null) {
            // 停止捕捉视频
            mCamera.stopCameraCapture();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        // The listener is detached before capture stops and the session is destroyed; nulling
        // mCamera makes the flash, switch, shutter and restart checks skip it afterwards.
        if (mCamera != null) {
            mCamera.setCameraListener(null);
            mCamera.stopCameraCapture();
            // 相机会话销毁
            mCamera.destroy();
            mCamera = null;
        }
    }

    /**
     * 将图片合成水印图片
     */
    protected Bitmap generatePictures(TuSdkResult result) {
        Bitmap bitmap = result.image;
        //获取屏幕的宽高(分辨率)
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mtWidth = dm.widthPixels;
        //新建一个相同大小新的图片
        Bitmap newBmp = Bitmap.createBitmap(mtWidth, mtWidth, Bitmap.Config.RGB_565);
        //让画笔的绘制的新的图像
        Matrix matrix = new Matrix();
        //新建一个画布,使之与新的图片相关联
        Canvas mCanvas = new Canvas();
        mCanvas.setBitmap(newBmp);
        // 前置摄像头，反转画面
        if (result.imageOrientation.isMirrored()) {
            // Mirrored front-camera frames are flipped horizontally about the image center, so the
            // flip keeps the image in place before scaling.
            matrix.postScale(-1, 1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        // Both axes use the width ratio, keeping the aspect: a 1080 by 1440 image on a 720-pixel
        // display scales by 0.667 to 720 by 960, and the 240 rows below the square are dropped.
        matrix.postScale(mtWidth / (float) bitmap.getWidth(), mtWidth / (float) bitmap.getWidth());
        mCanvas.drawBitmap(bitmap, matrix, null);
        // The watermark is drawn at the top-left at its own pixel size, unscaled, so the result
        // depends on mWmbitmap from the latest shutter press.
        mCanvas.drawBitmap(mWmbitmap, 0, 0, null);
        return newBmp;
    }

    @Override
    public void onOrientationChanged(InterfaceOrientation orientation) {
        super.onOrientationChanged(orientation);
        animationTransform(mWM, orientation);
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // Creates the dialog without showing it; it is centered and kept in the protected dialog
        // field.
        dialog = new Dialog(getActivity(), R.style.milelio_dialogutils_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        dialog.onWindowAttributesChanged(lp);
    }

    /**
     * 通知媒体库插入该图片
     */
    public static void saveSystemPhoto(File file) {
        // Asks the media library to index an existing file by its absolute path; a missing file
        // only produces a toast.
        if (file.exists())
            SystemIntent.refreshCamera(ShanPaoApplication.getInstance(), file.getAbsolutePath());
        else {
            // Looper.prepare lets the toast run on a thread with no Looper, and Looper.loop then
            // keeps that thread processing messages; prepare throws if the calling thread already
            // has a Looper, such as the main thread.
            Looper.prepare();
            ToastUtils.show(R.string.photo_lost);
            Looper.loop();
        }
    }

    protected void animationTransform(View v, InterfaceOrientation orientation) {
        AnimHelper.rotateAnimation(v, orientation, 200);
    }

    protected void back() {
        // RESULT_OK is returned with an empty intent, so the caller gets no extra data.
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
