/*
 * Lets the user pick photos or one video from on-device media folders, preview and reframe a
 * picked photo, then return or forward cropped copies. A background scan fills folders, and
 * setFolderItem loads one folder into the grid adapter and previews its first picture. Checking a
 * grid item goes through showMaxSelectedTip's count and mixing rules, while the PhotoView matrix
 * listener records each previewed item's visible area and transform in its MediaInfo. On finish,
 * cropAsync decodes each selected file again on a disk thread, applies that transform and area,
 * and hands the saved paths to the caller's result, a posting screen or the food dialog, depending
 * on EXTRA_COME_FROM. onCreate and the camera action run through PermissionAspect closures.
 */
package com.milelio.shanpao.external.choosephoto;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.PermissionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.image.BitmapTool;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ImageUtils;
import com.milelio.shanpao.common.tools.ListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.external.ugcvideo.meicamera.LocalVideoActivity;
import com.milelio.shanpao.external.ugcvideo.meicamera.PreVideoActivity;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.training.diet.view.fragment.ChooseFoodPhotoDialogFragment;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;

import java.io.File;
import java.lang.annotation.Annotation;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 本地获取图片
 *
 */
public class ChoosePhotoActivity extends SPBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int MAX_PIC_NUM = 9;// 所能选择的最大图片数

    /**
     * Intent extras read by handleIntent. EXTRA_COUNT sets the photo limit, EXTRA_COME_FROM
     * (compared with FROM_FOOD_PHOTO or "moreDynamic") picks where finished picks go, and
     * EXTRA_OUT_PICS and EXTRA_OUT_VIDEOS are the result keys.
     */
    public static final String EXTRA_COUNT = "filecount";
    public static final String EXTRA_CACHE_DIR = "cachedir";
    public static final String EXTRA_SHOW_GIF = "showgif";
    public static final String EXTRA_VIDEO_FOOTER = "videofooter";
    public static final String EXTRA_OUT_PICS = "choose_images";
    public static final String EXTRA_OUT_VIDEOS = "choose_videos";
    public static final String EXTRA_SHOW_VIDEO = "showvideo";
    public static final String EXTRA_SHOW_CAMERA = "showcamera";
    public static final String EXTRA_COME_FROM = "fromWhere";
    public static final String FROM_FOOD_PHOTO = "from_food_photo";

    // 权限切面所用的连接点和注解缓存
    private static final JoinPoint.StaticPart CREATE_JOIN_POINT;
    private static final JoinPoint.StaticPart CLICK_CAMERA_JOIN_POINT;
    /**
     * Filled by onClickCamera the first time it runs, so the reflective annotation lookup happens
     * once per class load.
     */
    private static Annotation cameraPermissionAnnotation;

    static {
        // Builds the static join-point descriptors once; onCreate and onClickCamera combine them
        // with the live instance to build each runtime JoinPoint.
        Factory factory = new Factory("ChoosePhotoActivity.java", ChoosePhotoActivity.class);
        CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 201);
        CLICK_CAMERA_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickCamera",
                        "com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity", "", "", "", "void"), 442);
    }

    /**
     * Overridden by EXTRA_COUNT; also part of the combined limit mMaxPic + mMaxVideo in
     * showMaxSelectedTip, and a value below 9 hides the video button.
     */
    private int mMaxPic = 1;// 最多只能选择1张照片，默认
    /**
     * Becomes 1 only when EXTRA_SHOW_VIDEO is true, allowing a single video in the combined limit.
     */
    private int mMaxVideo = 0;
    private boolean mIsShowGif = false;// 是否显示GIF文件
    private boolean mIsShowVideo = false;// 是否显示视频文件
    private boolean mIsShowCamera = false;// 是否显示照相，默认不显示
    private String mCacheDir;// 缓存目录
    private CenterDialog mConfirmDialog;
    /**
     * Set by preview while it swaps bitmaps and scale levels, so the matrix listener does not
     * record those transient matrices into the MediaInfo.
     */
    private boolean isChanging = false;//矩阵变换过程中不更新数据
    private boolean mIsShowVideoFooter = true;//是否显示照相和视频录制按钮
    /**
     * gtype and gid must both be positive for posting flows to open the dynamic-post page;
     * otherwise the community send page is used.
     */
    private int gtype;
    private int gid;

    private View toper;
    private View mGrayLayout;
    private GridView grid;
    private View footer;
    private Button preview;
    private PhotoView photoView;
    private TextView finish;
    private ImageView back;
    private Button categoryBtn;
    private TextView title;
    private View videofooter;
    private Button tocamera;
    private Button tophoto;
    private Button tovideo;

    /**
     * Index last applied by setFolderItem; used to highlight the row when the folder popup is
     * first built.
     */
    private int currentFolderPosition;
    private DietRepository mRepository;
    private ChoosePhotoAdapter adapter;
    private List<MediaFolder> folders;

    private Toast toast;
    private PopupWindow mPopupWindow;
    private ChoosePhotoFolderAdapter folderAdapter;
    /**
     * Message code the handler treats as a folder list carried in message.obj.
     */
    private final int MSG_PHOTO = 10;
    /**
     * Set by onItemClick just before it previews, then cleared by the check callback so the same
     * item is not previewed a second time.
     */
    boolean mIsPreView = false; //是否是点击预览操作； 点击预览按钮的操作判断
    /**
     * Set by preview when the item differs from mLastMediaInfo; forces zoomModel into its
     * alternate-fit branch instead of comparing against the current scale.
     */
    boolean mNeedDefaultZoom = false;

    private int fromYDelta;
    /**
     * Bound to the looper of the thread that constructs the activity; a MSG_PHOTO message replaces
     * folders and shows the first folder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_PHOTO) {
                SLog.d("gallery endScan=" + System.currentTimeMillis());
                folders = (List<MediaFolder>) message.obj;
                setFolderItem(0);
            }
            super.handleMessage(message);
        }
    };
    /**
     * Last item preview was asked to show, compared by path to decide whether the default zoom is
     * reapplied.
     */
    private MediaInfo mLastMediaInfo = null;

    public DietRepository getRepository() {
        return mRepository;
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Does not run the setup itself: it packs the activity, bundle and a JoinPoint into
     * ChoosePhotoActivityCreateClosure and hands it to PermissionAspect; setup happens in
     * onCreateBody when that closure is run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(CREATE_JOIN_POINT, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ChoosePhotoActivityCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Order matters: handleIntent fills the limits and flags that bindViews (footer visibility)
     * and handleData read, and bindViews must run before handleData touches the preview, finish
     * and grid views.
     */
    void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        super.onCreate(savedInstanceState);
        handleIntent();
        setContentView(R.layout.choosephoto);
        bindViews();
        handleData();
        // Registered here and unregistered in onDestroy; exposed through getRepository.
        mRepository = SPRepository.get(DietRepository.class);
        mRepository.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRepository != null) {
            mRepository.unregister();
        }

        //释放资源，解决内存泄漏
        if (photoView != null) {
            // Clearing the PhotoView listeners drops the lambdas that hold this activity.
            photoView.setOnMatrixChangeListener(null);
            photoView.setOnDoubleTapListener(null);
            photoView.setOnViewDragListener(null);
            photoView.setOnSingleFlingListener(null);
            photoView = null;
        }

        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }

        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    /**
     * Each extra is applied only when its key is present, so absent keys keep the field defaults:
     * one photo, no GIF, no video, no camera tile, video footer shown.
     */
    protected void handleIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_COUNT)) {
                mMaxPic = getIntent().getExtras().getInt(EXTRA_COUNT);
            }
            if (getIntent().getExtras().containsKey(EXTRA_SHOW_GIF)) {
                mIsShowGif = getIntent().getExtras().getBoolean(EXTRA_SHOW_GIF);
            }
            if (getIntent().getExtras().containsKey(EXTRA_SHOW_VIDEO)) {
                mIsShowVideo = getIntent().getExtras().getBoolean(EXTRA_SHOW_VIDEO);
                // Showing videos also allows one video in the selection total.
                if (mIsShowVideo) {
                    mMaxVideo = 1;
                }
            }
            if (getIntent().getExtras().containsKey(EXTRA_SHOW_CAMERA)) {
                mIsShowCamera = getIntent().getExtras().getBoolean(EXTRA_SHOW_CAMERA);
            }
            if (getIntent().getExtras().containsKey(EXTRA_CACHE_DIR)) {
                mCacheDir = getIntent().getExtras().getString(EXTRA_CACHE_DIR);
            }
            if (getIntent().getExtras().containsKey(EXTRA_VIDEO_FOOTER)) {
                mIsShowVideoFooter = getIntent().getExtras().getBoolean(EXTRA_VIDEO_FOOTER);
            }
            // gtype and gid are read under literal keys and stay 0 when absent, which sends
            // posting flows to the community send page.
            if (getIntent().getExtras().containsKey("gtype")) {
                gtype = getIntent().getExtras().getInt("gtype");
            }
            if (getIntent().getExtras().containsKey("gid")) {
                gid = getIntent().getExtras().getInt("gid");
            }

        }
    }

    protected void bindViews() {
        toper = findViewById(R.id.toper);
        mGrayLayout = findViewById(R.id.gray_layout);
        grid = (GridView) findViewById(R.id.grid);
        footer = findViewById(R.id.footer);
        preview = (Button) findViewById(R.id.preview);
        finish = (TextView) findViewById(R.id.finish);
        back = (ImageView) findViewById(R.id.back);
        categoryBtn = (Button) findViewById(R.id.category_btn);
        title = (TextView) findViewById(R.id.title);
        videofooter = findViewById(R.id.videofooter);
        tocamera = (Button) findViewById(R.id.tocamera);
        tophoto = (Button) findViewById(R.id.tophoto);
        tovideo = (Button) findViewById(R.id.tovideo);
        photoView = (PhotoView) findViewById(R.id.photoView);

        // Every button routes to onClick, which switches on the view id.
        preview.setOnClickListener(this);
        finish.setOnClickListener(this);
        back.setOnClickListener(this);
        categoryBtn.setOnClickListener(this);
        title.setOnClickListener(this);
        mGrayLayout.setOnClickListener(this);
        tocamera.setOnClickListener(this);
        tophoto.setOnClickListener(this);
        tovideo.setOnClickListener(this);
        findView(R.id.iv_fix).setOnClickListener(this);
        findView(R.id.iv_rotation).setOnClickListener(this);

        finish.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(getResources().getColor(R.color.skin_high_light))
                .setCorner(DimensionUtils.getPixelFromDp(5F))));
        // 记录当前预览图片的截取区域和变换矩阵
        photoView.setOnMatrixChangeListener(rect -> {
            // Skipped while preview is setting up a bitmap, and when the tag is not a MediaInfo
            // because nothing has been previewed yet.
            if (!isChanging) {
                Object obj = photoView.getTag();
                if (!(obj instanceof MediaInfo)) {
                    return;
                }
                MediaInfo mediaInfo = (MediaInfo) obj;
                if (mediaInfo.areaPercent == null) {
                    mediaInfo.areaPercent = new AreaPercent();
                }
                RectF rectF = photoView.getDisplayRect();
                // Fractions of the displayed image still visible in the view; edges that lie
                // inside the view stay at 0 or 1. Example: display rect left -100, width 1000 in
                // an 800 px wide view gives left 0.1 and right (800 + 100) / 1000 = 0.9.
                float left = 0, right = 1, top = 0, bottom = 1;

                if (rectF.left < 0) {
                    left = -rectF.left / rectF.width();
                }

                if (rectF.top < 0) {
                    top = -rectF.top / rectF.height();
                }

                if (rectF.right > photoView.getWidth()) {
                    right = (photoView.getWidth() - rectF.left) / rectF.width();
                }

                if (rectF.bottom > photoView.getHeight()) {
                    bottom = (photoView.getHeight() - rectF.top) / rectF.height();
                }

                mediaInfo.areaPercent.left = left;
                mediaInfo.areaPercent.top = top;
                mediaInfo.areaPercent.right = right;
                mediaInfo.areaPercent.bottom = bottom;
                // A new Matrix per change, filled by getSuppMatrix; preview restores it when the
                // item is shown again and crop applies it to the decoded file.
                mediaInfo.lastSuppMatrix = new Matrix();
                photoView.getSuppMatrix(mediaInfo.lastSuppMatrix);
            }
        });
        // Only onDoubleTapEvent marks the item operated; the other two callbacks do nothing and
        // return false.
        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                hasOperated();
                return false;
            }
        });
        // Drags and flings also mark the previewed item as operated.
        photoView.setOnViewDragListener((dx, dy) -> hasOperated());
        photoView.setOnSingleFlingListener((e1, e2, velocityX, velocityY) -> {
            hasOperated();
            return false;
        });
        // Reads mIsShowVideoFooter and mMaxPic, so handleIntent must already have run.
        isShowVideoFooter(mIsShowVideoFooter);
    }

    /**
     * Marks the previewed MediaInfo as edited, but only when it is among the selected items; the
     * back button and onBackPressed use this flag to ask before leaving.
     */
    private void hasOperated() {
        Object obj = photoView.getTag();
        if (!(obj instanceof MediaInfo)) {
            return;
        }
        MediaInfo mediaInfo = (MediaInfo) obj;
        for (int i = 0; i < adapter.getSelected().size(); i++) {
            if (adapter.getSelected().get(i).equals(mediaInfo)) {
                mediaInfo.isOperated = true;
            }
        }
    }

    /**
     * Shows a settings prompt when PermissionUtils.checkOp reports non-zero on API levels above
     * 19, then still builds the adapter and starts the scan on a new thread. Also called again
     * after a video result, which rebuilds the adapter and rescans.
     */
    protected void handleData() {
        toast = ToastUtils.getToast();
        if (Build.VERSION.SDK_INT > 19 && PermissionUtils.checkOp(59) != 0) {
            new AlertDialog.Builder(this).setTitle("存储空间权限未开启")
                    .setMessage("读取存储空间权限被手动禁止，请进入应用设置页面打开读取存储空间权限然后重新进入。")
                    .setPositiveButton("去设置", (dialogInterface, i) -> {
                        // Opens this app's system details page so the user can grant access; the
                        // activity finishes on either button.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }).setNegativeButton("取消", (dialogInterface, i) -> {
                finish();
            }).show();
        }
        // Starts with preview and finish disabled until something is selected.
        updateSelectedUI(0);
        // Check callback: returning true accepts the toggle. Unchecking is always accepted,
        // checking only when showMaxSelectedTip finds no limit or mixing conflict, and the camera
        // tile (type 4) is never accepted.
        adapter = new ChoosePhotoAdapter(this, (position, isChecked) -> {
            MediaInfo mediaInfo = adapter.getItem(position);
            byte selectType = mediaInfo.type;
            if (selectType == 4) {
                //拍照项不可选中，由点击事件处理
            } else if (!isChecked || !showMaxSelectedTip(selectType, adapter.getSelected())) {
                int selectCount = adapter.getSelected().size();
                if (isChecked) {
                    selectCount += 1;
                    // onItemClick has already previewed this item, so only the flag is cleared;
                    // otherwise checking an item also previews it.
                    if (mIsPreView) {
                        mIsPreView = false;
                    } else {
                        preview(mediaInfo);
                    }
                } else {
                    selectCount -= 1;
                }
                updateSelectedUI(selectCount);
                return true;
            }
            return false;
        });
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // Media scan runs off the main thread; setFolderItem is posted back through the handler
        // because it touches views.
        new Thread(() -> {
            SLog.d("gallery startScan=" + System.currentTimeMillis());
            folders = new ListMediaUtils(mIsShowGif, mIsShowVideo, mIsShowCamera, mCacheDir, handler)
                    .getData(getApplicationContext());
            handler.post(() -> setFolderItem(0));
        }).start();
    }

    /**
     * 拍照完成后的处理
     */
    static void onClickCameraBody(ChoosePhotoActivity activity, JoinPoint point) {
        // The callback receives the captured file path; posting flows forward it as a one-item
        // list and close this screen, other callers get it through finishSuccess(path).
        ComuCameraActivity.launch(activity, path -> {
            if ("moreDynamic".equals(activity.getIntent().getStringExtra(EXTRA_COME_FROM))) {
                ArrayList<String> pics = new ArrayList<String>();
                pics.add(path);
                if (activity.gtype > 0 && activity.gid > 0) {
                    GoTo.toDynamicPostActivity(activity, pics, activity.gtype, activity.gid);
                } else {
                    Comu.toComuSendActivity(activity, pics, 0);
                }
                activity.finish();
            } else {
                activity.finishSuccess(path);
            }
        });
    }

    /**
     * Wraps onClickCameraBody in a closure and passes it to PermissionAspect together with this
     * method's NeedPermission annotation, which asks for CAMERA and may send the user to settings;
     * the camera opens only if the closure is run.
     */
    @NeedPermission(permissions = {Manifest.permission.CAMERA}, needGotoSetting = true, deniedMsgResId = R.string.photo_permission_denied_camera_msg,
            deniedBtnResId = R.string.photo_permission_denied_btn)
    public void onClickCamera() {
        try {
            JoinPoint point = Factory.makeJP(CLICK_CAMERA_JOIN_POINT, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new ChoosePhotoActivityClickCameraClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = cameraPermissionAnnotation;
            if (annotation == null) {
                // Read reflectively from this method so the aspect sees the permission, message
                // and button settings declared on it.
                annotation = ChoosePhotoActivity.class.getDeclaredMethod("onClickCamera")
                        .getAnnotation(NeedPermission.class);
                cameraPermissionAnnotation = annotation;
            }
            aspect.adviceOnNeedPermissionMethod(proceedingPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 3s到30s视频
     */
    private boolean checkVideoValid(MediaInfo mediaInfo) {
        // Null and non-video items pass. Videos (type 2) must last at least 3000 ms and less than
        // 31000 ms, so 30500 ms passes and 31000 ms is refused with a toast.
        if (mediaInfo == null) {
            return true;
        }

        if (mediaInfo.type == 2) {
            if (mediaInfo.duration < 3000) {
                ToastUtils.show(R.string.video_duration_limit_3);
                return false;
            }
            if (mediaInfo.duration >= 31000) {
                ToastUtils.show(R.string.video_duration_limit_30);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera tile opens the camera. Other items are previewed when not already on screen
        // (videos only if their duration passes), and photos are also added to the selection;
        // videos are never added here.
        MediaInfo mediaInfo = adapter.getItem(position);
        if (mediaInfo.type == 4) {
            onClickCamera();
        } else {
            if (!mediaInfo.equals(photoView.getTag())) {
                mIsPreView = true;
                if (checkVideoValid(mediaInfo))
                    preview(mediaInfo);
            }
            if (mediaInfo.type != 2 && adapter.addSelectedWithCheck(mediaInfo, position)) {
                //如果预览不会自动调用checkbox
                view.findViewById(R.id.photo_checkbox).setSelected(true);
            }
        }
    }

    /**
     * Decides whether default zoom is needed (first item or a different path), then either opens
     * the video player or loads the photo into PhotoView with scale levels fitted to its shape.
     */
    private void preview(MediaInfo mediaInfo) {
        if (mLastMediaInfo == null) {
            mLastMediaInfo = mediaInfo;
            mNeedDefaultZoom = true;
        } else if (mLastMediaInfo != null && !mLastMediaInfo.path.equals(mediaInfo.path)) {
            mNeedDefaultZoom = true;
            mLastMediaInfo = mediaInfo;
        } else {
            mNeedDefaultZoom = false;
        }

        if (mediaInfo.type == 2) {
            // A video is not opened while any photo is selected; isSelectedImage shows the mixing
            // toast.
            if (!isSelectedImage(adapter.getSelected())) {
                ArrayList<String> list = new ArrayList<>();
                list.add(mediaInfo.path);
                PreVideoActivity.actionStart(this, list, "ChoosePhoto");
            }
        } else {
            // Keeps the matrix listener from recording the reset matrices; every path below clears
            // it again.
            isChanging = true;
            String filePath = mediaInfo.path;
            // Decoded with the same size arguments as getBitmapWithMatrix, so the recorded matrix
            // and fractions refer to a bitmap decoded the same way crop does.
            Bitmap bmp = BitmapTool.decodeBitmap(filePath, (int) (DimensionUtils.getScreenWidth() * 1.3), (int) (DimensionUtils.getScreenHeight() * 1.3));
            if (bmp == null) {
                isChanging = false;
                return;
            }
            photoView.setImageBitmap(bmp);
            PhotoViewAttacher attacher = photoView.getAttacher();
            if (attacher != null) {
                attacher.update();
            }
            // The tag marks which MediaInfo is on screen; the matrix listener, hasOperated and
            // onItemClick read it.
            photoView.setTag(mediaInfo);
            float yh = bmp.getWidth();
            float xh = bmp.getHeight();
            // Non-square: the minimum scale is screen width / 1.3 / shorter side, with levels at
            // 1, 1.5 and 2 times it; a 2000x1000 bitmap on a 1080 px screen gives about 0.83, 1.25
            // and 1.66. Square: screen width / side, used halved, as is and times 1.5.
            if (!FloatUtils.isEquals(yh, xh)) {
                if (yh > xh) {
                    float baseScale = (float) DimensionUtils.getScreenWidth() / xh;
                    float minScale = (float) (DimensionUtils.getScreenWidth() / 1.3 / xh);
                    photoView.setScaleLevels(minScale, (float) (minScale * 1.5), minScale * 2);
                } else {
                    float baseScale = (float) DimensionUtils.getScreenWidth() / yh;
                    float minScale = (float) (DimensionUtils.getScreenWidth() / 1.3 / yh);
                    photoView.setScaleLevels(minScale, (float) (minScale * 1.5), minScale * 2);
                }
            } else {
                float baseScale = (float) DimensionUtils.getScreenWidth() / xh;
                photoView.setScaleLevels(baseScale / 2, baseScale, (float) (baseScale * 1.5));
            }
            //默认操作，如果有before则触碰恢复上一次
            if (mediaInfo.lastSuppMatrix != null) {
                // Restores the item's last transform, so returning to an item shows it as the user
                // left it.
                photoView.setDisplayMatrix(mediaInfo.lastSuppMatrix);
                isChanging = false;
            } else {
                // Cleared before zoomModel so the zoom it applies is recorded by the matrix
                // listener.
                isChanging = false;
                if (mNeedDefaultZoom)
                    zoomModel();
            }
        }
    }

    /**
     * Null or empty folders are ignored and an out-of-range index falls back to 0; the adapter's
     * contents are replaced and its first picture previewed.
     */
    private void setFolderItem(int n) {
        if (folders == null || folders.size() == 0) {
            return;
        }
        if (n >= folders.size() || n < 0) {
            n = 0;
        }
        currentFolderPosition = n;
        categoryBtn.setText(folders.get(n).getTitle());
        title.setText(folders.get(n).getTitle());

        if (adapter != null) {
            adapter.clear();
            adapter.addAll(folders.get(n).getImages());
            MediaInfo mediaInfo = adapter.getFirstPicture();
            if (mediaInfo != null)
                preview(mediaInfo);
            adapter.notifyDataSetChanged();
        }

        if (folderAdapter != null) {
            folderAdapter.showPosition(n);
            folderAdapter.notifyDataSetChanged();
        }
    }

    // 更新选择的个数
    private void updateSelectedUI(int chooseSize) {
        // Zero disables preview and finish, which is what lets onClick read the first selected
        // item without a size check.
        if (chooseSize == 0) {
            preview.setText(SportUtils.toString(R.string.preview));
            preview.setEnabled(false);
            finish.setEnabled(false);
            finish.setText(SportUtils.toString(R.string.next_step));
            finish.setTextColor(getResources().getColor(R.color.skin_text_third));
        } else {
            preview.setText(SportUtils.format(R.string.photo_preview, chooseSize));
            preview.setEnabled(true);
            finish.setEnabled(true);
            finish.setText(FormatUtils.format(R.string.photo_next_step, chooseSize));
            finish.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The popup and folderAdapter are built once, with the folder list as it is at that moment,
     * and reused. Height is the list's full height capped at 40% of the screen, e.g. at most 800
     * px on a 2000 px tall screen.
     */
    private void showPopupFolderList() {
        if (folders == null || folders.size() == 0) {
            return;
        }
        if (mPopupWindow == null) {
            ListView listview = new ListView(this);
            listview.setBackgroundColor(DisplayUtils.getColor(R.color.transparent));
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(DisplayUtils.getColor(R.color.skin_content_divider));
            listview.setDivider(drawable);
            listview.setDividerHeight(1);
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            folderAdapter = new ChoosePhotoFolderAdapter(this);
            folderAdapter.showPosition(currentFolderPosition);
            listview.setAdapter(folderAdapter);
            listview.setOnItemClickListener((parent, view, position, id) -> {
                setFolderItem(position);
                dismissPopupWindow();
            });
            folderAdapter.addAll(folders);
            folderAdapter.notifyDataSetChanged();

            int height;
            if (ListViewUtils.getTotalHeightofListView(listview) >= DimensionUtils.getScreenHeight() * 0.4) {
                //设置最大高度
                height = (int) (DimensionUtils.getScreenHeight() * 0.4);
            } else {
                height = ListViewUtils.getTotalHeightofListView(listview);
            }
            mPopupWindow = new PopupWindow(listview,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOutsideTouchable(false);
            // Focusable, so the popup takes touches and the back key while shown.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            //设置动画效果
            mPopupWindow.setAnimationStyle(R.style.downUpAnimation);
            // Dismissal by any route hides the gray overlay that showPopupWindow made visible.
            mPopupWindow.setOnDismissListener(() -> mGrayLayout.setVisibility(View.GONE));
        }
        showPopupWindow();
    }

    /**
     * Returns true, after showing the mixing toast, as soon as one selected item is a photo (type
     * 1).
     */
    private boolean isSelectedImage(List<MediaInfo> paths) {
        for (MediaInfo mediaInfo : paths) {
            if (mediaInfo.type == 1) {
                toast.setText(SportUtils.format(R.string.choose_can_not_both));
                toast.show();
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是照片和视频不能同时存在
     */
    private boolean showMaxSelectedTip(byte selectType, List<MediaInfo> paths) {
        // Returns true, with a toast, when checking an item of selectType must be refused: a
        // second video, a photo beside a video or the reverse, photos already at mMaxPic, or all
        // items at mMaxPic + mMaxVideo. Example: mMaxPic 9, no video allowed, 9 photos selected;
        // checking a tenth photo is refused by the photo limit.
        int currentVideoSize = 0;
        int currentImageSize = 0;
        for (MediaInfo mediaInfo : paths) {
            if (mediaInfo.type == 2) {
                if (selectType == 2) {
                    //已经有视频了，不能再选择视频
                    toast.setText(SportUtils.format(R.string.choose_video_at_most_one));
                    toast.show();
                    return true;
                }
                currentVideoSize++;
            } else if (mediaInfo.type == 1) {
                currentImageSize++;
            }
            //判断照片和视频不能同时存在
            if ((currentVideoSize > 0 && selectType == 1) || (currentImageSize > 0 && selectType == 2)) {
                toast.setText(SportUtils.format(R.string.choose_can_not_both));
                toast.show();
                return true;
            }
        }

        //判断照片数量是否最大
        if (selectType == 1 && currentImageSize == mMaxPic) {
            // With mMaxPic 0 and no photos selected the count already equals the limit, so any
            // photo is refused with the generic message.
            if (mMaxPic == 0) {
                toast.setText(R.string.photo_number_max);
            } else {
                toast.setText(SportUtils.format(R.string.choose_photo_number, mMaxPic));
            }
            toast.show();
            return true;
        }

        //判断全部照片和视频数量是否最大
        int currentSize = paths.size();
        // Counts every selected item regardless of type.
        if (currentSize == (mMaxPic + mMaxVideo)) {
            if (mMaxPic == 0) {
                toast.setText(R.string.resources_number_max);
            } else {
                toast.setText(SportUtils.format(R.string.choose_resources_number, (mMaxPic + mMaxVideo)));
            }
            toast.show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview:
                // Sends the selected paths to PreviewPhotoActivity; its result (request 2000)
                // lists positions to drop from the selection.
                ArrayList<String> pics = new ArrayList<>();
                for (MediaInfo ii : adapter.getSelected()) {
                    pics.add(ii.path);
                }

                Intent intent = new Intent(this, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("image_paths", pics);
                intent.putExtra("image_pos", 0);
                intent.putExtra("image_type_del", 2);
                startActivityForResult(intent, 2000);
                break;
            case R.id.finish:
                // The progress dialog is closed on every branch, inside the crop callback where
                // cropping is needed.
                showProgressDialog(this, false);
                if ("moreDynamic".equals(getIntent().getStringExtra(EXTRA_COME_FROM))) {
                    // Relies on finish being enabled only with at least one selection; a video in
                    // first place is passed on alone, since videos and photos are never mixed.
                    if (2 == adapter.getSelected().get(0).type) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(adapter.getSelected().get(0).path);
                        closeProgressDialog();
                        PreVideoActivity.actionStart(this, list, "ChoosePhoto", gtype, gid);
                    } else {
                        cropAsync(adapter.getSelected(), images -> {
                            closeProgressDialog();
                            if (gtype > 0 && gid > 0) {
                                GoTo.toDynamicPostActivity(this, (ArrayList<String>) images, gtype, gid);
                            } else {
                                Comu.toComuSendActivity(this, (ArrayList<String>) images, 0);
                            }
                            finish();
                        });
                    }
                } else if (FROM_FOOD_PHOTO.equals(getIntent().getStringExtra(EXTRA_COME_FROM))) {
                    // The food flow keeps this activity open and shows the cropped photos in a
                    // dialog fragment.
                    cropAsync(adapter.getSelected(), images -> {
                        closeProgressDialog();
                        ChooseFoodPhotoDialogFragment ft = new ChooseFoodPhotoDialogFragment();
                        ft.setPics(images);
                        ft.show(getSupportFragmentManager(), "choosePhoto");
                    });
                } else {
                    if (2 == adapter.getSelected().get(0).type) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(adapter.getSelected().get(0).path);
                        closeProgressDialog();
                        PreVideoActivity.actionStart(this, list, "ChoosePhoto");
                    } else {
                        finishSuccess();
                    }
                }
                break;
            case R.id.back:
                // Leaving asks for confirmation only when some selected item was edited. The
                // dialog is cached in mConfirmDialog and shared with onBackPressed, so whichever
                // path creates it first sets what its right button does.
                if (adapter.getSelected().size() > 0) {
                    boolean isFound = false;
                    for (int i = 0; i < adapter.getSelected().size(); i++) {
                        if (adapter.getSelected().get(i).isOperated) {
                            isFound = true;
                            break;
                        }
                    }
                    if (isFound) {
                        if (mConfirmDialog == null) {
                            mConfirmDialog = new CenterDialog(this, true).hideTitle().setMessage(SportUtils.toString(R.string.modify_photo_confirm));
                            mConfirmDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.primary1));
                            mConfirmDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
                            mConfirmDialog.setOnButtonClickListener((dialog, button) -> {
                                // 2 为右侧按钮
                                if (button == 2) {
                                    finish();
                                }
                                return true;
                            });
                        }
                        mConfirmDialog.show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.category_btn:
            case R.id.title:
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                    showPopupFolderList();
                } else {
                    dismissPopupWindow();
                }
                break;
            case R.id.gray_layout:
                dismissPopupWindow();
                break;
            case R.id.tocamera:
                onClickCamera();
                break;

            case R.id.tovideo:
                // The video comes back as request 2001 in onActivityResult.
                Intent videointent = new Intent(this, LocalVideoActivity.class);
                startActivityForResult(videointent, 2001);
                break;
            case R.id.iv_fix:
                // With the flag cleared, zoomModel toggles between its two fits based on the
                // current scale.
                mNeedDefaultZoom = false;
                zoomModel();
                break;
            case R.id.iv_rotation:
                // Rotation counts as an edit for the back confirmation.
                photoView.setRotationBy(90f);
                hasOperated();
                break;
        }
    }

    /**
     * 预览模式
     */
    private void zoomModel() {
        // Picks a fit scale from the bitmap's shape, clamped to PhotoView's min to max range
        // (falling back to the minimum). When the view already sits at that fit, or
        // mNeedDefaultZoom is set, it uses the alternate fit instead, so repeated presses of the
        // fix button toggle between two zooms. Expects a BitmapDrawable, as preview sets.
        Bitmap bmp = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        float yh = bmp.getWidth();
        float xh = bmp.getHeight();
        float maxScale = photoView.getMaximumScale(); // 最大缩放比例
        float minScale = photoView.getMinimumScale(); // 获得最小的宽高显示比例，有可能是以宽为主 有可能是以高视为主
        if (!FloatUtils.isEquals(yh, xh)) {
            if (yh > xh) {
                // 手机屏幕的宽
                float baseScale = (float) DimensionUtils.getScreenWidth() / xh;
                if (baseScale > maxScale || baseScale < minScale) {
                    baseScale = minScale;
                }

                if (FloatUtils.isEquals(photoView.getScale(), baseScale) || mNeedDefaultZoom) {
                    // Landscape with a ratio between 1 and 1.3 fits the long side to the screen
                    // width, e.g. 1200x1000 on a 1080 px screen gives 0.9; wider images use screen
                    // width / 1.3 / shorter side.
                    if (yh / xh > 1f && yh / xh < 1.3) {
                        baseScale = (float) DimensionUtils.getScreenWidth() / yh;
                        if (baseScale > maxScale || baseScale < minScale) {
                            baseScale = minScale;
                        }
                        photoView.setScale(baseScale, true);
                    } else {
                        baseScale = (float) (DimensionUtils.getScreenWidth() / 1.3 / xh);
                        if (baseScale > maxScale || baseScale < minScale) {
                            baseScale = minScale;
                        }
                        photoView.setScale(baseScale, true);
                    }
                } else {
                    photoView.setScale(baseScale, true);
                }
            } else {
                // 图片高大于宽
                float baseScale = (float) DimensionUtils.getScreenWidth() / yh;
                if (baseScale > maxScale || baseScale < minScale) {
                    baseScale = minScale;
                }

                if (FloatUtils.isEquals(photoView.getScale(), baseScale) || mNeedDefaultZoom) {
                    // Portrait below a 1.3 ratio fits the height to the screen width; taller
                    // images use screen width / 1.3 / width.
                    if (xh / yh < 1.3) {
                        baseScale = (float) DimensionUtils.getScreenWidth() / xh;
                        if (baseScale > maxScale || baseScale < minScale) {
                            baseScale = minScale;
                        }
                        photoView.setScale(baseScale, true);
                    } else {
                        baseScale = (float) (DimensionUtils.getScreenWidth() / 1.3 / yh);
                        if (baseScale > maxScale || baseScale < minScale) {
                            baseScale = minScale;
                        }
                        photoView.setScale(baseScale, true);
                    }
                } else {
                    photoView.setScale(baseScale, true);
                }
            }
        } else {
            float baseScale = (float) DimensionUtils.getScreenWidth() / yh;
            if (baseScale > maxScale || baseScale < minScale) {
                baseScale = minScale;
            }
            photoView.setScale(baseScale, true);
        }
        // CENTER is set after scaling, then the item is marked as edited.
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        hasOperated();
    }

    @Override
    public void onBackPressed() {
        if (adapter.getSelected().size() > 0) {
            boolean isFound = false;
            for (int i = 0; i < adapter.getSelected().size(); i++) {
                if (adapter.getSelected().get(i).isOperated) {
                    isFound = true;
                    break;
                }
            }
            if (isFound) {
                if (mConfirmDialog == null) {
                    mConfirmDialog = new CenterDialog(this, true).hideTitle().setMessage(SportUtils.toString(R.string.modify_photo_confirm));
                    mConfirmDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.primary1));
                    mConfirmDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
                    mConfirmDialog.setOnButtonClickListener((dialog, button) -> {
                        // 2 为右侧按钮
                        if (button == 2) {
                            super.onBackPressed();
                        }
                        return true;
                    });
                }
                mConfirmDialog.show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 隐藏弹出框
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 显示弹出框
     */
    private void showPopupWindow() {
        // Drops below the top bar and shows the gray overlay whose tap dismisses it.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(toper, 0, 0);
            mGrayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for a single camera photo. The food flow adds the dialog fragment with
     * commitAllowingStateLoss, which avoids the state-loss exception if it runs after state was
     * saved; other callers get a one-item EXTRA_OUT_PICS result.
     */
    public void finishSuccess(String path) {
        ArrayList<String> pics = new ArrayList<>();
        pics.add(path);
        if (FROM_FOOD_PHOTO.equals(getIntent().getStringExtra(EXTRA_COME_FROM))) {
            closeProgressDialog();
            ChooseFoodPhotoDialogFragment ft = new ChooseFoodPhotoDialogFragment();
            ft.setPics(pics);
            FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
            fts.add(ft, "choosePhoto");
            fts.commitAllowingStateLoss();
        } else {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_OUT_PICS, pics);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the video's MediaInfo as a one-item serializable list under EXTRA_OUT_VIDEOS.
     */
    public void videoFinishSuccess(MediaInfo mediaInfo) {
        ArrayList<MediaInfo> videos = new ArrayList<>();
        videos.add(mediaInfo);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OUT_VIDEOS, videos);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Crops every selected item on a disk thread and returns the saved paths; items whose decode
     * fails are left out.
     */
    public void finishSuccess() {
        cropAsync(adapter.getSelected(), images -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_OUT_PICS, (ArrayList<String>) images);
            setResult(RESULT_OK, intent);
            closeProgressDialog();
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so data is only read for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2000) {
            // Positions reported by the preview screen are removed from the selection one by one,
            // refreshing the count each time.
            ArrayList<Integer> paths = data.getExtras().getIntegerArrayList("image_del_position");
            for (int path : paths) {
                adapter.getSelected().remove(path);
                adapter.notifyDataSetInvalidated();

                int selectCount = adapter.getSelected().size();
                updateSelectedUI(selectCount);
            }
        } else if (requestCode == 4099) {
            // Camera photo: refreshed in the gallery, then returned directly when no folders were
            // scanned, or else inserted into the first folder and the grid (at index 1 when
            // mIsShowCamera is set, otherwise 0), selected and forwarded.
            if (data != null && data.hasExtra("cameraPath")) {
                String path = data.getStringExtra("cameraPath");
                // 刷新相册
                SystemIntent.refreshCamera(this, path);
                if (folders == null || folders.size() == 0) {
                    finishSuccess(path);
                    return;
                }
                File file = new File(path);
                MediaInfo mediaInfo = new MediaInfo((byte) 1, file.getName(), file.getName(), "image/jpeg",
                        path, file.length(), file.lastModified());

                if (mIsShowCamera) {
                    folders.get(0).getImages().add(1, mediaInfo);
                    adapter.add(1, mediaInfo);
                } else {
                    folders.get(0).getImages().add(0, mediaInfo);
                    adapter.add(0, mediaInfo);
                }
                adapter.addSelected(mediaInfo);
                updateSelectedUI(adapter.getSelected().size());
                adapter.notifyDataSetChanged();
                if ("moreDynamic".equals(getIntent().getStringExtra(EXTRA_COME_FROM))) {
                    ArrayList<String> pics = new ArrayList<String>();
                    pics.add(path);
                    if (gtype > 0 && gid > 0) {
                        GoTo.toDynamicPostActivity(this, pics, gtype, gid);
                    } else {
                        Comu.toComuSendActivity(this, pics, 0);
                    }
                    finish();
                } else {
                    finishSuccess(path);
                }
            }

        } else if (requestCode == 2001) {

            // Video from LocalVideoActivity; request 2005 below is handled the same way, with
            // handleData rebuilding the grid before the result is returned.
            if (data != null && data.hasExtra("path")) {
                String path = data.getStringExtra("path");
                MediaInfo mediaInfo = (MediaInfo) data.getSerializableExtra("mediaInfo");
                // 刷新相册
                SystemIntent.refreshCamera(this, path);
                handleData();
                videoFinishSuccess(mediaInfo);
            }
        } else if (requestCode == 2005) {

            if (data != null && data.hasExtra("path")) {
                String path = data.getStringExtra("path");
                MediaInfo mediaInfo = (MediaInfo) data.getSerializableExtra("mediaInfo");
                // 刷新相册
                SystemIntent.refreshCamera(this, path);
                handleData();
                videoFinishSuccess(mediaInfo);
            }
        }
    }


    /**
     * A null or empty path gives false without touching the file system.
     */
    private static boolean isFileExist(String strFile) {
        if (!TextUtils.isEmpty(strFile)) {
            File f = new File(strFile);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    private void isShowVideoFooter(boolean isShow) {
        if (isShow) {
            videofooter.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
            // The video button stays only with a photo limit of at least 9, the isOpenVideo
            // preference set to true, and a caller other than the food flow.
            if (mMaxPic < 9 || !(Boolean) SPUtils.get(ShanPaoApplication.getInstance(), "isOpenVideo", false) || (FROM_FOOD_PHOTO.equals(getIntent().getStringExtra(EXTRA_COME_FROM)))) {
                tovideo.setVisibility(View.GONE);
            }
        } else {
            videofooter.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Crops on the disk IO executor and calls back on the UI thread. Failed items are skipped, so
     * three selections with one undecodable file yield two paths, and the callback still runs with
     * an empty list if all fail.
     */
    private static void cropAsync(List<MediaInfo> mediaInfos, Callback<List<String>> callback) {
        SPExecutor.get().executeOnDiskIO(() -> {
            List<String> list = new ArrayList<>(mediaInfos.size());
            for (MediaInfo mediaInfo : mediaInfos) {
                String path = crop(mediaInfo.path, mediaInfo.areaPercent, mediaInfo.lastSuppMatrix);
                if (path != null) {
                    list.add(path);
                }
            }
            SPExecutor.get().runOnUiThread(() -> callback.callback(list));

        });
    }

    /**
     * Applies the item's recorded transform to a bitmap decoded with preview's size arguments; a
     * failed decode gives null.
     */
    private static Bitmap getBitmapWithMatrix(String filePath, Matrix matrix) {
        Bitmap src = BitmapTool.decodeBitmap(filePath, (int) (DimensionUtils.getScreenWidth() * 1.3), (int) (DimensionUtils.getScreenHeight() * 1.3));
        if (src == null) {
            return null;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    /**
     * Without a recorded area, takes the centered square: a 400x300 bitmap gets left 0.125 and
     * right 0.875, giving a 300x300 result. A recorded area holds proportions, so it scales to
     * whatever size the transformed bitmap has.
     */
    private static String crop(String filePath, AreaPercent areaPercent, Matrix matrix) {
        Bitmap src = getBitmapWithMatrix(filePath, matrix);
        if (src == null) {
            return null;
        }
        if (areaPercent == null) {
            int width = src.getWidth();
            int height = src.getHeight();
            areaPercent = new AreaPercent();
            if (width == height) {
                areaPercent.top = 0;
                areaPercent.left = 0;
                areaPercent.bottom = 1;
                areaPercent.right = 1;
            } else if (width > height) {
                areaPercent.left = (width - height) / 2F / (float) width;
                areaPercent.top = 0;
                areaPercent.right = 1 - areaPercent.left;
                areaPercent.bottom = 1;
            } else {
                areaPercent.left = 0;
                areaPercent.top = (height - width) / 2F / (float) height;
                areaPercent.right = 1;
                areaPercent.bottom = 1 - areaPercent.top;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap((int) ((areaPercent.right - areaPercent.left) * src.getWidth()),
                (int) ((areaPercent.bottom - areaPercent.top) * src.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black fill shows through any transparent pixels of the source.
        canvas.drawColor(Color.BLACK);
        Rect src1 = new Rect(Math.round(areaPercent.left * src.getWidth()),
                Math.round(areaPercent.top * src.getHeight()),
                Math.round(areaPercent.right * src.getWidth()),
                Math.round(areaPercent.bottom * src.getHeight()));
        RectF dst = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(src, src1, dst, null);
        // Saved under the app's tmp directory as millis_N.jpg, where N is one of 0, 1000, up to
        // 9000.
        String path = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "tmp") + "/" + System.currentTimeMillis() + "_" + new SecureRandom().nextInt(10) * 1000 + ".jpg";
        ImageUtils.saveBitmap(bitmap, path);
        return path;
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so checked exceptions pass through undeclared;
        // the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Same shape as the (position, isChecked) check callback built in handleData: true accepts the
     * toggle.
     */
    interface CheckBoxInterface {
        boolean checked(int pos, boolean isCheck);
    }

    /**
     * Visible region as fractions from 0 to 1 of the bitmap's width and height, written by the
     * matrix listener or by crop's centered-square default.
     */
    public static class AreaPercent {
        float left, top, right, bottom;
    }
}
