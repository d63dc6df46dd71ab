/*
 * Lets the user add a new delivery address, or edit or delete the one passed in the launching
 * Intent under "address". The five form rows (receiver, phone, area, detail, postcode) are
 * title/hint/value maps in infoList, which initData fills before initView binds them to the list
 * adapter. Typed text is copied back into those maps when a field loses focus. The area row
 * instead takes province/city/district codes and names from the SM_App singleton and is redrawn
 * when a "Broadcast_AREA_SELECT" broadcast arrives. Save builds a new DTO from the maps and those
 * codes, then posts it; success sends "Broadcast_ADRESS_RELOAD", and a successful delete sends
 * "Broadcast_DELETE_ADDRESS" with the address id.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SM_Order_addressShowActivity extends BaseActivity 
	implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener 
{
	/**
	 * Tapping this row flips the default-address flag.
	 */
	private LinearLayout defaultActionFrameLayout;
	
	/**
	 * Check mark that is visible exactly when isSetDefault is true.
	 */
	private ImageView defaultSelectImageViewYES;
	
	private ListView listView;

	private Button saveBtn;
	
	private TextView header_view_title;
	
	private ImageButton backBtn;
	
	private Button btn_delete;	//删除收获地址按钮
	
	//列表数据适配器
	private CommonAdapter<Map<String, String>> listAdapter;
	/**
	 * Always five maps in fixed order: 0 receiver, 1 phone, 2 area, 3 detail, 4 postcode. Save,
	 * the area receiver and onFocusChange all index into it by these positions.
	 */
	List <Map<String, String>> infoList = new ArrayList<Map<String,String>>();
	
	/**
	 * Starts from the passed address's flag, or false when adding, and is sent as the default flag
	 * on save.
	 */
	private boolean isSetDefault ;
	
	/**
	 * Null means add mode. That sets the header title, hides the delete button and makes
	 * onEditorAction return at once.
	 */
	private SM_AddressDTO addressDTO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_order_address_show_layout);
		
		// Must be read before initData and initView, since both branch on whether it is null.
		addressDTO = (SM_AddressDTO)getIntent().getSerializableExtra("address");
		if(addressDTO != null){
			isSetDefault = addressDTO.getDefaultFlag();
		}
		// initData runs first so infoList already holds all five rows when initView hands it to
		// the adapter.
		initData();
		initView();
		// Registered once here and unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Broadcast_AREA_SELECT");
		// The receiver is registered for the whole life of the activity, so an area chosen on
		// another screen can update the area row.
		registerReceiver(areaSelectBroadcast, intentFilter);
	}
	@Override
	protected void initView() {

		defaultActionFrameLayout = (LinearLayout) findViewById(R.id.default_action_frame_layout);
		defaultActionFrameLayout.setOnClickListener(this);
		
		defaultSelectImageViewYES = (ImageView) findViewById(R.id.default_btn_select_yes_img);
		if(isSetDefault){	//如果设置为默认地址
			defaultSelectImageViewYES.setVisibility(View.VISIBLE);
		}else{
			defaultSelectImageViewYES.setVisibility(View.INVISIBLE);
		}
		
		listView = (ListView)findViewById(R.id.info_show_list);
		
		saveBtn = (Button)findViewById(R.id.save_address);
		saveBtn.setOnClickListener(this);
		
		backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		
		btn_delete = (Button)findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
		
		header_view_title = (TextView)findViewById(R.id.header_view_title);
		if(addressDTO == null){
			header_view_title.setText("新增收货地址");
			btn_delete.setVisibility(View.INVISIBLE);
		}else{
			header_view_title.setText("修改收货地址");
			btn_delete.setVisibility(View.VISIBLE);
		}

		//设置列表数据适配器
		listAdapter = new CommonAdapter<Map<String, String>>(
				context,R.layout.sm_activity_order_address_show_layout_item,infoList){
			// Binds one row and attaches this activity as editor-action and focus listener to its
			// EditText.
			@Override	//***初始化每个列表项显示界面上数据的布置情况
			public void convert(ViewHolder holder, Map<String, String> info) {
				holder.setText(R.id.info_title, info.get("title"));
				
				EditText infoDetailText = (EditText) holder.getView(R.id.info_detail);
				infoDetailText.setOnEditorActionListener(SM_Order_addressShowActivity.this);
				infoDetailText.setOnFocusChangeListener(SM_Order_addressShowActivity.this);
				// The row position is stored as a string tag, e.g. "3" for the detail row, and
				// parsed back to find the matching infoList entry.
				infoDetailText.setTag(String.valueOf(holder.getPosition()));	//将控件的位置信息保存在界面元素的tag中
				infoDetailText.setText(info.get("value"));
				infoDetailText.setHint(info.get("hint"));
				
				// Only the area row, position 2, shows the picker button and arrow icon.
				if(holder.getPosition() == 2){	//如果是第三项地址选择
					//设置按钮可见
					Button btn = (Button) holder.getView(R.id.item_click_Btn);
					btn.setVisibility(View.VISIBLE);
					btn.setOnClickListener(SM_Order_addressShowActivity.this);
					
					//设置图标可见
					ImageView img = (ImageView) holder.getView(R.id.item_detail_img);
					img.setVisibility(View.VISIBLE);
				}
			}
		};
		listView.setAdapter(listAdapter);
	}
	
	/**
	 * 便捷地组装Hashmap数据以便设置ListView界面元素的函数
	 * 
	 * @param title		详细信息标题
	 * @param hint		详细消息框提示
	 * @param strvalue	详细信息值
	 */
	public Map<String, String> getListItemMap(String title, String hint, String strvalue){
		// The keys "title", "hint" and "value" are the ones convert reads. "value" is also what
		// save reads and what focus loss overwrites.
		Map<String, String> itemMap = new HashMap<String, String>();
		itemMap.put("title", title);
		itemMap.put("hint", hint);
		itemMap.put("value", strvalue);
		return itemMap;
	}
	
	@Override
	protected void initData() {
		// Each index maps to one fixed row, so the default branch never runs and no null map is
		// added.
		for(int i = 0; i < 5; i++){
			Map<String, String> infoMap = null;
			switch (i) {
				case 0:
					String name = "";
					if(addressDTO != null){
						name = addressDTO.getName();
					}
					infoMap = getListItemMap("收货人", "请输入收货人名称",name);
					break;
					
				case 1:
					String tel = "";
					if(addressDTO != null){
						tel = addressDTO.getTel();
					}
					infoMap = getListItemMap("手机号码", "请输入手机号码",tel);
					break;
					
				case 2:
					String area = "";
					if(addressDTO != null){
						// The area text is the three names joined by commas, e.g. "P,C,D". The
						// codes are also copied into SM_App so that saving without picking again
						// keeps the original area.
						area = addressDTO.getProvName() + "," + addressDTO.getCityName() + "," + addressDTO.getAreaName();
						SM_App.getInstance().F_Code = addressDTO.getProv();
						SM_App.getInstance().F_Name = addressDTO.getProvName();
						SM_App.getInstance().S_Code = addressDTO.getCity();
						SM_App.getInstance().S_Name = addressDTO.getCityName();
						SM_App.getInstance().T_Code = addressDTO.getArea();
						SM_App.getInstance().T_Name = addressDTO.getAreaName();
					}
					infoMap = getListItemMap("所在区域", "请选择省份城市",area);
					break;
					
				case 3:
					String addressDetail = "";
					if(addressDTO != null){
						addressDetail = addressDTO.getDetail();
					}
					infoMap = getListItemMap("详细地址", "请输入详细地址",addressDetail);
					break;
					
				case 4:
					String postCode = "";
					if(addressDTO != null){
						postCode = addressDTO.getPostCode();
					}
					infoMap = getListItemMap("邮政编码", "请输入邮政编码",postCode);
					break;

				default:
					break;
			}
			infoList.add(infoMap);
		}
	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//返回按钮处理
		case R.id.btn_back:
			finish();
			break;
		//删除按钮处理
		case R.id.btn_delete:
			showLoading("正在删除...");
			// The delete button is shown only in edit mode, where addressDTO holds the id sent
			// with the request.
			SM_ShoppingMallLogic.getInstance().deleteAddressItem(addressDTO.getId(),ShanPaoApplication.sUserInfo.getUser_id(), new HttpCallback() {
				@Override
				public void onSuccess(String jsonString) {
					ToastUtil.showLongToast(context, "删除成功");
					hideLoading();
					// The id travels as a string so screens listening for this broadcast can drop
					// that address.
					Intent deleteIntent = new Intent("Broadcast_DELETE_ADDRESS");
					deleteIntent.putExtra("delete_id",String.valueOf(addressDTO.getId()));
					sendBroadcast(deleteIntent);			
					finish();
				}

				@Override
				public void onFailed(String arg) {
					ToastUtil.showLongToast(context, "删除失败，请稍后再试");
					hideLoading();
				}
			});
			break;
		//设为默认选择框处理
		case R.id.default_action_frame_layout:
			isSetDefault = !isSetDefault;
			defaultSelectImageViewYES.setVisibility(isSetDefault?View.VISIBLE:View.INVISIBLE);
			break;
		
		//保存按钮处理
		case R.id.save_address:
			// This local variable shadows the field, so this.addressDTO is used for the id. In add
			// mode the new DTO has no id set.
			SM_AddressDTO addressDTO = new SM_AddressDTO();
			if(this.addressDTO != null){
				addressDTO.setId(this.addressDTO.getId());
			}
			addressDTO.setUserId(ShanPaoApplication.sUserInfo.getUser_id()+"");
			addressDTO.setMemberId(ShanPaoApplication.sUserInfo.getUser_id());
			// Clearing focus fires onFocusChange for the field being edited, which copies its text
			// into infoList before the values below are read.
			View focusedView = getCurrentFocus();
			if(focusedView != null){
				focusedView.clearFocus();
			}
			addressDTO.setName(infoList.get(0).get("value"));
			addressDTO.setTel(infoList.get(1).get("value"));
			String areaValue = infoList.get(2).get("value");
			// Area codes are set only when the area text is non-empty. Otherwise prov, city and
			// area stay unset.
			if(areaValue != null && areaValue.length() > 0){
				addressDTO.setProv(SM_App.getInstance().F_Code);
				addressDTO.setCity(SM_App.getInstance().S_Code);
				addressDTO.setArea(SM_App.getInstance().T_Code);
			}
			addressDTO.setDetail(infoList.get(3).get("value"));
			addressDTO.setPostCode(infoList.get(4).get("value"));
			addressDTO.setDefaultFlag(isSetDefault);
			
			showLoading("正在提交...");
			SM_ShoppingMallLogic.getInstance().saveAddressInfo(addressDTO, new HttpCallback() {
				@Override
				public void onSuccess(String jsonString) {
					hideLoading();
					ToastUtil.showLongToast(context, "添加成功");
					// Tells the address list screen to reload after a successful save.
					Intent intent = new Intent("Broadcast_ADRESS_RELOAD");
					sendBroadcast(intent);
					finish();
				}

				@Override
				public void onFailed(String arg) {
					hideLoading();
					ToastUtil.showLongToast(context, "添加失败，请稍后再试");
				}
			});
			break;
			
		//地址选择按钮
		case R.id.item_click_Btn:
			//跳转到城市列表页面
			Intent intent = new Intent(this,SM_Order_CityListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * On each area-select broadcast, rebuilds row 2 from the three names in SM_App and redraws the
	 * list.
	 */
	private BroadcastReceiver areaSelectBroadcast = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String selectAddress;
			//第三项信息通过刷新信息集合的形式刷新到界面上
			Map<String,String> map = infoList.get(2);
			selectAddress = SM_App.getInstance().F_Name + "," + SM_App.getInstance().S_Name +","+ SM_App.getInstance().T_Name;
			map.put("value", selectAddress);
			listAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * In edit mode, copies the submitted text into the passed-in DTO's field for the row given by
	 * the view's tag. The area row is skipped. It always returns false, so the editor's default
	 * action still runs.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		boolean handled = false;
		//新增地址时没有可更新的地址对象
		if(addressDTO == null){
			return handled;
		}
		int id = Integer.parseInt((String) view.getTag());
		switch (id) {
		//列表第一项输入收货人名称处理
		case 0:
			String name = view.getText().toString();
			addressDTO.setName(name);
			break;
		//列表第二项输入手机号码处理
		case 1:
			String tel = view.getText().toString();
			addressDTO.setTel(tel);
			break;
		//列表第三项输入选择地址处理
		case 2:
			break;
		//列表第四项输入详细地址处理
		case 3:
			String detail = view.getText().toString();
			addressDTO.setDetail(detail);
			break;
		//列表第五项输入邮政编码处理
		case 4:
			String postCode = view.getText().toString();
			addressDTO.setPostCode(postCode);
			break;
		}
		return handled;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// On focus loss, the text is written into the infoList map at the tag's index, e.g. tag
		// "1" updates the phone value that save later reads.
		if(!hasFocus){
			String text = ((EditText)view).getText().toString();
			//获取隐藏在tag中的控件位置信息
			int id = Integer.parseInt((String) view.getTag());
			Map<String,String> map = infoList.get(id);
			map.put("value", text);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(areaSelectBroadcast);
	}
}
