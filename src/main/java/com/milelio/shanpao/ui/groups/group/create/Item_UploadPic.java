/*
 * Lets a user add images from the camera or a photo picker, keeps their paths, and uploads them.
 * showUpload opens a menu whose choices lead to onPicCamera or onPicLocal, which start an activity
 * for result from the attached Activity or Fragment. The host must pass the result to
 * onActivityResult, which validates the images on a worker thread, updates the path lists and
 * notifies mCallBack through handlerImage. upLoad then re-encodes the held images with transPic,
 * builds a file map with getImageFiles and posts it through TestHttp, reporting back through the
 * same callback.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.camera2.Item_Camera;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunCameraPicDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Item_UploadPic {

    /**
     * Request codes for startActivityForResult; onActivityResult only acts on results carrying
     * these codes with RESULT_OK.
     */
    public static final int CAMERA = 0; // 相机
    public static final int CHOSE_PIC = 1; // 相册
    /**
     * Camera captures are written here under a millisecond timestamp name with no extension, and
     * transPic writes its re-encoded copies here too.
     */
    private static String mTempDir = StaticVariable.TEMP_PATH + File.separator;
    private Activity mActivity;
    private Fragment mFragment;
    private Context mContext;
    UploadPicCallBack mCallBack;
    
    private String mDefaultTips = SportUtils.toString(R.string.uploading_please_wait); // 上传中提示
    private String mImgPath; // 上传图片的本地全地址
    /**
     * In single mode (mMax 1) a new image replaces the one entry; otherwise entries are appended.
     * After transPic they point to the re-encoded copies.
     */
    private List<String> mImgPaths = new ArrayList<String>(); // 展示用到的图片路径
    /**
     * transPic adds one entry per surviving path, so index i matches index i of mImgPaths;
     * getImageFiles relies on this.
     */
    private List<String> mImgFormats = new ArrayList<String>(); // 图片文件扩展名
    /**
     * Cleared by picCamera, picLocal and showUpload; this list object itself is what uploading
     * receives.
     */
    private List<String> mImgPathsTemp = new ArrayList<String>(); // 上传过程中的图片

    /**
     * A value of 1 skips the limit checks in picCamera and picLocal, because each new image
     * replaces the previous one.
     */
    private int mMax = 1; // 最大可上传的图片数
    /**
     * Set by upLoad and cleared in every ResCallBack branch, so a second upLoad call during an
     * upload only shows a toast.
     */
    boolean isPosting = false;
    private AutoBottomMenuDialog picDialog;
    /**
     * Constructors that take a picManager replace this default. Its file count, not mImgPaths, is
     * what showUpload, onPicLocal and onActivityResult compare with mMax.
     */
    RunCameraPicDir picManager = new RunCameraPicDir(ShanPaoApplication.getInstance());
    private String mRunId;
    private int type = 0;

    public Item_UploadPic(Context context, int type, String runId, RunCameraPicDir picManager,
            UploadPicCallBack callBack) {
        mContext = context;
        this.type = type;
        this.picManager = picManager;
        this.mRunId = runId;
        mCallBack = callBack;
    }

    private String distance;
    private int currPhotoCount;

    public Item_UploadPic(Context context, int type, String runId, RunCameraPicDir picManager, String distance, int currPhotoCount, UploadPicCallBack callBack) {
        mContext = context;
        this.type = type;
        this.picManager = picManager;
        this.distance = distance;
        this.currPhotoCount = currPhotoCount;
        this.mRunId = runId;
        mCallBack = callBack;
    }

    /**
     * Leaves type at 0, so onPicCamera still launches a camera, and keeps the default picManager.
     */
    public Item_UploadPic(Context context, UploadPicCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    protected void showProgressDialogMsg(String msg, Context context, boolean needCancle) {
        ProgressDialogUtils.showHUD(msg, context, needCancle);
    }

    public void showProgressDialog(Context context, boolean needCancle) {
        ProgressDialogUtils.showHUD(context, needCancle);
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeHUD();
    }

    public void setDefaultTips(String tip) {
        if (tip == null || tip.length() == 0)
            return;
        mDefaultTips = tip;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public List<String> getImgPaths() {
        return mImgPaths;
    }

    /**
     * Activity and fragment exclude each other. Whichever is set starts the pickers and so
     * receives onActivityResult; with neither set, onPicLocal and onPicCamera start nothing.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        mFragment = null;
    }
    public void setFragment(Fragment fragment) {
    	mFragment = fragment;
    	mActivity = null;
    }
    /**
     *  点击相机拍照 操作
     */
    public void picCamera(){
    	// Example: with mMax 3 and three paths held, the limit toast is shown and no camera
    	// starts.
    	if (mMax != 1 && mImgPaths.size() >= mMax) {
            ToastUtils.showShortToast(mContext, SportUtils.toString(R.string.pics_count_toplimit) + mMax);
            return;
        }
        mImgPathsTemp.clear();
        onPicCamera();
    }
    /**
     * 点击相册获取图片 操作
     */
    public void picLocal(){
    	if (mMax != 1 && mImgPaths.size() >= mMax) {
            ToastUtils.showShortToast(mContext, SportUtils.toString(R.string.pics_count_toplimit) + mMax);
            return;
        }
        mImgPathsTemp.clear();
        onPicLocal();
    }
    /**
     * When true and mMax is 1, the chooser gets the choose_photo flag instead of a file count.
     */
    boolean is_choose_photo = false;


    /**
     * 显示上传对话框
     */
    public void showUpload(boolean is_choose_photo) {
        this.is_choose_photo = is_choose_photo;
        // Clearing picManager first makes the limit check in showUpload start from zero files.
        picManager.clearAllFiles();
        showUpload();
    }

    public void showUpload() {

        // Counts picManager files, so with mMax 1 and one file already there the menu is not
        // shown.
        if (picManager.getAllFils().size() >= mMax) {
            ToastUtils.showShortToast(mContext, SportUtils.toString(R.string.pics_count_toplimit) + mMax);
            return;
        }

        // Built once and reused. The listener treats view id 0 as camera and 1 as album; any other
        // id only dismisses the menu.
        if (picDialog == null) {

            picDialog = new AutoBottomMenuDialog(mContext);
            picDialog.addButtonView(SportUtils.toString(R.string.take_picture));
            picDialog.addButtonView(SportUtils.toString(R.string.photo_album));
            picDialog.addButtonView(SportUtils.toString(R.string.cancel));
            picDialog.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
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
        // Cleared before the menu opens, so uploading reports only the images picked from it.
        mImgPathsTemp.clear();
        picDialog.show();
    }

    /**
     * 从本地选择图片
     */
    public void onPicLocal() {
        Intent it = new Intent(mContext, ChoosePhotoActivity.class);
        // 在此可设置启动 外部图片选择 多选还是单选
        if (mMax == 1) {
            if (is_choose_photo)
                it.putExtra("choose_photo", true);
            else
                it.putExtra("filecount", 1);
        } else {
            // Asks only for the remaining room. Example: mMax 9 with 3 files in picManager
            // requests 6.
            it.putExtra("filecount", mMax - picManager.getAllFils().size());
        }
        if (mActivity != null) {
            mActivity.startActivityForResult(it, CHOSE_PIC);
        } else if (mFragment != null) {
        	mFragment.startActivityForResult(it, CHOSE_PIC);
        }
    }

    /**
     * 用系统相机拍照
     */
    public void onPicCamera() {
        // Kept in a field because the camera result arrives in a later onActivityResult call,
        // which reads this path back.
        mImgPath = mTempDir + System.currentTimeMillis();
        // Only type 0 launches anything; other types set mImgPath but start no activity.
        if (type == 0) {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImgPath)));
            it.putExtra("orientation", 0);
            if(mActivity != null){
            	// Falls back to the in-app Item_Camera, with the same output path, when no app
            	// handles the system capture intent.
            	if (it.resolveActivity(mActivity.getPackageManager()) != null) {
            		mActivity.startActivityForResult(it, CAMERA);
            	} else {
            		Intent intentCamera = new Intent(mContext, Item_Camera.class);
            		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImgPath)));
            		mActivity.startActivityForResult(intentCamera, CAMERA);
            	}
            }else if (mFragment != null) {
            	// A fragment with no activity also takes the Item_Camera branch.
            	if (mFragment.getActivity() != null && it.resolveActivity(mFragment.getActivity().getPackageManager()) != null) {
            		mFragment.startActivityForResult(it, CAMERA);
            	} else {
            		Intent intentCamera = new Intent(mContext, Item_Camera.class);
            		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImgPath)));
            		mFragment.startActivityForResult(intentCamera, CAMERA);
            	}
			}
        }
    }

    /**
     * 在onActivityResult中调用本方法，处理图片
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) { // 相机拍摄回来
            // With mImgPath unset a fresh timestamp path is made, and the existence check below
            // then decides whether to go on.
            if (mImgPath == null || "".equals(mImgPath)) {
                mImgPath = mTempDir + System.currentTimeMillis();
            }
            File file = new File(mImgPath);
            if (!file.exists()) {
                ToastUtils.showShortToast(mContext, SportUtils.toString(R.string.pic_get_err));
                return;
            }
            // Decoding and rewriting run off the main thread; results reach mCallBack only through
            // handlerImage.
            new Thread() {
                public void run() {
                    // 生成等比缩放图
                    // A capture the decoder cannot read is dropped before the lists change and
                    // before the original is deleted.
                    Bitmap smallmap = BitmapTool.decodeBitmap(700, mImgPath);
                    // 700 bounds the decoded size, and the EXIF rotation is applied here, which is
                    // why transPic later passes angle 0.
                    Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(BitmapTool.readPictureDegree(mImgPath), 700, smallmap);
                    if (newSmallmap == null) {
                        return;
                    }
                    if (mMax == 1) {
                        mImgPaths.clear();
                        mImgPaths.add(mImgPath);
                        mImgPathsTemp.add(mImgPath);
                    } else {
                        // With no room left, the capture is not added and the file stays unscaled
                        // at mImgPath.
                        if (mMax - picManager.getAllFils().size() <= 0) {
                            return;
                        }
                        mImgPaths.add(mImgPath);
                        mImgPathsTemp.add(mImgPath);
                    }

                    // The scaled bitmap is saved over the capture at the same path, so the path
                    // already stored in the lists stays valid.
                    File f = new File(mImgPath);
                    if (f.exists()) {
                    	f.delete();
					}
                    BitmapTool.saveBitmap(newSmallmap, mImgPath);
                    smallmap.recycle();
                    newSmallmap.recycle();
                    showImage();
                }
            }.start();
        } else if (requestCode == CHOSE_PIC && resultCode == Activity.RESULT_OK) { // 选择图片返回
            if (data == null)
                return;
            new Thread() {
                public void run() {
                    ArrayList<String> filelist = data.getStringArrayListExtra("choose_images");
                    if(filelist == null || filelist.size() == 0)return;
                    // In single mode the old entry is cleared even when the chosen file is missing
                    // or empty, which leaves the list empty.
                    if (mMax == 1) {
                        mImgPaths.clear();
                        String path = filelist.get(0);
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            mImgPaths.add(filelist.get(0));
                            mImgPathsTemp.add(filelist.get(0));
                        }
                    } else {
                        // count is the smaller of the room left and the number chosen. Example:
                        // mMax 9, 7 files in picManager and 5 chosen gives 2, so only the first
                        // two are examined, and a missing or empty one among them still uses up a
                        // slot. A negative room runs no iterations.
                        int count = mMax - picManager.getAllFils().size();
                        if (count > filelist.size()) {
                            count = filelist.size();
                        }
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
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so this
     * object must be created on a Looper thread such as the UI thread, where uploading then runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerImage = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is the only message sent, and showImage sends it.
            if (msg.what == 100) {
                if (mCallBack != null) {
                    mCallBack.uploading(mImgPathsTemp);
                }
            }
        };
    };

    private void showImage() {
        handlerImage.sendEmptyMessage(100);
    }

    /**
     * 上传
     */
    void upLoad(final Object obj, final String type) {
        if (isPosting) {
            ToastUtils.showShortToast(mContext, SportUtils.toString(R.string.uploading_wait));
            return;
        }
        isPosting = true;

        // Shown as non-cancellable and closed in each callback branch.
        showProgressDialogMsg(mDefaultTips, mContext, false);
        final Item_UploadPic pic = this;
        new Thread(() -> {
            // Must run before getImageFiles, which reads mImgFormats by the indexes transPic
            // filled.
            pic.transPic();
            TestHttp.get().deliveryResult(obj, pic.getImageFiles(), type ,new ResCallBack() {

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    closeProgressDialog();
                    if(mCallBack != null)mCallBack.error(responseString);
                    isPosting = false;
                }

                @Override
                public void onSuccess(Object o, String responseString) {
                    closeProgressDialog();
                    if(mCallBack != null)mCallBack.uploaded(responseString);
                    isPosting = false;
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    closeProgressDialog();
                    if(mCallBack != null)mCallBack.error(Codes.GetCode(code));
                    isPosting = false;
                }
            });
        }).start();
    }

    /**
     * 获取 图片 文件集合
     */
    private TreeMap<String, File> getImageFiles() {
        TreeMap<String, File> map = new TreeMap<String, File>();
        int count = mImgPaths.size();
        for (int i = 0; i < count; i++) {
            File file = new File(mImgPaths.get(i));
            map.put(file.getName() + mImgFormats.get(i), file);
        }
        return map;
    }

    /**
     * 处理 图片 文件集合
     */
    private void transPic() {
        mImgFormats.clear();
        int count = mImgPaths.size();
        for (int i = 0; i < count; i++) {
            File file = new File(mImgPaths.get(i));
            if (file.exists() && file.length() > 0) {
                Bitmap smallmap = BitmapTool.decodeBitmap(PostPicsUtils.PIC_SIZE, file.getAbsolutePath());
                Bitmap newSmallmap = smallmap == null ? null : BitmapTool.rotateScaleBitmap(0, PostPicsUtils.PIC_SIZE, smallmap);
                if (newSmallmap == null) {
                    // No format is added for a dropped entry, which keeps mImgFormats aligned with
                    // mImgPaths.
                    mImgPaths.remove(i);
                    i--;
                    count--;
                    continue;
                }
                // Example: "a.jpg" becomes temp dir + millis + ".jpg", while a camera file with no
                // dot, say "photo", becomes temp dir + millis + "photo.png".
                String newPath = mTempDir + System.currentTimeMillis() + file.getName() + ".png";
                int last = file.getName().lastIndexOf(".");
                if (last != -1) {
                    newPath = mTempDir + System.currentTimeMillis() + file.getName().substring(last);
                }
                mImgFormats.add(BitmapTool.saveBitmap(newSmallmap, newPath));
                mImgPaths.set(i, newPath);
                smallmap.recycle();
                newSmallmap.recycle();
            } else {
                mImgPaths.remove(i);
                // 删除后后续元素前移，保持下标和数量一致
                i--;
                count--;
            }
        }
    }

    /**
     * Removes only the first equal entry, and only from mImgPaths; mImgPathsTemp keeps it.
     */
    public void remove(String path) {
        mImgPaths.remove(path);
    }

    /**
     * Returns null when no image is held.
     */
    public String getFirstFilePath() {
        if (mImgPaths.size() > 0) {
            return mImgPaths.get(0);
        }
        return null;
    }

    /**
     * uploaded and error are called from upLoad's ResCallBack; error gets either the response text
     * or the message Codes.GetCode returns. uploading is called through handlerImage with the temp
     * list.
     */
    public interface UploadPicCallBack {

        public void uploaded(String responseString);

        public void error(String message);
        
        public void uploading(List<String> pathTemp);

    }
}
