package com.milelio.shanpao.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's self-introduction (person_desc). Saving sends it with UserInfo/changeUserInfo,
 * as the nickname screen does, stores it in the saved user and finishes with RESULT_OK so the
 * personal-info page reloads.
 */
public class EditPersonalDescActivity extends SPBaseActivity implements View.OnClickListener {

    private EditText et_desc;
    private UserInfo mUser;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.personal_desc_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_desc);
        mUser = UserInfo.get();
        et_desc = (EditText) findViewById(R.id.et_desc);
        et_desc.setText(mUser.getPerson_desc());
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String desc = et_desc.getText().toString().trim();
        if (TextUtils.equals(desc, mUser.getPerson_desc())) {
            finish();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "UserInfo");
        map.put("opt", "changeUserInfo");
        map.put("user_id", mUser.getUser_id());
        map.put("user_token", mUser.getUser_token());
        map.put("person_desc", desc);
        showProgressDialog(this, true);
        Request.post(this, map, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String msg, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object o, String s) {
                closeProgressDialog();
                mUser.setPerson_desc(desc);
                SPService.getUserService().saveUserInfo(mUser);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrCode(String code, String msg) {
                closeProgressDialog();
                Codes.Show(getApplicationContext(), code);
            }
        });
    }
}
