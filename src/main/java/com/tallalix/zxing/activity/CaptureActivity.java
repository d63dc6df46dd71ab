package com.tallalix.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tallalix.zxing.R;
import com.tallalix.zxing.utils.BeepManager;
import com.tallalix.zxing.utils.InactivityTimer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scan screen: the back camera's preview with a scan frame; preview frames are decoded on a
 * worker thread until a code is found, which goes to handleDecode. The top bar's album button and
 * the bottom "my QR code" button call toAlbum and toMyQrCode, which subclasses fill in.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "CaptureActivity";
    /** Share of the shorter preview side that the decoded centre square covers. */
    private static final float CROP_SHARE = 0.7f;

    protected InactivityTimer inactivityTimer;
    protected BeepManager beepManager;

    private SurfaceView previewView;
    private View scanLine;
    private boolean hasSurface;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    /** True while frames are being decoded; false once a code was found or scanning paused. */
    private boolean scanning;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        scanLine = findViewById(R.id.capture_scan_line);
        findViewById(R.id.oof_left_res).setOnClickListener(this);
        findViewById(R.id.oof_right_album).setOnClickListener(this);
        findViewById(R.id.bottom_myqr_code).setOnClickListener(this);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
        inactivityTimer.onResume();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(2500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    protected void onPause() {
        scanning = false;
        closeCamera();
        inactivityTimer.onPause();
        beepManager.close();
        scanLine.clearAnimation();
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            startDecoding();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera not available", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startDecoding() {
        if (decodeThread == null) {
            decodeThread = new HandlerThread("qr-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        scanning = true;
        requestFrame();
    }

    private void requestFrame() {
        if (camera == null || !scanning) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                final int width = size.width;
                final int height = size.height;
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decode(data, width, height);
                    }
                });
            }
        });
    }

    /** Decodes the centre square of one NV21 preview frame (QR codes read in any rotation). */
    private void decode(byte[] data, int width, int height) {
        int side = (int) (Math.min(width, height) * CROP_SHARE);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                (width - side) / 2, (height - side) / 2, side, side, false);
        Result found = null;
        try {
            found = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            found = null;
        } finally {
            reader.reset();
        }
        final Result result = found;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!scanning) {
                    return;
                }
                if (result == null) {
                    requestFrame();
                } else {
                    scanning = false;
                    handleDecode(result, new Bundle());
                }
            }
        });
    }

    /** A code was found: beeps and returns its text to the caller in the "result" extra. */
    public void handleDecode(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        Intent data = new Intent();
        data.putExtra("result", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Back closes the screen; the album and "my QR code" buttons go to their hooks. */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.oof_left_res) {
            finish();
        } else if (id == R.id.oof_right_album) {
            toAlbum();
        } else if (id == R.id.bottom_myqr_code) {
            toMyQrCode();
        }
    }

    /** The "my QR code" button. */
    protected void toMyQrCode() {
    }

    /** The album button: pick an image to decode. */
    protected void toAlbum() {
    }
}
