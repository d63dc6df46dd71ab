/*
 * Shows a two-choice picker that returns either a file chosen through the system content chooser
 * or a photo taken by a camera app, then finishes and hands the result back to its caller. The
 * path of the photo is stored in picpath before the capture starts and is read again in
 * onActivityResult. There the image is decoded, rotated by the degree BitmapTool.readPictureDegree
 * reports, and written back over the same path. Its file Uri is put into the result Intent. Both
 * request codes end in setResult with the child's resultCode, followed by finish.
 */
package com.milelio.shanpao.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.camera2.Item_Camera;
import cn.zendarel.library.base.config.StaticVariable;

import java.io.File;

/**
 * 文件选择
 *
 */
public class ChooseFilesActivity extends BaseActivity implements View.OnClickListener {
    private boolean ish5 = false;  // 是否是h5拉起
    /**
     * Shared between openCamera and onActivityResult; it stays empty until the camera option has
     * been used, and the result handler only processes a file found at this path.
     */
    private String picpath = "";
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int CAMERA_RESULTCODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra key is "is5", not "ish5"; when it is absent, getBoolean returns false and
            // the plain chooser form is used.
            ish5 = getIntent().getExtras().getBoolean("is5");
        }
        setContentView(R.layout.choose_item);

        findViewById(R.id.layout_root).setOnClickListener(this);
        findViewById(R.id.tv_file).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_root:
                // A tap on the background closes the picker with RESULT_OK but no data Intent.
                setResult(RESULT_OK);
                finish();
                break;
            // 本地文件
            case R.id.tv_file:
                if (ish5) {
                    openFileChooserImplForAndroid5();
                } else {
                    openFileChooserImpl();
                }
                break;
            // 照相机拍照
            case R.id.tv_camera:
                openCamera();
                break;
        }
    }

    private void openFileChooserImpl() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "文件选择"), FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        i.setType("*/*");

        // Wraps the GET_CONTENT intent in an explicit ACTION_CHOOSER with a title; it shares
        // FILECHOOSER_RESULTCODE, so its result is passed through unchanged like the other form.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    private void openCamera() {

        // Builds a unique name from the clock, for example SP_PATH/temp/1700000000000.jpg.
        picpath = StaticVariable.SP_PATH + File.separator + "temp" + File.separator + System.currentTimeMillis() + ".jpg";

        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picpath)));
        it.putExtra("orientation", 0);
        // When no app handles IMAGE_CAPTURE, the in-app Item_Camera gets the same output Uri, so
        // onActivityResult reads the same path either way.
        if (it.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(it, CAMERA_RESULTCODE);
        } else {
            // 弹自定义拍照
            Intent intent = new Intent(this.context, Item_Camera.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picpath)));
            startActivityForResult(intent, CAMERA_RESULTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_RESULTCODE) {
            try {
                File ff = new File(picpath);
                // If nothing was written, for example because the capture was cancelled,
                // processing is skipped and the child's result is returned as it came.
                if (ff.exists() && ff.isFile()) {
                    Bitmap smallmap = BitmapTool.decodeBitmap(700, picpath);
                    Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(BitmapTool.readPictureDegree(picpath), 700, smallmap);
                    File f = new File(picpath);
                    if (f.exists()) {
                        // The original is removed before the processed bitmap is saved under the
                        // same path; f still points there for the Uri below.
                        f.delete();
                    }

                    BitmapTool. saveBitmap(newSmallmap, picpath);
                    smallmap.recycle();
                    newSmallmap.recycle();
                    System.gc();

                    // The camera result may arrive without an Intent, so one is created to carry
                    // the file Uri.
                    if(data == null) {
                        data = new Intent();
                    }

                    data.setData(Uri.fromFile(f));
                }
            } catch (Exception ex) {
                // A failure while decoding or saving is only printed; the activity still finishes
                // with the child's resultCode and data.
                ex.printStackTrace();
            }

        }

        setResult(resultCode, data);
        finish();
    }
}
