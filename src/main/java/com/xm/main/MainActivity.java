/*
 * Drives a Bluetooth device SDK from buttons for init, search, stop, connect, disconnect, a test
 * call and a data request. onCreate does not build the screen itself. It hands a closure to
 * PermissionAspect, which runs onCreateBody. There the layout is bound, one SDK instance is
 * created, its four callbacks are registered and each button is wired. The search callback stores
 * a device in mdevice, and the connect button later passes that field to connectDevice. The other
 * callbacks only log or print what the SDK returns.
 */
package com.xm.main;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ixreno.sdk.BleCallback;
import com.ixreno.sdk.DeviceData;
import com.ixreno.sdk.Result;
import com.ixreno.sdk.SDK;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.xm.newproject.R;
import com.xm.utility.DataConvert;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class MainActivity extends Activity {

	/**
	 * Built once in the static block and reused by every onCreate call to make the runtime join
	 * point.
	 */
	private static final JoinPoint.StaticPart ON_CREATE_JOIN_POINT;

	static {
		Factory factory = new Factory("MainActivity.java", MainActivity.class);
		ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.xm.main.MainActivity", "android.os.Bundle",
						"savedInstanceState", "", "void"), 37);
	}

	private Button bt_init;
	private Button bt_startsearch;
	private Button bt_stop;
	private Button bt_connect;
	private Button bt_disconnect;
	private Button bt_test;
	private Button bt_getdata;

	/**
	 * Created in onCreateBody; every button handler and callback uses this one instance.
	 */
	SDK api;
	/**
	 * Written by the search callback and read by the connect button; null until a search reports a
	 * device.
	 */
	BluetoothDevice mdevice;

	// The permission aspect wraps onCreate and proceeds into onCreateBody through the closure.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			// The order this, bundle, join point must match the indices OnCreateClosure.run reads,
			// or the casts there fail.
			Object[] state = {this, savedInstanceState, point};
			aspect.adviceOnActivityCreate(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Lets checked throwables from the advice leave onCreate without being declared or
			// wrapped.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable unchecked, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the same object is thrown; the RuntimeException return
		// type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	final void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
		// Activity requires super.onCreate before setup, and setContentView must precede the
		// findViewById calls or they return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bt_init = (Button) findViewById(R.id.button_init);
		bt_startsearch = (Button) findViewById(R.id.button_startsearch);
		bt_stop = (Button) findViewById(R.id.button_stop);
		bt_connect = (Button) findViewById(R.id.button_connect);
		bt_disconnect = (Button) findViewById(R.id.button_disconnet);
		bt_test = (Button) findViewById(R.id.button_test);
		bt_getdata = (Button) findViewById(R.id.test);

		api = new SDK();
		api.setListener(new BleCallback.OnGetDeviceDataListene() {

			@Override
			public void onGetDeviceData(ArrayList<DeviceData> deviceDataList, Result result) {
				Log.d("44", "获取设备数据回调 result++" + result.toString());
				// For a null list only the result is logged.
				if (deviceDataList == null) return;
				for (DeviceData deviceData : deviceDataList) {

					System.out.println("时间 " + DataConvert.times(deviceData.minuteTimeStamp));
					System.out.println("kaluli" + deviceData.calories);
					System.out.println("步速" + deviceData.stepFrequency);
					System.out.println("步长" + deviceData.stepLength);
					System.out.println("stepsum" + deviceData.steps);
					System.out.println("活动时间" + deviceData.activeTime);
					System.out.println("距离" + deviceData.distance);
					System.out.println("/n");
				}
			}
		});
		api.setListener(new BleCallback.OnDeviceDisConnectedListener() {

			@Override
			public void onDeviceDisconnected(Result result) {
				Log.d("44", "断开连接回调 result++" + result.toString());

			}

		});
		api.setListener(new BleCallback.OnDeviceConnectedListener() {

			@Override
			public void onDeviceConnected(Result result) {
				Log.d("连接监听", "OnDeviceConnectedListener" + result.toString());
			}

		});

		api.setListener(new BleCallback.OnSearchDeviceListener() {


			@Override
			public void onSearchDevice(ArrayList<BluetoothDevice> devices, Result result) {

				Log.d("addd可以回调saasd", result.toString());
				for (BluetoothDevice device : devices) {
					System.out.println(device.getAddress());
					System.out.println(device.getName());
					System.out.println(device.getBondState());
					// Each device overwrites mdevice, so from a list of three the last one is
					// kept; an empty list leaves the earlier value in place.
					mdevice = device;
				}

			}
		});
		// Both bounds start from dataMintues of the current time: the start is 48*3600*1000 =
		// 172,800,000 below it and the end 1,000 below it.
		bt_getdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests the last 48 hours of data.
				api.getDeviceData(DataConvert.dataMintues(DataConvert.getCurrentTime()) - 48 * 3600 * 1000L, DataConvert.dataMintues(DataConvert.getCurrentTime()) - 1000L, 51);

			}
		});
		bt_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				api.testchech();

			}
		});

		bt_init.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the boolean result is logged; a failed init does not disable the other
				// buttons.
				if (api.init(MainActivity.this, "appKey", "appSecret")) {
					Log.d("mainactivity", "可以下一步");
				} else {
					Log.d("mainactivity", "初始化四百");
				}
			}
		});
		bt_startsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				api.startSearch(10000);
			}
		});
		bt_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				api.stopSearch();
			}
		});

		bt_connect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends whatever mdevice holds at click time, which is null before any search has
				// reported a device.
				api.connectDevice(mdevice);
			}
		});
		bt_disconnect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				api.disconnectDevice();
			}
		});
	}

}
