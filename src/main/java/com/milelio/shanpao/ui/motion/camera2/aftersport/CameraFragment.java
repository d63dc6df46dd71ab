/*
 * Hosts a TuSdk still camera inside a relative layout and ties its capture to the fragment
 * lifecycle. The constructor sets the root layout and enables an orientation listener, which stays
 * on until onDestroy; the host attaches its delegates through setOrientationEventDelegate.
 * loadView finds the container, then viewDidLoad builds the back-facing camera in it, starts
 * capture and hands the camera to the OnCameraCreateListener. Capture stops on pause and restarts
 * on resume, and the camera is released and nulled when the view is destroyed, so getCamera
 * returns null before viewDidLoad and after onDestroyView.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.listener.TuSdkOrientationEventListener;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;

public class CameraFragment extends TuFragment implements TuSdkOrientationEventListener.TuSdkOrientationDelegate {
    private TuSdkStillCameraInterface mCamera;
    private RelativeLayout mContentView;
    private TuSdkOrientationEventListener mOrientationEventListener;
    private OnCameraCreateListener mOnCameraCreateListener;

    /**
     * Invoked from viewDidLoad after the camera is configured and capture has been asked to start,
     * so a listener set after the view has loaded is never told about the current camera.
     */
    public interface OnCameraCreateListener {
        void onCameraCreated(TuSdkStillCameraInterface camera);
    }

    public CameraFragment() {
        setRootViewLayoutId(R.layout.layout_relative);
        // Enabled in the constructor, so orientation events flow before any view exists and keep
        // flowing until onDestroy disables the listener.
        mOrientationEventListener = new TuSdkOrientationEventListener(ShanPaoApplication.getInstance());
        mOrientationEventListener.enable();
    }

    protected void loadView(ViewGroup view) {
        mContentView = (RelativeLayout) getViewById(R.id.root);
    }

    protected void viewDidLoad(ViewGroup view) {
        // The camera is placed inside mContentView, so loadView must already have run and found
        // the root container.
        mCamera = TuSdk.camera(getActivity(), CameraConfigs.CameraFacing.Back, mContentView);
        // When the device reports no camera access, a toast naming the app is shown and the host
        // activity finishes before the camera is configured or reported to the listener.
        if (CameraHelper.showAlertIfNotSupportCamera(getActivity())) {
            Object[] formatArgs = new Object[1];
            formatArgs[0] = AppUtils.getAppLabel();
            ToastUtils.show(SportUtils.format(R.string.lsq_carema_no_access, formatArgs));
            getActivity().finish();
            return;
        }
        this.mCamera.adapter().setFocusTouchView(TuFocusTouchView.getLayoutId());
        this.mCamera.setEnableFaceDetection(false);
        startCameraCapture();
        if (this.mOnCameraCreateListener != null) {
            this.mOnCameraCreateListener.onCameraCreated(this.mCamera);
        }
    }

    public void onResume() {
        super.onResume();
        // startCameraCapture ignores this call while mCamera is null or the fragment is paused.
        startCameraCapture();
    }

    public void onPause() {
        super.onPause();
        if (this.mCamera != null) {
            this.mCamera.stopCameraCapture();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (this.mCamera != null) {
            // Clearing the listener first detaches the host's callbacks before capture stops and
            // the camera is destroyed; nulling the field makes later getCamera and
            // startCameraCapture calls see no camera.
            this.mCamera.setCameraListener(null);
            this.mCamera.stopCameraCapture();
            this.mCamera.destroy();
            this.mCamera = null;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        this.mOrientationEventListener.disable();
    }

    public void startCameraCapture() {
        if (!isFragmentPause() && this.mCamera != null) {
            this.mCamera.startCameraCapture();
        }
    }

    public CameraFragment setOnCameraCreateListener(OnCameraCreateListener listener) {
        this.mOnCameraCreateListener = listener;
        return this;
    }

    /**
     * Replaces the delegates on the listener created in the constructor and returns this for
     * chaining.
     */
    public CameraFragment setOrientationEventDelegate(TuSdkOrientationEventListener.TuSdkOrientationDelegate orientationDelegate, TuSdkOrientationEventListener.TuSdkOrientationDegreeDelegate orientationDegreeDelegate) {
        this.mOrientationEventListener.setDelegate(orientationDelegate, orientationDegreeDelegate);
        return this;
    }

    public TuSdkStillCameraInterface getCamera() {
        return this.mCamera;
    }
}
