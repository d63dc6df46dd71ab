/*
 * Shows the summary of the run held by the host RunResultActivity2: distance, optional task title,
 * ranking, participant count and four money amounts. onCreateView inflates the layout, initView
 * binds the text views, and initData then fills them, so initView must run first.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;

import de.greenrobot.event.EventBus;

public class FragmentMyActivity extends BaseFragment {
	private LayoutInflater inflater = null;

	private CustomFontTextView distances;
	private CustomFontTextView earningMoney;
	private CustomFontTextView ranking;
	private CustomFontTextView join_num;
	private CustomFontTextView gotmoney;
	private CustomFontTextView surplusMoney;
	private CustomFontTextView donateMoney;
	private TextView taskTitle;
	private TextView title;

	private SportDetailResponse sportDetailResponse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// The root is kept in layout_view, which both initView and initData read.
		layout_view = inflater.inflate(R.layout.fragment_my_activity, null);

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
		taskTitle = (TextView) layout_view.findViewById(R.id.tv_taskTitle);
		title = (TextView) layout_view.findViewById(R.id.tv_title);
		distances = (CustomFontTextView) layout_view.findViewById(R.id.tv_distances);
		earningMoney = (CustomFontTextView) layout_view.findViewById(R.id.tv_sy);
		donateMoney = (CustomFontTextView) layout_view.findViewById(R.id.tv_ps);
		ranking = (CustomFontTextView) layout_view.findViewById(R.id.tv_pm);
		join_num = (CustomFontTextView) layout_view.findViewById(R.id.tv_join_num);
		gotmoney = (CustomFontTextView) layout_view.findViewById(R.id.tv_gotmoney);
		surplusMoney = (CustomFontTextView) layout_view.findViewById(R.id.tv_lc);
	}

	@Override
	protected void initData() {
		// If the response is null, every view keeps its layout text.
		sportDetailResponse = ((RunResultActivity2) getActivity()).getSportDetailResponse();
		if (sportDetailResponse != null) {
			String runmileage = SportUtils.toKM(sportDetailResponse.getValid_distance());
			// The title label and its value are shown or hidden together, depending only on
			// whether the response carries a title.
			if (sportDetailResponse.getTitle() != null) {
				taskTitle.setText("" + sportDetailResponse.getTitle());
				title.setVisibility(View.VISIBLE);
				taskTitle.setVisibility(View.VISIBLE);
			} else {
				title.setVisibility(View.GONE);
				taskTitle.setVisibility(View.GONE);
			}

			distances.setText(runmileage);
			// Money amounts are divided by 100.0 and printed with Java's double-to-string form, so
			// 1234 shows as 12.34 and 500 as 5.0.
			earningMoney.setText("" + sportDetailResponse.getEarning_money() / 100.0);
			donateMoney.setText("" + sportDetailResponse.getDonate_money() / 100.0);
			ranking.setText("" + sportDetailResponse.getRanking());
			join_num.setText("" + sportDetailResponse.getJoin_num());
			gotmoney.setText("" + sportDetailResponse.getGrand_total_money() / 100.0);
			surplusMoney.setText("" + sportDetailResponse.getSurplus_money() / 100.0);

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
		// Registration is checked first, so teardown works whether or not this fragment ever
		// subscribed; this happens before the base onDestroy.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

}
