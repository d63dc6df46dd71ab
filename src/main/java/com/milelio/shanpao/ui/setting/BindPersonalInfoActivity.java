package com.milelio.shanpao.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;

/**
 * Binds the user's contact details (name, phone, address) used for prizes, recharges and
 * exchanges. It shows what User/getBindInfo returns and saves the edited details with
 * User/setBindInfo; a successful save finishes with RESULT_OK, which callers started for a result
 * take as "bound".
 */
public class BindPersonalInfoActivity extends SPBaseActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BindPersonalInfoActivity.class));
    }

    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindPersonalInfoActivity.class), requestCode);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.bind_my_infomation));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_personal_info);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
        loadBindInfo();
    }

    private void loadBindInfo() {
        Request.post(this, new RequestParams("User", "getBindInfo"), new ResCallBack<BindInfo>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(BindInfo bindInfo, String content) {
                if (bindInfo != null) {
                    et_name.setText(bindInfo.name);
                    et_phone.setText(bindInfo.phone);
                    et_address.setText(bindInfo.address);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        final String name = et_name.getText().toString().trim();
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.bind_info_name_empty);
            return;
        }
        // Mainland mobile numbers: 11 digits starting with 1.
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.show(R.string.phone_is_incorrect);
            return;
        }
        SetBindInfoRequest request = new SetBindInfoRequest();
        request.name = name;
        request.phone = phone;
        request.address = et_address.getText().toString().trim();
        showProgressDialog(this, true);
        Request.post(this, request, new ResCallBack<Object>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                closeProgressDialog();
                ToastUtils.show(R.string.network_error);
            }

            @Override
            public void onSuccess(Object result, String content) {
                closeProgressDialog();
                ToastUtils.show(R.string.binding_successful);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                closeProgressDialog();
                ToastUtils.show(TextUtils.isEmpty(errMsg) ? getString(R.string.binding_failed) : errMsg);
            }
        });
    }

    /**
     * The bound contact details as User/getBindInfo returns them; phone is empty when none is
     * bound.
     */
    public static class BindInfo implements SPSerializable {
        public String name;
        public String phone;
        public String address;
    }

    private static class SetBindInfoRequest extends RequestParams {
        String name;
        String phone;
        String address;

        SetBindInfoRequest() {
            super("User", "setBindInfo");
        }
    }
}
