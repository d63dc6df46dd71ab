/*
 * Resizes a list of local images on a worker thread, then uploads them one at a time, starting
 * each upload from the previous one's success callback. mPosition, mResults and mUploaded hold the
 * progress that is shared across those callbacks. The caller's PostPicCallBack decides whether
 * uploading starts (doTranslate), hears about each result, and receives the uploaded file ids at
 * the end (doUploaded). A failure stops the chain at the current index. If tips are on, a dialog
 * can resume it through doContinue, which retries that same image.
 */
package cn.zendarel.component.network.old.net2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.zendarel.component.network.R;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostPicsUtils implements SPSerializable {
    /**
     * Static size limit passed to both decoding and rotate-scaling, so changing it affects every
     * instance.
     */
    public static int PIC_SIZE = 1280;
    private PostPicCallBack mPostPicCallBack;
    private FileUploadRequest mRequest;
    private Context mContext;
    private List<String> mPics;
    private List<String> mResults;
    /**
     * File ids in upload order. Skipped images add nothing, so positions here need not match
     * mPics.
     */
    private List<Integer> mUploaded;
    private int mScaleWidth;
    private int mScaleHeight;
    /**
     * Index into mResults of the next image. It is left unchanged on failure, so continuing
     * retries that image.
     */
    private int mPosition;
    private boolean mIsShowTip = true;

    public PostPicsUtils() {

    }

    /**
     * 是否显示对话框
     *
     * @param isShowTip
     */
    public PostPicsUtils(boolean isShowTip) {
        this.mIsShowTip = isShowTip;
    }

    /**
     * Resets the progress state and starts the whole sequence from index 0.
     */
    public void postPics(Context context, List<String> pics, FileUploadRequest request, int scaleWidth, int scaleHeight, PostPicCallBack postPicCallBack) {
        this.mContext = context;
        this.mPics = pics;
        this.mRequest = request;
        this.mPostPicCallBack = postPicCallBack;
        this.mScaleWidth = scaleWidth;
        this.mScaleHeight = scaleHeight;
        if (mResults != null)
            mResults.clear();
        if (mUploaded != null)
            mUploaded.clear();
        else
            mUploaded = new ArrayList<>();
        mPosition = 0;
        postPics();
    }

    private void postPics() {
        if (mIsShowTip)
            ProgressDialogUtils.showHUD(mContext.getString(R.string.begin_upload), mContext, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Resizing runs off the caller's thread. The list it returns is the same length as
                // mPics, with "" for each image that could not be converted.
                mResults = translatePics(mPics);
                // If doTranslate returns false, nothing is uploaded and doUploaded is never
                // called.
                if (mPostPicCallBack.doTranslate(mResults))
                    postPic();
            }
        }).start();
    }

    private void postPic() {
        // Running past the last index ends the chain and hands over the collected ids.
        if (mPosition >= mResults.size() || mPosition < 0) {
            mPostPicCallBack.doUploaded(mUploaded);
            return;
        }
        String path = mResults.get(mPosition);
        // Empty entries are skipped without a request. For example, ["a.png", "", "b.png"] uploads
        // indices 0 and 2, giving two ids.
        if (TextUtils.isEmpty(path)) {
            mPosition++;
            postPic();
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(path);
        // Each request sends one path and reuses the same mRequest parameters.
        Request.upload(mRequest, list, new ResCallBack<FileUploadResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (mIsShowTip) {
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.showShortToast(mContext, responseString);
                }
                mPostPicCallBack.onFailure(statusCode, responseString, throwable);
                if (mIsShowTip)
                    showJuxu();
            }

            @Override
            public void onSuccess(FileUploadResponse response, String responseString) {
                if (mIsShowTip)
                    ProgressDialogUtils.showHUD(FormatUtils.format(R.string.pic_uploading, mPosition + 1, mPics.size()), mContext, false);
                // When both scale sizes are set, the original local image is also cached under the
                // thumbnail URL.
                if (mScaleWidth != 0 && mScaleHeight != 0)
                    BitmapCache.displayCache(mPics.get(mPosition), getThumbnailPath(response.getData().get(0).getFile_url(), mScaleWidth, mScaleHeight));
                BitmapCache.displayCache(mPics.get(mPosition), response.getData().get(0).getFile_url());
                mPostPicCallBack.onSuccess(response, responseString, mPosition);
                // Only the first data entry of the response is used.
                mUploaded.add(response.getData().get(0).getFile_id());
                mPosition++;
                postPic();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                if (mIsShowTip) {
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.showShortToast(mContext, code);
                }
                mPostPicCallBack.onErrCode(code, responseString);
                if (mIsShowTip)
                    showJuxu();
            }
        });
    }

    /**
     * Confirm resumes from mPosition only when doContinue agrees. Cancel does nothing, so
     * doUploaded is not called.
     */
    private AutoAlert.OnClick alert_juxu = new AutoAlert.OnClick() {

        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            if (mPostPicCallBack.doContinue()) {
                if (mIsShowTip)
                    ProgressDialogUtils.showHUD(mContext.getString(R.string.begin_upload), mContext, false);
                postPic();
            }
        }
    };

    private void showJuxu() {
        AutoAlert.getAlert(mContext, alert_juxu).setContentText(R.string.upload_break).show();
    }

    /**
     * Decodes the image within PIC_SIZE, rotates it by the degree read from picPath, and saves it
     * to newPath. An empty newPath overwrites the source file. It returns false for a missing,
     * empty or undecodable file, and exceptions are logged and also give false.
     */
    public static boolean translatePic(String picPath, String newPath) {
        boolean isOk = false;
        try {
            if (TextUtils.isEmpty(picPath))
                return false;
            if (TextUtils.isEmpty(newPath))
                newPath = picPath;
            File file = new File(picPath);
            if (!file.exists() || !file.isFile() || file.length() <= 0)
                return false;
            Bitmap smallmap = BitmapTool.decodeBitmap(PIC_SIZE, file.getAbsolutePath());
            if (smallmap == null)
                return false;
            int degree = BitmapTool.readPictureDegree(picPath);
            Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(degree, PIC_SIZE, smallmap);
            if (newSmallmap == null) {
                return false;
            }
            BitmapTool.saveBitmap(newSmallmap, newPath);
            smallmap.recycle();
            newSmallmap.recycle();
            isOk = true;
        } catch (Exception e) {
            SLog.e(e);
        }
        return isOk;
    }

    /**
     * Returns a copy of pics with each non-empty path replaced by a new temp .png path, or by ""
     * if conversion fails. Empty and null entries are left as they are. A null list returns null.
     */
    public static List<String> translatePics(List<String> pics) {
        if (pics == null)
            return null;
        List<String> results = new ArrayList<>(pics.size());
        results.addAll(pics);
        for (int i = pics.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(pics.get(i)))
                continue;
            File file = new File(pics.get(i));
            String newPath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + file.getName() + ".png";
            if (translatePic(pics.get(i), newPath))
                results.set(i, newPath);
            else
                results.set(i, "");
        }
        return results;
    }

    public static String getThumbnailPath(String url, int mScaleWidth, int mScaleHeight) {
        if (TextUtils.isEmpty(url))
            return "";
        // A 400 by 400 request is written as "_399t400".
        if (mScaleWidth == mScaleHeight && mScaleWidth == 400)
            mScaleWidth = 399;
        StringBuilder imgUrl = new StringBuilder();
        int pos = url.lastIndexOf('.');
        if (pos == -1 || pos + 5 < url.length())
            pos = url.length();
        imgUrl.append(url.substring(0, pos));
        imgUrl.append("_");
        imgUrl.append(mScaleWidth);
        imgUrl.append("t");
        imgUrl.append(mScaleHeight);
        // Example: "a.jpg" with 200 and 100 gives "a_200t100.jpg".
        imgUrl.append(url.substring(pos));
        return imgUrl.toString();
    }

    /**
     * doTranslate is called on the worker thread. The other callbacks are called from the upload
     * callbacks or from the dialog.
     */
    public interface PostPicCallBack {
        boolean doTranslate(List<String> pics);

        void onSuccess(FileUploadResponse response, String raw, int index);

        void onErrCode(String errCode, String msg);

        void onFailure(int errCode, String msg, Throwable error);

        void doUploaded(List<Integer> uploaded);

        boolean doContinue();
    }

}
