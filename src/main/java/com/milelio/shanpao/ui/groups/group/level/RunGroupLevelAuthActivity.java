/*
 * Collects an owner name, phone number, WeChat account and at least one image to submit a
 * level-authentication request for the run group passed in the intent. Creation goes through
 * PermissionAspect, which resumes onCreate_aroundBody0 through the closure; that body inflates the
 * layout, wires the views and then reads the group from the extras. Commit validates the form,
 * uploads the images, joins the returned file ids into a comma list, saves the auth info with them
 * and then calls authRunGroup, each step starting only after the previous one succeeds. The
 * isBeingRequested flag, set by startRequest and cleared by endRequest, rejects further commits
 * while this chain runs; the failure callbacks clear it.
 */
package com.milelio.shanpao.ui.groups.group.level;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.NineImageView;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.MemoryCache;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ImageUploader;
import com.milelio.shanpao.ui.community.send.ComuNineUtils;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.group.level.model.net.RunGroupLevelService;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.AuthRunGroupResponse;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.SaveAuthInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description: 跑团等级认证
 */
public class RunGroupLevelAuthActivity extends SPBaseActivity {
    /** 传入的信息key */
    public static final String KEY_EXTRA_INFO = "info";

    /**
     * Image limit handed to the selector in initView; verifyImage separately requires at least one
     * path, so between one and three images are submitted.
     */
    private static final int MAX_IMAGE_NUMBER = 3;

    /**
     * Built once in the static initializer and reused by every onCreate call to make its join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Group being authenticated, read from the KEY_EXTRA_INFO extra; if the extra is missing it
     * stays null and commitAuthInfo silently does nothing.
     */
    private GroupBaseInfo mGroupBaseInfo;

    private EditText mGroupNameEditText;
    private EditText mOwnerNameEditText;
    private EditText mPhoneEditText;
    private EditText mWechatEditText;
    private ComuNineUtils mImageSelector;

