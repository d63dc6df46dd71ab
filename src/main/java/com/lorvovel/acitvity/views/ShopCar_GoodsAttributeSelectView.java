package com.lorvovel.acitvity.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.milelio.shanpao.R;

/**
 * 从底部弹出的规格选择（SKU）：选规格、改数量，再确定。
 * type 为 1 时确定即立即购买（goodsByNowAction），否则只是选定规格后关闭；
 * 每次选中一种规格都通过 goodsAttributeSelect 告知。
 */
public abstract class ShopCar_GoodsAttributeSelectView extends PopupWindow implements View.OnClickListener {

	private final Activity activity;
	private final SM_GoodsDetailDTO detailDTO;
	private final int type;

	private final TextView priceTextView;
	private final TextView numTextView;

	private int priceId;
	private int goodsNum = 1;

	public ShopCar_GoodsAttributeSelectView(SM_GoodsDetailDTO detailDTO, Activity activity, int type) {
		super(activity.getLayoutInflater().inflate(R.layout.sm_goods_attribute_select_view, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.detailDTO = detailDTO;
		this.type = type;
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

		View contentView = getContentView();
		priceTextView = (TextView) contentView.findViewById(R.id.sm_attribute_price_textView);
		numTextView = (TextView) contentView.findViewById(R.id.sm_attribute_num_textView);
		contentView.findViewById(R.id.sm_attribute_minus_btn).setOnClickListener(this);
		contentView.findViewById(R.id.sm_attribute_plus_btn).setOnClickListener(this);
		contentView.findViewById(R.id.sm_attribute_close_btn).setOnClickListener(this);
		Button confirmBtn = (Button) contentView.findViewById(R.id.sm_attribute_confirm_btn);
		confirmBtn.setText(type == 1 ? "立即购买" : "确定");
		confirmBtn.setOnClickListener(this);

		// 默认规格先选中
		final SM_GoodsDetailDTO.GoodsDetail_infoDTO infoDTO = detailDTO.getGoodsDTO().getGoodsDetail_infoDTO();
		priceId = infoDTO.getDefaultAttributePriceId();
		priceTextView.setText("￥" + infoDTO.getGoodsPrice());
		numTextView.setText(String.valueOf(goodsNum));
		RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.sm_attribute_radioGroup);
		if (infoDTO.getAttributePriceList() != null) {
			for (final SM_GoodsDetailDTO.AttributePriceDTO attributePriceDTO : infoDTO.getAttributePriceList()) {
				RadioButton radioButton = new RadioButton(activity);
				radioButton.setId(View.generateViewId());
				radioButton.setText(attributePriceDTO.getAttributeStr());
				radioGroup.addView(radioButton);
				if (attributePriceDTO.getId() == priceId) {
					radioGroup.check(radioButton.getId());
					priceTextView.setText("￥" + attributePriceDTO.getPrice());
				}
				radioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						priceId = attributePriceDTO.getId();
						priceTextView.setText("￥" + attributePriceDTO.getPrice());
						goodsAttributeSelect(ShopCar_GoodsAttributeSelectView.this.detailDTO.getGoodsDTO().getGoodsCode(),
								priceId, attributePriceDTO.getPrice(), attributePriceDTO.getAttributeStr());
					}
				});
			}
		}
	}

	public void open() {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void close() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sm_attribute_minus_btn:
			// 至少买一件
			if (goodsNum > 1) {
				goodsNum--;
				numTextView.setText(String.valueOf(goodsNum));
			}
			break;
		case R.id.sm_attribute_plus_btn:
			goodsNum++;
			numTextView.setText(String.valueOf(goodsNum));
			break;
		case R.id.sm_attribute_confirm_btn:
			if (type == 1) {
				goodsByNowAction(detailDTO.getGoodsDTO().getGoodsCode(), priceId, goodsNum);
			} else {
				close();
			}
			break;
		case R.id.sm_attribute_close_btn:
			close();
			break;
		default:
			break;
		}
	}

	/** 立即购买选定的规格与数量 */
	public abstract void goodsByNowAction(String goodsCode, int priceId, int goodsNum);

	/** 选中了一种规格 */
	public abstract void goodsAttributeSelect(String goodsCode, int priceId, String price, String attributeStr);
}
