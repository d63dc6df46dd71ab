/*
 * Previews the photos attached to one motion record, read from a JSON list in the intent, and lets
 * the user delete or share the current one. receiveIntentArgs turns the Photo list into the path
 * list the base PreviewPhotoActivity pages through, so mCurrentIndex addresses both photos and the
 * pager. Deleting sends the server the list of photos to keep. On success it posts an
 * ImageFinshedEvent, drops the matching CameraUploadManager file record and removes the page.
 * onCreate is routed through PermissionAspect using an AspectJ join point and an OnCreateClosure,
 * which calls back into onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.person.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapTool;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.model.request.AddMotionPhotosRequestBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.MotionImagesManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyPhotoChooseActivity extends PreviewPhotoActivity {

    public static final String EXTRA_IMAGE_IDS = "image_ids";
    public static final String EXTRA_IS_RIDING = "is_riding";
    public static final String EXTRA_MOTION_ID = "motion_id";
    public static final String EXTRA_MOTION_UUID = "motion_uuid";

    /**
     * Static description of onCreate's execution, built once in initStaticParts and used by
     * onCreate to make each join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private long motion_id;
    private int runType;
    private List<Photo> photos;
    private String motion_uuid;

    private CameraUploadManager mPicMger;
    private Context context;

    /**
     * Set while a delete request is in flight. onClick and postDelete both refuse to start
     * another, and each of the three response callbacks clears it.
     */
    private boolean isDeleting = false;
    /**
     * Index of the photo being deleted, kept so the success callback can read its id after the
     * request returns.
     */
    private int mPosition;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // Records onCreate's name, owning class, Bundle parameter and void return for that static
        // part.
        Factory factory = new Factory("MyPhotoChooseActivity.java", MyPhotoChooseActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.photo.MyPhotoChooseActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 67);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_editor;
    }

    /**
     * Body of onCreate proper. context is assigned before the base onCreate runs, so code reached
     * from it already sees a non-null context.
     */
    static final void onCreate_aroundBody0(MyPhotoChooseActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.context = activity;
        activity.superOnCreate(savedInstanceState);
    }

    // onCreate runs through PermissionAspect's advice, which proceeds into onCreate_aroundBody0
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, leaves onCreate as it is instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void receiveIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String image_ids = getIntent().getExtras().getString(EXTRA_IMAGE_IDS);
            // EXTRA_IMAGE_IDS carries a JSON array of Photo objects, and their photoSrc values
            // become the pager's paths.
            photos = GsonUtils.toList(image_ids, new TypeToken<List<Photo>>() {
            });
            motion_id = getIntent().getExtras().getLong(EXTRA_MOTION_ID);
            runType = getIntent().getExtras().getInt(EXTRA_IS_RIDING);
            motion_uuid = getIntent().getExtras().getString(EXTRA_MOTION_UUID);
        }
        // pics keeps the order of photos, so page i shows photos.get(i).
        ArrayList<String> pics = new ArrayList<>();
        for(Photo photo : photos){
            pics.add(photo.photoSrc);
        }
        // These extras are written before super.receiveIntentArgs, so they are already in the
        // intent when it runs.
        getIntent().putExtra("image_paths", pics);
        getIntent().putExtra("image_type_del", 2);
        // The upload manager is bound to motion_uuid, so a deleted photo's local file record can
        // be found in it later.
        mPicMger = new CameraUploadManager();
        mPicMger.init(motion_uuid);
        super.receiveIntentArgs();
    }

    @Override
    protected void setView() {
        back = findViewById(R.id.btn_left);
        back.setOnClickListener(this);
        btn_right = findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
        tv_page = findViewById(R.id.tv_page);
        findViewById(R.id.ll_photo_share).setOnClickListener(this);
        // The edit entry from the shared layout is hidden; this screen only shares and deletes.
        findViewById(R.id.ll_photo_editor).setVisibility(View.GONE);
        findViewById(R.id.btn_left).setOnClickListener(this);
    }

    AutoAlert.OnClick onclick = new AutoAlert.OnClick() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            // Deletes whichever page is showing when the user confirms.
            postDelete(getCurrentItem());
        }
    };

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_right) {
            // While a delete is pending the button does nothing. Otherwise the confirm dialog
            // opens. super.onClick is skipped for this button either way.
            if (isDeleting) return;
            AutoAlert.getAlert(context, onclick).setContentText(R.string.is_delete_picture).show();
            return;
        }else if(v.getId() == R.id.ll_photo_share){

            // When the dialog closes with platform 9, the photo goes to the dynamic-post screen.
            // Any other platform value is shared through ShareSDKUtils with a UMImage built from
            // the URL or the local file.
            new ShareDialog(this, new int[] {6, 7, 1, 2, 5, 9}, new ShareDismissListener() {
                @Override
                public void onDismiss(int platform) {

                    if(platform == 9){
                        // A photoSrc starting with http is downloaded and saved to a temporary
                        // file, and that file's path is posted. Any other value is treated as a
                        // local path and posted as is.
                        if (photos.get(mCurrentIndex).photoSrc.startsWith("http")) {
                            ImageLoader.getInstance().loadImage(photos.get(mCurrentIndex).photoSrc, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    ToastUtils.show("图片下载失败");
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    // The file name is the current time in milliseconds, giving a
                                    // new PNG under TEMP_PATH on each share; deleteOnExit marks it
                                    // for removal when the VM exits.
                                    String imgPath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".png";
                                    File file = new File(imgPath);
                                    if (!file.getParentFile().exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    file.deleteOnExit();
                                    try {
                                        file.createNewFile();
                                        BitmapTool.saveBitmap(bitmap, imgPath);
                                        ArrayList<String> str = new ArrayList<>();
                                        str.add(file.getAbsolutePath());
                                        GoTo.toDynamicPostActivity(MyPhotoChooseActivity.this, null, str, 0);
                                    } catch (IOException e) {
                                        SLog.e(e);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        } else {
                            ArrayList<String> str = new ArrayList<>();
                            str.add(photos.get(mCurrentIndex).photoSrc);
                            GoTo.toDynamicPostActivity(MyPhotoChooseActivity.this, null, str, 0);
                        }
                    }else {
                        ShareBean shareBean = new ShareBean();
                        if(photos.get(mCurrentIndex).photoSrc.startsWith("http")){
                            shareBean.umImage = new UMImage(MyPhotoChooseActivity.this,photos.get(mCurrentIndex).photoSrc);
                        }else{
                            shareBean.umImage = new UMImage(MyPhotoChooseActivity.this,new File(photos.get(mCurrentIndex).photoSrc));
                        }
                        shareBean.isPhotoShare = true;
                        new ShareSDKUtils(MyPhotoChooseActivity.this).setShareBeanAndPlatform(shareBean, platform).doShare();
                    }
                }

            }).show();
        }
        // Reached right after the share dialog is shown and for every other id, so the base class
        // still handles its own buttons.
        super.onClick(v);
    }

    /**
     * Deletes by sending the server every photo except the one at position as the motion's new
     * photo list. Example: photos [a, b, c] with position 1 sends photo_ids [a, c], and on success
     * photos becomes [a, c].
     */
    private void postDelete(final int position) {
        if (isDeleting) return;
        mPosition = position;
        isDeleting = true;
        ArrayList<MotionPhoto> motionPhotos = new ArrayList<MotionPhoto>();
        for (int i=0,total=photos.size(); i<total; i++) {
            if (i == mPosition) continue;
            Photo photo = photos.get(i);
            MotionPhoto motionPhoto = new MotionPhoto();
            motionPhoto.setPhoto_id(photo.photoId);
            // Each kept photo is sent with zero coordinates and the current time; only its id
            // comes from the stored Photo.
            motionPhoto.setLat(0.0);
            motionPhoto.setLon(0.0);
            motionPhoto.setTime(System.currentTimeMillis());
            motionPhotos.add(motionPhoto);
        }
        AddMotionPhotosRequestBean request = new AddMotionPhotosRequestBean();
        // Only runType values 1, 2 and 6 are copied; any other value leaves request.type at its
        // default.
        switch (runType){
            case 1:
                request.type = 1;
                break;
            case 2:
                request.type = 2;
                break;
            case 6:
                request.type = 6;
                break;
        }
        request.main_id = motion_id;
        request.photo_ids = motionPhotos;
        request.post(new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                ProgressDialogUtils.closeHUD();
                isDeleting = false;
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                ProgressDialogUtils.closeHUD();
                //发送删除相片的事件
                MotionImagesManager.ImageFinshedEvent event = new MotionImagesManager.ImageFinshedEvent();
                event.motionID = motion_id;
                // The event is built before photos.remove below, because it reads the deleted
                // photo's id through mPosition.
                event.photo_id = photos.get(mPosition).photoId;
                EventBus.getDefault().post(event);
                //删除本地
                for (int j = mPicMger.size() - 1; j >= 0; j--) {
                    // Searches the manager's files from the end and removes only the first record
                    // whose fileId equals the photo id, saving the list straight away. With no
                    // match the list is left unchanged.
                    if (mPicMger.getFiles().get(j).fileId == photos.get(mPosition).photoId) {
                        mPicMger.getFiles().remove(j);
                        mPicMger.saveFiles();
                        break;
                    }
                }
                // photos shrinks together with removePage, so later share and delete calls still
                // index the same photo as the pager.
                photos.remove(position);
                removePage();
                isDeleting = false;
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                ProgressDialogUtils.closeHUD();
                isDeleting = false;
                Codes.Show(context, errCode);
            }
        });
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 a way to call PreviewPhotoActivity.onCreate, which it
     * cannot reach through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
