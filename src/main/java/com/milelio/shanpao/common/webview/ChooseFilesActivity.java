/*
 * Shows a small chooser screen that lets a web page pick a file, an album picture or a camera
 * photo, then returns that pick to the caller as the data URI of the result Intent. The extras
 * read in receiveArgs decide which rows appear and which picker onClick starts. onActivityResult
 * maps each picker's answer back by request code and then always finishes, so each picker launch
 * gives the caller one result. Tapping the root layout outside the rows finishes without calling
 * setResult.
 */
package com.milelio.shanpao.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.PostPicsUtils;
import cn.zendarel.library.base.config.StaticVariable;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理H5图片选择器
 */
public class ChooseFilesActivity extends BaseActivity implements View.OnClickListener{
    // 是否是h5调用的
    public static final String IS_5 = "is5";
    /**
     * Extra keys read from the launching Intent; CAMERA and ALBUM are the values accepted inside
     * the SOURCE_TYPE list.
     */
    public static final String IS_PIC = "ispic";
    public static final String SOURCE_TYPE = "sourceType";
    public static final String CAMERA = "camera";
    public static final String ALBUM = "album";
    /**
     * When the Intent has no extras these stay false and sourceType stays null, which shows both
     * rows and makes the file row open the generic file picker.
     */
    private boolean ish5 = false;
    private boolean ispic = false;
    private ArrayList<String> sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_item);
        // Arguments are read before initView because initView uses sourceType to decide row
        // visibility.
        receiveArgs(getIntent());
        initView();
        initData();
        bindListener();
    }

    private void receiveArgs(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle mBundle = intent.getExtras();
        receiveArgs(mBundle);
    }

    /**
     * Keys missing from the bundle fall back to false and null through the Bundle getters.
     */
    private void receiveArgs(Bundle bundle){
        if (bundle != null) {
            ish5 = bundle.getBoolean(IS_5);
            ispic = bundle.getBoolean(IS_PIC);
            sourceType = bundle.getStringArrayList(SOURCE_TYPE);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.layout_root).setOnClickListener(this);
        TextView tvFile = (TextView) findViewById(R.id.tv_file);
        tvFile.setOnClickListener(this);
        TextView tvCamera = (TextView) findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(this);

        // A null or empty list leaves both rows visible; otherwise both are hidden and only listed
        // sources return, e.g. ["camera"] shows just the camera row, and a list with neither known
        // value shows no row.
        if (sourceType != null && !sourceType.isEmpty()) {
            tvFile.setVisibility(View.GONE);
            tvCamera.setVisibility(View.GONE);
            for (String type : sourceType) {
                if (ALBUM.equals(type)) {
                    tvFile.setVisibility(View.VISIBLE);
                }
                if (CAMERA.equals(type)) {
                    tvCamera.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        // Request codes are 4097 for the file picker, 4098 for the album and 4099 for the camera;
        // onActivityResult dispatches on the same values.
        switch(v.getId()){
            case R.id.layout_root:
                finish();
                break;
            case R.id.tv_file:
                // ish5 only changes which file picker opens; with ispic set, both branches open
                // the album picker the same way.
                if(ish5){
                    if(ispic){
                        SystemIntent.openPhotos(this, 1, 4098);
                    }else{
                        SystemIntent.openFilesAndroid5(this, false, 4097);
                    }
                }else{
                    if(ispic){
                        SystemIntent.openPhotos(this, 1, 4098);
                    }else {
                        SystemIntent.openFiles(this, false, 4097);
                    }
                }
                break;
            case R.id.tv_camera:
                // Each shot gets a new timestamp-named .jpg under the temp path, so earlier
                // captures keep their own files.
                SystemIntent.openCameraActivity(this, StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".jpg", 4099);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file picker returns paths under "choose_images"; only the first path, if non-empty,
        // becomes a file URI on the returned data, and other entries are dropped.
        if (requestCode == 4097) {
            if (data != null) {
                ArrayList<String> arrayList = data.getStringArrayListExtra("choose_images");
                if (arrayList != null
                        && arrayList.size() > 0
                        && !TextUtils.isEmpty(arrayList.get(0))) {
                    data.setData(Uri.fromFile(new File(arrayList.get(0))));
                }
            }
        } else if(requestCode == 4099
                || requestCode == 4098){
            // Camera and album results go through ChoosePicsDialog to get paths; the first path is
            // used only when PostPicsUtils.translatePic returns true for it.
            List<String> pics = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);//图片
            if(pics.size() > 0){
                if(PostPicsUtils.translatePic(pics.get(0), null)){
                    // data can be null here, so a new Intent is made to carry the URI.
                    if(data == null){
                        data = new Intent();
                    }
                    data.setData(Uri.fromFile(new File(pics.get(0))));
                }
            }
        }

        // The picker's resultCode is forwarded unchanged, so a cancelled pick reaches the caller
        // as cancelled, possibly with null data.
        setResult(resultCode, data);
        finish();
    }
}
