/*
 * Full-screen preview of one captured photo with confirm and cancel buttons. initData reads the
 * run id, coordinates, the photo File (shown through BitmapCache) and a path string from the
 * intent. Confirm checks connectivity: online, it calls showShareDialog and sets
 * mIsShowShareDialog, which onSaveInstanceState stores so onCreate calls showShareDialog again
 * after the activity is recreated. Offline, it shows a toast and finishes. Activity results go to
 * UMShareAPI for the share SDK.
 */
package com.milelio.shanpao.ui.motion.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.ShanpaoBaseActivity;
import com.milelio.shanpao.progress.ProgressDialogUtil;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

public class CameraOkActivity extends ShanpaoBaseActivity implements View.OnClickListener {

    public static final String TAG = "CameraActivity";
    private boolean mIsShowShareDialog = false;

    private boolean mIsUploadSuccess = false;
    private ImageButton upload_cancel, upload_ok;

    private ImageView mContainer;
    private double lon;
    private double lat;
    private String distance, useTime, useCal, speed, location;
    private String mRunId;
    private Context context;
    private File file;
    private Camera camera;
    private RelativeLayout layout_takephoto_ok;
    private String filePath = "";

    private int theme = R.style.dialog_style;
    private boolean isRecording = false;

    /**
     * These three helpers show and hide the shared ProgressDialogUtil HUD.
     */
    protected void showProgressDialogMsg(String msg, Context mcontext, boolean isCancelable) {
        ProgressDialogUtil.showHUD(msg, mcontext, isCancelable);
    }

    public void showProgressDialog(Context mcontext, boolean isCancelable) {
        ProgressDialogUtil.showHUD(mcontext, isCancelable);
    }

    public void closeProgressDialog() {
        ProgressDialogUtil.closeHUD();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the share SDK; super is not called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation, including recreation after a configuration change.
        mIsUploadSuccess = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_cameraok);
        context = this;
        // Restores the dialog flag and reopens the dialog if it was showing before the activity
        // was recreated.
        if (savedInstanceState != null) {
            mIsShowShareDialog = savedInstanceState.getBoolean("is_show_share_dialog");
            if (mIsShowShareDialog == true) {
                showShareDialog();
            }
        }
        mContainer = (ImageView) findViewById(R.id.container);

        upload_ok = (ImageButton) findViewById(R.id.btn_upload_ok);
        upload_cancel = (ImageButton) findViewById(R.id.btn_upload_cancel);
        layout_takephoto_ok = (RelativeLayout) findViewById(R.id.layout_takephoto_ok);
        upload_ok.setOnClickListener(this);
        upload_cancel.setOnClickListener(this);

        initData();
    }


    public void initData() {

        if (getIntent() != null) {

            if (getIntent().getStringExtra("run_id") != null) {
                mRunId = getIntent().getStringExtra("run_id");
            }
            // Coordinates default to 0 here when the extras are missing.
            lon = getIntent().getDoubleExtra("lon", 0);
            lat = getIntent().getDoubleExtra("lat", 0);
            // The photo arrives as a Serializable File. Without it, file stays null and the image
            // view shows nothing.
            if (getIntent().getSerializableExtra("photo") != null) {
                file = (File) getIntent().getSerializableExtra("photo");

                BitmapCache.displayLocale(file.getAbsolutePath(), mContainer);
            }
            if (getIntent().getStringExtra("file_path") != null) {
                // filePath keeps its empty default when the extra is absent.
                filePath = getIntent().getStringExtra("file_path");
            }
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag goes into the same bundle the framework saves.
        outState.putBoolean("is_show_share_dialog", mIsShowShareDialog);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_ok:
                if (NetUtils.isConnected()) {
                    showShareDialog();
                    mIsShowShareDialog = true;
                } else {
                    Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    // Without a network the screen closes instead of offering to share.
                    finish();//网络不行时退出
                }

                break;

            case R.id.btn_upload_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
