package com.milelio.shanpao.ui.groups.group.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;

import de.greenrobot.event.EventBus;

/**
 * Screen for editing a run group's name (opened by GoTo.toChangeGroupInfoActivity with type 2).
 * Confirming checks the text for banned words first, then saves it as update type 2; the saved name
 * goes back to the caller under "group_name".
 */
public class GroupSettingEditPage extends SPBaseActivity {

    private EditText mEditText;
    private int mRunGroupId;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_name_title),
                new BaseTitle.BaseAction() {
                    @Override
                    public void doAction(View view) {
                        String name = mEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.show(R.string.group_name_hint);
                            return;
                        }
                        checkWords(name);
                    }

                    @Override
                    public View getView(Context context) {
                        TextView btnName = new TextView(context);
                        btnName.setText(R.string.sure);
                        btnName.setTextSize(16);
                        btnName.setTextColor(getResources().getColor(R.color.primary1));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 50, 0);
                        btnName.setLayoutParams(params);
                        return btnName;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRunGroupId = getIntent().getIntExtra("run_group_id", 0);
        setContentView(R.layout.activity_group_setting_edit_page);
        mEditText = (EditText) findViewById(R.id.et_group_setting_edit);
        String info = getIntent().getStringExtra("info");
        if (info != null) {
            mEditText.setText(info);
            mEditText.setSelection(info.length());
        }
    }

    private void checkWords(final String name) {
        showProgressDialog(this, false);
        CheckBadWordsRequest bean = new CheckBadWordsRequest();
        bean.contents = name;
        Request.post(this, bean, new ResCallBack<CheckBadWordsRequest>() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(GroupSettingEditPage.this, error_msg);
            }

            @Override
            public void onSuccess(CheckBadWordsRequest check, String json) {
                if (check != null && check.check_result == 1) {
                    closeProgressDialog();
                    ToastUtils.show(R.string.groupintro_included_illegal_keywords);
                } else {
                    update(name);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                closeProgressDialog();
                Codes.Show(GroupSettingEditPage.this, errCode);
            }
        });
    }

    private void update(final String name) {
        Request.post(this, new RunGroupUpdateRequest(mRunGroupId).updateName(name), new ResCallBack<RunGroupUpdateResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                closeProgressDialog();
                Codes.Show(GroupSettingEditPage.this, errCode);
            }

            @Override
            public void onSuccess(RunGroupUpdateResponse data, String json) {
                closeProgressDialog();
                String saved = name;
                if (data != null && data.update_value != null && data.update_value.name != null) {
                    saved = data.update_value.name.name;
                }
                Intent intent = new Intent();
                intent.putExtra("group_name", saved);
                setResult(2, intent);
                ToastUtils.show(R.string.set_success);
                if (data != null) {
                    EventBus.getDefault().post(data);
                }
                finish();
            }
        });
    }
}
