/*
 * Hosts the sport home screen: a weather block, an ad block, a popup menu and a two-page ViewPager
 * of run and step summaries. Creating the view builds the widgets, requests the home data and
 * registers a step callback with the running StepService. Each resume and each
 * EventRefreshFragmentHome repeats the request. Step counts reach the adapter from three sources:
 * the service callback, the EventFragmentHome step event, and the stored count that replaces the
 * server's value on each successful load. EventBus registration happens on attach and is undone,
 * with the step callback, on destroy.
 */
package com.milelio.shanpao.ui.home.sport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.component.widget.AutoPopupMenu;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.core.motiondetector.pedometer.StepServicePreferences;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunningActivityX;
import com.milelio.shanpao.ui.wallet.change.MyWalletActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class FragmentHome3 extends BaseFragment implements View.OnClickListener {

	private ImageView iv_menu;
	private AutoPopupMenu popupMenu;

	private HomeAdViewHolder adViewHolder;

	private ViewPager mViewPager;
	private FragmentHome3Adapter mAdapter;
	private WeatherViewHolder weather;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before getAppHome and bindStepService, because it creates mAdapter,
		// which both of them write to.
		layout_view = inflater.inflate(R.layout.fragment_home3, null);
		initData();
		initView();
		bindListener();
		getAppHome();
		GroupUtils.showEnter(getActivity());
		bindStepService();
		return layout_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the already built pages with the last response at once; the fresh request below
		// updates them again when it succeeds.
		mAdapter.notifyInvalidated();
		getAppHome();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		iv_menu = (ImageView) layout_view.findViewById(R.id.iv_menu);
		popupMenu = new AutoPopupMenu(context, R.layout.popub_home_menu);
		popupMenu.setPoint(-1);
		popupMenu.addDimAmount(getActivity());

		popupMenu.findViewById(R.id.menu_myshanpao).setOnClickListener(this);
		popupMenu.findViewById(R.id.menu_sport).setOnClickListener(this);
		popupMenu.findViewById(R.id.menu_wall).setOnClickListener(this);
		popupMenu.findViewById(R.id.menu_indoor).setOnClickListener(this);

		weather = new WeatherViewHolder();
		weather.initView(context, layout_view.findViewById(R.id.layout_weather));
		weather.getWeather();

		adViewHolder = new HomeAdViewHolder();
		adViewHolder.initView(context, layout_view.findViewById(R.id.layout_ad));

		mViewPager = (ViewPager) layout_view.findViewById(R.id.viewpage);
		mAdapter = new FragmentHome3Adapter();
		mViewPager.setAdapter(mAdapter);
		// Page order comes from FragmentHome3Adapter.types: run first, then step.
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
	}

	@Override
	protected void bindListener() {
		iv_menu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 运动记录
		case R.id.menu_sport:
			MobclickAgent.onEvent(context, "sport_home_history");
			GoTo.toSportRecordActivity(getActivity(), 0);
			break;
		// 我的钱包
		case R.id.menu_wall:
			Intent intent = new Intent(getActivity(), MyWalletActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_indoor:
			Intent i = new Intent(getActivity(), IndoorRunningActivityX.class);
			startActivity(i);
			break;
		case R.id.iv_menu:
			popupMenu.showAsDropDown(v);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the menu so it is not left open while the fragment is paused.
		popupMenu.dismiss();
	}
	

	private void getAppHome() {
		AppHomeRequest request = new AppHomeRequest();
		request.setUser_id(xUserInfo.getUser_id());
		request.setUser_token(xUserInfo.getUser_token());
		Request.post(context, request, new ResCallBack<AppHomeResponse>() {

			// Failures are ignored; the pages keep whatever they last showed.
			@Override
			public void onFailure(int type, String code, Throwable throwable) {}
			
			@Override
			public void onSuccess(AppHomeResponse t, String code) {
				// The server's step count is replaced by the locally stored count for today before
				// the pages are bound.
				StepServicePreferences mPreferences = new StepServicePreferences(context);
				int mTodaySteps = mPreferences.getTodayStep();
				if (t != null && t.getStep() != null) {
					t.getStep().setStep_run_num(mTodaySteps);
				}
				
				// t may be null; the adapter then binds null to both pages.
				mAdapter.setData(t);
			}

			@Override
			public void onErrCode(String code, String msg) {
				Codes.Show(context, code);
				
			}
		});

	}
	
	@Override
	public void onAttach(Activity activity) {
		// Guarded because attach can happen again for the same instance, and EventBus rejects
		// registering a subscriber twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		super.onAttach(activity);

	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		// Detaches mStepCallback so the service stops pushing counts into this fragment's adapter.
		unbindStepService();
		super.onDestroy();
	}

	/**
	 * Receives the run page's arrow taps (-1 or 1, moving one page with wraparound) and step
	 * counts (type 2).
	 */
	public void onEventMainThread(EventFragmentHome event) {

		if (event.type == -1 || event.type == 1) {

			// With 2 children and current item 1, a right move gives 2, which wraps to 0; a left
			// move from 0 gives -1, which wraps to 1.
			int count = mViewPager.getChildCount();
			int now = mViewPager.getCurrentItem();
			now += event.type;
			if (now >= count) {
				now = 0;
			} else if (now < 0) {
				now = count - 1;
			}
			mViewPager.setCurrentItem(now);

		} else if (event.type == 2) {
			mAdapter.setStep_num(event.step_num);
		}

	}

	public void onEventMainThread(EventRefreshFragmentHome event) {
		getAppHome();
	}

	
	/**
	 * Forwards each new count to the adapter, which updates only step pages it has already built.
	 */
	private StepCallBack mStepCallback = new StepCallBack() {
		@Override
		public void onStepChange(long step) {
			if (mAdapter != null){
				mAdapter.setStep_num(step);
			}
		}
	};
	
	private void bindStepService(){
		// Without a running service nothing is registered, and no live counts arrive until the
		// view is created again.
		if (StepService.getInstance() != null) {
			StepService.getInstance().registerCallback(mStepCallback);
			if (mAdapter != null){
				// Seeds the step page with the service's current total so it does not wait for the
				// next step.
				mAdapter.setStep_num(StepService.getInstance().getTodaySteps());
			}
		}
	}
	
	private void unbindStepService(){
		if (StepService.getInstance() != null) {
			StepService.getInstance().unregisterCallback(mStepCallback);
		}
	}
}
