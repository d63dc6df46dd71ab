/*
 * Lists every goods brand with its name, banner and logo, loaded in one server request. Tapping a
 * brand opens SM_GoodsListActivity filtered by that brand's id. initView wires the adapter to
 * pinpaiListData, then initData's request appends the parsed brands and redraws the list.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lorvovel.DTO.SM_BrandDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SM_PinpaiAllListActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageButton backBtn;
	
	private XListView pinpaiListView;
	
	/**
	 * Backing list shared with the adapter. Only the success callback adds to it.
	 */
	private List<SM_BrandDTO> pinpaiListData = new ArrayList<SM_BrandDTO>();
	
	private CommonAdapter<SM_BrandDTO> pinpaiListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_pinpai_list);
		
		backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		
		pinpaiListView= (XListView)findViewById(R.id.pinpai_list);
		// Pull-to-refresh and load-more are both off. The whole brand list arrives in a
		// single request.
		pinpaiListView.setPullRefreshEnable(false);
		pinpaiListView.setPullLoadEnable(false);
		
		// The adapter must exist before initData, because the request callback calls
		// notifyDataSetChanged on it.
		initView();
		initData();
	}
	
	@Override
	protected void initView() {

		pinpaiListAdapter = new CommonAdapter<SM_BrandDTO>(
				this, R.layout.sm_pinpai_list_item, pinpaiListData){

			@Override
			public void convert(ViewHolder holder, SM_BrandDTO pinpaiDTO) {
				
				holder.setText(R.id.brand_title_text, pinpaiDTO.getBrandName());
				holder.setImage(R.id.brand_banner_imageView, pinpaiDTO.getBrandBanner());
				holder.setImage(R.id.brand_logo_imageView, pinpaiDTO.getBrandLogo());
				
			}
			
		};
		pinpaiListView.setAdapter(pinpaiListAdapter);
		pinpaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// The row id, cast to int, indexes pinpaiListData. The brand's id is passed on as
				// a string under "query_BrandId".
				SM_BrandDTO pinpai = pinpaiListData.get((int)id);
				//跳转到所选品牌的商品列表页面
				Intent intent = new Intent(SM_PinpaiAllListActivity.this, SM_GoodsListActivity.class);
				intent.putExtra("query_BrandId", String.valueOf(pinpai.getId()));
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void initData() {
		showLoading("正在加载数据...");
		SM_ShoppingMallLogic.getInstance().getAllGoodsBrands(new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				// fastjson parses the response as an array of brands. An empty array adds nothing,
				// but the adapter is still notified.
				List<SM_BrandDTO> pinpaiData = JSON.parseArray(jsonString, SM_BrandDTO.class);
				if(pinpaiData.size() > 0){
					pinpaiListData.addAll(pinpaiData);
				}
				pinpaiListAdapter.notifyDataSetChanged();
				hideLoading();
			}

			@Override
			public void onFailed(String arg) {
				hideLoading();
			}
		});
	}
	
	@Override
	protected void bindListener() {
		
	}

	@Override
	public void onClick(View view) {
		// The back button is the only view that uses this click handler.
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
