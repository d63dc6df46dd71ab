/*
 * Runs a custom still-camera screen that lays a draggable watermark over the live preview and
 * saves each shot with that overlay drawn onto it. Arguments supply an optional run id, a photo
 * limit, run distance and time text, and coordinates; with a run id, a CameraUploadManager
 * supplies the starting photo list and receives every change to it. The camera starts on a worker
 * thread, then afterLoadCamera on the UI thread reads screen size and builds the built-in and
 * cached downloadable watermark pickers. A capture tap snapshots the overlay layer first, the
 * camera callback hands the photo to SavePicTask, and that task composites, saves, records and
 * refreshes the thumbnail before restarting capture. Orientation events rotate the controls and
 * decide how the overlay snapshot is rotated and scaled onto the photo.
 */
package com.milelio.shanpao.ui.motion.camera2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.camera.EventCameraEditExit;
import com.milelio.shanpao.common.tools.BitmapUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.motion.camera2.bean.QueryPicInfoRsp;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.listener.TuSdkOrientationEventListener;
import org.lasque.tusdk.core.utils.anim.AnimHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.core.utils.image.AlbumHelper;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;

/**
 * 自定义相机视图
 */

public class CustomizedCameraFragment extends TuFragment
        implements TuSdkOrientationEventListener.TuSdkOrientationDelegate, View.OnTouchListener {
    /**
     * Passed to setRootViewLayoutId in the constructor so the base fragment inflates this layout
     * before loadView runs.
     */
    public static final int layoutId = R.layout.demo_define_camera_base_fragment;

    private View bottom_bar;
    private View config_bar;

    /**
     * Built-in watermark views, each shown through operationView when its picker item at the
     * matching position is chosen.
     */
    private RelativeLayout layout_iami, layout_run, layout_yue, layout_tiaozhan, layout_migushanpao, layout_fighting,
            layout_lixi, layout_never_giveup, layout_unremitting;
    private ImageView layout_watermarking;

    private TextView mileage, mileage2, mileage3, mileage4, mileage5, chronometer, chronometer2, chronometer3,
            chronometer4, chronometer5;

    private String run_id;

    /**
     * Picker order for the built-in items: position 0 hides the watermark, and positions 1 to 9
     * match the cases in watermarkVisable. Downloaded stickers follow from position 10, so
     * subtracting 10 (the size of this list) gives their index in mWatermartData.
     */
    private List<Integer> camear_watermark = new ArrayList<Integer>(Arrays.asList(R.drawable.shutup_tab,
            R.drawable.yue_tab, R.drawable.tiaozhan_tab, R.drawable.migushanpao_tab, R.drawable.fighting_tab,
            R.drawable.lixi_tab, R.drawable.never_giveup_tab, R.drawable.unremitting_tab, R.drawable.run_tab,
            R.drawable.iami_tab));// 添加水印id

    /**
     * Created only when the arguments carry a non-empty run id; otherwise null, and every sync of
     * path_list is skipped.
     */
    CameraUploadManager mPicMger;

    /**
     * Set by afterLoadCamera once the watermark views are bound; orientation events before that
     * are ignored so they never touch unbound views.
     */
    private boolean is_initview = false;

    /**
     * Saved photos in capture order; the last entry feeds the thumbnail and the size feeds the
     * counter and the limit check.
     */
    private List<CameraUploadBean> path_list = new ArrayList<>();

    /**
     * Defaults to 9 but loadView overwrites it whenever arguments exist; Bundle.getInt yields 0
     * for a missing key, and with 0 every capture tap shows the enough-photos toast.
     */
    private int pic_max = 9;

    /**
     * Supplies the distance and time text for the watermark labels and the lat/lon stored on each
     * saved photo; may be null, and both uses check for that.
     */
    private CameraDateReq need_date;

    private String pic_directory;

    private RelativeLayout cameraView;

    /** 闪光灯模式  */
    private CameraConfigs.CameraFlash mFlashModel = CameraConfigs.CameraFlash.Off;

    /** 取消按钮  */
    private ImageView img_back;
    /** 闪光灯  */
    private ImageView img_flash;
    /** 切换摄像头  */
    private ImageView img_switchCamera;
    /** 拍摄按钮  */
    private Button captureButton;
    /** 最终显示的图片 */
    private ImageView final_image;
    /** 显示图片数量 */
    private TextView text_view_pic_num;
    /** 图片视图包裹RL */
    private RelativeLayout rl_img;
    private RelativeLayout rl_canvas;

    /** 相机  */
    private TuSdkStillCameraInterface mCamera;
    /**
     * Written on the worker thread started in viewDidLoad and read and cleared on the UI thread in
     * onDestroyView, hence volatile.
     */
    private volatile TuSdkOrientationEventListener orientationEventListener;

    /** 默认的点击事件  */
    private View.OnClickListener mClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        /** 当控件被点击时触发  */
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    handleCancelAction();
                    break;
                case R.id.captureButton:
                    // Enforces the photo limit before anything is captured: with pic_max 9 and
                    // nine entries the tenth tap only shows a toast.
                    if (path_list != null && path_list.size() >= pic_max) {
                        ToastUtils.show(R.string.photo_enough);
                    } else {
                        // The overlay layer is snapshotted now, before captureImage, so the saved
                        // photo carries the watermark where it sat at the moment of the tap;
                        // getBitmapWithWaterMark consumes bitmap2 later on the background thread.
                        rl_canvas.buildDrawingCache();
                        bitmap2 = rl_canvas.getDrawingCache();
                        handleCaptureAction();
                    }
                    break;
                case R.id.img_flash:
                    handleFlashAction();
                    break;
                case R.id.img_switchCamera:
                    handleSwitchCameraAction();
                    break;
                case R.id.image:
                    ArrayList<String> pics = new ArrayList<String>();
                    for (CameraUploadBean bean : path_list) {
                        pics.add(bean.picPath);
                    }
                    // Request code 2000 is matched in onActivityResult; the paths go in capture
                    // order and the last index is passed as the starting position.
                    GoTo.toDeletePhotoDialogActivity2(CustomizedCameraFragment.this, pics, 2000, pics.size() - 1, true);
                    break;
                default:
                    break;
            }
        }
    };
    private ImageView img_icon;
    /**
     * Drawing-cache snapshot of rl_canvas taken on the capture tap and cleared once composited.
     */
    Bitmap bitmap2;
    /**
     * Last saved photo, written by SavePicTask and read by its onPostExecute and by
     * onEventMainThread.
     */
    File file;

    public CustomizedCameraFragment() {
        setRootViewLayoutId(layoutId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so a repeated onCreate on the same instance does not register twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The saving dialog is created in loadView, so it can still be null if the fragment is
        // destroyed before its view loads.
        if (dialog != null) {
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /** 初始化控件  */
    @Override
    @TargetApi(16)
    protected void loadView(ViewGroup view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty run id leaves mPicMger null and path_list as the empty list from
            // its initializer.
            run_id = bundle.getString("camera_run_id");
            if(!TextUtils.isEmpty(run_id)){
                mPicMger = new CameraUploadManager();
                mPicMger.init(run_id);
                path_list = mPicMger.getFiles();
            }
            pic_max = bundle.getInt("camera_max");
            need_date = (CameraDateReq) bundle.getSerializable("camera_date");
            pic_directory = bundle.getString("camera_directory");
        }

        cameraView = getViewById(R.id.cameraView);

        img_back = getViewById(R.id.img_back);
        img_back.setOnClickListener(mClickListener);
        // 闪光灯
        img_flash = getViewById(R.id.img_flash);
        img_flash.setOnClickListener(mClickListener);

        img_switchCamera = getViewById(R.id.img_switchCamera);
        img_switchCamera.setOnClickListener(mClickListener);
        // The switch button is only shown when the device reports more than one camera.
        showViewIn(img_switchCamera, CameraHelper.cameraCounts() > 1);
        //拍照按钮
        captureButton = getViewById(R.id.captureButton);
        captureButton.setOnClickListener(mClickListener);
        // mCamera is only created in viewDidLoad, so on first load this is skipped and the flash
        // mode is applied in the camera listener once the camera reports StateStarted.
        if (mCamera != null) {
            mCamera.setFlashMode(mFlashModel);
        }
        rl_img = getViewById(R.id.rl_img);
        img_icon = getViewById(R.id.img_icon);

        final_image = getViewById(R.id.image);
        final_image.setOnClickListener(mClickListener);
        text_view_pic_num = getViewById(R.id.tv_number);
        rl_canvas = getViewById(R.id.rl_canvas);
        config_bar = getViewById(R.id.configBar);
        bottom_bar = getViewById(R.id.bottomBar);
        // These rects are filled from view hit rects by initRect and reused for drag bounds, so
        // they are allocated once here.
        configBarRect = new Rect();
        bottomBarRect = new Rect();
        waterMarkRect = new Rect();
        cameraPreviewRect = new Rect();
        screenRect = new Rect();
        initRect();
        // Loading dialog shown by SavePicTask while a photo is composited and written.
        dialog = new Dialog(getActivity(), R.style.milelio_dialogutils_style);
        dialog.setContentView(R.layout.layout_dialog);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        dialog.onWindowAttributesChanged(lp);
    }

    @Override
    protected void viewDidLoad(ViewGroup view) {

        // The camera is bound to cameraView before the support check so the early return still
        // leaves mCamera set for the cleanup in onPause and onDestroyView.
        mCamera = TuSdk.camera(getActivity(), CameraConfigs.CameraFacing.Back, cameraView);
        if (CameraHelper.showAlertIfNotSupportCamera(getActivity())) {
            ToastUtils.show(SportUtils.format(R.string.lsq_carema_no_access,
                    AppUtils.getAppLabel()));
            getActivity().finish();
            return;
        }
        mCamera.setCameraListener(mCameraListener);
        mCamera.adapter().setFocusTouchView(TuFocusTouchView.getLayoutId());
        mCamera.setEnableFaceDetection(false);
        // Starting capture and the orientation listener happen off the UI thread; posting to
        // rl_canvas brings afterLoadCamera back to the UI thread, which it needs because it
        // inflates and binds views.
        new Thread(() -> {
            mCamera.startCameraCapture();

            orientationEventListener = new TuSdkOrientationEventListener(getActivity());
            orientationEventListener.enable();
            orientationEventListener.setDelegate(CustomizedCameraFragment.this, null);

            rl_canvas.post(() -> afterLoadCamera());
        }).start();
    }

    // view set visable
    private void watermarkVisable(int position) {
        // Position 0 hides and forgets the current watermark; 1 to 9 show a built-in view;
        // anything higher is a downloaded sticker at index position - 10, loaded into the one
        // shared image view.
        switch (position) {
            case 0:
                if (save_watermark != null) {
                    save_watermark.setVisibility(View.GONE);
                    save_watermark = null;
                }
                break;
            case 1:
                operationView(layout_yue);
                break;
            case 2:
                operationView(layout_tiaozhan);
                break;
            case 3:
                operationView(layout_migushanpao);
                break;
            case 4:
                operationView(layout_fighting);
                break;
            case 5:
                operationView(layout_lixi);
                break;
            case 6:
                operationView(layout_never_giveup);
                break;
            case 7:
                operationView(layout_unremitting);
                break;
            case 8:
                operationView(layout_run);
                break;
            case 9:
                operationView(layout_iami);
                break;

            default:
                BitmapCache.display(mWatermartData.get(position - 10).getFull_url(), layout_watermarking, R.drawable.default_watermarke);
                operationView(layout_watermarking);
                break;
        }
    }

    /**
     * Keeps exactly one watermark visible: shows the new view, hides the previous one if it
     * differs, then remembers the new one as the drag and rotation target.
     */
    private void operationView(View rl) {
        rl.setVisibility(View.VISIBLE);
        if (save_watermark != null && save_watermark != rl) {
            save_watermark.setVisibility(View.GONE);
            save_watermark = null;
        }
        save_watermark = rl;
    }

    private LinearLayout ll_parent;

    // init watermarke
    private void initWatermark() {
        // All watermark views come from the inflated layout; this runs from afterLoadCamera, after
        // the camera thread has started.
        ll_parent = getViewById(R.id.ll_parent);
        layout_yue = getViewById(R.id.layout_yue);
        layout_tiaozhan = getViewById(R.id.layout_tiaozhan);
        layout_migushanpao = getViewById(R.id.layout_migushanpao);
        layout_fighting = getViewById(R.id.layout_fighting);
        layout_lixi = getViewById(R.id.layout_lixi);
        layout_never_giveup = getViewById(R.id.layout_never_giveup);
        layout_unremitting = getViewById(R.id.layout_unremitting);
        layout_run = getViewById(R.id.layout_run);
        layout_iami = getViewById(R.id.layout_iami);
        layout_watermarking = getViewById(R.id.img_watermarking);

        // Each watermark view uses this fragment's onTouch, which drags it inside the preview
        // area.
        layout_yue.setOnTouchListener(this);
        layout_tiaozhan.setOnTouchListener(this);
        layout_migushanpao.setOnTouchListener(this);
        layout_fighting.setOnTouchListener(this);
        layout_lixi.setOnTouchListener(this);
        layout_never_giveup.setOnTouchListener(this);
        layout_unremitting.setOnTouchListener(this);
        layout_run.setOnTouchListener(this);
        layout_iami.setOnTouchListener(this);
        layout_watermarking.setOnTouchListener(this);


        mileage = getViewById(R.id.tv_distances);
        mileage2 = getViewById(R.id.tv_distances2);
        mileage3 = getViewById(R.id.tv_distances3);
        mileage4 = getViewById(R.id.tv_distances4);
        mileage5 = getViewById(R.id.tv_distances5);
        chronometer = getViewById(R.id.tv_time);
        chronometer2 = getViewById(R.id.tv_time2);
        chronometer3 = getViewById(R.id.tv_time3);
        chronometer4 = getViewById(R.id.tv_time4);
        chronometer5 = getViewById(R.id.tv_time5);

        // The five distance labels and five time labels all receive the same text; without run
        // data they keep the layout's defaults.
        if (need_date != null) {
            mileage.setText(need_date.getDistance());
            mileage2.setText(need_date.getDistance());
            mileage3.setText(need_date.getDistance());
            mileage4.setText(need_date.getDistance());
            mileage5.setText(need_date.getDistance());

            chronometer.setText(need_date.getNowTime());
            chronometer2.setText(need_date.getNowTime());
            chronometer3.setText(need_date.getNowTime());
            chronometer4.setText(need_date.getNowTime());
            chronometer5.setText(need_date.getNowTime());
        }


        // Restores the thumbnail and count from photos already held by the upload manager, showing
        // the newest one.
        if (path_list != null && path_list.size() > 0) {
            rl_img.setVisibility(View.VISIBLE);
            BitmapCache.display(ImageDownloader.Scheme.FILE.wrap((path_list.get(path_list.size() - 1)).picPath), final_image);

            text_view_pic_num.setText(String.valueOf(path_list.size()));
        } else rl_img.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        ReStartCamera();
    }

    private void ReStartCamera() {
        // Skipped while paused so a task finishing in the background does not reopen the camera;
        // capture is started on a new thread as in viewDidLoad.
        if (!isFragmentPause() && (mCamera) != null) {
            new Thread(mCamera::startCameraCapture).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Capture stops on every pause; onResume starts it again through ReStartCamera.
        if ((mCamera) != null) {
            mCamera.stopCameraCapture();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The orientation listener is disabled before the camera is torn down so no rotation
        // callbacks reach released views.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }

        // The listener is detached before stopping and destroying, and the field is nulled so
        // later null checks skip camera calls.
        if ((mCamera) != null) {
            mCamera.setCameraListener(null);
            mCamera.stopCameraCapture();
            mCamera.destroy();
            mCamera = null;
        }
    }

    /** 点击取消按钮  */
    private void handleCancelAction() {
        // 关闭当前控制器视图
        dismissActivityWithAnim();
        back();
    }

    /**
     * The counter starts at 1, matching the initial mFlashModel Off. The first tap makes it 2,
     * and 2 % 3 == 2 selects Auto, then On (3), Off (4) in turn.
     */
    int flashModeStatus = 1;

    /** 点击闪光灯按钮  */
    private void handleFlashAction() {
        // The counter only grows; its value modulo 3 picks the mode, so taps cycle Off, Auto, On
        // no matter how many times the button is pressed.
        flashModeStatus++;
        if (flashModeStatus % 3 == 1) {
            mFlashModel = CameraConfigs.CameraFlash.Off;
            img_flash.setBackgroundResource(R.drawable.camera_flash_off);
        } else if (flashModeStatus % 3 == 2) {
            mFlashModel = CameraConfigs.CameraFlash.Auto;
            img_flash.setBackgroundResource(R.drawable.camera_flash_auto);
        } else if (flashModeStatus % 3 == 0) {
            mFlashModel = CameraConfigs.CameraFlash.On;
            img_flash.setBackgroundResource(R.drawable.camera_flash_open);
        }
        // The chosen mode is kept in mFlashModel even without a camera, and the state listener
        // reapplies it after each start.
        if (mCamera != null)
            mCamera.setFlashMode(mFlashModel);
    }

    /** 切换前景和后置摄像头  */
    private void handleSwitchCameraAction() {
        if (mCamera != null)
            mCamera.rotateCamera();
    }

    /** 拍摄照片  */
    private void handleCaptureAction() {
        // 拍摄图片
        if (mCamera != null)
            mCamera.captureImage();
    }

    /** 保存图片时显示的加载框  */
    private Dialog dialog;

    /**
     * The saving work runs as an AsyncTask so compositing and disk writes stay off the UI thread.
     */
    private void jumpEditor(TuSdkResult result) {
        new SavePicTask(result).execute();
    }

    /**
     * EventBus delivers this on the main thread; it relies on file already set by an earlier
     * SavePicTask, then rescans it and refreshes the thumbnail and count.
     */
    public void onEventMainThread(EventCameraEditExit event) {
        saveSystemPhoto(file);
        BitmapCache.display(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), final_image);
        rl_img.setVisibility(View.VISIBLE);
        text_view_pic_num.setText(String.valueOf(path_list.size()));
    }

    /**
     * Draws the photo onto a new ARGB_8888 bitmap of the same size, then draws the overlay
     * snapshot bitmap2 at the top-left after rotating it to the last seen device orientation and
     * scaling it. Runs on the SavePicTask background thread, and clears bitmap2 and the drawing
     * caches afterwards.
     */
    private Bitmap getBitmapWithWaterMark(TuSdkResult result) {
        Bitmap bm = result.image;
        Bitmap newb = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(newb);

        // For a mirrored front-camera result, scaling x by -1 flips the image across x = 0 and
        // translating by the width moves it back into view, so a 1000-pixel-wide frame maps x = 0
        // to x = 1000.
        if (result.imageOrientation.isMirrored()) {
            Matrix m = new Matrix();
            m.postScale(-1, 1); // 镜像水平翻转
            m.postTranslate(newb.getWidth(), 0);
            canvas.drawBitmap(bm, m, null);
        } else {
            canvas.drawBitmap(bm, 0, 0, null);
        }
        // Scale factors start at 1 and are clamped to at most 1 below, so the overlay is never
        // enlarged.
        float w_scale = 1;
        float h_scale = 1;
        Matrix matrix = new Matrix();
        // Defaults to portrait if no orientation has been recorded.
        if (interfaceOrientation2 == null) {
            interfaceOrientation2 = InterfaceOrientation.Portrait;
        }
        if (interfaceOrientation2 == InterfaceOrientation.Portrait) {

            // In portrait, with a 3000 x 4000 photo on a 1080-wide screen whose stored height is
            // 1770, the else branch gives w_scale 1080 / 3000 = 0.36 and h_scale 1770 / 4000 ≈
            // 0.44. Landscape branches compare against the swapped screen dimensions.
            if (bm.getWidth() < screenWidth) {
                w_scale = (float) bm.getWidth() / (float) screenWidth;
                h_scale = (float) bm.getHeight() / (float) screenHeight;
            } else {
                w_scale = (float) screenWidth / (float) bm.getWidth();
                h_scale = (float) screenHeight / (float) bm.getHeight();
            }
        } else if (interfaceOrientation2 == InterfaceOrientation.LandscapeLeft) {
            if (bm.getWidth() < screenHeight) {
                w_scale = (float) bm.getWidth() / (float) screenHeight;
                h_scale = (float) bm.getHeight() / (float) screenWidth;
            } else {
                w_scale = (float) screenHeight / (float) bm.getWidth();
                h_scale = (float) screenWidth / (float) bm.getHeight();
            }
            // Rotation is added before the scale below, so the overlay is turned first and then
            // scaled.
            matrix.postRotate(-90);
        } else if (interfaceOrientation2 == InterfaceOrientation.LandscapeRight) {
            if (bm.getWidth() < screenHeight) {
                w_scale = (float) bm.getWidth() / (float) screenHeight;
                h_scale = (float) bm.getHeight() / (float) screenWidth;
            } else {
                w_scale = (float) screenHeight / (float) bm.getWidth();
                h_scale = (float) screenWidth / (float) bm.getHeight();
            }
            matrix.postRotate(90);
        } else if (interfaceOrientation2 == InterfaceOrientation.PortraitUpsideDown) {
            if (bm.getWidth() < screenWidth) {
                w_scale = (float) bm.getWidth() / (float) screenWidth;
                h_scale = (float) bm.getHeight() / (float) screenHeight;
            } else {
                w_scale = (float) screenWidth / (float) bm.getWidth();
                h_scale = (float) screenHeight / (float) bm.getHeight();
            }
            matrix.postRotate(180);
        }
        if (w_scale > 1) w_scale = 1;
        if (h_scale > 1) h_scale = 1;
        matrix.postScale(w_scale, h_scale);

        // Bitmap.createBitmap with a matrix sizes the result to the transformed bounds and shifts
        // it to start at 0,0, so the rotated overlay can be drawn at the photo's top-left;
        // filtering is enabled for smoother scaling.
        final Bitmap final_bmp = Bitmap.createBitmap(bitmap2, 0, 0,
                bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);

        canvas.drawBitmap(final_bmp, 0, 0, null);
        // The snapshot is released here, so the next capture must rebuild the drawing cache, which
        // the capture click does.
        bitmap2 = null;
        rl_canvas.destroyDrawingCache();
        img_icon.destroyDrawingCache();
        return newb;
    }

    /**
     * Static and callable from a background thread: an existing file is passed to
     * SystemIntent.refreshCamera, while a missing one produces a toast posted to the UI thread.
     */
    public static void saveSystemPhoto(final File file) {

        if (file.exists()) {
            SystemIntent.refreshCamera(ShanPaoApplication.getInstance(), file.getAbsolutePath());
        } else {
            SPExecutor.get()
                    .runOnUiThread(() -> ToastUtils.show(R.string.photo_lost));
        }

    }

    /**
     * Filled in afterLoadCamera; getBitmapWithWaterMark divides by these, so they must be set
     * before the first capture.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Last orientation seen after initialization; it chooses the overlay rotation when a photo is
     * saved and the drag bounds in setRect.
     */
    InterfaceOrientation interfaceOrientation2 = InterfaceOrientation.Portrait;

    @Override
    public void onOrientationChanged(InterfaceOrientation interfaceOrientation) {
        super.onOrientationChanged(interfaceOrientation);
        if (is_initview) {
            interfaceOrientation2 = interfaceOrientation;
            animationTransform(rl_img, interfaceOrientation);
            // ll_parent holds one picker item per built-in and downloaded watermark, so this count
            // covers every child added by setPicIcon.
            for (int i = 0; i < camear_watermark.size() + watermarting_size; i++) {
                animationTransform(ll_parent.getChildAt(i), interfaceOrientation);
            }
            animationTransform(layout_yue, interfaceOrientation);
            animationTransform(layout_tiaozhan, interfaceOrientation);
            animationTransform(layout_migushanpao, interfaceOrientation);
            animationTransform(layout_fighting, interfaceOrientation);
            animationTransform(layout_lixi, interfaceOrientation);
            animationTransform(layout_never_giveup, interfaceOrientation);
            animationTransform(layout_unremitting, interfaceOrientation);
            animationTransform(layout_run, interfaceOrientation);
            animationTransform(layout_iami, interfaceOrientation);

            animationTransform(img_switchCamera, interfaceOrientation);
            animationTransform(img_flash, interfaceOrientation);
            animationTransform(layout_watermarking, interfaceOrientation);

            // Only orientations matching one of the four branches change the icon; anything else
            // leaves the current drawable in place.
            if (getActivity() != null) {
                if (interfaceOrientation == InterfaceOrientation.Portrait) {
                    img_icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_migu2));
                } else if (interfaceOrientation == InterfaceOrientation.PortraitUpsideDown) {
                    img_icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_migu2_bottom));
                } else if (interfaceOrientation == InterfaceOrientation.LandscapeLeft) {
                    img_icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_migu2_left));
                } else if (interfaceOrientation == InterfaceOrientation.LandscapeRight) {
                    img_icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_migu2_right));
                }
            }
        }
    }

    /**
     * In landscape the visible watermark's width and height trade places, so the drag bounds are
     * adjusted: a 400 x 200 view gives delta 100, widening the bounds by 100 on each side and
     * narrowing them by 100 at top and bottom.
     */
    private void setRect() {
        initRect();
        if ((InterfaceOrientation.LandscapeLeft == interfaceOrientation2 || InterfaceOrientation.LandscapeRight == interfaceOrientation2) && save_watermark != null) {
            int delta = (save_watermark.getWidth() - save_watermark.getHeight()) / 2;
            cameraPreviewRect.inset(-delta, delta);
        }

    }

    /**
     * Computes the drag bounds as the canvas area minus the top config bar and bottom bar, taking
     * the bounding box of what remains, and resets the last touch point.
     */
    private void initRect() {
        config_bar.getHitRect(configBarRect);
        bottom_bar.getHitRect(bottomBarRect);
        rl_canvas.getHitRect(screenRect);
        // Subtracting both bars from the canvas region leaves the area between them, so a
        // watermark cannot be dragged under either bar.
        Region region = new Region(screenRect);
        region.op(configBarRect, Region.Op.DIFFERENCE);
        region.op(bottomBarRect, Region.Op.DIFFERENCE);
        cameraPreviewRect = region.getBounds();
        lastX = 0;
        lastY = 0;
    }

    private Rect configBarRect;
    private Rect bottomBarRect;
    private Rect screenRect;
    private Rect cameraPreviewRect;
    private Rect waterMarkRect;
    /**
     * Raw screen coordinates of the previous touch, used to turn each move into a delta.
     */
    private int lastX = 0;
    private int lastY = 0;

    /**
     * All rotations use the same 200 ms animation so controls and watermarks turn together.
     */
    private void animationTransform(View view, InterfaceOrientation interfaceOrientation) {
        AnimHelper.rotateAnimation(view, interfaceOrientation, 200);
    }

    /**
     * Currently visible watermark view, or null after the hide item is chosen.
     */
    private View save_watermark;

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Bounds are recomputed on each touch-down so they follow the current orientation and
            // the watermark's current size.
            case MotionEvent.ACTION_DOWN:
                setRect();
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                waterMarkRect.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas come from raw screen coordinates, so they do not change as the view
                // itself moves under the finger.
                int dx = (int) (motionEvent.getRawX() - lastX);
                int dy = (int) (motionEvent.getRawY() - lastY);
                waterMarkRect.offset(dx, dy);
                // Each axis is checked on its own: a move that would cross a side edge loses only
                // its x part, so the watermark still slides vertically along that edge.
                if (waterMarkRect.left < cameraPreviewRect.left
                        || waterMarkRect.right > cameraPreviewRect.right) {
                    waterMarkRect.offset(-dx, 0);
                }
                if (waterMarkRect.top < cameraPreviewRect.top
                        || waterMarkRect.bottom > cameraPreviewRect.bottom) {
                    waterMarkRect.offset(0, -dy);
                }

                // Positioning is done by calling layout directly with the clamped rect instead of
                // changing layout params.
                v.layout(waterMarkRect.left, waterMarkRect.top,
                        waterMarkRect.right, waterMarkRect.bottom);

                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                break;
        }
        // Always consumes the event so the following move and up events keep coming to this view.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled delete dialog leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2000:
                    // Each returned index is removed from path_list in the order the list gives.
                    if (data.hasExtra("image_del_position")) {
                        ArrayList<Integer> list = data
                                .getExtras()
                                .getIntegerArrayList("image_del_position");
                        for (int index : list) {
                            path_list.remove(index);
                        }
                    }
                    // Paths are reassigned by position; the loop stops at the first exception, so
                    // a shorter returned list updates only the leading entries.
                    if (data.hasExtra("list_path")) {
                        List<String> list_path = data.getExtras()
                                .getStringArrayList("list_path");
                        for (int i = 0; i < path_list.size(); i++) {
                            try {
                                path_list.get(i).picPath = list_path.get(i);
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                    // The upload manager is given the edited list so its stored files match what
                    // is shown.
                    if (mPicMger != null) {
                        mPicMger.setFiles(path_list);
                    }
                    // With no photos left the thumbnail area is hidden; otherwise it shows the
                    // newest remaining photo and the count.
                    if (path_list.size() < 1) {
                        rl_img.setVisibility(View.GONE);
                        ToastUtils.show(R.string.photo_is_null);
                    } else {
                        final_image
                                .setImageURI(Uri.fromFile(new File(
                                        path_list.get(path_list.size() - 1).picPath)));
                        text_view_pic_num.setText(String.valueOf(path_list.size()));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /** 相机状态改变监听器  */
    private TuSdkStillCameraInterface.TuSdkStillCameraListener mCameraListener = new TuSdkStillCameraInterface.TuSdkStillCameraListener() {
        @Override
        public void onStillCameraStateChanged(TuSdkStillCameraInterface camera,
                                              TuSdkStillCameraAdapter.CameraState state) {
            // 启动相机之后设置闪光灯模式
            if (state == TuSdkStillCameraAdapter.CameraState.StateStarted) {
                // 检查该相机是否支持闪光灯
                if (camera.canSupportFlash()) {
                    // Reapplies the stored flash mode after every start, including after a camera
                    // switch, and hides the button on a camera without flash.
                    camera.setFlashMode(mFlashModel);
                    showViewIn(img_flash, true);
                } else {
                    showViewIn(img_flash, false);
                }
            }
        }

        @Override
        public void onStillCameraTakedPicture(
                TuSdkStillCameraInterface camera,
                final TuSdkResult result) {
            // A result without an image is not saved and only shows a toast.
            if (result.image != null) {
                jumpEditor(result);
            } else {
                ToastUtils.show(R.string.photo_lost);
            }
        }
    };

    /**
     * Always returns RESULT_OK with an empty intent and finishes the host activity.
     */
    private void back() {
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Ignores the key code and event and finishes through back.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        back();
    }

    /**
     * Downloadable stickers parsed from the local cache; null when nothing is cached, and
     * watermarting_size is then 0.
     */
    private List<QueryPicInfoRsp.StickerList> mWatermartData;

    private void afterLoadCamera() {
        // 初始化屏幕宽高
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The usable height is reduced by a fixed 150 pixels; this value feeds the vertical
        // overlay scale.
        screenHeight = dm.heightPixels - 150;
        initWatermark();
        setPicIcon();
        // Set only after views are bound and pickers built, which lets onOrientationChanged start
        // working.
        is_initview = true;
    }

    /**
     * Selection marker of the currently chosen picker item, switched back to the normal background
     * when another item is chosen.
     */
    private ImageView save_img;

    /**
     * Builds the picker: ten built-in items followed by one per cached sticker, with the first
     * item marked as selected. Each item either shows its watermark or, for a sticker needing a
     * higher user level, opens a dialog naming that level.
     */
    private void setPicIcon() {
        // 本地水印数据导入
        Cache sql = CacheDBHelper.getDB("watermarking");
        // The cache entry keyed "watermarking" holds a JSON response parsed into QueryPicInfoRsp.
        if (sql != null) {
            QueryPicInfoRsp data = GsonUtils.toObject(sql.getResult(),
                    QueryPicInfoRsp.class);
            mWatermartData = data.getSticker_list();
        }
        watermarting_size = mWatermartData == null ? 0 : mWatermartData.size();

        for (int i = 0; i < camear_watermark.size() + watermarting_size; i++) {
            View view_child = LayoutInflater.from(getActivity())
                    .inflate(R.layout.camera_atermark_item, null);
            ImageView img_content = (ImageView) view_child
                    .findViewById(R.id.img_watermark_id);
            final ImageView img_bg = (ImageView) view_child
                    .findViewById(R.id.img_is_check);
            TextView tv_level = (TextView) view_child
                    .findViewById(R.id.tv_level);

            // Items at position 10 and above use sticker previews; a level badge such as "LV 5"
            // appears only when the sticker requires a nonzero level above the user's.
            if (i >= camear_watermark.size()) {
                DisplayUtil.display11(mWatermartData.get(i - 10).getPreview_url(), img_content, R.drawable.default_watermarke);
                int level = mWatermartData.get(i - 10).getUser_level();
                if ((UserInfo.get().getUser_level() < level) && level != 0) {
                    tv_level.setText(String.format("LV %1$s", level));
                }
                tv_level.setVisibility(UserInfo.get().getUser_level() < level && level != 0 ? View.VISIBLE : View.GONE);
            } else {
                img_content.setImageResource(camear_watermark.get(i));
            }
            final int finalI = i;
            // Item 0 is the hide option and starts selected, matching no watermark being visible.
            if (i == 0) {
                save_img = img_bg;
                save_img.setBackgroundResource(R.drawable.tab_choose);
            }
            // finalI captures this item's position for the click handler.
            view_child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Built-in items are always selectable; a sticker is selectable when the
                    // user's level is at least its required level.
                    if (finalI < camear_watermark.size() || UserInfo.get().getUser_level() >= mWatermartData.get(finalI - 10).getUser_level()) {

                        if (save_img != null) {
                            save_img.setBackgroundResource(R.drawable.tab_normal);
                        }

                        img_bg.setBackgroundResource(R.drawable.tab_choose);
                        save_img = img_bg;
                        watermarkVisable(finalI);

                    } else {
                        // One dialog is created on first need and reused, with only its message
                        // changed for each locked sticker.
                        if (mCenterDialog == null) {
                            mCenterDialog = new CenterDialog(getActivity(), false);
                            mCenterDialog.setTitle(null);
                            mCenterDialog.setLeftText(null);
                            mCenterDialog.setRightText("关闭");
                        }
                        mCenterDialog.setMessage(String.format("用户等级达到%1$s级才可以使用该水印", mWatermartData.get(finalI - 10).getUser_level()));
                        mCenterDialog.show();
                    }
                }
            });
            ll_parent.addView(view_child);
        }
    }

    /**
     * Reused dialog for locked stickers, created lazily in the picker click handler.
     */
    private CenterDialog mCenterDialog;
    /**
     * Number of downloaded stickers, also used by onOrientationChanged to bound its loop over
     * picker items.
     */
    private int watermarting_size = 0;

    /**
     * Saves one captured photo: UI work runs in onPreExecute and onPostExecute, while compositing,
     * writing and list updates run in doInBackground.
     */
    private class SavePicTask extends AsyncTask<Void, Void, String> {

        TuSdkResult result;

        private SavePicTask(TuSdkResult result) {
            this.result = result;
        }

        @Override
        protected void onPreExecute() {
            // The dialog stays up until onPostExecute dismisses it.
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            result.logInfo();
            // Consumes bitmap2, the snapshot taken when the capture button was pressed.
            Bitmap image = getBitmapWithWaterMark(result);

            // The target file comes from the album helper for the "Camera" album, and the shared
            // file field is set for onPostExecute and the edit-exit event.
            file = AlbumHelper.getAlbumFile("Camera");

            BitmapUtils.saveBitmap(file.getAbsolutePath(), image);
            // The composite is recycled once written, as only the file is used afterwards.
            image.recycle();

            CameraUploadBean bean = new CameraUploadBean();
            bean.picPath = file.getAbsolutePath();
            // Stored in whole seconds since the epoch.
            bean.time = (int) (System.currentTimeMillis() / 1000);
            if (need_date != null) {
                bean.lat = need_date.getLat();
                bean.lon = need_date.getLon();
            }

            // The list is changed on the background thread and read on the UI thread in
            // onPostExecute.
            path_list.add(bean);
            if (mPicMger != null) mPicMger.setFiles(path_list);
            // Calling this here triggers the media scan as soon as the file is written, before the
            // UI updates.
            saveSystemPhoto(file);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The thumbnail is loaded straight from the new file, and the counter shows the list
            // size including this photo.
            dialog.dismiss();

            Uri uri = Uri.fromFile(file);
            final_image.setImageURI(uri);
            rl_img.setVisibility(View.VISIBLE);
            text_view_pic_num.setText(String.valueOf(path_list
                    .size()));

            // Capture is restarted only if the fragment is not paused.
            ReStartCamera();
        }
    }
}
