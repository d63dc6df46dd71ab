/*
 * Lets the user write an introduction for a route, attach optional pictures and submit it.
 * RouteUploadRouteInfoView holds the remark text and the picture list. Picture taps open a preview
 * that can hand back deleted positions, and the add tap opens a photo chooser whose results are
 * compressed into temporary JPEGs. Submitting checks the remark, shows a pending dialog, uploads
 * any pictures one by one on a background thread, then posts the remark with the comma-joined
 * picture IDs. The uploadExecute flag is shared between the dialog's dismiss listener and the
 * upload thread, so dismissing the dialog stops the upload.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ImageUtils;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCreateFragment;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUploadRouteInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteIntroduceAddActivity extends SPBaseActivity {

    /**
     * The route ID travels as the "route_id" extra and is read back in onCreate.
     */
    public static void launch(Activity activity, long routeId) {
        Intent intent = new Intent(activity, RouteIntroduceAddActivity.class);
        intent.putExtra("route_id", routeId);

        activity.startActivity(intent);
    }

    private long routeId;
    RouteUploadRouteInfoView routeInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is used unchanged as the route ID.
        routeId = getIntent().getLongExtra("route_id", 0);

        // The anonymous subclass sends picture taps to the preview screen and add taps to the
        // chooser. The chooser's limit is whatever getDifferenceCount reports at that moment.
        routeInfoView = new RouteUploadRouteInfoView(this) {
            @Override
            protected void onClickPicture(int whichOne, String url) {
                previewPicture(whichOne);
            }

            @Override
            protected void onClickAdd() {
                addPicture(routeInfoView.getDifferenceCount());
            }
        };

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setContentView(routeInfoView, new FrameLayout.LayoutParams(-1, -2));
    }

    @Override
    protected TitleParams getTitleParams() {
        // The right-hand "添加" text action is the only path to submitting, through addIntroduce.
        return new TitleParams(createCancelAction(), "添加介绍", new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                return BaseTitle.createRightActionTextView(context, "添加", R.color.skin_high_light);
            }

            @Override
            public void doAction(View view) {
                addIntroduce();
            }
        });
    }

    final int REQUEST_CODE_CHOOSE_PICTURE = 102;

    void addPicture(int differenceCount) {
        // The chooser allows GIFs and the camera but no videos, and caps the selection at
        // differenceCount.
        new ChoosePhotoIntent(this)
                .setMaxImageSize(differenceCount)
                .setShowGif(true)
                .setShowVideo(false)
                .setShowCamera(true)
                .setCacheDir(StaticVariable.TEMP_VIDEO_PATH)
                .startActivity(this, REQUEST_CODE_CHOOSE_PICTURE);
    }

    final int REQUEST_CODE_PREVIEW_PICTURE = 103;

    /**
     * The preview is started for a result so that deleted positions come back under
     * "image_del_position" and are handled in onActivityResult.
     */
    void previewPicture(int pos) {
        Intent intent = new Intent(this, PreviewPhotoActivity.class);
        ArrayList<String> pictures = (ArrayList<String>) routeInfoView.takeAll();
        intent.putStringArrayListExtra("image_paths", pictures);
        intent.putExtra("image_pos", pos);
        intent.putExtra("image_type_del", 2);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW_PICTURE);
    }

    /**
     * The uploader is created on the first upload and reused after that.
     */
    private RouteCreateFragment.PictureUploader pictureUploader;

    /**
     * Pictures are uploaded in order on a new thread. A negative ID shows a toast, calls back with
     * null and skips the rest: with three pictures where the second fails, the third is never
     * sent. If it finishes, the callback gets the IDs in picture order. The callback runs on this
     * background thread.
     */
    private void uploadPictures(final List<String> pictures, final Callback<List<Integer>> callback) {
        if (pictureUploader == null) {
            pictureUploader = new RouteCreateFragment.PictureUploader();
        }

        new Thread() {
            @Override
            public void run() {
                List<Integer> picIds = new ArrayList<>();
                for (String pic : pictures) {
                    // The flag is checked before each picture, so a dismissal stops the loop after
                    // the current upload. In that case the callback is never called.
                    if (uploadExecute == false) return;
                    int id = pictureUploader.upload(pic);
                    if (id >= 0) {
                        picIds.add(id);
                    } else {
                        ToastUtils.show("图片上传失败");
                        callback.callback(null);
                        return;
                    }
                }
                callback.callback(picIds);
            }
        }.start();
    }

    // Cleared when the pending dialog is dismissed, which cancels the running upload
    private boolean uploadExecute;

    private void addIntroduce() {
        final String remark = routeInfoView.getRemark();
        // An empty remark and one under 10 characters are rejected with different toasts. A
        // 9-character remark fails and a 10-character one passes.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.show("请添加路线简介");
            return;
        } else if (remark.length() < 10) {
            ToastUtils.show("路线简介不足10字");
            return;
        }

        final Dialog pendingDialog = showPendingDialog();
        // Any dismissal, whether by the user or by the error paths below, clears the flag and so
        // ends a running upload.
        pendingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                uploadExecute = false;
            }
        });
        // The flag is set only after the listener is attached and before uploading starts.
        uploadExecute = true;

        final List<String> pictures = routeInfoView.takeAll();
        // Without pictures the request is posted directly with a null ID list, so no picture
        // parameter is sent.
        if (pictures != null && !pictures.isEmpty()) {
            uploadPictures(pictures, new Callback<List<Integer>>() {
                @Override
                public void callback(List<Integer> integers) {
                    // Nothing is posted if the dialog was dismissed during the upload or if an
                    // upload failed.
                    if (uploadExecute && integers != null) {
                        doAddIntroduce(pendingDialog, remark, integers);
                    } else {
                        pendingDialog.dismiss();
                    }
                }
            });
        } else {
            doAddIntroduce(pendingDialog, remark, null);
        }
    }

    private void doAddIntroduce(final Dialog dialog, String remark, List<Integer> pictureIdList) {
        // This service is also used by the list screen with type 2. Here type 1 is sent along with
        // the remark.
        Map<String, Object> params = Request.createParams("routeListService", "moreRemarkMgt");

        params.put("route_id", routeId);
        params.put("type", 1);
        params.put("remark", remark);

        if (pictureIdList != null) {
            // The IDs are joined with commas and no trailing separator, e.g. [12, 7, 30] becomes
            // "12,7,30".
            StringBuilder builder = new StringBuilder();
            for (int i : pictureIdList) {
                if (builder.length() > 0) {
                    builder.append(",");
                }

                builder.append(i);
            }

            params.put("ugc_pohto_ids", builder.toString());
        }

        // The failure and error-code paths dismiss the dialog before showing the message. Success
        // does not dismiss it and finishes the screen instead.
        Request.post(this, params, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dialog.dismiss();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                ToastUtils.show("添加成功");
                // The event is posted on SpBus so that subscribers can react to the new
                // introduction.
                SpBus.send(new RouteIntroduceAddEvent());
                finish();
            }

            @Override
            public void onErrCode(String err, String msg) {
                dialog.dismiss();
                Codes.Show(getApplicationContext(), err);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PICTURE: {
                    if (data == null || data.getExtras() == null) break;
                    if (data.getExtras().containsKey("choose_images")) {
                        List<String> sourcePictures = data.getExtras().getStringArrayList("choose_images");
                        if (sourcePictures == null || sourcePictures.isEmpty()) break;

                        List<String> targetPictures = new ArrayList<>();
                        for (String source : sourcePictures) {
                            // The file name is the MD5 of the source path plus ".jpg", so the same
                            // source always maps to the same file. Because || short-circuits,
                            // compressImage runs only when that file does not exist yet.
                            String target = StaticVariable.TEMP_IMAGES_PATH + File.separator + MD5Utils.getStringMD5(source) + ".jpg";
                            // Fall back to the original picture when compression fails
                            if (new File(target).exists() || ImageUtils.compressImage(source, target, 1000, 1000, 80)) {
                                targetPictures.add(target);
                            } else {
                                targetPictures.add(source);
                            }
                        }

                        // Pictures are added in the order the chooser returned them, with
                        // compressed paths and fallbacks mixed as needed.
                        routeInfoView.addAll(targetPictures);
                    }

                    break;
                }
                case REQUEST_CODE_PREVIEW_PICTURE: {
                    if (data == null || data.getExtras() == null) break;
                    if (data.getExtras().containsKey("image_del_position")) {
                        // These indexes come from the preview screen and are removed from the
                        // view's list.
                        List<Integer> removePositions = data.getExtras().getIntegerArrayList("image_del_position");
                        if (removePositions != null && removePositions.size() > 0) {
                            routeInfoView.removeByIndex(removePositions);
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * This event has no fields and is sent only after an introduction is added successfully.
     */
    public static class RouteIntroduceAddEvent {
    }
}
