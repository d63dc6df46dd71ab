package com.lorvovel.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;

import cn.zendarel.library.image.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺页面（SM_App.intentToShopDetail）：店铺的名称、图标、客服电话与简介，以及店铺的全部商品。
 * 启动参数 shopId 为店铺编号，index 为先显示的一栏：0 店铺信息，1 全部商品。
 */
public class SM_ShopDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private static final int PAGE_SIZE = 20;

	private int shopId;
	private View shopInfoLayout;
	private XListView goodsListView;
	private final List<JSONObject> goodsList = new ArrayList<JSONObject>();
	private CommonAdapter<JSONObject> goodsAdapter;
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_shop_detail_layout);
		shopId = getIntent().getIntExtra("shopId", 0);
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		findViewById(R.id.sm_shop_info_btn).setOnClickListener(this);
		findViewById(R.id.sm_shop_goods_btn).setOnClickListener(this);
		shopInfoLayout = findViewById(R.id.sm_shop_info_layout);
		goodsListView = (XListView) findViewById(R.id.goods_list);
		goodsListView.setPullRefreshEnable(false);
		goodsListView.setPullLoadEnable(true);
		goodsListView.setXListViewListener(this);
		initView();
		initData();
		showPanel(getIntent().getIntExtra("index", 0));
	}

	@Override
	protected void initView() {
		goodsAdapter = SM_GoodsListActivity.showGoods(this, goodsListView, goodsList);
	}

	@Override
	protected void initData() {
		showLoading("正在加载...");
		SM_ShoppingMallLogic.getInstance().openShopDetail(shopId, ShanPaoApplication.sUserInfo.getUser_id(), new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				hideLoading();
				JSONObject shop = JSON.parseObject(jsonString);
				BitmapCache.display(shop.getString("shopLogo"), (ImageView) findViewById(R.id.shop_icon_imageView));
				((TextView) findViewById(R.id.shop_name_textView)).setText(shop.getString("shopName"));
				((TextView) findViewById(R.id.sm_shop_tel_textView)).setText(shop.getString("serviceTel"));
				((TextView) findViewById(R.id.sm_shop_desc_textView)).setText(shop.getString("shopDesc"));
			}

			@Override
			public void onFailed(String arg) {
				hideLoading();
				ToastUtil.showLongToast(context, "加载失败，请稍候再试");
			}
		});
		loadGoodsPage();
	}

	private void loadGoodsPage() {
		SM_ShoppingMallLogic.getInstance().queryShopAllGoods(currentPage, PAGE_SIZE, shopId, new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				List<JSONObject> page = JSON.parseArray(jsonString, JSONObject.class);
				goodsList.addAll(page);
				goodsListView.setPullLoadEnable(page.size() >= PAGE_SIZE);
				goodsListView.stopLoadMore();
				goodsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(String arg) {
				if (currentPage > 1) {
					currentPage--;
				}
				goodsListView.stopLoadMore();
			}
		});
	}

	/** 0 店铺信息，其他为全部商品 */
	private void showPanel(int index) {
		shopInfoLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		goodsListView.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		loadGoodsPage();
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
		case R.id.sm_shop_info_btn:
			showPanel(0);
			break;
		case R.id.sm_shop_goods_btn:
			showPanel(1);
			break;
		default:
			break;
		}
	}
}
