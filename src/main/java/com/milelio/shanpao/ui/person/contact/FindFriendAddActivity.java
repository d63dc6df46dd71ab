/*
 * Sends a friend request to one user, with an editable message prefilled from the signed-in user's
 * nickname. onCreate runs initView, then bindListener, then initData, because the listeners and
 * the prefill need the views found first. initData reads the target id from the "to_user_id"
 * extra. The send button passes that id to friendApplyResponse, which checks the user and the id,
 * posts the request and closes the screen once the server reports success.
 */
package com.milelio.shanpao.ui.person.contact;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.milelio.shanpao.model.request.SendFriendRequestBean;

public class FindFriendAddActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_news;
    private Button btn_send;
    private ImageView img_break;
    /**
     * A value of -1 means no target was passed, and friendApplyResponse refuses to send while it
     * stays negative.
     */
    private int to_user_id = -1;
    private int type;
    private int addfriend_content = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend2);
        initView();
        bindListener();
        initData();
    }
    @Override
    public void onResume() {
    	super.onResume();
    }
    @Override
	public void onPause() {
		super.onPause();
	}
    @Override
    protected void initView() {
        et_news = (EditText) findViewById(R.id.et_news);
        btn_send = (Button) findViewById(R.id.btn_send);
        img_break = (ImageView) findViewById(R.id.left_res);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // Read only when extras exist; without a "to_user_id" key, the default -1 is kept.
                to_user_id = getIntent().getIntExtra("to_user_id", -1);
            }
        }
        
        if (ShanPaoApplication.sUserInfo != null) {
            et_news.setText("我是"+ShanPaoApplication.sUserInfo.getNick_name()+"，有空一起跑步吗？");
        }
    }

    @Override
    protected void bindListener() {
        btn_send.setOnClickListener(this);
        img_break.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_send:
            friendApplyResponse(to_user_id);
            break;
        case R.id.left_res:
            finish();
            break;
        default:
            break;
        }
    }


    private void friendApplyResponse(int to_user_id) {
       
        if (null == ShanPaoApplication.sUserInfo) {
            ToastUtil.showShortToast(context, "获取用户信息异常");
            return;
        }
        // Rejects the -1 default, and any other negative id, before anything is sent.
        if (to_user_id < 0) {
            ToastUtil.showShortToast(context, "数据传递异常");
            return;
        }

        SendFriendRequestBean request = new SendFriendRequestBean();
        request.setCmd("UserFriends");
        request.setOpt("sendFrendRequest");
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        request.setTo_user_id(to_user_id);
        // An empty message field sends no remark at all, rather than an empty one.
        if(!TextUtils.isEmpty(et_news.getText().toString()))
            request.setRemark(et_news.getText().toString());
        // Every callback closes this dialog, but only success finishes the activity. A failure
        // leaves the screen open and shows nothing, while an error code is shown through
        // Codes.Show.
        showProgressDialog(context, true);
        Request.post(context, request, new ResCallBack() {
            @Override
            public void onSuccess(Object o, String responseString) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, "发送请求成功！");
                finish();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

}
