/*
 * Presenter between the device-management view and the network model: it creates the model with
 * itself as listener, forwards list requests, passes loading and results to the view, and keeps
 * the last category and hot lists. Tapping a device routes on third_type to a binding page, adding
 * bound status and a formatted last-sync time for several types. For types 15, 19 and 20 it first
 * requires BLE support, and when another of those devices already holds a link it asks the user to
 * drop it before opening the chosen page.
 */
package com.milelio.shanpao.ui.equip.main.presenter.impl;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.ezon.EzonBindingActivity;
import com.milelio.shanpao.ui.equip.garmin.GarminBindingActivity;
import com.milelio.shanpao.ui.equip.jabraheadset.JabraBondActivity;
import com.milelio.shanpao.ui.equip.jabraheadset.JabraBondingActivity;
import com.milelio.shanpao.ui.equip.jabraheadset.JabraUnBondAvtivity;
import com.milelio.shanpao.ui.equip.main.model.IEquipsManageModel;
import com.milelio.shanpao.ui.equip.main.model.impl.EquipsManageModelImpl;
import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManageModelListener;
import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManagePresenter;
import com.milelio.shanpao.ui.equip.main.view.IEquipsManageView;
import com.milelio.shanpao.ui.equip.mi.MIBindingActivity;
import com.milelio.shanpao.ui.equip.miguheadset.view.impl.MiguHeadSetActivity;
import com.milelio.shanpao.ui.equip.miguwristband.MiguBindingActivity;
import com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.ScoscheBondActivity;
import com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.ScoscheBondingActivity;
import com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.ScoscheUnBondActivity;
import com.milelio.shanpao.ui.equip.simplethirdequip.SimpleThirdEquipActivity;
import com.milelio.shanpao.ui.equip.suunto.SuuntoBindingActivity;
import com.milelio.shanpao.ui.equip.utils.BleConnectUtils;
import com.milelio.shanpao.ui.equip.utils.BleManager;
import com.milelio.shanpao.ui.equip.utils.JabraBleData;
import com.milelio.shanpao.ui.equip.utils.MiguHeadSetRunningData;
import com.milelio.shanpao.ui.equip.utils.ScoscheSetRunningData;

import java.util.ArrayList;

