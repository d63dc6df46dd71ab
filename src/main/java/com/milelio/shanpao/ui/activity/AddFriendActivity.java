/*
 * Screen that sends a friend request to another user. The target's id arrives as the intent extra
 * to_user_id, and the message box is prefilled with a greeting that uses the current user's
 * nickname. The send button builds a UserFriends/sendFrendRequest request with the logged-in
 * user's id and token. The reply comes back through handlerMsg, which closes the progress dialog
 * and then either reports success and closes the screen or shows an error text.
 */
package com.milelio.shanpao.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.request.SendFriendRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;

import java.util.HashMap;

/**
 * 加好友页面
 * 
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "AddFriendActivity(加好友页面)";
    private EditText et_news;
    private Button btn_send;
    /**
     * -1 means no target was passed; friendApplyResponse refuses to send while this value is
     * negative.
     */
    private int to_user_id = -1;//对方id
    private ImageView img_break;
    private int addfriend_content = 0; //0_默认内容
    private int type;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend2);
        // Views must be looked up first, because bindListener and initData both use them.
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
    	if(getIntent()!=null && getIntent().getExtras()!=null){
        	// A missing extra yields the default -1, which is later rejected with a data-transfer
        	// error toast.
        	to_user_id = getIntent().getIntExtra("to_user_id", -1);
        }
    	
    	et_news.setText("我是"+ShanPaoApplication.sUserInfo.getNick_name()+"，有空一起跑步吗？");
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

    /**
     * Checks the logged-in user first, then the target id, and only then builds and sends the
     * request, so no request goes out without both.
     */
    private void friendApplyResponse(int to_user_id) {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(context,"获取用户信息异常");
            return;
        }
        if (to_user_id < 0) {
            ToastUtil.showShortToast(context,"数据传递异常");
        } else {
            SendFriendRequestBean bean = new SendFriendRequestBean();
            bean.setCmd("UserFriends");
            bean.setOpt("sendFrendRequest");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setTo_user_id(to_user_id);
            
            // The remark is set only for non-empty text, so clearing the box sends the request
            // without one.
            if(!TextUtils.isEmpty(et_news.getText().toString())) {
            	bean.setRemark(et_news.getText().toString());
            }
            HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
            // 84 tags this request; handlerMsg acts on a success only when msg.arg1 equals the
            // same value.
            Request.getInstance().sendRequest(handler, bodyMap, 84);
            showProgressDialog(context, true);
        }
    }


    @Override
    protected void handlerMsg(Message msg) {
        // The progress dialog is closed before the switch, so every kind of reply, including the
        // 600 and 601 network errors, dismisses it.
        super.handlerMsg(msg);
        closeProgressDialog();
        switch (msg.what) {
        case 0:
            String result = msg.obj.toString();
            Log.d("tag", result);
            ResponseBean responseBean = Parser.parseResponse(result);
            if (responseBean == null) {
                ToastUtil.showShortToast(context, "服务器返回数据异常");
                return;
            }
            // Comparing from the constant side avoids an exception if getResult returns null; any
            // code other than 10000 goes to Codes.Show.
            if ("10000".equalsIgnoreCase(responseBean.getResult())) {
            	if (msg.arg1 == 84) {
            		ToastUtil.showShortToast(context, "发送请求成功！");
            		finish();
                }
            } else {
            	Codes.Show(context, responseBean.getResult());
            }
            break;

        case 600:
            ToastUtil.showShortToast(context, "网络错误");
            break;

        case 601:
            ToastUtil.showShortToast(context, "网络超时");
            break;

        default:
            break;
    }
    }

}
