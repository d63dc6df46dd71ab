/*
 * Drives a wristband through a bound Bluetooth device service: it binds the service, registers
 * broadcast receivers for the service's events, writes command frames to one characteristic and
 * decodes the band's replies from another. Binding is asynchronous, so every command method checks
 * mService and only logs while it is still null. A typical path is startScan, then discovery
 * results reach the listener, then connect; the connection broadcast stores the address and starts
 * service discovery, and the discovery broadcast turns on notifications. From then on each
 * notified reply is dispatched on its first byte and passed to the listener. The address, the
 * connection and scan flags, the day totals and the heart-rate accumulators are shared between the
 * command methods and the receivers.
 */
package com.milelio.shanpao.ui.equip.guanzhong;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities.HeartRateData;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities.Personal;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities.Sleep;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities.Step;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities.Sumstep;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities.Tools;
import com.lanriren.deviceService.BTServiceProfile;
import com.lanriren.deviceService.DeviceService;
import com.lanriren.deviceService.IDeviceCommand;
import com.lanriren.receivers.CharacteristicReceiver;
import com.lanriren.receivers.DeviceDiscoveredRecevier;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * getInstance keeps one shared object, but the constructor is public too, and each constructed
 * object binds the service and registers its own set of receivers.
 */
public class HeartRateDevice {
	/**
	 * Period values handed to the service's connectDevice and scanDevices calls; the service
	 * decides how it uses them.
	 */
	private final static int CONNECT_PERIOD = 15000;
	private final static int SCAN_PERIOD = 6000;
	/**
	 * Commands are written to WRITE＿UUID under SERVICE＿UUID, and replies arrive as notifications
	 * on READ＿UUID. Matching is done against UUID.toString(), which is lowercase, so these strings
	 * must stay lowercase to match.
	 */
	public static final String SERVICE＿UUID = "0000fff0-0000-1000-8000-00805f9b34fb"; 
	public static final String WRITE＿UUID = "0000fff6-0000-1000-8000-00805f9b34fb"; 
	public static final String READ＿UUID = "0000fff7-0000-1000-8000-00805f9b34fb"; 

	/**
	 * Created lazily by getInstance, which is synchronized, so concurrent first calls build only
	 * one object.
	 */
	private static 	HeartRateDevice instance;

	/**
	 * Replaced with the application context on every getInstance call. The same context binds the
	 * service, registers the receivers and later unregisters them.
	 */
	private Context context;
	/**
	 * Non-null once a bind has been requested. isConnected reads it to avoid starting a second
	 * bind while one is pending.
	 */
	private DeviceServiceConnection mConnection;
	private IBandListener listener;
	/**
	 * Set only by ConnectionStateReceiver when a device reports connected, and null before that.
	 * disconnect, sendCommand, setPullNews and isConnected all target this address rather than
	 * taking one as a parameter.
	 */
	private String address;
	
	private SimpleDateFormat simpleDateFormat;

	
	/**
	 * Null until onServiceConnected delivers the binder, and cleared again by unbind or
	 * onServiceDisconnected.
	 */
	private IDeviceCommand mService;
	protected DeviceDiscoveredReceiver mDeviceDiscoveredReceiver;
	protected ServicesDiscoveredReceiver mServicesDiscoveredReceiver;
	protected ConnectionStateReceiver mConnectionStateReceiver;
	protected CharacteristicChangedReceiver mCharacteristicChangedReceiver;
	protected ScanStopReceiver mScanStopReceiver;

	/**
	 * Cached result, updated by connection broadcasts and by isConnected queries; returned
	 * unchanged if the service query throws.
	 */
	private boolean isConnected = false;
	/**
	 * Local flag, set by startScan and cleared by stopScan or the scan-stop broadcast; the service
	 * is never asked about it.
	 */
	private boolean mfScanning = false;
	
	
	/**
	 * These accumulate a heart-rate history across several 0x6b notifications. The header packet
	 * creates heartRateData and records, each record packet replaces record and heartRates, and
	 * each detail packet appends to the current record. lastHeartRates is not touched in this
	 * class.
	 */
	HeartRateData heartRateData = null;
	List<HeartRateData.Record> records = null;
	HeartRateData.Record record = null;
	List<HeartRateData.HeartRate> heartRates = null;
	List<Integer> lastHeartRates = null;
	
	//某一天运动总数据
	private float count = 0;//总步数
	/**
	 * Together with count above, these fields carry day totals across separate 0x07 replies. A
	 * walking reply fills count and calorie, and a later running reply fills mileage and runtime
	 * before a summary is built.
	 */
	private float calorie = 0;//卡里路
	private float mileage = 0;//步行距离
	private float runtime = 0;//运动时间
	
	//文件相关
	private String result = "";

	
	/**
	 * The bind finishes later on the main thread, so commands issued right after construction find
	 * mService null and are only logged.
	 */
	public HeartRateDevice(Context context) {
		this.context = context;
		if (mConnection != null) {
			unbind();
		}
		startConnectionService();
        bind();
	}
	
