/*
 * Lets the user write a complaint reason for the item whose id arrives in the "pid" extra, checks
 * its length, posts it with the current user's token, and reports the outcome through one
 * ConfirmDialog. The submit button, the request callback and the dialog button share mTypes: 0 is
 * set when the reason is too short, so the dialog button only closes the dialog. 1 is set after a
 * successful post, so the same button also posts a ComuComplaint event on EventBus and finishes
 * the screen. onCreate must run initData before initView, because initView attaches listeners to
 * views and a dialog that initData creates.
 */
package com.milelio.shanpao.ui.community.send.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.dialog.ConfirmDialog;
import com.milelio.shanpao.ui.community.zan.ComuComplaint;
import com.milelio.shanpao.ui.dynamic.LabelEditText;

import de.greenrobot.event.EventBus;

public class ComplaintActivity extends SPBaseActivity {
    private ConfirmDialog confirmDialog;
    private LabelEditText mEditText;
    /**
     * Limit used only by the live counter; the submit check compares against the literal 400
     * instead.
     */
    protected int mMaxSize = 400;
    private long id;
    private TextView mCommit;
    private int mTypes;
    private TextView mTextNum;
    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(
                createDefaultLeftAction(),
                getString(R.string.violations));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comu_complaint);
        initData();
        initView();
    }

    private void initData() {
        id = getIntent().getExtras().getLong("pid");
        mEditText = (LabelEditText) findViewById(R.id.complaint_edit);
        mCommit = (TextView) findViewById(R.id.complaint_bt);
        mTextNum = (TextView) findViewById(R.id.tv_text_num);
        confirmDialog = new ConfirmDialog(this);
        mTextNum.setText("400");

    }
    private void initView() {
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reasons shorter than 10 characters, the empty one included, open the dialog in
                // mode 0 and are not sent; for example 9 characters shows the dialog and 10
                // characters goes on to the upper-limit check.
                if(TextUtils.isEmpty(mEditText.getText().toString()) || mEditText.getText().toString().length() < 10){
                    mTypes = 0;
                    confirmDialog.getType(mTypes);
                    confirmDialog.show();
                }else {
                    if (mEditText.getText().toString().length() > 400) {
                        ToastUtils.show("超过限制字数");
                    } else {
                        getLike();
                    }
                }
            }
        });
        confirmDialog.getmCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTypes still holds the last mode passed to the dialog, so this one button either
                // just closes it (0) or closes it, posts the event and ends the activity (1).
                if(mTypes == 0){
                    confirmDialog.cancel();
                }else {
                    confirmDialog.cancel();
                    EventBus.getDefault().post(new ComuComplaint());
                    finish();
                }
            }
        });
        mEditText.setTextChangedListener(new LabelEditText.TextChangedListener() {
            @Override
            public void afterTextChanged() {
                // Remaining count measured on getFaceStringExcludeLabel(); for example 410 such
                // characters gives -10, shown in the second colour, while 400 or fewer gives zero
                // or more in the normal colour.
                int len = mMaxSize - mEditText.getFaceStringExcludeLabel().length();
                if(len < 0){
                    mTextNum.setTextColor(DisplayUtils.getColor(R.color.dynamic_text3));
                }else {
                    mTextNum.setTextColor(DisplayUtils.getColor(R.color.dynamic_text2));
                }
                mTextNum.setText(FormatUtils.toStrings(len));
            }

            @Override
            public void afterLabelDelete() {
            }
        });
    }

    /**
     * Sends the complaint built from the current user's token and id, the stored id narrowed to
     * int as tid, and the full editor text as the reason; only success changes mTypes.
     */
    public void getLike() {
        Comu_Complaitn_Request request = new Comu_Complaitn_Request();
        UserInfo userInfo = UserInfo.get();
        request.user_token = userInfo.getUser_token();
        request.user_id = userInfo.getUser_id();
        request.tid = (int) id;
        request.reason = mEditText.getText().toString();
        Request.post(this, request, new ResCallBack<ComuResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(ComplaintActivity.this, responseString);
            }

            @Override
            public void onSuccess(ComuResponse response, String responseString) {
                // Switching to mode 1 before showing the dialog makes its button close the screen
                // and post ComuComplaint.
                mTypes = 1;
                confirmDialog.getType(mTypes);
                confirmDialog.show();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Server error codes are handed to Codes.Show rather than shown raw.
                Codes.Show(ComplaintActivity.this, code);
            }
        });
    }
}
