/*
 * Lets the signed-in user send a feedback text to the server. initData loads the single stored
 * user row. Tapping the right header text runs submit, which validates the input and sends an
 * Opinion/addOpinion request tagged 43. handlerMsg closes the progress dialog; on result 10000 for
 * tag 43 it toasts success and finishes, and on any other result it shows the message Codes maps
 * that result to.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.OpinionFeedBackRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;

import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView back	= null;
	private TextView right	= null;

	private EditText content = null;

	/**
	 * Stays null unless the user table holds exactly one row, and while it is null submit refuses
	 * to send anything.
	 */
	private UserInfo userInfo = null ;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback);

		initView();
		initData();
	}

	private void submit()
	{
		// The checks run in order, missing user first and then empty text, so no request is built
		// without a user id and token.
		if (userInfo == null)
		{
			ToastUtil.showShortToast(FeedbackActivity.this, "数据库异常");
		}
		else if (TextUtil.isEmpty(content.getText().toString()))
		{
			ToastUtil.showShortToast(FeedbackActivity.this, "意见反馈不能为空");
		}
		else
		{
			OpinionFeedBackRequest bean = new OpinionFeedBackRequest();

			/**
			 * body请求参数
			 */
			bean.setCmd("Opinion");
			bean.setOpt("addOpinion");
			bean.setUser_id(userInfo.getUser_id());
			bean.setUser_token(userInfo.getUser_token());
			bean.setContent(content.getText().toString());

			// The title map is built from the activity context and the body map from the request
			// bean. Both go to the shared Request instance with tag 43, which handlerMsg matches
			// against msg.arg1.
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(FeedbackActivity.this);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 43);
			ProgressDialogUtil.getInstance().showProgressDialog(FeedbackActivity.this, true);
		}
	}

	@Override
	protected void handlerMsg(Message msg)
	{
		super.handlerMsg(msg);
		// Closed before the switch, so the dialog opened in submit goes away for every incoming
		// message, including what values that are not handled.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what)
		{
		case 0:

			String result = msg.obj.toString();
			Log.d("tag", result);
			// 解析并验证头部
			ResponseBean responseBean = Parser.parseResponse(result);

			// Only result 10000 counts as success; any other code is turned into text by Codes and
			// shown as a toast.
			if (responseBean.getResult().equalsIgnoreCase("10000"))
			{
				switch (msg.arg1)
				{
				case 43:
					ToastUtil.showShortToast(FeedbackActivity.this, "意见反馈提交成功");
					finish();
					break;
				}
			}
			else
			{
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView()
	{
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
		
	}

	@Override
	protected void initData()
	{
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		if (list != null && list.size() == 1)
		{
			userInfo = list.get(0);
		}
	}

	@Override
	protected void bindListener()
	{
		
	}
}