    /**
     * True from startRequest until endRequest, so taps on commit during an upload or network call
     * are ignored.
     */
    private boolean isBeingRequested;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("RunGroupLevelAuthActivity.java", RunGroupLevelAuthActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.groups.group.level.RunGroupLevelAuthActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 63);
    }

    /**
     * Real creation body, reached only when the advice proceeds through the closure.
     * super$onCreate runs first, setContentView must precede initView so the findViewById calls
     * find their views, and initView must precede initData because initData writes into
     * mGroupNameEditText.
     */
    static final void onCreate_aroundBody0(RunGroupLevelAuthActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        // A static method cannot call super.onCreate directly, so the instance helper
        // super$onCreate does it.
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_run_group_level_auth);
        ajc$this.initView();
        ajc$this.initData();
    }

    // Creation is routed through the permission aspect before the real body runs
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point carries this activity as both this and target, plus the bundle as its
            // single argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Packed in the order the closure's run method unpacks; nothing is inflated unless the
            // advice proceeds.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new RunGroupLevelAuthActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws the Throwable unchanged, checked or not, without onCreate declaring
            // it; returning a RuntimeException only lets this line be written as a throw.
            throw rethrow$(undeclared$);
        }
    }

    private void initView() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_run_group_level_auth);
        TextView titleTextView = (TextView) findViewById(R.id.tv_run_group_level_auth_title);
        mGroupNameEditText = (EditText) findViewById(R.id.et_run_group_level_auth_group_name);
        // The group name comes from the passed-in info and cannot be edited.
        mGroupNameEditText.setEnabled(false);
        mOwnerNameEditText = (EditText) findViewById(R.id.et_run_group_level_auth_owner_name);
        mPhoneEditText = (EditText) findViewById(R.id.et_run_group_level_auth_phone);
        mWechatEditText = (EditText) findViewById(R.id.et_run_group_level_auth_wechat_account);
        NineImageView imageView = (NineImageView) findViewById(R.id.niv_run_group);
        mImageSelector = new ComuNineUtils(this, imageView, MAX_IMAGE_NUMBER);
        TextView commitTextView = (TextView) findViewById(R.id.tv_run_group_auth_commit);

        titleTextView.setText(R.string.group_run_auth);

        // Both listeners route to onClick, which chooses the action by view id.
        backLayout.setOnClickListener(this::onClick);
        commitTextView.setOnClickListener(this::onClick);
    }

    private void initData() {
        // Null when the extra is absent, leaving the name field empty.
        mGroupBaseInfo = (GroupBaseInfo) getIntent().getSerializableExtra(KEY_EXTRA_INFO);
        if (mGroupBaseInfo != null) {
            mGroupNameEditText.setText(mGroupBaseInfo.run_group_name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent captureIntent) {
        // Only RESULT_OK (-1) is forwarded, so a cancelled pick or capture leaves the image
        // selection unchanged.
        if (resultCode != -1) {
            return;
        }
        mImageSelector.onActivityResult(requestCode, resultCode, captureIntent);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_run_group_level_auth:
                finish();
                break;
            case R.id.tv_run_group_auth_commit:
                commitAuthInfo();
                break;
        }
    }

    private void commitAuthInfo() {
        // Guard order: no group, a request already in flight, then field validation, which may
        // show a toast.
        if (mGroupBaseInfo == null) {
            return;
        }

        if (isBeingRequested) {
            return;
        }

        if (!verify()) {
            return;
        }

        // The flag and dialog are set before the upload starts, so a second tap arriving before
        // any callback is rejected.
        startRequest();
        uploadImage(mImageSelector.getImagePathList(), new APICallback<FileUploadResponse>() {

            @Override
            public void onSuccess(FileUploadResponse fileUploadResponse) {
                if (fileUploadResponse != null) {
                    List<FileUploadResponse.DataEntity> dataEntities = fileUploadResponse.getData();
                    final List<Integer> ids = new ArrayList<>();
                    if (dataEntities != null && !dataEntities.isEmpty()) {
                        int size = dataEntities.size();
                        for (int i = 0; i < size; i++) {
                            ids.add(Integer.valueOf(dataEntities.get(i).getFile_id()));
                        }
                    }
                    // A response with no data entries counts as an upload failure, and the save
                    // call is skipped.
                    if (ids.isEmpty()) {
                        endRequest();
                        ToastUtils.show(R.string.photo_upload_fail);
                        return;
                    }
                    // Joins the ids with commas and no trailing separator; for ids 12, 7 and 30
                    // the loop appends "12", ",", "7", ",", "30", giving "12,7,30".
                    StringBuilder fileIdsBuilder = new StringBuilder();
                    for (int i = 0, size = ids.size(); i < size; i++) {
                        fileIdsBuilder.append(ids.get(i));
                        if (i < size - 1) {
                            fileIdsBuilder.append(",");
                        }
                    }
                    String fileIds = fileIdsBuilder.toString();
                    saveAuthInfo(fileIds);
                } else {
                    endRequest();
                    ToastUtils.show(R.string.photo_upload_fail);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                endRequest();
                ToastUtils.show(R.string.photo_upload_fail);
            }

            @Override
            public void onErrorCode(String code) {
                endRequest();
                ToastUtils.show(R.string.photo_upload_fail);
            }
        });
    }

    private boolean verifyOwnerName() {
        // Trimming makes a whitespace-only name fail like an empty one.
        if (mOwnerNameEditText.getText().toString().trim().length() == 0) {
            ToastUtils.show(R.string.group_message_run_auth_owner_name_null);
            return false;
        } else {
            return true;
        }
    }

    private boolean verifyPhoneNumber() {
        if (mPhoneEditText.getText().toString().trim().length() == 0) {
            ToastUtils.show(R.string.group_message_run_auth_phone_null);
            return false;
        } else if (!VerifyUtils.isMobile(mPhoneEditText.getText().toString())) {
            ToastUtils.show(R.string.group_message_run_auth_phone_incorrect);
            return false;
        } else {
            return true;
        }
    }

    private boolean verifyWechatAccount() {
        if (mWechatEditText.getText().toString().trim().length() == 0) {
            ToastUtils.show(R.string.group_message_run_auth_wechat_account_null);
            return false;
        } else {
            return true;
        }
    }

    private boolean verifyImage() {
        List<String> paths = mImageSelector.getImagePathList();
        if (paths == null || paths.size() == 0) {
            ToastUtils.show(R.string.group_message_run_auth_image);
            return false;
        }
        return true;
    }

    /**
     * Short-circuits at the first failing check, so only one toast appears, checked in the order
     * owner name, phone, WeChat account, images.
     */
    private boolean verify() {
        return verifyOwnerName()
                && verifyPhoneNumber()
                && verifyWechatAccount()
                && verifyImage();
    }

    /**
     * Keeps the uploader of the most recent commit referenced by the activity; each commit
     * replaces it.
     */
    private ImageUploader mImageUploader;

    private void uploadImage(List<String> imagePaths, @Nullable ResCallBack<FileUploadResponse> callBack) {
        mImageUploader = new ImageUploader(imagePaths, callBack);
        mImageUploader.upload();
    }

    private void saveAuthInfo(String fileIds) {
        // The phone text is converted to a Long after verifyPhoneNumber has accepted it; the group
        // id is sent as a string.
        RunGroupLevelService.saveAuthInfo(String.valueOf(mGroupBaseInfo.run_group_id),
                mOwnerNameEditText.getText().toString(),
                Long.valueOf(mPhoneEditText.getText().toString()),
                mWechatEditText.getText().toString(),
                fileIds,
                new APICallback<SaveAuthInfoResponse>() {
                    @Override
                    public void onSuccess(SaveAuthInfoResponse saveAuthInfoResponse) {
                        // Saving alone does not finish the flow: the dialog stays up and the flag
                        // stays set until authRunGroup reports back.
                        authRunGroup();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        // Save failures only clear the request state; no toast is shown here.
                        endRequest();
                    }

                    @Override
                    public void onErrorCode(String code) {
                        endRequest();
                    }
                }
        );
    }

    private void authRunGroup() {
        RunGroupLevelService.authRunGroup(String.valueOf(mGroupBaseInfo.run_group_id),
                new APICallback<AuthRunGroupResponse>() {
                    @Override
                    public void onSuccess(AuthRunGroupResponse authRunGroupResponse) {
                        endRequest();
                        ToastUtils.show(R.string.group_message_run_auth_success);
                        // Records success under a key built from the group id; for id 42 the key
                        // is "run_group_has_auth_42" with value true.
                        MemoryCache.get().put("run_group_has_auth_" + mGroupBaseInfo.run_group_id, true);
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        endRequest();
                    }

                    @Override
                    public void onErrorCode(String code) {
                        endRequest();
                        // Only this one error code stores false; any other error code leaves the
                        // cached flag as it was.
                        if ("307903".equals(code)) {
                            MemoryCache.get().put("run_group_has_auth_" + mGroupBaseInfo.run_group_id, false);
                        }
                    }
                }
        );
    }

    /**
     * Always paired with endRequest; startRequest shows a non-cancelable dialog.
     */
    public void startRequest() {
        isBeingRequested = true;
        showProgressDialog(false);
    }

    public void endRequest() {
        isBeingRequested = false;
        closeProgressDialog();
    }

    public void showProgressDialog(boolean cancelable) {
        // The first argument is passed as null; the cancelable flag is passed through unchanged.
        ProgressDialogUtils.showCancelableProgressDialog(null, this, cancelable);
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeHUD();
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    /**
     * Generic trick: the cast to T is unchecked, so any Throwable is thrown as is without being
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
