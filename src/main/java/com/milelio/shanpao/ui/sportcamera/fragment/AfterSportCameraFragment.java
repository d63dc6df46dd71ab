/*
 * Camera screen used after a sport session. When its watermark is initialized, a background thread
 * finds the first image in the device media list and shows it as a thumbnail, or hides the icon
 * area. When a shot is taken, SavePicTask composes the picture through generatePictures and saves
 * it to an album file, then opens the editor. For an image picked from the album, request 4098
 * sends the first chosen path to the crop screen as request 100. The cropped path then goes to the
 * editor. gotoEditActiviy either returns the path to the calling activity or launches the photo
 * editor with the fragment arguments.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.BitmapUtils;
import com.milelio.shanpao.external.choosephoto.ListMediaUtils;
import com.milelio.shanpao.external.choosephoto.MediaInfo;
import com.milelio.shanpao.ui.person.PersonalAvatarCropActivity;
import com.milelio.shanpao.ui.sportcamera.SportPhotoEditActivity;
import com.milelio.shanpao.ui.sportcamera.camera.TuSdkCameraFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.core.utils.image.AlbumHelper;

/**
 * <p>
 *     运动结束后拍照
 */
public class AfterSportCameraFragment extends TuSdkCameraFragment {

    @Override
    protected void initWaterMake() {
        super.initWaterMake();
        // Cleared only after the parent's watermark setup has run.
        IS_SPORT = false;
        //查询上一次
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MediaInfo> imageList = ListMediaUtils.listAllImages(getActivity(), false, null);
                if (imageList != null && imageList.size() > 0) {
                    String lastPicturePath = imageList.get(0).path;
                    // A listed path can point at a deleted file, so existence is checked first. A
                    // missing file hides the icon area, the same as an empty list.
                    if (lastPicturePath != null && new File(lastPicturePath).exists()) {
                        final String finalLastPicturePath = lastPicturePath;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIconNumbre.setVisibility(View.GONE);
                                mIconNumbreBg.setVisibility(View.GONE);
                                if (finalLastPicturePath != null) {
                                    // Decoded at a 200 by 200 target size, with choosephoto_imgbg
                                    // as the placeholder.
                                    BitmapCache.displayLocale(finalLastPicturePath, mIcon, 200, 200, R.drawable.choosephoto_imgbg);
                                }
                            }
                        });
                    } else {
                        hideIconParent();
                    }
                } else {
                    hideIconParent();
                }
            }
        }).start();
    }

    private void hideIconParent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIconParent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setCameraListener() {
        super.setCameraListener();
        // Replaces whatever listener the parent assigned in super.setCameraListener().
        mCameraListener = new TuSdkStillCameraInterface.TuSdkStillCameraListener() {
            @Override
            public void onStillCameraStateChanged(TuSdkStillCameraInterface atv, TuSdkStillCameraAdapter.CameraState state) {
                switch (state) {
                    case StateStarted:
                        // The flash mode is applied only once the camera has started and reports
                        // flash support.
                        if (atv.canSupportFlash())
                            atv.setFlashMode(mFlashModel);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStillCameraTakedPicture(TuSdkStillCameraInterface camera, TuSdkResult result) {
                // Without an image no task starts, and the user only sees the photo-lost toast.
                if (result.image != null) {
                    new SavePicTask(result).execute();
                } else {
                    ToastUtils.show(R.string.photo_lost);
                }
            }
        };
    }

    /**
     * Composing and writing to disk run in doInBackground. The dialog is shown in onPreExecute and
     * dismissed in onPostExecute, both on the UI thread.
     */
    private class SavePicTask extends AsyncTask<Void, Void, String> {
        TuSdkResult result;
        /**
         * Stays null when generatePictures returns null. onPostExecute treats null as a failed
         * save.
         */
        File file;
        private SavePicTask(TuSdkResult result) {
            this.result = result;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap output = generatePictures(result);
            if (output != null) {
                //保存
                file = AlbumHelper.getAlbumFile("Camera");
                BitmapUtils.saveBitmap(file.getAbsolutePath(), output);
                // Recycled right after saving to free bitmap memory; output must not be used after
                // this line.
                output.recycle();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            mWM.destroyDrawingCache();

            if (file != null) {
                gotoEditActiviy(file.getAbsolutePath());
            } else {
                ToastUtils.show(R.string.photo_lost);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> pics = new ArrayList<String>();
        if (Activity.RESULT_OK == resultCode) {
            // Only the first chosen image is sent on to cropping. Any further selections are
            // ignored.
            if (requestCode == 4098) {
                // Returns before the crop screen starts if the result carries no chosen images.
                if (!data.hasExtra("choose_images")) {
                    return;
                }
                pics.addAll(data.getStringArrayListExtra("choose_images"));
                if (pics.size() > 0) {
                    String path = pics.get(0);
                    Intent intent = new Intent(getActivity(), PersonalAvatarCropActivity.class);
                    intent.putExtra("in_pic_path", path);
                    startActivityForResult(intent, 100);
                }
            } else if (requestCode == 100) {
                // The cropped image path from request 100 goes straight to the same edit flow as a
                // camera shot.
                String path = data.getStringExtra("out_pic_path");
                gotoEditActiviy(path);
            }
        }
    }

    /**
     * 拍照后跳转到编辑页面
     */
    void gotoEditActiviy(String url) {
        // The fragment arguments carry the sport parameters and are forwarded to the editor.
        // Without them the user only gets a missing-parameters toast.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            boolean isedit2 = bundle.getBoolean("isedit2", false);
            // With isedit2 set, the path is returned under edit2_picpath with RESULT_OK and the
            // host activity finishes, instead of opening a new editor.
            if (isedit2) {
                Intent data = new Intent();
                data.putExtra("edit2_picpath", url);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                SportPhotoEditActivity.launch(getActivity(), bundle, 1, url);
            }

        } else {
            ToastUtils.show("运动参数缺失!");
        }
    }
}
