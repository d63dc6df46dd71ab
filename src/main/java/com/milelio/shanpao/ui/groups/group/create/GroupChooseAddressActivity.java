/*
 * Lets the user pick a place from a paged list of nearby or keyword-matched points of interest and
 * returns the pick as JSON to the caller. A refresh calls MapLocate only when neither an address
 * nor a keyword is known, and its address callback then runs postSearch. postSearch builds an AMap
 * PoiSearch query for currentPage and searches asynchronously. onPoiSearched turns the AMap items
 * into GroupPoiBean entries inside a DynamicChooseAddressResponse and hands them to
 * XListViewUtils, whose onConvertData puts the caller's entry at the top of page 0 and drops its
 * duplicates. Tapping a row puts that bean into the result intent and finishes.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.library.base.util.GsonUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Search;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.DynamicChooseAddressAdapter;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicChooseAddressResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class GroupChooseAddressActivity extends SPBaseActivity implements
		PoiSearch.OnPoiSearchListener {

	private Item_Search itemSearch; // 搜索输入栏
	protected DynamicChooseAddressAdapter adapter;
	protected XListView listview;
	protected XListViewUtils utils;
	protected LinearLayout profile;
	/**
	 * Rebuilt on every postSearch from keyWord, mAddress and currentPage.
	 */
	PoiSearch.Query query;// Poi查询条件类
	private String keyWord = "";
	/**
	 * Entry passed in by the caller; when present it is row 0 of the first page and is
	 * preselected.
	 */
	private DynamicPoiBean mPosition; // 我的位置
	private NetworkAnomalyLayout mNalGroupAddress;
	@Override
	protected TitleParams getTitleParams() {
		return new TitleParams(createDefaultLeftAction(),
				SportUtils.toString(R.string.my_position));
	}

	/**
	 * Last located address; once set, a refresh skips locating and searches directly.
	 */
	private ShanpaoAddress mAddress;
	private MapLocate.Callback mCallback = new MapLocate.Callback() {
		@Override
		public void gps(double lat, double lon) {
			// A coordinate alone only stops the refresh animation; searching waits for address().
			utils.stopXlist();
		}

		@Override
		public void error(String message, ShanpaoAddress address) {
			utils.stopXlist();
			// Uses (1, 2) here, while a failed POI search uses (1, 1).
			mNalGroupAddress.showNetworkAnomaly(1, 2);
		}

		@Override
		public void address(ShanpaoAddress addr) {
			mAddress = addr;
			// initLocate has already reset currentPage to 0, so this loads the first page.
			postSearch();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras the method returns before setContentView, so no list is built.
		if (getIntent() == null||getIntent().getExtras()==null) {
			return;
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("position")) {
			mPosition = GsonUtils.toObject(bundle.getString("position"),
					GroupPoiBean.class);
			// A caller entry titled with the get_error text is dropped, so it is not offered as
			// the default row.
			if (getString(R.string.get_error).equals(mPosition.getTitle())) {
				mPosition = null;
			}
		}
		setContentView(R.layout.group_address);
		initView();
	}

	protected void initView() {
		listview = (XListView) findViewById(R.id.xlist);
		utils = new XListViewUtils();
		adapter = new DynamicChooseAddressAdapter();
		adapter.init(this);
		// Seeds the adapter with the default entry before any search result arrives.
		addDefaultItem(adapter.getItems());
		utils.initList(listview, adapter, new XListViewUtils.CallBack() {
			public void onRefresh(int page) {
				initLocate();
			}

			public void onLoadMore(int page) {
				// Stored first because postSearch reads it for the query page, and onPoiSearched
				// for the response page.
				currentPage = page;
				postSearch();
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.onItemClick(parent, view, position, id);
				finishAndSendAddress(position);
			}

			@Override
			public void onRefreshNoData() {
				// With no results the list still shows the default entry, if there is one.
				List<DynamicPoiBean> list = new ArrayList<>();
				addDefaultItem(list);
				adapter.addAll(list);
				adapter.notifyDataSetChanged();
			}

			public List<?> onConvertData(Object data) {
				DynamicChooseAddressResponse r = (DynamicChooseAddressResponse) data;
				List<DynamicPoiBean> list = new ArrayList<>();
				// Only the first page gets the default entry, so it is not repeated on later
				// pages.
				if (currentPage == 0) {
					addDefaultItem(list);
				}
				//去重，如有相同定位，去掉
				if (mPosition != null&&r.getList()!=null) {
					// Walks backwards so that removing index i does not shift elements not yet
					// visited: titles [A, P, B] with P equal to mPosition's title keep B, remove
					// P, keep A, giving [A, B].
					for (int i = r.getList().size() - 1; i >= 0; i--) {
						DynamicPoiBean bean = r.getList().get(i);
						if (bean.getTitle().equals(mPosition.getTitle())) {
							r.getList().remove(i);
						}
					}
				}
				list.addAll(r.getList());
				return list;
			}

		});

		itemSearch = new Item_Search(this, new Item_Search.CallBack() {
			@Override
			public void onclean() {
				// Both callbacks copy the current text into keyWord and refresh; an empty keyword
				// sends the next refresh back to the nearby search.
				keyWord = itemSearch.getText().toString();
				utils.doRefresh();

			}

			@Override
			public void onSearch() {
				keyWord = itemSearch.getText().toString();
				utils.doRefresh();
			}
		});
		mNalGroupAddress = (NetworkAnomalyLayout)findViewById(R.id.nal_group_address);
		mNalGroupAddress.setOnClickRefreshListener(() ->{
			utils.doRefresh();
		}
		);
	}

	/**
	 * 完成，并且返回位置
	 *
	 * @param index
	 */
	private void finishAndSendAddress(int index) {
		Intent intent = new Intent();
		intent.putExtra("position",
				GsonUtils.toString(adapter.getItem(index)));
		setResult(RESULT_OK, intent);
		finish();

	}

	/**
	 * 定位
	 */
	private void initLocate() {
		// Reset before either branch so every refresh restarts at the first page.
		currentPage = 0;
		// Locate only when nothing is known yet; otherwise search with the keyword or the cached
		// address.
		if (mAddress == null && TextUtils.isEmpty(keyWord)) {
			MapLocate.locate(mCallback);
		} else {
			postSearch();
		}
	}

	private int currentPage = 0;

	private void postSearch() {
		// 10000 m, a 10 km circle around the address, applied only to the nearby search.
		int kilometer = 10000;// 搜索半径，单位米

		if (TextUtils.isEmpty(keyWord)) {
			// No keyword and no address leaves nothing to search, so only the refresh is stopped.
			if (mAddress == null) {
				utils.stopXlist();
				return;
			}
			query = new PoiSearch.Query("", // 查询关键字
					"地名地址信息|公共设施|"
							+ "生活服务|餐饮服务|商务住宅",// 查询POI类型
					mAddress.getCityCode());
		} else {
			// A keyword search has no radius; it is limited to the address's city when an address
			// is known.
			kilometer = 0;
			if (mAddress != null) {
				query = new PoiSearch.Query(keyWord, // 查询关键字
						"", // 查询POI类型
						mAddress.getCityCode());
			} else {
				query = new PoiSearch.Query(keyWord, // 查询关键字
						"", // 查询POI类型
						"");// 不指定城市
			}
		}

		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第几页

		PoiSearch poiSearch = new PoiSearch(this, query);

		// 设置搜索区域
		if (kilometer != 0) {
			LatLng latLng = MapTools.toPoint(mAddress.getLat(),
					mAddress.getLon());
			PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(
					new LatLonPoint(latLng.latitude, latLng.longitude),
					kilometer);
			poiSearch.setBound(searchBound);
		}

		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn(); // 异步搜索
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int r) {
		// 1000 表示搜索成功
		if (r == 1000) {
			// 搜索POI的结果
			DynamicChooseAddressResponse data = new DynamicChooseAddressResponse();
			// Page count, page and page size mirror the query, whose page size is also 20.
			data.setCount(poiResult.getPageCount());
			data.setPage(currentPage);
			data.setPerpage(20);
			List<DynamicPoiBean> list = new ArrayList<>();
			for (PoiItem poi : poiResult.getPois()) {
				GroupPoiBean groupPoiBean = new GroupPoiBean();
				// 将高德地图的结构转为自己的结构
				groupPoiBean.setTitle(poi.getTitle());
				groupPoiBean.setDesc(poi.getSnippet());
				LatLonPoint lp = poi.getLatLonPoint();
				// Each AMap coordinate goes through MapTools.toGPS before it is stored as a
				// string, while the search centre is built with MapTools.toPoint.
				LatLng lg = MapTools.toGPS(lp.getLatitude(), lp.getLongitude());
				groupPoiBean.setLat(String.valueOf(lg.latitude));
				groupPoiBean.setLon(String.valueOf(lg.longitude));
				groupPoiBean.setProvince_code(poi.getProvinceCode());
				groupPoiBean.setCity_code(poi.getCityCode());
				list.add(groupPoiBean);

			}
			data.setList(list);
			utils.stopXlist();
			utils.setData(data);
		} else {
			utils.stopXlist();
			mNalGroupAddress.showNetworkAnomaly(1, 1);
		}
	}

	/**
	 * Adds mPosition and marks index 0 as selected; without mPosition the list is left unchanged.
	 */
	private void addDefaultItem(List<DynamicPoiBean> list) {
		if (mPosition != null) {
			list.add(mPosition);
			adapter.selected = 0;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the locate callback so a late result does not reach a destroyed activity.
		MapLocate.removeCallBack(mCallback);
		super.onDestroy();
	}
}
