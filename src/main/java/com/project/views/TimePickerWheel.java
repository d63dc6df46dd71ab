/*
 * Wraps a bottom dialog holding three wheels for hours (0 to 23), minutes and seconds (0 to 59
 * each), with sure and cancel buttons. The constructor builds the dialog and fills the wheels
 * once, and show and dismiss act on that dialog. Each wheel's listener stores the picked index.
 * Because every list starts at 0, the getters return that index as the number of hours, minutes or
 * seconds. Pressing sure closes the dialog before calling CallBack.sure, so the callback can read
 * the getters.
 */
package com.project.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.project.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TimePickerWheel {

	private Context mContext;
	private CallBack mCallBack;
	private Dialog mDialog;
	private CommonWheel wheel_hour;
	private CommonWheel wheel_minute;
	private CommonWheel wheel_second;
	private TextView sure;
	private TextView cancel;
	/**
	 * Both buttons dismiss the dialog; only sure notifies the callback, and that call is skipped
	 * when the callback is null.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cancel:
					dismiss();
					break;
				case R.id.sure:
					dismiss();
					if (mCallBack != null) {
						mCallBack.sure();
					}
					break;
			}
		}
	};
	/**
	 * Picked wheel positions. They stay 0 until a wheel reports a pick, which matches the default
	 * of 0 given to each wheel.
	 */
	private int hourIndex = 0;
	private int minuteIndex = 0;
	private int secondIndex = 0;
	private boolean isUseAll = false;

	public TimePickerWheel(Context context, CallBack callBack) {
		initTimePicker(context, callBack);
	}

	private void initTimePicker(Context context, CallBack callBack) {
		mContext = context;
		mCallBack = callBack;
		// The dialog is built at most once per instance, so calling this again would only replace
		// the context and callback.
		if (mDialog == null) {
			mDialog = DialogUtils.getBottomDialog(context, R.layout.layout_time_wheel);
			wheel_hour = (CommonWheel) mDialog.findViewById(R.id.wheel_hour);
			wheel_minute = (CommonWheel) mDialog.findViewById(R.id.wheel_minute);
			wheel_second = (CommonWheel) mDialog.findViewById(R.id.wheel_second);
			sure = (TextView) mDialog.findViewById(R.id.sure);
			cancel = (TextView) mDialog.findViewById(R.id.cancel);
			sure.setOnClickListener(click);
			cancel.setOnClickListener(click);
			initWheel();
		}
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public Dialog getDialog() {
		return mDialog;
	}

	private void initWheel() {
		List<String> listHour = new ArrayList<String>();
		List<String> listMinute = new ArrayList<String>();
		List<String> listSecond = new ArrayList<String>();

		// Each label's index equals its value: index 5 is labelled 5 followed by the hour unit.
		for (int i = 0; i < 24; i++) {
			listHour.add(i + "小时");
			LogUtil.d("wangshang", "" + i);
		}
		wheel_hour.initView(listHour);
		wheel_hour.setDefaultValue(0);

		for (int i = 0; i < 60; i++) {
			listMinute.add(i + "分钟");
		}
		wheel_minute.initView(listMinute);
		wheel_minute.setDefaultValue(0);


		for (int i = 0; i < 60; i++) {
			listSecond.add(i + "秒");
		}
		wheel_second.initView(listSecond);
		wheel_second.setDefaultValue(0);
		setCity(0);
		wheel_hour.setCommonWheelListener(new CommonWheel.CommonWheelListener() {
			@Override
			public void onPick(int index, String currentValue) {
				hourIndex = index;
			}
		});

		wheel_minute
				.setCommonWheelListener(new CommonWheel.CommonWheelListener() {
					@Override
					public void onPick(int index, String currentValue) {
						minuteIndex = index;
					}
				});

		wheel_second
				.setCommonWheelListener(new CommonWheel.CommonWheelListener() {
					@Override
					public void onPick(int index, String currentValue) {
						secondIndex = index;
					}
				});

	}

	private void setCity(int index) {

	}


	public int getHour() {
		return hourIndex;
	}

	public int getMinute() {
		return minuteIndex;
	}

	public int getSecond() {
		return secondIndex;
	}

	public interface CallBack {
		public void sure();
	}

}
