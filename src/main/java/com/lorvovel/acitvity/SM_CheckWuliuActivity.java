package com.lorvovel.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.lorvovel.DTO.SM_MyOrderDTO;

/**
 * 查看物流：显示订单（orderDto）的订单号、店铺、收货人与收货地址；
 * 商城接口没有物流查询，物流进度处显示“暂无物流信息”。
 */
public class SM_CheckWuliuActivity extends BaseActivity implements View.OnClickListener {

	private SM_MyOrderDTO orderDTO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_check_wuliu_layout);
		orderDTO = (SM_MyOrderDTO) getIntent().getSerializableExtra("orderDto");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.order_number_text_view)).setText(orderDTO.getOrderNo());
		((TextView) findViewById(R.id.shop_name_textView)).setText(orderDTO.getShopName());
		((TextView) findViewById(R.id.address_userinfo)).setText(orderDTO.getReceiveName() + "   " + orderDTO.getReceiveTel());
		((TextView) findViewById(R.id.address_user_address)).setText(orderDTO.getReceiveAdr());
		((TextView) findViewById(R.id.sm_wuliu_info_textView)).setText("暂无物流信息");
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
