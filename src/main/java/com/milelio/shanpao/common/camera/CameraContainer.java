package com.milelio.shanpao.common.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照界面的相机容器：预览（CameraView），拍下的照片加上距离和时间水印后存进根目录，
 * 再交给 TakePictureListener。
 */
public class CameraContainer extends RelativeLayout implements CameraOperation {

    /** 拍照结果 */
    public interface TakePictureListener {
        /** 照片已存为 file */
        void onTakePictureEnd(File file, Camera camera);

        /** 照片（或视频首帧）的图像 */
        void onAnimtionEnd(Bitmap bm, boolean isVideo);
    }

    private final CameraView mCameraView;
    private Context mContext;
    private String mRootPath;
    private String mDistance;
    private String mUseTime;

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCameraView = new CameraView(context);
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /** 照片存放目录（外部存储下的相对路径） */
    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public void setUseTime(String useTime) {
        mUseTime = useTime;
    }

    public boolean isUseFrontCamera() {
        return mCameraView.isUseFrontCamera();
    }

    public void takePicture(final TakePictureListener listener) {
        takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.startPreview();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                File file = save(bitmap == null ? null : watermark(bitmap), data);
                if (listener != null && file != null) {
                    listener.onTakePictureEnd(file, camera);
                    listener.onAnimtionEnd(bitmap, false);
                }
            }
        }, listener);
    }

    @Override
    public void takePicture(Camera.PictureCallback jpeg, TakePictureListener listener) {
        mCameraView.takePicture(jpeg, listener);
    }

    @Override
    public void switchCamera() {
        mCameraView.switchCamera();
    }

    @Override
    public void setFlashMode(CameraView.FlashMode flashMode) {
        mCameraView.setFlashMode(flashMode);
    }

    @Override
    public CameraView.FlashMode getFlashMode() {
        return mCameraView.getFlashMode();
    }

    public void close() {
        mCameraView.close();
    }

    /** 左下角写上距离（公里）和时间 */
    private Bitmap watermark(Bitmap source) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(bitmap.getWidth() / 20f);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float x = paint.getTextSize();
        float y = bitmap.getHeight() - paint.getTextSize();
        if (mUseTime != null) {
            canvas.drawText(mUseTime, x, y, paint);
            y -= paint.getTextSize() * 1.5f;
        }
        if (mDistance != null) {
            canvas.drawText(mDistance + "公里", x, y, paint);
        }
        return bitmap;
    }

    /** 存进根目录；图像解不出时存原始数据 */
    private File save(Bitmap bitmap, byte[] data) {
        File dir = new File(Environment.getExternalStorageDirectory(), mRootPath == null ? "" : mRootPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
