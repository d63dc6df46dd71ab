/*
 * Uploads a list of local pictures one at a time and reports each step through PostPicCallBack.
 * postPics copies the pictures into JPEGs on a background thread and asks the callback whether to
 * go on. postPic then walks mPosition through the results. It skips empty entries, uploads the
 * rest through Request.upload, and collects each returned file id. A failure stops the walk at the
 * failing index; if tips are shown, an alert lets the user resume from that same picture through
 * doContinue. The instance keeps its state between runs, so one upload should finish before
 * postPics is called again.
 */
package com.milelio.shanpao.common.net.net2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.progress.ProgressDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostPicsUtils {

    /**
     * doTranslate and doContinue act as gates: returning false stops the upload before the first
     * picture or before resuming.
     */
    public static interface PostPicCallBack {
        public boolean doTranslate(List<String> picLinks);

        public boolean doContinue();

        public void doUploaded(List<Integer> uploadeds);

        public void onSuccess(FileUploadResponse response, String errMessage, int doIndex);

        public void onFailure(int statusCode, String errMessage, Throwable cause);

        public void onErrCode(String errcode, String errMessage);
    }

    private Context mContext;
    /**
     * mResults holds one entry per entry of mPics, in the same order, so mPosition indexes both
     * lists.
     */
    private List<String> mResults, mPics;
    /**
     * mPosition is the next picture to upload; it only advances on success or on an empty entry.
     */
    private int mPosition, mScaleWidth, mScaleHeight;
    private FileUploadRequest mRequest;
    /**
     * File ids of the pictures uploaded so far in this run, handed to doUploaded at the end.
     */
    private List<Integer> mUploaded;
    private boolean mIsShowTip = true;
    private PostPicCallBack mPostPicCallBack;

    public PostPicsUtils() {
    }

    /**
     * Scaled-down (long side 1280 at most), upright JPEG copies of the pictures for upload, in the
     * cache folder; an entry is null where its picture can't be read or written.
     */
    public static List<String> translatePics(List<String> pics) {
        List<String> results = new ArrayList<>();
        // A null list gives an empty result, so the upload ends at once with doUploaded on an
        // empty list.
        if (pics == null) {
            return results;
        }
        File dir = AppUtils.getContext().getCacheDir();
        for (int i = 0; i < pics.size(); i++) {
            String path = pics.get(i);
            Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapTool.decodeBitmap(path);
            if (bitmap == null) {
                results.add(null);
                continue;
            }
            int degree = BitmapTool.readPictureDegree(path);
            if (degree != 0) {
                bitmap = BitmapTool.rotateBitmap(degree, bitmap);
            }
            // The loop index in the name keeps files written in the same millisecond apart.
            File out = new File(dir, "upload_" + System.currentTimeMillis() + "_" + i + ".jpg");
            results.add(bitmap != null && BitmapTool.saveBitmap(bitmap, out.getPath()) != null ? out.getPath() : null);
        }
        return results;
    }

    public PostPicsUtils(boolean isShowTip) {
        mIsShowTip = isShowTip;
    }

    public void postPics(Context context, List<String> mLocalPics, FileUploadRequest request,
                         int scaleWidth, int scaleHeight, PostPicCallBack postPicCallBack) {
        mContext = context;
        mPics = mLocalPics;
        mRequest = request;
        this.mPostPicCallBack = postPicCallBack;
        mScaleWidth = scaleWidth;
        mScaleHeight = scaleHeight;
        // Old results are cleared and the id list is reused, so a list handed to an earlier
        // doUploaded is emptied here too.
        if (mResults != null) {
            mResults.clear();
        }
        if (mUploaded != null) {
            mUploaded.clear();
        } else {
            mUploaded = new ArrayList<>();
        }
        mPosition = 0;

        postPics();
    }

    private void postPics() {
        if (mIsShowTip) {
            ProgressDialogUtil.showHUD(mContext.getString(R.string.begin_upload), mContext, false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread, so doTranslate and the first postPic are called off the
                // thread that called postPics.
                mResults = translatePics(mPics);
                if (mPostPicCallBack.doTranslate(mResults)) {
                    postPic();
                }
            }
        }).start();

    }

    private void postPic() {
        final int position = mPosition;
        // Running past the last index, including for an empty list, ends the run with doUploaded.
        if (position >= mResults.size() || position < 0) {
            mPostPicCallBack.doUploaded(mUploaded);
        } else {
            final String path = mResults.get(position);
            // Pictures that could not be copied have a null entry and are skipped without an
            // upload.
            if (TextUtils.isEmpty(path)) {
                mPosition++;
                postPic();
            } else {
                List<String> files = new ArrayList<>();
                files.add(path);
                Request.upload(mContext, mRequest, files, new ResCallBack<FileUploadResponse>() {

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        if (mIsShowTip) {
                            ProgressDialogUtil.closeHUD();
                            ToastUtil.showShortToast(mContext, responseString);
                        }
                        mPostPicCallBack.onFailure(statusCode, responseString, throwable);
                        if (mIsShowTip) {
                            showJuxu();
                        }
                    }

                    @Override
                    public void onSuccess(FileUploadResponse response, String responseString) {
                        if (mIsShowTip) {
                            // Passes mPosition + 1 and the total; after the first of three
                            // pictures that is 1 and 3.
                            ProgressDialogUtil.showHUD(FormatUtils.format(R.string.pic_uploading, mPosition + 1,
                                    mPics.size()), mContext, false);
                        }
                        // 本地缓存
                        if (mScaleWidth != 0 && mScaleHeight != 0) {
                            // The thumbnail path is cached only when both scale sizes are
                            // non-zero; the full URL is cached in every case.
                            BitmapCache.displayCache(mPics.get(mPosition), DisplayUtil.getThumbnailPath(
                                    response.getData().get(0).getFile_url(), mScaleWidth, mScaleHeight));
                        }
                        BitmapCache.displayCache(mPics.get(mPosition), response.getData().get(0).getFile_url());

                        mPostPicCallBack.onSuccess(response, responseString, mPosition);

                        // Only the first data entry of the response is used, for both the cache
                        // and the recorded file id.
                        mUploaded.add(response.getData().get(0).getFile_id());
                        mPosition++;
                        // Recursing from the callback keeps the uploads strictly one after
                        // another.
                        postPic();
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        if (mIsShowTip) {
                            ProgressDialogUtil.closeHUD();
                            ToastUtil.showShortToast(mContext, code);
                        }
                        mPostPicCallBack.onErrCode(code, responseString);
                        if (mIsShowTip) {
                            showJuxu();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shown only when tips are on, so without tips a failure ends the run unless the caller
     * resumes it.
     */
    private void showJuxu() {
        AutoAlert.getAlert(mContext, alert_juxu).setContentText(R.string.upload_break).show();
    }

    private AutoAlert.OnClick alert_juxu = new AutoAlert.OnClick() {
        @Override
        public void onConfirm() {
            if (mPostPicCallBack.doContinue()) {
                if (mIsShowTip) {
                    ProgressDialogUtil.showHUD(mContext.getString(R.string.begin_upload), mContext, false);
                }
                // Resumes at the unchanged mPosition, so the picture that failed is retried first.
                postPic();
            }
        }

        @Override
        public void onCancel() {

        }
    };

}
