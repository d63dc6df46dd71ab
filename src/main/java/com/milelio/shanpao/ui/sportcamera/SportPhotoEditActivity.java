/*
 * Shows a photo from the sport camera and lets the user edit it. In sport mode the user can rotate
 * and mirror the photo; after a sport the user lays a stats watermark over it in a chosen color.
 * Intent extras give the mode, the image path and the CameraDateReq stats, and onCreate runs
 * through PermissionAspect before it builds the views, listeners and progress dialog. The
 * selection state (savePosition, colorPosition, wmColor) drives setCameraContentView, which
 * inflates a ViewStub layout the first time its watermark is chosen, fills it from the stats and
 * colors its text. Saving captures the content container as a bitmap and writes it in SavePicTask.
 * In sport mode the new path goes back to the caller; after a sport the choices are stored in
 * shared preferences and the poster screen opens.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.BitmapUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.camera2.CustomizedCameraFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunUIUtils;
import com.milelio.shanpao.ui.sportcamera.fragment.SportCameraEditFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class SportPhotoEditActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Values for the "type" extra that is read into sportType: 0 shows the rotate and flip tools,
     * and any other value shows the watermark and color rows.
     */
    public static final int IN_SPORT = 0;
    public static final int AFTER_SPORT = 1;

    /**
     * Request code checked in onActivityResult; a RESULT_OK answer for it is passed back to this
     * activity's caller and the screen closes.
     */
    public static final int REQUEST_CODE = 2;

    /**
     * Static join point part for the execution of onCreate, built once by ajc$preClinit and reused
     * on every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Run stats from the "camera_date" extra; every watermark layout reads its values from this
     * object.
     */
    private CameraDateReq mData;
    /**
     * Path of the shown image, replaced by the output path when a filter result arrives.
     */
    private String mPicPath;
    private ImageView mImg;

    private ImageView mImgLogo;
    private TextView mTvMotionwk;
    private TextView mTvRotation;
    private LinearLayout mRotationFlip;
    private LinearLayout mMotionBottom;
    private RelativeLayout mWMContent;
    private LinearLayout mWatermarkingParent;
    private RelativeLayout mWM;
    private ViewStub mViewStub1;
    private ViewStub mViewStub2;
    private ViewStub mViewStub3;
    private ViewStub mViewStub4;
    private ViewStub mViewStub5;
    private ViewStub mViewStub6;
    private ViewStub mViewStub7;
    private LinearLayout mWaterColorParent;
    private RelativeLayout mSaveIconImg;

    /**
     * Mode from the "type" extra; it stays 0 (IN_SPORT) when the extra is absent.
     */
    private int sportType = 0;
    /**
     * A color resource id, not a color value; setColor resolves it through
     * getResources().getColor. It stays white until a color swatch is clicked.
     */
    private int wmColor = R.color.white;
    /**
     * Index of the chosen swatch, stored as "water_color" after a sport; it is forced to 0 on save
     * when no watermark is selected.
     */
    private int colorPosition = 0;
    /**
     * Index of the selected watermark item, stored as "water"; 0 means no watermark, which hides
     * the overlay.
     */
    private int savePosition = 0;
    /**
     * Rotation state: each rotate tap turns the image to the absolute angle mFlip90 * 90 and then
     * steps the value down, wrapping from -3 back to 1.
     */
    private int mFlip90 = -1;
    private boolean MODE_WHITE = true;
    /**
     * The watermark overlay currently shown; it is hidden when another watermark is chosen or when
     * item 0 is selected.
     */
    private View mSaveContentView;

    private TextView wm1_km;
    private TextView wm1_km_tv;
    private TextView wm1_pace;
    private TextView wm1_time;
    private TextView wm2_km;
    private TextView wm2_km_tv;
    private TextView wm2_locat;
    private TextView wm3_km;
    private TextView wm3_km_tv;

    private TextView wm4_cal;
    private TextView wm4_cal_tv;
    private TextView wm4_km;
    private TextView wm4_km_tv;
    private TextView wm4_pace;
    private TextView wm4_time;
    private TextView wm5_km;
    private TextView wm5_km_tv;

    private TextView wm5_locat;
    private TextView wm5_time;

    private TextView wm6_km;
    private TextView wm6_km_tv;
    private TextView wm6_time;
    private TextView wm7_cal;
    private TextView wm7_cal_tv;
    private TextView wm7_km_tv;
    private TextView wm7_time;

    private Dialog dialog;
    /**
     * Album file written by SavePicTask on the background thread and read again in onPostExecute
     * on the main thread.
     */
    File file;
    private TextView mRigthText;
    private View wm5_km_line;
    /**
     * Holds, for each watermark position, the ViewStub already inflated for it. A ViewStub can be
     * inflated only once, and after inflation its setVisibility is forwarded to the inflated
     * layout.
     */
    private Map<Integer, View> mViewMap = new HashMap<>();
    /**
     * Request code of the filter screen whose result replaces the displayed image.
     */
    final int REQUEST_CODE_FILTER = 100;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SportPhotoEditActivity.java", SportPhotoEditActivity.class);
        // Builds the descriptor of the onCreate execution that PermissionAspect advises; the
        // static initializer runs this, so ajc$tjp_0 is set before any onCreate.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.sportcamera.SportPhotoEditActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 101);
    }

    /**
     * Starts the editor with the caller's extras plus the image path and the mode. Type 0 uses
     * startActivityForResult with request code 51, so the caller gets the "new_path" result; any
     * other type starts the editor and finishes the calling activity.
     */
    public static void launch(Activity activity, Bundle bundle, int type, String path) {
        Intent intent = new Intent(activity, SportPhotoEditActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("pic_path", path);
        intent.putExtra("type", type);
        if (type == 0) {
            activity.startActivityForResult(intent, 51);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Does the real onCreate work when the aspect proceeds through
     * SportPhotoEditActivity$AjcClosure1. The layout must be set before initView looks up views.
     * initView must run before bindListener, which uses the mTvRotation and mTvMotionwk views
     * found there.
     */
    static final void onCreate_aroundBody0(SportPhotoEditActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        Bundle bundle = ajc$this.getIntent().getExtras();
        if (bundle != null) {
            ajc$this.mData = (CameraDateReq) bundle.getSerializable("camera_date");
            ajc$this.mPicPath = ajc$this.getIntent().getStringExtra("pic_path");
            ajc$this.sportType = ajc$this.getIntent().getIntExtra("type", 0);
        } else {
            ajc$this.finish();
        }
        ajc$this.setContentView(R.layout.activity_sport_photo_edit);
        ajc$this.initView();
        ajc$this.bindListener();
        ajc$this.initDialog();
    }

    // The body runs in onCreate_aroundBody0, wrapped by the PermissionAspect advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Slot order matters: the closure's run casts state[0] to the activity, state[1] to
            // the Bundle and state[2] to the JoinPoint.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new SportPhotoEditActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable from the advice leave onCreate without being declared or
            // wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Looks up the views and sets them up for the mode; a missing image file shows a toast and
     * finishes the activity. After a sport the watermark row is built before the color row. The
     * restored watermark is therefore first drawn in the default white and then recolored when the
     * saved color click is replayed.
     */
    private void initView() {
        mImg = findViewById(R.id.img_pic);
        if (mPicPath != null) {
            File file1 = new File(mPicPath);
            if (file1.exists()) {
                mImg.setImageURI(Uri.fromFile(file1));
            } else {
                ToastUtils.showInThread(getString(R.string.file_missing));
                finish();
            }

        }
        mImgLogo = findViewById(R.id.img_logo);
        mTvMotionwk = findViewById(R.id.tv_motionwk);
        mTvRotation = findViewById(R.id.tv_rotation);
        mRotationFlip = findViewById(R.id.ll_rotat_flip);
        mMotionBottom = findViewById(R.id.ll_bottom);
        mWMContent = findViewById(R.id.rl_content);
        mWatermarkingParent = findViewById(R.id.ll_watermark);
        mWM = findViewById(R.id.rl_wm);
        mViewStub1 = findViewById(R.id.vs1);
        mViewStub2 = findViewById(R.id.vs2);
        mViewStub3 = findViewById(R.id.vs3);
        mViewStub4 = findViewById(R.id.vs4);
        mViewStub5 = findViewById(R.id.vs5);
        mViewStub6 = findViewById(R.id.vs6);
        mViewStub7 = findViewById(R.id.vs7);
        mWaterColorParent = findViewById(R.id.ll_watermark_color3);
        if (sportType == IN_SPORT) {
            initMoreView();
            // In sport mode the bottom bar is INVISIBLE, so it keeps its space, while the logo is
            // GONE.
            mMotionBottom.setVisibility(View.INVISIBLE);
            mImgLogo.setVisibility(View.GONE);
        } else {
            initMotionwkView();
            mRotationFlip.setVisibility(View.GONE);
            addWaterMarkeChilder();
            addWaterColorChilder();
        }
    }

    /**
     * Shows the content, the watermark row and the color row; the tv_motionwk tab also uses this.
     */
    private void initMotionwkView() {
        mWMContent.setVisibility(View.VISIBLE);
        mWaterColorParent.setVisibility(View.VISIBLE);
        mWatermarkingParent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the rotate and flip tools and hides both watermark rows; the tv_rotation tab also uses
     * this.
     */
    private void initMoreView() {
        mWMContent.setVisibility(View.VISIBLE);
        mRotationFlip.setVisibility(View.VISIBLE);
        mWatermarkingParent.setVisibility(View.GONE);
        mWaterColorParent.setVisibility(View.GONE);
    }

    /**
     * 添加水印
     */
    private void addWaterMarkeChilder() {
        // Inflates one selectable item per icon, then replays a click on the stored "water" index
        // (default 1) so that the highlight and the overlay match it. The stored index must be a
        // valid child index, because getChildAt gives null for an index out of range.
        int[] WM_ICON;
        if (sportType == 0) {
            WM_ICON = SportCameraEditFragment.WM_ICON2;
        } else {
            WM_ICON = SportCameraEditFragment.WM_ICON;
        }
        for (int i = 0; i < WM_ICON.length; i++) {
            View view_child = LayoutInflater.from(SportPhotoEditActivity.this).inflate(R.layout.camera_atermark_item, null);
            setChildContent(view_child, i);
            mWatermarkingParent.addView(view_child);
        }
        //获取上次选中
        int waterPos = SharedPreferencesUtils.getSharedPreferences(this, "water", 1);
        savePosition = waterPos;
        // performClick runs the item's listener, which also sets savePosition again; wmColor is
        // still white at this point.
        mWatermarkingParent.getChildAt(waterPos).performClick();
    }

    /**
     * 添加水印颜色
     */
    private void addWaterColorChilder() {
        // Adds one swatch per WM_COLOR_DRAWABLE entry, then clicks the stored "water_color" index
        // (default 0) to set wmColor and recolor the restored watermark.
        for (int i = 0; i < SportCameraEditFragment.WM_COLOR_DRAWABLE.length; i++) {
            RelativeLayout relativeLayout = createLayout(i);
            mWaterColorParent.addView(relativeLayout);
        }
        //获取上次选中颜色
        int colorPos = SharedPreferencesUtils.getSharedPreferences(this, "water_color", 0);
        colorPosition = colorPos;
        mWaterColorParent.getChildAt(colorPos).performClick();
    }

    /**
     * 创建水印颜色背景
     */
    private RelativeLayout createLayout(final int position) {
        // Each swatch is a 30dp-high cell with weight 1, so all swatches share the row width
        // equally; each cell holds a centered 30dp square that shows the color drawable.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(0, DimensionUtils.getPixelFromDp(30f), 1);
        relativeLayout.setLayoutParams(parentParam);
        relativeLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams childPrams = new LinearLayout.LayoutParams(DimensionUtils.getPixelFromDp(30f), DimensionUtils.getPixelFromDp(30f));
        imageView.setLayoutParams(childPrams);
        imageView.setBackgroundResource(SportCameraEditFragment.WM_COLOR_DRAWABLE[position]);
        relativeLayout.addView(imageView);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Takes the color resource at the swatch's index and redraws the current watermark
                // with it. With savePosition 0 the redraw only hides the overlay, and a color
                // other than white shows a toast.
                wmColor = SportCameraEditFragment.WM_COLOR[position];

                if (savePosition == 0 && wmColor != R.color.white) {
                    ToastUtils.showShortToast(v.getContext(), "还未选择水印哦");
                }

                colorPosition = position;
                setCameraContentView(savePosition);
            }
        });

        return relativeLayout;
    }

    /**
     * Item 0 starts with a green background and the others with grey; mSaveIconImg holds the
     * highlighted background. Items are built in index order, so item 0 sets mSaveIconImg before
     * any click listener can read it.
     */
    private void setChildContent(View view_child, final int position) {

        final RelativeLayout imgBg = view_child.findViewById(R.id.rl_bg);
        final ImageView imgContent = view_child.findViewById(R.id.img_watermark_id);

        imgBg.setBackgroundColor(getResources().getColor(position == 0 ? R.color.green : R.color.hui));
        if (position == 0) {
            mSaveIconImg = imgBg;
        }
        imgContent.setBackgroundResource(SportCameraEditFragment.WM_ICON[position]);

        // On click the old highlight turns grey, this item turns green and its watermark is shown;
        // savePosition changes only after that. Swatch clicks read savePosition to know which
        // watermark to recolor.
        view_child.setOnClickListener((v) -> {
            mSaveIconImg.setBackgroundColor(getResources().getColor(R.color.hui));
            imgBg.setBackgroundColor(getResources().getColor(R.color.green));
            mSaveIconImg = imgBg;
            setCameraContentView(position);
            savePosition = position;
        });

    }

    /**
     * Sends the back, save, tab, rotate and flip buttons to onClick. In sport mode the save button
     * shows sport_camera_save and back shows an icon; otherwise save shows the save-and-share text
     * and back shows a text label.
     */
    private void bindListener() {
        TextView mImgback = findViewById(R.id.img_back);
        mRigthText = findViewById(R.id.tv_save);
        mRigthText.setOnClickListener(this);
        mImgback.setOnClickListener(this);
        if (sportType == 0) {
            mRigthText.setText(R.string.sport_camera_save);
            mImgback.setBackgroundResource(R.drawable.sport_camera_back);
        } else {
            mRigthText.setText(R.string.sport_camera_save_and_share);
            mImgback.setText("返回");
        }
        mTvRotation.setOnClickListener(this);
        mTvMotionwk.setOnClickListener(this);
        findViewById(R.id.tv_flip_item).setOnClickListener(this);
        findViewById(R.id.tv_rotat_item).setOnClickListener(this);
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img_back:

                // Back asks for confirmation; only onConfirm finishes the activity, and cancel
                // leaves the editor open.
                AutoAlert autoAlert = AutoAlert.getAlert(v.getContext(), new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                autoAlert.setTitle(R.string.tip);
                autoAlert.setContentText(R.string.motion_dialog_content);
                autoAlert.setConfirmText("确定");
                autoAlert.show();

                break;
            case R.id.tv_save:

                // Saving with no watermark resets the color to index 0, so the next restore starts
                // with the first color.
                if (savePosition == 0) {
                    colorPosition = 0;
                }

                //保存水印
                if (sportType != IN_SPORT) {
                    // Choices are stored only after a sport; a save in sport mode leaves the
                    // stored watermark and color unchanged.
                    SharedPreferencesUtils.saveSharedPreferences(this, "water_color", colorPosition);
                    SharedPreferencesUtils.saveSharedPreferences(this, "water", savePosition);
                }

                // The container's drawing cache holds the image and the visible watermark in one
                // bitmap; onPostExecute destroys this cache after the file is written.
                mWMContent.buildDrawingCache();
                Bitmap bitmap = mWMContent.getDrawingCache();
                new SavePicTask(bitmap).execute();
                break;
            case R.id.tv_motionwk:
                // Each tab shows its own tool panel and gives its own button the yellow background
                // and the other tab the black one.
                mRotationFlip.setVisibility(View.GONE);
                initMotionwkView();
                mTvMotionwk.setBackgroundResource(R.drawable.generate_poster_shape_yellow);
                mTvRotation.setBackgroundResource(R.drawable.generate_poster_shape_black);
                break;
            case R.id.tv_rotation:
                mRotationFlip.setVisibility(View.VISIBLE);
                initMoreView();
                mTvRotation.setBackgroundResource(R.drawable.generate_poster_shape_yellow);
                mTvMotionwk.setBackgroundResource(R.drawable.generate_poster_shape_black);

                break;

            case R.id.tv_flip_item:
                // The rotation is a view animation only, so this cached bitmap is not rotated;
                // this is why the axis is chosen from mFlip90 below.
                mImg.setDrawingCacheEnabled(true);
                Bitmap bitmap2 = mImg.getDrawingCache();
                // The drawing cache already shows earlier flips, so only this tap's mirror is applied.
                // mFlip90 -1 or 1 (0 or -180 degrees) mirrors X; 0 or -2 (90 or -90 degrees) mirrors Y,
                // so the flip stays horizontal on screen.
                Matrix flip = new Matrix();
                flip.setScale(mFlip90 == 1 || mFlip90 == -1 ? -1 : 1, mFlip90 == 0 || mFlip90 == -2 ? -1 : 1);
                Bitmap bmp = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), flip, true);
                mImg.setImageBitmap(bmp);
                break;
            case R.id.tv_rotat_item:
                // Rotates instantly (duration 0) about the view center from 0 to the absolute
                // angle mFlip90 * 90, and setFillAfter keeps that angle. Starting from -1, four
                // taps reach -90, -180, 90 and then 0 degrees, and the cycle repeats.
                RotateAnimation rotate = new RotateAnimation(0, mFlip90 * 90,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(0);
                rotate.setFillAfter(true);
                mImg.startAnimation(rotate);
                mFlip90--;
                // The wrap keeps mFlip90 within -2 to 1, which gives four states, one for each
                // quarter turn.
                if (mFlip90 == -3) {
                    mFlip90 = 1;
                }
                break;

        }
    }

    /**
     * Builds the centered progress dialog once; SavePicTask shows it before the write and
     * dismisses it afterwards.
     */
    void initDialog() {
        dialog = new Dialog(this, R.style.milelio_dialogutils_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.onWindowAttributesChanged(lp);
    }


    /**
     * Writes the captured bitmap on a background thread. onPreExecute and onPostExecute run on the
     * main thread around the write, so only those two touch the dialog and the views.
     */
    private class SavePicTask extends AsyncTask<Void, Void, String> {

        Bitmap bitmap;

        public SavePicTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Each save asks AlbumHelper for a new album file under "Camera" and keeps it in the
            // shared file field for onPostExecute.
            file = AlbumHelper.getAlbumFile("Camera");
            BitmapUtils.saveBitmap(file.getAbsolutePath(), bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();

            // The caches are released only after the write, because the saved bitmap came from
            // mWMContent's cache.
            mWM.destroyDrawingCache();
            mWMContent.destroyDrawingCache();
            // In sport mode the new path goes back to the caller as "new_path". After a sport the
            // photo is also added to the system photos and the poster screen opens with it, while
            // this activity stays open.
            if (sportType == 0) {
                Intent intent = new Intent();
                intent.putExtra("new_path", file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CustomizedCameraFragment.saveSystemPhoto(file);

                GeneratePosterActivity.launch(SportPhotoEditActivity.this, file.getAbsolutePath(), null);
            }

        }
    }

    /**
     * Shows the watermark for a position, where 0 means none. The first time a position is used,
     * its ViewStub is inflated, its text views are found and filled from mData, and the stub is
     * stored in mViewMap; later calls only recolor. The previous overlay is hidden before the new
     * one is shown, so at most one overlay is visible.
     */
    private void setCameraContentView(int position) {
        // Position 0 hides the current overlay but leaves mSaveContentView set, so hiding it again
        // later does no harm.
        if (position == 0) {
            if (mSaveContentView != null) {
                mSaveContentView.setVisibility(View.GONE);
            }
            return;
        }
        View view = mViewMap.get(position);
        if (null == view) {
            // Positions do not map to stubs in order: 4 uses vs5, 5 uses vs6, 6 uses vs7 and 7
            // uses vs4; putView keeps the same mapping.
            switch (position) {
                case 1:
                    mViewStub1.inflate();
                    wm1_km_tv = findViewById(R.id.wm1_km_tv);
                    wm1_km = findViewById(R.id.wm1_km);
                    wm1_time = findViewById(R.id.wm1_time);
                    wm1_pace = findViewById(R.id.wm1_pace);

                    wm1_km_tv.setText(mData.getDistance());
                    wm1_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
                    wm1_pace.setText(RunUIUtils.getValueString(2, mData.getSpeed()));
                    break;
                case 2:
                    mViewStub2.inflate();
                    wm2_km_tv = findViewById(R.id.wm2_km_tv);
                    wm2_km = findViewById(R.id.wm2_km);
                    wm2_locat = findViewById(R.id.wm2_locat);

                    wm2_km_tv.setText(mData.getDistance());
                    // The location is left blank when it is empty or when it contains the
                    // location-failure text.
                    wm2_locat.setText(TextUtils.isEmpty(mData.getLocation()) || mData.getLocation().contains("定位失败") ? "" : mData.getLocation());

                    break;

                case 3:
                    mViewStub3.inflate();
                    wm3_km_tv = findViewById(R.id.wm3_km_tv);
                    wm3_km = findViewById(R.id.wm3_km);
                    wm3_km_tv.setText(mData.getDistance());
                    break;

                case 4:
                    mViewStub5.inflate();
                    wm5_km_tv = findViewById(R.id.wm5_km_tv);
                    wm5_km = findViewById(R.id.wm5_km);
                    wm5_km_line = findViewById(R.id.wm5_km_line);
                    wm5_time = findViewById(R.id.wm5_time);
                    wm5_locat = findViewById(R.id.wm5_locat);
                    wm5_km_tv.setText(mData.getDistance());
                    wm5_time.setText(mData.getNowTime());
                    wm5_locat.setText(TextUtils.isEmpty(mData.getLocation()) || mData.getLocation().contains("定位失败") ? "" : mData.getLocation());

                    break;
                case 5:
                    mViewStub6.inflate();
                    wm6_km_tv = findViewById(R.id.wm6_km_tv);
                    wm6_km = findViewById(R.id.wm6_km);
                    wm6_time = findViewById(R.id.wm6_time);
                    wm6_km_tv.setText(mData.getDistance());
                    // The finish time is multiplied by 1000 in long arithmetic because of the l
                    // suffix, so the product cannot overflow an int.
                    wm6_time.setText(SportUtils.getAMorPM(mData.getFinish_time() * 1000l));
                    break;
                case 6:
                    mViewStub7.inflate();
                    wm7_time = findViewById(R.id.wm7_time);
                    wm7_km_tv = findViewById(R.id.wm7_km_tv);
                    wm7_cal_tv = findViewById(R.id.wm7_cal_tv);
                    wm7_cal = findViewById(R.id.wm7_cal);
                    wm7_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
                    // This layout shows the distance with a "KM" suffix added.
                    wm7_km_tv.setText(String.format("%sKM", mData.getDistance()));
                    wm7_cal_tv.setText(RunUIUtils.getValueString(4, mData.getUseCal()));
                    break;
                case 7:
                    mViewStub4.inflate();
                    wm4_km_tv = findViewById(R.id.wm4_km_tv);
                    wm4_km = findViewById(R.id.wm4_km);
                    wm4_time = findViewById(R.id.wm4_time);
                    wm4_pace = findViewById(R.id.wm4_pace);

                    wm4_cal_tv = findViewById(R.id.wm4_cal_tv);
                    wm4_cal = findViewById(R.id.wm4_cal);
                    wm4_km_tv.setText(mData.getDistance());
                    wm4_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
                    // The pace line shows the fastest and the slowest speed joined by "~".
                    wm4_pace.setText(String.format("%s~%s", RunUIUtils.getValueString(2, mData.getFastest_speed()), RunUIUtils.getValueString(2, mData.getSlowest_speed())));
                    wm4_cal_tv.setText(RunUIUtils.getValueString(4, mData.getUseCal()));
                    break;
                default:
            }
            // Storing the stub here makes later calls skip inflation; view then refers to the
            // stub, whose setVisibility reaches the inflated layout.
            putView(position);
            view = mViewMap.get(position);
        }

        // The recolor runs on every call, so a new wmColor from a swatch click also reaches a
        // watermark that is already inflated.
        switch (position) {
            case 1:
                setColor(wm1_km_tv, wm1_km, wm1_time, wm1_pace);
                break;
            case 2:
                setColor(wm2_km_tv, wm2_km, wm2_locat);
                break;
            case 3:
                setColor(wm3_km_tv, wm3_km);
                break;
            case 4:
                setColor(wm5_km_tv, wm5_km, wm5_time, wm5_locat);
                // Layout 4 also has a divider line, whose background gets the same color as the
                // text.
                wm5_km_line.setBackgroundColor(getResources().getColor(wmColor));
                break;
            case 5:
                setColor(wm6_km_tv, wm6_km, wm6_time);
                break;
            case 6:
                setColor(wm7_time, wm7_km_tv, wm7_cal_tv, wm7_cal);
                break;
            case 7:
                setColor(wm4_km_tv, wm4_km, wm4_time, wm4_pace, wm4_cal_tv, wm4_cal);
                break;
            default:
        }
        putView(position);
        if (mSaveContentView != null) {
            mSaveContentView.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        mSaveContentView = view;
    }

    /**
     * Takes Object varargs and casts each argument to TextView, so every argument must be a
     * TextView; the wmColor resource is resolved separately for each view.
     */
    private void setColor(Object... textView) {
        for (int i = 0; i < textView.length; i++) {
            ((TextView) textView[i]).setTextColor(getResources().getColor(wmColor));
        }
    }

    /**
     * Records the stub for a position; any position outside 1 to 7 leaves mViewMap unchanged.
     */
    private void putView(int position) {
        switch (position) {
            case 1:
                mViewMap.put(position, mViewStub1);
                break;
            case 2:
                mViewMap.put(position, mViewStub2);
                break;
            case 3:
                mViewMap.put(position, mViewStub3);
                break;
            case 4:
                mViewMap.put(position, mViewStub5);
                break;
            case 5:
                mViewMap.put(position, mViewStub6);
                break;
            case 6:
                mViewMap.put(position, mViewStub7);
                break;
            case 7:
                mViewMap.put(position, mViewStub4);
                break;
            default:
        }
    }

    /**
     * Handles two results. A filter result (REQUEST_CODE_FILTER) replaces the shown image and path
     * and clears the watermark by clicking item 0. RESULT_OK for REQUEST_CODE closes this screen
     * and passes RESULT_OK on to the caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FILTER) {
            String path = data.getStringExtra("out_image_path");
            //临时图片刷新
            mImg.setImageBitmap(BitmapFactory.decodeFile(path));
            mWatermarkingParent.getChildAt(0).performClick();
            mPicPath = path;
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image view's drawing cache, which the flip action turns on.
        mImg.destroyDrawingCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键，弹出提示
            AutoAlert autoAlert = AutoAlert.getAlert(this, new AutoAlert.OnClick() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            autoAlert.setTitle(R.string.tip);
            autoAlert.setContentText(R.string.motion_dialog_content);
            autoAlert.show();
            // Returning true consumes the back key, so the activity closes only through the
            // dialog's confirm.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The unchecked cast to a generic Throwable type lets a checked exception be thrown without a
     * throws clause. The method never returns normally; its RuntimeException return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 access to the superclass onCreate, which a static
     * method cannot call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
