/*
 * Feedback screen with fields for the phone brand, the phone model and the feedback text, plus a
 * submit button. getContentView hands the layout id to the CommonActivity base. initView looks up
 * the views and makes this activity the submit button's click listener, so submit taps arrive in
 * onClick.
 */
package com.milelio.shanpao.ui.groups.company.help;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;

/**
 * 意见反馈
 */
public class CompanyOpinionBack extends CommonActivity implements View.OnClickListener {

	private EditText company_phone_brand_edit = null;
	private EditText company_phone_type_edit = null;
	private EditText company_help_content = null;
	private Button submit = null;
	/**
	 * Returns the layout resource id boxed as an Object, for the base class to set as the content.
	 */
	@Override
	protected Object getContentView() {
		return R.layout.company_opinion_feedback;
	}

	@Override
	protected void initView() {
		company_phone_brand_edit = (EditText) findViewById(R.id.company_phone_brand_edit);
		company_phone_type_edit = (EditText) findViewById(R.id.company_phone_type_edit);
		company_help_content = (EditText) findViewById(R.id.company_help_content);
		submit = (Button) findViewById(R.id.company_help_submit);
		// Without this registration, onClick would never receive taps on the submit button.
		submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}
	
	private void submit(){
		CompanyHelpBean bean = new CompanyHelpBean();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_help_submit: //提交
			break;
		default:
			break;
		}
	}


}
