/*
 * Lets the user lay one of seven watermark layouts over a background photo, choose the watermark
 * text color, and save the combined view as an image. onCreate reads the run data and picture path
 * from the intent extras and builds two selector rows, one for watermarks and one for colors. Each
 * row restores the last saved choice by performing a click. Every click goes through
 * setCameraContentView, which inflates a layout's ViewStub the first time it is needed, fills it
 * from mData, applies wmColor and keeps only one layout visible. The confirm button saves both
 * choices, captures rl_content as a bitmap and hands it to SavePicTask, which writes the file and
 * opens the poster screen.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.ShapeImageView;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.BitmapUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.camera2.CustomizedCameraFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunUIUtils;
import com.milelio.shanpao.ui.person.PersonalAvatarCropActivity;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;
import com.milelio.shanpao.ui.sportcamera.fragment.SportCameraEditFragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class SportPhotoEditActivity2 extends SPBaseActivity implements View.OnClickListener {
    /**
     * Request code used by launch when it starts this screen for a result.
     */
    public static int REQUERT_CODE = 5;
    /**
     * Request code that onActivityResult matches for a poster-edit result carrying
     * "edit2_picpath".
     */
    public static int POSTER_REQUERT_CODE = 6;
    private ShapeImageView mBG;//背景图片
    private LinearLayout mWatermarkingParent;//水印id布局
    private RelativeLayout mWMContent;//水印全部父布局

    //所有水印布局
    private TextView wm1_km_tv, wm2_km_tv, wm3_km_tv, wm5_km_tv, wm6_km_tv, wm7_km_tv, wm4_km_tv;//距离
    private TextView wm1_km, wm2_km, wm3_km, wm5_km, wm6_km, wm7_cal_tv, wm4_km;//公里

    private TextView wm1_time, wm7_time, wm4_time;//时间
    private TextView wm2_locat, wm5_locat;//地点
    private View wm5_km_line;//中间的分隔线
    private TextView wm6_time, wm5_time;//几点几分
    private TextView wm1_pace, wm4_pace;//配速
    private TextView wm4_cal_tv, wm7_cal, wm4_cal;//卡路里
    //水印布局
    private ViewStub mViewStub1, mViewStub2, mViewStub3, mViewStub4, mViewStub5, mViewStub6, mViewStub7;

    /**
     * Holds a color resource id, not a color value; every use resolves it through
     * getResources().getColor.
     */
    private int wmColor = R.color.white;//默认水印颜色
    /**
     * Index into WM_COLOR_DRAWABLE and WM_COLOR; it is saved under "water_color" on confirm.
     */
    private int colorPosition = 0;//主要用于保存设置
    private boolean MODE_WHITE = true;

    /**
     * Index of the selected watermark, where 0 means no watermark and 1 to 7 pick a layout; it is
     * saved under "water" on confirm.
     */
    private int save_position = 0;//每次设置好水印的点
    /**
     * Maps positions 1 to 7 to their ViewStub objects; a present key means that layout has already
     * been inflated and filled.
     */
    private Map<Integer, View> mViewMap = new HashMap<>();//保存水印
    /**
     * The watermark shown at the moment, hidden before another one is made visible.
     */
    private View mSaveContentView;

    private String mPicPath;//图片路径
    private CameraDateReq mData;//数据封装

    /**
     * Watermark position passed in the extras; setting it makes onCreate simulate a click on that
     * watermark.
     */
    private int click_position = 0;//从运动页面点击水印
    private LinearLayout mWaterColorParent;//水印颜色父布局
    /**
     * Highlight background of the selected watermark cell, turned back to grey when another cell
     * is clicked.
     */
    private RelativeLayout mSaveIconImg;//选中的水印背景

    /**
     * Modal dialog shown while SavePicTask writes the image.
     */
    private Dialog dialog;
    /**
     * Target file, set in doInBackground and read again in onPostExecute.
     */
    File file;
    /**
     * Passed on to GeneratePosterActivity; it defaults to "" when the extra is missing.
     */
    private String zxing_url;//二维码地址


    //启动页面
    public static void launch(Activity activity, Bundle bundle) {

        // The bundle must hold a CameraDateReq under "camera_date", because its type is read here
        // before the activity starts.
        CpaShareHelper.cpaClick("5010011", ((CameraDateReq)bundle.getSerializable("camera_date")).getType());

        Intent intent = new Intent(activity, SportPhotoEditActivity2.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUERT_CODE);
    }


    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step reads mData, which is set only when extras are present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mData = (CameraDateReq) bundle.getSerializable("camera_date");
            mPicPath = bundle.getString("pic_path");
            click_position = bundle.getInt("click_position");
            zxing_url = bundle.getString("zxing_url", "");
        } else {
            finish();
        }

        // The layout has to be set before initView, since initView looks up all views and builds
        // the selector rows.
        setContentView(R.layout.activity_sport_poster_edit);

        initView();
        initData();
        initDialog();
        // Runs after initView has restored the saved watermark, so a position passed by the caller
        // overrides it; values of 8 or more fall back to layout 1.
        if (click_position != 0) {
            //模拟点击
            if (click_position >= 8) {
                click_position = 1;
            }
            mWatermarkingParent.getChildAt(click_position).performClick();
        }
    }


    private void initView() {
        mBG = (ShapeImageView) findViewById(R.id.iv_round_avatar);

        findViewById(R.id.img_edit).setOnClickListener(this);
        findViewById(R.id.img_cloose).setOnClickListener(this);
        findViewById(R.id.img_ok).setOnClickListener(this);

        mWatermarkingParent = (LinearLayout) findViewById(R.id.ll_watermark);
        mWMContent = (RelativeLayout) findViewById(R.id.rl_content);

        mViewStub1 = (ViewStub) findViewById(R.id.vs1);
        mViewStub2 = (ViewStub) findViewById(R.id.vs2);
        mViewStub3 = (ViewStub) findViewById(R.id.vs3);
        mViewStub4 = (ViewStub) findViewById(R.id.vs4);
        mViewStub5 = (ViewStub) findViewById(R.id.vs5);
        mViewStub6 = (ViewStub) findViewById(R.id.vs6);
        mViewStub7 = (ViewStub) findViewById(R.id.vs7);

        mWaterColorParent = (LinearLayout) findViewById(R.id.ll_watermark_color2);
        mWaterColorParent.setVisibility(View.VISIBLE);


        addWaterMarkeChilder();
        addWaterColorChilder();
    }

    private void initData() {
        // With no picture path the default poster drawable is used; otherwise the image is loaded
        // from mPicPath.
        if (TextUtils.isEmpty(mPicPath)) {
            mBG.setImageDrawable(getResources().getDrawable(R.drawable.sprot_camera_poster_default));
        } else {
            DisplayUtil.display66(mPicPath, mBG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 编辑 调转页面
            case R.id.img_edit:
                //埋点
                CpaShareHelper.cpaClick("5010012", mData.getType());
                TuSdkCameraActivity2.fromEdit2Launch(this, mData);
                break;

            //关闭页面
            case R.id.img_cloose:
                AutoAlert autoAlert = AutoAlert.getAlert(v.getContext(), new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        //关闭页面
                        finish();
                    }
                });
                autoAlert.setTitle(R.string.tip);
                autoAlert.setContentText(R.string.motion_dialog_content);
                autoAlert.show();
                break;

            case R.id.img_ok:
                //进行缓存
                if (save_position == 0) {
                    colorPosition = 0;
                }

                // 保存选中的颜色
                SharedPreferencesUtils.saveSharedPreferences(this, "water_color", colorPosition);

                //保存选中水印
                SharedPreferencesUtils.saveSharedPreferences(this, "water", save_position);

                // Captures all of rl_content, which means the background together with the visible
                // watermark. The cache is destroyed only in onPostExecute, so the bitmap is still
                // there while the background thread writes it.
                mWMContent.buildDrawingCache();
                Bitmap bitmap = mWMContent.getDrawingCache();

                //保存图片
                SavePicTask savePicTask = new SavePicTask(bitmap);
                savePicTask.execute();


                // The result is only recorded here; the caller gets it once this activity
                // finishes.
                Intent result_ok = new Intent();
                result_ok.putExtra("posteredit", "ok");
                setResult(RESULT_OK, result_ok);
                break;

        }
    }

    /**
     * Writes the captured bitmap off the main thread, then, back on the main thread, adds it to
     * the system gallery and opens the poster screen with the file path.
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
            // Asks AlbumHelper for a file in the "Camera" album; the shared field carries it over
            // to onPostExecute.
            file = AlbumHelper.getAlbumFile("Camera");
            BitmapUtils.saveBitmap(file.getAbsolutePath(), bitmap);
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Frees the drawing cache only after the bitmap has been saved.
            mWMContent.destroyDrawingCache();
            //手机保存图片
            CustomizedCameraFragment.saveSystemPhoto(file);

            //轉跳
            GeneratePosterActivity.launch(SportPhotoEditActivity2.this, file.getAbsolutePath(), zxing_url);

        }
    }

    /**
     * 添加水印
     */
    private void addWaterMarkeChilder() {
        // Builds one selector cell per watermark icon; cell index i is the position that
        // setCameraContentView and save_position use.
        for (int i = 0; i < SportCameraEditFragment.WM_ICON.length; i++) {
            View view_child = LayoutInflater.from(this).inflate(R.layout.camera_atermark_item, null);
            setChildContent(view_child, i);
            mWatermarkingParent.addView(view_child);
        }

        //默认选中第一个布局
        int pos = SharedPreferencesUtils.getSharedPreferences(this, "water", 1);

        // Records the restored choice before the click; the click handler sets it again.
        save_position = pos;

        // Default 1 selects the first real layout on first use. This click runs before
        // addWaterColorChilder, so save_position is already set when the color click later redraws
        // the layout.
        mWatermarkingParent.getChildAt(pos).performClick();
    }


    /**
     * 添加颜色
     */
    private void addWaterColorChilder() {
        // Builds one color cell per color drawable; cell index i also indexes WM_COLOR.
        for (int i = 0; i < SportCameraEditFragment.WM_COLOR_DRAWABLE.length; i++) {
            RelativeLayout relativeLayout = createLayout(i);
            mWaterColorParent.addView(relativeLayout);
        }
        //自动选中一个
        int colorPos = SharedPreferencesUtils.getSharedPreferences(this, "water_color", 0);
        colorPosition = colorPos;
        // Sets wmColor and redraws the watermark picked in addWaterMarkeChilder in the restored
        // color.
        mWaterColorParent.getChildAt(colorPos).performClick();
    }

    /**
     * 水印颜色的
     */
    private RelativeLayout createLayout(int position) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // Width 0 with weight 1 makes every color cell take an equal share of the row; the height
        // is 30dp.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, DimensionUtils.getPixelFromDp(30), 1));
        relativeLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.getPixelFromDp(30), DimensionUtils.getPixelFromDp(30)));
        imageView.setBackgroundResource(SportCameraEditFragment.WM_COLOR_DRAWABLE[position]);

        relativeLayout.addView(imageView);

        relativeLayout.setOnClickListener(v -> {

            CpaShareHelper.cpaClick("5010013", mData.getType());
            // Maps the cell index to a color resource; index 0 is white in the sense that the
            // toast below treats white as the default.
            wmColor = SportCameraEditFragment.WM_COLOR[position];
            // A color other than white with no watermark chosen only shows a hint; the color is
            // stored all the same and applies once a watermark is picked.
            if (save_position == 0 && wmColor != R.color.white) {
                ToastUtils.showShortToast(v.getContext(), "还未选择水印哦");
            }
            colorPosition = position;
            // Redraws the current watermark so the new color shows at once; with position 0 this
            // only hides the visible layout.
            setCameraContentView(save_position);
        });

        return relativeLayout;
    }

    private void setChildContent(View view_child, int position) {
        RelativeLayout img_bg = view_child.findViewById(R.id.rl_bg);
        ImageView img_content = view_child.findViewById(R.id.img_watermark_id);

        // Cell 0, which means no watermark, starts highlighted green and all others grey, matching
        // the initial state of mSaveIconImg.
        img_bg.setBackgroundColor(getResources().getColor(position == 0 ? R.color.green : R.color.hui));

        if (position == 0) {
            mSaveIconImg = img_bg;
        }

        img_content.setBackgroundResource(SportCameraEditFragment.WM_ICON[position]);


        view_child.setOnClickListener(v -> {

            CpaShareHelper.cpaClick("5010014", mData.getType());
            // Un-highlights the previous cell before marking this one, so exactly one cell stays
            // green.
            mSaveIconImg.setBackgroundColor(getResources().getColor(R.color.hui));
            img_bg.setBackgroundColor(getResources().getColor(R.color.green));

            mSaveIconImg = img_bg;
            // Called before save_position is updated; setCameraContentView does not read
            // save_position and hides the old view through mSaveContentView.
            setCameraContentView(position);
            save_position = position;
            postEvent(position);
        });
    }


    /**
     * 水印布局的实现
     *
     * @param position 位置，主要用于加载界面
     */
    private void setCameraContentView(int position) {
        //设置当前界面为不可见
        if (position == 0) {
            if (mSaveContentView != null) {
                mSaveContentView.setVisibility(View.GONE);
            }
            return;
        }

        View view = mViewMap.get(position);

        // First use of a position: inflate its stub, look up its text views and fill them from
        // mData. On later visits only the color step below runs.
        if (view == null) {
            //加载
            switch (position) {
                case 1:
                    // Each case looks up views by id across the whole activity, so the ids have to
                    // be unique among the seven layouts.
                    mViewStub1.inflate();
                    wm1_km_tv = (TextView) findViewById(R.id.wm1_km_tv);
                    wm1_km = (TextView) findViewById(R.id.wm1_km);
                    wm1_time = (TextView) findViewById(R.id.wm1_time);
                    wm1_pace = findViewById(R.id.wm1_pace);

                    //水印数据赋值
                    wm1_km_tv.setText(mData.getDistance());
                    wm1_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
                    wm1_pace.setText(RunUIUtils.getValueString(2, mData.getSpeed()));
                    break;

                case 2:
                    mViewStub2.inflate();
                    wm2_km_tv = (TextView) findViewById(R.id.wm2_km_tv);
                    wm2_km = (TextView) findViewById(R.id.wm2_km);
                    wm2_locat = (TextView) findViewById(R.id.wm2_locat);

                    //水印数据赋值
                    wm2_km_tv.setText(mData.getDistance());
                    // A location that is empty or contains the positioning-failure text is shown
                    // as blank.
                    wm2_locat.setText((!TextUtils.isEmpty(mData.getLocation()) && !mData.getLocation().contains("定位失败")) ? mData.getLocation() : "");
                    break;

                case 3:
                    mViewStub3.inflate();
                    wm3_km_tv = findViewById(R.id.wm3_km_tv);
                    wm3_km = findViewById(R.id.wm3_km);

                    //水印数据赋值
                    wm3_km_tv.setText(mData.getDistance());
                    break;

                case 4:
                    // Position 4 uses stub vs5 and the wm5 views; positions 5, 6 and 7 likewise
                    // map to vs6, vs7 and vs4, matching putView.
                    mViewStub5.inflate();
                    wm5_km_tv = (TextView) findViewById(R.id.wm5_km_tv);
                    wm5_km = (TextView) findViewById(R.id.wm5_km);
                    wm5_km_line = findViewById(R.id.wm5_km_line);
                    wm5_time = (TextView) findViewById(R.id.wm5_time);
                    wm5_locat = (TextView) findViewById(R.id.wm5_locat);


                    //水印数据赋值
                    wm5_km_tv.setText(mData.getDistance());
                    wm5_time.setText(mData.getNowTime());
                    wm5_locat.setText((!TextUtils.isEmpty(mData.getLocation()) && !mData.getLocation().contains("定位失败")) ? mData.getLocation() : "");
                    break;

                case 5:
                    mViewStub6.inflate();
                    wm6_km_tv = (TextView) findViewById(R.id.wm6_km_tv);
                    wm6_km = (TextView) findViewById(R.id.wm6_km);
                    wm6_time = (TextView) findViewById(R.id.wm6_time);

                    //水印数据赋值
                    wm6_km_tv.setText(mData.getDistance());
                    // Multiplied by 1000L, so the product is computed as a long and cannot
                    // overflow int.
                    wm6_time.setText(SportUtils.getAMorPM(mData.getFinish_time() * 1000L));
                    break;

                case 6:
                    mViewStub7.inflate();
                    wm7_time = findViewById(R.id.wm7_time);
                    wm7_km_tv = findViewById(R.id.wm7_km_tv);
                    wm7_cal_tv = findViewById(R.id.wm7_cal_tv);
                    wm7_cal = findViewById(R.id.wm7_cal);


                    //水印数据赋值
                    wm7_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
                    wm7_km_tv.setText(mData.getDistance() + "KM");
                    wm7_cal_tv.setText(RunUIUtils.getValueString(4, mData.getUseCal()));
                    break;


                case 7:
                    mViewStub4.inflate();
                    wm4_km_tv = (TextView) findViewById(R.id.wm4_km_tv);
                    wm4_km = (TextView) findViewById(R.id.wm4_km);
                    wm4_time = (TextView) findViewById(R.id.wm4_time);
                    wm4_pace = (TextView) findViewById(R.id.wm4_pace);
                    wm4_cal_tv = (TextView) findViewById(R.id.wm4_cal_tv);
                    wm4_cal = (TextView) findViewById(R.id.wm4_cal);

                    //水印数据赋值
                    wm4_km_tv.setText(mData.getDistance());
                    wm4_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
                    // Shows the pace as a range from fastest to slowest, joined by "~".
                    wm4_pace.setText(RunUIUtils.getValueString(2, mData.getFastest_speed()) + "~" + RunUIUtils.getValueString(2, mData.getSlowest_speed()));
                    wm4_cal_tv.setText(RunUIUtils.getValueString(4, mData.getUseCal()));
                    break;
            }

            //添加到map 中
            putView(position);
            // The map holds the ViewStub itself; after inflation ViewStub.setVisibility passes the
            // visibility on to the inflated view, so toggling the stub shows or hides the layout.
            view = mViewMap.get(position);
        }

        //水印颜色选定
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
                // The separator is a plain View, so it takes the color as a background instead of
                // going through setColor.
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
        }

        //添加更换颜色以后的布局
        putView(position);


        //set 显示界面
        if (mSaveContentView != null) {
            mSaveContentView.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        mSaveContentView = view;
    }

    /**
     * 设置每个水印布局的颜色
     */
    private void setColor(Object... textView) {
        // Each argument is cast to TextView, so passing any other kind of View throws
        // ClassCastException.
        for (int i = 0; i < textView.length; i++) {
            ((TextView) textView[i]).setTextColor(getResources().getColor(wmColor));
        }
    }

    private void putView(int position) {
        // Same position-to-stub mapping as in setCameraContentView, where positions 4 to 7 map to
        // vs5, vs6, vs7 and vs4.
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

        }
    }

    /**
     * 生成dialog
     */
    void initDialog() {
        // Builds the save-progress dialog once, centered on the screen; SavePicTask shows it and
        // dismisses it.
        dialog = new Dialog(this, R.style.milelio_dialogutils_style);
        dialog.setContentView(R.layout.layout_dialog);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.onWindowAttributesChanged(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //裁剪图片回调
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("out_pic_path");
                mBG.setImageURI(Uri.fromFile(new File(path)));
            }
            return;
        }

        //海报编辑回调
        if (requestCode == POSTER_REQUERT_CODE) {

            if (resultCode == RESULT_OK) {
                String poster_path = data.getStringExtra("edit2_picpath");

                mBG.setImageURI(Uri.fromFile(new File(poster_path)));
            }

            return;
        }


        // Any other code is handed to ChoosePicsDialog; the first picked picture is sent to the
        // crop screen under code 100.
        List<String> pics = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
        if (pics != null && pics.size() > 0) {
            String path = pics.get(0);
            Intent intent = new Intent(this, PersonalAvatarCropActivity.class);
            intent.putExtra("in_pic_path", path);
            startActivityForResult(intent, 100);
        }

        // When the screen started with code 2 returns OK, this screen passes OK back to its own
        // caller and closes.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for the same confirmation as the close button; returning true consumes the key
        // so the screen stays open until the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AutoAlert autoAlert = AutoAlert.getAlert(this, new AutoAlert.OnClick() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    //关闭页面
                    finish();
                }
            });
            autoAlert.setTitle(R.string.tip);
            autoAlert.setContentText(R.string.motion_dialog_content);
            autoAlert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void postEvent(int position) {
        Map<String, String> paramsMap = new HashMap<>();
        // Reports the chosen watermark position, where 0 means none, as the "seatid" parameter.
        paramsMap.put("seatid", String.valueOf(position));
        MiguMonitor.onEvent("5010184", paramsMap);
    }
}
