/*
 * Hosts the after-sport camera fragment behind the same PermissionAspect hand-off as
 * TuSdkCameraActivity, running its setup in onCreateBody via TuSdkCameraActivity2OnCreateClosure.
 * Two static launchers put a CameraDateReq under "camera_date"; fromEdit2Launch also sets
 * "isedit2" and starts the activity for a result. onCreateBody finishes with a toast when the
 * camera check fails. Otherwise it initialises TuSdk and adds the fragment once.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.sportcamera.fragment.AfterSportCameraFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;

/**
 * 运动后拍照和分享
 */

@NeedPermission(
        permissions = Manifest.permission.CAMERA,
        needGotoSetting = true,
        deniedMsgResId = R.string.permissons_camera,
        deniedBtnResId = R.string.permissons_cancel_btn
)
public class TuSdkCameraActivity2 extends FragmentActivity{

	/**
	 * Built once in initStaticParts and reused for every onCreate join point.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart = null;

	/**
	 * Set in onCreateBody after the camera check passes; used by onActivityResult.
	 */
	AfterSportCameraFragment fragment;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("TuSdkCameraActivity2.java", TuSdkCameraActivity2.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.sportcamera.TuSdkCameraActivity2",
						"android.os.Bundle", "savedInstanceState", "", "void"), 49);
	}

	/**
	 * Starts without awaiting a result.
	 */
	public static void launch(Activity mContext,  CameraDateReq cameraDateReq){
		Intent intent = new Intent(mContext, TuSdkCameraActivity2.class);
		intent.putExtra("camera_date", cameraDateReq);
		mContext.startActivity(intent);
	}

	/**
	 * Starts for a result with SportPhotoEditActivity2.POSTER_REQUERT_CODE, so the calling
	 * activity receives this screen's result. The "isedit2" flag reaches the fragment as part of
	 * the intent extras.
	 */
	public static void fromEdit2Launch(Activity mContext, CameraDateReq cameraDateReq) {
		Intent intent = new Intent(mContext, TuSdkCameraActivity2.class);
		intent.putExtra("camera_date", cameraDateReq);
		//运动后从海报分享页
		Bundle bundle = new Bundle();
		bundle.putBoolean("isedit2", true);
		intent.putExtras(bundle);
		mContext.startActivityForResult(intent, SportPhotoEditActivity2.POSTER_REQUERT_CODE);
	}

	/**
	 * super.onCreate and setContentView run before the camera check, so finish() acts on an
	 * already created activity.
	 */
	static final void onCreateBody(TuSdkCameraActivity2 activity, Bundle savedInstanceState, JoinPoint point) {
		activity.superOnCreate(savedInstanceState);
		activity.setContentView(R.layout.tusdk_activity_camera);

		// When CameraHelper returns true, a toast formatted with the app label is shown. The
		// activity then finishes before TuSdk is initialised or any fragment is added.
		if (CameraHelper.showAlertIfNotSupportCamera(activity)) {
			ToastUtils.show(SportUtils.format(R.string.lsq_carema_no_access, AppUtils.getAppLabel()));
			activity.finish();
			return;
		}

		InitializeUtils.initTuSdk(ShanPaoApplication.getInstance());

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// Reuses a fragment restored under its class-name tag; only a newly created one receives
		// the intent extras as arguments.
		activity.fragment = (AfterSportCameraFragment) fragmentManager.findFragmentByTag(AfterSportCameraFragment.class.getName());
		if (activity.fragment == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			activity.fragment = new AfterSportCameraFragment();
			Bundle args = activity.getIntent().getExtras();
			activity.fragment.setArguments(args);
			transaction.add(R.id.lsq_camera_activity_layout,activity.fragment,activity.fragment.getClass().getName());
			transaction.commit();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// 由 PermissionAspect 检查相机权限后再执行 onCreateBody
		try {
			// The state order must match the casts in TuSdkCameraActivity2OnCreateClosure.run().
			JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] state = {this, savedInstanceState, point};
			aspect.adviceOnActivityCreate(new TuSdkCameraActivity2OnCreateClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Super runs first, then the fragment receives the same result.
		super.onActivityResult(requestCode, resultCode, data);
		fragment.onActivityResult(requestCode,resultCode,data);

	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Lets the static onCreateBody reach the inherited onCreate.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
