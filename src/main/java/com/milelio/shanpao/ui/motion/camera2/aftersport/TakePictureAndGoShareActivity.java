/*
 * A camera screen that captures or picks a photo and passes its path, together with the sports
 * data it was launched with, to the edit-and-share screen. onCreate goes through
 * PermissionAspect's advice, whose closure runs onCreateBody. That body adds a CameraFragment,
 * wires up the buttons, shows the newest JPEG as the album thumbnail, and rotates the control
 * icons as the device orientation changes. Once the fragment reports its camera, this activity
 * listens for the started state to show the flash button and for captured images to save them.
 * Album picks come back through onActivityResult. A successful edit-and-share result finishes this
 * screen; any other result refreshes the thumbnail.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ImageUtils;
import com.milelio.shanpao.external.choosephoto.ListMediaUtils;
import com.milelio.shanpao.external.choosephoto.MediaFolder;

import java.io.File;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.listener.TuSdkOrientationEventListener;
import org.lasque.tusdk.core.utils.anim.AnimHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;

public class TakePictureAndGoShareActivity extends SPBaseActivity implements View.OnClickListener, CameraFragment.OnCameraCreateListener {
    /**
     * These request codes let onActivityResult tell an edit-and-share result apart from an album
     * pick.
     */
    static final int REQUEST_CODE_EDIT_AND_SHARE = 101;
    static final int REQUEST_CODE_TAKE_PICTURE_FROM_ALBUM = 100;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private CameraFragment mCameraFragment;
    ImageView mFlashIv;
    /**
     * A counter whose value modulo 3 selects the flash mode. Starting at 3 means the first
     * showFlashStatus picks On (3 % 3 = 0), and each tap then moves through Off (4), Auto (5) and
     * back to On (6).
     */
    private int mFlashMode = 3;
    ImageView mGoAlbumIv;
    ImageView mSwitchCameraIv;

    private static void initJoinPoints() {
        Factory factory = new Factory("TakePictureAndGoShareActivity.java", TakePictureAndGoShareActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.motion.camera2.aftersport.TakePictureAndGoShareActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 57);
    }

    /**
     * The sports data travels as a serializable extra under "sports_data", which goEditAndShare
     * later reads back.
     */
    public static void launch(Activity fromActivity, EditPictureAndShareActivity.SportsData sportsData) {
        Intent intent = new Intent(fromActivity, TakePictureAndGoShareActivity.class);
        intent.putExtra("sports_data", sportsData);
        fromActivity.startActivity(intent);
    }

    static {
        initJoinPoints();
    }

    // The permission aspect wraps the real onCreate body, which runs through the closure.
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            Object[] closureState = {this, savedInstanceState, joinPoint};
            aspectOf.adviceOnActivityCreate(new TakePictureAndGoShareActivity$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    void onCreateBody(Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        super.onCreate(savedInstanceState);
        getBaseTitle().setBackgroundColor(-16777216);
        setContentView(R.layout.activity_take_picture_and_go_share);
        // The activity registers as the creation listener before the fragment is added, so
        // onCameraCreated fires when the fragment's view loads.
        CameraFragment fragment = new CameraFragment().setOnCameraCreateListener(this);
        this.mCameraFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        this.mFlashIv = (ImageView) findViewById(R.id.iv_flash);
        this.mGoAlbumIv = (ImageView) findViewById(R.id.iv_go_album);
        this.mSwitchCameraIv = (ImageView) findViewById(R.id.iv_switch_camera);
        this.mFlashIv.setOnClickListener(this);
        this.mGoAlbumIv.setOnClickListener(this);
        this.mSwitchCameraIv.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tuBtnCapture).setOnClickListener(this);
        // takeLastPictureFromAlbum returns null when no JPEG is found; the thumbnail is then left
        // as the layout defines it.
        String lastPicturePath = takeLastPictureFromAlbum();
        if (lastPicturePath != null) {
            BitmapCache.displayLocale(lastPicturePath, this.mGoAlbumIv, 200, 200, R.drawable.choosephoto_imgbg);
        }
        // Only the orientation delegate is set, and the degree delegate is null; each orientation
        // change rotates the three control icons to match.
        this.mCameraFragment.setOrientationEventDelegate(new TuSdkOrientationEventListener.TuSdkOrientationDelegate() {
            public void onOrientationChanged(InterfaceOrientation orientation) {
                AnimHelper.rotateAnimation(TakePictureAndGoShareActivity.this.mFlashIv, orientation, 200);
                AnimHelper.rotateAnimation(TakePictureAndGoShareActivity.this.mGoAlbumIv, orientation, 200);
                AnimHelper.rotateAnimation(TakePictureAndGoShareActivity.this.mSwitchCameraIv, orientation, 200);
            }
        }, null);
    }

    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    public void onCameraCreated(TuSdkStillCameraInterface camera) {
        camera.setCameraListener(new TuSdkStillCameraInterface.TuSdkStillCameraListener() {
            public void onStillCameraStateChanged(TuSdkStillCameraInterface camera, TuSdkStillCameraAdapter.CameraState state) {
                // Flash support is checked on every StateStarted event, so the button follows the
                // active camera; INVISIBLE hides the button but keeps its layout space.
                if (state == TuSdkStillCameraAdapter.CameraState.StateStarted) {
                    if (TakePictureAndGoShareActivity.this.mCameraFragment.getCamera().canSupportFlash()) {
                        // showFlashStatus also applies the current counter's mode to the started
                        // camera, not just its icon.
                        TakePictureAndGoShareActivity.this.showFlashStatus();
                        TakePictureAndGoShareActivity.this.mFlashIv.setVisibility(0);
                        return;
                    }
                    TakePictureAndGoShareActivity.this.mFlashIv.setVisibility(4);
                }
            }

            public void onStillCameraTakedPicture(TuSdkStillCameraInterface camera, TuSdkResult resultSample) {
                // Capture restarts before the image is handled, so the preview resumes whether or
                // not saving succeeds.
                TakePictureAndGoShareActivity.this.mCameraFragment.startCameraCapture();
                if (resultSample.image != null) {
                    // The file is named after the current time in milliseconds inside the temp
                    // images directory; if saving fails, nothing further happens and no message is
                    // shown.
                    String imagePath = StaticVariable.TEMP_IMAGES_PATH + File.separator + System.currentTimeMillis();
                    if (ImageUtils.saveBitmap(resultSample.image, imagePath)) {
                        TakePictureAndGoShareActivity.this.goEditAndShare(imagePath);
                    }
                    return;
                }
                ToastUtils.show(R.string.photo_lost);
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.mCameraFragment.dismissActivityWithAnim();
                finish();
                return;
            case R.id.iv_flash:
                // Each tap advances the counter, and showFlashStatus maps the new value onto a
                // flash mode and its icon.
                this.mFlashMode++;
                showFlashStatus();
                return;
            case R.id.iv_go_album:
                // The album button stays disabled until onActivityResult receives the picker's
                // result, which stops a second picker from being launched.
                this.mGoAlbumIv.setEnabled(false);
                startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_TAKE_PICTURE_FROM_ALBUM);
                return;
            case R.id.iv_switch_camera:
                this.mCameraFragment.getCamera().rotateCamera();
                return;
            case R.id.tuBtnCapture:
                this.mCameraFragment.getCamera().captureImage();
                return;
            default:
                return;
        }
    }

    private void showFlashStatus() {
        CameraConfigs.CameraFlash cameraFlash;
        if (this.mFlashMode % 3 == 1) {
            cameraFlash = CameraConfigs.CameraFlash.Off;
            this.mFlashIv.setImageResource(R.drawable.camera_flash_off);
        } else if (this.mFlashMode % 3 == 2) {
            cameraFlash = CameraConfigs.CameraFlash.Auto;
            this.mFlashIv.setImageResource(R.drawable.camera_flash_auto);
        } else if (this.mFlashMode % 3 == 0) {
            cameraFlash = CameraConfigs.CameraFlash.On;
            this.mFlashIv.setImageResource(R.drawable.camera_flash_open);
        } else {
            return;
        }
        this.mCameraFragment.getCamera().setFlashMode(cameraFlash);
    }

    void goEditAndShare(String path) {
        // The sports data extra from launch is passed on, and the editor's result comes back under
        // REQUEST_CODE_EDIT_AND_SHARE.
        EditPictureAndShareActivity.launch(this, path, (EditPictureAndShareActivity.SportsData) getIntent().getSerializableExtra("sports_data"), REQUEST_CODE_EDIT_AND_SHARE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PICTURE_FROM_ALBUM) {
            this.mGoAlbumIv.setEnabled(true);
            if (resultCode == RESULT_OK && data != null) {
                // "_data" is the media column holding the file path. A null cursor, an empty
                // result or a missing column leaves picturePath null, and no editor opens.
                String[] filePathColumn = new String[]{"_data"};
                Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                String picturePath = null;
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even if reading the row
                    // throws.
                    cursor.close();
                }
                if (picturePath != null) {
                    goEditAndShare(picturePath);
                }
            }
        } else if (requestCode == REQUEST_CODE_EDIT_AND_SHARE) {
            // RESULT_OK from the editor closes this screen as well; any other result keeps the
            // camera open and reloads the thumbnail.
            if (resultCode == RESULT_OK) {
                finish();
                return;
            }
            String lastPicturePath = takeLastPictureFromAlbum();
            if (lastPicturePath != null) {
                BitmapCache.displayLocale(lastPicturePath, this.mGoAlbumIv, 200, 200, R.drawable.choosephoto_imgbg);
            }
        }
    }

    /**
     * Scans the images of the first folder returned by ListMediaUtils in list order. It returns
     * the path of the first image with mime type image/jpeg and a non-null path, or null if there
     * is none. Which folder comes first, and the order of its images, are decided by
     * ListMediaUtils.
     */
    public static String takeLastPictureFromAlbum() {
        ListMediaUtils listMediaUtils = new ListMediaUtils(true, true, true, null, null);
        String album_url = null;
        List<MediaFolder> mediaFolders = listMediaUtils.getData(ShanPaoApplication.getInstance());
        for (int i = 0; i < mediaFolders.get(0).getImages().size(); i++) {
            if (mediaFolders.get(0).getImages().get(i).mimeType != null && "image/jpeg".equals(mediaFolders.get(0).getImages().get(i).mimeType)) {
                album_url = mediaFolders.get(0).getImages().get(i).path;
                if (album_url != null) {
                    return album_url;
                }
            }
        }
        return album_url;
    }

    // Rethrows any throwable without declaring it, since the advice may throw checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged
        // even when it is a checked exception.
        throw (T) thrown;
    }
}
