/*
 * Previews local photo paths through the base PreviewPhotoActivity and adds delete, edit and share
 * actions for the current page. Delete removes the page after a confirm dialog, with no request
 * sent. Edit hands the current path to SportPhotoEditActivity. onActivityResult then swaps the
 * returned path into mPaths at mCurrentIndex and reloads the visible PhotoView. Share records a
 * click with the camera_date type from the intent, then either opens the dynamic-post screen or
 * shares the file through ShareSDKUtils.
 */
package com.milelio.shanpao.ui.person.photo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoAlert;

import com.github.chrisbanes.photoview.PhotoView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoAdapter;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.sportcamera.SportPhotoEditActivity;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

/**
 * 用于显示运动中拍摄的本地照片，其实现的的效果跟{@link PreviewPhotoActivity}一样
 */
public class PhotoEditorActivity extends PreviewPhotoActivity {

    public static final String IS_EDITOR = "is_editor";
    private RelativeLayout rl_holder;
    private LinearLayout ll_bottom;

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_editor;
    }

    @Override
    protected void initView() {
        // super.initView runs first; the share and edit entries are then wired to this class's
        // onClick.
        super.initView();
        findViewById(R.id.ll_photo_share).setOnClickListener(this);
        findViewById(R.id.ll_photo_editor).setOnClickListener(this);
        rl_holder = findViewById(R.id.rl_holder);
        ll_bottom = findViewById(R.id.ll_bottom);
    }

    @Override
    protected void setView() {
        back = findViewById(R.id.btn_left);
        back.setOnClickListener(this);
        btn_right = findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
        tv_page = findViewById(R.id.tv_page);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(final View v) {
        // Every action is handled here without calling super.onClick, so ids other than these four
        // do nothing.
        switch (v.getId()){
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_right:
            AutoAlert.getAlert(this,new AutoAlert.OnClick() {
                @Override
                public void onCancel() {
                }
                @Override
                public void onConfirm() {
                   removePage();
                }
            }).setContentText(R.string.is_delete_picture).show();
            break;
        case R.id.ll_photo_editor:
            if (getIntent().getExtras() != null) {
                // Editing needs the intent extras, which are passed on with the current path.
                // Without extras the click is ignored.
                SportPhotoEditActivity.launch(this, getIntent().getExtras(), 0, mPaths.get(mCurrentIndex));
            }
            break;
        case R.id.ll_photo_share:
            // The camera_date extra is read on every share click, and its type is sent with the
            // click record before the dialog opens.
            CameraDateReq date = (CameraDateReq) getIntent().getExtras().getSerializable("camera_date");
            CpaShareHelper.cpaClick("5010021", date.getType());
            new ShareDialog(this, new int[] {1, 2, 5, 9, 7, 6}, new ShareDismissListener() {
                @Override
                public void onDismiss(int platform) {
                    if(platform == 9){
                        // Platform 9 first checks for a visitor account; when the helper returns
                        // true, the post screen is not opened.
                        if (UnLoginUtils.showDialogIfIsVisitor(PhotoEditorActivity.this)) {
                            return;
                        }
                        ArrayList<String> str = new ArrayList<String>();
                        str.add(mPaths.get(mCurrentIndex));
                        GoTo.toDynamicPostActivity(PhotoEditorActivity.this, null, str, 0);
                    }else {
                        ShareBean shareBean = new ShareBean();
                        // mPaths holds local file paths here, so this branch builds the image from
                        // a File.
                        shareBean.umImage = new UMImage(PhotoEditorActivity.this, new File(mPaths.get(mCurrentIndex)));
                        shareBean.isPhotoShare = true;
                        new ShareSDKUtils(PhotoEditorActivity.this).setShareBeanAndPlatform(shareBean, platform).doShare();
                    }
                }
            }).show2();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 51 is handled; any other result goes to super
        // alone.
        if (resultCode == RESULT_OK && requestCode == 51) {
            is_sport = true;
            String path = data.getStringExtra("new_path");
            // The path is replaced in place. With mPaths [x, y, z], mCurrentIndex 1 and new_path
            // y2, the list becomes [x, y2, z]. An empty or missing new_path keeps the old path.
            if (!TextUtils.isEmpty(path)) {
                mPaths.remove(mCurrentIndex);
                mPaths.add(mCurrentIndex, path);
                // When no view comes back or the new file is missing, only mPaths is updated and
                // the shown image stays as it was.
                PhotoView view = PreviewPhotoAdapter.getView(mViewPager, mCurrentIndex);
                File newFile = new File(path);
                if (newFile.exists() && view != null) {
                    view.setImageURI(Uri.fromFile(new File(path)));
                }
            }
        }
    }
}
