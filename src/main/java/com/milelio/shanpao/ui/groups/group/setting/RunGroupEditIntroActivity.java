/*
 * Lets the user edit a run group's intro text and save it to the server. onCreate reads the group
 * id and current intro from the launching Intent and closes at once if the id is 0. The title's
 * confirm button rejects empty text, then aliasDetection runs a bad-word check, and only a passing
 * check calls update. update posts a RunGroupUpdateRequest built with updateIntro. On success it
 * returns result code 3 with the server's echoed intro, posts the response on EventBus and
 * finishes.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import de.greenrobot.event.EventBus;

public class RunGroupEditIntroActivity extends SPBaseActivity {

    /**
     * Intent extra keys the launcher must supply; the id must be a non-zero int.
     */
    public static final String EXTRA_RUN_GROUP_ID = "run_group_id";
    public static final String EXTRA_RUN_GROUP_INTRO = "run_group_intro";

    @ViewInject(id = R.id.et_run_group_intro)
    EditText mRunGroupIntroEt;
    @ViewInject(id = R.id.tv_run_group_intro_words_count)
    TextView mRunGroupIntroWordsCountTv;

    /**
     * Intro passed in by the launcher, used only to prefill the text field.
     */
    private String group_intro;

    /**
     * Group being edited; stays 0 when the extra is missing, and onCreate treats 0 as no group.
     */
    int mRunGroupId;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_intro),
                new BaseTitle.BaseAction() {
                    @Override
                    public void doAction(View view) {
                        String intro = mRunGroupIntroEt.getText().toString();
                        // TextUtils.isEmpty only catches null or zero length, so an intro of only
                        // spaces still goes on to the check.
                        if (TextUtils.isEmpty(intro)) {
                            ToastUtils.show(R.string.group_toast_input_group_intro);
                            return;
                        }

                        aliasDetection(intro);

                    }

                    @Override
                    public View getView(Context context) {
                        TextView btnName = new TextView(context);
                        btnName.setText(R.string.sure);
                        btnName.setTextSize(16);
                        btnName.setTextColor(getResources().getColor(R.color.primary1));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Right margin of 50 is in pixels, since LayoutParams margins take raw
                        // pixels.
                        params.setMargins(0, 0, 50, 0);
                        btnName.setLayoutParams(params);
                        return btnName;
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the default for a missing extra, so a missing id and an explicit 0 both end the
        // screen here.
        mRunGroupId = getIntent().getIntExtra(EXTRA_RUN_GROUP_ID, 0);
        group_intro = getIntent().getStringExtra(EXTRA_RUN_GROUP_INTRO);
        if (mRunGroupId == 0) {
            ToastUtils.show(getString(R.string.group_id_null));
            finish();
            return;
        }
        setContentView(R.layout.activity_run_group_edit_intro);
        ViewInjecter.inject(this);
        mRunGroupIntroEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit resets the text colour to text2.
                mRunGroupIntroEt.setTextColor(getResources().getColor(R.color.text2));
            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                // The count is s.length(), the number of UTF-16 chars, so a 25-char intro passes
                // 25 along with "/140" to build the label.
                mRunGroupIntroWordsCountTv.setText(SportUtils.toString(count, "/140"));
            }
        });
        // Set after the watcher is attached so that afterTextChanged fires and the count label
        // starts at the prefilled length; a null intro shows as empty text.
        mRunGroupIntroEt.setText(group_intro);
    }

    /**
     * Called only after the bad-word check passes; the progress dialog shown here is closed in
     * every callback branch.
     */
    void update(final String intro) {
        showProgressDialog(RunGroupEditIntroActivity.this, false);
        Request.post(this, new RunGroupUpdateRequest(mRunGroupId).updateIntro(intro), new ResCallBack<RunGroupUpdateResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                closeProgressDialog();
                // Only the error code is passed on; errMsg is not shown.
                Codes.Show(RunGroupEditIntroActivity.this, errCode);
            }

            @Override
            public void onSuccess(RunGroupUpdateResponse data, String json) {
                closeProgressDialog();
                Intent intent = new Intent();
                Bundle it = new Bundle();
                // Returns the intro the server echoed in update_value.intro, not the local text,
                // under the key "group_intro".
                it.putString("group_intro", data.update_value.intro.intro);
                intent.putExtras(it);
                setResult(3, intent);
                ToastUtils.show(R.string.set_success);
                // Posts the whole response so any EventBus subscriber for RunGroupUpdateResponse
                // sees the change.
                EventBus.getDefault().post(data);
                finish();
            }
        });
    }

    // Checks the intro for banned words before saving it
    private void aliasDetection(final String alias) {
        // doAction always passes getText().toString(), so the null branch is never taken from
        // there.
        if (alias != null) {
            CheckBadWordsRequest bean = new CheckBadWordsRequest();
            bean.contents = alias;
            Request.post(this, bean, new ResCallBack<CheckBadWordsRequest>() {
                @Override
                public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                    closeProgressDialog();
                    ToastUtils.showShortToast(RunGroupEditIntroActivity.this, error_msg);
                }

                @Override
                public void onSuccess(CheckBadWordsRequest check, String json) {
                    if (check != null) {
                        // A check_result of 1 blocks the save; any other value, or a null body,
                        // goes on to update.
                        if (check.check_result == 1) {
                            closeProgressDialog();
                            ToastUtils.show(R.string.groupintro_included_illegal_keywords);
                            return;
                        } else {
                            update(alias);
                        }
                    } else {
                        update(alias);
                    }
                }

                @Override
                public void onErrCode(String errCode, String errMsg) {
                    closeProgressDialog();
                    Codes.Show(RunGroupEditIntroActivity.this, errCode);
                }
            });
        }
    }

}
