/*
 * Shows a summary of today's sport activity. Each time the screen resumes, it builds a new list
 * and adapter and posts a getDayMotions request. On success it fills the header with the outdoor,
 * cycling and indoor distances, the average speed, calories, steps and a percentage tier, then
 * refills the list of sessions. initView must run in onCreate before onResume, because the request
 * callback writes into header views that initListViewTitle looks up. The header tiles open the
 * sport record screen on the matching tab.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.motion.bean.TodayData;
import com.milelio.shanpao.ui.motion.bean.request.GetDayMotionsRequest;
import com.milelio.shanpao.ui.motion.bean.response.GetDayMotionsResponse;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity2;

import java.util.ArrayList;
import java.util.List;

public class TodaySportChart extends BaseFragmentActivity implements View.OnClickListener {

	private Context context = null;
	private ListView listview = null;
	private TodaySportChartAdapter adapter = null;
	/**
	 * The adapter holds this same list instance, so the success callback clears and refills it in
	 * place rather than replacing it.
	 */
	private List<TodayData> list = null;
	private ImageView close = null;
	private RelativeLayout layout_data, layout_cycling, layout_indoor,
			layout_walk, layout_no_data;
	private TextView tv_outdoor_distance, tv_average_speed, tv_calorie,
			tv_cycling_distance, tv_indoor_distance, tv_walk_step, tv_percent;
	private GetDayMotionsResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_todaysportchart);
		initView();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Data is reloaded on every resume, so coming back from a detail screen fetches fresh
		// totals and rebuilds the adapter.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
		close = (ImageView) findViewById(R.id.left_res);
		close.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listView);
		// The header is added here, before initData sets the adapter, which older ListView
		// versions require.
		initListViewTitle();
	}

	private void initData() {
		list = new ArrayList<TodayData>();
		adapter = new TodaySportChartAdapter(context, list);
		listview.setAdapter(adapter);
		// The adapter also handles clicks; ListView click positions count the header as 0, and the
		// adapter subtracts it.
		listview.setOnItemClickListener(adapter);
		getData();
	}

	private void getData() {
		GetDayMotionsRequest bean = new GetDayMotionsRequest();
		// Cmd and opt select the server operation; the credentials come from the static user info.
		bean.setCmd("UserMotion");
		bean.setOpt("getDayMotions");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		// The dialog is shown before posting, and each of the three callbacks closes it.
		showProgressDialog(context, true);
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(context, responseString);
			}
			
			@Override
			public void onSuccess(Object bean, String responseString) {
				closeProgressDialog();
				response = GetDayMotionsResponse.parse(responseString);
				int sum_run_mileage = response.getSum_run_mileage();
				// A zero mileage is shown as "0KM" without going through toKM.
				if (sum_run_mileage == 0) {
					tv_outdoor_distance.setText(sum_run_mileage + "KM");
				}else {
					tv_outdoor_distance.setText(SportUtils.toKM(sum_run_mileage) + "KM");
				}
				tv_average_speed.setText(SportUtils.toSpeed(response.getAverage_speed()) + "");
				tv_calorie.setText(response.getUse_calorie() + "CAL");
				if (response.getSum_riding_mileage() == 0) {
					tv_cycling_distance.setText(response.getSum_riding_mileage() + "KM");
				}else {
					tv_cycling_distance.setText(SportUtils.toKM(response.getSum_riding_mileage()) + "KM");
				}
				if (response.getSum_indoor_mileage() == 0) {
					tv_indoor_distance.setText(response.getSum_indoor_mileage() + "KM");
				}else {
					tv_indoor_distance.setText(SportUtils.toKM(response.getSum_indoor_mileage()) + "KM");
				}
				tv_walk_step.setText(response.getSum_step_num() + "步");
				setPercentText(sum_run_mileage);
				// The empty-state overlay is shown only when the server returns no sessions.
				if (response.getList().size() > 0) {
					layout_no_data.setVisibility(View.GONE);
				}else {
					layout_no_data.setVisibility(View.VISIBLE);
				}
				// Rows are swapped into the shared list and the adapter is then told to redraw.
				list.clear();
				list.addAll(response.getList());
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onErrCode(String code, String message) {
				closeProgressDialog();
				// Error codes are passed to Codes.Show instead of showing the raw message.
				Codes.Show(context, code);
			}
		});
	}
	
	/**
	 * Maps the run mileage onto fixed percentage tiers; for example 12500 falls in the
	 * 10000–14999.99 band and shows "80%". Because the value is an int, the .99 upper bounds leave
	 * no gaps between bands. Anything up to 999, including negative values, shows "1%".
	 */
	private void setPercentText(int sum_run_mileage) {
		if (sum_run_mileage >= 20000) {
			tv_percent.setText( "99%");
		} else if ( 18000 <= sum_run_mileage && sum_run_mileage <= 19999.99) {
			tv_percent.setText( "96%");
		} else if (15000 <= sum_run_mileage && sum_run_mileage <= 17999.99) {
			tv_percent.setText("90%");
		} else if ( 10000 <= sum_run_mileage && sum_run_mileage <= 14999.99) {
			tv_percent.setText("80%");
		} else if (8000 <= sum_run_mileage && sum_run_mileage <= 9999.99) {
			tv_percent.setText("70%");
		} else if (5000 <= sum_run_mileage && sum_run_mileage <= 7999.99) {
			tv_percent.setText("60%");
		} else if (3000 <= sum_run_mileage && sum_run_mileage <= 4999.99) {
			tv_percent.setText("50%");
		} else if (1000 <= sum_run_mileage && sum_run_mileage <= 2999.99) {
			tv_percent.setText("30%");
		} else if ( sum_run_mileage <= 999.99) {
			tv_percent.setText("1%");
		}
	}

	protected void initListViewTitle() {
		View header = LayoutInflater.from(context).inflate(
				R.layout.todaysportchart_header, null);
		listview.addHeaderView(header);

		layout_data = (RelativeLayout) header.findViewById(R.id.layout_data);
		layout_cycling = (RelativeLayout) header
				.findViewById(R.id.layout_cycling);
		layout_indoor = (RelativeLayout) header.findViewById(R.id.layout_indoor);
		layout_walk = (RelativeLayout) header.findViewById(R.id.layout_walk);

		tv_outdoor_distance = (TextView) header
				.findViewById(R.id.tv_outdoor_distance);
		tv_average_speed = (TextView) header
				.findViewById(R.id.tv_average_speed);
		tv_calorie = (TextView) header.findViewById(R.id.tv_calorie);
		tv_cycling_distance = (TextView) header
				.findViewById(R.id.tv_cycling_distance);
		tv_indoor_distance = (TextView) header.findViewById(R.id.tv_indoor_distance);
		tv_walk_step = (TextView) header.findViewById(R.id.tv_walk_step);
		tv_percent= (TextView) header.findViewById(R.id.tv_percent);

		// Each summary tile opens the record screen; the originalIndex values are 0 for outdoor, 1
		// for walking, 2 for indoor and 3 for cycling.
		layout_data.setOnClickListener(this);
		layout_cycling.setOnClickListener(this);
		layout_indoor.setOnClickListener(this);
		layout_walk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.layout_data:
			intent = new Intent(TodaySportChart.this, SportRecordActivity2.class);
			intent.putExtra("originalIndex", 0);
    		startActivity(intent);
			break;
		case R.id.layout_cycling:
			intent = new Intent(TodaySportChart.this, SportRecordActivity2.class);
			intent.putExtra("originalIndex", 3);
    		startActivity(intent);
			break;
		case R.id.layout_indoor:
			intent = new Intent(TodaySportChart.this, SportRecordActivity2.class);
			intent.putExtra("originalIndex", 2);
    		startActivity(intent);
			break;
		case R.id.layout_walk:
			intent = new Intent(TodaySportChart.this, SportRecordActivity2.class);
			intent.putExtra("originalIndex", 1);
    		startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity explicitly, and the key event is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
