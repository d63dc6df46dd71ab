/*
 * Hosts the AfterSportCamera fragment, with creation routed through PermissionAspect's around
 * advice. onCreate builds a join point from the static part made at class load, puts it in a
 * closure together with the activity and the bundle, and hands the closure to
 * adviceOnActivityCreate. When the closure runs, onCreate_aroundBody0 calls the real
 * super.onCreate, sets the layout and, on a fresh start, adds the camera fragment with the
 * intent's extras as its arguments.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport.old;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 运动后拍照
 */
public class TakePicturesAfterSport extends BaseFragmentActivity {

	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("TakePicturesAfterSport.java", TakePicturesAfterSport.class);
		// Describes the execution of onCreate(Bundle); it is built once in the static initializer,
		// before any onCreate can use ajc$tjp_0.
		ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.motion.camera2.aftersport.old.TakePicturesAfterSport", "android.os.Bundle", "savedInstanceState", "", "void"), 19);
	}

	static final void onCreate_aroundBody0(TakePicturesAfterSport takePicturesAfterSport, Bundle savedInstanceState, JoinPoint joinPoint) {
		takePicturesAfterSport.super$onCreate(savedInstanceState);
		takePicturesAfterSport.setContentView(R.layout.tusdk_activity_camera);

		// On recreation the fragment manager restores the existing fragment, so a second one is
		// added only when there is no saved state.
		if (savedInstanceState == null) {
		FragmentManager fm = takePicturesAfterSport.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction(); // 开始一次事务
		AfterSportCamera fragment = new AfterSportCamera();

		Bundle args = takePicturesAfterSport.getIntent().getExtras();
		fragment.setArguments(args);

		ft.add(R.id.lsq_camera_activity_layout, fragment, fragment.getClass().getName());
		ft.commit(); // 提交事务

		fragment.setUserVisibleHint(true); // 让fragment的setUserVisibleHint执行
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
			PermissionAspect aspectOf = PermissionAspect.aspectOf();
			Object[] objArr = new Object[]{this, savedInstanceState, makeJP};
			// 由权限切面决定何时执行原 onCreate
			aspectOf.adviceOnActivityCreate(new TakePicturesAfterSport$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// rethrow$ throws any Throwable without a checked declaration, so errors from the
			// advice pass through unwrapped.
			throw rethrow$(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
