/*
 * Shows one recorded sport track on a map for the motion id passed in the launching intent.
 * onCreate sets up the map through MapTools and then calls getSportDetail. That method first tries
 * a cached reply found by the request's body map, and it falls back to request() for a network
 * fetch when no cached reply exists or the cached one lacks kilometre splits or path points. Both
 * branches end in mapT.drawPath. The lifecycle overrides pass each activity event on to the
 * MapView.
 */
package com.milelio.shanpao.ui.groups.group.game.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.body.RequestDataCreate;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.amap.api.maps.MapView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.motion.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

import java.util.HashMap;

public class GroupGameDetailWebMapActivity extends SPBaseActivity {
	/* 地图相关 */

	Activity context;
	private MapView mapView;
	/**
	 * Shared map helper; it must be initialised in onCreate before either drawing branch calls
	 * drawPath on it.
	 */
	private MapTools mapT = new MapTools();
	UserInfo xUserInfo = UserInfo.get();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.layout_map);

		mapView = (MapView) findViewById(R.id.map);
		// The saved state is handed to the map helper so the MapView can restore itself after
		// recreation.
		mapT.init(context, mapView, savedInstanceState);

		CommonTitle title = (CommonTitle) findViewById(R.id.profile);
		title.getLeftRes().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupGameDetailWebMapActivity.this.finish();
			}
		});

		// getExtras returns null when the intent has no extras, and getLong yields 0 when the
		// "motion_id" key is absent.
		Bundle bundle = getIntent().getExtras();
		long motion_id = bundle.getLong("motion_id");

		getSportDetail(motion_id);
	}

	protected void bindListener() {
		
	}

	protected void initData() {
		
	}

	protected void initView() {

	}

	/**
	 * 请求详情数据并展示
	 * 
	 * @param motion_id
	 */
	private void getSportDetail(long motion_id) {
		SportDetailRequest bean = new SportDetailRequest("UserMotionRecord",
				"recordResult");
		bean.motionId = motion_id;
		bean.isEffectSet = 2;
		// Every field set above goes into this body map, and the same map is the lookup key for
		// the cache.
		HashMap<String, String> bodyMap = RequestDataCreate.createBodyMap(bean);
		Cache cache = CacheDBHelper.getDB(bodyMap);
		if (cache != null) {
			// 把缓存数据写入
			final ResponseBean rb = Parser.parseResponse(cache.getResult());
			final SportDetailResponse sportDetailResponse = GsonUtils.toObject(
					rb.data, SportDetailResponse.class);
			// A cached reply counts as usable only when both kms and path are non-null and
			// non-empty; for example, 120 path points with an empty kms list still set
			// needRequest, so the cached points are never drawn and a fresh request is posted.
			final boolean needRequest = sportDetailResponse.kms == null
					|| sportDetailResponse.kms.size() == 0
					|| sportDetailResponse.path == null
					|| sportDetailResponse.path.size() == 0;
			// A complete cached path is drawn 300 ms later, while the network result in request is
			// drawn at once.
			mapView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The runnable reads the same final flag, so nothing is drawn from the cache
					// when a network request has been started.
					if (!needRequest) {
						mapT.drawPath(sportDetailResponse.path, null);
					}
				}
			}, 300);
			if (needRequest) {
				// 缓存中有数据但轨迹为空，这种情况要重新请求
				request(bean);
			}
		} else {
			// 缓存里面没有数据，直接请求数据
			request(bean);
		}
	}

	/**
	 * Posts the request and handles all three outcomes; each callback closes the progress dialog
	 * first, onSuccess draws the path of the returned response, onFailure shows the raw response
	 * text as a toast, and onErrCode hands the server code to Codes for display.
	 */
	private void request(SportDetailRequest bean) {
		Request.post(context, bean,
				new ResCallBack<SportDetailResponse>() {
					@Override
					public void onFailure(int statusCode,
							String responseString, Throwable err) {
						closeProgressDialog();
						ToastUtils.showShortToast(context, responseString);
					}

					@Override
					public void onSuccess(SportDetailResponse bean,
							String responseString) {
						closeProgressDialog();
						mapT.drawPath(bean.path, null);
					}

					@Override
					public void onErrCode(String code, String msg) {
						closeProgressDialog();
						Codes.Show(context, code);
					}
				});
	}

	@Override
	protected void onDestroy() {
		// The MapView does not get activity lifecycle events by itself, so this override and the
		// next three pass destroy, resume, pause and saved state on to it.
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected TitleParams getTitleParams() {
		return null;
	}

}
