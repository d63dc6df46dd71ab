/*
 * Adds three actions to the shared photo preview, each working on the photo at mCurrentIndex in
 * mPaths: closing the screen, saving the photo, and sharing it. Saving shows a progress HUD and
 * gets a target file from AlbumHelper.getAlbumFile("Camera"). A remote photo is then downloaded
 * through Request.download and finished in its callbacks, while a local one is copied straight
 * away. On success, both branches pass the file to CustomizedCameraFragment.saveSystemPhoto.
 * Sharing opens a ShareDialog and, when it reports a platform, builds a ShareBean and hands it to
 * ShareSDKUtils.
 */
package com.milelio.shanpao.ui.person.photo;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.motion.camera2.CustomizedCameraFragment;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class PhotoPreviewWXActivity extends PreviewPhotoActivity {
    File file;

    @Override
    protected int getContentView() {
        return R.layout.layout_photo_preview;
    }

    @Override
    protected void setView() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_down).setOnClickListener(this);

        tv_page = (TextView) findViewById(R.id.tv_page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.ll_down:
                ProgressDialogUtils.showHUD(this, true);
                file = AlbumHelper.getAlbumFile("Camera");
                // The download callback runs later and needs an effectively final reference;
                // copying the field keeps this save's file even if another click reassigns file
                // before the download ends.
                final File target = file;
                if (mPaths.get(mCurrentIndex).startsWith("http")) {
                    // Each of the three callbacks closes the HUD, so it stays up until the
                    // download either succeeds, fails or returns an error code.
                    Request.download(mPaths.get(mCurrentIndex), file.getAbsolutePath(), new ResCallBack() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            ToastUtils.show(getString(R.string.save_photo_error));
                            ProgressDialogUtils.closeHUD();
                        }

                        @Override
                        public void onSuccess(Object o, String responseString) {
                            CustomizedCameraFragment.saveSystemPhoto(target);
                            ToastUtils.show(getString(R.string.save_photo_successful));
                            ProgressDialogUtils.closeHUD();
                        }

                        @Override
                        public void onErrCode(String errCode, String responseString) {
                            ToastUtils.show(getString(R.string.save_photo_error));
                            ProgressDialogUtils.closeHUD();
                        }
                    });
                } else {
                    // No callback is used here, so saveSystemPhoto, the HUD close and the success
                    // toast run straight after the copy call returns.
                    BitmapCache.copyFile(mPaths.get(mCurrentIndex), file.getAbsolutePath());
                    CustomizedCameraFragment.saveSystemPhoto(file);
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.show(R.string.save_photo_successful);
                }
                break;
            case R.id.ll_share:
                // The int array is passed to ShareDialog as given; the platform value handed to
                // onDismiss is forwarded unchanged to setShareBeanAndPlatform.
                new ShareDialog(this, new int[]{1, 2, 5, 6, 7}, new ShareDismissListener() {
                    @Override
                    public void onDismiss(int platform) {
                        ShareBean bean = new ShareBean();
                        // Same prefix rule as saving: a URL becomes a UMImage built from the
                        // string, anything else a UMImage built from a File on that path.
                        if (mPaths.get(mCurrentIndex).startsWith("http")) {
                            bean.umImage = new UMImage(PhotoPreviewWXActivity.this, mPaths.get(mCurrentIndex));
                        } else {
                            bean.umImage = new UMImage(PhotoPreviewWXActivity.this, new File(mPaths.get(mCurrentIndex)));
                        }
                        bean.isPhotoShare = true;
                        new ShareSDKUtils(PhotoPreviewWXActivity.this).setShareBeanAndPlatform(bean, platform).doShare();
                    }
                }).show();
                break;
        }

    }
}
