package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.MyNotificationItemBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的通知列表：标题、时间（秒转为 yyyy-MM-dd HH:mm），新通知（is_new 为 1）显示红点。
 */
public class MyNotificationListAdapter extends CommonAdapter<MyNotificationItemBean> {

	public MyNotificationListAdapter(Context context, List<MyNotificationItemBean> list) {
		super(context, list, R.layout.item_my_notification);
	}

	@Override
	public void convert(ViewHolder helper, MyNotificationItemBean bean, int position) {
		helper.setText(R.id.tv_title, bean.getTitle());
		helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date(bean.getTime() * 1000L)));
		helper.getView(R.id.iv_new).setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.INVISIBLE);
	}
}
