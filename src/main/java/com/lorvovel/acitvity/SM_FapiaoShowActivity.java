package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.lorvovel.DTO.SM_FapiaoDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页的发票选择：列出用户的发票抬头，可新增；选一个抬头或“不需要发票”后，
 * 以广播 Broadcast_ORDER_FAPIAO_REFRESH 把它（fapiao_dto，不要发票时没有）与订单店铺（orderConfirmDTO）交回订单确认页。
 */
public class SM_FapiaoShowActivity extends BaseActivity implements View.OnClickListener {

	private SM_OrderConfirmDTO orderConfirmDTO;
	private EditText titleEditText;
	private CommonAdapter<SM_FapiaoDTO> fapiaoAdapter;
	private final List<SM_FapiaoDTO> fapiaoList = new ArrayList<SM_FapiaoDTO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_fapiao_show_layout);
		orderConfirmDTO = (SM_OrderConfirmDTO) getIntent().getSerializableExtra("orderConfirmDTO");
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		findViewById(R.id.sm_fapiao_none_btn).setOnClickListener(this);
		findViewById(R.id.sm_fapiao_add_btn).setOnClickListener(this);
		titleEditText = (EditText) findViewById(R.id.sm_fapiao_title_editText);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		ListView listView = (ListView) findViewById(R.id.sm_fapiao_listView);
		fapiaoAdapter = new CommonAdapter<SM_FapiaoDTO>(this, R.layout.sm_fapiao_list_item, fapiaoList) {
			@Override
			public void convert(ViewHolder holder, SM_FapiaoDTO item) {
				holder.setText(R.id.sm_fapiao_title_textView, item.getInvoiceTitle());
			}
		};
		listView.setAdapter(fapiaoAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectFapiao(fapiaoList.get(position));
			}
		});
	}

	@Override
	protected void initData() {
		showLoading("正在加载...");
		SM_ShoppingMallLogic.getInstance().listFapiao(ShanPaoApplication.sUserInfo.getUser_id(), new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				hideLoading();
				fapiaoList.clear();
				List<SM_FapiaoDTO> list = JSON.parseArray(jsonString, SM_FapiaoDTO.class);
				if (list != null) {
					fapiaoList.addAll(list);
				}
				fapiaoAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(String arg) {
				hideLoading();
				ToastUtil.showLongToast(context, "加载失败，请稍候再试");
			}
		});
	}

	/** 把选择交回订单确认页；fapiaoDTO 为空表示不需要发票 */
	private void selectFapiao(SM_FapiaoDTO fapiaoDTO) {
		Intent intent = new Intent("Broadcast_ORDER_FAPIAO_REFRESH").setPackage(getPackageName());
		if (fapiaoDTO != null) {
			intent.putExtra("fapiao_dto", fapiaoDTO);
		}
		intent.putExtra("orderConfirmDTO", orderConfirmDTO);
		sendBroadcast(intent);
		finish();
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.sm_fapiao_none_btn:
			selectFapiao(null);
			break;
		case R.id.sm_fapiao_add_btn: {
			String title = titleEditText.getText().toString().trim();
			if (title.length() == 0) {
				ToastUtil.showLongToast(context, "请输入发票抬头");
				break;
			}
			showLoading("正在保存...");
			SM_ShoppingMallLogic.getInstance().addFapiao(ShanPaoApplication.sUserInfo.getUser_id(), title, new HttpCallback() {
				@Override
				public void onSuccess(String jsonString) {
					hideLoading();
					titleEditText.setText("");
					initData();
				}

				@Override
				public void onFailed(String arg) {
					hideLoading();
					ToastUtil.showLongToast(context, "保存失败，请稍候再试");
				}
			});
			break;
		}
		default:
			break;
		}
	}
}
