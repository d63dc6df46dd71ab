/*
 * Member management screen built on the shared searchable list activity. It wires the title-bar
 * text, the select-all box and the confirm button to one click handler. It also hands the numeric
 * group id to its adapter.
 */
package com.milelio.shanpao.ui.groups.group.member;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity;
import com.milelio.shanpao.model.bean.IMGroupRequest;

public class GroupMembersManagerActivity extends CommonSearchXListActivity implements View.OnClickListener{
    
	private TextView tvRightTxt;
	private CheckBox cbSelectAll;
	private Button btnConfirm;

	@Override
	protected void initView() {
		super.initView();
		tvRightTxt = (TextView) findViewById(R.id.right_txt);
		cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		
		tvRightTxt.setOnClickListener(this);
		cbSelectAll.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}
   
	@Override
	protected void initList() {
		// After the base list setup, the request's group id has its "run_group_" prefix removed
		// and the rest parsed, so "run_group_42" gives 42. A remainder that is not a decimal
		// integer makes parseInt throw.
		super.initList();
		((GroupMembersManagerAdapter) adapter).run_group_id = 
			Integer.parseInt(((IMGroupRequest) request).getGroup_id().replace("run_group_", ""));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
