package com.milelio.shanpao.ui.groups.group.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.Notice;
import com.milelio.shanpao.ui.groups.event.NoticeEvent;
import com.milelio.shanpao.ui.groups.notices.NoticeCreateRequest;

import de.greenrobot.event.EventBus;

/**
 * Changes a notice of a run group (extras of RunGroupNoticeDetailActivity: run_group_id,
 * run_group_name, notice). On success the changed notice is posted as a NoticeEvent and the detail
 * screen is closed by a FinishEvent.
 */
public class RunGroupNoticeEditActivity extends SPBaseActivity {

    private EditText mContentEt;
    private int mRunGroupId;
    private Notice mNotice;
    private boolean mUploading;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.modify_notice));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRunGroupId = getIntent().getIntExtra(RunGroupNoticeDetailActivity.EXTRA_RUN_GROUP_ID, 0);
        mNotice = (Notice) getIntent().getSerializableExtra(RunGroupNoticeDetailActivity.EXTRA_NOTICE);
        if (mNotice == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_run_group_notice_post);
        TextView groupTv = (TextView) findViewById(R.id.tv_notice_post_group);
        String groupName = getIntent().getStringExtra(RunGroupNoticeDetailActivity.EXTRA_RUN_GROUP_NAME);
        groupTv.setText(groupName == null ? "" : groupName);
        mContentEt = (EditText) findViewById(R.id.et_notice_post_content);
        mContentEt.setText(mNotice.getContent());
        Button send = (Button) findViewById(R.id.btn_notice_post_send);
        send.setText(R.string.save);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modify();
            }
        });
    }

    private void modify() {
        if (mUploading) {
            return;
        }
        final String content = mContentEt.getText().toString();
        if (content.trim().length() == 0) {
            ToastUtils.show(R.string.notice_post_empty);
            return;
        }
        mUploading = true;
        showProgressDialog(this, true);
        UserInfo userInfo = UserInfo.get();
        NoticeCreateRequest bean = new NoticeCreateRequest();
        bean.setUser_id(userInfo.getUser_id());
        bean.setUser_token(userInfo.getUser_token());
        bean.setRun_group_id(mRunGroupId);
        bean.setNotice_id(mNotice.getNotice_id());
        bean.setContent(content);
        bean.isModify();
        Request.post(this, bean, new ResCallBack<Notice>() {
            @Override
            public void onSuccess(Notice response, String responseString) {
                closeProgressDialog();
                mUploading = false;
                ToastUtils.show(R.string.modify_success);
                if (response == null) {
                    response = mNotice;
                    response.setContent(content);
                }
                EventBus.getDefault().post(new NoticeEvent(false, mRunGroupId, response));
                EventBus.getDefault().post(new RunGroupNoticeDetailActivity.FinishEvent());
                finish();
            }

            @Override
            public void onErrCode(String errCode, String errString) {
                closeProgressDialog();
                mUploading = false;
                Codes.Show(RunGroupNoticeEditActivity.this, errCode);
            }

            @Override
            public void onFailure(int code, String errString, Throwable throwable) {
                closeProgressDialog();
                mUploading = false;
                ToastUtils.show(errString);
            }
        });
    }
}
