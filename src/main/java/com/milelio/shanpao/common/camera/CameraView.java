package com.milelio.shanpao.common.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * 相机预览：打开前置或后置摄像头并预览，闪光灯模式，切换前后摄像头，拍照。
 * 摄像头在预览面创建时打开，在预览面销毁或 close 时释放。
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, CameraOperation {

    /** 闪光灯模式：开、关、自动、常亮 */
    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    private Camera mCamera;
    private boolean mIsFrontCamera;
    private FlashMode mFlashMode = FlashMode.ON;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        close();
    }

    /** 打开当前朝向的摄像头；没有这个朝向的摄像头时不打开 */
    private void openCamera() {
        close();
        int facing = mIsFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                mCamera = Camera.open(i);
                break;
            }
        }
        if (mCamera == null) {
            return;
        }
        mCamera.setDisplayOrientation(mIsFrontCamera ? (360 - info.orientation) % 360 : info.orientation);
        try {
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        applyFlashMode();
        mCamera.startPreview();
    }

    @Override
    public void takePicture(Camera.PictureCallback jpeg, CameraContainer.TakePictureListener listener) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, jpeg);
        }
    }

    @Override
    public void switchCamera() {
        mIsFrontCamera = !mIsFrontCamera;
        openCamera();
    }

    @Override
    public void setFlashMode(FlashMode flashMode) {
        mFlashMode = flashMode;
        applyFlashMode();
    }

    @Override
    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    public boolean isUseFrontCamera() {
        return mIsFrontCamera;
    }

    /** 摄像头支持时才设置闪光灯 */
    private void applyFlashMode() {
        if (mCamera == null) {
            return;
        }
        String value;
        switch (mFlashMode) {
            case OFF:
                value = Camera.Parameters.FLASH_MODE_OFF;
                break;
            case AUTO:
                value = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case TORCH:
                value = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            default:
                value = Camera.Parameters.FLASH_MODE_ON;
                break;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(value)) {
            parameters.setFlashMode(value);
            mCamera.setParameters(parameters);
        }
    }

    /** 释放摄像头 */
    public void close() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
