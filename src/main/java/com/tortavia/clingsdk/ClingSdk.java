/*
 * Static facade that lets an Android app drive a Cling device through two services: a communicator
 * service for the BLE device and a network service for HTTP calls to a server. init stores the
 * context and sets initialized, start launches both services, and onResume binds them and
 * registers bleEventReceiver; once both connections have arrived, listener.onClingSdkReady fires
 * once. Public calls forward to commService or apiClient and quietly do nothing while either is
 * null. Results come back to the listener through three channels: networkCallback, which sorts
 * server replies by URL prefix; bleEventReceiver, which handles broadcast actions; and
 * commCallback, which handles device events. A firmware upgrade is spread across
 * requestFirmwareUpgradeInfo, upgradeFirmware and commCallback, which share the static firmware
 * fields to follow it across disconnects and re-authorizations.
 */
package com.tortavia.clingsdk;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.tortavia.clingsdk.bleservice.ClingCommunicatorService;
import com.tortavia.clingsdk.bleservice.CommBinder;
import com.tortavia.clingsdk.bleservice.CommunicatorCallback;
import com.tortavia.clingsdk.util.BondAccountStore;
import com.tortavia.clingsdk.util.Logger2;
import com.tortavia.clingsdk.util.MapValues;
import com.tortavia.clingsdk.util.SessionState;
import com.tortavia.clingsdk.database.LocalDatabase;
import com.tortavia.clingsdk.receiver.SystemReceiverService;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_WEATHER_DATA;
import com.tortavia.clingsdk.model.ClingFirmwareInfoModel;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.tortavia.clingsdk.model.DeviceNotification;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.UserProfile;
import com.tortavia.clingsdk.model.UserProfileModel;
import com.tortavia.clingsdk.network.ClingNetWorkService;
import com.tortavia.clingsdk.network.FirmwareDownloader;
import com.tortavia.clingsdk.network.NetBinder;
import com.tortavia.clingsdk.network.NetCallback;
import com.tortavia.clingsdk.network.NetRequest;
import com.tortavia.clingsdk.network.SdkRequestManager;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClingSdk {
	
	final static String logTag = ClingSdk.class.getSimpleName();
	/**
	 * Guards most public methods, which return silently until it is set. init sets it from
	 * checkAppKey, and setListener and enableDebugMode also need it, so init must be called first.
	 */
	private static boolean initialized = false;
	/**
	 * Set by init and replaced by each onResume that gets a non-null context. The delayed restart
	 * in delayHandler uses it, and so does initLocalStorage when a profile reply arrives.
	 */
	static Context appContext = null;
	/**
	 * init resets this to false. Besides switching Logger2, it decides whether a finished firmware
	 * upgrade leads to a service restart, and it is read when the delayed runnable runs, not when
	 * progress is reported.
	 */
	public static boolean mbEnableDebugMode = false;

	
	/**
	 * Null until commServiceConnection delivers the binder, and cleared again in
	 * onServiceDisconnected. Each device call tests it first, so calls made before the connection
	 * arrives are dropped with no listener callback.
	 */
	static ClingCommunicatorService commService = null;
	static ClingNetWorkService   networkService = null;
	/**
	 * Built only when networkService.Init() succeeds. Every server request checks it for null, so
	 * if Init fails, sign-in, profile and data requests never leave the device.
	 */
	static SdkRequestManager     apiClient = null;
	
	static OnClingSdkListener listener = null;
	/**
	 * The two bound flags are set by their own ServiceConnection. Whichever connection arrives
	 * second sees both true and fires the ready callback; sdkReadyNotified keeps that to one call,
	 * because nothing in this class clears it.
	 */
	static boolean commServiceBound  = false;
	static boolean networkServiceBound = false;
	static boolean sdkReadyNotified = false;
	/**
	 * Holds the boolean that bindService returned. unbindCommService unbinds only when it is true,
	 * because unbinding a connection that was never bound makes Context.unbindService throw
	 * IllegalArgumentException.
	 */
	private static boolean commBindRequested = false;
	
	/**
	 * One-time guard for initLocalStorage. It is set before the database work, so a failure in
	 * that work is not retried later in the same process.
	 */
	private static boolean storageInitialized = false;
	
	
	/**
	 * Filled from the file/updatecling reply. upgradeFirmware reads its URL and version, and does
	 * nothing at all while it is null.
	 */
	static ClingFirmwareInfoModel firmwareInfo = null;
	/**
	 * True when an upgrade starts. The first device re-authorization during an upgrade resends the
	 * image and clears it; after that, another re-authorization or a disconnect before completion
	 * fails the upgrade with code 8.
	 */
	static boolean upgradeFirstDisconnect = true;
	/**
	 * Last fraction reported by onFirmwareUpgradeProgress, where 1 means done. The disconnect and
	 * re-authorization handlers read it to tell a finished transfer from an interrupted one.
	 */
	static double firmwareUpgradeProgress = 0;
	/**
	 * Set the first time progress reaches 1, so the delayed service restart is scheduled only
	 * once.
	 */
	static boolean upgradeCompleteHandled = false;
	static boolean firmwareUpgradePending = false;
	/**
	 * Keeps the verified image so it can be handed to the device again after a re-authorization.
	 * Each handoff passes its length minus two as the size.
	 */
	static byte[]  firmwareData = null;
	
	public static final int CLING_DEVICE_LANGUAGE_TYPE_EN = 0;
	public static final int CLING_DEVICE_LANGUAGE_TYPE_ZH_CN = 1;
	public static final int CLING_DEVICE_LANGUAGE_TYPE_ZH_TW = 2;
	
	public static final int CLING_DEVICE_TYPE_WATCH_1 = 1;
	public static final int CLING_DEVICE_TYPE_BAND_1  = 2;
	public static final int CLING_DEVICE_TYPE_BAND_2  = 3;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of whatever
	 * thread first loads this class. Message 100 waits five more seconds and then restarts the
	 * services; together with the five seconds in onFirmwareUpgradeProgress, that makes about ten
	 * seconds after completion.
	 */
	private static Handler delayHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:		
				new Handler().postDelayed(new Runnable(){
					@Override  
					public void run() {  
                        /* restart the SDK services */
						stop(appContext);
						// stop must run before start. Stopping clears
						// SessionState.commServiceStarted, and without that, startCommService
						// would see the flag still set and skip starting the service.
						start(appContext);
					}  
                }, 5000);

				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * All state and API are static, so no instances are made.
	 */
	private ClingSdk() {
		
	}
	
	/**
	 * These seven action strings must match the ones tested in bleEventReceiver.onReceive. An
	 * action added in only one of the two places is never delivered or never handled.
	 */
	protected static IntentFilter buildReceiverFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tortavia.cling.bleservice.ClingBleService.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.tortavia.cling.bleservice.ClingBleService.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.tortavia.cling.bleservice.ACTION_CLING_SCAN_DEVICE_FOUND");
		intentFilter.addAction("com.tortavia.cling.bleservice.ACTION_CLING_SOS_MESSAGE_RECEIVED");
		intentFilter.addAction("com.tortavia.cling.bleservice.ACTION_CLING_STREAMING_PROGRESS");
		intentFilter.addAction("com.tortavia.cling.bleservice.ACTION_CLING_DEREGISTER");
		intentFilter.addAction("com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_COMMITED");
		
		return intentFilter;
	}
	
	protected static void bindNetworkService(Context context) {
		
		if (!initialized) {
			return;
		}
		
		Intent gattServiceIntent = new Intent(context, ClingNetWorkService.class);
		// BIND_AUTO_CREATE creates the network service if it is not running, so this binding can
		// succeed without start. The result of bindService is not kept, unlike the communicator
		// binding.
		context.bindService(gattServiceIntent, networkServiceConnection, context.BIND_AUTO_CREATE);

	}
	

	
	/**
	 * Hands the key and secret to the network service through a static call, so this works before
	 * either service is bound.
	 */
	private static void registerApp(String appKey, String appSecret) {
		ClingNetWorkService.registerApp(appKey, appSecret);
	}
	
	
	private static boolean checkAppKey(Context context, String appKey) {
		return true;
	}
	
	/**
	 * The reminder is stored even when commService is null; only the push to the device is skipped
	 * in that case. The same holds for the remove and clear methods.
	 */
	public static void addPerpheralReminderInfo(PERIPHERAL_USER_REMINDER_CONTEXT reminderContext) {
		BondAccountStore.getInstance().addReminder(reminderContext);
		pushReminderToDevice();
	}
	
	protected static void unbindNetworkService(Context context) {
		if (!initialized) {
			return;
		}
		
		// networkService is set only after a connection was delivered, so a bind that is still
		// pending is not unbound here. Unbinding leaves networkService, apiClient and
		// networkServiceBound as they were; only onServiceDisconnected clears them.
		if (networkService != null) {
			context.unbindService(networkServiceConnection);
		}
	}
	
	static boolean verifyFirmwareSignature(byte[] data, String version) {
		return MapValues.verifyFirmware(data, version);
	}
	
	/**
	 * Blocks while it downloads, and is called only from upgradeFirmware's worker thread, so the
	 * listener's failure callbacks run on that thread. On a malformed URL or an IOException it
	 * reports the failure and returns null; other exceptions are not caught.
	 */
	private static byte[] downloadFirmware(String urlString) {
		
		byte[] buffer = null;
		
		FirmwareDownloader downloader = new FirmwareDownloader();
		downloader.setListener(new FirmwareDownloaderListener());
		try {
			buffer = downloader.readBytes(downloader.download(urlString));
		} catch (MalformedURLException ex) {
			if (listener != null)listener.onFirmwareDownloadFailed("Malformed URL Exception");
		} catch (IOException ex) {
			if (listener != null)listener.onFirmwareDownloadFailed("IO Exception");
		}
		
		return buffer;
	}
	
	public static void clearPeripheralReminderInfo() {
		BondAccountStore.getInstance().clearReminders();
		pushReminderToDevice();
	}
	
	/**
	 * Connects by the device's MAC address. A null device, or no communicator connection yet,
	 * makes this a silent no-op.
	 */
	public static void connectDevice(BluetoothDevice aDevice) {
		if (!initialized) {
			return;
		}
		
		if (commService != null && aDevice != null) {
			commService.connectBleDevice(aDevice.getAddress());
		}
	}
	
	/**
	 * Runs once per process, triggered by the first successful user profile reply. It creates the
	 * tables on a writable database, closes it, and then initializes MapValues again.
	 */
	static void initLocalStorage(Context context) {
		if (!storageInitialized) {
			storageInitialized = true;
			
			LocalDatabase db = LocalDatabase.getInstance();
			db.prepare();
			db.initTables(db.getWritableDatabase());
			db.close();
			
			MapValues.init(context);
		}
		
	}
	
	
	public static void deregisterDevice() {
		if (!initialized) {
			return;
		}
		
		if (commService != null) {
			Logger2.debug(logTag, "ClingSdk deregisterDevice");
			commService.unbindDeviceWithServer();
		}
		
	}
	
	/**
	 * Passing false clears the registered device id in the service before disconnecting; passing
	 * true keeps it.
	 */
	public static void disconnectDevice(boolean savePeripheralId) {
		if (!initialized) {
			return;
		}
		
		if (commService != null) {
			if (!savePeripheralId) {
				commService.setRegisteredDeviceID(null);
			}
			commService.disconnectBleDevice();
		}
	}
	
	private static void stopCommService(Context context) {
		if (!initialized) {
			return;
		}
		
		// The SessionState flag is shared with startCommService, so repeated stop calls send only
		// one stopService and a following start is allowed to run.
		if (SessionState.getInstance().commServiceStarted) {
			SessionState.getInstance().commServiceStarted = false;
			Intent i = new Intent(context, ClingCommunicatorService.class);
			context.stopService(i);
		}
	}
	
	/**
	 * Ignored before init, and init resets the mode to false, so this must be called again after
	 * each init.
	 */
	public static void enableDebugMode(boolean mode) {
		if(!initialized)
			return;
		mbEnableDebugMode = mode;
		Logger2.enabled = mbEnableDebugMode;
	}
	
	private static void startCommService(Context context) {
		if (!initialized) {
			return;
		}
		
		// Starts the communicator only once until stopCommService clears the flag. The network
		// service has no such flag, and every start call sends it another startService.
		if (!SessionState.getInstance().commServiceStarted) {
			Logger2.debug(logTag, "StartBleService() entered.");
			SessionState.getInstance().commServiceStarted = true;
			Intent i = new Intent(context, ClingCommunicatorService.class);
			context.startService(i);
		}
	}
	
	/**
	 * Unlike most device calls, this does not check initialized; it depends only on commService
	 * being connected.
	 */
	public static void formatDisk() {
		if (commService != null) {
			commService.formatDisk();
		}
	}
	
	private static void startNetworkService(Context context) {
		
		if (!initialized) {
			return;
		}
		
		Logger2.debug(logTag, "start network service");
		Intent i = new Intent(context, ClingNetWorkService.class);
		context.startService(i);
		
	}
	
	public static String getBondClingDeviceName() {
		return BondAccountStore.getInstance().getBondDeviceName();	
	}
	
	public static int getClingDeviceType() {
		return MapValues.getDeviceType();
	}
	
	/**
	 * Reads straight from the local database, with no initialized check. The tables are created by
	 * initLocalStorage after the first profile reply.
	 */
	public static ArrayList<MinuteData> getMinuteData(long aStartTime, long aEndTime) {
		return LocalDatabase.getInstance().getMinuteData(aStartTime, aEndTime);
	}
	
	/**
	 * Returns null while the communicator service is not connected.
	 */
	public static String getPeripheralMacAddress() {
		String macAddress = null;
		if (commService != null) {
			macAddress = commService.getPeripheralMacAddress();
		}
		
		return macAddress;
	}
	
	private static void stopNetworkService(Context context) {
		
		if (!initialized) {
			return;
		}
		
		Intent i = new Intent(context, ClingNetWorkService.class);
		context.stopService(i);
	}
	
	private static void bindCommService(Context context) {
		if (!initialized) {
			return;
		}

		Logger2.debug(logTag, "bindClingCommService() entered.");
		Intent gattServiceIntent = new Intent(context, ClingCommunicatorService.class);
		// Without BIND_AUTO_CREATE this binding does not create the service. The connection is
		// delivered only once start has created it, so the ready callback needs both start and
		// onResume.
		commBindRequested = context.bindService(gattServiceIntent, commServiceConnection, context.BIND_NOT_FOREGROUND);
	}
	
	/**
	 * Disables logging and resets debug mode, stores the context, and sets initialized from
	 * checkAppKey, which returns true here. It neither starts nor binds the services; the app
	 * still has to call start and onResume.
	 */
	public static void init(Context context, String appKey, String appSecret) {

		Logger2.enabled = false;

		Logger2.init(logTag);
		
		MapValues.init(context);
		MapValues.isSdk = true;

		mbEnableDebugMode = false;
		ClingSdk.appContext = context;
		initialized = checkAppKey(context, appKey);
		
		registerApp(appKey, appSecret);
		
		Logger2.debug(logTag, "Cling SDK inited");

	}
	
	public static boolean isAccountBondWithCling() {
		return BondAccountStore.getInstance().isAccountBond();
	}
	
	/**
	 * Returns true only when MapValues.compareVersion(aToInstall, aInstalled) is positive. If
	 * either argument is null the result is false and compareVersion is not called.
	 */
	public static boolean isNewFirmwareAvailable(String aInstalled, String aToInstall) {
		
		boolean result = false;
		
		if (aInstalled != null && aToInstall != null) {
			int nVersionResult = MapValues.compareVersion(aToInstall, aInstalled);
			if (nVersionResult > 0) {
				result = true;
			}
		}
		
		return result;		
	}
	
	private static void unbindCommService(Context context) {
		
		if (!initialized) {
			return;
		}
		
		Logger2.debug(logTag, "unbindClingCommService() entered.");		
		// The flag is cleared before unbinding, so a second onPause without a new bind does not
		// unbind twice.
		if (commBindRequested) {
			commBindRequested = false;
			Logger2.debug(logTag, "unbindService ClingCommunicatorService fired.");
			context.unbindService(commServiceConnection);
		}
		else {
			Logger2.debug(logTag, "unbindClingCommService NULL.");
		}

	}
	
	
	public static void loadDeviceInfo() {
		if (commService != null) {
			commService.loadDeviceInfo();
		}
	}
	


	/**
	 * Must follow an onResume on the same context. unregisterReceiver throws
	 * IllegalArgumentException if bleEventReceiver was not registered there.
	 */
	public static void onPause(Context context) {
		
		if (!initialized) {
			return;
		}
		
        // The communicator unbind runs if a binding was requested; the network unbind runs only if
        // its service reference is non-null, i.e. after a connection was delivered.
        unbindCommService(context);
        unbindNetworkService(context);
		context.unregisterReceiver(bleEventReceiver);
	}
	

	public static void onResume(Context context) {
		
		if (!initialized) {
			return;
		}
		
		if (context != null) {
			appContext = context;
			
			// Both bindings are made here, so the ready callback can fire only after the first
			// onResume.
			bindNetworkService(context);
	        bindCommService(context);
		}
        
        // Android 13 (API 33) added the receiver export flag. RECEIVER_NOT_EXPORTED means only
        // broadcasts from inside the app reach bleEventReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(bleEventReceiver, buildReceiverFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(bleEventReceiver, buildReceiverFilter());
        }

	}
	
	public static void registerDevice(BluetoothDevice device) {
		connectDevice(device);
	}
	
	public static void removePeripheralReminderInfo(PERIPHERAL_USER_REMINDER_CONTEXT reminderContext) {
		BondAccountStore.getInstance().removeReminder(reminderContext);
		pushReminderToDevice();
	}
	
	/**
	 * Always returns false, and does not check initialized. The result arrives later as
	 * onFirmwareInfoReceived or onFirmwareInfoFailed through networkCallback.
	 */
	public static boolean requestFirmwareUpgradeInfo() {
		if (apiClient != null) {
			apiClient.requestFirmwareInfo(networkCallback);
		}
		
		return false;
	}
	
	/**
	 * Fetches minute data from the server; getMinuteData reads the local database instead. The
	 * list arrives through onRequestMinuteDataReady.
	 */
	public static void requestMinuteData(long startTime, long endTime) {
		
		if (!initialized) {
			return;
		}
		
		if (apiClient != null) {
			apiClient.requestMinuteData(startTime, endTime, networkCallback);
		}
	}
	
	public static void requestUserProfile() {
		if (apiClient != null) {
			apiClient.requestUserProfile(networkCallback);
		}
	}
	


	/**
	 * The reminder info is loaded into the service before it is sent; calling sendUserReminder
	 * alone would send whatever the service held before.
	 */
	private static void pushReminderToDevice() {
		if (commService != null) {
			commService.setPeripheralUserReminderInfo();
			commService.sendUserReminder();
		}		
	}
	
	public static void setClingDeviceType(int aType) {
		MapValues.setDeviceType(aType);
	}
	
	/**
	 * Ignored before init. Only one listener is kept, and each call replaces it.
	 */
	public static void setListener(OnClingSdkListener clingListener) {
		if (!initialized) {
			return;
		}
		
		listener = clingListener;
	}

	/**
	 * This and the other setPeripheral methods follow one pattern: first store the value in the
	 * service, then call its direct-send method. With no communicator connection nothing happens
	 * and no error is reported.
	 */
	public static void setPeripheralLanguage(int aLanType) {
		if (commService != null) {
			commService.updateLanguageType(aLanType);
			commService.setLanguageTypeDirectly();
		}
	}
	
	
	public static void setPeripheralNotification(DeviceNotification aNotification) {
		if (commService != null) {
			commService.setDeviceNotification(aNotification);
			commService.setSmartNotificationDirectly();
		}
	}
	
	public static void setPeripheralProfile(int aHeight, int aWeight, int aSex) {
		if (commService != null) {
			commService.updateUserProfile(aHeight, aWeight, aSex);
			commService.setUserProfileDirectly();
		}
	}

	public static void setPeripheralWeatherInfo(ArrayList<PERIPHERAL_WEATHER_DATA> arrPeripheralWeatherData) {
		
		// A null or empty list is ignored. The list is put into SessionState only when commService
		// is present, and setPeripheralWeatherInfo then loads it from there before sending.
		if (arrPeripheralWeatherData != null && arrPeripheralWeatherData.size() > 0) {
			if (commService != null) {
				SessionState.getInstance().weatherForecasts = arrPeripheralWeatherData;
				commService.setPeripheralWeatherInfo();
				commService.sendWeatherDirectly();
			}
		}
		
	}
	
	public static void setPerpheralConfiguration(DeviceConfiguration aDeviceCtx) {
		if (commService != null) {
			commService.setDeviceCfgCtx(aDeviceCtx);
			commService.setupDeviceDirectly();
		}
	}
	
	/**
	 * Starts the login chain in networkCallback: the login reply leads to an access-token request,
	 * and the token reply leads to a profile request and onLoginSucceeded.
	 */
	public static void signIn(String email, String password) {
		if (!initialized) {
			return;
		}
		
		if (apiClient != null) {
			apiClient.signIn(email, password, networkCallback);
		}
	}
	
	public static void signOut() {
		if (!initialized) {
			return;
		}
		
		if (apiClient != null) {
			apiClient.signOut(networkCallback);
		}
	}
	
	public static void signUp(String email, String password) {
		if (!initialized) {
			return;
		}
		
		signUp(email, password, null);
	}
	
	public static void signUp(String email, String password, String invitationCode) {
		if (!initialized) {
			return;
		}
		
		
		// With no apiClient, neither sign-up nor any failure callback happens. Passwords shorter
		// than eight characters are rejected, so seven characters fail and eight pass; the
		// password is checked only after the email.
		if (apiClient != null) {
			if (MapValues.isValidEmail(email)) {
				if (password.length() < 8) {
					if (listener != null) listener.onLoginFailed("password too short, 8 characters at least");
				}
				else {
					apiClient.signUp(email, password, invitationCode, networkCallback);
				}
			}
			else {
				if (listener != null) listener.onLoginFailed("email address invalid");
			}
		}
	}
	

	
    /**
     * Starts the network and communicator services of the Cling SDK.
     * 
     * @param context
     * 			context used to start the services
     */
	public static void start(Context context) {
		if (!initialized) {
			return;
		}
		
		startNetworkService(context);
		// The network service is started before the communicator. Both are also needed by the
		// bindings that onResume makes.
		startCommService(context);
	}
	
	public static void startScan(int time) {
		if (!initialized) {
			return;
		}
		
		if (commService != null) {
			// Devices found during the scan are reported by the ACTION_CLING_SCAN_DEVICE_FOUND
			// branch of bleEventReceiver.
			commService.scanLeDevice(time);
		}
	}
	
	public static void startStreamingMode() {
		if (commService != null) {
			commService.startStreamingMode();
		}
	}
	
	/**
	 * Does not depend on init or on the other two services.
	 */
	public static void startSystemReceiver(Context context ) {
		Intent i = new Intent(context, SystemReceiverService.class);
		context.startService(i);
	}
	
	/**
     * Stops the communicator and network services of the Cling SDK.
     * 
     * @param context
     * 			context used to stop the services
     */
	public static void stop(Context context) {
		
		if (!initialized) {
			return;
		}
		
		// Stops the services without unbinding them; onPause does the unbinding.
		stopCommService(context);
		stopNetworkService(context);
	}
	
	public static void stopScan() {
		if (!initialized) {
			return;
		}
		
		if (commService != null) {
			commService.stopDeviceLeScan();
		}
	}
	
	public static void stopStreamingMode() {
		if (commService != null) {
			commService.stopStreamingMode();
		}
	}
	
	public static void stopSystemReceiver(Context context) {
		Intent i = new Intent(context, SystemReceiverService.class);
		context.stopService(i);
	}
	
	/**
	 * The transfer state and firmwareUpgradeProgress are cleared here. upgradeCompleteHandled
	 * keeps its value.
	 */
	static void resetFirmwareUpgradeState() {
		// Called from both the success and the failure callback, so the next upgradeFirmware
		// starts with upgradeFirstDisconnect true and no stored image.
		upgradeFirstDisconnect = true;
		firmwareUpgradeProgress = 0;
		firmwareUpgradePending = false;
		firmwareData = null;
	}
	
	public static void updateUserProfile(UserProfile profile) {
		if (apiClient != null) {
			apiClient.updateUserProfile(profile, networkCallback);
		}
	}
	
	/**
	 * Returns true at once, before any work is done, and does the download, checks and handoff on
	 * a new thread. It needs firmwareInfo from an earlier requestFirmwareUpgradeInfo; without it
	 * the thread ends silently. The version argument is compared against the server's version.
	 */
	public static boolean upgradeFirmware(String version) {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (firmwareInfo != null) {
					byte[] firmwareBuffer = downloadFirmware(firmwareInfo.mstrFirmwareUrl);
					if (firmwareBuffer == null) {
						Logger2.debug(logTag, "download firmware failed");
					}
					else if (commService != null && firmwareBuffer.length > 2) {
						// compare version code
						int versionCompareResult = MapValues.compareVersion(firmwareInfo.mstrVersion, version);
						// Only a server version that compares higher than the given version
						// proceeds; otherwise the listener gets onFirmwareUpgradeFailed(9).
						if (versionCompareResult > 0) {
							// verify firmware
							if (verifyFirmwareSignature(firmwareBuffer, firmwareInfo.mstrVersion)) {
								// upgrade firmware
								upgradeFirstDisconnect = true;
								firmwareUpgradePending = true;
								firmwareData = firmwareBuffer;
								commService.updatePeripheralFirmware(firmwareBuffer, firmwareBuffer.length - 2);
							}
							else {
								if (listener != null) listener.onFirmwareDownloadFailed("firmware verification failed");
							}
						}
						else {
							if (listener != null) listener.onFirmwareUpgradeFailed(9);
						}	
					}
					else {
						// Reached when commService is null or the buffer is two bytes or shorter.
						// Both cases are only logged; the listener gets no callback.
						if (commService == null)
							Logger2.debug(logTag, "Cling comm is not ready");
						
						if (firmwareBuffer == null || firmwareBuffer.length < 2)
							Logger2.debug(logTag, "firmware data is null or size is invalid");
						
						
					}				
				}
				
			}
			
		}).start();
		
		return true;
	}
	

	/**
	 * ServiceConnection callbacks run on the main thread. On connection, commCallback is
	 * registered with the service, so device events reach this class only from then on.
	 */
	private static final ServiceConnection commServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
						
			Logger2.debug(logTag, "onServiceConnected() BLE entered.");
		
			commService = ((CommBinder) service).getService();
			commService.SetCommCallback(commCallback);

			commServiceBound = true;
			
			// The connection that arrives second fires the ready callback. For example, if comm
			// connects first, networkServiceBound is still false and nothing fires; when the
			// network connection follows, both flags are true and onClingSdkReady is called.
			if (commServiceBound && networkServiceBound && !sdkReadyNotified) {
				// notify the caller that the SDK is ready
				sdkReadyNotified = true;
				if (listener != null) listener.onClingSdkReady();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			Logger2.debug(logTag, "onServiceDisconnected().");
			// sdkReadyNotified stays set, so a reconnection does not signal ready again.
			commService = null;
			commServiceBound = false;
		}
	};
	
	private static final ServiceConnection networkServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
						
			Logger2.debug(logTag, "onServiceConnected() network entered.");
		
			networkService = ((NetBinder) service).getService();
			// If Init fails, networkService is still set but apiClient stays null and
			// networkServiceBound stays false. The ready callback then cannot come from this
			// connection, and every server request is dropped.
			if (!networkService.Init()) {
				Logger2.error(logTag, "Unable to initialize mClingNetWorkService");
			}
			else {
				networkService.setUserAgent("ClingSdk");
				// The user agent is set on the service before the request manager that uses it is
				// built.
				apiClient = new SdkRequestManager(networkService);

				networkServiceBound = true;
			
				if (commServiceBound && networkServiceBound && !sdkReadyNotified) {
					// notify the caller that the SDK is ready
					sdkReadyNotified = true;
					if (listener != null) listener.onClingSdkReady();
				}				
			}	


		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			apiClient = null;
			networkService = null;
			networkServiceBound = false;
		}
	};
	
	
	/**
	 * Routes server replies by comparing each URL's prefix with mServerBaseUrl plus a path. Each
	 * branch maps to one listener callback, and a URL that matches no branch is ignored.
	 */
	private static NetCallback networkCallback = new NetCallback() {
		
		@Override
		public void onRequestFailed(NetRequest mRequest, Object Response) {
			
			if (mRequest != null && mRequest.url != null) {
				// A failure in either login step, email login or token exchange, is reported as
				// onLoginFailed.
				if (mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/email/login") 
						|| mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/token")) {
					if (listener != null) listener.onLoginFailed("login failed");
				}
				else if (mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/profile/get")) {
					
					if (listener != null) listener.onGetUserProfileFailed("Get user profile failed");
				}
				else if (mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/profile/edit")) {
					
					if (listener != null) listener.onSetUserProfileFailed("Set user profile failed");
				}
				else if (mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/logout")) {
					// A logout failure is also reported through onLoginFailed, with its own
					// message.
					if (listener != null) listener.onLoginFailed("logout failed");
				}
				else if (mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/activityStats")) {					
					if (listener != null) listener.onRequestMinuteDataFailed("request minute data failed");
				}
				else if (mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/device/bind")) {
					if (listener != null) listener.onRegisterDeviceFailed("register to server failed");
				}
				else if (mRequest.url.startsWith(ClingNetWorkService.mServerBaseUrl + "file/updatecling?")) {
					if (listener != null) listener.onFirmwareInfoFailed("request firmware info failed");
				}
			}

		}

		@Override
		@Deprecated
		public void onTextResponse(String urlQuery, String txt) {
		}

		// Returns true on every path. The login and token branches assume apiClient is still set,
		// since it sent the request.
		@Override
		public boolean onMapResponse(String url, HashMap<String, Object> respMap) {
			
			boolean bResult = true;
			
			if (url != null) {
				if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/email/login")) {
					
					Map data = (Map) respMap.get("data");
					// The first login step needs data.userid to be an Integer. For example, userid
					// 42 sets mMemberId to 42 and leads to the token request; a missing data map
					// or a non-integer userid ends the login with onLoginFailed.
					if (data == null || !(data.get("userid") instanceof Integer)) {
						if (listener != null) listener.onLoginFailed("login failed");
						return bResult;
					}
					String reqToken = (String) data.get("request_token");
					Integer i = (Integer) data.get("userid");
					int memberId = i.intValue();
									
					SessionState.getInstance().getUserProfile().mMemberId = memberId;
					SessionState.getInstance().requestToken = reqToken;
					apiClient.requestAccessToken(reqToken, networkCallback);
					
				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/token")) {
					
					Map data = (Map) respMap.get("data");
					String accessToken = (String) data.get("access_token");
					// cling_id is used only when it is a String. The service then stores it and
					// tries to reconnect; if it is absent or of another type, those steps are
					// skipped and login still succeeds.
					Object clingId = data.get("cling_id");
					if (clingId instanceof String) {
						SessionState.getInstance().clingId = (String) clingId;
						if (commService != null) {
							commService.setRegisteredDeviceID(SessionState.getInstance().clingId);
							commService.getBluetoothAddress();
							commService.tryToConnectDevice();
						}
							
						Logger2.debug(logTag, "got bond cling id: " + SessionState.getInstance().clingId);
					}
					
					// The token is kept both in BondAccountStore and in the session.
					// onLoginSucceeded fires right after the profile request is sent, before the
					// profile arrives.
					BondAccountStore.getInstance().saveAccessToken(accessToken);
					SessionState.getInstance().accessToken = accessToken;
					apiClient.requestUserProfile(networkCallback);
					if (listener != null) listener.onLoginSucceeded();
					
				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/profile/get")) {
					
					// The first successful profile reply prepares the local database. The listener
					// gets the profile held in SessionState; respMap is not read in this branch.
					initLocalStorage(appContext);

					if (listener != null) {

						UserProfileModel upm = SessionState.getInstance().getUserProfile();
						listener.onGetUserProfileSucceeded(upm);
					}
				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/profile/edit")) {
					
					if (listener != null) listener.onSetUserProfileSucceeded();
				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/SignUp")) {
					
					Map data = (Map) respMap.get("data");
					if (data != null) {
						// The MapValues getters are used here instead of casts. The access token
						// is requested only when memberId is positive and the token is non-empty,
						// so a memberId of 0 stops sign-up with no callback.
						String reqToken = MapValues.getString(data, "request_token");
						int memberId = MapValues.getInt(data, "userid");
										
						SessionState.getInstance().getUserProfile().mMemberId = memberId;
						SessionState.getInstance().requestToken = reqToken;
						if (memberId > 0 && reqToken != null && reqToken.length() > 0) {
							apiClient.requestAccessToken(reqToken, networkCallback);
						}
					}
					else {
						if (listener != null) listener.onLoginFailed(MapValues.getString(respMap, "error_msg"));
					}
					
				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "auth/logout")) {
					if (listener != null) listener.onLogoutSucceeded();
				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "data/activityStats")) {
					
					// Without a listener the reply is not parsed. An empty activityminutedata list
					// leaves data null, so the listener gets null; a missing or non-list entry
					// means no callback at all.
					if (listener != null) {	
						Logger2.debug(logTag, "download minute data: %s", respMap.toString());
						ArrayList<MinuteData> data = null;		
						Object dataObject = respMap.get("data");
						if (dataObject != null) {							
							dataObject = ((Map)dataObject).get("activityminutedata");
							if (dataObject != null && dataObject instanceof ArrayList<?>) {
								ArrayList<?> mapObjectList = (ArrayList)dataObject;
								for (Map aMap : (ArrayList<Map>)mapObjectList) {
									if (data == null) {
										data = new ArrayList<MinuteData>();
									}
									data.add(new MinuteData(aMap)); 								
								}
								listener.onRequestMinuteDataReady(data);
							}
						}
					}
				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "user/device/bind")) {
					if (listener != null) {
					}

				}
				else if (url.startsWith(ClingNetWorkService.mServerBaseUrl + "file/updatecling")) {
					// The parsed info is kept for upgradeFirmware, and only its version string is
					// passed to the listener.
					Map data = (Map) respMap.get("data");
					firmwareInfo = new ClingFirmwareInfoModel(data);
					Logger2.debug(logTag, "got cling firmware info: %s", firmwareInfo.toString() );
					if (listener != null) {
						listener.onFirmwareInfoReceived(firmwareInfo.mstrVersion);
					}
				}
				
				
			}
			else {
				bResult = true; // do nothing
			}
			
			return bResult;
		}

		// Raw HTTP responses are not handled by this callback.
		@Override
		public boolean onHttpResponse(String url, HttpResponse response) {
			return false;
		}

		@Override
		public void onRequestSucceeded(NetRequest request, Object response) {
		}
		
	};
	
	/**
	 * Turns the communicator's broadcasts into listener calls; it is active only between onResume
	 * and onPause. The scan branch reads the device list from commService, so it is skipped while
	 * the service is not connected.
	 */
	private static final BroadcastReceiver bleEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			final String action = intent.getAction();
			
			if ("com.tortavia.cling.bleservice.ClingBleService.ACTION_GATT_CONNECTED".equals(action)) {
				Logger2.debug(logTag, "Gatt connected");
				if (listener != null) listener.onDeviceConnected();
			} 
			else if ("com.tortavia.cling.bleservice.ClingBleService.ACTION_GATT_DISCONNECTED".equals(action)) {
				Logger2.debug(logTag, "Gatt disconnected");

				if (listener != null) listener.onDeviceDisconnected();
				
			} 
			else if ("com.tortavia.cling.bleservice.ACTION_CLING_SCAN_DEVICE_FOUND".equals(action)) {
				if (listener != null  && commService != null) listener.onBleScanUpdated(commService.mFoundDeviceInfo);
			}
			else if ("com.tortavia.cling.bleservice.ACTION_CLING_DEREGISTER".equals(action)) {
				if (listener != null) listener.onDeregisterDeviceFinished();
			}
			else if ("com.tortavia.cling.bleservice.ACTION_CLING_SOS_MESSAGE_RECEIVED".equals(action)) {
				if (listener != null) listener.onGotSosMessage();
			}
			else if ("com.tortavia.cling.bleservice.ACTION_CLING_MINUTE_DATA_COMMITED".equals(action)) {
				if (listener != null) listener.onDataSyncedFromDevice();
			}
			else if ("com.tortavia.cling.bleservice.ACTION_CLING_STREAMING_PROGRESS".equals(action)) {
				// The session holds streaming progress as a percentage, and the listener gets a
				// fraction; for example, 45 becomes 0.45.
				if (listener != null) listener.onDataSyncingProgress((float)SessionState.getInstance().streamingProgress/(float)100.0);
			}
		}
	};
	
	/**
	 * Registered with the communicator in commServiceConnection. It handles device events and runs
	 * the firmware-upgrade state machine using the static firmware fields.
	 */
	static CommunicatorCallback commCallback = new CommunicatorCallback() {

		@Override
		public void onDeviceConnected() {
			
		}

		@Override
		public void onFirmwareUpgradeProgress(double aProgress) {
			
			// Stored so that the disconnect and re-authorization handlers can tell whether the
			// transfer had finished.
			firmwareUpgradeProgress = aProgress;
			
			if (null != listener) {
				listener.onFirmwareUpgradeProgress(aProgress);
			}
			
			if (aProgress >= 1 && !upgradeCompleteHandled) {
				
				upgradeCompleteHandled = true;

				// The Handler is bound to the main Looper, so the delayed runnable runs there and
				// this callback thread is not blocked.
				Handler recoverHandler = new Handler(Looper.getMainLooper());
				recoverHandler.postDelayed(new Runnable(){  
	                @Override  
	                public void run() {  
	                	if(mbEnableDebugMode)
	                		delayHandler.sendEmptyMessage(100);
	                }  
	            }, 5000);
				
			}		
		}

		@Override
		public void onFirmwareUpgradeFailed(int aErrorCode) {

			// The state is reset before the listener is told, so the listener can start a new
			// upgrade from inside the callback.
			resetFirmwareUpgradeState();
			
			if (null != listener) {
				Logger2.debug(logTag, "call back, firmware upgrade failed");
				listener.onFirmwareUpgradeFailed(aErrorCode);
			}
			
		}

		@Override
		public void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT aContext) {
			if (null != listener) {
				listener.onDeviceInfoReceived(aContext);
			}
		}

		@Override
		public void onMinuteDataReceived(MinuteData minuteData) {
			if (listener != null) listener.onDataSyncingMinuteData(minuteData);
		}
		@Override
		public void onBluetoothStateChanged(boolean aEnabled) {
			
		}

		@Override
		public void onDeviceDisconnected() {
			Logger2.debug(logTag, "onDeviceDisconnected entered.");
			// The first disconnect during an upgrade is expected and ignored. Once
			// re-authorization has cleared the flag, a disconnect with progress below 1 fails the
			// upgrade; for example, progress 0.6 with an upgrade pending reports code 8.
			if (!upgradeFirstDisconnect) {
				Logger2.debug(logTag, "onDeviceDisconnected mbUpgradeFirstDisconnect=" + upgradeFirstDisconnect);
				if (firmwareUpgradePending && firmwareUpgradeProgress < 1.0) {
					// firmware upgrade interrupted midway
					Logger2.debug(logTag, "device disconnected, firmware upgrade failed");
					// Going through this callback's own failure handler also resets the upgrade
					// state.
					this.onFirmwareUpgradeFailed(8);
				}
			}	
			Logger2.debug(logTag, "onDeviceDisconnected exit.");
		}

		@Override
		public void onRegistrationFinished(boolean aSucceeded) {
			
		}

		@Override
		public void onSyncStarted() {
			
		}

		@Override
		public void onFirmwareUpgradeSucceeded() {
			// Reset comes before the listener call, as in the failure path.
			resetFirmwareUpgradeState();
			
			if (listener != null)  listener.onFirmwareUpgradeSucceeded();
		}

		@Override
		public void onFirmwareSpaceNotEnough() {
			if (null != listener) {
				listener.onFirmwareSpaceNotEnough();
			}
		}

		@Override
		public void onSyncFinished() {
			
		}

		@Override
		public void onDeregistered() {
			
		}

		@Override
		public void onPerformRegistrationEndAuthorized() {
			Logger2.debug(logTag, "onPerformRegistrationEndAuthorized entered");
			// Acts only while an upgrade image is held, which means between a successful handoff
			// in upgradeFirmware and the next reset.
			if (firmwareData != null && firmwareData.length > 2) {
				Logger2.debug(logTag, "onPerformRegistrationEndAuthorized: firmware available");
				// Progress at or above 0.9999 counts as a finished transfer. The parameters are
				// set again and, if setFirmwareParams returns 0, the state is set to 6.
				if (firmwareUpgradeProgress >= 0.9999) {
					Logger2.debug(logTag, "onPerformRegistrationEndAuthorized: firmware upgrade progress 100");
					if (commService.setFirmwareParams(firmwareData, firmwareData.length - 2) == 0) {
						commService.setFirmwareUpgradeState(6);
					}
				}
				else {
					Logger2.debug(logTag, "onPerformRegistrationEndAuthorized: firmware in upgrading");
					// The first re-authorization during a transfer reloads the parameters and sets
					// state 1. The flag is cleared whatever setFirmwareParams returned, so the
					// next re-authorization or a disconnect fails the upgrade with code 8.
					if (upgradeFirstDisconnect) {
						Logger2.debug(logTag, "onPerformRegistrationEndAuthorized: firmware in upgrading, disconnect once");
						if (commService.setFirmwareParams(firmwareData, firmwareData.length - 2) == 0) {
							Logger2.debug(logTag, "onPerformRegistrationEndAuthorized: firmware in upgrading, set firmware OK");
							commService.setFirmwareUpgradeState(1);
						}
						
						upgradeFirstDisconnect = false;
					}
					else {
						Logger2.debug(logTag, "onPerformRegistrationEndAuthorized, disconnect over 1 times, firmware upgrade failed");
						this.onFirmwareUpgradeFailed(8);
					}
				}
				
			}
			
		}	
	};
}
