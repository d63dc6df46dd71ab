/*
 * Keeps one GATT connection to a remote device, writes framed commands to it, and drives the
 * multi-step exchanges for data sync and firmware upgrade. Clients bind through LocalBinder, call
 * connectBLE, then the send methods, which store the frame in currentCommand and write it through
 * sendCommand. Data from the device arrives in gattCallback, is rebroadcast as ACTION_RECEIVE_DATA
 * and handed to WeltezoDataHelper. The follow-up actions that CommandReceiver listens for pick the
 * next step, so currentCommand, currentCommandCode, commandStatus, packetIndex and the retry
 * counters are shared state across those broadcasts and the ConnectionManager timeouts.
 */
package com.weltezo.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.weltezo.ble.entity.Environment;
import com.weltezo.ble.entity.HeartRate;
import com.weltezo.ble.entity.Sleep;
import com.weltezo.ble.entity.Sports;
import com.weltezo.ble.tools.ByteConverter;
import com.weltezo.ble.tools.CommandBuilder;
import com.weltezo.ble.tools.ConnectionManager;
import com.weltezo.ble.tools.WeltezoDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BLEService extends Service{

	/**
	 * Cached by getInstance and never cleared; once set it always refers to this same service
	 * object.
	 */
	private BLEService instance = null;

	/**
	 * Handed out by onBind so clients in this process can call the service's public methods
	 * directly.
	 */
	private final IBinder binder = new LocalBinder();
	
	/**
	 * Obtained once in onCreate; the connect and restart paths check the adapter for null before
	 * using it.
	 */
	private BluetoothAdapter bluetoothAdapter = null;
	private BluetoothManager bluetoothManager = null;
	
	/**
	 * Current GATT client. connectDevice replaces it, and disconnect, onDestroy, the
	 * connection-timeout handler and a final disconnect callback close and clear it, so null means
	 * there is no usable link.
	 */
	private BluetoothGatt bluetoothGatt;
		
	/**
	 * Filled in onServicesDiscovered by UUID match. While writeCharacteristic is null, sendCommand
	 * starts a reconnect instead of writing.
	 */
	private BluetoothGattCharacteristic readCharacteristic;
	private BluetoothGattCharacteristic writeCharacteristic;
	private BluetoothGattCharacteristic notifyCharacteristic;

	/**
	 * Target device address. connectBLE sets it and disconnect empties it; a later reconnect from
	 * sendCommand then makes connectBLE throw its illegal parameter exception, which the caller
	 * catches and prints.
	 */
	private String deviceAddress = "";	

	private ConnectionManager connectionManager;
	
	private BluetoothDevice bluetoothDevice = null;
	
	/**
	 * Last frame written, kept so timeouts, check errors and a fresh service discovery can resend
	 * it unchanged.
	 */
	private byte[] currentCommand;

	/**
	 * Code of the command in progress; the sync and upgrade handlers switch on it and copy it into
	 * acknowledgement frames. Being a signed byte, a code such as 0xC1 compares equal to -63 in
	 * those switch cases.
	 */
	private byte currentCommandCode;
	
	/**
	 * True from the start of an upgrade until success, a low-power refusal, or exhausted resends;
	 * read by getIsUpgradingState.
	 */
	private boolean upgrading = false;
	
	/**
	 * When true, a connection-interval reply sends the upgrade command, and every service
	 * discovery resends the interval frame.
	 */
	private boolean firmwareUpgradePending = false;
	
	/**
	 * Connection interval in milliseconds; sendConnectionInterval divides it by 1.25, so the
	 * default 15 becomes 12 units.
	 */
	private int connectionBlank = 15;
	
	private boolean reserved = false;
	
	/**
	 * Used both as the permission a sender must hold for commandReceiver to get its broadcast and
	 * as the permission a receiver must hold to get this service's broadcasts.
	 */
	public static final String RECEIVE_BROADCAST_PERMISSION = "android.permission.BLUETOOTH";
	
	/** action - receive data */
	public static final String ACTION_RECEIVE_DATA = "com.launch.ble.action_receive_data";
	/** action - receive data check error (max is resend 3 times) */
	public static final String ACTION_RECEIVE_DATA_CHECK_ERROR = "com.launch.ble.action_receive_data_check_error";
	/** action - receive query basic info reply */
	public static final String ACTION_RECEIVE_QUERY_BASIC_INFO = "com.launch.ble.action_receive_query_basic_info";
	/** action - receive set basic info reply */
	public static final String ACTION_RECEIVE_SET_BASIC_INFO = "com.launch.ble.action_receive_set_basic_info";
	/** action - receive query battery reply */
	public static final String ACTION_RECEIVE_QUERY_BATTERY = "com.launch.ble.action_receive_query_battery";
	/** action - receive query unit reply */
	public static final String ACTION_RECEIVE_QUERY_UNIT = "com.launch.ble.action_receive_query_unit";
	/** action - receive set unit reply */
	public static final String ACTION_RECEIVE_SET_UNIT = "com.launch.ble.action_receive_set_unit";
	/** action - receive query female menstrual reply */
	public static final String ACTION_RECEIVE_QUERY_FEMALE_MENSTRUAL = "com.launch.ble.action_receive_query_female_menstrual";
	/** action - receive set female menstrual reply */
	public static final String ACTION_RECEIVE_SET_FEMALE_MENSTRUAL = "com.launch.ble.action_receive_set_female_menstrual";
	/** action - receive set basic metabolic reply */
	public static final String ACTION_RECEIVE_SET_BASIC_METABOLIC = "com.launch.ble.action_receive_set_basic_metabolic";
	/** action - receive query basic metabolic reply */
	public static final String ACTION_RECEIVE_QUERY_BASIC_METABOLIC = "com.launch.ble.action_receive_query_basic_metabolic";
	/** action - receive query environment show type reply */
	public static final String ACTION_RECEIVE_QUERY_ENVIRONMENT_SHOW_TYPE = "com.launch.ble.action_receive_query_environment_show_type";
	/** action - receive set environment show type reply */
	public static final String ACTION_RECEIVE_SET_ENVIRONMENT_SHOW_TYPE = "com.launch.ble.action_receive_set_environment_show_type";
	/** action - receive notice threshold data reply */
	public static final String ACTION_RECEIVE_NOTICE_THRESHOLD_DATA = "com.launch.ble.action_receive_notice_threshold_data";
	/** action - receive set notice threshold data reply */
	public static final String ACTION_RECEIVE_SET_NOTICE_THRESHOLD_DATA = "com.launch.ble.action_receive_set_notice_threshold_data";
	/** action - receive sync sports data success */
	public static final String ACTION_RECEIVE_SYNC_SPORTS_DATA_SUCCESS = "com.launch.ble.action_receive_sync_sports_data_success";
	/** action - receive sync sleep data success */
	public static final String ACTION_RECEIVE_SYNC_SLEEP_DATA_SUCCESS = "com.launch.ble.action_receive_sync_sleep_data_success";
	/** action - receive sync heart rate data success */
	public static final String ACTION_RECEIVE_SYNC_HEART_RATE_SUCCESS = "com.launch.ble.action_receive_sync_heart_rate_success";
	/** action - receive sync environment data success */
	public static final String ACTION_RECEIVE_SYNC_ENVIRONMENT_DATA_SUCCESS = "com.launch.ble.action_receive_sync_environment_data_success";
	/** action - receive transfer weltezo to use mode */
	public static final String ACTION_RECEIVE_TRANSFER_WELTEZO_TO_USE_MODE = "com.launch.ble.action_receive_transfer_weltezo_to_use_mode";
	/** action - receive query weltezo state reply */
	public static final String ACTION_RECEIVE_QUERY_WELTEZO_STATE = "com.launch.ble.action_receive_query_weltezo_state";
	/** action - receive upgrade firmware success */
	public static final String ACTION_RECEIVE_UPGRADE_FIRMWARE_SUCCESS = "com.launch.ble.action_receive_upgrade_firmware_success";
	/** action - receive set connect blank reply */
	public static final String ACTION_RECEIVE_SET_CONNECT_BLANK = "com.launch.ble.action_receive_set_connect_blank";
	/** action - receive generate pin word */
	public static final String ACTION_RECEIVE_GENERATE_PIN_WORD = "com.launch.ble.action_receive_generate_pin_word";
	/** action - receive verify pin word reply */
	public static final String ACTION_RECEIVE_VERIFY_PIN_WORD = "com.launch.ble.action_receive_verify_pin_word";
	/** action - receive sync Time reply */
	public static final String ACTION_RECEIVE_SYNC_TIME = "com.launch.ble.action_receive_sync_time";
	/** action - receive main page data */
	public static final String ACTION_RECEIVE_MAIN_PAGE_DATA = "com.launch.ble.action_receive_main_page_data";
	/** action - receive set step length reply */
	public static final String ACTION_RECEIVE_SET_STEP_LENGTH = "com.launch.ble.action_receive_set_step_length";
	/** action - receive query step length reply */
	public static final String ACTION_RECEIVE_STEP_LENGTH = "com.launch.ble.action_receive_step_length";
	/** action - receive query version reply */
	public static final String ACTION_RECEIVE_QUERY_VERSION = "com.launch.ble.action_receive_query_version";
	/** action - receive data length error */
	public static final String ACTION_DATA_LENGTH_ERROR = "com.launch.ble.action_data_length_error";
	/** action - device is refused to upgrade, low battery */
	public static final String ACTION_RECEIVE_LOW_POWER = "com.launch.ble.action_receive_low_power";
	/** action - frame check error (frame format) */
	public static final String ACTION_FRAME_CHECK_ERROR = "com.launch.ble.action_frame_check_error";
	/** action - connected state */
	public static final String ACTION_DEVICE_CONNECTED = "com.launch.ble.action_device_connect";
	/** action - connecting */
	public static final String ACTION_DEVICE_CONNECTING = "com.launch.ble.action_device_connecting";
	/** action - disconnect */
	public static final String ACTION_DEVICE_DISCONNECTED = "com.launch.ble.action_device_disconnect";
	/** action - connection time out */
	public static final String ACTION_DEVICE_CONNECTION_TIME_OUT = "com.launch.ble.action_device_connection_timeout";
	/** action - firmware upgrade progress */
	public static final String ACTION_FIRMWARE_UPGRADE_PROGRESS = "com.launch.ble.action_firmware_upgrade_progress";
	/** action - resend command time out */
	public static final String ACTION_RESEND_COMMAND_TIMEOUT = "com.launch.ble.action_resend_command_timeout";
	
	/** default max data check error resend times */
	private static int maxDataCheckErrorTimes = 3;
	
	/**
	 * reconnectTimes is compared with maxReconnectTimes by a strict less-than. connectBLE starts
	 * it at 1, so with the default 3 two automatic reconnects run (at counts 1 and 2) before
	 * giving up.
	 */
	private int maxReconnectTimes = 3;
	private int reconnectTimes = 0;

	private CommandReceiver commandReceiver = new CommandReceiver();
	
	/** firmware array list */
	private List<byte[]> firmwareData;
	/** packet index for firmware upgrade */
	private int packetIndex = 0;
	
	/**
	 * Sequence bytes cycled by packet index during upgrade: packet n uses FRAME_SEQUENCE[n % 10],
	 * so packets 0 and 10 both carry 0x19 and packet 12 carries 0x39.
	 */
	private static final byte[] FRAME_SEQUENCE = {0x19,0x29,0x39,0x49,0x59,0x69,0x79,(byte) 0x89,(byte) 0x99,
		(byte) 0xA9};
	private byte sequenceByte = 0;
	
	/**
	 * Replaced on every connectDevice, so each GATT client gets its own callback object.
	 */
	private gattCallback gattCallback = null;
	
	/**
	 * Extra key under which ACTION_RECEIVE_DATA broadcasts carry the raw characteristic bytes.
	 */
	public static final String RECEIVE_DATA = "receive_data";

	public static final String FEMALE_MENSTRUAL_NEXT_DAY = "female_menstrual_next_day";
	public static final String FEMALE_MENSTRUAL_CYCLE = "female_menstrual_cycle";
	public static final String FEMALE_MENSTRUAL_TYPE = "female_menstrual_type";
	
	/**
	 * Starts at 1 and resends happen while resendTimes < maxResendTimes, so the default 6 allows
	 * five resends (counts 1 to 5) before the timeout or frame-error broadcast. Reset to 1 on
	 * give-up or when a received frame is saved.
	 */
	private int resendTimes = 1;
	/** default max resend times */
	private int maxResendTimes = 6;	
	
	/**
	 * Static, so shared by every instance. Starting at 0, the default maximum of 3 allows three
	 * resends on check errors; within this class only reSetCurrentDataCheckErrorTimes sets it back
	 * to 0.
	 */
	private static int dataCheckErrorTimes = 0;
	
	/** default command operation status - IDLE */
	private int commandStatus = 10001;
	
	/** sync sports data list */
	private List<Sports> sportsList;
	/** sync sleep data list */
	private List<Sleep> sleepList;
	/** sync heart rate data list */
	private List<HeartRate> heartRateList;
	/** sync environment data list */
	private List<Environment> environmentList;
	
	/**
	 * Values of connectionState. That field is static, so every instance sees the same state
	 * through getConnectionState.
	 */
	public static final int STATE_DISCONNECTED = 1001;
	public static final int STATE_CONNECTED = 1002;
	public static final int STATE_CONNECTING = 1003;
	
	/** bluetooth connection state */
	private static int connectionState = BLEService.STATE_DISCONNECTED;
	
	/**
	 * Set by each connectBLE call. When true, the auto-disconnect timer starts after service
	 * discovery and is reset on each characteristic write and descriptor read.
	 */
	private boolean autoDisconnectEnabled = false;

	/*#######################################################################################
	 * #################################LIFE CYCLE##########################################
	 *
	 ******************************************************************************************
	 */
	
	@Override
	public void onCreate(){
		super.onCreate();
		bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		connectionManager = ConnectionManager.getInstance(this);

		// Each action registered here matches one case in CommandReceiver, so a new case there
		// also needs its action added here or it will never be delivered.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.launch.ble.action_receive_data_length");
		intentFilter.addAction("com.launch.ble.action_receive_sync_data_correct");
		intentFilter.addAction("com.launch.ble.action_receive_sync_data_end");
		intentFilter.addAction("com.launch.ble.action_receive_sync_data_length_error");
		intentFilter.addAction("com.launch.ble.action_receive_frame_check_error");
		intentFilter.addAction("com.launch.ble.action_receive_request_upgrade_success");
		intentFilter.addAction("com.launch.ble.action_receive_start_upgrade_firmware");
		intentFilter.addAction("com.launch.ble.action_receive_upgrade_firmware_length");
		intentFilter.addAction("com.launch.ble.action_receive_upgrade_firmware_correct");
		intentFilter.addAction("com.launch.ble.action_receive_upgrade_firmware_error_frame_error");
		intentFilter.addAction("com.launch.ble.action_upgrade_firmware_success");
		intentFilter.addAction("com.launch.ble.action_receive_data_length_error");
		intentFilter.addAction("com.launch.ble.action_receive_refuse_to_upgrade_low_power");
		intentFilter.addAction("com.launch.ble.action_data_check_error");
		intentFilter.addAction("com.launch.ble.action_connection_timeout");
		intentFilter.addAction("com.launch.ble.action_send_command_timeout");
		intentFilter.addAction("com.launch.ble.action_auto_disconnect_ble");
		intentFilter.addAction("com.launch.ble.action_receive_set_connect_blank");
		// From Android 13 (TIRAMISU) a receiver flag is required; RECEIVER_NOT_EXPORTED keeps
		// other apps out. On every version only senders holding the BLUETOOTH permission are
		// delivered.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			registerReceiver(commandReceiver, intentFilter, BLEService.RECEIVE_BROADCAST_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(commandReceiver, intentFilter, BLEService.RECEIVE_BROADCAST_PERMISSION, null);
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent){
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closes the GATT client so the stack releases the connection, unregisters the receiver
		// registered in onCreate, and stops the three ConnectionManager timers this class starts.
		if(bluetoothGatt != null){
			Log.i("BLEService", "service destroy, close bluetooth GATT client");
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		if(bluetoothDevice != null){
			bluetoothDevice = null;
		}
		
		// unregister receiver
		unregisterReceiver(commandReceiver);
		
		connectionManager.stopAutoDisconnect();
		connectionManager.stopConnectionTimeout();
		connectionManager.stopSendCommandTimeout();
	}
	
	
	@Override
	public IBinder onBind(Intent arg0) {		
		return binder;
	}
	
	public class LocalBinder extends Binder{
		
		/**
		 * Returns the enclosing service instance, which a caller can only use from within the same
		 * process.
		 */
		private BLEService service = BLEService.this;
		
		public BLEService getService(){
			return service;
		}
	}
	
	
	/*#######################################################################################
	 * #################################OPERATION###########################################
	 * 
	 *******************************************************************************************
	 */

	public BLEService getInstance(Context context) {
		// Always returns this service object, caching it on first call; the context argument plays
		// no part.
		if(instance == null){
			instance = this;
		}
		return instance;
	}

	/**
	 * reset bluetooth, disable first and then enable
	 * 
	 */
	public void reStartBluetooth() {
		// Disables the adapter, then after 200 ms polls every 200 ms while it reports
		// STATE_TURNING_OFF and enables it once that state has passed. The runnables run on the
		// static handler.
		if(bluetoothAdapter != null){
			bluetoothAdapter.disable();
		}
		handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				if(bluetoothAdapter == null){
					return;
				}
				if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF){
					handler.postDelayed(this, 200L);
					return;
				}
				bluetoothAdapter.enable();
			}
		}, 200L);
	}

	/**
	 * connect bluetooth
	 * 
	 * @param deviceAddress
	 * @param autoDisconnectEnabled - auto disconnect is true
	 * @throws Exception
	 */
	public void connectBLE(String deviceAddress,boolean autoDisconnectEnabled) 
		throws Exception{
		
		// Stored before the address check, so a call with an empty address still changes the flag
		// before throwing.
		this.autoDisconnectEnabled = autoDisconnectEnabled;
		
		if(TextUtils.isEmpty(deviceAddress)){
			throw new Exception("illegal parameter");
		}
		this.deviceAddress = deviceAddress;
		// Starting at 1 rather than 0 leaves maxReconnectTimes - 1 automatic retries for this
		// attempt.
		reconnectTimes = 1;
		connectDevice(true);
	}
	
	/**
	 * connect the device
	 * 
	 * @param isShowConnected - whether send connecting broadcast
	 */
	private void connectDevice(boolean isShowConnected) {
		
		// While connectionState is STATE_CONNECTED this does nothing; otherwise a missing adapter
		// or address reports ACTION_DEVICE_DISCONNECTED at once instead of attempting a
		// connection.
		if(connectionState == BLEService.STATE_CONNECTED){
			// already connected
			Log.i("BLEService", "already connected");
		}else{
			
			if (bluetoothAdapter == null || deviceAddress == null) {
				Log.w("BLEService", "connect device error");
				sendBroadcast(new Intent(BLEService.ACTION_DEVICE_DISCONNECTED), BLEService.RECEIVE_BROADCAST_PERMISSION);
			}else{
				
				bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
				if(bluetoothDevice != null){
					if(isShowConnected){
						// send connecting broadcast
						sendBroadcast(new Intent(BLEService.ACTION_DEVICE_CONNECTING), BLEService.RECEIVE_BROADCAST_PERMISSION);
					}
					// State becomes CONNECTING before connectGatt so getConnectionState reflects
					// the attempt. The previous client is closed first, leaving one open client
					// per service.
					connectionState = BLEService.STATE_CONNECTING;
					Log.i("BLEService", "attempt to connect device " + deviceAddress);
					// release previous callback
					if(gattCallback != null){
						gattCallback = null;
					}
					// release current bluetoothGatt
					if(bluetoothGatt != null){
						bluetoothGatt.close();
						bluetoothGatt = null;
					}
					// generate new callback
					gattCallback = new gattCallback();
					// connect,autoConnect is false
					bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback);
					// start check connection timeout
					connectionManager.startConnectionTimeout();
					
				}else{
					Log.w("BLEService", "connect device error");
					sendBroadcast(new Intent(BLEService.ACTION_DEVICE_DISCONNECTED), BLEService.RECEIVE_BROADCAST_PERMISSION);
				}
			}
		}		
	}
	
	/**
	 * disconnect current bluetooth gatt
	 * 
	 * @return true - disconnect success
	 */
	public boolean disconnect(){
		// prevent reconnecting
		reconnectTimes = 999999999;
		// stop auto disconnect
		connectionManager.stopAutoDisconnect();
		// The large reconnectTimes set above makes every reconnectTimes < maxReconnectTimes check
		// fail until connectBLE resets it, so no automatic reconnect follows this call.
		connectionManager.stopConnectionTimeout();
		connectionManager.stopSendCommandTimeout();
		deviceAddress = "";
		if(bluetoothGatt != null){
			Log.i("BLEService", "attempt to disconnect device");
			// close follows disconnect immediately, so the broadcast and the DISCONNECTED state
			// are set here rather than waiting for the callback. The method returns true on both
			// branches.
			bluetoothGatt.disconnect();
			
			if(bluetoothGatt != null){
				bluetoothGatt.close();
				bluetoothGatt = null;
			}
			sendBroadcast(new Intent(BLEService.ACTION_DEVICE_DISCONNECTED), BLEService.RECEIVE_BROADCAST_PERMISSION);
			connectionState = BLEService.STATE_DISCONNECTED;
		}else{
			Log.i("BLEService", "bluetooth gatt is null");
			connectionState = BLEService.STATE_DISCONNECTED;
		}
		return true;
	}
	
	/**
	 * get BLE connection state
	 * 
	 * @return bluetooth state
	 */
	public int getConnectionState(){
		return connectionState;
	}
	
	public boolean getIsUpgradingState(){
		return upgrading;
	}
	
	/**
	 * internal method
	 * 
	 * @param characteristic
	 * @param enabled
	 */
	private void enableNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		
		// Returns quietly when there is no adapter or GATT client.
		if(bluetoothAdapter == null || bluetoothGatt == null){
			return;
		}
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		
		// setCharacteristicNotification only changes local delivery; for the read/notify
		// characteristic the descriptor found by GattUuids.descriptorUuid is also written with
		// ENABLE_NOTIFICATION_VALUE so the remote side sends notifications.
		if(UUID.fromString(GattUuids.readNotifyUuid).equals(characteristic.getUuid())){
		
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattUuids.descriptorUuid));
			
			if(descriptor != null){
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				bluetoothGatt.writeDescriptor(descriptor);				
			}
		}
	}
	
	/**
	 * Write command to Gatt, reconnect if gatt or write characteristic is missing
	 * 
	 * @param command
	 */
	private void sendCommand(byte[] command){
		
		// The value is set and the send timeout started before the link check, so the timeout is
		// running in both branches below.
		if(writeCharacteristic != null){
			writeCharacteristic.setValue(command);
		}
		
		try {
			connectionManager.startSendCommandTimeout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Without a GATT client or write characteristic the frame is not written. The service
		// marks itself disconnected and reconnects to the stored address, and onServicesDiscovered
		// resends currentCommand when commandStatus is not the idle 10001.
		if(bluetoothGatt == null || writeCharacteristic == null){
			Log.i("BLEService", "bluetoothGatt is null");
			connectionState = BLEService.STATE_DISCONNECTED;
			try {
				connectBLE(deviceAddress, autoDisconnectEnabled);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
	        // writeCharacteristic returns false when the stack refuses the write; the result is
	        // only logged here, and no other handling of it is shown.
	        boolean success = bluetoothGatt.writeCharacteristic(writeCharacteristic);
	        Log.i("BLEService", "write value = " + ByteConverter.bytesToHexString(command) + success);
		}
	}
	
	/**
	 * Static, so it clears the check-error counter shared by all instances.
	 */
	public static void reSetCurrentDataCheckErrorTimes(){
		dataCheckErrorTimes = 0;
	}
	
	/**
	 * set max reconnect times
	 * 
	 * @param times
	 */
	public void setMaxReconnectTimes(int times){
		// Non-positive values are ignored and the previous limit kept; the two setters below
		// follow the same rule.
		if(times > 0){
			maxReconnectTimes = times;
		}
	}
	
	/**
	 * set command resend default times
	 * 
	 * @param times
	 */
	public void setMaxSendCommandTimes(int times){
		if(times > 0){
			maxResendTimes = times;
		}
	}
	
	/**
	 * set data check error default times
	 * 
	 * @param times
	 */
	public void setMaxDataCheckErrorTimes(int times){
		if(times > 0){
			// This limit is static, so setting it on one instance changes it for all.
			maxDataCheckErrorTimes = times;
		}
	}
	
	/**
	 * set connection blank <br>
	 * == connInterval <br>
	 * unit : 1.25ms -> get value, need: value * 1.25
	 * 
	 * @param blank - ms
	 */
	public void setConnectionBlank(int blank){
		// Value in milliseconds; non-positive values are ignored. It takes effect on the next
		// sendConnectionInterval.
		if(blank > 0){
			this.connectionBlank = blank;
		}
	}
	
	/**
	 * set send command timeout times
	 * 
	 * @param times
	 */
	public void setSendCommandTimeoutTimes(int times){
		// Passed to ConnectionManager without the positive check the limit setters apply.
		connectionManager.setSendCommandTimeout(times);
	}
	
	/**
	 * set connection timeout times <br>
	 * 
	 * @param times
	 */
	public void setConnectionTimes(int times){
		connectionManager.setConnectionTimeout(times);
	}
	
	/**
	 * set auto disconnect ble times
	 * 
	 * @param times
	 */
	public void setAutoDisconnectBLETimes(int times){
		connectionManager.setAutoDisconnectTimes(times);
	}
	
	/**
	 * Send Query-Battery command
	 */
	public void sendQueryBatteryComm() {
		
		// Each send method follows the same order: store the frame, set the code the reply
		// handlers switch on, set a non-idle commandStatus, then write. The non-idle status is
		// what makes a reconnect resend this frame.
		currentCommand = CommandBuilder.queryBattery();
		currentCommandCode = (byte) 0xC9;
		commandStatus = 10003;
		
		sendCommand(currentCommand);
	}
	
	/**
	 * send query version command
	 */
	public void sendQueryVersionComm(){
		
		currentCommand = CommandBuilder.queryVersion();
		currentCommandCode = (byte) 0xA4;
		commandStatus = 10004;
		
		sendCommand(currentCommand);
	}
	
	/**
	 * send query main page data command
	 */
	public void sendQueryMainPageData(){		
		
		currentCommand = CommandBuilder.queryMainPageData();
		currentCommandCode = (byte) 0xB7;
		commandStatus = 10028;
		
		Log.i("BLEService", "send query main page data comm");
		sendCommand(currentCommand);
		
	}
	
	/**
	 * send connection start firmware upgrade
	 * 
	 * @param firmwareData
	 * @param shouldUpdateBanner - not used
	 * @throws Exception
	 */
	public void startFirmwareUpgrade(List<byte[]> firmwareData,boolean shouldUpdateBanner) 
		throws Exception{
		
		// Empty or null data throws before any state changes.
		if(firmwareData == null || firmwareData.size() <= 0){
			throw new Exception("data source error");
		}
		
		Log.i("BLEService", "firmware");
		
		// save data
		this.firmwareData = firmwareData;
		
		// set upgrading to true
		upgrading = true;
		
		currentCommand = CommandBuilder.startFirmwareUpgrade();
		currentCommandCode = (byte) 0xC6;
		commandStatus = 10030;
		
		sendCommand(currentCommand);
	}
	
	/**
	 * save firmware data and send the connection interval command before firmware upgrade
	 * 
	 * @param firmwareData
	 * @param shouldUpdateBanner - not used
	 * @throws Exception
	 */
	public void sendFirmwareUpgradeComm(List<byte[]> firmwareData,boolean shouldUpdateBanner) 
		throws Exception{
		
		if(firmwareData == null || firmwareData.size() <= 0){
			throw new Exception("data source error");
		}
		
		// Both flags are set before the interval frame goes out; the upgrade command itself is
		// sent only when ACTION_RECEIVE_SET_CONNECT_BLANK arrives with firmwareUpgradePending
		// still true.
		this.firmwareData = firmwareData;
		firmwareUpgradePending = true;
		upgrading = true;
		
		sendConnectionInterval(connectionBlank);
	}
	
	/**
	 * send connection params command before firmware upgrade - connection interval
	 */
	private void sendConnectionInterval(int interval){
		
		// Also stores the value, so a later service discovery resends the same interval.
		connectionBlank = interval;
		
		// Dividing by 1.25 converts milliseconds into 1.25 ms units and the cast truncates: 15
		// gives 12, 16 gives 12 (12.8). Only the first two bytes from intToBytes go into the
		// frame.
		byte[] intervalData = ByteConverter.intToBytes((int)(interval / 1.25), false);
		
		byte[] command = {0x55,(byte)0xAA,0x04,0x09,
				(byte)0xBA,intervalData[0],intervalData[1],
				0x00};
		// Checksum is the sum of indexes 2 to 6 kept to 8 bits. The fixed bytes 0x04 + 0x09 + 0xBA
		// add to 199, so if the two interval bytes are 0 and 12 in either order the checksum is
		// 211 (0xD3).
		command[7] = (byte) (command[2] + command[3] + command[4] + command[5] + command[6]);
		
		currentCommand = command;
		currentCommandCode = (byte) 0xBA;
		commandStatus = 10029;
		sendCommand(currentCommand);	
	}
	
	/**
	 * Send Query-WeltezoState Command
	 */
	public void sendQueryWeltezoStateComm(){
		
		currentCommand = CommandBuilder.queryWeltezoState();
		currentCommandCode = (byte) 0xA2;
		commandStatus = 10005;
		
		sendCommand(currentCommand);

	}
	
	/**
	 * Send Transfer-WeltezoToUse Command
	 */
	public void sendTransferWeltezoToUseModeComm(){
		
		currentCommand = CommandBuilder.transferWeltezoToUseMode();
		currentCommandCode = (byte) 0xAD;
		commandStatus = 10006;
		
		sendCommand(currentCommand);
	}


	/**
	 * internal receiver
	 * 
	 */
	final class CommandReceiver extends BroadcastReceiver{
		
		private BLEService service = BLEService.this;

		@Override
		public final void onReceive(Context context, Intent intent) {
			
			// Each action selects the next protocol step: the handler builds the next frame from
			// currentCommandCode, sets commandStatus and sends it. Whatever resultIntent holds at
			// the end is broadcast to clients.
			String action = intent.getAction();
			// Cases that set no action leave this intent without one, yet it is still broadcast at
			// the end of onReceive.
			Intent resultIntent = new Intent(); 
			
			switch (action) {
			case "com.launch.ble.action_receive_data_length":
				
				// Record count taken from data_after_analyze, 0 when absent. All four lists are
				// cleared first so results never mix with an earlier sync.
				int dataLength = intent.getIntExtra("data_after_analyze", 0);
				Log.i("BLEService", "receive data length is " + dataLength);

				// clear data list
				if(sportsList != null){
					sportsList.clear();
				}
				if(sleepList != null){
					sleepList.clear();
				}
				if(heartRateList != null){
					heartRateList.clear();
				}
				if(environmentList != null){
					environmentList.clear();
				}
				
				if(dataLength > 0){
					// try to sync
					byte[] sendCommand = 
						{0x55,(byte)0xAA,0x02,
							(byte)0xE9,
							0x00,0x00};
					
					// The acknowledgement echoes the command code at index 4, and the checksum
					// sums indexes 2 to 4: with code 0xC1 that is 2 + 233 + 193 = 428, stored as
					// 172 (0xAC).
					sendCommand[4] = currentCommandCode;
					sendCommand[5] = (byte) (sendCommand[2] + sendCommand[3] + sendCommand[4]);
					
					currentCommand = sendCommand;
					
					// The code picks commandStatus and the list to fill. -63, -62, -52 and -59 are
					// the signed forms of 0xC1, 0xC2, 0xCC and 0xC5, which the success cases map
					// to sports, sleep, heart rate and environment.
					switch (currentCommandCode) {
					case -63:
						commandStatus = 10018;
						// init sport list
						if(sportsList == null){
							sportsList = new ArrayList<Sports>();
						}else{
							sportsList.clear();
						}
						break;
					case -62:
						commandStatus = 10023;
						// init sleep list
						if(sleepList == null){
							sleepList = new ArrayList<Sleep>();
						}else{
							sleepList.clear();
						}
						break;
					case -52:
						commandStatus = 10025;
						// init heart rate list
						if(heartRateList == null){
							heartRateList = new ArrayList<HeartRate>();
						}else{
							heartRateList.clear();
						}
						break;
					case -59:
						commandStatus = 10027;
						if(environmentList == null){
							environmentList = new ArrayList<Environment>();
						}else{
							environmentList.clear();
						}
						break;
					default:
						break;
					}
					sendCommand(currentCommand);
				}else{
					// check current command code
					switch (currentCommandCode) {
					case -63:
						resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_SPORTS_DATA_SUCCESS);
						break;
					case -52:
						resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_HEART_RATE_SUCCESS);
						break;
					case -62:
						resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_SLEEP_DATA_SUCCESS);
						break;
					case -59:
						resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_ENVIRONMENT_DATA_SUCCESS);
						break;
					default:
						break;
					}
					 
					resultIntent.putExtra("data_after_analyze", true);
				}
				break;
			case "com.launch.ble.action_receive_sync_data_correct":
				
				// Records are appended to the list created in the data-length step; lists are only
				// created there, so that step must have run for the same code first.
				switch (currentCommandCode) {
				case -63:
					Sports sports = (Sports) intent.getSerializableExtra("data_after_analyze");
					sportsList.add(sports);
					break;
				case -62:
					Sleep sleep = (Sleep) intent.getSerializableExtra("data_after_analyze");
					sleepList.add(sleep);
					break;
				case -52:
					HeartRate heartRate = (HeartRate) intent.getSerializableExtra("data_after_analyze");
					heartRateList.add(heartRate);
					break;
				case -59:
					Environment environment = (Environment) intent.getSerializableExtra("data_after_analyze");
					environmentList.add(environment);
					break;
				default:
					break;
				}
				
				byte[] sendCommand = 
					{0x55,(byte)0xAA,0x02,
						(byte)0xD1,
						0x00,0x00};
				
				// Acknowledges the record with 0xD1 and the code. Status 10019 tells the timeout
				// and error handlers to answer with a 0xC1 frame instead of resending this one.
				// With code 0xC1 the checksum is 2 + 209 + 193 = 404, stored as 148 (0x94).
				sendCommand[4] = currentCommandCode;
				sendCommand[5] = (byte) (sendCommand[2] + sendCommand[3] + sendCommand[4]);
				
				currentCommand = sendCommand;
				commandStatus = 10019;
				sendCommand(currentCommand);
				break;
			case "com.launch.ble.action_receive_sync_data_end":
				
				boolean saveResult = intent.getBooleanExtra("data_after_analyze", false);
			
				// Only a true save result is acknowledged. The 0xB1 frame is written directly, so
				// no send timeout covers it, and a missing link starts a reconnect; with code 0xC1
				// its checksum is 372, stored as 116 (0x74).
				if(saveResult){
					sendCommand = new byte[]{0x55,(byte)0xAA,0x02,
							(byte)0xB1,
							0x00,0x00};
					sendCommand[4] = currentCommandCode;
					sendCommand[5] = (byte) (sendCommand[2] + sendCommand[3] + sendCommand[4]);
					currentCommand = sendCommand;
					
					commandStatus = 10020;
					// written directly, without the send command timeout
					if(writeCharacteristic != null){
						writeCharacteristic.setValue(currentCommand);
					}
					if(bluetoothGatt != null && writeCharacteristic != null){
						boolean success = bluetoothGatt.writeCharacteristic(writeCharacteristic);
						Log.i("BLEService", "write value = " + ByteConverter.bytesToHexString(currentCommand) + success);
					}else{
						Log.i("BLEService", "bluetoothGatt is null");
						try {
							connectBLE(deviceAddress, autoDisconnectEnabled);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// Reads the same extra again, so the success action carries the save result
				// whether or not the acknowledgement was written.
				saveResult = intent.getBooleanExtra("data_after_analyze", false);
				
				switch (currentCommandCode) {
				case -63:
					resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_SPORTS_DATA_SUCCESS);
					break;
				case -52:
					resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_HEART_RATE_SUCCESS);
					break;
				case -62:
					resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_SLEEP_DATA_SUCCESS);
					break;
				case -59:
					resultIntent.setAction(BLEService.ACTION_RECEIVE_SYNC_ENVIRONMENT_DATA_SUCCESS);
					break;
				default:
					break;
				}
				resultIntent.putExtra("data_after_analyze", saveResult);
				Log.i("BLEService", "receive sync data end");
				break;
			case "com.launch.ble.action_receive_sync_data_length_error":
				// send broadcast
				Log.w("BLEService", "receive data length error");
				resultIntent.setAction(BLEService.ACTION_DATA_LENGTH_ERROR);
				break;
			case "com.launch.ble.action_data_check_error":
				Log.i("BLEService", "receive data success, data check error. resend");
				// Resends while the shared counter is below the limit. In status 10019 a fresh
				// 0xC1 frame with the current code replaces the record acknowledgement (code 0xC1
				// gives 388, stored as 132, 0x84); otherwise currentCommand goes out as is. Past
				// the limit only ACTION_RECEIVE_DATA_CHECK_ERROR is broadcast and the counter
				// stays as it is.
				if(maxDataCheckErrorTimes > dataCheckErrorTimes){
					Log.i("BLEService", "data check error, resend times = " + dataCheckErrorTimes);
					dataCheckErrorTimes ++;
					if(commandStatus == 10019){
						byte[] command = {0x55,(byte)0xAA,0x02,(byte)0xC1,
								0x00,0x00};
						command[4] = currentCommandCode;
						command[5] = (byte) (command[2] + command[3] + command[4]);
						currentCommand = command;
						
						sendCommand(currentCommand);						
					}else{
						sendCommand(currentCommand);
					}
				}else{
					resultIntent.setAction(BLEService.ACTION_RECEIVE_DATA_CHECK_ERROR);
					Log.w("BLEService", "data check error, quiet");
				}
				break;
			case "com.launch.ble.action_receive_frame_check_error":
				
				// The running send timeout is stopped before resending; sendCommand starts a fresh
				// one for the resend.
				connectionManager.stopSendCommandTimeout();
				
				if(resendTimes < maxResendTimes){
					Log.i("BLEService", "resend time " + resendTimes);
					resendTimes ++;
					
					// Same substitution as for check errors: while a record acknowledgement is
					// pending, a 0xC1 frame replaces it.
					if(commandStatus == 10019){
						byte[] command = {0x55,(byte)0xAA,0x02,(byte)0xC1,
								0x00,0x00};
						command[4] = currentCommandCode;
						command[5] = (byte) (command[2] + command[3] + command[4]);
						currentCommand = command;
						
						sendCommand(currentCommand);	
					}else{
						sendCommand(currentCommand);		
					}
				}else{
					// On the last failure an upgrade in progress is abandoned and its packet
					// position reset, and status and resend count return to their starting values
					// so the next command gets its full set of resends.
					Log.w("BLEService", "resent command end, frame check error");
					resultIntent.setAction(BLEService.ACTION_FRAME_CHECK_ERROR);
					// if is upgrading, to stop upgrade
					if(upgrading){
						upgrading = false;
						packetIndex = 0;
						sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
					}
					// to reset, send command only once
					commandStatus = 10001;
					resendTimes = 1;
				}
				break;
			case "com.launch.ble.action_receive_request_upgrade_success":
				// Only sets the flag; the upgrade moves on when ACTION_RECEIVE_SET_CONNECT_BLANK
				// arrives or services are discovered again.
				firmwareUpgradePending = true;
				
				break;
			case "com.launch.ble.action_receive_start_upgrade_firmware":
				// reset packet index, then send firmware length
				packetIndex = 0;
				sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
				
				Log.i("BLEService", "-------------------" + FRAME_SEQUENCE[0]);
				// send firmware length
				byte[] lengthData = ByteConverter.intToBytes(firmwareData.size(), false);
				byte[] command = new byte[] {
						0x55,(byte)0xAA,0x04,
						(byte)0xF9,
						(byte)0xA1,0x00,0x00,0x00
				};
				command[5] = lengthData[0];
				command[6] = lengthData[1];

				// The fixed bytes at indexes 2 to 4 add to 4 + 249 + 161 = 414; with 100 packets,
				// if the two length bytes are 0 and 100, the total 514 is stored as 2.
				command[7] = (byte) (command[2] + command[3] + command[4] + command[5] + command[6]);
				
				currentCommand = command;
				
				Log.i("BLEService", "send firmware length " + firmwareData.size());
				
				currentCommandCode = (byte) 0xA1;
				commandStatus = 10032;
				sendCommand(currentCommand);
				break;
			case "com.launch.ble.action_receive_upgrade_firmware_correct":
				// packetIndex 0 means no data packet has been sent yet, so the length frame is
				// sent again instead.
				if(packetIndex == 0){
					// first command,start send firmware length
					sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
					
					// send firmware length
					lengthData = ByteConverter.intToBytes(firmwareData.size(), false);
					command = new byte[] {
							0x55,(byte)0xAA,0x04,
							(byte)0xF9,
							(byte)0xA1,0x00,0x00,0x00
					};
					command[5] = lengthData[0];
					command[6] = lengthData[1];

					command[7] = (byte) (command[2] + command[3] + command[4] + command[5] + command[6]);
					
					currentCommand = command;
					
					Log.i("BLEService", "send firmware length " + firmwareData.size());
					
					currentCommandCode = (byte) 0xA1;
					commandStatus = 10032;
					sendCommand(currentCommand);
					
				}else if(packetIndex == firmwareData.size()){
					// firmware upgrade success, only send finish command
					Log.i("BLEService", "firmware upgrade finish");
					Log.i("BLEService", "send finish comm");
					
					byte[] finishComm = {0x55,(byte)0xAA,
							0x02,(byte)0xB9,
							(byte)0xA1,0x00};
					finishComm[5] = (byte) (finishComm[2] + finishComm[3] + finishComm[4]);
					currentCommand = finishComm;
					
					currentCommandCode = (byte) 0xA1;
					sendCommand(currentCommand);
					
				}else{
					// show progress
					int progress = (int)(((float)packetIndex / firmwareData.size()) * 100);
					resultIntent.setAction(BLEService.ACTION_FIRMWARE_UPGRADE_PROGRESS);
					resultIntent.putExtra("data_after_analyze", progress);
					
					Log.i("BLEService", "send number - " + packetIndex + " - ");
					// Bytes 0 to 13 of each firmware entry fill the 20-byte frame after the
					// length, sequence byte and 0xA1. An entry shorter than 14 bytes throws
					// ArrayIndexOutOfBoundsException, and bytes past 13 are dropped.
					byte[] data = firmwareData.get(packetIndex);
					
					command = new byte[] {
							0x55,(byte)0xAA,0x10,sequenceByte,
							(byte)0xA1,
							data[0],data[1],data[2],data[3],
							data[4],data[5],data[6],data[7],
							data[8],data[9],data[10],data[11],
							data[12],data[13],0x00
					};
					// Checksum sums indexes 2 to 18, the length byte through the last data byte,
					// kept to 8 bits.
					command[command.length - 1] = (byte) (
							command[2] + command[3] + command[4] + command[5] +
							command[6] + command[7] + command[8] + command[9] + command[10] +
							command[11] + command[12] + command[13] + command[14] + command[15] + 
							command[16] + command[17] + command[18]);	
					
					currentCommand = command;
					
					currentCommandCode = (byte) 0xA1;
					commandStatus = 10033;
					sendCommand(currentCommand);
					
					// Index and sequence byte advance only after the write, so between replies
					// they always name the next packet to send.
					packetIndex ++;	
					// shift sequence byte
					sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
				}
				break;
			case "com.launch.ble.action_receive_upgrade_firmware_length":
				/**
				 * ## to send upgrade firmware data ##
				 * 
				 * continue send next packet (packet index)
				 * should shift packet index
				 */
				
				Log.i("BLEService", "send number - " + packetIndex + " - ");
				// Sends the packet at the current index, which the start step left at 0, so the
				// first data packet follows the length reply.
				byte[] data = firmwareData.get(packetIndex);
				
				command = new byte[] {
						0x55,(byte)0xAA,0x10,sequenceByte,
						(byte)0xA1,
						data[0],data[1],data[2],data[3],
						data[4],data[5],data[6],data[7],
						data[8],data[9],data[10],data[11],
						data[12],data[13],0x00
				};
				command[command.length - 1] = (byte) (
						command[2] + command[3] + command[4] + command[5] +
						command[6] + command[7] + command[8] + command[9] + command[10] +
						command[11] + command[12] + command[13] + command[14] + command[15] + 
						command[16] + command[17] + command[18]);	
				
				currentCommand = command;
				
				currentCommandCode = (byte) 0xA1;
				commandStatus = 10033;
				sendCommand(currentCommand);
				
				packetIndex ++;
				sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
				break;
			case "com.launch.ble.action_receive_upgrade_firmware_error_frame_error":
				/**
				 * ## receive upgrade firmware frame error ##
				 * 
				 * received not expect packet ,now try resend last packet
				 * 
				 * should dec packet index
				 */
				Log.w("BLEService", "帧序号错误,发送上一条");
				
				// packetIndex already points past the last packet sent, so subtracting 2 selects
				// the one before it: after sending packet 7, index 8 becomes 6, packet 6 goes out
				// and the index returns to 7. Index 0 or 1 resends packet 0.
				packetIndex = Math.max(packetIndex - 2, 0);
				sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
				
				Log.i("BLEService", "send number - " + packetIndex + " - ");
				data = firmwareData.get(packetIndex);
				
				command = new byte[] {
						0x55,(byte)0xAA,0x10,sequenceByte,
						(byte)0xA1,
						data[0],data[1],data[2],data[3],
						data[4],data[5],data[6],data[7],
						data[8],data[9],data[10],data[11],
						data[12],data[13],0x00
				};
				command[command.length - 1] = (byte) (
						command[2] + command[3] + command[4] + command[5] +
						command[6] + command[7] + command[8] + command[9] + command[10] +
						command[11] + command[12] + command[13] + command[14] + command[15] + 
						command[16] + command[17] + command[18]);	
				
				currentCommand = command;
				
				currentCommandCode = (byte) 0xA1;
				commandStatus = 10033;
				sendCommand(currentCommand);
				
				packetIndex ++;
				sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
				break;
			case BLEService.ACTION_RECEIVE_SET_CONNECT_BLANK:

				// send upgrade comment
				if(firmwareUpgradePending){
					Log.i("BLEService", "to upgrade ...");
					currentCommand = CommandBuilder.firmwareUpgradeComm();
					// set current command
					currentCommandCode = (byte) 0xA1;
					// set current command status
					commandStatus = 10031;
					
					Log.i("BLEService", "send firmware upgrade comm");
					sendCommand(currentCommand);
				}
				break;
			case "com.launch.ble.action_receive_data_length_error":
				// Resends currentCommand and raises the count without comparing it to
				// maxResendTimes.
				resendTimes ++;
				sendCommand(currentCommand);
				break;
			case "com.launch.ble.action_upgrade_firmware_success":
				// success
				Log.i("BLEService", "success--" +
						"service");
				// Clears all upgrade state. sequenceByte becomes 0 rather than FRAME_SEQUENCE[0],
				// but the start and first-correct steps recompute it before any packet goes out.
				packetIndex = 0;
				sequenceByte = 0;
				upgrading = false;
				commandStatus = 10001;
				firmwareUpgradePending = false;
				resultIntent.setAction(BLEService.ACTION_RECEIVE_UPGRADE_FIRMWARE_SUCCESS);
				break;
			case "com.launch.ble.action_receive_refuse_to_upgrade_low_power":
				// device refused to upgrade, stop upgrading
				upgrading = false;
				resultIntent.setAction(BLEService.ACTION_RECEIVE_LOW_POWER);
				break;	
			case "com.launch.ble.action_connection_timeout":
				// receive connection time out 
				Log.e("BLEService", "receive connection time out");
				connectionManager.stopConnectionTimeout();
				// Shares the counter with the disconnect callback, so timeouts and dropped links
				// draw on the same retry budget. Each retry closes the old client and reconnects
				// without a connecting broadcast.
				if(reconnectTimes < maxReconnectTimes){
					Log.i("BLEService", "reconnect,times -> " + reconnectTimes);
					// close previous gatt
					if(bluetoothGatt != null){
						bluetoothGatt.disconnect();
						if(bluetoothGatt != null){
							bluetoothGatt.close();
						}
						bluetoothGatt = null;
					}

					// try to connect ble - not show connected
					connectDevice(false);
					reconnectTimes ++;
					
				}else{
					
					Log.i("BLEService", "disConnect");
					// disconnect
					if(bluetoothGatt != null){
						bluetoothGatt.disconnect();					
						if(bluetoothGatt != null){
							bluetoothGatt.close();
						}
						bluetoothGatt = null;
					}
					
					// Out of retries: the client has been released, clients get the timeout
					// action, and the counter returns to 0 for the next connectBLE.
					resultIntent.setAction(BLEService.ACTION_DEVICE_CONNECTION_TIME_OUT);
					commandStatus = 10001;
					connectionState = BLEService.STATE_DISCONNECTED;
					reconnectTimes = 0;
				}
				
				break;
			case "com.launch.ble.action_send_command_timeout":
				Log.i("BLEService", "send command time out");
				connectionManager.stopSendCommandTimeout();
				
				// Same resend limit and 0xC1 substitution in status 10019 as for frame check
				// errors.
				if(resendTimes < maxResendTimes){
					// resend times less than max resend times
					Log.i("BLEService", "resend time " + resendTimes);
					resendTimes ++;
					
					if(commandStatus == 10019){
						command = new byte[] {0x55,(byte)0xAA,0x02,(byte)0xC1,
								0x00,0x00};
						command[4] = currentCommandCode;
						command[5] = (byte) (command[2] + command[3] + command[4]);
						currentCommand = command;
						
						sendCommand(currentCommand);	
					}else{
						sendCommand(currentCommand);		
					}
				}else{
					Log.i("BLEService", "resent command end, send send command time out broadcast");
					resultIntent.setAction(BLEService.ACTION_RESEND_COMMAND_TIMEOUT);
					if(upgrading){
						upgrading = false;
						packetIndex = 0;
						sequenceByte = FRAME_SEQUENCE[packetIndex % FRAME_SEQUENCE.length];
					}
					commandStatus = 10001;
					resendTimes = 1;
				}
				
				break;
			case "com.launch.ble.action_auto_disconnect_ble":
				Log.i("BLEService", "receive auto disconnect ble,to disconnect ble");
				// disconnect already stops the auto-disconnect timer and raises the reconnect
				// counter past any limit, so no reconnect follows.
				disconnect();
				
				if(autoDisconnectEnabled){
					connectionManager.stopAutoDisconnect();
				}
				break;
			default:
				break;
			}
			
			sendBroadcast(resultIntent, BLEService.RECEIVE_BROADCAST_PERMISSION);
		}
	}
	
	/**
	 * internal handler, messages are not handled
	 */
	private static Handler handler = new Handler(){
		// Serves only reStartBluetooth's delayed runnables; being static and built with the
		// no-argument constructor, it runs them on the looper of the thread that initialised this
		// class.
		@Override
		public final void handleMessage(Message msg) {
		}
	};	
	
	/**
	 * internal gatt callback
	 */
	final class gattCallback extends BluetoothGattCallback{
		
		private BLEService service = BLEService.this;
		
		@Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            
            // newState values 0 to 3 are BluetoothProfile's DISCONNECTED, CONNECTING, CONNECTED
            // and DISCONNECTING.
            switch (newState) {
			case 0:
				Log.i("BLEService", "device disconnected");
				connectionState = BLEService.STATE_DISCONNECTED;
				
				// While retries remain, a dropped link reconnects quietly; otherwise the client is
				// released, ACTION_DEVICE_DISCONNECTED is broadcast and status and counter reset.
				// If this arrives after disconnect(), its large counter always takes the second
				// branch.
				if(service.reconnectTimes < maxReconnectTimes){
					Log.i("BLEService", "attempt to reconnect ble, times " + service.reconnectTimes);
					
					// do not show connecting to user
					connectDevice(false);
					service.reconnectTimes ++;
					
				}else{
					
					// release gatt
					if(bluetoothGatt != null){
						bluetoothGatt.close();					
						bluetoothGatt = null;
					}
					
					Log.i("BLEService", "reconnect fail,device disconnected");
					sendBroadcast(new Intent(BLEService.ACTION_DEVICE_DISCONNECTED), BLEService.RECEIVE_BROADCAST_PERMISSION);
					commandStatus = 10001;
					reconnectTimes = 0;
				}			
				break;
			case 1:
				Log.i("BLEService", "device connecting");
				sendBroadcast(new Intent(BLEService.ACTION_DEVICE_CONNECTING), BLEService.RECEIVE_BROADCAST_PERMISSION);
				connectionState = BLEService.STATE_CONNECTING;
				break;
			case 2:
				Log.i("BLEService", "device connected");
				// STATE_CONNECTED is not set yet; onServicesDiscovered sets it once the
				// characteristics are known.
				reconnectTimes = 0;
				if(bluetoothGatt != null){
					Log.i("BLEService", "discover services");
					// to see if discover result
					bluetoothGatt.discoverServices();
				}else{
					Log.i("BLEService", "gatt is null, use callback gatt");
					gatt.discoverServices();
				}
				break;
			case 3:
				Log.i("BLEService", "device disconnecting");
				break;
			default:
				break;
			}
        
        }
		
        // New services discovered
        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        	
        	Log.i("BLEService", "device service discover");
        	
        	// The connection timeout is stopped here rather than at the link-level connect, so it
        	// keeps running until discovery completes.
        	connectionManager.stopConnectionTimeout();
        	
        	sendBroadcast(new Intent(BLEService.ACTION_DEVICE_CONNECTED), BLEService.RECEIVE_BROADCAST_PERMISSION);
        	
        	connectionState = BLEService.STATE_CONNECTED;
            
            // Walks the services of the stored client rather than the callback's gatt, matching
            // characteristics by UUID from GattUuids.
            for(BluetoothGattService gattService : service.bluetoothGatt.getServices()){
                List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                
                for(BluetoothGattCharacteristic bluetoothGattCharacteristic : characteristics){
                	
                	if(UUID.fromString(GattUuids.readNotifyUuid).equals(bluetoothGattCharacteristic.getUuid())){
                		
                		readCharacteristic = bluetoothGattCharacteristic;

                		int charaProp = bluetoothGattCharacteristic.getProperties();
                		// Readable
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                        	
                            // Before reading, any earlier notify characteristic is switched off
                            // and forgotten; it is enabled again just below if this characteristic
                            // supports notify.
                            if(notifyCharacteristic != null){
                            	enableNotification(notifyCharacteristic, false);
                            	notifyCharacteristic = null;
                            }                                        
                            bluetoothGatt.readCharacteristic(readCharacteristic);
                        }
                        
                        // Notify
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        	notifyCharacteristic = bluetoothGattCharacteristic;
                            enableNotification(bluetoothGattCharacteristic, true);
                        }
                        
                	}else if(UUID.fromString(GattUuids.writeUuid).equals(bluetoothGattCharacteristic.getUuid())){
            			// Write
            			writeCharacteristic = bluetoothGattCharacteristic;
            		}
                }
            }
            
            // Zeroed here as well as on connect, so the next dropped link gets the full retry
            // budget.
            service.reconnectTimes = 0;
            
            // resent command if current state is not idle
            if(commandStatus != 10001){
            	// maybe reconnect ble,re send command here
    			Log.i("BLEService", "reconnect to send comm");
    			// An unfinished command (status not 10001) is resent after reconnecting, and a
    			// pending upgrade repeats its interval step below; both can happen in the same
    			// discovery.
    			sendCommand(currentCommand);
    		}
            
            if(firmwareUpgradePending){
            	sendConnectionInterval(connectionBlank);
            }
            
            // if has enabled auto disconnect BLE function, start auto disconnect
            if(service.autoDisconnectEnabled){
            	// The auto-disconnect timer starts only once the link is usable, not at
            	// connectBLE.
            	service.connectionManager.startAutoDisconnect();
            }
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        	super.onCharacteristicRead(gatt, characteristic, status);

            Log.i("BLEService", "characteristic read,value = " + ByteConverter.bytesToHexString(characteristic.getValue()));
            // Read results are rebroadcast raw, limited to this app's package, but not passed to
            // WeltezoDataHelper.
            Intent intent = new Intent(BLEService.ACTION_RECEIVE_DATA);
            intent.setPackage(service.getPackageName());
            intent.putExtra(BLEService.RECEIVE_DATA, characteristic.getValue());
            sendBroadcast(intent, BLEService.RECEIVE_BROADCAST_PERMISSION);
        }
        
       
        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt,
        		BluetoothGattCharacteristic characteristic, int status) {
        	
        	super.onCharacteristicWrite(gatt, characteristic, status);
        	// Each completed write resets the auto-disconnect timer when the feature is on, so
        	// activity holds the link open.
        	if(service.autoDisconnectEnabled){
        		// reset timer
        		connectionManager.resetAutoDisconnect();
        	}
        }
        
        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.i("BLEService", "characteristic changed,value = " + ByteConverter.bytesToHexString(characteristic.getValue()));
            // Every notification is rebroadcast raw first. Only those from the read/notify
            // characteristic stop the send timeout and go to WeltezoDataHelper; a true result
            // marks the command finished by setting status to idle and restoring the resend count.
            Intent intent = new Intent(BLEService.ACTION_RECEIVE_DATA);
            intent.setPackage(service.getPackageName());
            intent.putExtra(BLEService.RECEIVE_DATA, characteristic.getValue());
            sendBroadcast(intent, BLEService.RECEIVE_BROADCAST_PERMISSION);
            if(UUID.fromString(GattUuids.readNotifyUuid).equals(characteristic.getUuid())){
            	Log.i("BLEService", "receive characteristic correct");
            	// if receive correct data, stop command timeout
            	connectionManager.stopSendCommandTimeout();
            	boolean isSaved = WeltezoDataHelper.getInstance(service.getApplicationContext()).handleReceiveData(characteristic.getValue());
            	if(isSaved){
            		commandStatus = 10001;	
            		// reset resend times 
                	resendTimes = 1;	
            	}
            	               	
            }else{
            	Log.i("BLEService", "receive characteristic incorrect");
            }
        }
        
        @Override
		public final void onDescriptorRead(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
        	super.onDescriptorRead(gatt, descriptor, status);
        	
        	// Descriptor reads also reset the auto-disconnect timer when the feature is on.
        	if(service.autoDisconnectEnabled){
        		// reset timer
        		connectionManager.resetAutoDisconnect();;
        	}
        	
        	Log.i("BLEService", "descriptor read");
		}
    }
}
