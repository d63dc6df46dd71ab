// Stand-in for the Meishe video-editing SDK (com.meicam.sdk): the native streaming engine is not available here;
// there is no capture device, recording and preview fail, and timelines hold no clips.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    private static NvsStreamingContext sInstance;
    private boolean flashOn;
    // the capture effects the app has put in, in their order
    private final List<NvsCaptureVideoFx> captureFx = new ArrayList<>();

    private NvsStreamingContext() {
    }

    public static synchronized NvsStreamingContext init(Context context, String licensePath) {
        if (sInstance == null) {
            sInstance = new NvsStreamingContext();
        }
        return sInstance;
    }

    public static synchronized NvsStreamingContext getInstance() {
        return sInstance;
    }

    public static synchronized void close() {
        sInstance = null;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
    }

    public int getCaptureDeviceCount() {
        return 0;
    }

    public boolean isCaptureDeviceBackFacing(int index) {
        return false;
    }

    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow window) {
        return false;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow window) {
        return false;
    }

    public boolean startCapturePreview(int deviceIndex, int resolutionGrade, int flags, NvsRational aspectRatio) {
        return false;
    }

    public int getStreamingEngineState() {
        return STREAMING_ENGINE_STATE_STOPPED;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void toggleFlash(boolean on) {
    }

    public float getCompileVideoBitrateMultiplier() {
        return 1f;
    }

    public void setRecordVideoBitrateMultiplier(float multiplier) {
    }

    public boolean startRecording(String path, int flags, Hashtable<String, Object> config) {
        return false;
    }

    public void stopRecording() {
    }

    public NvsCaptureVideoFx insertBeautyCaptureVideoFx(int index) {
        if (index < 0 || index > captureFx.size()) return null;
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx(index);
        captureFx.add(index, fx);
        return fx;
    }

    public NvsCaptureVideoFx getCaptureVideoFxByIndex(int index) {
        return index >= 0 && index < captureFx.size() ? captureFx.get(index) : null;
    }

    public boolean removeCaptureVideoFx(int index) {
        if (index < 0 || index >= captureFx.size()) return false;
        captureFx.remove(index);
        return true;
    }

    public boolean removeAllCaptureVideoFx() {
        captureFx.clear();
        return true;
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        return false;
    }

    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        return null;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        return timeline != null;
    }

    public void clearCachedResources(boolean asynchronous) {
    }

    public void stop() {
    }

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int deviceIndex);

        void onCaptureDevicePreviewResolutionReady(int deviceIndex);

        void onCaptureDevicePreviewStarted(int deviceIndex);

        void onCaptureDeviceError(int deviceIndex, int errorCode);

        void onCaptureDeviceStopped(int deviceIndex);

        void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int deviceIndex);

        void onCaptureRecordingError(int deviceIndex);
    }
}
