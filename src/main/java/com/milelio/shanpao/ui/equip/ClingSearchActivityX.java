/*
 * Test screen for a heart-rate band reached through HeartRateDevice. onCreate looks up the
 * Bluetooth adapter and finishes if there is none. It asks the system to enable Bluetooth when it
 * is off, then gets the device object and registers this activity as its IBandListener. Each
 * button in onClick sends one command to mDevice, several with hard-coded arguments. Results come
 * back through the IBandListener callbacks, which write them into the connection, scan,
 * heart-rate, sport and info text views. onDestroy unbinds the device.
 */
package com.milelio.shanpao.ui.equip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateDevice;
import com.milelio.shanpao.ui.equip.guanzhong.IBandListener;
import com.milelio.shanpao.ui.equip.guanzhong.ScanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClingSearchActivityX extends Activity implements View.OnClickListener, IBandListener{
	private Button btn_scan;
	private TextView  tv_ConnectState;
	private TextView  tv_ScanState;
	private Button btn_start, btn_stop, 
					btn_getDaySport,btn_getDayHeartRate,btn_disconnect,
					btn_startStep,btn_setStepGoal,btn_setPersonalInfo,
					btn_syncTime,btn_setStaticRate,btn_getStaticRate,
					btn_setWarningRate,btn_getWarningRate,btn_setPushOnOff,
		    btn_pushNews;
	
    private  TextView tv_heartRate, tv_sportInfo,tv_dayInfo;
    private ListView lv_device;
	private List<BluetoothDevice> listBluetoothDevices;
	private ScanListAdapter mScanListAdapter;
	private BluetoothAdapter mBtAdapter;

    Dialog mDeviceDialog;
    /**
     * This stays null until onCreate gets past the adapter check.
     */
    HeartRateDevice mDevice;
    private BluetoothDevice device;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cling_search_main_x);

		
		// The views are looked up before the adapter check, so they exist even when the screen
		// finishes right away.
		initView();
		
		// 目的是蓝牙可用   
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBtAdapter = bluetoothManager.getAdapter();
		 if (mBtAdapter == null) {
	            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
	            finish();
	            return;
	        }
		// 目的是开启蓝牙  
        if (!mBtAdapter.isEnabled()) {  
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);  
            startActivity(mIntent);
        } 
        mDevice = HeartRateDevice.getInstance(ClingSearchActivityX.this); 
        // Registering this activity routes every band result to the IBandListener methods below.
        mDevice.setListener(this);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mDevice stays null when the activity finished without a Bluetooth adapter
		if (mDevice != null) {
			mDevice.unbind();
		}
	}

	private void initData() {
		
		listBluetoothDevices = new ArrayList<BluetoothDevice>();
		mScanListAdapter = new ScanListAdapter(getApplicationContext());

	}
    private void initView() {
    	
    	tv_ConnectState =(TextView)findViewById(R.id.tv_connect_state); 
    	tv_ScanState =(TextView)findViewById(R.id.tv_scan_state); 
    	
		btn_scan = (Button) findViewById(R.id.btn_scan);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_stop = (Button) findViewById(R.id.btn_stop);
		btn_getDaySport = (Button) findViewById(R.id.btn_get_daysport);
		btn_getDayHeartRate = (Button) findViewById(R.id.btn_get_dayheart);
		btn_disconnect = (Button) findViewById(R.id.btn_disconnect);
		btn_startStep = (Button) findViewById(R.id.btn_start_step);
		btn_setStepGoal = (Button) findViewById(R.id.btn_set_goal);
		btn_setPersonalInfo = (Button) findViewById(R.id.btn_personal_info);
		btn_syncTime = (Button) findViewById(R.id.btn_sync_time);
		btn_setStaticRate = (Button) findViewById(R.id.btn_set_static_rate);
		btn_getStaticRate = (Button) findViewById(R.id.btn_get_static_rate);
		btn_setWarningRate = (Button) findViewById(R.id.btn_set_warning_rate);
		btn_getWarningRate = (Button) findViewById(R.id.btn_get_warning_rate);
		btn_setPushOnOff = (Button) findViewById(R.id.btn_set_pull);
		btn_pushNews = (Button) findViewById(R.id.btn_push_news);
		
		// Every button shares this activity as its click listener, and onClick tells them apart by
		// view id.
		btn_scan.setOnClickListener(this);
		btn_start.setOnClickListener(this);
		btn_stop.setOnClickListener(this);
		btn_getDaySport.setOnClickListener(this);
		btn_getDayHeartRate.setOnClickListener(this);
		btn_disconnect.setOnClickListener(this);
		btn_startStep.setOnClickListener(this);
		btn_setStepGoal.setOnClickListener(this);
		btn_setPersonalInfo.setOnClickListener(this);
		btn_syncTime.setOnClickListener(this);
		btn_setStaticRate.setOnClickListener(this);
		btn_getStaticRate.setOnClickListener(this);
		btn_setWarningRate.setOnClickListener(this);
		btn_getWarningRate.setOnClickListener(this);
		btn_setPushOnOff.setOnClickListener(this);
		btn_pushNews.setOnClickListener(this);

		tv_heartRate = (TextView) findViewById(R.id.tv_heart_state);
		tv_sportInfo = (TextView) findViewById(R.id.tv_sport_state);
		tv_dayInfo   = (TextView) findViewById(R.id.tv_dayInfo);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_scan:
			
            // The scan button toggles scanning. Stopping sets the label to "未扫描" at once, and
            // onScanStoped sets the same text when the device reports the stop.
            if (!mDevice.isScanning()) {
                mDevice.startScan();
            } else {
                mDevice.stopScan();
                tv_ScanState.setText("未扫描");
            }
            
			break;
        case R.id.btn_disconnect:
            mDevice.disconnect();
            break;
		case R.id.btn_start:
			mDevice.startHeartRate();  			
			break;
			
		case R.id.btn_stop:
			mDevice.stopHeartRate();  
			break;
			
		case R.id.btn_get_daysport:
			mDevice.getStepInfoByDay(0);
			break;
			
		case R.id.btn_get_dayheart:
			mDevice.getHeartRateByData(0); 

			break;
			
        case R.id.btn_start_step://实时步数刷新
            mDevice.startRealTimeStepMode();
            
            break; 
            
        case R.id.btn_set_goal:
        	// The arguments in this and the following cases are fixed in code; no input field on
        	// the screen supplies them.
        	mDevice.setGoal(2000);
        	break;
        	
        case R.id.btn_personal_info://个人信息
        	mDevice.setPersonal(1, 27, 170, 70);
        	break;
        	
        case R.id.btn_sync_time:
        	mDevice.syncTime();
        	break;
        	
        case R.id.btn_set_static_rate:
        	mDevice.setStaticHeartRate(60);
        	break;
        	
        case R.id.btn_get_static_rate:
        	mDevice.getStaticHeartRate(); 
        	break;
        	
        case R.id.btn_set_warning_rate:
        	mDevice.setWarningHeartRate(100);
        	break;
        	
        case R.id.btn_get_warning_rate:
        	mDevice.getWarningHeartRate();
        	break;    
        case R.id.btn_set_pull:
        	mDevice.setANCS(1, 1, 1, 1, 1);
        	break;
        case R.id.btn_push_news:
        	mDevice.setPullNews(0, "测试推送消息");
        	break;

		default:
			break;

		} 
	}

	@Override
	public void onDeviceChanged(BluetoothDevice device) {
        // Devices are only logged, and only when their name starts with "HR1". The null check
        // comes first, so a device with no name is skipped before startsWith is called.
        if ((device.getName() != null) && (device.getName().startsWith("HR1"))) {
        	Log.i("---> onDeviceChanged()", device.toString()); 
            
        }

	}
	
	@Override
	public void onScanStoped() {
		tv_ScanState.setText("未扫描");
	}
	@Override
	public void onConnectionStatus(boolean bConnected, String strAddress) {
		// When connected the label shows the reported address; otherwise it reads "未连接".
		if (bConnected) {
			tv_ConnectState.setText(strAddress);
		} else {
			tv_ConnectState.setText("未连接");
		}

	}
	@Override
	public void onGetBandData(int step, float calorie, float mileage) {
		// Example: step 1200, calorie 45.5 and mileage 0.8 give "步数：1200; 卡路里：45.5; 公里数：0.8".
		tv_sportInfo.setText("步数：" + step + "; 卡路里：" + calorie + "; 公里数：" + mileage);

	}
	@Override
	public void onGetCurHeartRate(int rate) {
		tv_heartRate.setText("实时心率：" + rate);
	}

    
	@Override
	public void onGetDaySportInfo(String params) {
	    // tv_dayInfo is shared by this and the following callbacks, and each call replaces its
	    // text, so only the most recent result stays visible.
	    tv_dayInfo.setText("日运动数据："+params);
	}
	
	@Override
	public void onGetDayHeartRates(String params) {
        tv_dayInfo.setText("日心率数据："+params);
    }

    @Override
    public void onGetStaticHeartRate(int staticHeart) {
        tv_dayInfo.setText("静态心率："+staticHeart);
    }

    @Override
    public void onGetWarningHeartRate(int warningHeart) {
        tv_dayInfo.setText("报警心率："+warningHeart);
        
    }

    @Override
    public void onGetBandVersion(String version) {
        tv_dayInfo.setText("手环版本号："+version);
        
    }

    @Override
    public void onSyncTimeSuccess() {
        tv_dayInfo.setText("同步手机时间成功：");
        
    }

	@Override
	public void onGetBandBattery(int battery) {
		  tv_dayInfo.setText("手环电量："+battery);
	}

}
