package com.lorvovel.acitvity.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovel.DTO.SM_MyOrderDTO;
import com.milelio.shanpao.R;

import cn.zendarel.library.image.BitmapCache;

import java.util.List;

/**
 * 我的订单列表：每行一张订单（店铺、状态、商品、合计），按订单状态显示操作按钮：
 * 1 待付款（取消、付款），3 待收货（查看物流、确认收货），4 待评价（评价）。
 * 各操作交给页面实现的抽象方法，row 为该行的位置。
 */
public abstract class OrderListAdapter<T> extends CommonAdapter<T> {

	public OrderListAdapter(Context context, int layoutId, List<T> datas) {
		super(context, layoutId, datas);
	}

	@Override
	public void convert(ViewHolder holder, T item) {
		final SM_MyOrderDTO orderDTO = (SM_MyOrderDTO) item;
		final int row = holder.getPosition();
		holder.setText(R.id.shop_name_textView, orderDTO.getShopName());
		holder.setImage(R.id.shop_icon_imageView, orderDTO.getShopLogo());
		holder.setText(R.id.order_status_textView, statusText(orderDTO.getOrderStatus()));
		holder.setText(R.id.order_total_money_textView, "￥" + orderDTO.getPayAmountTotal());

		// 商品
		LinearLayout goodsContainer = (LinearLayout) holder.getView(R.id.order_item_goods_container_layout);
		goodsContainer.removeAllViews();
		if (orderDTO.getOrderDetailList() != null) {
			for (SM_MyOrderDTO.OrderDetailListEntity entity : orderDTO.getOrderDetailList()) {
				View goodsLayout = LayoutInflater.from(context).inflate(R.layout.sm_activity_order_list_layout_item_goods_item, goodsContainer, false);
				BitmapCache.display(entity.getGoodsImg(), (ImageView) goodsLayout.findViewById(R.id.goods_coverImage));
				((TextView) goodsLayout.findViewById(R.id.goods_title_textview)).setText(entity.getGoodsName());
				((TextView) goodsLayout.findViewById(R.id.goods_attribute_textview)).setText(entity.getGoodsAttr());
				((TextView) goodsLayout.findViewById(R.id.goods_money_textView)).setText("￥" + entity.getGoodsPrice());
				((TextView) goodsLayout.findViewById(R.id.goods_num_textview)).setText("X" + entity.getGoodsNum());
				((TextView) goodsLayout.findViewById(R.id.goods_zhekou_textview)).setText(
						entity.getActDiscountFmt() != null && entity.getActDiscountFmt().length() != 0 ? entity.getActDiscountFmt() + "折" : "");
				goodsContainer.addView(goodsLayout);
			}
		}

		int status = orderDTO.getOrderStatus();
		holder.getView(R.id.cancel_order_btn).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		holder.getView(R.id.pay_order_btn).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		holder.getView(R.id.check_wuliu_btn).setVisibility(status == 3 ? View.VISIBLE : View.GONE);
		holder.getView(R.id.confirm_receive_btn).setVisibility(status == 3 ? View.VISIBLE : View.GONE);
		holder.getView(R.id.order_comment_btn).setVisibility(status == 4 ? View.VISIBLE : View.GONE);

		holder.getView(R.id.cancel_order_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder(orderDTO.getOrderNo(), row);
			}
		});
		holder.getView(R.id.pay_order_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payOrder(orderDTO, String.valueOf(orderDTO.getPayAmountTotal()), row);
			}
		});
		holder.getView(R.id.check_wuliu_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openWuliuCheck(orderDTO, row);
			}
		});
		holder.getView(R.id.confirm_receive_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receiveOrder(orderDTO, row);
			}
		});
		holder.getView(R.id.order_comment_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentOrder(orderDTO, row);
			}
		});
		holder.getView(R.id.sm_order_shop_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShopDetail(orderDTO, row);
			}
		});
		goodsContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOrderDetail(orderDTO, row);
			}
		});
	}

	private static String statusText(int status) {
		switch (status) {
		case 1:
			return "待付款";
		case 2:
			return "待发货";
		case 3:
			return "待收货";
		case 4:
			return "待评价";
		case 5:
			return "已完成";
		default:
			return "";
		}
	}

	/** 取消订单 */
	public abstract void cancelOrder(String orderNo, int row);

	/** 付款 */
	public abstract void payOrder(SM_MyOrderDTO orderDTO, String totalMoney, int row);

	/** 评价 */
	public abstract void commentOrder(SM_MyOrderDTO orderDTO, int row);

	/** 确认收货 */
	public abstract void receiveOrder(SM_MyOrderDTO orderDTO, int row);

	/** 查看物流 */
	public abstract void openWuliuCheck(SM_MyOrderDTO orderDTO, int row);

	/** 进入店铺 */
	public abstract void openShopDetail(SM_MyOrderDTO orderDTO, int row);

	/** 订单详情 */
	public abstract void openOrderDetail(SM_MyOrderDTO orderDTO, int row);
}
