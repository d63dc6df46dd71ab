package com.milelio.shanpao.ui.groups.group.setting;

import android.os.Bundle;
import android.view.View;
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
 * Publishes a new notice of a run group (extras run_group_id and run_group_name). On success the
 * notice is posted as a NoticeEvent so the notice lists add it.
 */
public class RunGroupNoticePostActivity extends SPBaseActivity {

    private EditText mContentEt;
    private int mRunGroupId;
    private boolean mUploading;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.notice_post_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRunGroupId = getIntent().getIntExtra("run_group_id", 0);
        setContentView(R.layout.activity_run_group_notice_post);
        TextView groupTv = (TextView) findViewById(R.id.tv_notice_post_group);
        String groupName = getIntent().getStringExtra("run_group_name");
        groupTv.setText(groupName == null ? "" : groupName);
        mContentEt = (EditText) findViewById(R.id.et_notice_post_content);
        findViewById(R.id.btn_notice_post_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    private void post() {
        if (mUploading) {
            return;
        }
        String content = mContentEt.getText().toString();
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
        bean.setContent(content);
        bean.isCreate();
        Request.post(this, bean, new ResCallBack<Notice>() {
            @Override
            public void onSuccess(Notice response, String responseString) {
                closeProgressDialog();
                mUploading = false;
                ToastUtils.show(R.string.notice_post_done);
                EventBus.getDefault().post(new NoticeEvent(true, mRunGroupId, response));
                finish();
            }

            @Override
            public void onErrCode(String errCode, String errString) {
                closeProgressDialog();
                mUploading = false;
                Codes.Show(RunGroupNoticePostActivity.this, errCode);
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