	/**
	 * This is a single shared instance. It keeps the application context, which is used for
	 * binding and for registering and unregistering receivers.
	 */
	public static synchronized HeartRateDevice getInstance(Context context) {
		if (instance == null) {
			instance = new HeartRateDevice(context.getApplicationContext());
		}
		// Set on every call, not only at creation, so later receiver registrations use the context
		// passed most recently.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * Only one listener is held; setting a new one replaces the old. Every callback site checks
	 * for null, so passing null silences events.
	 */
	public void setListener(IBandListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 启动连接服务
	 */
	private void startConnectionService() {
		// mConnection is assigned before bindService, so a call to isConnected made while the bind
		// is pending sees it and does not bind again. BIND_AUTO_CREATE creates the service if it
		// is not already running.
		mConnection = new DeviceServiceConnection();
		Intent i = new Intent(context, DeviceService.class);
		context.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
	}
	
    /**
     * Registers the broadcast receivers only; the service bind itself happens in
     * startConnectionService. The null checks make repeated calls harmless, because a receiver
     * that is already registered is not registered twice.
     */
    public void bind() {
		
        if(this.mDeviceDiscoveredReceiver == null) {
        	this.mDeviceDiscoveredReceiver = new DeviceDiscoveredReceiver();
            this.addReceiver(mDeviceDiscoveredReceiver, com.lanriren.deviceService.DeviceService.ACTION_DEVICE_DISCOVERED);
        }
		
        if(this.mServicesDiscoveredReceiver == null) {
            this.mServicesDiscoveredReceiver = new ServicesDiscoveredReceiver();
            this.addReceiver(mServicesDiscoveredReceiver, com.lanriren.deviceService.DeviceService.ACTION_SERVICES_DISCOVERED);
        }
		
        if(this.mConnectionStateReceiver == null) {
        	this.mConnectionStateReceiver = new ConnectionStateReceiver();
            this.addReceiver(mConnectionStateReceiver, com.lanriren.deviceService.DeviceService.ACTION_CONNECTION_STATE);
        }
		
        if(this.mCharacteristicChangedReceiver == null) {
        	this.mCharacteristicChangedReceiver = new CharacteristicChangedReceiver();
            this.addReceiver(mCharacteristicChangedReceiver, com.lanriren.deviceService.DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        }
        
        if(this.mScanStopReceiver == null) {
            this.mScanStopReceiver = new ScanStopReceiver();
            this.addReceiver(mScanStopReceiver, com.lanriren.deviceService.DeviceService.ACTION_STOP_DEVICE_SCAN);
        }
	}
	
	/**
	 * After this, isConnected will start a new service bind because mConnection is null. The
	 * receivers, however, stay unregistered until bind is called again, so no events reach the
	 * listener in the meantime.
	 */
	public void unbind() {
		context.unbindService(mConnection);
		mConnection = null;
		mService = null;
		if(this.mDeviceDiscoveredReceiver != null) {
			context.unregisterReceiver(mDeviceDiscoveredReceiver);
			mDeviceDiscoveredReceiver = null;
		}
		if(this.mServicesDiscoveredReceiver != null) {
			context.unregisterReceiver(mServicesDiscoveredReceiver);
			mServicesDiscoveredReceiver = null;
		}
		if(this.mConnectionStateReceiver != null) {
			context.unregisterReceiver(mConnectionStateReceiver);
			mConnectionStateReceiver = null;
		}
		if(this.mCharacteristicChangedReceiver != null) {
			context.unregisterReceiver(mCharacteristicChangedReceiver);
			mCharacteristicChangedReceiver = null;
		}
		if(this.mScanStopReceiver != null) {
			context.unregisterReceiver(mScanStopReceiver);
			mScanStopReceiver = null;
		}
	}

	/**
	 * 添加接收器
	 * @param receiver the receiver
	 * @param action the action
	 */
	protected void addReceiver(BroadcastReceiver receiver, String action) {
		// Each receiver gets a filter holding its single action, registered on the current
		// context.
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(receiver, filter);
	}
	
	/**
	 * 连接设备
	 * @param macAddress the device address
	 */
	public void connect(String macAddress) {
		// The address is not stored here; the address field is filled only when the connected
		// broadcast arrives.
		if (mService == null) {
			Log.i("---> connect()", "mService == null!");
		} else {
			try {
				Log.i("---> connect()", "ok!");
				mService.connectDevice(macAddress, CONNECT_PERIOD);
			} catch (RemoteException rex) {
				rex.printStackTrace();
			}
		}
	}
	
	public void connect(BluetoothDevice device) {
		this.connect(device.getAddress());
	}
	
	/**
	 * 断开连接
	 */
	public void disconnect() {
		// Disconnects the device at the stored address, which is the one that last reported
		// connected, and not necessarily the one last passed to connect.
		if (mService == null) {
			Log.i("---> disconnect()", "mService == null!");
		} else {
			try {
				Log.i("---> disconnect()", "ok!");
				mService.disconnectDevice(address);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 判断是否连接
	 */
	public boolean isConnected() {
		// With no bound service, this starts a new bind unless one is pending, and reports false.
		// On a RemoteException the last cached value is returned.
		if (mService == null) {
			Log.i("---> isConnected()", "mService == null!");
			if (mConnection == null) {
				startConnectionService();
			}
			return false;
		} else {
			try {
				isConnected = (mService.getConnectionState(address) == BluetoothProfile.STATE_CONNECTED);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return isConnected;
	}
	
	/**
	 * 判断是否正在扫描
	 */
	public boolean isScanning() {
		return mfScanning;
	}
	
	/**
	 * 开始扫描
	 */
	public void startScan() {
		if (mService == null) {
			Log.i("---> startScan()", "mService == null!");
		} else {
			// The flag is set before the service call, so it stays true even if the call throws.
			// It is cleared later by stopScan or by ScanStopReceiver.
			mfScanning = true;
			try {
				Log.i("---> startScan()", "ok!");
				// A null filter is passed, so devices are not narrowed here by service UUID.
				mService.scanDevices(null, SCAN_PERIOD);
			} catch (RemoteException rex) {
				rex.printStackTrace();
			}
		}
	}

	/**
	 * 停止扫描
	 */
	public void stopScan() {
		if (mService == null) {
			Log.i("---> stopScan()", "mService == null!");
		} else {
			mfScanning = false;
			try {
				Log.i("---> stopScan()", "ok!");
				mService.stopDeviceScan();
			} catch (RemoteException rex) {
				rex.printStackTrace();
			}
		}
	}
	
    /**
     * 在数据末尾追加一个字节的累加校验和
     */
    private byte[] writeAddTotal(byte[] data) {
    	// Every frame built in this class is 15 bytes, so the result is 16 bytes long. The
    	// trailing byte is the low 8 bits of the unsigned byte sum; masking with 0xff makes a byte
    	// such as 0xF0 count as 240 rather than -16. For example, {0xF0, 0x20, 0, ...} sums to
    	// 0x110, so 0x10 is appended.
    	byte[] new_data = new byte[data.length + 1];
    	int crc = 0;
    	for (int i=0; i< data.length; i++) {
    		new_data[i] = data[i];
    		crc = crc + (data[i] & 0xff);
    	}
    	new_data[new_data.length -1] = (byte)crc;
    	return new_data;
    }
    
    /**
     * Writes the already-checksummed frame to the stored address; before any connection that
     * address is null.
     */
    private void sendCommand(byte[] date){
		if (mService == null) {
			Log.i("---> sendCommand()", "mService == null!");
		} else {
			try {
				Log.i("---> sendCommand()", "ok!");
				mService.writeCharacteristicByteArray(address, SERVICE＿UUID, WRITE＿UUID, date);
			} catch (RemoteException rex) {
				rex.printStackTrace();
			}
		}
    	
    }
    
    /**
     * 同步时间
     */
    public void syncTime() {
		// Each two-digit decimal field is parsed as hexadecimal, so the digits go out unchanged as
		// nibbles; a minute of "45" is sent as byte 0x45. The year field holds only the last two
		// digits. The frame is 0x01, year, month, day, hour, minute, second, then eight zero
		// bytes, and then the checksum.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = simpleDateFormat.format(new Date());
		String y = time.substring(2, 4);//year
		String M = time.substring(4, 6);//monthOfYear
		String d = time.substring(6, 8);//dayOfMonth
		String H = time.substring(8, 10);//hour
		String m = time.substring(10, 12);//minute
		String s = time.substring(12, 14);//second
		byte [] data = new byte[]{0x01,(byte)Integer.parseInt(y,16),(byte)Integer.parseInt(M,16),(byte)Integer.parseInt(d,16),(byte)Integer.parseInt(H,16),(byte)Integer.parseInt(m,16),(byte)Integer.parseInt(s,16),0,0,0,0,0,0,0,0};
		data = writeAddTotal(data);

		sendCommand(data);
	}
    /**
     * 
     * @param content {[短信]xxx：短信内容}如:[短信]张三：明天上午9:00开早会
     */
    public void sendSMSCommand(String content){
    	// Status 1 is used for message text.
    	setPullNews(1, content);
    }
    
    /**
     * 
     * @param content xxx来电话了   如：张三来电话了
     */
    public void sendCallCommand(String content){
    	// Status 0 is used for incoming-call text.
    	setPullNews(0, content);
    }
    /**
     * 0来电话，1来短信
     */
    public void setPullNews(int status,String news) {
		// Returns silently when the service is not bound. The text is UTF-8 encoded and cut to 100
		// bytes, then sent as 16-byte frames, each made of 0x4d, the status, a header byte, 12
		// payload bytes padded with zeros, and the checksum. Full chunks are followed by a 150 ms
		// Thread.sleep on the calling thread.
		if (mService == null) {
		} else {
			try {
				
				byte [] newsBytes = news.getBytes("UTF-8");
				byte [] payload;
				int i = 0;
				if(newsBytes.length >=100){
					payload = new byte[100];
			        System.arraycopy(newsBytes, i, payload, i, 100);
				}else{
					payload = new byte[newsBytes.length];
			        System.arraycopy(newsBytes, i, payload, i, newsBytes.length);
				}
				
		        int len = payload.length;
		        
		        StringBuilder sBuilder = new StringBuilder();
		        for(int k = 0;k <= len - 1; k++){
		        	sBuilder.append(payload[k]+" ");
		        }
		        
		        // A payload of 12 bytes or fewer fits in one frame, and its header byte is the
		        // length with bit 0x80 set; for 5 bytes the header is 0x85.
		        if(payload.length <= 12){
		        	byte [] tBytes = new byte[12];
		        	System.arraycopy(payload, 0, tBytes, 0, payload.length);
		        	byte [] bytes = new byte[]{0x4d,(byte)status,(byte) ((payload.length & 0xff) | 0x80)};
		            byte [] data = new byte[tBytes.length + bytes.length];
		            System.arraycopy(bytes, 0, data, 0, bytes.length);
		            System.arraycopy(tBytes, 0, data, bytes.length, tBytes.length);
		            
		            mService.writeCharacteristicByteArray(address, SERVICE＿UUID, WRITE＿UUID, writeAddTotal(data));
		        	
		        }else{
			        int chunk = 1;
			        // Sends full 12-byte chunks while they fit, and never more than 8 of them, so
			        // at most 96 bytes go through this loop. The first header is the total length
			        // ORed with 0x80; later headers give the bytes left from that chunk's start.
			        // For 30 bytes, chunk 1 carries bytes 0 to 11 with header 0x9E, and chunk 2
			        // carries bytes 12 to 23 with header 18.
			        while(chunk*12 <= len && chunk < 9){
			        	int t = len -(chunk-1) * 12;
			        	byte [] tBytes = new byte[12];
			        	System.arraycopy(payload, (chunk-1)*12, tBytes, 0, 12);
			        	byte[] bytes;
			        	if(chunk == 1){
			        		bytes = new byte[]{0x4d,(byte)status,(byte) ((payload.length & 0xff) | 0x80)};
			        	}else{
			        		bytes = new byte[]{0x4d,(byte)status,(byte) (t & 0xff)};
			        	}
			            byte [] data = new byte[tBytes.length + bytes.length];
			            System.arraycopy(bytes, 0, data, 0, bytes.length);
			            System.arraycopy(tBytes, 0, data, bytes.length, tBytes.length);
			            
			            mService.writeCharacteristicByteArray(address, SERVICE＿UUID, WRITE＿UUID, writeAddTotal(data));
			            chunk++;
			        	
						try {
							// 发送休眠 150
							Thread.sleep(150);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
			        		        	
			        }
			        
			        // The remaining len % 12 bytes go in one last padded frame whose header is
			        // that count. For 30 bytes this is bytes 24 to 29 with header 6; for 100 bytes
			        // it is bytes 96 to 99 with header 4.
			        if(len%12 != 0){
			        	int t = len % 12;
			        	byte [] tBytes = new byte[12];
			        	System.arraycopy(payload, len-t, tBytes, 0, t);
			        	byte [] bytes = new byte[]{0x4d,(byte)status,(byte) (t & 0xff)};
			            byte [] data = new byte[tBytes.length + bytes.length];
			            System.arraycopy(bytes, 0, data, 0, bytes.length);
			            System.arraycopy(tBytes, 0, data, bytes.length, tBytes.length);
			            
			            mService.writeCharacteristicByteArray(address, SERVICE＿UUID, WRITE＿UUID, writeAddTotal(data));
			            
			        }else{
			            // When the length is an exact multiple of 12, such as 24, the chunks end
			            // with this all-zero frame after 0x4d and the status.
			            byte [] emptyFrame = new byte[]{0x4d,(byte)status,0,0,0,0,0,0,0,0,0,0,0,0,0};
			            mService.writeCharacteristicByteArray(address, SERVICE＿UUID, WRITE＿UUID, writeAddTotal(emptyFrame));
			        }

		        }
		        
			} catch (RemoteException rex) {
				
				rex.printStackTrace();
				
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
		}
	}
    
    /**
     * 把所有提醒标志位打包在一起
     * @param smsReminderMark 短信提醒 1 开 0 关
     * @param emailReminderMark 邮件提醒 1 开 0 关
     * @param qqReminderMark QQ提醒 1 开 0 关
     * @param wechatReminderMark 微信提醒 1 开 0 关
     * @param facebookReminderMark FaceBook提醒 1 开 0 关
     */
    public void setANCS(int smsReminderMark,int emailReminderMark,int qqReminderMark,int wechatReminderMark,int facebookReminderMark){
		// Flag i is shifted into bit i, so sms is bit 0 and facebook is bit 4; for example,
		// (1,0,1,1,0) gives 0b01101, which is 0x0D. Values are not masked, so each flag must be 0
		// or 1; a 2 passed for sms would set bit 1 instead.
		byte sta = 0;
		int[] state = {smsReminderMark, emailReminderMark, qqReminderMark, wechatReminderMark, facebookReminderMark};
		for ( int i = 0; i < state.length; i ++ ) {

			sta = (byte) (((byte)state[i] << i) | sta);
		}
        byte [] date = new byte []{0x60,sta,0,0,0,0,0,0,0,0,0,0,0,0,0};
        sendCommand(writeAddTotal(date));
    }
    
    /**
     * 开始实时计步
     */
    public void startRealTimeStepMode(){
    	// The band answers with 0x09 frames, which the receiver decodes and passes to
    	// onGetBandData.
    	byte[] data = writeAddTotal(new byte[]{0x09,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    	
    }
    /**
     * 主动获取当前实时计步
     */
    public void getCurStepInfo(){
    	// The reply is a 0x48 frame with the same layout as 0x09, but the receiver only logs it.
    	byte[] data = writeAddTotal(new byte[]{0x48,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    	
    }
    
    /**
     * 获取某天距离今天的总计步统计信息
     * @param scales 0~6 0代表今天 6代表一周 1~5依此类推
     */
    public void getStepInfoByDay(int scales){
    	// The reply comes back as 0x07 frames, handled in the receiver's day-total branch.
    	byte[] data = writeAddTotal(new byte[]{0x07,(byte)scales,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    	
    }
    
    
    /**
     * 设置个人信息
     * @param sex 性别 1女 0男
     * @param age 年龄 1~120;
     * @param height 身高 30~230
     * @param weight 体重 30~160
     */
    public void setPersonal(int sex,int age, int height,int weight){
    	// Each value is cast to a single byte, so values up to 255 keep their unsigned bit
    	// pattern; a height of 230 is sent as 0xE6. Byte 5 is fixed at 0x3c by this method. The
    	// band acknowledges with 0x02.
    	byte[] data = writeAddTotal(new byte[]{0x02,(byte)sex,(byte)age,(byte)height,(byte)weight,0x3c,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    	
    }
    
    /**
     * 设置目标步数
     * @param goal 步数目标
     */
    public void setGoal(int goal){
    	// The goal is sent as a 24-bit big-endian number; 10000 is 0x002710, which is sent as
    	// 0x00, 0x27, 0x10. Bits above 0xFFFFFF are dropped. The band acknowledges with 0x0b.
    	byte[] data = writeAddTotal(new byte[]{0x0b,(byte)((goal & 0xff0000) >> 16),(byte)((goal & 0xff00) >> 8),(byte)(goal & 0xff),0,0,0,0,0,0,0,0,0,0,0});
    	sendCommand(data);
    }
    
    /**
     * 主动发送获取实时心率
     */
    public void startHeartRate(){
    	// Readings arrive as 0x69 frames and are passed to onGetCurHeartRate.
    	byte[] data = writeAddTotal(new byte[]{0x69,0,0,0,0,0,0,0,0,0,0,0,0,0,0});

    	sendCommand(data);
    }
    
    /**
     * 停止获取实时心率
     */
    public void stopHeartRate(){
    	byte[] data = writeAddTotal(new byte[]{0x6a,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }
    
    /**
     *获取多少天以前的数据
     *@param scales  0 表示今天 ， 1表示昨天  6表示一周   
     */
    public void getHeartRateByData(int scales){

    	// Starts the multi-packet 0x6b reply sequence that the receiver assembles into
    	// heartRateData.
    	byte[] data = writeAddTotal(new byte[]{0x6b,(byte)scales,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }

    
    /**
     * 设置静态心率值
     */
    public void setStaticHeartRate(int staticHeartRate){

    	// The band acknowledges with 0x6c, which is only logged.
    	byte[] data = writeAddTotal(new byte[]{0x6c,(byte)staticHeartRate,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }
    
    /**
     * 获取静态心率
     */
    public void getStaticHeartRate(){

    	// The reply is 0x6d and goes to onGetStaticHeartRate; a 0xed reply is logged as a failure.
    	byte[] data = writeAddTotal(new byte[]{0x6d,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }
    


    /**
     * 设置最大每分钟心率值
     */
    public void setWarningHeartRate(int warningHeartRate){

    	// Second byte 0x01 writes the value in byte 2; getWarningHeartRate sends the same command
    	// with 0x00 to read it back.
    	byte[] data = writeAddTotal(new byte[]{0x68,0x01,(byte)warningHeartRate,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }


    /***
     * 获取报警全部信息
     */
    public void getWarningHeartRate(){

    	// Replies to 0x68 are acted on only when their second byte is 0x00.
    	byte[] data = writeAddTotal(new byte[]{0x68,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }
    
    /**
     * 手环固件的信息
     */
    public void getBandInfo(){

    	// The reply 0x27 carries five ASCII bytes, which are passed to onGetBandVersion.
    	byte[] data = writeAddTotal(new byte[]{0x27,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }

    /**
     * 手环电池
     */
    public void getBandBattery(){

    	// The reply 0x13 carries one unsigned byte, which is passed to onGetBandBattery.
    	byte[] data = writeAddTotal(new byte[]{0x13,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    	
    	sendCommand(data);
    }
    
    
	/////////////////////////////////////////// 服务连接///////////////////////////////////////////////////
	public class DeviceServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			// Until this callback runs, every command method only logs.
			mService = IDeviceCommand.Stub.asInterface(boundService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// mConnection is left set, so isConnected does not start a new bind after the service
			// drops.
			mService = null;
		}
	}
	
	/////////////////////////////////////////// 接收器 ///////////////////////////////////////////////////
	public class DeviceDiscoveredReceiver extends DeviceDiscoveredRecevier {
		
		@Override
		public void onDeviceDiscovered(BluetoothDevice device) {
			// Forwards every discovery broadcast without filtering, so the listener sees a device
			// as often as the service reports it.
			if (listener != null) {
				listener.onDeviceChanged(device);
			}
		}
		
	}
	
	/**
	 * Notifications must be enabled on READ＿UUID before any reply reaches
	 * CharacteristicChangedReceiver. This receiver walks the discovered services and enables them
	 * for each matching characteristic inside SERVICE＿UUID.
	 */
	public class ServicesDiscoveredReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String deviceAddress = intent.getStringExtra(com.lanriren.deviceService.DeviceService.EXTRA_DEVICE_ADDRESS);
			ArrayList<BTServiceProfile> serviceProfileList = (ArrayList<BTServiceProfile>) intent.getSerializableExtra(com.lanriren.deviceService.DeviceService.EXTRA_SERVICES);
			List<BluetoothGattService> serviceList = BTServiceProfile.getServiceList(serviceProfileList);
			for (BluetoothGattService service : serviceList) {
				String serviceUuid = service.getUuid().toString();				
				if (serviceUuid.equals(SERVICE＿UUID)) {
					BTServiceProfile serviceProfile = new BTServiceProfile(service);
					for (int i = 0; i < serviceProfile.getService().getCharacteristics()
							.size(); i++) {
						String characteristicsUUID = serviceProfile.getService().getCharacteristics().get(i)
								.getUuid().toString();
						if (characteristicsUUID.equals(READ＿UUID)) {
							try {
								// Notifications are enabled for the address carried by the
								// broadcast, which may differ from the stored address field if
								// another device sent it.
								mService.setCharacteristicNotification(deviceAddress,
										service.getUuid().toString(),
										characteristicsUUID, true);
							} catch (RemoteException rex) {
								rex.printStackTrace();
							}
						}

					}
				}
			}
		}
	}
	
	public class ConnectionStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String deviceAddress = intent.getStringExtra(com.lanriren.deviceService.DeviceService.EXTRA_DEVICE_ADDRESS);
			// A missing state extra is treated as disconnected.
			int state = intent.getIntExtra(com.lanriren.deviceService.DeviceService.EXTRA_STATE,
					BluetoothProfile.STATE_DISCONNECTED);
			if (state == BluetoothProfile.STATE_CONNECTED) {
				// The address is stored only if discoverServices does not throw; otherwise the
				// listener below still gets the previously stored address. Scanning is then
				// stopped, because a connection has been made.
				try {
					mService.discoverServices(deviceAddress);
					isConnected = true;
					address = deviceAddress;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				}
				if (listener != null) {
					listener.onConnectionStatus(true, address);
				}
				stopScan();
				
			} else if (state == BluetoothProfile.STATE_CONNECTING) {
				isConnected = false;
			} else if (state == BluetoothProfile.STATE_DISCONNECTED) {
				isConnected = false;
				// The stored address is reported, not the one in this broadcast.
				if (listener != null) {
					listener.onConnectionStatus(false, address);
				}
			} else if (state == BluetoothProfile.STATE_DISCONNECTING) {	
				isConnected = false;
			}
		}
	}
	
	/**
	 * Handles only notifications from READ＿UUID. It tests the first byte for 0x40, 0x46 and 0x43
	 * in an if chain and sends every other value to a switch. Most branches read indexes up to 14,
	 * so replies are expected to be at least 15 bytes long.
	 */
	public class CharacteristicChangedReceiver extends
			CharacteristicReceiver {
		@Override
		public void onCharacteristic(String deviceAddress,
				BluetoothGattService service,
				BluetoothGattCharacteristic characteristic,
				final byte [] data,int status) {
			UUID uuid = characteristic.getUuid();
			
			if (uuid.toString().equals(READ＿UUID)) {
				Tools.getHexString(data);
				if ((data[0] & 0xff) == 0x40) {//第一条指令文件总数 (0)
					
				}else if ((data[0] & 0xff) == 0x46) {//通过文件总数，判断数据总数
					// 计算实际数据数
					 result = Tools.hexString2binaryString(new byte[]{data[1],data[2],data[3],data[4]});
					 Log.e("文件数", "result:"+result+"文件数");
				}else if ((data[0] & 0xff) == 0x43) {//第n条数据 + 第一条时间数据(0)
					
					// For 0x43 frames with byte 1 equal to 0xf0, byte 6 selects the record kind: 0
					// means a step slot and -1 (0xff) means a sleep slot. Bytes 2 to 4 are a
					// two-digit date written out with %02x, so byte 0x09 becomes "09".
					if (data[1] == (byte)0xf0 && data[6] == 0) {
						// Byte 5 is a slot number counted in 15-minute steps from midnight; slot
						// 32 is 480 minutes, which is 08:00.
						int index = data[5] & 0xff;
						int step = data[9] & 0xff;// 本包步数
						int step2 = (data[10] & 0xff) << 8;// 本包步数
						// Steps are 16-bit little-endian, with the low byte in 9 and the high byte
						// in 10; 0x34 and 0x12 give 0x1234, which is 4660.
						int count = step2 + step;

						long sunTime = (data[5] & 0xff);
						// 查询这一包有没有数据
						
						String time = "20"+String.format("%02x",data[2]) + "-" + String.format("%02x",data[3]) + "-"+ String.format("%02x",data[4]);
						// Slots dated today at or beyond the value from Tools.getCurrentDateHm are
						// skipped.
						if ( index >= Tools.getCurrentDateHm() && (time).equals(Tools.getCurrentDate())){
							
						}else {
							// Both values are non-negative, so this holds exactly when count is
							// above zero.
							if (count + step > 0) {
								step = data[11] & 0xff;// 距离
								step2 = (data[12] & 0xff) << 8;// 距离
								// Distance comes from bytes 11 and 12, and calories from bytes 7
								// and 8, both low byte first.
								float mileage =  step+step2;// 距离
								step = data[7] & 0xff;// 卡里路
								step2 = (data[8] & 0xff) << 8;// 卡里路
								float calorie  = step+step2;// 卡里路
	
								Step stepData = new Step();
								 String timein = time;
								simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
								Date date = null;
								try {
									date = simpleDateFormat.parse(timein);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								long timep = date.getTime();
								
								// 每个时间段为15分钟
								Long longdata = sunTime*60*1000*15 +timep;
								
								stepData.setCount(count);//步数
								stepData.setActiveTime(123L);//运动时间
								stepData.setCalorie(calorie);//卡里路
								stepData.setDevice("band");//手环设备
								stepData.setIsSync(false);//是否同步
								stepData.setDistance(mileage);//步行距离
								stepData.setStartTime(longdata);//设置计步时间戳
								
								SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String out = mSimpleDateFormat.format(stepData.getStartTime());
								Log.e("currentStep",out+stepData.toString()+"************");
							}
							if ((data[5] & 0xff) == 0x5f && (("20"+String.format("%02x",data[2])+String.format("%02x",data[3])+String.format("%02x",data[4])).equals(Tools.getCurrentDate()))) {
							}
						}
					}else if (data[1] == (byte)0xf0 && data[6] == -1) {// 第一条数据， 每个15分钟睡眠数据
						// 获取到第一条数据点
						String time = "20"+String.format("%02x",data[2]) + "-" + String.format("%02x",data[3]) + "-"+ String.format("%02x",data[4]);
						Date date = null;
						
						String timein = time;
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						try {
							date = simpleDateFormat.parse(timein);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Sleep sleep = new Sleep();
						
						long timep = date.getTime();
						
						// Here the product is int arithmetic; the largest slot, 255, gives
						// 229500000, which still fits in an int.
						Long longdata = (data[5] & 0xff)*60*1000*15 + timep;
						
						sleep.setStartTime(longdata);
						sleep.setDevice("band");
						
						// Bytes 7 to 14 each lose their top bit through & 0x7f, so 0x83 becomes 3.
						// The eight values are stored as one Arrays.toString string, such as "[3,
						// 0, ...]".
						String stType =(data[7] & 0x7f)+"";
						String endType = (data[8] & 0x7f)+"";
						String rHTtype = (data[9] & 0x7f)+"";
						String tMtype = (data[10] & 0x7f)+"";
						String NtType = (data[11] & 0x7f)+"";
	
						String aNType =(data[12] & 0x7f)+"";
						String mNType = (data[13] & 0x7f)+"";
						String rNtType = (data[14] & 0x7f)+"";
						
						
						
						String[] sleeptime = new String[]{stType,endType,rHTtype,tMtype,NtType,aNType,mNType,rNtType};
						sleep.setValue(Arrays.toString(sleeptime));
						
						SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String out = mSimpleDateFormat.format(sleep.getStartTime());
						Log.e("currentSleep",out+sleep.toString()+"+++++++++++++++");
						if ((data[5] & 0xff) == 0x5f && ((("20"+String.format("%02x",data[2])+String.format("%02x",data[3])+String.format("%02x",data[4])).equals(Tools.getCurrentDate()))))  {
						}
						
					}else if (data[1] != (byte)0xff && data[6] != 0) { // 第n条数据
						// 其它时间段数据（时间点）
						
					}
				}else {
					// data[0] is a signed byte, so opcodes at 0x80 or above must be written as
					// (byte) casts, as with 0xed and 0xe8 below.
					switch (data[0]) {
						case 0x09: {
							//获取到的当前运动情况
							float count = ((data[1] & 0xff) << 16) +((data[2] & 0xff) << 8) + (data[3] & 0xff);//步数
							float calorie = ((data[7] & 0xff) << 16) +((data[8] & 0xff) << 8) + (data[9] & 0xff);//卡里路
							float mileage = ((data[10] & 0xff) << 16) +((data[11] & 0xff) << 8) + (data[12] & 0xff);//步行距离
							float runtime = ((data[13] & 0xff) << 8) +  (data[14] & 0xff);//运动时间
							
							Log.i("总步数：", ""+count);
							Log.i("卡路里：", ""+calorie);
							Log.i("步行距离：", ""+mileage);
							Log.i("运动时间：", ""+runtime);
							if (listener != null) {
								listener.onGetBandData((int) count, calorie/100, mileage/100);
							}
							
							break;
						}
						case 0x0a:
							// 成功停止记步模式
							Log.e("0x0A", "成功停止记步模式");
							break;
						case 0x0b:
							// 设置目标成功
							Log.e("0x0B", "设置目标成功");
							break;			 
						 
						case 0x48: {
							//主动获取的运动当前状况
							float count = ((data[1] & 0xff) << 16) +((data[2] & 0xff) << 8) + (data[3] & 0xff);//步数
							float calorie = ((data[7] & 0xff) << 16) +((data[8] & 0xff) << 8) + (data[9] & 0xff);//卡里路
							float mileage = ((data[10] & 0xff) << 16) +((data[11] & 0xff) << 8) + (data[12] & 0xff);//步行距离
							float runtime = ((data[13] & 0xff) << 8) +  (data[14] & 0xff);//运动时间
								
							Log.e("当前运动情况", "count:"+count +"calorie:"+ calorie +"mileage:"+ mileage +"runtime:"+ runtime) ;
							break;
						}
							
						// Acknowledges syncTime and notifies onSyncTimeSuccess.
						case 0x01:
	                    	Log.e("0x01", "时间同步成功");
							if (listener != null) {
								listener.onSyncTimeSuccess();
							}
	                        
	                        break;
	                        
	                        
	                    case 0x07:
	                        Log.e("0x07", "获取到的总数据");
								                        
	                        // A zero year, month or day byte marks an empty day, and the frame is
	                        // dropped.
	                        if (data[3] == 0 || data[4] == 0 || data[5] == 0)//年、月、日
	                        {
	                            break;
	                        }
	
	                        // A walking frame (byte 1 equal to 0) stores the count and calories in
	                        // the fields and resets mileage to 0; nothing is reported yet.
	                        if (data[1] == 0) {//步行运动
	                        	count = ((data[6] & 0xff) << 16) +((data[7] & 0xff) << 8) + (data[8] & 0xff);//步数
	
	                        	calorie = ((data[12] & 0xff) << 16) +((data[13] & 0xff) << 8) + (data[14] & 0xff);//卡里路
	                        	mileage=0;//步行距离
	                        }
	                        else if (data[1] == 1) {//跑步运动
	                        	mileage = ((data[6] & 0xff) << 16) +((data[7] & 0xff) << 8) + (data[8] & 0xff);//步行距离
	                        	runtime = ((data[9] & 0xff) << 8) +  (data[10] & 0xff);//运动时间
	                            
								String time2 = "20"+String.format("%02x",data[3] & 0xff) + "-" + String.format("%02x",data[4] & 0xff) + "-"+ String.format("%02x",data[5] & 0xff);
								simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
								Date date2 = null;
								try {
									date2 = simpleDateFormat.parse(time2);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								long timep2 = date2.getTime();
								if (count!= 0 && mileage != 0) {
									Sumstep sumSteps = new Sumstep();
									sumSteps.setCalorie(calorie);
									sumSteps.setCount(count);
									sumSteps.setDevice("band");
									sumSteps.setMileage(mileage);
									sumSteps.setRunDuration(runtime);
									sumSteps.setTime(timep2);
			
									SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									String out = mSimpleDateFormat.format(sumSteps.getTime());
									Log.e("someDay",out+sumSteps.toString());
									if (listener != null) {
										listener.onGetDaySportInfo(sumSteps.toString());
									}
									
								}	
	
	                        }
	
	                        break;
	                        
	                    case 0x23:
	                        Log.e("0x23", "闹钟设置成功！");
	
	                        break;
	                        
	                    case 0x24:
	                        Log.e("0x24", data[1] + "闹钟编号" + data[2] + "闹钟使能0为其他闹钟1为睡觉闹钟" + Integer.toHexString(data[3]) + "小时" + (data[4] & 0xff) + "分钟" + data[5] + data[6] + data[7] + data[8] + data[9] + data[10] + data[11]);
	                        if (data[1] == 2) {
	
	                        }
	                        break;
	                    case 0x25:
	                        Log.e("0x25", "设置久坐提醒成功！");
	
	                        break;
	                    case 0x02:
	                        Log.e("0x02", "设置个人信息成功！");
							
	                        break;
	                    case 0x42:
	                        // Decodes sex, age, height and weight as unsigned bytes into a
	                        // Personal object, which is only logged.
	                        Personal personal  = new Personal();
	                        personal.setSex(data[1] & 0xff);
	                        personal.setAge(data[2] & 0xff);
	                        personal.setHeight(data[3] & 0xff);
	                        personal.setWeight(data[4] & 0xff);
	                        Log.e("0x42", ""+personal.toString());
	                        break;
	                     case 0x4b:
	
	                    	 int  xxcount = ( (data[1]&0xff)<<16) + ((data[2] &0xff) <<8) + (data[3] & 0xff);
	
	                        Log.e("0x4B", xxcount+"");
	                        break;
	                     case 0x13:
	                    	 // Battery is one unsigned byte, from 0 to 255.
	                    	 int xcount = (data[1] & 0xff);
	
	                        Log.e("0x13", xcount+"");
	                        
	                        if (listener != null) {
	                        	listener.onGetBandBattery(xcount);
	                        }
	                        break;
	                     case 0x27:
	                    	 
	                    	 // Bytes 1 to 5 are read as ASCII; any bytes after them are ignored.
	                    	 byte [] datas = new byte[]{data[1],data[2],data[3],data[4],data[5]};
	                    	try {
								String re = new String(datas,"ascii");
								Log.e("RE", re);
								if (listener != null) {
									listener.onGetBandVersion(re);
								}
							} catch (UnsupportedEncodingException e) {
								
								e.printStackTrace();
							}
	                        
	                        break;
	                    case 0x37:
	                        Log.e("RE", "设置时间模式成功!");
	                        break;
	                        
	                        
	
	                    // The live heart rate is an unsigned byte passed straight to the listener.
	                    case 0x69://实时心率
	                        Log.e("RE", (data[1] & 0xff) + "");
	                        if (listener != null) {
	                        	listener.onGetCurHeartRate(data[1] & 0xff);
	                        }
	                        break;
	                        
	                    case 0x6d://静态心率
	                        Log.e("RE", (data[1] & 0xff) + "");
	                        
	                        if (listener != null) {
	                        	listener.onGetStaticHeartRate(data[1] & 0xff);
	                        }
	                        
	                        break;
	                        
	                    case 0x6c://设置静态心率返回
	                        Log.e("RE", "设置静态心率成功");
	
	                        break;
	                    case 0x68://最大报警心率
	                        Log.e("RE", (data[2] & 0xff) + "");
	
	                        // Replies whose second byte is not 0x00 are ignored. With 0x00, a
	                        // non-zero byte 2 is the stored limit and goes to
	                        // onGetWarningHeartRate, while a zero byte 2 is logged as a successful
	                        // set; both happen only when a listener is set.
	                        if (data[1] == 0x00)
	                        {
	                            if (listener != null) {
	                            	if (data[2] != 0)//读取返回
	                                {
	                                	Log.e("RE", "读取最大心率：" + (data[2] & 0xff) );
	                                	listener.onGetWarningHeartRate(data[2] & 0xff);
	                                }
	                                else//设置返回
	                                {
	                                	Log.e("RE", "设置最大报警心率成功");
	                                    
	                                }
	                                
	                            }
	                        }
	                        
	                        break;
	                    case (byte) 0xed:
	                    {
	                        Log.e("RE", "读取静态心率失败");
	
	                        break;
	                    }
	                    case (byte) 0xe8:
	                    {
	                        Log.e("RE", "设置最大报警心率失败");
	
	                        break;
	                    }
	                    case 0x6b:
	                    	Log.e("返回数据", "\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
	                        // The header packet (byte 1 equal to 0xf0) starts a fresh
	                        // HeartRateData and records list, and byte 5 gives how many records
	                        // follow. Integer.toHexString does not pad, so byte 0x05 adds "5" to
	                        // yearDate.
	                        if ((data[1] &0xff) == 0xf0) {//第一条消息 数据总数
	                            heartRateData = new HeartRateData();
	                            records = new ArrayList<HeartRateData.Record>();
	                            String yearDate = "20"+ Integer.toHexString(data[2]) + Integer.toHexString(data[3]) + Integer.toHexString(data[4]);
	                            int total = data[5] & 0xff;
	
	                            Log.e("RE", "日期 :" + yearDate + "多少数据：" + total);
	                            heartRateData.setYearDate(yearDate);
	                            heartRateData.setTotal(total);
	                        }
	                        
	                        // Each record packet (0xaa) starts a new current record with its own
	                        // list and appends it at once, so records.size() counts the records
	                        // received so far. Byte 9 is the number of detail packets that record
	                        // expects. A header must have arrived earlier, because records and
	                        // heartRateData are used here.
	                        if ((data[1] &0xff) == 0xaa) {//第n条测量记录内容
	                            record = new HeartRateData.Record();
	                            heartRates = new ArrayList<HeartRateData.HeartRate>();
	
	
	                            int id = data[2] & 0xff;
	                            Log.e("RE", "第几条测量记录 : " + id);
	                            record.setId(id);
	
	                            String startTime = Integer.toHexString(data[3]) + Integer.toHexString(data[4]) + Integer.toHexString(data[5]);
	                            String stopTime = Integer.toHexString(data[6]) + Integer.toHexString(data[7]) + Integer.toHexString(data[8]);
	
	
	                            Log.e("RE", "开始时间 :" + startTime);
	                            record.setStartTime(startTime);
	
	                            Log.e("RE", "结束时间 :" + stopTime);
	                            record.setStopTime(stopTime);
	
	                            Log.e("RE", "多少条数据:" + (data[9] & 0xff));
	                            record.setTotal(data[9] & 0xff);
	
	                            records.add(record);
	
	                            heartRateData.setRecords(records);
	                        }
	                        
	                        // Detail packets (0xa0) are appended to the record most recently
	                        // started. Bytes 3 to 8 fill the preceding list and bytes 9 to 14 the
	                        // following list, each value read as unsigned.
	                        if ((data[1] &0xff) == 0xa0) {//第n条测量记录具体内容
	
	                            HeartRateData.HeartRate heartRate = new HeartRateData.HeartRate();
	
	                            List<Integer> precedesHeartRates = new ArrayList<Integer>();
	                            List<Integer> followsHeartRates = new ArrayList<Integer>();
	                            int total = data[2] & 0xff;
	                            heartRate.setTotal(total);
	
	                            Log.e("RE", "第" + total + "条测量记录 :");
	                            Log.e("RE", "前一分钟数据 :" + (data[3] & 0xff) + (data[4] & 0xff) + (data[5] & 0xff) + (data[6] & 0xff) + (data[7] & 0xff) + (data[8] & 0xff));
	                            Log.e("RE", "后一分钟数据 :" + (data[9] & 0xff) + (data[10] & 0xff) + (data[11] & 0xff) + (data[12] & 0xff) + (data[13] & 0xff) + (data[14] & 0xff));
	
	                            for (int i = 0; i < data.length; i++) {
	                                if (i >=3 && i <=8)
	                                {
	                                    precedesHeartRates.add(data[i] & 0xff);
	                                }
	
	                                if (i >=9 && i <=14)
	                                {
	                                    followsHeartRates.add(data[i] & 0xff);
	                                }
	                            }
	                            heartRate.setPrecedesHeartRates(precedesHeartRates);
	                            heartRate.setFollowsHeartRates(followsHeartRates);
	
	                            heartRates.add(heartRate);
	
	                            record.setHeartRates(heartRates);
	
	
	                        }
	
	                        if ((data[10] & 0xff) == 0x6d) {//第n条测量记录校验和
	                            int checkNums = data[10] & 0xff;//checkNums
	                        }
	                        
	      
	                        // This check runs after every 0x6b packet, and the data is reported
	                        // once the record count equals the header total and the last record
	                        // holds its expected number of detail packets. With a total of 2 and a
	                        // last record expecting 3 details, the report fires on that record's
	                        // third 0xa0 packet.
	                        if (heartRateData != null)
	                        {
	                            if (heartRateData.total <= 0)
	                            {
	                                Log.e("heartRateData", "没有心率数据！");
	                            }else if(heartRateData.getRecords() != null && heartRateData.total == heartRateData.getRecords().size() 
	                                    && heartRateData.getRecords().get(heartRateData.total - 1) != null 
	                                    && heartRateData.getRecords().get(heartRateData.total-1).getHeartRates() != null 
	                                    && heartRateData.getRecords().get(heartRateData.total-1).getHeartRates().size() == heartRateData.getRecords().get(heartRateData.total-1).getTotal())
	                            {
	                                Log.e("heartRateData", heartRateData.toString());
	                                if (listener != null) {
	                                	listener.onGetDayHeartRates(heartRateData.toString());
	                                }
	                                
	                            }
	                        }else
	                        {
	                            Log.e("heartRateData", "没有心率数据！");
	                        }
	                        break;
	                        
	                        
	                    // 0x60 and 0x38 frames are accepted and produce no effect.
	                    case 0x60://手环主动上传指令，不是手机主动发的
	                        break;
	                        
	                        
	                    case 0x38:
	                        int key1 = data[1] & 0xff;
	                        break;
	                }
				}

			}
		}
	}
	
	/**
	 * This broadcast and stopScan are the only paths that clear mfScanning; the broadcast also
	 * tells the listener through onScanStoped.
	 */
	public class ScanStopReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BDE连接测试", "扫描停止的广播！");
			mfScanning = false;
			if (listener != null) {
				listener.onScanStoped();
			}
		}
	}
	
}
