/*
 * Shows the signed-in user's phone number with its middle digits masked, read from the single row
 * in the local user table. A tap on the change button opens BindPhoneActivity.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;

import java.util.List;

public class SetofCurrentPhone extends BaseActivity implements View.OnClickListener
{
	private ImageView	back		= null;
	private TextView	phone		= null;
	private Button		done		= null;
	private UserInfo	userInfo	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_set_changing_phone);
		initView();
		initData();
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_res:
			{// 返回
				finish();
			}
				break;
			case R.id.change:
			{// 更改手机
				// This screen stays open under the bind screen, so back returns here. initData
				// runs only in onCreate, so the number shown is not reloaded.
				Intent intent = new Intent(SetofCurrentPhone.this, BindPhoneActivity.class);
				startActivity(intent);
			}
				break;
			
			default:
				break;
		}
	}
	
	@Override
	protected void initView()
	{
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		phone = (TextView)findViewById(R.id.curent_phone);
		done = (Button)findViewById(R.id.change);
		done.setOnClickListener(this);
	}
	
	@Override
	protected void initData()
	{
		// The local table should hold exactly one user row. Zero rows or several leave userInfo
		// null, and a database-error toast is shown instead.
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		if(list != null && list.size() == 1)
		{
			userInfo = list.get(0);
		}
		
		if(userInfo == null)
		{
			ToastUtil.showShortToast(this, "数据库异常");
		}
		else
		{// 0-user_name 1-bind_phone
			String phone_number = null;
			// is_third picks where the number comes from: 1 reads the bound phone and 0 reads the
			// user name. Any other value leaves phone_number null, so the text view keeps its
			// layout default.
			if(userInfo.getIs_third() == 1)
			{
				phone_number = userInfo.getBind_phone();
			}
			else if(userInfo.getIs_third() == 0)
			{
				phone_number = userInfo.getUser_name();
			}
			if(!Util.strIsEmp(phone_number))
			{
				// Keeps the first three characters and everything from index 7 on, with four
				// characters hidden. For example, 13812345678 becomes 138****5678.
				phone_number = phone_number.substring(0, 3) + "****" + phone_number.substring(7, phone_number.length());
				phone.setText(phone_number);
			}
		}
	}
	
	@Override
	protected void bindListener()
	{
		
	}
	
}
