/*
 * Builds an order confirmation screen from the per-shop order entries passed in the launching
 * Intent under "list", and submits them as one JSON order request. onCreate first computes and
 * shows the grand total, then fills one vertical scroll layout with the address row, each shop's
 * header, goods rows and bottom panel, and finally a closing separator. The current address comes
 * from a default-address request or from a broadcast, and is stored in currentAddressDTO. Invoice
 * choices also arrive by broadcast and are written onto the DTO tagged on each shop's bottom
 * panel. On submit, each shop's remark is read from the EditText stored in viewsEditMap under its
 * shop id, and the server's answer leads either to the payment page or to an error dialog.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.LogX;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.alertdialog.AlertDialog;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_FapiaoDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.DTO.SM_OrderDTO;
import com.lorvovel.DTO.SM_ShopCartGoodsDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import cn.zendarel.library.image.BitmapCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物商场订单确认页面
 */
public class SM_OrderConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the grand total as text with at least one decimal place; caculateTotalPrice overwrites
	 * it before it is shown.
	 */
	private String totalPrice = "0.0";

	// 地址栏需要
	private RelativeLayout addressShowView;
	/**
	 * Inflates every row added to the scroll content; each row is inflated without a parent and
	 * then added to scrollViewContentLayout.
	 */
	private LayoutInflater layoutInflater;

	private ImageButton backBtn;
	private Button orderSubmitButton;
	private TextView totalPriceTextView;
	private ScrollView contentScrollView;

	// 整个滚动内容区域
	private LinearLayout scrollViewContentLayout;

	// 订单商品数据(参数)
	private ArrayList<SM_OrderConfirmDTO> shopGoodsList;

	// 用于保存用户当前订单的地址信息
	private SM_AddressDTO currentAddressDTO;

	// 订单备注信息(一个布局,多个商品备注)
	private Map<String, EditText> viewsEditMap = new HashMap<String, EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sm_activity_order_confirm_layout);

		backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		orderSubmitButton = (Button) findViewById(R.id.order_submit);
		orderSubmitButton.setOnClickListener(this);
		totalPriceTextView = (TextView) findViewById(R.id.order_total_money);
		contentScrollView = (ScrollView) findViewById(R.id.order_content_scrollview);

		layoutInflater = getLayoutInflater();

		// 接收传递的参数
		receiveIntentParams();

		// receiveIntentParams must run before these two calls because both iterate shopGoodsList.
		// initData needs totalPriceTextView, and initView needs contentScrollView and
		// layoutInflater, all of which are assigned above.
		initData();
		initView();

		// 注册广播,接收更新地址与发票信息的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("Broadcast_ORDER_ADDRESS_REFRESH");
		filter.addAction("Broadcast_ORDER_FAPIAO_REFRESH");
		// Registered only after initView, because both handlers write into addressShowView and the
		// bottom panels; onDestroy unregisters it.
		registerReceiver(confirmViewRefreshBroadcast, filter);
	}

	public void receiveIntentParams() {
		getIntent().getStringExtra("info");
		// 直接把商品信息传递到该页面
		shopGoodsList = (ArrayList<SM_OrderConfirmDTO>) getIntent()
				.getSerializableExtra("list");
	}

	/**
	 * 初始化滚动容器
	 */
	public void initScrollContainerLayout() {
		// ScrollView takes a single direct child, so every row of the page is added to this one
		// vertical layout instead.
		scrollViewContentLayout = new LinearLayout(this);
		// 确定滚动容器布局,子View垂直排列
		scrollViewContentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollViewContentLayout.setBackgroundColor(Color.TRANSPARENT);
		// 设置滚动容器自适应布局
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 添加
		contentScrollView.addView(scrollViewContentLayout, param);
	}

	/**
	 * 地址信息初始化
	 */
	public void initAddress() {
		// Added first, so the address row sits at the top of the scroll content; a tap opens the
		// address list screen.
		addressShowView = (RelativeLayout) layoutInflater.inflate(
				R.layout.sm_activity_order_confirm_itemview_address_layout,
				null);
		// 添加地址布局
		scrollViewContentLayout.addView(addressShowView);
		/**
		 * 普通地址跳转到用户收货地址列表页面
		 */
		addressShowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SM_OrderConfirmActivity.this,
						SM_Order_addressListActivity.class);
				startActivity(intent);
			}
		});
		// 加载当前用户默认收货地址
		SM_ShoppingMallLogic.getInstance().getDefaultAddress(
				ShanPaoApplication.sUserInfo.getUser_id(),
				new HttpCallback() {
					@Override
					public void onSuccess(String jsonString) {
						// On success the parsed address fills the row and becomes
						// currentAddressDTO. On failure nothing is set, so currentAddressDTO stays
						// null and submitting shows the "choose address" toast.
						SM_AddressDTO addressDTO = JSON.parseObject(
								jsonString, SM_AddressDTO.class);
						updateAddressInfo(addressDTO);
					}

					@Override
					public void onFailed(String arg) {

					}
				});
	}

	/**
	 * 更新地址信息
	 * 
	 * @param addressDTO
	 */
	public void updateAddressInfo(SM_AddressDTO addressDTO) {
		// 保存成员变量
		currentAddressDTO = addressDTO;
		// 基本用户信息显示: 收货人&电话
		TextView userInfoTextView = (TextView) addressShowView
				.findViewById(R.id.address_userinfo);
		// Requires a non-null addressDTO. Name and phone are separated by six spaces, and
		// province, city, area and detail are joined with commas.
		userInfoTextView.setText(addressDTO.getName() + "      "
				+ addressDTO.getTel());
		// 地址信息显示
		TextView addressDetaiTextView = (TextView) addressShowView
				.findViewById(R.id.address_user_address);
		addressDetaiTextView.setText(addressDTO.getProvName() + ","
				+ addressDTO.getCityName() + "," + addressDTO.getAreaName()
				+ "," + addressDTO.getDetail());
	}

	/**
	 * 构造商品列表信息
	 */
	public void initGoodsList() {
		// 每个店铺的商品数量
		int goodsNum = 0;
		// 遍历集合,实例化商品信息
		for (final SM_OrderConfirmDTO shopEntity : shopGoodsList) {
			// Reset for each shop, so every bottom panel counts only its own shop's quantities;
			// shop goods of quantity 2 and 3 give "共5件商品".
			goodsNum = 0;
			// 首先: 添加上部分割线
			LinearLayout spLinerLayout = new LinearLayout(scrollViewContentLayout.getContext());
			// A transparent strip whose height comes from the line_sep_height dimension, used as a
			// gap before each shop block.
			spLinerLayout.setBackgroundColor(Color.TRANSPARENT);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, SM_App.getInstance().getIntFromDimens(R.dimen.line_sep_height));
			// 添加
			scrollViewContentLayout.addView(spLinerLayout, param);
			

			// 店铺信息布局
			RelativeLayout shopInfoLayout = (RelativeLayout) layoutInflater
					.inflate(
							R.layout.sm_activity_order_shop_desc_layout, null);
			// 确定图标
			ImageView imageView = (ImageView) shopInfoLayout
					.findViewById(R.id.shop_icon_imageView);
			BitmapCache.display(shopEntity.getShopLogo(),imageView);

			// 店铺名称
			TextView shopTitleTextView = (TextView) shopInfoLayout
					.findViewById(R.id.shop_name_textView);
			shopTitleTextView.setText(shopEntity.getShopName());
			// This tag is a String, so updateFapiaoInfo's instanceof check skips shop headers and
			// only matches the bottom panels.
			shopInfoLayout.setTag(String.valueOf(shopEntity.getId()));
			// 点击整体布局--> 跳转到店铺详情
			shopInfoLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SM_App.getInstance().intentToShopDetail(
							SM_OrderConfirmActivity.this, shopEntity.getId(), 0);
				}
			});
			// 店铺描述布局
			scrollViewContentLayout.addView(shopInfoLayout);

			// 遍历商品信息
			for (SM_ShopCartGoodsDTO goodsDTO : shopEntity.getMemCartList()) {
				// Adds the goods quantity, not one per row, so the total counts items rather than
				// distinct goods.
				goodsNum += goodsDTO.getGoodsNum();

				// 遍历组装商品信息
				LinearLayout shopGoodsLayout = (LinearLayout) layoutInflater
						.inflate(R.layout.sm_activity_order_shop_goods_layout,
								null);
				ImageView goodsCoverImage = (ImageView) shopGoodsLayout
						.findViewById(R.id.goods_coverImage);
				BitmapCache.display(goodsDTO.getGoodsImg(),goodsCoverImage);

				TextView goods_title_text = (TextView) shopGoodsLayout
						.findViewById(R.id.goods_title_text);
				// 商品名称
				goods_title_text.setText(goodsDTO.getGoodsName());
				// 商品规格属性
				TextView goods_attribute_text = (TextView) shopGoodsLayout
						.findViewById(R.id.goods_attribute_text);
				goods_attribute_text.setText(goodsDTO.getGoodsAttr());
				// 商品价格
				TextView goods_price_text = (TextView) shopGoodsLayout
						.findViewById(R.id.goods_price_text);
				goods_price_text.setText("￥" + goodsDTO.getGoodsPrice());
				// x自定义个数
				TextView goods_num_textview = (TextView) shopGoodsLayout
						.findViewById(R.id.goods_num_textview);
				goods_num_textview.setText("X" + goodsDTO.getGoodsNum());
				// 折扣描述(活动描述)
				TextView goods_zhekou_title_textView = (TextView) shopGoodsLayout
						.findViewById(R.id.goods_zhekou_title_textView);
				TextView goods_zhekou_textview = (TextView) shopGoodsLayout
						.findViewById(R.id.goods_zhekou_textview);
				// A null or empty discount text hides the label with INVISIBLE, which keeps its
				// space in the row. Otherwise "折" is appended, so "8.5" shows as "8.5折".
				if (goodsDTO.getActDiscountFmt() == null
						|| goodsDTO.getActDiscountFmt().length() == 0) {
					// 无折扣
					goods_zhekou_textview.setText("");
					goods_zhekou_title_textView.setVisibility(View.INVISIBLE);
				} else {
					// 折扣
					goods_zhekou_textview.setText(goodsDTO.getActDiscountFmt()
							+ "折");
					goods_zhekou_title_textView.setVisibility(View.VISIBLE);
				}

				// 增加商品布局
				scrollViewContentLayout.addView(shopGoodsLayout);
			}

			// 底部商品备注,发票选项等信息
			initBottomInfoView(shopEntity, goodsNum);
		}

	}

	/**
	 * 构造底部商品的信息描述: 备注,发票信息,配送信息
	 * 
	 * @param orderConfirmDTO
	 * @param goodsNum
	 */
	public void initBottomInfoView(final SM_OrderConfirmDTO orderConfirmDTO,
			int goodsNum) {
		LinearLayout bottomLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.sm_activity_order_confirm_item_bottom_layout, null);
		// 设置tag
		bottomLayout.setTag(orderConfirmDTO);
		// 设置物流费信息
		TextView order_carrige_money_textView = (TextView) bottomLayout
				.findViewById(R.id.order_carrige_money_textView);
		order_carrige_money_textView.setText("快递 ￥"
				+ orderConfirmDTO.getCarriagePrice());
		// 设置发票显示信息
		TextView goods_fapiao_info_textView = (TextView) bottomLayout
				.findViewById(R.id.goods_fapiao_info_textView);
		// Every panel starts as "no invoice" whatever the DTO holds; the text changes only through
		// updateFapiaoInfo.
		goods_fapiao_info_textView.setText("不需要发票");
		// 用户点击修改按钮,更改发票信息
		Button fapiaoBtn = (Button) bottomLayout
				.findViewById(R.id.goods_fapiao_setting_Btn);
		fapiaoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 将订单信息传递到发票展示页面,用户选择后进行展示
				Bundle bundle = new Bundle();
				// Hands this shop's DTO to the invoice page, and the invoice refresh broadcast
				// carries a DTO back under "orderConfirmDTO".
				bundle.putSerializable("orderConfirmDTO", orderConfirmDTO);
				jumpToPage(SM_FapiaoShowActivity.class, bundle, false);
			}
		});

		// 商品件数,总金额信息
		TextView order_total_num_textView = (TextView) bottomLayout
				.findViewById(R.id.order_total_num_textView);
		order_total_num_textView.setText("共" + goodsNum + "件商品,合计:");
		TextView order_total_money_textView = (TextView) bottomLayout
				.findViewById(R.id.order_total_money_textView);
		// setScale with max(1, scale) only ever raises the scale, so nothing is rounded and no
		// exception can occur. For example, "12" becomes "12.0" and "12.50" stays "12.50".
		BigDecimal shopTotal = new BigDecimal(orderConfirmDTO.getPayAmountTotal());
		order_total_money_textView.setText("￥"
				+ shopTotal.setScale(Math.max(1, shopTotal.scale())));

		// 商品订单备注信息
		EditText commentEditText = (EditText) bottomLayout
				.findViewById(R.id.goods_comments_edittext);

		// add onclicklistener
		bottomLayout.setOnClickListener(this);
		// 添加
		viewsEditMap.put(orderConfirmDTO.getId() + "_edit_text",
				commentEditText);
		// 添加布局,组装输入框布局
		scrollViewContentLayout.addView(bottomLayout);
	}

	/**
	 * 更新发票信息
	 * 
	 * @param orderConfirmDTO
	 * @param fapiaoDTO
	 */
	public void updateFapiaoInfo(SM_OrderConfirmDTO orderConfirmDTO,
			SM_FapiaoDTO fapiaoDTO) {
		// 遍历内容部分所有布局
		for (int i = 0; i < scrollViewContentLayout.getChildCount(); i++) {
			// Scans every child of the scroll content, because panels are found by their tag
			// rather than by a stored reference.
			View view = scrollViewContentLayout.getChildAt(i);
			Object object = view.getTag();
			// The DTO in the broadcast is matched to a panel by shop id, and changes go onto the
			// tagged object rather than onto the received one.
			if (object != null && object instanceof SM_OrderConfirmDTO) {
				// 只有订单商品id相同的时候，才会赋值并进行相关显示
				if (((SM_OrderConfirmDTO) object).getId() == orderConfirmDTO
						.getId()) {
					TextView goods_fapiao_info_textView = (TextView) view
							.findViewById(R.id.goods_fapiao_info_textView);
					// A null invoice means "no invoice": the text resets and the invoice id
					// becomes 0, which is the value submitted.
					if (fapiaoDTO == null) {
						goods_fapiao_info_textView.setText("不需要发票");
						// 赋值
						((SM_OrderConfirmDTO) object).setInvoice(0);
					} else {
						goods_fapiao_info_textView.setText(fapiaoDTO
								.getInvoiceTitle());
						// 同步
						((SM_OrderConfirmDTO) object).setInvoice(fapiaoDTO
								.getId());
						((SM_OrderConfirmDTO) object).setInvoiceTitle(fapiaoDTO
								.getInvoiceTitle());
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only logs the back key; the default handling below still runs and closes the screen.
			LogX.e("123", "456");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 组装底部分割线
	 */
	public void initBottomSP() {
		// Same transparent gap as the one before each shop, added once after the last shop block.
		LinearLayout spLinerLayout = new LinearLayout(
				scrollViewContentLayout.getContext());
		spLinerLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, SM_App.getInstance().getIntFromDimens(R.dimen.line_sep_height));
		// 添加
		scrollViewContentLayout.addView(spLinerLayout, param);
	}

	/**
	 * Call order sets the row order: the container must exist first, then the address row, every
	 * shop block, and the final separator.
	 */
	@Override
	protected void initView() {
		// 创建滚动容器LinearLayout-->VERTICAL-->商品清单信息
		initScrollContainerLayout();
		// 初始化收货地址
		initAddress();
		// 组装商品信息
		initGoodsList();
		// 组装底部分割线
		initBottomSP();
	}

	public void caculateTotalPrice() {
		// The total adds each shop's carriage price plus each goods item's pay amount; it does not
		// use the shop's getPayAmountTotal. For example, carriage "10" plus goods "20.5" and "5"
		// gives 35.5, because BigDecimal.add keeps the larger operand scale.
		BigDecimal totalBigDecimal = new BigDecimal(0.0);
		for (SM_OrderConfirmDTO orderConfirmDTO : shopGoodsList) {
			totalBigDecimal = totalBigDecimal
					.add(new BigDecimal(orderConfirmDTO.getCarriagePrice()));
			for (SM_ShopCartGoodsDTO goodsDTO : orderConfirmDTO
					.getMemCartList()) {
				totalBigDecimal = totalBigDecimal.add(new BigDecimal(goodsDTO
						.getPayAmount()));
			}
		}
		// Forces at least one decimal place, so a sum of 35 is stored as "35.0".
		totalPrice = totalBigDecimal.setScale(Math.max(1, totalBigDecimal.scale())).toString();
	}

	@Override
	protected void initData() {
		caculateTotalPrice();
		// Shows the grand total in the bottom bar, prefixed with the yuan sign.
		totalPriceTextView.setText("￥" + totalPrice);
	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View view) {
		// Views whose ids match neither case, such as the shop bottom panels that also use this
		// listener, do nothing.
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Submission is refused with a toast until an address exists, either from the
		// default-address request or from an address broadcast.
		case R.id.order_submit:
			// 必须选择收货人地址信息
			if (currentAddressDTO == null) {
				ToastUtil.showLongToast(context, "请选择您的收货地址!");
				return;
			}
			// 组装JSON订单数据, 从页面UI中获取备注信息和其他的发票等信息
			List<Map<String, Object>> orderMap = new ArrayList<Map<String, Object>>();
			// Remarks are looked up by the key "<shopId>_edit_text". Two shops with the same id
			// share one key, so the later EditText is read for both.
			for (SM_OrderConfirmDTO orderConfirmDTO : shopGoodsList) {
				// 思路: 获取EditText对象的View,设置订单备注
				EditText editText = viewsEditMap.get(orderConfirmDTO.getId()
						+ "_edit_text");
				// A shop with no stored EditText gets an empty remark rather than null.
				if (editText != null) {
					orderConfirmDTO.setGoodsComment(editText.getText()
							.toString());
				} else {
					orderConfirmDTO.setGoodsComment("");
				}

				// 存放订单信息的集合
				Map<String, Object> detailMap = new HashMap<String, Object>();

				// 发票id(用户通过发票界面选择后才有值)
				detailMap.put("invoice",
						String.valueOf(orderConfirmDTO.getInvoice()));// string
				// Every value is sent as a string; invoiceTitle is always empty and logisticsComId
				// is always "1".
				detailMap.put("invoiceTitle", "");// string
				detailMap.put("logisticsComId", "1");// string
				detailMap.put("memberId",
						String.valueOf(ShanPaoApplication.sUserInfo.getUser_id()));// string
				detailMap.put("recAdrId", String.valueOf(currentAddressDTO
						.getId()));// string

				detailMap.put("remarks", orderConfirmDTO.getGoodsComment());// string
				detailMap.put("shopId", String.valueOf(orderConfirmDTO.getId()));// string

				// 封装商品信息
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (SM_ShopCartGoodsDTO goodsDTO : orderConfirmDTO
						.getMemCartList()) {
					Map<String, String> goodsMap = new HashMap<String, String>();
					// One entry per goods line, identifying the cart row by memberCartId along
					// with the code, quantity and price id.
					goodsMap.put("goodsCode", goodsDTO.getGoodsCode());
					goodsMap.put("goodsNum",
							String.valueOf(goodsDTO.getGoodsNum()));
					goodsMap.put("goodsPriceId",
							String.valueOf(goodsDTO.getGoodsPriceId()));
					goodsMap.put("memberCartId", String.valueOf(goodsDTO.getId()));
					list.add(goodsMap);
				}
				detailMap.put("orderDetailList", list);
				orderMap.add(detailMap);
			}
			// Produces a JSON array with one object per shop, each holding its own orderDetailList
			// array.
			String json = JSON.toJSONString(orderMap);
			// 调取服务器并提交订单
			showLoading("正在提交订单...");
			SM_ShoppingMallLogic.getInstance().orderSubmit(json,
					new HttpCallback() {
						@Override
						public void onSuccess(String jsonString) {
							LogX.e("orderSubmit-onSuccess", jsonString);
							// The response is parsed into orders, and their payAmountTotal values
							// are summed for the payment page; orders of "30" and "12.5" pass
							// "42.5".
							List<SM_OrderDTO> order = SM_HttpDataParser.parserOrderList(jsonString);
							 ArrayList<SM_OrderDTO> orderList= new ArrayList<SM_OrderDTO>();
							BigDecimal bigDecimal=new BigDecimal(0);
							for(SM_OrderDTO orderDTO:order){
								orderList.add(orderDTO);
								 bigDecimal=bigDecimal.add(new BigDecimal(orderDTO.getPayAmountTotal()));
							}
							// The loading view is hidden before navigating, so it does not stay on
							// screen.
							hideLoading();
							// 跳转到支付页面
							SM_App.getInstance().intentToPayment(context,
									SM_OrderConfirmActivity.this, orderList, null,
									bigDecimal.toString());
							 // Closes this screen once the payment page has been started.
							 finish();
						}

						@Override
						public void onFailed(String arg) {
							LogX.e("orderSubmit-onFailed", arg);
							// On failure, the loading view is hidden and a dialog is shown;
							// confirming it opens the user's order list and closes this screen.
							hideLoading();
							new AlertDialog.Builder(
									SM_OrderConfirmActivity.this)
									.setTitle("提示")
									.setMessage("订单支付失败，请稍候再试.")
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// 跳转到我的订单页面
													SM_App.getInstance()
															.intentToMyOrderList(
																	context,
																	SM_OrderConfirmActivity.this);
													// 关闭当前页面
													finish();
												}
											}).show();
						}
					});
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(confirmViewRefreshBroadcast);
	}

	// 接收地址信息与发票信息的刷新广播
	private BroadcastReceiver confirmViewRefreshBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only the two refresh actions, so one of these branches handles
			// every delivered intent.
			if (action.equals("Broadcast_ORDER_ADDRESS_REFRESH")) {
				// 获取的是: 修改的SM_AddressDTO对象
				SM_AddressDTO dto = (SM_AddressDTO) intent
						.getSerializableExtra("dto");
				updateAddressInfo(dto);
			} else if (action.equals("Broadcast_ORDER_FAPIAO_REFRESH")) {
				// 发票信息,为空表示不需要发票
				SM_FapiaoDTO dto = null;
				// A missing "fapiao_dto" extra leaves dto null, which updateFapiaoInfo treats as
				// "no invoice".
				if (intent.getSerializableExtra("fapiao_dto") != null) {
					dto = (SM_FapiaoDTO) intent
							.getSerializableExtra("fapiao_dto");
				}
				// 订单商品信息
				SM_OrderConfirmDTO confirmDTO = (SM_OrderConfirmDTO) intent
						.getSerializableExtra("orderConfirmDTO");
				updateFapiaoInfo(confirmDTO, dto);
			}
		}
	};
}
