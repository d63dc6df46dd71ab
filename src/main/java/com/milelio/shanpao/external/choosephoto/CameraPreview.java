/*
 * Shows a live camera preview on a SurfaceView and takes still pictures. The constructor opens the
 * camera and configures it through initCamera. surfaceCreated attaches the surface and starts the
 * preview, surfaceChanged restarts it, and surfaceDestroyed releases the camera so the next
 * surfaceCreated reopens it. switchCamera swaps to the camera facing the other way. takePicture
 * and startPreview share the takingPicture flag, so after one shot another is accepted only once
 * startPreview has run.
 */
package com.milelio.shanpao.external.choosephoto;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.Callback;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    /**
     * Set when the first setParameters call in initCamera throws and the fixed fallback sizes are
     * used; cleared on each initCamera run.
     */
    boolean isException=false;
    private Camera camera;
    /**
     * Starts at 0, which is CAMERA_FACING_BACK. It is used both as a camera index to open and as a
     * facing value; switchCamera toggles it between the two facing constants.
     */
    private int cameraId;
    /**
     * Filled only when a supported preview size equals the chosen picture size, with width and
     * height swapped to match the rotated display. Otherwise they keep their earlier values, 0 on
     * first use.
     */
    private int previewWidth;
    private int previewHeight;

    public CameraPreview(Context context) {
        this(context, null);
    }



    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // Opens the camera in the constructor, before any surface exists, so creating this view
        // already needs camera access.
        initCamera(cameraId);
    }

    private void initCamera(int cameraId) {
        camera = Camera.open(cameraId);
        setCameraDisplayOrientation(cameraId, camera);//横转一下
        Camera.Parameters params = camera.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        isException=false;
        // 设置最佳照片尺寸
        boolean isNeedReset = false;
        // These stay -1 unless some supported picture size has a height equal to the screen width.
        // In that case the preview loop below can never match and falls back to a screen-sized
        // preview.
        int heightSize=-1;
        int widthSize=-1;
        for (Camera.Size pictureSize : params.getSupportedPictureSizes()) {
            int width = pictureSize.width;
            int height = pictureSize.height;
            // Each size that doesn't match sets the picture size to screen height by screen width,
            // so that size remains if nothing matches. The first size whose height equals the
            // screen width is taken as is and ends the loop. Example: on a 1080x1920 screen, a
            // supported 1920x1080 size matches.
            if (height != DimensionUtils.getScreenWidth()) {
                params.setPictureSize(DimensionUtils.getScreenHeight(),DimensionUtils.getScreenWidth());
                isNeedReset = true;
            } else {
                heightSize=height;
                widthSize=width;
                params.setPictureSize(width,height);
                isNeedReset = true;
                break;
            }
        }
        // 设置最佳预览尺寸
        for (Camera.Size preSize : params.getSupportedPreviewSizes()) {
            int width = preSize.width;
            int height = preSize.height;
            // Looks for a preview size exactly equal to the picture size found above; a miss
            // leaves the preview at screen height by screen width.
            if (height != heightSize || width != widthSize) {
                params.setPreviewSize(DimensionUtils.getScreenHeight(),DimensionUtils.getScreenWidth());
                isNeedReset = true;
            } else {
                params.setPreviewSize(width,height);
                previewWidth = height;
                previewHeight = width;
                isNeedReset = true;
                break;
            }
        }
        if (isNeedReset) {
            try {
                // If the device rejects the sizes, the fallback forces a 90 degree rotation and
                // 1920x1080 and sets isException. A rejection of the second setParameters is only
                // logged.
                camera.setParameters(params);
            }catch (Exception e){
                e.printStackTrace();
                isException=true;
                camera.setDisplayOrientation(90);
                params.setRotation(90);
                params.setPictureSize(1920, 1080);
                params.setPreviewSize(1920, 1080);
                try {
                    camera.setParameters(params);
                } catch (Exception e2) {
                    SLog.e(e2);
                }
            }
        }
        // Runs after the parameters above are applied, because it reads them back from the camera.
        // It changes the flash only if the device supports auto.
        setFlashMode("auto");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // After surfaceDestroyed has released the camera, this reopens the one at cameraId before
        // attaching the surface.
        if (camera == null) {
            initCamera(cameraId);
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            SLog.e(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int f, int w, int h) {
        // 确保在縮放或重排時停止預覽
        if (camera == null) {
            return;
        }

        if (this.surfaceHolder.getSurface() == null) {
            // 预览surface不存在
            return;
        }

        // 停止预览效果
        try {
            // The preview is stopped before it is pointed at the surface again; a failure of
            // either step is only logged.
            camera.stopPreview();
        } catch (Exception e) {
            SLog.e(e);
        }

        //  重绘
        try {
            camera.setPreviewDisplay(this.surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releasing frees the camera for other apps. Nulling it makes the other methods skip their
        // work until the camera is reopened.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public interface OnPreviewListener {
        void onStartPreview();
    }

    private OnPreviewListener listener;

    public void setOnPreviewListener(OnPreviewListener onPreviewListener) {
        this.listener = onPreviewListener;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
            // Clears the guard that takePicture sets, so a new picture can be taken only after the
            // preview restarts.
            takingPicture = false;

            if (listener != null) {
                listener.onStartPreview();
            }
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }

        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null) {
            if (modes.contains(mode)) {
                params.setFlashMode(mode);
                try {
                    camera.setParameters(params);
                } catch (Exception e) {
                    SLog.e(e);
                }
            }
        }
    }

    public void switchCamera() {
        // Looks for the first camera index whose facing is opposite to the current cameraId; if
        // there is none, nothing changes.
        int facing = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                camera.stopPreview();
                camera.release();
                // Opens the found index i, while cameraId below only flips between the two facing
                // constants.
                initCamera(i);
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                } catch (IOException e) {
                    SLog.e(e);
                }
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            }
        }
    }

    public boolean isFront() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Blocks a second takePicture while one is pending; only startPreview clears it.
     */
    private boolean takingPicture;

    public interface OnTakePictureListener {
        void onTaken(byte[] data);
    }

    public void takePicture(final OnTakePictureListener listener) {
        if (camera != null && !takingPicture) {
            takingPicture = true;

            // The third callback receives the JPEG bytes. The camera stops its preview after a
            // shot, so startPreview has to run again.
            camera.takePicture(null, null, (byte[] data, Camera camera) -> listener.onTaken(data));
        }
    }

    public static void setCameraDisplayOrientation(int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // With degrees fixed at 0, the result depends only on the sensor orientation. A front
        // camera mounted at 270 gives (360 - 270) % 360 = 90, and a back camera at 90 gives (90 +
        // 360) % 360 = 90.
        int degrees = 0;

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
