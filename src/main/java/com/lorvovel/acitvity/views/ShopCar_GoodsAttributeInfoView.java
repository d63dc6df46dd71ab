package com.lorvovel.acitvity.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.util.Map;

/**
 * 从底部弹出的商品参数表：每行一个“参数名：值”。
 */
public class ShopCar_GoodsAttributeInfoView extends PopupWindow implements View.OnClickListener {

	private final Activity activity;

	public ShopCar_GoodsAttributeInfoView(Activity activity, Map<String, String> dataMap) {
		super(activity.getLayoutInflater().inflate(R.layout.sm_goods_attribute_info_view, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		View contentView = getContentView();
		LinearLayout container = (LinearLayout) contentView.findViewById(R.id.sm_attribute_info_container);
		if (dataMap != null) {
			for (Map.Entry<String, String> entry : dataMap.entrySet()) {
				TextView row = new TextView(activity);
				row.setPadding(0, 10, 0, 10);
				row.setText(entry.getKey() + "：" + entry.getValue());
				container.addView(row);
			}
		}
		contentView.findViewById(R.id.sm_attribute_close_btn).setOnClickListener(this);
	}

	public void open() {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
