/*
 * Lets the user write a comment on one donation item and posts it to the server. The item id comes
 * from the intent, and a text watcher keeps the text to 120 characters while typing. On confirm it
 * posts an "addDonatedItemComment" request with the current user's id and token. On success the
 * raw response is returned to the caller as "commentData" with result code 50003 and the screen
 * closes; a failure or error code leaves it open with a toast. The back button closes it without a
 * result.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.request.ShanPaoCommentRequest;

public class LeaveWordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back = null;

    private Button sure = null;

    private EditText text = null;

    private int donated_item_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_word);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        text = (EditText) findViewById(R.id.leave_word);
        text.addTextChangedListener(new TextWatcher() {

            private int editStart;

            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 120 characters it removes from one before the cursor to the selection end,
                // the character just typed. Typing a 121st character at the end deletes range
                // 120–121, leaving 120. That deletion fires the watcher again, but the length is
                // then within the cap.
                if (s.length() > 120) {
                    editStart = text.getSelectionStart();
                    editEnd = text.getSelectionEnd();
                    s.delete(editStart - 1, editEnd);
                    ToastUtil.showShortToast(context, R.string.comment_word_120);
                }
            }
        });
        sure = (Button) findViewById(R.id.leave_word_sure);
        sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            donated_item_id = getIntent().getIntExtra("donated_item_id", -1);
        }
    }

    @Override
    protected void bindListener() {

    }

    private void leaveWord() {
        // With an id of -1 the confirm tap does nothing, not even a toast.
        if (donated_item_id != -1) {
            if (ShanPaoApplication.sUserInfo == null) {
                ToastUtil.showShortToast(context, R.string.sql_error);
            } else {
                // TextUtils.isEmpty rejects only zero-length text; text of spaces is sent as
                // typed.
                if (TextUtils.isEmpty(text.getText().toString())) {
                    ToastUtil.showShortToast(context, R.string.message_not_null);
                } else {
                    ShanPaoCommentRequest bean = new ShanPaoCommentRequest();
                    bean.setCmd("DonatedItem");
                    bean.setOpt("addDonatedItemComment");
                    bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                    bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
                    bean.setDonated_item_id(donated_item_id);
                    bean.setComment_content(text.getText().toString());
                    // Each of the three callbacks below closes this progress dialog before
                    // reporting.
                    showProgressDialog(context, true);
                    Request.post(context, bean, new ResCallBack() {

                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            closeProgressDialog();
                            ToastUtil.showShortToast(context, responseString);
                        }

                        @Override
                        public void onSuccess(Object o, String responseString) {
                            closeProgressDialog();
                            setData(responseString);
                        }

                        @Override
                        public void onErrCode(String code, String responseString) {
                            closeProgressDialog();
                            Codes.Show(context, code);
                        }
                    });
                }
            }
        }
    }

    /**
     * Result code 50003 and the "commentData" key are what DonateItemDetailActivity checks for its
     * request 50002; the response string is passed on unparsed.
     */
    private void setData(String response) {
        Intent intent = new Intent();
        intent.putExtra("commentData", response);
        setResult(50003, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leave_word_sure:
                leaveWord();
                break;
            case R.id.left_res:
                finish();
                break;
        }
    }
}
