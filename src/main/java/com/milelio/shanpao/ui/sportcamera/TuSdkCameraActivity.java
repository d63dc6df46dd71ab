/*
 * Hosts the camera editing fragment in an activity whose onCreate setup runs through
 * PermissionAspect. onCreate describes the call as a join point and passes the advice a
 * TuSdkCameraActivityOnCreateClosure, whose run() calls onCreateBody. onCreateBody runs the real
 * super.onCreate, initialises TuSdk and adds the fragment once. Result and back-key events are
 * then forwarded to that fragment.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.ui.sportcamera.fragment.SportCameraEditFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 运动后拍照和分享
 */

@NeedPermission(
        permissions = Manifest.permission.CAMERA,
        needGotoSetting = true,
        deniedMsgResId = R.string.permissons_camera,
        deniedBtnResId = R.string.permissons_cancel_btn
)
public class TuSdkCameraActivity extends FragmentActivity{

	/**
	 * Built once in initStaticParts and reused for every join point made in onCreate.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart = null;

	/**
	 * Set by onCreateBody; onActivityResult and onKeyDown dereference it, so they rely on
	 * onCreateBody having run.
	 */
	SportCameraEditFragment fragment;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("TuSdkCameraActivity.java", TuSdkCameraActivity.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.sportcamera.TuSdkCameraActivity",
						"android.os.Bundle", "savedInstanceState", "", "void"), 22);
	}

	/**
	 * Static so the closure can call it. It reaches Activity.onCreate through superOnCreate
	 * because a static method cannot use super.
	 */
	static final void onCreateBody(TuSdkCameraActivity activity, Bundle savedInstanceState, JoinPoint point) {
		activity.superOnCreate(savedInstanceState);
		activity.setContentView(R.layout.tusdk_activity_camera);

		InitializeUtils.initTuSdk(ShanPaoApplication.getInstance());

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// After recreation the manager may already hold the fragment under its class-name tag;
		// reusing it avoids adding a second copy.
		activity.fragment = (SportCameraEditFragment) fragmentManager.findFragmentByTag(SportCameraEditFragment.class.getName());
		if (activity.fragment != null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		activity.fragment = new SportCameraEditFragment();
		// The launching intent's extras become the fragment's arguments and may be null.
		Bundle args = activity.getIntent().getExtras();
		activity.fragment.setArguments(args);
		transaction.add(R.id.lsq_camera_activity_layout,activity.fragment,activity.fragment.getClass().getName());
		transaction.commit();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// 由 PermissionAspect 检查相机权限后再执行 onCreateBody
		try {
			// The state order (activity, bundle, join point) must match the indexes that the
			// closure's run() casts.
			JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] state = {this, savedInstanceState, point};
			aspect.adviceOnActivityCreate(new TuSdkCameraActivityOnCreateClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows whatever the advice threw, checked exceptions included, without wrapping
			// it.
			throw rethrow(throwable);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded without calling super.
		fragment.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the fragment, and the method returns false without calling super, so the
		// activity's default back handling in onKeyDown is skipped. Other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.onKeyDown(keyCode,event);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Lets the static onCreateBody invoke the inherited onCreate.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
