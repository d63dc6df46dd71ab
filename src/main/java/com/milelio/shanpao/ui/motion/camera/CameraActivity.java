/*
 * Full-screen camera screen that shoots photos into a per-run folder managed by RunCameraPicDir,
 * passes distance and start-time text to the CameraContainer, and hands the collected photo paths
 * back to the caller. initData reads the launching intent (type, run id, distance, location,
 * photos already held) and sets up the container. Shutter taps are refused once the folder plus
 * currPhotoCount reaches maxPhotoCount. Each capture is copied into the run folder and into the
 * public DCIM/Camera folder. The run folder listing is the single source for the thumbnail, count,
 * deletion and the returned list, and updatePicView re-syncs the view with it.
 */
package com.milelio.shanpao.ui.motion.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.activity.ImgsActivity2;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.camera.CameraContainer;
import com.milelio.shanpao.common.camera.CameraView;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.FileUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.model.bean.FileTraversal;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends BaseActivity implements View.OnClickListener,
        CameraContainer.TakePictureListener, DialogInterface.OnDismissListener {

    public static final String TAG = "CameraActivity";
    /**
     * Only handled in onActivityResult, where a result with this code refreshes the thumbnail
     * panel.
     */
    private static final int REQ_EDIT_PIC = 4;
    /**
     * Values for type; the field starts at 0 (CAMERA), and SPORT_CAMERA switches initData to
     * reading distance and address from the stored run record.
     */
    public static final int CAMERA = 0;
    public static final int SPORT_CAMERA = 3;

    /**
     * Loaded from the database by run_id; stays null when the intent carries no run id.
     */
    private Runs runInfo;

    private ImageView mPicIV, mPicDel;

    private RelativeLayout mPicLay;
    private ImageView mFlashView;
    private ImageView mSwitchCameraView;
    private ImageButton mCameraShutterButton;
    private CameraContainer mContainer;
    private int type;
    private String mSaveRoot;
    private TextView mPicNumTV;
    private ImageView cancel;

    private double lon;
    private double lat;
    /**
     * distance and useTime are formatted display strings built in initData; location starts empty
     * so it is non-null until an extra or the run record overwrites it.
     */
    private String distance, useTime, useCal, speed, location = "";

    /**
     * Cap shared between photos the caller already has and photos taken here: with currPhotoCount
     * 4, at most 5 shots fit in the run folder.
     */
    public static final int maxPhotoCount = 9;
    private String mRunId;
    private Context context;

    private File newFile;
    private RelativeLayout layout_takephoto;
    /**
     * Owns the run's photo folder; getAllFils is re-read on every use rather than cached, so
     * external deletions are picked up.
     */
    RunCameraPicDir picManager = null;
    private FileTraversal fileTraversal;

    private int currPhotoCount;
    /**
     * Collects absolute paths for the result bundle; recreated on every initData call.
     */
    private ArrayList<String> fileList;

    private int theme = R.style.dialog_style;
    private boolean isRecording = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData configures mContainer and
        // mSwitchCameraView; bindListener needs the looked-up views too.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_camera);
        initView();
        initData();
        bindListener();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the front camera is active under the key "camera_is_user_front".
        outState.putBoolean("camera_is_user_front", mContainer.isUseFrontCamera());
    }

    @Override
    public void initData() {

        picManager = new RunCameraPicDir(getApplicationContext());
        fileList = new ArrayList<>();

        if (getIntent() != null) {

            // type is only overwritten when the extra is present and nonzero, so a missing extra
            // leaves the field at CAMERA (0).
            if (getIntent().getIntExtra("type", 0) != 0) {
                type = getIntent().getIntExtra("type", CAMERA);
            }
            if (getIntent().getStringExtra("run_id") != null) {
                // The run id is used twice: to load the run record here and, below, to point
                // picManager at that run's folder.
                mRunId = getIntent().getStringExtra("run_id");
                runInfo = RunInfoDBHelper.getRunInfo(mRunId);
            }

            // The "distance" extra is read as a double for SPORT_CAMERA and as a long otherwise,
            // so callers must put the matching type. The sport case prefers the run record's
            // distance and falls back to the extra when there is no record or it holds 0.
            if (type == SPORT_CAMERA) {
                double dis = 0;
                if (runInfo != null) {
                    dis = runInfo.getRun_distance();
                    location = runInfo.getAddress();
                }

                if (dis == 0) {
                    dis = getIntent().getDoubleExtra("distance", 0);
                }
                distance = SportUtils.toKM(dis);
            } else {
                double dis = getIntent().getLongExtra("distance", 0);
                distance = SportUtils.toKM(dis);
                if (getIntent().getStringExtra("location") != null) {
                    location = getIntent().getStringExtra("location");
                }
            }
            // Number of photos the caller already holds; it lowers the shot limit checked on the
            // shutter tap.
            currPhotoCount = getIntent().getIntExtra("currPhotoCount", 0);

            // Coordinates fall back to fixed defaults when the intent has no lon/lat extras.
            lon = getIntent().getDoubleExtra("lon", 118.790674);
            lat = getIntent().getDoubleExtra("lat", 32.048148);
            // System time in milliseconds is divided by 1000 because toDate0 is given seconds.
            useTime = SportUtils.toDate0(System.currentTimeMillis() / 1000);//显示启动相机当前时间
        }
        context = this;
        mSaveRoot = "test";
        // The container needs its context and root path before it can save captures.
        mContainer.setContext(this);
        mContainer.setRootPath(mSaveRoot);
        // Must precede updatePicView so the listing reads this run's folder.
        picManager.setRunId(mRunId);
        updatePicView();
        initWaterMarkData();
        // The switch button is hidden first and made visible only if some camera reports
        // CAMERA_FACING_FRONT; with several front cameras it is simply set visible again.
        mSwitchCameraView.setVisibility(View.GONE);
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                mSwitchCameraView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Pushes the formatted distance and start time into the container for its overlay; called
     * after initData has filled both.
     */
    public void initWaterMarkData() {
        if ("" != distance) {
            mContainer.setDistance(distance);
        }
        if ("" != useTime) {
            mContainer.setUseTime(useTime);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;

            case R.id.imageView_delete:
                deletePic();

                break;
            // Each tap advances the flash mode ON → OFF → AUTO → TORCH → ON and swaps the icon to
            // match; any other current mode is left unchanged.
            case R.id.btn_flash_mode:
                if (mContainer.getFlashMode() == CameraView.FlashMode.ON) {
                    mContainer.setFlashMode(CameraView.FlashMode.OFF);
                    mFlashView.setImageResource(R.drawable.btn_flash_off);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.OFF) {
                    mContainer.setFlashMode(CameraView.FlashMode.AUTO);
                    mFlashView.setImageResource(R.drawable.btn_flash_auto);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.AUTO) {
                    mContainer.setFlashMode(CameraView.FlashMode.TORCH);
                    mFlashView.setImageResource(R.drawable.btn_flash_torch);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.TORCH) {
                    mContainer.setFlashMode(CameraView.FlashMode.ON);
                    mFlashView.setImageResource(R.drawable.btn_flash_on);

                }

                break;
            case R.id.btn_shutter_camera:

                // Example: currPhotoCount 6 gives a limit of 3, so with 3 files already in the
                // folder the toast shows "(3张)" and no picture is taken.
                int picNum = picManager.getAllFils().size();
                if (picNum >= maxPhotoCount - currPhotoCount) {
                    Toast.makeText(this, "您已经拍的够多啦(" + (maxPhotoCount - currPhotoCount) + "张)", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The shutter stays unclickable until onTakePictureEnd re-enables it, so a
                    // second tap cannot start a capture while one is in progress.
                    mCameraShutterButton.setClickable(false);
                    mContainer.takePicture(this);
                }
                break;
            case R.id.layout_pic:
                // Builds a FileTraversal of every run-folder path and opens ImgsActivity2 with the
                // run id; changes made there show up through the refresh in onResume.
                fileTraversal = new FileTraversal();
                ArrayList<File> files = picManager.getAllFils();
                for (
                        File file
                        : files) {
                    fileTraversal.filecontent.add(file.getAbsolutePath());

                }
                Intent intent2 = new Intent(this,
                        ImgsActivity2.class);

                intent2.putExtra("run_id", mRunId);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("data", fileTraversal);
                intent2.putExtras(bundle2);

                startActivity(intent2);

                break;
            case R.id.btn_switch_camera:
                mContainer.switchCamera();
                break;
            default:
                break;
        }
    }


    private void back() {
        //拍照返回

        Analy.onEvent(context, "backPhoto");
        // The result carries the absolute paths of the run folder's photos under "filelist" with
        // RESULT_OK, both for the back button and the back key.
        ArrayList<File> files = picManager.getAllFils();
        for (File file : files) {

            fileList.add(file.getAbsolutePath());
        }

        for (String filepath : fileList) {
            File file = new File(filepath);
            if (!file.exists()) {
                fileList.remove(filepath);
            }
        }
        Bundle b = new Bundle();    //创建一个bundle对象
        b.putStringArrayList("filelist", fileList);    //添加需要传递的文件列表

        Intent intent = new Intent();
        intent.putExtras(b);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onTakePictureEnd(File file, Camera camera) {
        newFile = picManager.addNewFile(System.currentTimeMillis() + ".jpg");
        FileUtil.copyfile(file, newFile, true);

        //保存相机目录
        File file2 = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", System.currentTimeMillis() + ".jpg");
        FileUtil.copyfile(file, file2, true);

        // The media-scanner broadcast lets the system gallery index the DCIM copy.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file2);
        intent.setData(uri);
        context.sendBroadcast(intent);

        updatePicView();
        // Pairs with the setClickable(false) in onClick so the next shot is allowed.
        mCameraShutterButton.setClickable(true);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, so every view field is looked up again and listeners
        // rebound. initData also reruns, re-reading the intent and recreating picManager and
        // fileList.
        setContentView(R.layout.layout_camera);
        initView();
        initData();
        bindListener();

    }

    @Override
    public void onAnimtionEnd(Bitmap bm, boolean isVideo) {

    }


    @Override
    protected void onResume() {
        // Refreshes on every return to this screen, covering deletions made in ImgsActivity2.
        updatePicView();
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    protected void initView() {
        mPicLay = (RelativeLayout) findViewById(R.id.layout_pic);
        mPicDel = (ImageView) findViewById(R.id.imageView_delete);
        mPicIV = (ImageView) findViewById(R.id.image_view_pic);
        mPicNumTV = (TextView) findViewById(R.id.text_view_pic_num);
        mContainer = (CameraContainer) findViewById(R.id.container);
        mFlashView = (ImageView) findViewById(R.id.btn_flash_mode);
        mSwitchCameraView = (ImageView) findViewById(R.id.btn_switch_camera);
        mCameraShutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
        cancel = (ImageView) findViewById(R.id.back);
        layout_takephoto = (RelativeLayout) findViewById(R.id.layout_takephoto);
    }

    @Override
    protected void bindListener() {
        mPicDel.setOnClickListener(this);
        mPicLay.setOnClickListener(this);
        mFlashView.setOnClickListener(this);
        mCameraShutterButton.setOnClickListener(this);
        mSwitchCameraView.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the camera held by the container when the screen is destroyed.
        mContainer.close();

    }

    private void startOrientationChangeListener() {
        OrientationEventListener mOrEventListener = new OrientationEventListener(
                this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if ((rotation > 45) && (rotation <= 135)) {
                    Toast.makeText(context, "" + 90,
                            Toast.LENGTH_SHORT).show();
                }

            }
        };
        mOrEventListener.enable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_EDIT_PIC:
                updatePicView();
                break;

            default:
                break;
        }
    }

    /**
     * Removes the last file in the listing, the same index updatePicView shows as the thumbnail;
     * an empty folder is a no-op apart from the refresh.
     */
    private void deletePic() {
        ArrayList<File> files = picManager.getAllFils();

        if (files.size() > 0) {
            files.get(files.size() - 1).delete();
        }

        updatePicView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key goes through back() so a result is always set, and false is returned
            // instead of calling super.
            back();
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    private int mPicNumber = 0;
    private String mPicPath = "";

    /**
     * Count comes from the listing size and the preview from its last file. The panel is shown
     * only if that last file still exists: 2 files with the last one gone leaves mPicPath empty
     * and hides the panel.
     */
    private void updatePicView() {
        ArrayList<File> files = picManager.getAllFils();
        mPicNumber = files.size();
        mPicPath = "";

        if (files.size() > 0) {
            File tmpFile = files.get(files.size() - 1);
            if (tmpFile != null && tmpFile.exists()) {
                mPicPath = tmpFile.getAbsolutePath();
            }
        }

        if (mPicNumber > 0 && !"".equals(mPicPath)) {
            mPicLay.setVisibility(View.VISIBLE);

            mPicNumTV.setText("" + mPicNumber);

            // The path is wrapped with the image loader's file scheme so BitmapCache loads it from
            // disk.
            BitmapCache.display(ImageDownloader.Scheme.FILE.wrap(mPicPath), mPicIV);

        } else {
            mPicLay.setVisibility(View.GONE);
        }
    }


}
