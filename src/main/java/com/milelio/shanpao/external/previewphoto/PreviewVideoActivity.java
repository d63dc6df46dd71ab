/*
 * Shows a video preview screen. `jump` starts it with a Uri extra, and `onCreate` reads that Uri,
 * inflates the layout, finds the `JCVideoPlayerStandard` and starts playback at once by clicking
 * the player's start button. An accelerometer listener from the player library is registered in
 * `onResume` and removed in `onPause`, and the later lifecycle callbacks are passed on to the
 * player. Both the system back key and the player's back button first call
 * `JCVideoPlayer.backPress` and leave the activity only when it returns false.
 */
package com.milelio.shanpao.external.previewphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.milelio.shanpao.R;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandard;

public class PreviewVideoActivity extends Activity implements View.OnClickListener {

    public static final String KEY_VIDEO_URI = "video_uri";
    JCVideoPlayerStandard mJcVideoPlayer;
    private Uri mVideoUri;
    private SensorManager mSensorManager;
    private JCVideoPlayer.JCAutoFullscreenListener mSensorEventListener;

    public static void jump(Context context, Uri videoUri) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        intent.putExtra(PreviewVideoActivity.KEY_VIDEO_URI, videoUri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before `initData`, which calls `toString` on `mVideoUri`.
        receiveIntentArgs();

        setContentView(getContentView());
        initView();
        initData();
    }

    private void initData() {
        // The sensor manager and listener are created here in `onCreate`, so they already exist
        // when `onResume` registers them.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        mJcVideoPlayer.setUp(mVideoUri.toString(),
                0, "");
        // Clicking the start button in code begins playback with no user tap. The back button is
        // then shown and routed to `onClick`.
        mJcVideoPlayer.startButton.performClick();
        mJcVideoPlayer.backButton.setVisibility(View.VISIBLE);
        mJcVideoPlayer.backButton.setOnClickListener(this);
    }

    private void initView() {
        mJcVideoPlayer = (JCVideoPlayerStandard) findViewById(R.id.jc_video_player);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // This is paired with `unregisterListener` in `onPause`, so the accelerometer is sampled
        // only between resume and pause.
        mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorEventListener);
        mJcVideoPlayer.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mJcVideoPlayer.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJcVideoPlayer.onDestroy();
    }

    private int getContentView() {
        return R.layout.previewvideo;
    }

    private void receiveIntentArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            mVideoUri = intent.getParcelableExtra(KEY_VIDEO_URI);
        }
    }

    @Override
    public void onBackPressed() {
        // When `backPress` returns true the activity stays open; only a false result lets the
        // default back handling run.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the player's back button is handled. It follows the same rule as `onBackPressed`
        // but ends with `finish`.
        if (i == R.id.back) {
            if (JCVideoPlayer.backPress()) {
                return;
            }
            finish();
        }
    }
}
