package com.lorvovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.DTO.SM_OrderDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.SM_GoodsCommentActivity;
import com.lorvovel.acitvity.SM_MyOrderListActivity;
import com.lorvovel.acitvity.SM_ShopDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城的共用状态：收货地址选择中的省（F）、市（S）、区（T）的编码与名称，资源尺寸的换算，
 * 以及商城各页面之间的跳转（店铺、支付、评价、我的订单）。
 */
public class SM_App {

	private static final SM_App instance = new SM_App();

	public String F_Code;
	public String F_Name;
	public String S_Code;
	public String S_Name;
	public String T_Code;
	public String T_Name;

	public static SM_App getInstance() {
		return instance;
	}

	/** 尺寸资源换算成的像素 */
	public int getIntFromDimens(int resId) {
		return ShanPaoApplication.getInstance().getResources().getDimensionPixelSize(resId);
	}

	/**
	 * 打开店铺页面
	 * @param shopId 店铺编号
	 * @param index 0 店铺信息，1 店铺的全部商品
	 */
	public void intentToShopDetail(Activity activity, int shopId, int index) {
		Intent intent = new Intent(activity, SM_ShopDetailActivity.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}

	/**
	 * 支付刚提交的订单（orderList）或我的订单里未付款的订单（myOrderList）：
	 * 先向支付服务器生成预订单，再打开支付方式选择页面
	 */
	public void intentToPayment(Context context, Activity activity, ArrayList<SM_OrderDTO> orderList,
			ArrayList<SM_MyOrderDTO> myOrderList, String totalMoney) {
		List<String> orderNoList = new ArrayList<String>();
		if (orderList != null) {
			for (SM_OrderDTO orderDTO : orderList) {
				orderNoList.add(orderDTO.getOrderNo());
			}
		}
		if (myOrderList != null) {
			for (SM_MyOrderDTO orderDTO : myOrderList) {
				orderNoList.add(orderDTO.getOrderNo());
			}
		}
		makePreOrderAndPay(activity, orderNoList, totalMoney);
	}

	/** 支付一张订单 */
	public void intentToPayment(Activity activity, String orderNo, String totalMoney) {
		List<String> orderNoList = new ArrayList<String>();
		orderNoList.add(orderNo);
		makePreOrderAndPay(activity, orderNoList, totalMoney);
	}

	private void makePreOrderAndPay(final Activity activity, List<String> orderNoList, final String totalMoney) {
		SM_ShoppingMallLogic.getInstance().milelio_makePreOrder(totalMoney, JSON.toJSONString(orderNoList), new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				try {
					JSONObject info = new JSONObject(jsonString);
					PayArgument argument = new PayArgument();
					argument.setTitle("善跑商城订单");
					argument.setTotal_fee(new BigDecimal(totalMoney).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
					argument.setTrade_no(info.getString("order_sn"));
					Intent intent = new Intent(activity, ChooseModeOfPayActivity.class);
					intent.putExtra("pay_argument", argument);
					activity.startActivity(intent);
				} catch (JSONException e) {
					ToastUtil.showLongToast(activity, "支付订单生成失败，请稍候再试");
				}
			}

			@Override
			public void onFailed(String arg) {
				ToastUtil.showLongToast(activity, "支付订单生成失败，请稍候再试");
			}
		});
	}

	/** 评价订单里的商品 */
	public void intentToGoodsComment(Activity activity, SM_MyOrderDTO orderDTO) {
		Bundle bundle = new Bundle();
		if (orderDTO.getOrderDetailList() != null) {
			bundle.putSerializable("goodsList", new ArrayList<SM_MyOrderDTO.OrderDetailListEntity>(orderDTO.getOrderDetailList()));
		}
		bundle.putString("orderNo", orderDTO.getOrderNo());
		Intent intent = new Intent(activity, SM_GoodsCommentActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/** 打开我的订单 */
	public void intentToMyOrderList(Context context, Activity activity) {
		activity.startActivity(new Intent(context, SM_MyOrderListActivity.class));
	}
}
