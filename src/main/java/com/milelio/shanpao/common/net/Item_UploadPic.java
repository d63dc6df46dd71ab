/*
 * Collects photos from the system camera, an in-app sport camera screen or the photo picker,
 * shrinks them, and posts them with a request. The host calls setActivity or setFragment, then
 * showUpload, picCamera or picLocal to launch a capture or pick screen, and must forward its
 * onActivityResult here with the same request codes. Results are handled on worker threads,
 * appended to mImgPaths and mImgPathsTemp, and reported to UploadPicCallBack.uploading through a
 * Handler. upLoad later rescales the paths with transPic, pairs each with the format saveBitmap
 * returned, and hands the map to TestHttp, reporting the outcome through error or uploaded.
 */
package com.milelio.shanpao.common.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.zendarel.library.image.BitmapTool;
import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.choosephoto.ChoosePhotoActivity;
import com.milelio.shanpao.common.camera2.Item_Camera;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.progress.ProgressDialogUtil;
import com.milelio.shanpao.ui.motion.camera.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Item_UploadPic {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on the same values,
     * so a host forwarding results must keep the code unchanged. CAMERA and SPORT_CAMERA also
     * serve as values of type, which picks the screen onPicCamera opens.
     */
    public static final int CAMERA = 0;
    public static final int CHOSE_PIC = 1;
    public static final int SPORT_CAMERA = 3;

    private Context mContext;
    /**
     * At most one of mActivity and mFragment is set, by setActivity or setFragment; the launcher
     * methods start nothing while both are null.
     */
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Shown in the progress HUD during upLoad; setDefaultTips replaces it only with non-empty
     * text.
     */
    private String mDefaultTips = SportUtils.toString(R.string.uploading_please_wait);

    /**
     * Every accepted image path in order; upLoad sends these, and transPic replaces each entry
     * with its rescaled copy.
     */
    private List<String> mImgPaths = new ArrayList<>();
    /**
     * Filled only by transPic, one entry per kept path, so index i here belongs to mImgPaths index
     * i.
     */
    private List<String> mImgFormats = new ArrayList<>();
    /**
     * Paths added since the last picCamera, picLocal or showUpload cleared it; this very list is
     * handed to uploading.
     */
    private List<String> mImgPathsTemp = new ArrayList<>();
    /**
     * Picture limit; at 1 each new result replaces the previous one instead of being counted
     * against it.
     */
    private int mMax = 1;
    /**
     * Static, so all instances write captures and rescaled copies into the same directory.
     */
    private static String mTempDir = StaticVariable.TEMP_PATH + File.separator;// 临时文件目录
    /**
     * Target file of the current capture: a timestamp name with no extension under mTempDir,
     * overwritten by the sport camera result if it returns a file list.
     */
    private String mImgPath;

    protected void showProgressDialogMsg(String msg, Context menuAC, boolean needCancle) {
        ProgressDialogUtil.showHUD(msg, menuAC, needCancle);
    }

    public void showProgressDialog(Context menuAC, boolean needCancle) {
        ProgressDialogUtil.showHUD(menuAC, needCancle);
    }

    public void closeProgressDialog() {
        ProgressDialogUtil.closeHUD();
    }

    /**
     * 设置默认文件上传提示
     *
     * @param tip 默认提示
     */
    public void setDefaultTips(String tip) {
        if (tip != null && tip.length() != 0) {
            mDefaultTips = tip;
        }
    }

    public void setMax(int size) {
        mMax = size;
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and the replacements made
     * by transPic.
     */
    public List<String> getImgPaths() {
        return mImgPaths;
    }

    public void setActivity(Activity ac) {
        // Clearing the other host means results are only requested through the last one set.
        mActivity = ac;
        mFragment = null;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
        mActivity = null;
    }

    public void picCamera() {
        // With a single-picture limit no count check is made, because a new result replaces the
        // old one; otherwise the limit is checked against mImgPaths.
        if (mMax != 1) {
            if (mImgPaths.size() >= mMax) {
                ToastUtil.showShortToast(mContext, SportUtils.toString(R.string.pics_count_toplimit) + mMax);
                return;
            }
        }
        // Starts a new round so uploading reports only images from this launch.
        mImgPathsTemp.clear();
        onPicCamera();

    }

    public void picLocal() {
        if (mMax != 1) {
            if (mImgPaths.size() >= mMax) {
                ToastUtil.showShortToast(mContext, SportUtils.toString(R.string.pics_count_toplimit) + mMax);
                return;
            }
        }
        mImgPathsTemp.clear();
        onPicLocal();
    }

    /**
     * 拍照或者从相册里选择图片
     */
    private AutoBottomMenuDialog picDialog;

    /**
     * Clears every file picManager holds before showing the menu, so the limit check in showUpload
     * starts from zero; the flag is read by onPicLocal only when mMax is 1.
     */
    public void showUpload(boolean isChooseH) {
        this.is_choose_photo = isChooseH;
        picManager.clearAllFiles();
        showUpload();
    }

    public void showUpload() {
        // Unlike picCamera and picLocal, this checks picManager's files rather than mImgPaths, and
        // applies even when mMax is 1.
        if (picManager.getAllFils().size() >= mMax) {
            ToastUtil.showShortToast(mContext, SportUtils.toString(R.string.pics_count_toplimit) + mMax);
            return;
        }

        // The dialog and its listener are built once and reused for later calls.
        if (picDialog == null) {
            picDialog = new AutoBottomMenuDialog(mContext);
            picDialog.addButtonView(SportUtils.toString(R.string.take_picture));
            picDialog.addButtonView(SportUtils.toString(R.string.photo_album));
            picDialog.addButtonView(SportUtils.toString(R.string.cancel));
            picDialog.setOnclickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                    // Id 0 opens the camera and id 1 the picker; any other id only dismisses.
                    switch (v.getId()) {
                        case 0:
                            onPicCamera();
                            break;
                        case 1:
                            onPicLocal();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        mImgPathsTemp.clear();
        picDialog.show();
    }

    /**
     * Called directly, unlike picLocal, it neither checks the limit nor clears mImgPathsTemp.
     */
    public void onPicLocal() {
        Intent it = new Intent(mContext, ChoosePhotoActivity.class);

        // With one picture and the choose_photo flag the picker gets that flag instead of a count;
        // otherwise filecount is what remains under the limit, e.g. mMax 9 with 4 files in
        // picManager allows 5.
        if (mMax == 1) {
            if (is_choose_photo) {
                it.putExtra("choose_photo", true);
            } else {
                it.putExtra("filecount", 1);
            }
        } else {
            it.putExtra("filecount", mMax - picManager.getAllFils().size());
        }
        if (mActivity != null) {
            mActivity.startActivityForResult(it, CHOSE_PIC);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(it, CHOSE_PIC);
        }
    }

    public void onPicCamera() {
        // A new timestamped path per launch; the result handler reads this field, so a second
        // launch before the first result returns changes which file it inspects.
        mImgPath = mTempDir + System.currentTimeMillis();
        // The type set at construction chooses the system camera or the sport CameraActivity; any
        // other value launches nothing.
        if (type == CAMERA) {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImgPath)));
            it.putExtra("orientation", 0);
            if (mActivity != null) {
                // When no installed app handles ACTION_IMAGE_CAPTURE, the in-app Item_Camera is
                // started with the same output target and request code, so onActivityResult
                // handles both alike.
                if (it.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivityForResult(it, CAMERA);
                } else {
                    Intent inAppCameraIntent = new Intent(mContext, Item_Camera.class);
                    inAppCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImgPath)));
                    mActivity.startActivityForResult(inAppCameraIntent, CAMERA);
                }
            } else if (mFragment != null) {
                // A fragment not attached to an activity has no package manager to query, so it
                // also falls back to Item_Camera.
                if (mFragment.getActivity() == null || it.resolveActivity(mFragment.getActivity().getPackageManager()) == null) {
                    Intent inAppCameraIntent = new Intent(mContext, Item_Camera.class);
                    inAppCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImgPath)));
                    mFragment.startActivityForResult(inAppCameraIntent, CAMERA);
                } else {
                    mFragment.startActivityForResult(it, CAMERA);
                }
            }
        } else if (type == SPORT_CAMERA) {
            Intent it2 = new Intent(mContext, CameraActivity.class);
            Bundle bundle = new Bundle();
            // distance must be numeric text, since Double.valueOf throws otherwise; a null
            // distance is left out of the bundle.
            if (distance != null)
                bundle.putDouble("distance", Double.valueOf(distance));
            bundle.putInt("currPhotoCount", currPhotoCount);
            bundle.putString("run_id", mRunId);
            // The target path goes in the bundle, and the result may return its own path in
            // filelist.
            bundle.putString("mImgPath", mImgPath);
            bundle.putInt("type", SPORT_CAMERA);
            it2.putExtras(bundle);
            if (mActivity != null) {
                mActivity.startActivityForResult(it2, SPORT_CAMERA);
            } else if (mFragment != null) {
                mFragment.startActivityForResult(it2, SPORT_CAMERA);
            }
        }
    }

    /**
     * Set only by the constructors that take them and used only to fill the sport camera bundle.
     */
    private int currPhotoCount;
    private String distance;
    private String mRunId;

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == SPORT_CAMERA && resultCode == Activity.RESULT_OK) {

            // The first entry of filelist, when present, replaces the path chosen at launch.
            if (data.getExtras().getStringArrayList("filelist") != null && data.getExtras().getStringArrayList("filelist").size() > 0) {
                mImgPath = data.getExtras().getStringArrayList("filelist").get(0);
            }

            // An empty path is replaced with a new timestamp name, which then has to pass the
            // existence check like any other.
            if (mImgPath == null || mImgPath.equals("")) {
                mImgPath = mTempDir + System.currentTimeMillis();
            }
            File file = new File(mImgPath);
            if (!file.exists()) {
                ToastUtil.showShortToast(mContext, SportUtils.toString(R.string.pic_get_err));
                return;
            }

            new Thread() {
                @Override
                public void run() {
                    // Decoding and rotating are slow, so they run off the calling thread. The
                    // result overwrites the capture at the same path, so entries already in
                    // mImgPaths stay valid. A capture the decoder cannot read is dropped before
                    // the lists change.
                    Bitmap smallmap = BitmapTool.decodeBitmap(700, mImgPath);// 压缩大小
                    Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(BitmapTool.readPictureDegree(mImgPath), 700, smallmap);
                    if (newSmallmap == null) {
                        return;
                    }
                    // mImgPaths is cleared but mImgPathsTemp is not; that list was cleared when
                    // the launch began.
                    if (mMax == 1) {// 只限制一张图
                        mImgPaths.clear();
                        mImgPaths.add(mImgPath);
                        mImgPathsTemp.add(mImgPath);
                    } else {
                        // The slot test counts picManager's files, not mImgPaths, and passes at
                        // zero: mMax 9 with 9 files gives 0 and the capture is still added.
                        if (mMax - picManager.getAllFils().size() >= 0) {// 多张图
                            mImgPaths.add(mImgPath);
                            mImgPathsTemp.add(mImgPath);
                        }
                    }

                    // 保存，同一个会覆盖
                    File f = new File(mImgPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    BitmapTool.saveBitmap(newSmallmap, mImgPath);
                    // Both bitmaps are recycled only after saving, since saveBitmap still reads
                    // newSmallmap.
                    smallmap.recycle();
                    newSmallmap.recycle();
                    System.gc();
                    // Posts to the handler so uploading runs on the handler's thread, not on this
                    // worker.
                    showImage();
                }
            }.start();
        } else if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {// 拍照
            if (mImgPath == null || mImgPath.equals("")) {
                mImgPath = mTempDir + System.currentTimeMillis();
            }
            File file = new File(mImgPath);
            if (!file.exists()) {
                ToastUtil.showShortToast(mContext, SportUtils.toString(R.string.pic_get_err));
                return;
            }

            new Thread() {
                @Override
                public void run() {
                    // Same decode, rotate and overwrite as the sport camera branch, but the path
                    // comes only from the launch.
                    Bitmap smallmap = BitmapTool.decodeBitmap(700, mImgPath);// 压缩大小
                    Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(BitmapTool.readPictureDegree(mImgPath), 700, smallmap);
                    if (newSmallmap == null) {
                        return;
                    }


                    if (mMax == 1) {// 只限制一张图
                        mImgPaths.clear();
                        mImgPaths.add(mImgPath);
                        mImgPathsTemp.add(mImgPath);
                    } else {
                        // Here the difference must be positive: mMax 9 with 8 files gives 1 and
                        // the capture is added, while with 9 files the thread ends without
                        // rewriting or reporting it.
                        if (mMax - picManager.getAllFils().size() > 0) {// 多张图
                            mImgPaths.add(mImgPath);
                            mImgPathsTemp.add(mImgPath);
                        } else {
                            return;
                        }
                    }

                    // 保存，同一个会覆盖
                    File f = new File(mImgPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    BitmapTool.saveBitmap(newSmallmap, mImgPath);
                    smallmap.recycle();
                    newSmallmap.recycle();
                    System.gc();
                    showImage();
                }
            }.start();
        } else if (requestCode == CHOSE_PIC && resultCode == Activity.RESULT_OK && data != null) {

            // Picked files are only checked, not decoded or copied; the lists keep their original
            // paths until transPic.
            new Thread() {
                @Override
                public void run() {
                    ArrayList<String> filelist = data.getStringArrayListExtra("choose_images");
                    // An empty pick returns without calling uploading.
                    if (filelist == null || filelist.size() == 0) {
                        return;
                    }
                    if (mMax == 1) {// 只限制一张图
                        // The list is cleared before the check, so an unreadable single pick
                        // leaves mImgPaths empty.
                        mImgPaths.clear();
                        String path = filelist.get(0);
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            mImgPaths.add(filelist.get(0));
                            mImgPathsTemp.add(filelist.get(0));
                        }
                    } else {
                        // count is the room left, capped at the number picked: mMax 9 with 6 files
                        // and 5 picks gives 3, so only the first three picks are considered, and a
                        // missing or empty one among them is skipped, not replaced. A negative
                        // room runs no iterations.
                        int count = mMax - picManager.getAllFils().size();
                        if (count > filelist.size())
                            count = filelist.size();

                        for (int i = 0; i < count; i++) {
                            String path = filelist.get(i);
                            File file = new File(path);
                            if (file.exists() && file.length() > 0) {
                                mImgPaths.add(path);
                                mImgPathsTemp.add(path);
                            }
                        }
                    }
                    showImage();
                }
            }.start();

        }
    }

    /**
     * A Handler made with no Looper argument binds to the thread that constructs this object, so
     * uploading runs there; construction must happen on a thread with a Looper, normally the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerImage = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 is the only one sent, by showImage.
            switch (msg.what) {
                case 100:
                    if (mCallBack != null)
                        mCallBack.uploading(mImgPathsTemp);
                    break;
            }
        }
    };

    private void showImage() {
        handlerImage.sendEmptyMessage(100);
    }

    /**
     * Set by upLoad and cleared in each of the three response callbacks; while set, further upLoad
     * calls only show a toast.
     */
    private boolean isPosting = false;

    /**
     * 带文件上传
     */
    public void upLoad(final Object delivery, final String type) {
        if (isPosting) {
            ToastUtil.showShortToast(mContext, SportUtils.toString(R.string.uploading_wait));
        } else {
            isPosting = true;
            // The HUD is shown with cancel disabled and closed in each response callback.
            showProgressDialogMsg(mDefaultTips, mContext, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // transPic must run first: getImageFiles reads mImgFormats, which only
                    // transPic fills, by the same index as mImgPaths.
                    transPic();
                    TestHttp.getInstance().deliveryResult(mContext, delivery, getImageFiles(), type, new ResCallBack() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            closeProgressDialog();
                            if (mCallBack != null)
                                mCallBack.error(responseString);

                            isPosting = false;
                        }

                        @Override
                        public void onSuccess(Object object, String responseString) {
                            closeProgressDialog();
                            if (mCallBack != null)
                                mCallBack.uploaded(responseString);
                            isPosting = false;
                        }

                        @Override
                        public void onErrCode(String errCode, String errMsg) {
                            closeProgressDialog();
                            // Server error codes are turned into display text by Codes.GetCode
                            // before reaching error.
                            if (mCallBack != null)
                                mCallBack.error(Codes.GetCode(errCode));
                            isPosting = false;
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * 添加请求参数
     *
     * @return 文件列表
     */
    private TreeMap<String, File> getImageFiles() {
        // Keys are the copy's file name followed by the format saveBitmap returned; a TreeMap
        // orders them by key text, and equal keys keep only the last file.
        TreeMap<String, File> fileArray = new TreeMap<String, File>();
        int count = mImgPaths.size();
        File file;
        for (int i = 0; i < count; i++) {
            file = new File(mImgPaths.get(i));
            fileArray.put(file.getName() + mImgFormats.get(i), file);
        }
        return fileArray;
    }

    /**
     * 缩放上传图片
     */
    public void transPic() {
        // Rebuilt from scratch each call, so it matches the current mImgPaths.
        mImgFormats.clear();
        int count = mImgPaths.size();
        for (int i = 0; i < count; i++) {
            File file = new File(mImgPaths.get(i));
            // Removing shifts later entries down, so i and count step back and the same index is
            // read again: with [a, b, c] and b missing, b is removed and the next pass reads c at
            // index 1.
            if (!file.exists() || file.length() <= 0) {
                mImgPaths.remove(i);
                i--;
                count--;
                continue;
            }
            // Each kept image is decoded with 600, then passed to rotateScaleBitmap with 0 in the
            // argument the capture branches fill from readPictureDegree; any step returning null
            // drops the path.
            Bitmap smallmap = BitmapTool.decodeBitmap(600, file.getAbsolutePath());
            if (smallmap == null) {
                mImgPaths.remove(i);
                i--;
                count--;
                continue;
            }
            Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(0, 600, smallmap);
            if (newSmallmap == null) {
                mImgPaths.remove(i);
                i--;
                count--;
                continue;
            }
            // A name without a dot keeps the whole name plus .png, as camera captures do: capture
            // 1234 saved at time 5678 becomes 56781234.png in mTempDir; a dotted name keeps only
            // its extension, so IMG_1.jpg becomes 5678.jpg.
            String newPath = mTempDir + System.currentTimeMillis() + file.getName() + ".png";
            int last = file.getName().lastIndexOf(".");
            if (last != -1) {
                newPath = mTempDir + System.currentTimeMillis() + file.getName().substring(last);
            }

            if (mTempDir.contains(file.getParent())) {
                // saveBitmap's return value becomes this path's entry in mImgFormats, appended
                // only for kept paths, so the two lists stay aligned.
                mImgFormats.add(BitmapTool.saveBitmap(newSmallmap, newPath));
            } else {
                mImgFormats.add(BitmapTool.saveBitmap(newSmallmap, newPath));
            }
            // From here on the list names the rescaled copy; the original file is left in place,
            // and a second transPic call rescales the copy again.
            mImgPaths.set(i, newPath);
            smallmap.recycle();
            newSmallmap.recycle();
            System.gc();
        }
    }

    /**
     * Removes the first equal path from mImgPaths only; mImgPathsTemp and picManager are
     * unchanged.
     */
    public void remove(String item) {
        mImgPaths.remove(item);
    }

    /**
     * Null when no image has been accepted.
     */
    public String getFirstFilePath() {
        return mImgPaths.size() > 0 ? mImgPaths.get(0) : null;
    }

    private UploadPicCallBack mCallBack;

    /**
     * uploading gets mImgPathsTemp after each result; error and uploaded report the outcome of
     * upLoad.
     */
    public interface UploadPicCallBack {
        public void uploading(List<String> imgPathsTemp);

        public void error(String err);

        public void uploaded(String content);
    }

    /**
     * Keeps the system camera type and the picManager built on the application instance.
     */
    public Item_UploadPic(Context context, UploadPicCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    private int type = CAMERA;
    RunCameraPicDir picManager = new RunCameraPicDir(ShanPaoApplication.getInstance());

    boolean is_choose_photo = false;

    /**
     * Sets the camera type, run id and an external picManager whose file count feeds the limit
     * checks.
     */
    public Item_UploadPic(Context context, int type, String mRunId, RunCameraPicDir picManager, UploadPicCallBack callBack) {
        mContext = context;
        this.type = type;
        this.picManager = picManager;
        this.mRunId = mRunId;
        mCallBack = callBack;
    }

    /**
     * Also supplies distance and currPhotoCount, which go only into the sport camera bundle.
     */
    public Item_UploadPic(Context context, int type, String mRunId, RunCameraPicDir picManager, String distance, int currPhotoCount, UploadPicCallBack callBack) {
        mContext = context;
        this.type = type;
        this.picManager = picManager;
        this.distance = distance;
        this.currPhotoCount = currPhotoCount;
        this.mRunId = mRunId;
        mCallBack = callBack;
    }
}
