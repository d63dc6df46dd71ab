package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.DTO.SM_ShopCartGoodsDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购物车：列出用户购物车里的商品（按店铺取回后逐件列出），勾选后可删除或结算；
 * 结算先向服务器确认订单，再进入订单确认页面。
 */
public class SM_ShopCarActivity extends BaseActivity implements View.OnClickListener {

	private ListView goodsListView;
	private TextView totalTextView;
	private CommonAdapter<SM_ShopCartGoodsDTO> goodsAdapter;
	private final List<SM_ShopCartGoodsDTO> goodsList = new ArrayList<SM_ShopCartGoodsDTO>();
	// 勾选的购物车编号
	private final Set<Integer> selectedIds = new HashSet<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_shop_car_layout);
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		findViewById(R.id.sm_shop_car_delete_btn).setOnClickListener(this);
		findViewById(R.id.sm_shop_car_settle_btn).setOnClickListener(this);
		goodsListView = (ListView) findViewById(R.id.sm_shop_car_listView);
		totalTextView = (TextView) findViewById(R.id.sm_shop_car_total_textView);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		goodsAdapter = new CommonAdapter<SM_ShopCartGoodsDTO>(this, R.layout.sm_shop_car_goods_item, goodsList) {
			@Override
			public void convert(ViewHolder holder, final SM_ShopCartGoodsDTO goods) {
				holder.setImage(R.id.goods_coverImage, goods.getGoodsImg());
				holder.setText(R.id.goods_title_textview, goods.getGoodsName());
				holder.setText(R.id.goods_attribute_textview, goods.getGoodsAttr());
				holder.setText(R.id.goods_money_textView, "￥" + goods.getGoodsPrice());
				holder.setText(R.id.goods_num_textview, "X" + goods.getGoodsNum());
				CheckBox checkBox = (CheckBox) holder.getView(R.id.sm_shop_car_goods_checkBox);
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(selectedIds.contains(goods.getId()));
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							selectedIds.add(goods.getId());
						} else {
							selectedIds.remove(goods.getId());
						}
						updateTotal();
					}
				});
			}
		};
		goodsListView.setAdapter(goodsAdapter);
	}

	@Override
	protected void initData() {
		showLoading("正在加载...");
		SM_ShoppingMallLogic.getInstance().getUserShopCart(ShanPaoApplication.sUserInfo.getUser_id(), 1, new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				hideLoading();
				goodsList.clear();
				selectedIds.clear();
				List<SM_OrderConfirmDTO> shopList = SM_HttpDataParser.parserOrderShopGoodsList(jsonString);
				if (shopList != null) {
					for (SM_OrderConfirmDTO shop : shopList) {
						if (shop.getMemCartList() != null) {
							goodsList.addAll(shop.getMemCartList());
						}
					}
				}
				goodsAdapter.notifyDataSetChanged();
				updateTotal();
			}

			@Override
			public void onFailed(String arg) {
				hideLoading();
				ToastUtil.showLongToast(context, "购物车加载失败，请稍后再试");
			}
		});
	}

	/** 勾选商品的合计：单价 × 数量 */
	private void updateTotal() {
		BigDecimal total = new BigDecimal(0);
		for (SM_ShopCartGoodsDTO goods : goodsList) {
			if (selectedIds.contains(goods.getId())) {
				total = total.add(new BigDecimal(goods.getGoodsPrice()).multiply(new BigDecimal(goods.getGoodsNum())));
			}
		}
		totalTextView.setText("合计:￥" + total.toString());
	}

	private List<SM_ShopCartGoodsDTO> selectedGoods() {
		List<SM_ShopCartGoodsDTO> list = new ArrayList<SM_ShopCartGoodsDTO>();
		for (SM_ShopCartGoodsDTO goods : goodsList) {
			if (selectedIds.contains(goods.getId())) {
				list.add(goods);
			}
		}
		return list;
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
		case R.id.sm_shop_car_delete_btn: {
			List<SM_ShopCartGoodsDTO> selected = selectedGoods();
			if (selected.size() == 0) {
				ToastUtil.showLongToast(context, "请选择商品");
				break;
			}
			List<Map<String, String>> delParam = new ArrayList<Map<String, String>>();
			for (SM_ShopCartGoodsDTO goods : selected) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("goodCode", goods.getGoodsCode());
				map.put("goodPriceId", String.valueOf(goods.getGoodsPriceId()));
				map.put("goodNum", String.valueOf(goods.getGoodsNum()));
				delParam.add(map);
			}
			showLoading("正在删除...");
			SM_ShoppingMallLogic.getInstance().shopCartBatchDelete(ShanPaoApplication.sUserInfo.getUser_id(), JSON.toJSONString(delParam), new HttpCallback() {
				@Override
				public void onSuccess(String jsonString) {
					hideLoading();
					initData();
				}

				@Override
				public void onFailed(String arg) {
					hideLoading();
					ToastUtil.showLongToast(context, "操作失败，请稍后再试");
				}
			});
			break;
		}
		case R.id.sm_shop_car_settle_btn: {
			List<SM_ShopCartGoodsDTO> selected = selectedGoods();
			if (selected.size() == 0) {
				ToastUtil.showLongToast(context, "请选择商品");
				break;
			}
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (SM_ShopCartGoodsDTO goods : selected) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("memberId", String.valueOf(ShanPaoApplication.sUserInfo.getUser_id()));
				map.put("goodsPriceId", String.valueOf(goods.getGoodsPriceId()));
				map.put("goodsNum", String.valueOf(goods.getGoodsNum()));
				map.put("id", String.valueOf(goods.getId()));
				list.add(map);
			}
			showLoading("正在提交订单...");
			SM_ShoppingMallLogic.getInstance().confirmGoodsOrder(list, new HttpCallback() {
				@Override
				public void onSuccess(String jsonString) {
					hideLoading();
					List<SM_OrderConfirmDTO> parsedList = SM_HttpDataParser.parserOrderShopGoodsList(jsonString);
					if (parsedList == null) {
						ToastUtil.showLongToast(context, "操作失败，请稍后再试");
						return;
					}
					ArrayList<SM_OrderConfirmDTO> shopEntities = new ArrayList<SM_OrderConfirmDTO>(parsedList);
					Intent intent = new Intent(SM_ShopCarActivity.this, SM_OrderConfirmActivity.class);
					intent.putExtra("list", shopEntities);
					startActivity(intent);
				}

				@Override
				public void onFailed(String arg) {
					hideLoading();
					ToastUtil.showLongToast(context, "操作失败，请稍后再试");
				}
			});
			break;
		}
		default:
			break;
		}
	}
}
