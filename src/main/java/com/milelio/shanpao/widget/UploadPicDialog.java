/*
 * Lets the user pick a picture from the gallery or take one with the camera, compresses it into a
 * single file, then either hands back its path or uploads it. The constructor chooses that file,
 * mImgPath, from TalenLogic's avatar or image path depending on isHead. showUpload opens
 * PicDialog, whose listener starts the picker or the camera from whichever Activity or Fragment
 * was set last, and the host must forward its onActivityResult here. Image work runs on a
 * background thread that ends in upLoad, which posts to handlerImage or starts an upload task
 * reporting to it; handlerImage turns those messages into progress, toasts and UploadPicCallBack
 * calls.
 */
package com.milelio.shanpao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.Constants;
import com.milelio.shanpao.common.StaticVariable;
import com.milelio.shanpao.logic.TalenLogic;
import com.milelio.shanpao.model.request.EditMyProfileRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.FileUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.activity.ImgFileListActivity;
import com.milelio.shanpao.widget.Dialog.PicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UploadPicDialog {
    private Activity mActivity;
    private Context mContext;
    private Fragment mFragment;
    private boolean mIsHead ;//是否是头像
    private boolean mIsUpload = true;//是否要上传
    /**
     * Both the camera output and every compressed picture are written to this one path, so each
     * new result overwrites the previous one.
     */
    private String mImgPath;//图片的绝对路径
    private UserInfo mUserInfo;
    private UploadPicCallBack mCallBack;
    /**
     * Context context
     * boolean isHead 是否是头像
     * UploadPicCallBack callBack 回调
     * UserInfo userinfo 用户信息
     * 
     */
    public UploadPicDialog(Context context , UserInfo userInfo,boolean isHead , UploadPicCallBack callBack){
        mContext = context;
        mUserInfo = userInfo;
        mIsHead = isHead;
        // Both paths are built before choosing; the picker callbacks build them again before each
        // launch.
        TalenLogic.getInstance(mContext).builderAvatarPath();
        TalenLogic.getInstance(mContext).builderImagePath();
        if(mIsHead){
            mImgPath = TalenLogic.getInstance(mContext).getAvatarPath();
        }else{
            mImgPath = TalenLogic.getInstance(mContext).getImagePath();
        }
        mCallBack = callBack;
    }
    
    /**
     * Setting one host clears the other, so requests start from whichever was set last; with
     * neither set, the picker callbacks start nothing.
     */
    public void setActivity(Activity activity){
        mActivity = activity;
        mFragment = null;
    }
    
    public void setFragment(Fragment fragment){
        mFragment = fragment;
        mActivity = null;
    }
    
    /**
     * 是否要上传，默认上传
     * @param isUpload
     */
    public void setIsUpload(boolean isUpload){
        mIsUpload = isUpload;
    }

    /**
     * 显示选择图片上传界面
     */
    public void showUpload(){
        // Clears the temp image and avatar folders before the chooser opens; the picker callbacks
        // then call builderAvatarPath and builderImagePath again before launching.
        FileUtil.getInstance().deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
        FileUtil.getInstance().deleteFolder(StaticVariable.TEMP_AVATAR_PATH);
        PicDialog picDialog  = new PicDialog(mContext);
        picDialog.setListener(picDialogLis);
        picDialog.showDialog();
    }
    
    private PicDialog.OnPicDialogItemClickListener picDialogLis = new PicDialog.OnPicDialogItemClickListener() {
        
        @Override
        public void onPicLocal() {
            // Set to false before leaving for another activity and set back to true in
            // onActivityResult once a result is being processed.
            Constants.isNeedQuit = false;
            TalenLogic.getInstance(mContext).builderAvatarPath();
            TalenLogic.getInstance(mContext).builderImagePath();
            Intent it=new Intent(mContext,ImgFileListActivity.class);
            // Request code 1 is matched by the requestCode == 1 branch of onActivityResult, which
            // reads the chosen paths from the "files" extra.
            it.putExtra("count", 1);
            if(mActivity != null){
                mActivity.startActivityForResult(it, 1);
            }else if(mFragment != null){
                mFragment.startActivityForResult(it, 1);
            }
        }

        @Override
        public void onPicCamera() {
            Constants.isNeedQuit = false;
            TalenLogic.getInstance(mContext).builderAvatarPath();
            TalenLogic.getInstance(mContext).builderImagePath();
            Intent it= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight into mImgPath; request code 0 leads to the requestCode ==
            // 0 branch, which reads that file back.
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImgPath)));//指定存放拍摄的照片的位置
            it.putExtra("orientation", 0);
            if(mActivity != null){
                mActivity.startActivityForResult(it, 0);
            }else if(mFragment != null){
                mFragment.startActivityForResult(it, 0);
            }
        }
    };
    
    /**
     * 在需要添加图片上传的界面的onActivityResult中调用此函数
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and results other than RESULT_OK, are ignored, and isNeedQuit then
        // stays false.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(mImgPath);
                if(!file.exists()){
                    ToastUtil.showShortToast(mContext, "图片获取失败");
                }else{
                    // Compression runs off the calling thread; upLoad only posts to handlerImage
                    // or starts a task with it, so UI updates happen on the handler's thread.
                    new Thread() {
                        public void run() {
                            Bitmap smallmap = BitmapTool.compressImageMK(mImgPath);
                            if (smallmap == null) {
                                return;
                            }
                            // Rotates by 0 degrees, then writes the result back over the original
                            // camera file, which is deleted first.
                            smallmap = BitmapTool.rotaingImageView(0, smallmap);
                            
                            File f = new File(mImgPath);
                            if (f.exists()) {
                                f.delete();
                            }
                            BitmapTool.saveBitmap(smallmap, mImgPath);
                            // Recycled only after saveBitmap has written the bitmap to disk.
                            smallmap.recycle();
                            System.gc();
                            upLoad();
                        };
                    }.start();
                    // Set as soon as the thread starts, not after it finishes.
                    Constants.isNeedQuit = true;
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null){
                    new Thread() {
                        public void run() {
                            // Each existing, non-empty file in the list is compressed into the
                            // same mImgPath and triggers its own upLoad.
                            ArrayList<String> filelist = data.getStringArrayListExtra("files");
                            int count = filelist.size();
                            for (int i = 0; i < count; i++) {
                                File file = new File(filelist.get(i));
                                // Missing or zero-length files produce a toast and are skipped; a
                                // null bitmap from compressImageMK is skipped without a message.
                                if (file.exists() && file.length() > 0) {
                                    Bitmap smallmap = BitmapTool.compressImageMK(filelist.get(i));
                                    if (smallmap != null) {
                                        BitmapTool.saveBitmap(smallmap, mImgPath);
                                        smallmap.recycle();
                                        System.gc();
                                        upLoad();
                                    }
                                } else {
                                    ToastUtil.showShortToast(mContext, "获取文件失败");
                                }
                            }
                        };
                    }.start();
                    Constants.isNeedQuit = true;
                }
            }
        }
    }
    
    /**
     * Three outcomes: with uploading off, message 100 hands back the path; with uploading on and a
     * non-head image, the background is uploaded; with uploading on and a head image, nothing is
     * sent here, and uploadMyProfile is the method that sends the avatar file.
     */
    private void upLoad(){
        if(!mIsUpload){
            handlerImage.sendEmptyMessage(100);
        }else if(!mIsHead){
            upLoadBG();
        }
    }
    /**
     * Field initializer using the no-argument constructor, so messages are handled on the Looper
     * of the thread that built this object, even though upLoad is called from worker threads.
     */
    private Handler handlerImage = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

            case 100: // 不上传，直接回调图片路径
                if(mCallBack != null){
                    mCallBack.uploading(mImgPath);
                }
                break;
            case 200:// 正在上传
                ProgressDialogUtil.getInstance().showProgressDialogMsg("上传中，请稍等...", mContext, true);
                break;
            // The reply is DES-decrypted and parsed; any result other than "10000" is shown
            // through Codes.Show and no callback fires.
            case 300: // 上传返回
                ProgressDialogUtil.getInstance().closeProgressDialog();
                String resp_str;
                try {
                    resp_str = DES.decryptDES(msg.obj.toString());
                    ResponseBean responseBean = Parser.parseResponse(resp_str);
                    if(!responseBean.getResult().equalsIgnoreCase("10000")){
                        Codes.Show(mContext, responseBean.getResult());
                        return;
                    }
                    ToastUtil.showShortToast(mContext, "提交成功！");
                    if(!mIsHead){
                        // For a background image, the callback fires only if the data is a JSON
                        // object with a back_img_src key; a JSON error lands in the catch and
                        // shows the failure toast after the success toast has already appeared.
                        JSONObject obj = new JSONObject(responseBean.getData());
                        if (obj != null && obj.has("back_img_src")) {
                            if(mCallBack != null){
                                mCallBack.uploaded(obj.getString("back_img_src"),mImgPath);
                            }
                        }
                    }else{
                        // For an avatar, the data is parsed as login data and passed on together
                        // with the local path.
                        UserInfo userInfo = Parser.parseLogin(responseBean.getData());
                        if(mCallBack != null){
                            mCallBack.uploaded(userInfo,mImgPath);
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(mContext, "提交失败");
                }
                
                break;
            case 500:// 上传失败
                // Codes 500, 520 and 4004 each close the progress dialog and show their own error
                // toast.
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.showShortToast(mContext, "网络错误");
                break;
            case 520:// 网络连接错误
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.showShortToast(mContext, "网络链接错误");
                break;
            case 4004: // 上传失败
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.showShortToast(mContext, "提交失败");
                break;
            }
        };
    };
    
    private void upLoadBG() {
        EditMyProfileRequest request = new EditMyProfileRequest();
        request.setCmd("UserCenter");
        request.setOpt("setBackGround");
        // mUserInfo is dereferenced without a check, so a background upload needs the UserInfo
        // passed to the constructor.
        request.setUser_id(mUserInfo.getUser_id() );
        request.setUser_token(mUserInfo.getUser_token());
        HashMap<String, String> bgMap= RequestDataCreate.creataBodyMap(request);
        // The type is set on the shared TalenLogic instance before the task is sent;
        // uploadMyProfile sets "avatar_id[]" the same way.
        TalenLogic.getInstance(mContext).setType("back_img[]");
        TalenLogic.getInstance(mContext).sendReleaseTalenTask(handlerImage, bgMap,
                TalenLogic.getInstance(mContext).getImageFile());
        // Message 200 shows the progress dialog after the task has been handed off.
        handlerImage.sendEmptyMessage(200);
    }
    
    /**
     * The request body comes only from bean, and the file comes from TalenLogic's getPicFile;
     * replies reach handlerImage just as they do for the background upload.
     */
    public void uploadMyProfile(UserInfo userInfo , EditMyProfileRequest bean){

        HashMap<String, String> bodyMap= RequestDataCreate.creataBodyMap(bean);
        TalenLogic.getInstance(mContext).setType("avatar_id[]");
        TalenLogic.getInstance(mContext).sendReleaseTalenTask(handlerImage, bodyMap,
                TalenLogic.getInstance(mContext).getPicFile());
        handlerImage.sendEmptyMessage(200);
        
    }
    
    /**
     * In the code, uploading receives the path when uploading is turned off, and the two uploaded
     * overloads report a finished background upload or avatar upload.
     */
    public static interface UploadPicCallBack{
        /**
         * 正在上传ing
         * @param ImgPath
         */
        void uploading(String ImgPath);
        /**
         * 上传成功
         * @param back_img_src
         * @param ImgPath
         */
        void uploaded(String back_img_src ,String ImgPath);
        /**
         * 上传成功，上传头像
         * @param userInfo
         * @param ImgPath
         */
        void uploaded(UserInfo userInfo , String ImgPath);
    }
    
}
