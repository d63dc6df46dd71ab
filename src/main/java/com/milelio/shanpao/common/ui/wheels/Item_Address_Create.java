/*
 * Shows a bottom dialog with a province wheel and a city wheel, and passes the choice to a
 * CallBack after a single sure tap. initWheel loads the lists from CityDB. list_city is keyed by
 * province display name and drives the city wheel, while city holds City records keyed by province
 * zonecode. The wheel listeners keep provinceIndex and cityIndex current. sure copies them into
 * lastProvinceIndex and lastCityIndex, which every getter reads, and show() reloads the wheels
 * from those committed values.
 */
package com.milelio.shanpao.common.ui.wheels;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.CityDB.City;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item_Address_Create {

	private Context mContext;//上下文
	private CallBack mCallBack;//回调
	private Dialog mDialog;//对话框
	private CommonWheel wheel_province;//省选择
	private CommonWheel wheel_city;//市选择
	private TextView sure, cancel;//确定和取消
	private int lastProvinceIndex = 0;//存储最后一次选择选中的位置（“确定”后赋值）
	private int lastCityIndex = 0;
	private boolean isFresh = true;//是否需要刷新

	private View.OnClickListener click = new View.OnClickListener() {//点击事件
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.sure:
				// One tap confirms: the dialog closes first, then the choice is committed.
				dismiss();
				if (mContext instanceof Activity) {
					// With an Activity, the commit and sure() happen on the UI thread about 200 ms
					// later, so callers should read the getters inside sure().
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(200);
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										lastProvinceIndex = provinceIndex;
										lastCityIndex = cityIndex;
										if (mCallBack != null) {
											mCallBack.sure();
										}
									}
								});
							} catch (Exception e) {
								// Any exception, including an interrupt, is only logged. The
								// interrupt flag is not restored, and the choice is not committed.
								SLog.e(e);
							}
						}
					}).start();
				} else {
					lastProvinceIndex = provinceIndex;
					lastCityIndex = cityIndex;
					if (mCallBack != null) {
						mCallBack.sure();
					}
				}
				break;
			// Any other clicked id also closes the dialog, though only sure and cancel are given
			// this listener.
			default:
				dismiss();
				break;
			}
		}
	};

	public boolean isFresh() {
		return isFresh;
	}

	public abstract static class CallBack {
		public abstract void sure();

		public void cancel() {
		};
	}

	public Item_Address_Create(Context context, CallBack callBack) {
		initAddress(context, callBack);
	}

	/**
	 * isUse has to be set before initAddress, which builds the wheel lists from it.
	 */
	public Item_Address_Create(Context context, boolean isUse, CallBack callBack) {
		isUseAll = isUse;
		initAddress(context, callBack);
	}

	private void initAddress(Context context, CallBack callBack) {
		mContext = context;
		mCallBack = callBack;
		// Ensures the dialog, views and listeners are bound only once.
		if (mDialog != null) {
			return;
		}
		mDialog = DialogUtils.getBottomDialog(context, R.layout.shanpaogroup_address_crtate);
		wheel_province = (CommonWheel) mDialog.findViewById(R.id.wheel_province);
		wheel_city = (CommonWheel) mDialog.findViewById(R.id.wheel_city);
		sure = (TextView) mDialog.findViewById(R.id.sure);
		cancel = (TextView) mDialog.findViewById(R.id.cancel);
		sure.setOnClickListener(click);
		cancel.setOnClickListener(click);
		initWheel();
	}

	public void show() {
		if (mDialog != null) {
			isFresh = false;
			// Restores the wheels to the committed choice, then mirrors it into the live indices,
			// since setCity(int, int) only writes the committed ones.
			setCity(lastProvinceIndex, lastCityIndex);
			provinceIndex = lastProvinceIndex;
			cityIndex = lastCityIndex;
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

	/**
	 * The live selection. It stays separate from the committed indices until sure is tapped.
	 */
	private int provinceIndex = -1;
	private int cityIndex = -1;
	/**
	 * These point at CityDB's collections unless isUseAll is set. In that case they are new lists
	 * that begin with an "all" entry.
	 */
	public List<City> province = new ArrayList<>();
	public HashMap<String, List<City>> city = new HashMap<>();
	public List<String> list_province = new ArrayList<>();
	public HashMap<String, List<String>> list_city = new HashMap<>();

	private boolean isUseAll = false;

	private void initWheel() {
		CityDB.initCityDB(mContext);
		if (isUseAll) {
			// The zonecode is set to the "all" text so that city and list_city can both be looked
			// up with the same "all" key.
			City c = new City();
			c.setParent_code("CN086");
			c.setZone_sc(SportUtils.toString(R.string.all));
			c.setZonecode(SportUtils.toString(R.string.all));
			province.add(c);
			province.addAll(CityDB.province);
			List<City> l = new ArrayList<>();
			City cc = new City();
			cc.setParent_code(SportUtils.toString(R.string.all));
			cc.setZone_sc(SportUtils.toString(R.string.all));
			// An empty zonecode means getCityCode yields "" here.
			cc.setZonecode("");
			l.add(cc);
			city.put(SportUtils.toString(R.string.all), l);
			city.putAll(CityDB.city);

			list_province.add(SportUtils.toString(R.string.all));
			list_province.addAll(CityDB.getList_province(mContext));
			List<String> ll = new ArrayList<>();
			ll.add(SportUtils.toString(R.string.all));
			list_city.put(SportUtils.toString(R.string.all), ll);
			list_city.putAll(CityDB.getList_city(mContext));
		} else {
			province = CityDB.province;
			city = CityDB.city;
			list_province = CityDB.getList_province(mContext);
			list_city = CityDB.getList_city(mContext);
		}
		wheel_province.initView(list_province);
		wheel_province.setDefaultValue(0);
		provinceIndex = 0;

		wheel_city.initView(null);
		wheel_city.setDefaultValue(0);
		// Loads the cities of province 0 and sets cityIndex to 0.
		setCity(0);

		wheel_province.setCommonWheelListener(new CommonWheel.CommonWheelListener() {
			@Override
			public void onPick(int index, String currentValue) {
				provinceIndex = index;
				setCity(index);
			}
		});
		wheel_city.setCommonWheelListener(new CommonWheel.CommonWheelListener() {
			@Override
			public void onPick(int index, String currentValue) {
				cityIndex = index;
			}
		});
	}

	/**
	 * A new province always resets the city wheel and cityIndex to position 0.
	 */
	private void setCity(int index) {
		List<String> list = list_city.get(list_province.get(index));
		wheel_city.setList(list);
		wheel_city.setDefaultValue(0);
		cityIndex = 0;
	}

	public String getCityCode() {
		City p = province.get(lastProvinceIndex);
		City c = city.get(p.getZonecode()).get(lastCityIndex);
		if (c.getZonecode().equals(SportUtils.toString(R.string.all))) {
			return "";
		}
		return c.getZonecode();
	}

	public String getCity() {
		City p = province.get(lastProvinceIndex);
		City c = city.get(p.getZonecode()).get(lastCityIndex);
		return c.getZone_sc();
	}

	public String getProvince() {
		City p = province.get(lastProvinceIndex);
		return p.getZone_sc();
	}

	public String getProvinceCode() {
		City p = province.get(lastProvinceIndex);
		// With isUseAll at index 0 the code is the "all" text, which is reported as "".
		if (p.getZonecode().equals(SportUtils.toString(R.string.all))) {
			return "";
		}
		return p.getZonecode();
	}

	public City getProvinceByCode(String code) {
		return province.get(getProvinceIndex(code));
	}

	public City getCityByCode(String pCode, String cCode) {
		// If pCode is unknown, both helpers fall back to 0, giving the first city of the first
		// province.
		return city.get(getProvinceByCode(pCode).getZonecode()).get(getCityIndex(pCode, cCode));
	}

	public void setCity(String cityname) {
		// Stops at the first display-name match in HashMap order. No match changes nothing.
		for (Map.Entry<String, List<City>> entry : city.entrySet()) {
			List<City> list = entry.getValue();
			int count = list.size();
			for (int i = 0; i < count; i++) {
				City c = list.get(i);
				if (c.getZone_sc().equals(cityname)) {
					provinceIndex = getProvinceIndex(entry.getKey());
					cityIndex = i;
					setCity(provinceIndex, i);
					return;
				}
			}
		}
	}

	public void setCity(String pcode, String ccode) {
		provinceIndex = getProvinceIndex(pcode);
		cityIndex = getCityIndex(pcode, ccode);
		setCity(provinceIndex, cityIndex);
	}

	/**
	 * Also writes the committed indices, so the getters change without a sure tap.
	 */
	public void setCity(int province, int city) {
		List<String> list = list_city.get(list_province.get(province));
		wheel_province.setDefaultValue(province);
		wheel_city.setList(list);
		wheel_city.setDefaultValue(city);
		lastProvinceIndex = province;
		lastCityIndex = city;
	}

	/**
	 * An unmatched code returns 0 rather than -1.
	 */
	private int getProvinceIndex(String province_code) {
		int len = province.size();
		for (int i = 0; i < len; i++) {
			if (province.get(i).getZonecode().equals(province_code)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Gives 0 when the province has no list or the city code is absent.
	 */
	private int getCityIndex(String province_code, String city_code) {
		List<City> cs = city.get(province_code);
		if (cs == null) {
			return 0;
		}
		int len = cs.size();
		for (int i = 0; i < len; i++) {
			if (cs.get(i).getZonecode().equals(city_code)) {
				return i;
			}
		}
		return 0;
	}
}
