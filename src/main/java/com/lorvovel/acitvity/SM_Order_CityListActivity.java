/*
 * Lets the user step down through levels of a city list, with one activity instance per level. The
 * first instance requests the list for the "code" extra, or "0001" when that extra is absent;
 * deeper instances receive their list ready-made in the "listobj" extra. Tapping an item stores
 * its code and name in SM_App according to the code's length and broadcasts
 * "Broadcast_AREA_SELECT". It then either loads the next level into a new instance or, for a
 * six-character code, broadcasts "Broadcast_CLOSE_CITYLIST" so every instance registered for it
 * finishes. Each instance registers for that close broadcast in onResume and stays registered
 * until it finishes or is destroyed.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.lorvovel.DTO.SM_CityDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SM_Order_CityListActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView city_listView;
	private CommonAdapter<SM_CityDTO> listAdapter;

	private ImageButton backBtn; 

	/**
	 * Backing list shared with listAdapter; it is filled once, from either the extra or the
	 * request, and only ever appended to.
	 */
	private List<SM_CityDTO> dataList = new ArrayList<SM_CityDTO>();

	private String cityCode;
	
	/**
	 * Holds the level that loadDetailList of the previous instance put in the Intent; it is null
	 * in the first instance, which makes initData send a request.
	 */
	private ArrayList<SM_CityDTO> paramsArrList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_order_city_list_layout);
		String code = getIntent().getStringExtra("code");
		if (code != null) {
			cityCode = code;
		}
		
		paramsArrList = (ArrayList<SM_CityDTO>) getIntent().getSerializableExtra("listobj");
		
		initView();
		initData();
	}
	@Override
	protected void initView() {
		backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		city_listView = (ListView) findViewById(R.id.city_listView);
		city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is used directly as the dataList index in loadSubClassInfo.
				int row = (int) id;
				loadSubClassInfo(row);
			}
		});
		listAdapter = new CommonAdapter<SM_CityDTO>(context,
				R.layout.sm_activity_order_city_list_layout_item, dataList) {

			@Override
			public void convert(ViewHolder viewHolder, SM_CityDTO cell) {
				viewHolder.setText(R.id.city_name, cell.getName());
			}
		};
		city_listView.setAdapter(listAdapter);
	}

	@Override
	protected void initData() {
		
		// Root code used when no "code" extra arrived.
		if (cityCode == null) {
			cityCode = "0001";
		}
		
		if (paramsArrList == null) {
			requestList();
		}else {
			dataList.addAll(paramsArrList);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Appends the parsed cities and refreshes the list. On failure it only hides the loading
	 * indicator, leaving the list empty.
	 */
	public void requestList() {
		showLoading("正在加载数据...");
		SM_ShoppingMallLogic.getInstance().getCityList(cityCode,
				new HttpCallback() {

					@Override
					public void onSuccess(String jsonString) {
						List<SM_CityDTO> result = SM_HttpDataParser
								.parserCityList(jsonString);
						dataList.addAll(result);
						listAdapter.notifyDataSetChanged();
						hideLoading();
					}

					@Override
					public void onFailed(String arg) {
						hideLoading();
					}
				});
	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}

	}
	
	/**
	 * The code's length selects where the choice is stored: 6 characters fill T_Code/T_Name, 2
	 * fill F_, and 4 fill S_. A code of any other length stores nothing but still broadcasts and
	 * requests a next level.
	 */
	public void loadSubClassInfo(int row){

		SM_CityDTO cell = dataList.get(row);
		String code = cell.getCode();

		if (code.length() == 6) {
			SM_App.getInstance().T_Code = code;
			SM_App.getInstance().T_Name = cell.getName();
		}

		if (code.length() == 2) {
			SM_App.getInstance().F_Code = code;
			SM_App.getInstance().F_Name = cell.getName();
		}

		if (code.length() == 4) {
			SM_App.getInstance().S_Code = code;
			SM_App.getInstance().S_Name = cell.getName();
		}

		// Sent on every tap, scoped to this package, so listeners see the choice made at each
		// level.
		Intent areaSelectIntent = new Intent("Broadcast_AREA_SELECT");
		areaSelectIntent.setPackage(getPackageName());
		sendBroadcast(areaSelectIntent);

		// A six-character code ends the chain: every instance registered for the close broadcast
		// finishes, this one included.
		if (code.length() == 6) {
			Intent mIntent = new Intent("Broadcast_CLOSE_CITYLIST");
			mIntent.setPackage(getPackageName());
			sendBroadcast(mIntent);
		} else {

			showLoading("正在加载数据...");

			// Fetches the next level with the tapped code; the result is copied into an ArrayList
			// so it can travel as a Serializable Intent extra.
			SM_ShoppingMallLogic.getInstance().getCityList(cell.getCode(),
					new HttpCallback() {
						@Override
						public void onSuccess(String jsonString) {
							hideLoading();
							List<SM_CityDTO> result = SM_HttpDataParser
									.parserCityList(jsonString);
							ArrayList<SM_CityDTO> list = new ArrayList<SM_CityDTO>();
							list.addAll(result);
							loadDetailList(list);
						}

						@Override
						public void onFailed(String arg) {
							hideLoading();
						}
					});
		}

	
	}
	
	
	/**
	 * An empty next level starts no activity, so the user stays on the current level.
	 */
	public void loadDetailList(ArrayList<SM_CityDTO> list) {
		if (list.size() != 0) {

			Intent intent = new Intent(this, SM_Order_CityListActivity.class);
			intent.putExtra("listobj", list);
			startActivity(intent);
		}

	}
	
	
	/**
	 * Set in onResume and cleared on unregistering, so the receiver is never registered twice
	 * across resumes or unregistered twice.
	 */
	private boolean receiverRegistered;

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The receiver unregisters itself before finishing, so onDestroy then skips the
			// unregister call.
			if (receiverRegistered) {
				SM_Order_CityListActivity.this.unregisterReceiver(this);
				receiverRegistered = false;
			}
			
			SM_Order_CityListActivity.this.finish();
		}
	};

	
	@Override
	protected void onResume() {
		super.onResume();

		if (!receiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("Broadcast_CLOSE_CITYLIST");
			registerReceiver(broadcastReceiver, intentFilter);
			receiverRegistered = true;
		}

	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}

}
