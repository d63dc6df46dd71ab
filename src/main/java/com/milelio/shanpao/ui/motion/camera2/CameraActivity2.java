/*
 * Camera screen that requires the CAMERA permission through its annotation. A permission-denied
 * message and a cancel button come from string resources. onCreate sets up the TuSdk library, then
 * adds a CustomizedCameraFragment, passing it the intent extras as its arguments. The back key
 * goes to that fragment instead of the activity's default handling. No instance state is saved, so
 * every creation starts from a newly added fragment.
 */
package com.milelio.shanpao.ui.motion.camera2;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.core.initialize.InitializeUtils;

@NeedPermission(permissions = {Manifest.permission.CAMERA},
        deniedMsgResId = R.string.permissons_camera,
        deniedBtnResId = R.string.permissons_cancel_btn)
public class CameraActivity2 extends BaseFragmentActivity {
    // Public string keys. This activity reads none of them itself; it passes the whole extras
    // bundle to the fragment.
    public static final String CAMERA_RUNID   = "camera_run_id";
    public static final String CAMERA_LIST    = "camera_list";
    public static final String CAMERA_DATE    = "camera_date";
    public static final String CAMERA_DIRECTORY    = "camera_directory";
    public static final String CAMERA_MAX    = "camera_max";
    public static final String CAMERA_SPORT    = "camera_sport";
    CustomizedCameraFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tusdk_activity_camera);
        // Runs before the fragment is created and added, so the library is set up before the
        // fragment's lifecycle begins.
        InitializeUtils.initTuSdk(ShanPaoApplication.getInstance());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment =  new CustomizedCameraFragment();
        // Intent.getExtras returns null when there are no extras, and in that case the fragment
        // gets null arguments.
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        // Tagged with its class name, so it can be found again with findFragmentByTag.
        ft.add(R.id.lsq_camera_activity_layout, fragment, fragment.getClass().getName());
        // commit is asynchronous, so the fragment isn't attached yet when the next line runs.
        ft.commit();
        fragment.setUserVisibleHint(true);
    }

    // super isn't called, so the fragment manager's state isn't saved either. A recreated activity
    // therefore won't restore the old fragment next to the one onCreate adds.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is deliberately not saved
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is skipped, so the activity's default back handling doesn't start here.
        // The result depends on the fragment's onKeyDown.
        if ( keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.onKeyDown(keyCode,event);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
