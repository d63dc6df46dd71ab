/*
 * Shows split analysis for the run held by the host RunResultActivity2. A header with average,
 * fastest and slowest values, finish time and a SpeedView sits above a list of Kilometer rows.
 * initView builds the header and adds it to the list. initData then picks the rows, preferring
 * those stored in the local database for this run id, and fills both the header and a
 * SpeedAdapter. The SportDetailResponse is used when present, otherwise the
 * GetMotionDetailResponse; if both are null, the header keeps its layout text and the list gets no
 * adapter.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.ui.run.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;
import com.milelio.shanpao.widget.SpeedView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FragmentSpeedAnaly extends BaseFragment {
	private LayoutInflater inflater = null;
	/**
	 * Inflated separately from the fragment layout and attached to listView as its first row.
	 */
	private View headerView = null;
	private CustomFontTextView average_speed;
	private SpeedView speedView;
	private CustomFontTextView fastest_speed;
	private CustomFontTextView slowest_speed;
	private TextView tv_finish_time;
	private ListView listView;
	private SportDetailResponse sportDetailResponse;
	private GetMotionDetailResponse getMotionDetailResponse;
	private SpeedAdapter speedAdapter;
	private List<Kilometer> kms;
	private String mRunId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		layout_view = inflater.inflate(R.layout.fragment_speed_analy, null);

		initView();
		initData();

		return layout_view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initView() {

		headerView = LayoutInflater.from(context).inflate(R.layout.oof_speed_analy_header, null);

		average_speed = (CustomFontTextView) headerView.findViewById(R.id.tv_average_speed);
		speedView = (SpeedView) headerView.findViewById(R.id.speedView);
		speedView.setVisibility(View.VISIBLE);
		fastest_speed = (CustomFontTextView) headerView.findViewById(R.id.tv_fastest_speed);
		slowest_speed = (CustomFontTextView) headerView.findViewById(R.id.tv_slowest_speed);
		tv_finish_time = (TextView) headerView.findViewById(R.id.tv_finish_time);

		listView = (ListView) layout_view.findViewById(R.id.speed_analy_list);
		// The header is added here, before initData calls setAdapter, and scrolls with the rows.
		listView.addHeaderView(headerView);

	}

	@Override
	protected void initData() {
		mRunId = ((RunResultActivity2) getActivity()).getmRunID();
		sportDetailResponse = ((RunResultActivity2) getActivity()).getSportDetailResponse();
		getMotionDetailResponse = ((RunResultActivity2) getActivity()).getGetMotionDetailResponse();

		// 本地数据库中有该跑步记录时，从数据库读取每公里数据
		boolean isHaveData = RunPathsDBManage.shareManage(context).findByRunId(mRunId);
		if (isHaveData) {
			kms = KilometerDBManage.shareManage(getActivity()).find(null, "run_id=?", new String[] { mRunId }, null, null, null, null);
			if (sportDetailResponse != null) {
				sportDetailResponse.setKms(kms);
			} else if (getMotionDetailResponse != null) {
				getMotionDetailResponse.setKms(kms);
			}
		}

		if (sportDetailResponse != null) {

			// kms 可能为空
			if (sportDetailResponse.getKms() != null && sportDetailResponse.getKms().size() > 0) {
				double fastest = sportDetailResponse.getKms().get(0).getD();
				double slowest = sportDetailResponse.getKms().get(0).getD();

				for (int i = 0; i < sportDetailResponse.getKms().size(); i++) {
					Kilometer kilometer = sportDetailResponse.getKms().get(i);

					if (fastest > kilometer.getD()) {
						fastest = kilometer.getD();
					}
					if (slowest < kilometer.getD()) {
						slowest = kilometer.getD();
					}
				}

				speedView.setData(sportDetailResponse.getKms());
				fastest_speed.setText(SportUtils.toSpeed(1000.0 / fastest));
				slowest_speed.setText(SportUtils.toSpeed(1000.0 / slowest));
			} else {
				// For a null or empty list, both extremes show zero placeholders, while SpeedView
				// and the adapter still receive the list as it is, null included.
				speedView.setData(sportDetailResponse.getKms());
				fastest_speed.setText("00'00''");
				slowest_speed.setText("00'00''");
			}

			speedAdapter = new SpeedAdapter(getActivity(), sportDetailResponse.getKms());
			listView.setAdapter(speedAdapter);
			speedAdapter.notifyDataSetChanged();

			average_speed.setText(SportUtils.toSpeed(sportDetailResponse.getAverage_speed()));

			tv_finish_time.setText(SportUtils.toDate0(sportDetailResponse.getFinish_time()));
		} else if (getMotionDetailResponse != null) {

			// kms 可能为空
			if (getMotionDetailResponse.getKms() != null && getMotionDetailResponse.getKms().size() > 0) {
				double fastest = getMotionDetailResponse.getKms().get(0).getD();
				double slowest = getMotionDetailResponse.getKms().get(0).getD();

				for (int i = 0; i < getMotionDetailResponse.getKms().size(); i++) {
					Kilometer kilometer = getMotionDetailResponse.getKms().get(i);

					if (fastest > kilometer.getD()) {
						fastest = kilometer.getD();
					}
					if (slowest < kilometer.getD()) {
						slowest = kilometer.getD();
					}
				}
				speedView.setData(getMotionDetailResponse.getKms());
				fastest_speed.setText(SportUtils.toSpeed(1000.0 / fastest));
				slowest_speed.setText(SportUtils.toSpeed(1000.0 / slowest));
			} else {
				speedView.setData(getMotionDetailResponse.getKms());
				fastest_speed.setText("00'00''");
				slowest_speed.setText("00'00''");
			}
			speedAdapter = new SpeedAdapter(getActivity(), getMotionDetailResponse.getKms());
			listView.setAdapter(speedAdapter);
			speedAdapter.notifyDataSetChanged();

			average_speed.setText(SportUtils.toSpeed(getMotionDetailResponse.getAverage_speed()));
			tv_finish_time.setText(SportUtils.toDate0(getMotionDetailResponse.getFinish_time()));
		}
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// Unregisters from the default EventBus only when registered, before the base teardown.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
