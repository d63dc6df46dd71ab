package com.milelio.shanpao.ui.activity;

import android.content.Context;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.DebugBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;

import java.util.List;

/**
 * 轨迹调试列表：每个轨迹点一行（时间、距离、时长、经纬度、速度、状态）。
 */
public class DebugTraceListAdapter extends CommonAdapter<DebugBean> {

	public DebugTraceListAdapter(Context context, List<DebugBean> list) {
		super(context, list, R.layout.item_debug_trace);
	}

	@Override
	public void convert(ViewHolder helper, DebugBean bean, int position) {
		helper.setText(R.id.tv_time, bean.getTime());
		helper.setText(R.id.tv_distance, bean.getDistance());
		helper.setText(R.id.tv_duration, bean.getDuration());
		helper.setText(R.id.tv_lat, bean.getLat());
		helper.setText(R.id.tv_lon, bean.getLon());
		helper.setText(R.id.tv_speed, bean.getC_speed());
		helper.setText(R.id.tv_status, bean.getStatus());
	}
}
