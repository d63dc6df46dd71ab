/*
 * Collects a phone number and an email address, checks them, and posts them with the signed-in
 * user's id and token as a company-creation request. onCreate runs initData, initView and
 * bindListener in that order. postCreate uses the isUploading flag so only one request is in
 * flight, and each of the three network callbacks clears that flag again. On success a
 * confirmation dialog is built once and reused, and its OK button closes the screen.
 */
package com.milelio.shanpao.ui.groups.company.create;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.tool.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建公司或提交申请
 *
 */
public class CompanyCreateActivity extends BaseActivity implements View.OnClickListener {

    // 手机号
    private EditText et_phone;
    // 电子邮件
    private EditText et_email;
    // 立即申请
    private Button btn_create;

    /**
     * Set just before the request is posted and cleared in onFailure, onSuccess and onErrCode, so
     * a tap while a request is pending only shows a toast.
     */
    private boolean isUploading = false;
    /**
     * Built on the first successful submit and kept, so later successes show the same dialog
     * instead of inflating a new one.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before bindListener, because bindListener attaches the listener to
        // btn_create, which is only assigned in initView.
        initData();
        initView();
        bindListener();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.company_create);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_email = (EditText) findViewById(R.id.et_email);
        btn_create = (Button) findViewById(R.id.btn_create);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        findViewById(R.id.left_res).setOnClickListener(this);
        btn_create.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.btn_create:
                postCreate();
                break;
            default:
                break;
        }
    }

    private void postCreate() {
        // Rejects repeat taps while a previous submit is still waiting for its callback.
        if (isUploading) {
            ToastUtil.showShortToast(context, R.string.company_createing);
            return;
        }
        String phone = et_phone.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        // The phone number is only checked for being empty after trimming, so input of only spaces
        // is rejected but no format is enforced.
        if (phone.length() == 0) {
            ToastUtil.showShortToast(context, R.string.phone_is_null);
            return;
        }

        // An empty email also fails the pattern, so this one toast covers both a missing and a
        // malformed address.
        if (!checkEmail(email)) {
            ToastUtil.showShortToast(context, R.string.email_is_null);
            return;
        }

        // The flag is raised before the progress dialog and the post, so the guard above holds for
        // the whole request.
        isUploading = true;
        showProgressDialog(context, true);
        CompanyCreateRequest request = new CompanyCreateRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.phone = phone;
        request.email = email;

        Request.post(this, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
                isUploading = false;
            }

            @Override
            public void onSuccess(Object bean, String responseString) {
                closeProgressDialog();
                // The layout lookups and the click listener are set up once, and only
                // dialog.show() runs on every success.
                if (dialog == null) {
                    dialog = DialogUtils.getCenterDialog(context, R.layout.shanpaogroup_dialog_ok);
                    ((TextView) dialog.findViewById(R.id.tv_title)).setText(R.string.company_apply_is_uploaded);
                    ((TextView) dialog.findViewById(R.id.tv_content)).setText("");
                    // OK dismisses the dialog and then finishes the activity, returning to the
                    // previous screen.
                    dialog.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                dialog.show();
                isUploading = false;
            }

            @Override
            public void onErrCode(String errcode, String errmsg) {
                closeProgressDialog();
                Codes.Show(context, errcode);
                isUploading = false;
            }
        });
    }

    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
}