public class EquipsManagePresenterImpl implements IEquipsManagePresenter,
		IEquipsManageModelListener {
	/**
	 * Set only by setList with type 0; requestEquipConfigData hands it, possibly still null, to
	 * the view before any reply arrives.
	 */
	private ArrayList<EquipConfigDataItem> mBoundEquiplist = null;
	/**
	 * Last hot list from the category reply; may be null because the model checks only the
	 * category list.
	 */
	private ArrayList<EquipConfigDataItem> mHotEquipList = null;
	private ArrayList<EquipTypeConfigDataItem> mAllTypeEquipList = null;
	/**
	 * Set only by setList with type 2.
	 */
	private ArrayList<EquipConfigDataItem> mSpecTypeEquipList = null;
	private IEquipsManageView mEquipsManageView = null;
	private IEquipsManageModel mEquipManageModel = null;
	private Context mContext = null;
	private boolean isSport = false;

	public EquipsManagePresenterImpl(Context mContext,
			IEquipsManageView iEquipManageView) {
		this.mContext = mContext;
		this.mEquipsManageView = iEquipManageView;
		// Passing this as listener routes every model callback into showLoading, dismissLoading,
		// setAllTypeAndHotList and setEquipList below.
		this.mEquipManageModel = new EquipsManageModelImpl(mContext,this);
	}

	/**
	 * 请求设备列表数据
	 */
	@Override
	public void requestEquipConfigData(int type, int equip_type, boolean needRefresh) {
		// 把内存中的设备绑定信息更新到页面上
		mEquipsManageView.refreshList(mBoundEquiplist, type, equip_type);
		// The reply reaches setEquipList, which refreshes the view again with the same type and
		// equip_type; on failure or an empty list the cached content stays shown.
		mEquipManageModel.requestEquipConfigData(type, equip_type);
	}

	@Override
	public void showLoading() {
		mEquipsManageView.showLoading();
	}

	@Override
	public void dismissLoading() {
		mEquipsManageView.dismissLoading();
	}

	@Override
	public void setList(ArrayList<EquipConfigDataItem> list, int type) {
		// Only types 0 and 2 are kept; any other type, e.g. setList(list, 1), changes no field.
		if(type==0){
			mBoundEquiplist = list;
		}else if(type==2){
			mSpecTypeEquipList=list;
		}
	}

	@Override
	public void setAllTypeAndHotList(
			ArrayList<EquipTypeConfigDataItem> all_type_list,
			ArrayList<EquipConfigDataItem> hot_list, int type) {
		mAllTypeEquipList = all_type_list;
		mHotEquipList = hot_list;
		// The view gets the lists directly; the fields only hold the latest copy.
		mEquipsManageView.refreshAllTypeAndHotList(all_type_list, hot_list, type);
	}

	@Override
	public void setEquipList(ArrayList<EquipConfigDataItem> list, int type, int equip_type) {
		// Passed through without caching, so a reply never changes mBoundEquiplist; only setList
		// does.
		mEquipsManageView.refreshList(list, type, equip_type);
	}
	
	/**
	 * 请求特定类型的设备列表
	 */
	@Override
	public void requestTypeEquipConfigData(int type, int equip_type) {
		// Unlike requestEquipConfigData, nothing cached is shown first; the view updates only when
		// setEquipList receives the reply.
		mEquipManageModel.requestEquipConfigData(type, equip_type);
	}

	/**
	 * 获取热门数据
	 */
	@Override
	public void requestAllNoBoundConfigData(int type, boolean needRefresh) {
		// The reply comes back through setAllTypeAndHotList with this type echoed.
		mEquipManageModel.requestAllTypeEquipConfigData(type);
	}

	/**
	 * 跳转类型  所有页面
	 */
	@Override
	public void goAllNoBoundEquipPage(View mBtnLeft, int type) {
		mEquipsManageView.goAllNoBoundEquipPage(mBtnLeft, type, true);
	}

	/**
	 * 跳转类型  类型页面
	 */
	@Override
	public void goSpecNoBoundFrame(View view, EquipTypeConfigDataItem typeConfigDataItem) {
		//具体类型的设备列表页
		mEquipsManageView.goSpecNoBoundEquipPage(view, typeConfigDataItem, true);
	}

	/**
	 * 具体绑定页面连接
	 */
	@Override
	public void goEquipPage(EquipConfigDataItem equipItem,boolean isBackPage,boolean isbound) {
		//跳转到具体的连接
		mEquipsManageView.goOtherActivity(true, equipItem);
		// The view is told first, even on paths that stop early with a toast; cases 9 to 20 are
		// all handled and any other value does nothing more.
		switch (equipItem.third_type) {
		case 9:
			// Suunto
			Intent suuntointent = new Intent(mContext, SuuntoBindingActivity.class);
			// Only status 1 counts as bound; any other value sends false and skips the sync time.
			suuntointent.putExtra("isbound", equipItem.status ==1);//isbound
			if(equipItem.status == 1){
				// When bound, sync_time must be a decimal integer string: Integer.valueOf throws
				// NumberFormatException on null or non-numeric text before the activity starts.
				// The parsed value goes through SportUtils.toDate1 into the last-sync string
				// resource.
				suuntointent.putExtra("synctime", SportUtils.format(R.string.sport_equip_suunto_last_sync,   
					     SportUtils.toDate1(Integer.valueOf(equipItem.sync_time)))); 				     
			}
			mContext.startActivity(suuntointent);
			break;
		case 10:
			// Migu
			if (Build.VERSION.SDK_INT < 17) { // 咪咕硬件手环需求Api版本大于等于4.2
				ToastUtils.show(R.string.sport_equip_migu_low_version_warning);
				// Returns instead of breaking, so nothing opens below API 17.
				return ;
			}
			Intent miguintent = new Intent(mContext, MiguBindingActivity.class);
			if(equipItem.status == 1){
				// Same last-sync resource and parsing rule as case 9.
				miguintent.putExtra("synctime", SportUtils.format(R.string.sport_equip_suunto_last_sync,   
					     SportUtils.toDate1(Integer.valueOf(equipItem.sync_time)))); 
			}
			miguintent.putExtra("migudevname", equipItem.device_name);
			// open_id is sent as the device address extra, next to the device name.
			miguintent.putExtra("migudevaddr", equipItem.open_id);
			miguintent.putExtra("isbound", equipItem.status == 1);
			mContext.startActivity(miguintent);
			break;

		case 11:
			// Cases 11 and 14 share one GoTo helper, told apart by the second argument, 1 or 2.
			GoTo.toElectronicActivity(mContext, 1, false);
			break;
		case 12:
			// Garmin
			Analy.onEvent("mydevice_garmin");
			Intent jarminintent = new Intent(mContext, GarminBindingActivity.class);
			mContext.startActivity(jarminintent);
			break;
		case 13:
			// 小米
			Intent miIntent = new Intent(mContext, MIBindingActivity.class);
			miIntent.putExtra("isbound", equipItem.status == 1);
			mContext.startActivity(miIntent);
			break;
		case 14:
			GoTo.toElectronicActivity(mContext, 2, false);
			break;
		case 15:
			//蓝牙耳机
			if (!mContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
				ToastUtils.show(mContext.getResources().getString(R.string.sport_equip_migu_low_version_warning));
				return ;
			}
			// May show a disconnect dialog instead of opening the page.
			startMiguHeadsetActivity();
			break;
		case 16:
			// Ezon
			Intent ezonIntent = new Intent(mContext, EzonBindingActivity.class);
			ezonIntent.putExtra("isbound", equipItem.status == 1);//isbound
			if(equipItem.status == 1){
				ezonIntent.putExtra("synctime", SportUtils.format(R.string.sport_equip_suunto_last_sync,   
						     SportUtils.toDate1(Integer.valueOf(equipItem.sync_time)))); 				     
			}
			mContext.startActivity(ezonIntent);
			break;
		case 17:
			// Coros
			Intent corosIntent = new Intent(mContext, SimpleThirdEquipActivity.class);
			// Cases 17 and 18 open the same activity and differ only by the device_type extra,
			// equal to the case value.
			corosIntent.putExtra("device_type", 17);
			corosIntent.putExtra("isbound", equipItem.status == 1);//isbound
			if(equipItem.status == 1){
				corosIntent.putExtra("synctime", SportUtils.format(R.string.sport_equip_suunto_last_sync,   
						     SportUtils.toDate1(Integer.valueOf(equipItem.sync_time)))); 				     
			}
			mContext.startActivity(corosIntent);
			break;

		case 18:
			// Weloop
			Intent weloopIntent = new Intent(mContext, SimpleThirdEquipActivity.class);
			weloopIntent.putExtra("device_type", 18);
			weloopIntent.putExtra("isbound", equipItem.status == 1);//isbound
			if(equipItem.status == 1){
				weloopIntent.putExtra("synctime", SportUtils.format(R.string.sport_equip_suunto_last_sync,   
						     SportUtils.toDate1(Integer.valueOf(equipItem.sync_time)))); 				     
			}
			mContext.startActivity(weloopIntent);
			break;
		case 19:
			// scosche 心率带
			isSport = SharedPreferencesCache.getDefault().getBoolean("sport heart rate", false);
			if (mContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
				// Checks run in order: a plain connection under one name resource gives dialog 2,
				// else a GATT link under another name resource gives dialog 4, else the page opens
				// at once. Each check needs the helper to return 0 for the name and the manager to
				// report that kind of connection.
				if (0 == BleConnectUtils.getConnectedDev(mContext.getResources()
						.getString(R.string.sport_equip_migu_tip)) && BleManager.getInstance().getBleConnectedStatus()) {
					initConnectDialog(2);
				} else if (0 == BleConnectUtils.getGattConnectDev(mContext
						.getResources().getString(R.string.sport_equip_jabra_tip)) && BleManager.getInstance().getBleGattConnectedStatus()) {
					initConnectDialog(4);
				} else {
					startScoscheActivity();
				}
			} else {
				ToastUtils.show(mContext.getResources().getString(R.string.sport_equip_migu_low_version_warning));
			}
			break;
		case 20:
			// jabra
			isSport = SharedPreferencesCache.getDefault().getBoolean("sport heart rate", false);
			if (mContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
				// Same order as case 19, giving dialogs 1 and 6, but the GATT check uses the
				// heart-rate belt name resource; e.g. the helper returning 0 for it with a live
				// GATT link gives dialog 6.
				if (0 == BleConnectUtils.getConnectedDev(mContext.getResources()
						.getString(R.string.sport_equip_migu_tip)) && BleManager.getInstance().getBleConnectedStatus()) {
					initConnectDialog(1);
				} else if (0 == BleConnectUtils.getGattConnectDev(mContext
						.getResources().getString(R.string.scosche_heart_rate_belt_name)) && BleManager.getInstance().getBleGattConnectedStatus()) {
					initConnectDialog(6);
				} else {
					startJabraActivity();
				}
			} else {
				ToastUtils.show(mContext.getResources().getString(R.string.sport_equip_migu_low_version_warning));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 断开连接方法
	 * @param type
	 */
	public void initConnectDialog(int type){
		// Copied to a final local so the anonymous click listener can read it.
		final int dType = type;
		// Built up front with third_type 15; only types 3 and 5 start it.
		final Intent headphoneintent = new Intent(mContext, MiguHeadSetActivity.class);
		headphoneintent.putExtra("third_type", 15);
		// Not cancelable, so it closes only through its two buttons; the negative one just
		// dismisses and leaves the current link in place.
		AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.setMessage(
						mContext.getResources().getString(
								R.string.sport_equip_disconnect_dialog))
				.setCancelable(false)
				.setPositiveButton(
						mContext.getResources().getString(
								R.string.del_member_sure),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Types pair up: 1 and 2, 3 and 4, and 5 and 6 each disconnect one
								// of three BLE singletons. Then 1 and 6 open the case-20 flow, 2
								// and 4 the case-19 flow, and 3 and 5 the headset activity. Any
								// other type only dismisses.
								switch (dType) {
								case 1:
									MiguHeadSetRunningData.getInstance().disConnectBle();
									startJabraActivity();
									break;
								case 2:
									MiguHeadSetRunningData.getInstance().disConnectBle();
									startScoscheActivity();
									break;
								case 3:
									JabraBleData.getInstance().disConnectBle();
									mContext.startActivity(headphoneintent);
									break;
								case 4:
									JabraBleData.getInstance().disConnectBle();
									startScoscheActivity();
									break;
								case 5:
									ScoscheSetRunningData.getInstance().disConnectBle();
									mContext.startActivity(headphoneintent);
									break;
								case 6:
									ScoscheSetRunningData.getInstance().disConnectBle();
									startJabraActivity();
									break;
								}

							}
						})
				.setNegativeButton(
						mContext.getResources().getString(
								R.string.del_member_cancel),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		alertDialog.show();
	}
	
	/**
	 * Used by case 15: a GATT link under the name resource case 19 checks gives dialog 3, one
	 * under the heart-rate belt name gives dialog 5, otherwise the headset activity opens with the
	 * same third_type 15 extra the dialog uses.
	 */
	private void startMiguHeadsetActivity() {
		if (0 == BleConnectUtils.getGattConnectDev(mContext.getResources()
				.getString(R.string.sport_equip_jabra_tip))
				&& BleManager.getInstance().getBleGattConnectedStatus()) {
			initConnectDialog(3);
		} else if (0 == BleConnectUtils.getGattConnectDev(mContext
				.getResources().getString(R.string.scosche_heart_rate_belt_name))
				&& BleManager.getInstance().getBleGattConnectedStatus()) {
			initConnectDialog(5);
		} else {
			Intent headphoneintent = new Intent(mContext, MiguHeadSetActivity.class);
			headphoneintent.putExtra("third_type", 15);
			mContext.startActivity(headphoneintent);
		}
	}
	
	private void startScoscheActivity() {
		// getDefaultAdapter returns null on devices without Bluetooth; a null or disabled adapter
		// opens the third activity with no link check.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		String scoscheHeartRateBeltName = mContext.getResources().getString(R.string.scosche_heart_rate_belt_name);
		if (null != adapter && adapter.isEnabled()) {
			// With Bluetooth on, a GATT link under the belt name (helper returning 0 and manager
			// reporting GATT connected) opens the first activity; any other state opens the
			// second.
			if (0 == BleConnectUtils.getGattConnectDev(scoscheHeartRateBeltName) && BleManager.getInstance().getBleGattConnectedStatus()) {
				mContext.startActivity(new Intent(mContext, ScoscheBondActivity.class));
			} else {
				mContext.startActivity(new Intent(mContext, ScoscheBondingActivity.class));
			}
		} else {
			mContext.startActivity(new Intent(mContext, ScoscheUnBondActivity.class));
		}
	}
			
	/**
	 * Same three-way choice as the method above, keyed on the name resource that case 19's GATT
	 * check uses and with its own three activities.
	 */
	private void startJabraActivity() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		String jabraBondTip = mContext.getResources().getString(R.string.sport_equip_jabra_tip);
		if (null != adapter && adapter.isEnabled()) {
			if (0 == BleConnectUtils.getGattConnectDev(jabraBondTip) && BleManager.getInstance().getBleGattConnectedStatus()) {
				mContext.startActivity(new Intent(mContext, JabraBondActivity.class));
			} else {
				mContext.startActivity(new Intent(mContext, JabraBondingActivity.class));
			}
		} else {
			mContext.startActivity(new Intent(mContext, JabraUnBondAvtivity.class));
		}
	}
}
