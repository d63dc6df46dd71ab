/*
 * Full-screen camera screen that previews, captures one photo and hands the saved file's path to a
 * callback passed through launch. launch parks the callback in a static field, and onCreateBody
 * takes it out once, closing the screen if there is none. Capturing stores the image bytes and
 * swaps the shutter controls for cancel and confirm. Confirming turns the bytes into a bitmap
 * framed by the preview area in build, saves it as a JPEG under the app's tmp directory and
 * reports its path. onResume and onPause start and stop the preview, and onPause drops any pending
 * capture first.
 */
package com.milelio.shanpao.external.choosephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ImageUtils;

import java.security.SecureRandom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 相机页面
 */
public class ComuCameraActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Describes the execution of onCreate; built once in the static block and combined with each
     * call's instance and bundle by Factory.makeJP.
     */
    private static final JoinPoint.StaticPart onCreatePart;

    static {
        Factory factory = new Factory("ComuCameraActivity.java", ComuCameraActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.external.choosephoto.ComuCameraActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 74);
    }

    public static final int COME_FROM_DEFAULT = 0;
    public static final int COME_FROM_DIET = 1;
    private int mComeFrom = COME_FROM_DEFAULT;
    public void setComefrom(int comefrom) {
        this.mComeFrom = comefrom;
    }

    private ImageView cancelIv;
    private ImageView flashModeIv;
    private ImageView captureIv;
    private ImageView captureCanceIv;
    private ImageView captureOkIv;
    private ImageView switchIv;
    private CameraPreview cameraPreview;
    private FrameLayout preview;

    /**
     * Current flash setting; starts at 1, which onClick treats as auto.
     */
    private int flashMode = 1;

    /**
     * Encoded image bytes from the last capture; null when nothing is pending, which makes the
     * confirm button do nothing.
     */
    private byte[] captured;

    /**
     * Passed from launch to the new activity through this static field because the Intent carries
     * no callback; takeCallback clears it so only one instance uses it.
     */
    private static Callback<String> sCallback;

    private Callback<String> callback;

    public static void launch(Activity activity,Callback<String> callback) {
        sCallback = callback;
        Intent intent = new Intent(activity, ComuCameraActivity.class);
        activity.startActivity(intent);
    }

    // 由 PermissionAspect 环绕执行，实际逻辑在 onCreateBody 中
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The advice decides whether onCreateBody runs; the closure carries this activity, the
            // bundle and the join point in that order.
            aspect.adviceOnActivityCreate(new ComuCameraActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        // Window flags are set before super.onCreate and before any content is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        callback = takeCallback();
        // Null means the screen was not opened through launch or the callback was already taken by
        // an earlier instance; with no one to report to, the screen closes.
        if (callback == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_comu_camera);
        cameraPreview = findViewById(R.id.cameraPreview);
        preview = findViewById(R.id.scaledFrameLayout);
        cancelIv = findView(R.id.iv_cancel);
        flashModeIv = findView(R.id.iv_flash_mode);
        switchIv = findView(R.id.iv_switch_camera);
        captureIv = findView(R.id.iv_capture);
        captureCanceIv = findView(R.id.iv_capture_cancel);
        captureOkIv = findView(R.id.iv_capture_ok);

        cancelIv.setOnClickListener(this);
        flashModeIv.setOnClickListener(this);
        switchIv.setOnClickListener(this);
        captureCanceIv.setOnClickListener(this);
        captureIv.setOnClickListener(this);
        captureOkIv.setOnClickListener(this);
        // Sizes the preview to the screen width at the preview's aspect ratio: a screen width of
        // 1080 with a 1920x1080 preview gives 1080*1080/1920 = 607 after integer division. A zero
        // preview width is skipped to avoid dividing by zero.
        if (cameraPreview.getPreviewWidth() != 0) {
            int height = DimensionUtils.getScreenWidth()
                    * cameraPreview.getPreviewHeight() / cameraPreview.getPreviewWidth();
            ViewGroup.LayoutParams layoutParams = cameraPreview.getLayoutParams();
            layoutParams.height = height;
            cameraPreview.setLayoutParams(layoutParams);
        }

        // When the preview listener fires while a capture is pending, the capture is dropped
        // through the cancel button's handler, so the controls reset too.
        cameraPreview.setOnPreviewListener(() -> {
            if (captureCanceIv.getVisibility() == View.VISIBLE) {
                captureCanceIv.performClick();
            }
        });
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        cameraPreview.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen drops any pending capture and restores the capture controls. This
        // comes first because dropping the capture restarts the preview.
        if (captureCanceIv.getVisibility() == View.VISIBLE) {
            captureCanceIv.performClick();
        }

        cameraPreview.stopPreview();
    }

    /**
     * Reads and clears sCallback in one step, so a later instance cannot reuse the same callback.
     */
    private static Callback<String> takeCallback() {
        Callback<String> callback = sCallback;
        sCallback = null;
        return callback;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelIv) {
            finish();
        } else if (view == flashModeIv) {
            // Increments and wraps 4 back to 1, so clicks cycle auto, on, off.
            flashMode++;
            if (flashMode == 4) {
                flashMode = 1;
            }

            if (flashMode == 1) {
                cameraPreview.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                flashModeIv.setImageResource(R.drawable.ic_camera_flash_auto);
            } else if (flashMode == 2) {
                cameraPreview.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                flashModeIv.setImageResource(R.drawable.ic_camera_flash_enabled);
            } else {
                cameraPreview.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flashModeIv.setImageResource(R.drawable.ic_camera_flash_disable);
            }
        } else if (view == switchIv) {
            cameraPreview.switchCamera();

            // The flash control is hidden while the front camera is active.
            flashModeIv.setVisibility(cameraPreview.isFront() ? View.INVISIBLE : View.VISIBLE);
        } else if (view == captureIv) {
            cameraPreview.takePicture(new CameraPreview.OnTakePictureListener() {
                @Override
                public void onTaken(byte[] data) {
                    // Keeps the picture until confirm or cancel; the shutter, flash and switch
                    // controls are hidden, so only cancel and confirm are offered.
                    captured = data;
                    captureCanceIv.setVisibility(View.VISIBLE);
                    captureOkIv.setVisibility(View.VISIBLE);
                    captureIv.setVisibility(View.INVISIBLE);
                    flashModeIv.setVisibility(View.INVISIBLE);
                    switchIv.setVisibility(View.GONE);
                }
            });
        } else if (view == captureCanceIv) {
            // Undoes the capture: drops the bytes, restores the shutter controls and restarts the
            // preview, keeping flash hidden on the front camera. onPause and the preview listener
            // reach this branch through performClick.
            captured = null;
            captureCanceIv.setVisibility(View.INVISIBLE);
            captureOkIv.setVisibility(View.INVISIBLE);
            captureIv.setVisibility(View.VISIBLE);
            cameraPreview.startPreview();
            cancelIv.setVisibility(View.VISIBLE);
            if (!cameraPreview.isFront()) {
                flashModeIv.setVisibility(View.VISIBLE);
            }
            switchIv.setVisibility(View.VISIBLE);
        } else if (view == captureOkIv) {
            if (captured == null) {
                return;
            }

            String dir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "tmp");
            // The file name is the current time in milliseconds plus one of 0, 1000, ..., 9000,
            // giving a suffix such as _7000.jpg.
            String path = dir + "/" + System.currentTimeMillis() + "_" + (new SecureRandom().nextInt(10) * 1000) + ".jpg";
            ImageUtils.saveBitmap(build(), path);
            // The callback receives the path only after the file is written, and the screen then
            // closes.
            callback.callback(path);
            finish();
        }
    }

    /**
     * Builds the saved bitmap from the captured bytes, framed by the preview container. In the
     * isException case it crops a fixed 1080x1080 square of the raw image, starting at the
     * preview's top row, with no transform. Otherwise it draws the raw image onto a black canvas
     * the size of the preview, so areas the image does not cover stay black.
     */
    private Bitmap build() {
        Bitmap src = BitmapFactory.decodeByteArray(captured, 0, captured.length);

        Bitmap des;

        if (cameraPreview.isException) {
            Matrix matrix = new Matrix();
            des = Bitmap.createBitmap(src, 0, preview.getTop(), 1080, 1080, matrix, true);
        } else {
            Matrix matrix = new Matrix();

            if (! cameraPreview.isFront()) {
                // The shift runs along the raw image's x axis. After the 90-degree turn about the
                // preview centre it becomes an upward shift by the preview's top offset, so the
                // part of the frame behind the preview lands at the canvas top.
                matrix.postTranslate(-preview.getTop(), 0);
                matrix.postRotate(90, preview.getWidth() / 2, preview.getHeight() / 2);
            } else {
                // For the front camera the opposite turn makes the shift a downward move by the
                // gap between the preview's bottom and the camera view's bottom, and the final
                // horizontal flip mirrors the image.
                matrix.postTranslate(-(cameraPreview.getHeight() - preview.getBottom()), 0);
                matrix.postRotate(-90, preview.getWidth() / 2, preview.getHeight() / 2);
                matrix.postScale(-1, 1, preview.getWidth() / 2, preview.getHeight() / 2);
            }

            des = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(des);
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(src, matrix, null);
        }

        return des;
    }

    /**
     * Throws any Throwable unchanged without declaring it, so onCreate can pass on checked
     * exceptions from the advice; the RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
