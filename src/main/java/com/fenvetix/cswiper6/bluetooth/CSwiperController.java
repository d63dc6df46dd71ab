/*
 * Drives a Bluetooth card reader and wearable device for an Android app. setConnectParams (or
 * connectBLEBlueTooth) records the address and initializes the shared static DeviceConnManager,
 * and most public methods then run doConnect, take one module from the connected Device by
 * ModuleType and issue a single command. Long operations such as card reading, PIN entry and EMV
 * steps run on their own threads and report back by posting Runnables to a main-looper Handler
 * that call CSwiperStateChangedListener, or through EmvControllerListener. Band settings and
 * records travel as TLV: a shared map or a tag list is packed and sent through sendSetTLVData in
 * set or get mode. The isEmvProcessing flag is raised when a swipe or IC transfer starts and
 * lowered by the terminal callbacks and several other commands, and cancel refuses while it is up.
 * OTA updates register a local broadcast receiver that feeds updateProgressBar and, through it,
 * UpdateInOTAListener.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceConnManager;
import com.newland.me.MESeriesDriver;
import com.newland.me.module.emv.level2.PbocTransLog;
import com.newland.me.module.security.BleDeviceInfo;
import com.newland.me.module.security.GetDeviceInfo;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardpackageinfo.AidEntry;
import com.newland.mtype.module.common.cardpackageinfo.LocalConsumeRecords;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvCardInfo;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.module.common.emv.level2.EmvCardholderCertType;
import com.newland.mtype.module.common.emv.level2.EmvLevel2ControllerExtListener;
import com.newland.mtype.module.common.healthmanage.HealthManage;
import com.newland.mtype.module.common.healthmanage.HealthParam;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.manage.DeviceBehavior;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.manage.FileDataEntry;
import com.newland.mtype.module.common.manage.FileOperateType;
import com.newland.mtype.module.common.manage.FileType;
import com.newland.mtype.module.common.manage.ProFileResult;
import com.newland.mtype.module.common.manage.ProfileItem;
import com.newland.mtype.module.common.manage.RestoreType;
import com.newland.mtype.module.common.manage.UpdateAppOrFirmwareResult;
import com.newland.mtype.module.common.manage.UpdateAppState;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.security.BalanceAidEntry;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtype.module.common.tlvmsgmanage.PersonalParams;
import com.newland.mtype.module.common.tlvmsgmanage.StepLenght;
import com.newland.mtype.module.common.tlvmsgmanage.TLVMsgManage;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothBLEConnParams;
import com.veltedor.lib.bluetooth.BTLinkerUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * C宝主要控制类,该类负责与C宝建立链接，命令发送，结果接收等。
 */
public final class CSwiperController {

    /**
     * 传给CSwiperController构造方法的状态改变监听器接口，处理来自C宝端与磁条卡相关的方法返回回调。
     */
    public interface CSwiperStateChangedListener {
        /**
         * 当C宝设备被插上时被触发
         */
        void onDevicePlugged();

        /**
         * 当C宝设备被拔出时被触发
         */
        void onDeviceUnplugged();

        /**
         * 当找不到C宝设备时被触发
         */
        void onNoDeviceDetected();

        /**
         * 当开始等待设备连接时被触发
         */
        void onWaitingForDevice();

        /**
         * 当等待刷卡时被触发
         */
        void onWaitingForCardSwipe();

        /**
         * 当设备被连接时触发
         */
        void onDeviceConnected();

        /**
         * 当设备被断开时触发
         */
        void onDeviceDisconnected();

        /**
         * 当等待密码输入时触发
         */
        void onWaitingForPinEnter();

        /**
         * 当有错误发生时触发
         * @param message
         *            有错误相关错误描述信息
         */
        void onError(String message);

        /**
         * 当操作被中断时触发
         */
        void onInterrupted();

        /**
         * 当操作超时时触发
         */
        void onTimeout();

        /**
         * 读完磁条解密完成后触发
         * @param type
         *          银行卡类型
         * @param formatID
         *          卡号的密文格式类型
         * @param encryTrackInfo1
                     解密后的磁道信息
         * @param track1Len
                     一磁道数据长度

         * @param track2Len
                     2磁道数据长度

         *@param track3Len
                     3磁道数据长度

         * @param encryPAN
                     主帐号密文字段
         * @param orignPAN
                     完整主帐号脱敏字段
         * @param expiryDate
                     有效期
         * @param serciceCode
                     服务码
         */
        void onDecodeCompleted(String type,String formatID,String encryTrackInfo1,int track1Len,int track2Len,int track3Len,String encryPAN, String orignPAN, String expiryDate,String serciceCode);

        /**
         * 输入完密码后触发
         */
        void onPinInputCompleted(String ksn, String pin, int pinLength);

        /**
         * 解磁条错误时触发
         * @param decodeResult
         *            解密失败原因
         */
        void onDecodeError(DecodeResult decodeResult);

        /**
         * 开始解码时触发
         */
        void onDecodingStart();

        /**
         * 检测到持卡人触发刷卡动作时触发
         */
        void onCardSwipeDetected();

    }

    /**
     * 传给CSwiperController构造方法的EMV状态监听器，处理来自C宝端与IC卡相关的方法返回回调。
     */
    public interface EmvControllerListener{


        /**
         * 发送应用选择列表结果反馈
         * @param emvTransController 发送对象
         * @param emvTransInfo IC卡交易结果信息
         * @throws Exception
         */
        void onRequestSelectApplication(EmvTransController emvTransController, EmvTransInfo emvTransInfo)throws Exception;

        /**
         * 发送降级请求反馈
         * @param emvTransInfo IC卡交易结果信息
         * @throws Exception 
         */
        void onFallback(EmvTransInfo emvTransInfo) throws Exception;

        /**
         * 发送用户需要在线的反馈
         * @param emvTransInfo IC卡交易结果信息
         * @throws Exception 
         */
        void onRequestOnline(EmvTransInfo emvTransInfo) throws Exception;

        /**
         * 询问终端认证
         * @param emvTransInfo   IC卡交易结果信息
         * @throws Exception 
         */
        void onRequestPinEntry(EmvTransInfo emvTransInfo) throws Exception;

        /**
         * 询问转账请求
         * @param emvTransInfo    IC卡交易结果信息
         * @throws Exception 
         */
        void onRequestTransferConfirm(EmvTransInfo emvTransInfo)throws Exception;

        /**
         * 询问完成交易确认
         * @param successful  交易是否成功
         * @param info    IC卡交易结果信息
         */
        void onEmvFinished(boolean successful, EmvTransInfo info)throws Exception;
    }

    /**
     * 解密失败原因描述
     *
     */
    public static enum DecodeResult
    {
        /** 解密失败 */
        DECODE_SWIPE_FAIL(1),

        /** 校验和错误 */
        DECODE_CRC_ERROR(2),

        /** 通讯错误 */
        DECODE_COMM_ERROR(3),

        /** 未知原因 */
        DECODE_UNKNOWN_ERROR(4);

        /**
         * Numeric code of each constant, 1 for DECODE_SWIPE_FAIL up to 4 for DECODE_UNKNOWN_ERROR
         * in declaration order, read back through getDecode.
         */
        private int decode;

        private DecodeResult(int decode)
        {
            this.decode = decode;
        }

        public int getDecode()
        {
            return this.decode;
        }
    }

    /**
     * 传给OTA升级方法的升级结果回调
     */
    public interface UpdateInOTAListener
    {
        /**
         * @param percent 升级进度百分比
         * @param currentPart  当前升级部分
         * @param totalParts 总共升级部分
         */
        void onOTAProgress(int percent, int currentPart, int totalParts);

        /**
         * @param errCode 升级失败错误码
         */
        void onOTAError(int errCode);

        /**
         * 升级完成
         */
        void onOTACompleted();
    }

    /** 磁条卡控制器内部状态机 */
    public static enum CSwiperControllerState{
        /** 磁条卡控制器内部状态机,空闲状态 */
        STATE_IDLE(1),

        /** 等待硬件设备连接上 */
        STATE_WAITING_FOR_DEVICE(2),

        /** 刷卡状态 */
        STATE_RECORDING(3),

        /** 解密状态 */
        STATE_DECODING(4);

        /**
         * Numeric form of the state, from 1 for STATE_IDLE to 4 for STATE_DECODING; the controller
         * itself assigns and returns the enum constants in cSwiperState.
         */
        private int state;

        private CSwiperControllerState(int state){
            this.state = state;
        }
        public int getState(){
            return this.state;
        }
    }

    /**
     * 蓝牙设备内部状态
     */
    public static enum BTDeviceInnerState {
        // 连接
        STATE_CONNECTED,
        // 断开链接
        STATE_DISCONNECTED,
    }

    /*设置TLV数据标志*/
    private static final int setTlvflag = 0;

    /*读取TLV数据标志*/
    private static final int  getTlvflag = 1;

    /**
     * 返回服务码
     */
    public final static String SERVICECODE = "serviceCode";

    /**
     * 返回有效期
     */
    public static final String EXPIRYDATE = "expiryDate";

    /**
     * Reason handed to onDecodeError. A Runnable takes no arguments, so swipCard stores
     * DECODE_SWIPE_FAIL here just before posting onDecodeError, and the runnable reads the field
     * when it runs.
     */
    private DecodeResult decodeResult;

    /**
     * Used as a number of seconds both when swipCard opens the card reader and when pinInput
     * starts non-blocking PIN entry, so both waits share the same limit.
     */
    private static final Integer TIMEOUT = 60; // 默认超时时间(秒)

    private DeviceLogger logger = DeviceLoggerFactory
            .getLogger(CSwiperController.class);

    private static final String ME3X_DRIVER_NAME = MESeriesDriver.class
            .getName();

    /**
     * Matched with find, so the parameter only needs to contain "btaddr:" followed by at least one
     * letter, digit, hyphen or colon somewhere; the pattern does not check the length or layout of
     * the address itself.
     */
    private static final Pattern btAddrPattern = Pattern
            .compile("btaddr:([A-Za-z0-9\\-\\:])");

    /**
     * Set only in setConnectParams. connectBLEBlueTooth refuses to run while it is null, and
     * getBleDeviceInfo reports it as the MAC address and uses it to look up the remote device
     * name.
     */
    private String btaddr = null;// 记录上次连接蓝牙的地址

    private Context context;

    /**
     * Driver instance handed to deviceManager.init by setConnectParams; connectBLEBlueTooth
     * instead passes the driver class name as a string.
     */
    private DeviceDriver driver = new MESeriesDriver();//默认蓝牙设备驱动

    /**
     * Start parameters keyed by APPOINT through ONLINE_FLAG. setStartParameter fills it, and
     * swipCard reads the values and then clears the map, so each set of parameters applies to one
     * swipe only.
     */
    private Map<Integer, Object> dataMap = new HashMap<Integer, Object>();

    private CSwiperStateChangedListener listener;

    /**
     * Starts as STATE_IDLE; swipCard sets STATE_RECORDING while waiting for a card and
     * STATE_DECODING after the tracks are read, and stopCSwiper puts it back to STATE_IDLE.
     */
    private CSwiperControllerState cSwiperState = CSwiperControllerState.STATE_IDLE;

    /**
     * Seconds passed with TimeUnit.SECONDS to deviceBinding.
     */
    private long DEVICEBINDING_TIMEOUT = 20;//绑定超时时间

    /**
     * Set by connectBLEBlueTooth. The handler built in the constructor reports isConnected(false,
     * 2) through it for message 0, so that message relies on a connect call having stored a
     * listener first.
     */
    private BluetoothConnectListener statusListener;//蓝牙连接结果回调接口

    /**
     * Static, so every controller instance in the process works through one connection manager and
     * one connected Device.
     */
    private static DeviceConnManager deviceManager = ConnUtils
            .getDeviceManager();

    /**
     * Built on the context's main looper in the constructor; each listener callback below is
     * posted through it, so listener methods run on the main thread even when a worker thread
     * raised the event.
     */
    private Handler handler;

    /**
     * Filled by swipCard on a successful track read and replaced by pinInput on PIN success.
     * onDecodeCompleted and onPinInputCompleted read it when they run on the main thread, not when
     * they are posted.
     */
    private CardData cardData;

    private Thread pinInputThread;

    private Thread mainThread;

    /**
     * Single message slot shared by all failure paths: each one writes it just before posting
     * onError, and the runnable reads whatever it holds when it runs.
     */
    private String errorMsg;


    /**
     * Set with expiryDate by swipCard on a successful magnetic read; getSwipeCardExtendData
     * returns both and then clears them, so a second call returns nulls.
     */
    private String serviceCode;

    private String expiryDate;




    /**
     * The current EMV transaction controller, stored by getEmvTransController in swipCard or by
     * EMV callbacks. SelectAidThread, SecondIssuanceThread, cancelEmv and the PIN cancel path in
     * pinInput all act on whatever it holds.
     */
    private EmvTransController controller;

    private Thread secondIssuanceThread;

    private Thread selectAidThread;

    private EmvControllerListener emvListener;

    /**
     * True once swipCard enters its IC card branch; pinInput reads it to cancel the EMV flow when
     * the user cancels PIN entry. swipCard resets it at start and stopCSwiper resets it.
     */
    private Boolean isICcardTrade = false;

    /**
     * Holds a Boolean: startCSwiper and icTransfer set it to true, and terminal callbacks,
     * failures and several commands set it back to false. cancel returns false without resetting
     * while it is true.
     */
    private Object isEmvProcessing = false;

    /*刷卡启动参数键*/
    private final static Integer APPOINT = 0x1;
    /**
     * Keys for setStartParameter and dataMap, with APPOINT above. swipCard compares its boxed keys
     * to these with ==, which matches only because Integer.valueOf hands out cached instances for
     * small values such as 1 to 6, so new keys have to stay within the range -128 to 127.
     */
    private final static Integer CUSTOM_MSG = 0x2;
    private final static Integer CUSTOM_FULL = 0x3;
    private final static Integer TRADE_TYPE_8583 = 0x4;
    private final static Integer TRADE_TYPE_CUSTOM = 0x5;
    private final static Integer ONLINE_FLAG = 0x6;

    /**
     * Filled from dataMap by swipCard for its IC card branch, which starts EMV only when this,
     * tradeTypeCUS and forceOnline are all non-null.
     */
    private Integer tradeType98583;

    private Integer tradeTypeCUS;

    private Boolean forceOnline;

    /**
     * Taken from BTLinkerUtils.getInstance or created in the constructor; OTA start and stop,
     * connected device listing, calorie calculation, raw writes and the no-reconnect switch all go
     * through it.
     */
    private BTLinkerUtils btLinkerUtils;

    private String piciNum = null;

    /**
     * One zero byte written as the value of each tag that a clear method resets, as in
     * clearTLVtagsValue and the set...Record methods.
     */
    private static final byte[] clearBytes = new byte[]{0x00};


    /**
     * Result callback for active and onCmd. On success result holds the device reply and
     * statuscode its length from ISOUtils.intToBytes; on failure result holds a GBK-encoded
     * message and statuscode a fixed four-byte code.
     */
    public interface LvXinCallBackInteface{
        void callBack(boolean isSuccess,byte[] result,byte[] statuscode);
    }
    /**
     * Accepts a whole number without leading zeros, or exactly 0, optionally followed by a dot and
     * one or two digits. For example "12.5" and "0.99" match, while "012", "1.", "1.234" and "-1"
     * do not; swipCard rejects an amount that fails it.
     */
    private static final String REGEX_AMOUNT= "^([1-9]\\d*|0)(\\.\\d{1,2})?$";

    /**
     * Stored by updateInOTAMode and called from updateProgressBar, so it has to be set before any
     * DFU broadcast reaches the receiver.
     */
    private UpdateInOTAListener updateInOTAListener;

    /*接收OTA升级进度及错误广播*/
    private final BroadcastReceiver mDfuUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A progress broadcast carries either a percentage or a negative status code in
            // EXTRA_DATA, with part counters that default to 1. The filter also subscribes to the
            // log action, which matches neither branch and is ignored.
            if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
                int progress = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
                int currentPart = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PART_CURRENT", 1);
                int totalParts = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PARTS_TOTAL", 1);
                updateProgressBar(progress, currentPart, totalParts, false, false);
            } else if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
                int error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
                // The error code goes into the progress argument, so the same switch in
                // updateProgressBar classifies it; a code that is not listed and lies outside 0 to
                // 100 ends in onOTAError.
                updateProgressBar(error, 0, 0, false, true);
            }
        }
    };

    /**
     * 构造磁条卡控制器实例
     *
     * @param context
     *            BroadcastReceiver接收Service返回信息必须
     * @param listener
     *            磁条卡状态改变监听器
     * @param emvListener
     *            IC卡状态监听器
     */
    public CSwiperController(Context context, CSwiperStateChangedListener listener, EmvControllerListener emvListener) throws Exception {
        this.context = context;
        this.listener = listener;
        this.emvListener = emvListener;
        // Reuses the shared BTLinkerUtils instance when one exists and otherwise creates one from
        // this context.
        btLinkerUtils = BTLinkerUtils.getInstance();
        if(btLinkerUtils == null){
            Log.i("xju","btLinkerUtils = null");
            btLinkerUtils = new BTLinkerUtils(context);
        }
        // Message 0 is the only case handled: it reports a failed connection with state 2 to
        // statusListener on the main thread.
        handler = new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        statusListener.isConnected(false,2);
                        break;
                }
            }
        };
        // Each new controller starts with no card data and no leftover start parameters.
        cardData = null;
        dataMap.clear();
    }

    /**
     * Subscribes to the progress, error and log DFU actions; updateInOTAMode registers
     * mDfuUpdateReceiver with this filter on the LocalBroadcastManager.
     */
    private static IntentFilter makeDfuUpdateIntentFilter(){
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return intentFilter;
    }

    /*处理OTA升级进度及状态*/
    final void updateProgressBar(int progress, int currentPart, int totalParts, boolean indeterminate, boolean error) {
        // Chooses by value: -1, -2, -3 and -5 are only logged and return; 0 to 100 reports
        // onOTAProgress and returns; -6 reports onOTACompleted; 129, 133, -4, -7 and any other
        // value report onOTAError. For example 57 gives onOTAProgress(57, part, total), while 150
        // falls into default, fails the range test and gives onOTAError(150).
        switch (progress) {
            case 129:
            case 133:
                logger.info("升级失败:" + progress);
                updateInOTAListener.onOTAError(progress);
                break;
            case -7:
                logger.info("升级失败，将上传以前版本:" + progress);
                updateInOTAListener.onOTAError(progress);
                break;
            case -6:
                logger.info("升级完成:" + progress);
                updateInOTAListener.onOTACompleted();
                break;
            case -5:
                logger.info("ota设备断开:" + progress);
                return;
            case -4:
                logger.info("升级失败:" + progress);
                updateInOTAListener.onOTAError(progress);
                break;
            case -3:
                logger.info("等待当前传入mac设备进入ota模式，并等待连接:" + progress);
                return;
            case -2:
                logger.info("开始升级:" + progress);
                return;
            case -1:
                logger.info("正在连接ota设备:" + progress);
                return;
            default:
                // Inclusive range 0 to 100: -1 and 101 both fail this test, though -1 never gets
                // here because it has its own case.
                if (progress > -1 && progress < 101) {
                    logger.info("升级进度:" + progress);
                    updateInOTAListener.onOTAProgress(progress, currentPart, totalParts);
                    return;
                }
                logger.error("升级失败:" + progress);
                updateInOTAListener.onOTAError(progress);
                break;
        }
        // Reached only through break, that is for 129, 133, -4, -6, -7 and unknown codes in
        // default, which report onOTAError first. Stopping also unregisters
        // mDfuUpdateReceiver, so no later broadcast reaches the listener.
        stopOTAUpdate();
    }
    
    /**
     * Checks only whether the manager has a Device; it does not open a connection. With no Device
     * it writes errorMsg and posts onError but still returns normally, and exceptions from
     * getDevice are logged and swallowed, so callers go on to their own getDevice call either way.
     */
    private void doConnect(){
        try {
            if (deviceManager == null) {
                logger.error("deviceManager is null...");
                return;
            }
            Device device = deviceManager.getDevice();
            if (device == null) {
                errorMsg = "设备未连接！";
                handler.post(onError);
            }
        } catch (Exception e) {
            logger.error("here is null" + e.getMessage());
        }
    }

    // 初始化EMV模块
    private EmvModule getEmvModule() throws Exception {
        // Runs initEmvModule(context) on every call, so each EMV configuration method
        // re-initializes the module, fetched by the name "EMV_LEVEL2", before sending its command.
        this.doConnect();
        EmvModule emvmodule = (EmvModule) deviceManager.getDevice()
                .getExModule("EMV_LEVEL2");
        emvmodule.initEmvModule(context);
        return emvmodule;

    }

    //获取ic卡模块
    private ICCardModule getICCardModule() throws Exception{
        this.doConnect();
        return (ICCardModule)deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_ICCARD);

    }

    //获取个人健康参数
    private HealthParam getPersonalHealthParam(Set<Integer> tags){
        // The four health helpers below share one pattern: doConnect, fetch the
        // COMMON_HEALTHMANAGE module, then forward the call with its argument.
        this.doConnect();
        return ((HealthManage) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_HEALTHMANAGE)).getPersonalHealthParam(tags);
    }

    //获取全部个人健康参数
    private HealthParam getWholePerHealthParam(){
        this.doConnect();
        return ((HealthManage) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_HEALTHMANAGE)).getAllPersonalHealthParam();
    }

    //设置个人健康参数
    private void setPersonalHealthParam(HealthParam param){
        this.doConnect();
        ((HealthManage) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_HEALTHMANAGE)).setPersonalHealthParam(param);
    }

    //设置个人健康参数
    private void setPersonalHealthParam(byte[] data){
        this.doConnect();
        ((HealthManage) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_HEALTHMANAGE)).setPersonalHealthParam(data);
    }

    /*将不超过4位的十进制数转为2字节BCD*/
    public static byte[] int2Bytes(int value){
        // Converts a decimal number of up to four characters to two BCD bytes by left-padding the
        // digits to four and hex-decoding them: 12 becomes "0012" and then {0x00, 0x12}, 1234
        // becomes {0x12, 0x34}. Five or more characters return null; if hex2byte throws, the trace
        // is printed and the initial two-byte array is returned.
        if (String.valueOf(value).length() > 4) {
            return null;
        }
        byte[] bytes = new byte[2];
        try {
            bytes = ISOUtils.hex2byte(ISOUtils.padleft(String.valueOf(value), 4, '0'));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Each Runnable from here to onDeviceDisconnected forwards one event to listener on the main
     * thread and does nothing when listener is null; the data some of them need comes from fields
     * read at run time.
     */
    private Runnable onDeviceConnected = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onDeviceConnected();
            }
        }
    };

    private Runnable onWaitingForCardSwipe = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onWaitingForCardSwipe();
            }
        }
    };

    private Runnable onWaitingForPinEnter = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onWaitingForPinEnter();
            }
        }
    };

    private Runnable onError = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onError(errorMsg);
            }

        }
    };

    private Runnable onInterrupted = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onInterrupted();
            }

        }
    };

    private Runnable onTimeout = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onTimeout();
            }

        }
    };


    /*解磁条成功回调*/
    private Runnable onDecodeCompleted = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                // Maps card data onto the listener's parameters: type and serviceCode are empty
                // strings, formatID gets the KSN, encryTrackInfo1 gets first track hex, "@" and
                // second/third track hex, encryPAN gets the random number and orignPAN the masked
                // PAN. With no first track the third argument starts with "@".
                listener.onDecodeCompleted("",cardData.getKsn(),cardData.getFirstTrackData()+"@"+cardData.getSecondThirdTrackData(),
                        cardData.getTrack1Length(),cardData.getTrack2Length(),cardData.getTrack3Length(),cardData.getRandomNumber(),cardData.getMaskedPAN(),cardData.getExpiryDate(),"");
            }

        }
    };

    /*输入密码成功回调*/
    private Runnable onPinInputCompleted = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                // The ksn parameter receives the random number that pinInput stored from the PIN
                // event, alongside the encrypted PIN hex and the entered length.
                listener.onPinInputCompleted(cardData.getRandomNumber(), cardData.getPIN(), cardData.getPinLength());
            }

        }
    };

    /*解磁条失败回调*/
    private Runnable onDecodeError = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onDecodeError(decodeResult);
            }

        }
    };

    private Runnable onDecodingStart = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onDecodingStart();
            }
        }
    };


    private Runnable onCardSwipeDetected = new Runnable() {
        @Override
        public void run() {
            if(listener != null){
                listener.onCardSwipeDetected();
            }
        }
    };

    private Runnable onDeviceDisconnected = new Runnable() {
        @Override
        public void run() {
            if (listener != null){
                listener.onDeviceDisconnected();
            }
        }
    };

    /**
     * Runs pinInput off the caller's thread; anything that escapes pinInput is turned into a
     * generic PIN failure reported through onError.
     */
    private class PinInputThread extends Thread
    {
        @Override
        public void run()
        {
            try
            {
                pinInput();
            }
            catch (Exception e)
            {
                errorMsg = "pin输入失败!";
                handler.post(onError);
            }
        }
    }

    /**
     * Selects the given AID on the controller stored by the last EMV callback; failures, including
     * a missing controller, come back through onError rather than to the caller of selectAid.
     */
    private class SelectAidThread extends Thread
    {
        private byte[] aid;

        public SelectAidThread(byte[] aid)
        {
            this.aid = aid;
        }
        @Override
        public void run()
        {
            if(controller == null){
                errorMsg = "EmvTransController is null!";
                handler.post(onError);
            }else{
                try {
                    controller.selectApplication(aid);
                } catch (Exception e) {
                    errorMsg = "select aid failed!"+e.getMessage();
                    handler.post(onError);
                }
            }

        }
    }

    /**
     * Sends the second issuance request on the current controller on its own thread; a missing
     * controller or a failure is reported through onError with the exception message appended.
     */
    private class SecondIssuanceThread extends Thread{

        private SecondIssuanceRequest request;

        public SecondIssuanceThread(
                SecondIssuanceRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if(controller == null){
                errorMsg = "EmvTransController is null!";
                handler.post(onError);
            }else{
                try {
                    controller.secondIssuance(request);
                } catch (Exception e) {
                    errorMsg = "pboc second issuance failed!"+e.getMessage();
                    handler.post(onError);
                }
            }
        }
    }

    /**
     * Unpacks a TLV reply and returns the value of one tag. Callers treat a null result as an
     * absent tag, and fetchLocalConsumeRecords stops its loop on it.
     */
    private byte[] onetagtobytes(byte[] bs, int tag){
        TLVPackage tlvPack = ISOUtils.newTlvPackage();
        tlvPack.unpack(bs);
        byte[] databyte = tlvPack.getValue(tag);
        return databyte;
    }

    /**
     * Appends every map entry to a new TLV package in the map's iteration order, which a HashMap
     * leaves unspecified, and passes null values through as given, as clearLocalConsumeRecords
     * does.
     */
    private byte[] datatoTLVbyte(Map<Integer, byte[]> datas){
        TLVPackage tlvPack = ISOUtils.newTlvPackage();
        Set<Integer> curtags = datas.keySet();
        for(int curtag : curtags){
            byte[] curdata = datas.get(curtag);
            tlvPack.append(curtag, curdata);
        }
        return tlvPack.pack();
    }

    /**
     * Builds a get-mode request by concatenating each tag as encoded by ISOUtils.intToBytes(tag,
     * true), in the set's iteration order. An IOException on write is rethrown as
     * DeviceRTException with code -100.
     */
    private static byte[] tagsToBytes(
            Set<Integer> tags) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (Integer tag : tags) {
            byte[] tagBytes = ISOUtils.intToBytes(tag, true);
            try {
                output.write(tagBytes);
            } catch (IOException e) {
                throw new DeviceRTException(-100,
                        "init trans context required tag failed!");
            }
        }
        return output.toByteArray();
    }

    /**
     * Forwards one chunk of an application or firmware update, with its state, offset bytes, chunk
     * number and total count, to the device manager module and returns its result.
     */
    public UpdateAppOrFirmwareResult UpdateAppOrFirmware(UpdateAppState state, byte[] offset,
                                                         int chunkNum, int totalNum){
        doConnect();
        return ((DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).UpdateAppOrFirmware(state,offset,chunkNum,totalNum);
    }

    /*上电*/
    public void active(int mode, LvXinCallBackInteface lvXinCallBackInteface) throws UnsupportedEncodingException {
        // Powers on through MT100PowerOn(mode) and always answers through the callback: success
        // with the reply and its length, success with null reply and null status when the device
        // returns nothing, or failure with a message and status code on any exception. The finally
        // block clears isEmvProcessing on every path.
        try{
            this.doConnect();
            DeviceManager deviceManager1 = (DeviceManager) deviceManager
                    .getDevice()
                    .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
            byte[] respdata = deviceManager1.MT100PowerOn(mode);
            if(respdata != null) {
                logger.debug("上电成功 true 并且结果不为空");
                // The status argument is the reply length encoded by ISOUtils.intToBytes, for
                // example the encoding of 12 for a 12-byte reply.
                lvXinCallBackInteface.callBack(true, respdata,ISOUtils.intToBytes(respdata.length,true));
            }else{
                logger.debug("上电成功 true 并且结果为null ");
                lvXinCallBackInteface.callBack(true, respdata, null);
            }
        }catch(Exception e){
            logger.debug("上电异常结果为false");
            e.printStackTrace();
            if(e instanceof DeviceInvokeException) {
                logger.debug("DeviceInvokeException");
                String natuveCode = ((DeviceInvokeException) e).getNativeCode();
                logger.debug("natuveCode" + natuveCode);
                // Native code "01" gets its own message. Other codes and other exceptions get the
                // generic message.
                if(natuveCode.equals("01")) {
                    lvXinCallBackInteface.callBack(false,"上电异常,指令不支持".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x01});
                }else{
                    lvXinCallBackInteface.callBack(false,"上电异常".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x04});
                }
            }else{
                lvXinCallBackInteface.callBack(false,"上电异常".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x04});
            }
        }finally {
            synchronized (isEmvProcessing) {
                isEmvProcessing = false;
            }
        }
    }

    /**
     * getEmvModule repeats doConnect and re-initializes the EMV module before the AID is added.
     */
    public void addAID(AIDConfig aidconfig) throws Exception {
        this.doConnect();

        this.getEmvModule().addAID(aidconfig);
    }

    public void addCAPublicKey(byte[] rig, CAPublicKey capublickey)throws Exception {
        this.doConnect();
        this.getEmvModule().addCAPublicKey(rig, capublickey);
    }

    /**
     * Asks the EMV module for account information with a null argument and returns what it gives.
     */
    public EmvCardInfo getCardInfo() throws Exception{
        return this.getEmvModule().getAccountInfo(null);
    }

    /**
     * Cancels a pending card read on the COMMON_CARDREADER module; a swipCard blocked in
     * openListener.await waits until the reader reports an event.
     */
    public void cancelCardRead(){
        this.doConnect();
        CardReader cardReader = (CardReader) deviceManager.getDevice()
                .getStandardModule((ModuleType.COMMON_CARDREADER));
        cardReader.cancelCardRead();
    }

    //取消密码输入
    public void cancelPininput(){
        this.doConnect();
        ((PinInput) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_PININPUT)).cancelPinInput();
    }

    //删除应用(单条)
    public void deleteAID(byte[] aidlen) throws Exception{
        this.doConnect();
        this.getEmvModule().deleteAID(aidlen);
    }

    //删除公钥(单条)
    public void deleteCAPublicKey(byte[] rig, int cakeytail)throws Exception{
        this.doConnect();
        this.getEmvModule().deleteCAPublicKey(rig, cakeytail);
    }

    // 获取指定公钥
    public CAPublicKey fetchSpecifiedCAPublicKey(byte[] taid, int capki) throws Exception{
        this.doConnect();
        return this.getEmvModule().fetchSpecifiedCAPublicKey(taid, capki);
    }

    /**
     * Same initialization as getEmvModule performs, but without returning the module.
     */
    public void initEmv(){
        this.doConnect();
        ((EmvModule)deviceManager.getDevice().getExModule("EMV_LEVEL2")).initEmvModule(context);
    }

    /*更改蓝牙名称*/
    public void changeBTName(String name) {
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
                .getStandardModule((ModuleType.COMMON_SECURITY));
        securityModule.changeBTName(name);
    }

    /*切换ota模式*/
    public void changeOTAMode(byte b) {
        // Reconnection in BTLinkerUtils is switched off before the mode switch is sent. Unlike
        // most commands this method skips doConnect and uses the current Device directly.
        btLinkerUtils.setNoReconnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
                .getStandardModule((ModuleType.COMMON_SECURITY));
        securityModule.changeOTAMode(b);
        logger.info("in OTA mode...");
    }

    // 取消EMV流程
    public void cancelEmv(boolean b) {
        // Works only after an EMV callback or swipCard has stored a controller; otherwise the
        // error is posted and nothing is cancelled.
        this.doConnect();
        if(controller == null){
            errorMsg = "EmvTransController is null!";
            handler.post(onError);
        }else{
            controller.cancelEmv(b);
        }
    }

    /**
     * Returns false and does nothing while a swipe or IC transfer is marked in progress; otherwise
     * it resets the device, clears the flag and returns true.
     */
    public boolean cancel() {
            if ((boolean) isEmvProcessing) {
                return false;
            }
            reset();
        synchronized (isEmvProcessing) {
            isEmvProcessing = false;
        }
            return true;
    }

    public byte[] call1935(byte[] b){
        this.doConnect();
        return ((SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).call1935(b);
    }

    //关闭串口
    public void closeSerialport(boolean isClose) {
        this.doConnect();
        ((SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).closeSerialport(isClose);
    }

    /**
     * Exchanges command bytes with a CPU card in the given slot and returns the card's reply,
     * waiting at most 3 seconds.
     */
    public byte[] communication(ICCardSlot slot, byte[] b){
        this.doConnect();
        return ((ICCardModule)deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_ICCARD)).call(slot,ICCardType.CPUCARD,b,3, TimeUnit.SECONDS);
    }

    /*认证*/
    public void communicationAuthority(String id, String pin, String batchnum) {
        this.doConnect();
        ((ICCardModule)deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_ICCARD)).authority(id,pin,batchnum);
    }

    /*建立BLE蓝牙连接*/
    public void connectBLEBlueTooth(final BluetoothConnectListener connectListener) {
        statusListener = connectListener;
        // btaddr is set only by setConnectParams, which must run first. When it is null the error
        // is posted and init and connect do not run.
        if (btaddr == null) {
            errorMsg = "请先设置蓝牙地址";
            handler.post(onError);
            return;
        }
        try {
            // Initializes with the driver class name and a close listener that only logs; the
            // ConnectionCloseListener registered by setConnectParams is the one that posts
            // onDeviceDisconnected.
            deviceManager.init(context, "com.newland.me.MESeriesDriver", new BlueToothBLEConnParams(btaddr),
                    new DeviceEventListener<ConnectionCloseEvent>() {
                        @Override
                        public void onEvent(ConnectionCloseEvent event, Handler handler) {
                            if (event.isSuccess()) {
                                logger.info("设备被主动断开...");
                            }
                            if (event.isFailed()) {
                                logger.info("设备连接异常...");
                            }
                        }

                        @Override
                        public Handler getUIHandler() {
                            return null;
                        }
                    });
            // The connection result is forwarded to the caller's listener; an exception from init
            // or connect is only printed, and no callback reports it.
            deviceManager.connect(new BluetoothConnectListener() {
                @Override
                public void isConnected(boolean connected, int state) {
                    if (connectListener != null) {
                        connectListener.isConnected(connected, state);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //clearAllAID
    public void clearAllAID()throws Exception{
        this.doConnect();
        this.getEmvModule().clearAllAID();
    }

    /*清除所有公钥*/
    public void clearAllCAPublicKey( byte[] rig)throws Exception{
        this.doConnect();
        this.getEmvModule().clearAllCAPublicKey(rig);
    }

    //清除消费记录
    public void clearLocalConsumeRecords() {
        // Sends tag 57105 with a null value in set mode; fetchLocalConsumeRecords reads records
        // through the same tag.
        tagandvaluelists.clear();
        tagandvaluelists.put(57105, null);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //清除睡眠记录
    public void clearSleepRecords() {
        // Sends a bare tag list in set mode, unlike clearTLVtagsValue, which pairs each tag with
        // the one-zero-byte value.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57097);
        sendSetTLVData(tagsToBytes(tags),setTlvflag);
    }

    //清除运动记录
    public void clearSportRecords() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57095);
        sendSetTLVData(tagsToBytes(tags),setTlvflag);
    }

    //清除TLV数据
    public void clearTLVtagsValue(Set<Integer> tags) {
        // Each tag in the set is written with clearBytes as its value, all in one set-mode
        // message.
        TLVPackage tlvPack = ISOUtils.newTlvPackage();
        for (Integer tag : tags) {
            tlvPack.append(tag, clearBytes);
        }
        sendSetTLVData(tlvPack.pack(),setTlvflag);
    }

    /*周转test*/
    public byte[] cycleTest(byte[] b){

        // Checks the Device directly instead of calling doConnect: with no Device it posts the
        // error and returns null without touching the security module.
        Device device = deviceManager.getDevice();
        if (device == null) {
            errorMsg = "设备未连接！";
            handler.post(onError);
            return null;
        }
        SecurityModule securityModule=(SecurityModule)device
                .getStandardModule(ModuleType.COMMON_SECURITY);
        byte[] recMsg = securityModule.cycleTest(b);
        return recMsg;
    }

    /*下电*/
    public void deactive(){
        // Powers off through MT100PowerOff and then clears isEmvProcessing.
        this.doConnect();
        DeviceManager deviceManager1 = (DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        deviceManager1.MT100PowerOff();
        synchronized (isEmvProcessing) {
            isEmvProcessing = false;
        }
    }

    /*销毁C宝控制器*/
    public void deleteCSwiper() {
        logger.debug("=======deleteCSwiper to destroy");
        // Stops threads and the device, then disconnects the link, through disconnect.
        disconnect();
    }

    /*删除配置文件*/
    public ProFileResult deleteProfile(FileType filetype,List<FileDataEntry> datas) throws Exception{
        // The payload repeats, for each entry, a two-byte BCD name length from int2Bytes followed
        // by the GBK name bytes. An entry with fileNameLen 2 and name "ab" becomes {0x00, 0x02,
        // 'a', 'b'}. A null or empty list sends null data, which is how writeProfile deletes all
        // scripts first.
        this.doConnect();
        DeviceManager deviceManager1 = (DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        logger.debug("fileOperateType==========" + FileOperateType.DELETE);
        List<byte[]> newAllFileDataEntries = new ArrayList<byte[]>();
        ProFileResult result;
        if (datas != null && datas.size() != 0) {
            for (FileDataEntry fileDataEntry : datas) {
                logger.debug("fileNameLen==========" + fileDataEntry.getFileNameLen());
                byte[] fileNameLen = int2Bytes(fileDataEntry.getFileNameLen());
                logger.debug("fileNameLen==========" + ISOUtils.hexString(fileNameLen));
                byte[] fileName = fileDataEntry.getFileName().getBytes("gbk");
                // The buffer size comes from the encoded name, not from getFileNameLen, and the
                // fixed 2 matches the two bytes int2Bytes returns.
                int len = fileName.length + 2;
                logger.debug("fileName==========" + ISOUtils.hexString(fileName));
                byte[] datas1 = new byte[len];
                System.arraycopy(fileNameLen, 0, datas1, 0,
                        fileNameLen.length);
                System.arraycopy(fileName, 0, datas1,
                        fileNameLen.length, fileName.length);
                newAllFileDataEntries.add(datas1);
            }
            int totalLen = 0;
            for (byte[] bytes : newAllFileDataEntries) {
                totalLen += bytes.length;
            }

            byte[] finaldata = new byte[totalLen];
            int srcPos = 0;
            for (int i = 0; i < newAllFileDataEntries.size(); i++) {
                System.arraycopy(newAllFileDataEntries.get(i), 0,
                        finaldata, srcPos,
                        newAllFileDataEntries.get(i).length);
                this.logger.debug(" newDatas" + i + "======="
                        + ISOUtils.hexString(finaldata));
                srcPos = srcPos + newAllFileDataEntries.get(i).length;
            }
            this.logger.debug("totalLen================" + totalLen);
            this.logger.debug("final  newDatas=====" + ISOUtils.hexString(finaldata));
            result = deviceManager1.operateFile(FileOperateType.DELETE, filetype, finaldata);
        }else{
            result = deviceManager1.operateFile(FileOperateType.DELETE, filetype, null);
        }
        logger.debug("OperateFileResult===operatetype==" + result.getFileOperateType());
        logger.debug("OperateFileResult===filetype==" + result.getFileType());
        List<FileDataEntry> datalist = new ArrayList<FileDataEntry>();
        // When the device returns data, it is unpacked into FileDataEntry objects stored on the
        // result itself, so callers read the entries from the returned object.
        if(result != null && result.getData() !=null ){
            result.setFileDataEntryList(result.unpackFileData(result.getData()));
            logger.debug("OperateFileResult====="+result.getFileDataEntryList());
        }else{
            logger.debug("文件操作返回data=====null");
        }
        return result;

    }

    /*检查设备是否变化*/
    public boolean detectDeviceChange(){
        // Always throws; device change detection is not offered by this controller.
        throw new UnsupportedOperationException(
                "not support this application yet!");
    }

    /*绑定*/
    public boolean deviceBinding(byte[] b){
        // Waits at most DEVICEBINDING_TIMEOUT seconds for the binding reply and returns the device
        // module's answer.
        this.doConnect();
        return ((DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).deviceBinding(b,
                DEVICEBINDING_TIMEOUT,TimeUnit.SECONDS);

    }

    /*断开当前C宝连接*/
    public void disconnect() {
        // The finally block makes sure the link is disconnected even when stopping threads or the
        // device throws; that failure is only logged.
        try {
            stopCSwiper();
        } catch (Exception e) {
            logger.info("stopCSwiper failed", e);
        } finally {
            deviceManager.disconnect();
        }
    }

    /*pboc交易*/
    public void doSecondIssuance(SecondIssuanceRequest request)
            throws Exception {
        // Returns at once; the issuance runs on SecondIssuanceThread and failures are reported
        // through onError rather than thrown here.
        secondIssuanceThread = new SecondIssuanceThread(request);
        secondIssuanceThread.start();
    }

    //读取睡眠表有效位
    public byte[] effectiveSleepTaglist() {
        // Get-mode pattern used by the read methods below: build a one-tag request, send it, then
        // pick that tag's value from the TLV reply.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57183);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b,getTlvflag);
        byte[] effective = onetagtobytes(b,57183);
        return effective;
    }

    //读取运动表有效位
    public byte[] effectiveSprotTaglist() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57151);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b,getTlvflag);
        byte[] effective  = onetagtobytes(b,57151);
        return effective;
    }
    /*卡包列表*/
    public List<AidEntry> fetchCardPackage() throws Exception{
        // Reads tag 57111, the tag addSpecialCards and removeSpecialCards write, and returns null
        // when the reply lacks it.
        List<AidEntry> cardPackageList = new ArrayList<AidEntry>();
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57111);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b,getTlvflag);
        byte[] datas = onetagtobytes(b,57111);
        if (datas != null) {
            logger.debug("获取卡包列表结果cardPackageList===" + Dump.getHexDump(datas));
            // Parsing starts at index 1, skipping the first byte. Each entry is a length byte,
            // that many AID bytes, a name length byte and the GBK name. For {x, 2, A1, A2, 3, n1,
            // n2, n3}: aidlen 2, name length at 1+2+1 = 4 is 3, AID from index 2, name from index
            // 5, and sum becomes 1+2+3+2 = 8, which ends the loop.
            int sum = 1;
            while (sum < datas.length) {
                // Lengths are read as signed Java bytes, so a length byte of 0x80 or more gives a
                // negative value.
                int aidlen = datas[sum];
                int aidnamelen = datas[sum + datas[sum] + 1];
                logger.debug("aidlen====" + aidlen);
                logger.debug("nameLen====" + aidnamelen);
                byte[] aidbyte = new byte[aidlen];
                System.arraycopy(datas, sum + 1, aidbyte, 0,
                        aidlen);
                String aid = ISOUtils.hexString(aidbyte);
                logger.debug("aid====" + aid);
                byte[] cardnamebyte = new byte[aidnamelen];
                System.arraycopy(datas, sum + 2 + aidlen,
                        cardnamebyte, 0, aidnamelen);
                String cardname = new String(cardnamebyte, "GBK");
                logger.debug("packageName====" + cardname);
                AidEntry cardPackage = new AidEntry(aidlen,aid,aidnamelen,cardname);
                cardPackageList.add(cardPackage);
                sum = sum + aidlen + aidnamelen + 2;
                logger.debug("sum====" + sum);
            }
        } else {
            logger.error("获取卡包列表结果cardPackageList===null");
            return null;
        }
        return cardPackageList;
    }

    /* 获取消费记录，tlv包*/
    public List<LocalConsumeRecords> fetchLocalConsumeRecords(String record) {
        byte[] recordbyte;
        // Any non-blank record is hex-decoded and sent under tag 0xdf14 in set mode before
        // reading; a null or blank record sends the tag with a null value.
        if (record != null && !record.trim().equals("")) {
            tagandvaluelists.clear();
            tagandvaluelists.put(0xdf14, ISOUtils.hex2byte(record));
        }else{
            tagandvaluelists.clear();
            tagandvaluelists.put(0xdf14, null);
        }
        recordbyte = datatoTLVbyte(tagandvaluelists);
        recordbyte = sendSetTLVData(recordbyte,setTlvflag);
        List<LocalConsumeRecords> localConsumeRecordsList = new ArrayList<LocalConsumeRecords>();
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57105);
        // Each get-mode read of tag 57105 yields one record, and the loop ends only when a reply
        // no longer contains that tag, so the list holds everything read up to that point.
        while(true){
            byte[] localconsumerecord = tagsToBytes(tags);
            localconsumerecord = sendSetTLVData(localconsumerecord, getTlvflag);
            byte[] curdata =  onetagtobytes(localconsumerecord,57105);
            if(curdata == null){
                break;
            }
            logger.info("消费记录consumeRecords===="+ISOUtils.hexString(curdata));
            LocalConsumeRecords consumerecord = new LocalConsumeRecords();
            consumerecord.unPack(curdata);
            localConsumeRecordsList.add(consumerecord);
        }
        logger.info("消费记录consumeRecords====null");
        return localConsumeRecordsList;

    }

    /* 获取下位机返回码解释*/
    public String fetchNativeCode(String code) {
        // Maps a two-character native result code to a message and returns null for any code not
        // listed; unbundling passes that result straight to listener.onError.
        if(code.equals("00")){
            return "成功！";
        }else if(code.equals("01")){
            return "指令码不支持！";
        }else if(code.equals("02")){
            return "参数错误！";
        }else if(code.equals("03")){
            return "可变数据域长度错误！";
        }else if(code.equals("04")){
            return "帧格式错误！";
        }else if(code.equals("05")){
            return "LRC交易失败！";
        }else if(code.equals("06")){
            return "其他！";
        }else if(code.equals("07")){
            return "超时！";
        }else if(code.equals("13")){
            return "无IC卡权限！";
        }else if(code.equals("14")){
            return "IC卡上电失败！";
        }else if(code.equals("15")){
            return "IC卡读写失败！";
        }else if(code.equals("16")){
            return "IC卡随机数失败！";
        }else if(code.equals("17")){
            return "串口发送失败！";
        }else if(code.equals("18")){
            return "刷卡失败！";
        }else if(code.equals("19")){
            return "请使用IC卡交易！";
        }else if(code.equals("20")){
            return "flash读失败！";
        }else if(code.equals("21")){
            return "flash写失败！";
        }else if(code.equals("23")){
            return "设置蓝牙失败！";
        }else if(code.equals("41")){
            return "对比失败！";
        }else if(code.equals("42")){
            return "示例SN卡对比失败！";
        }else if(code.equals("43")){
            return "IMSI对比失败！";
        }
        return null;
    }

    // 获取交易记录
    public List<TradeDetail> fetchPbocLog() throws Exception {
        // The listener below answers every interception query with fixed values and forwards the
        // transaction callbacks to emvListener. Its onError, onFallback and onEmvFinished clear
        // isEmvProcessing, and its select-application and online callbacks store the controller
        // for later calls.
        List<PbocTransLog> pbocTransLogs=((com.newland.me.module.emv.level2.e)this.getEmvModule()).fetchPbocLog(new EmvLevel2ControllerExtListener() {
            @Override
            public boolean isLCDMsgInterceptor() {
                return true;
            }

            @Override
            public boolean isAccountTypeSelectInterceptor() {
                return true;
            }

            @Override
            public boolean isCardHolderCertConfirmInterceptor() {
                return true;
            }

            @Override
            public boolean isTransferSequenceGenerateInterceptor() {
                return false;
            }

            @Override
            public boolean isEcSwitchInterceptor() {
                return true;
            }

            @Override
            public boolean cardHolderCertConfirm(EmvCardholderCertType emvCardholderCertType, String s)
            {
                return true;
            }

            @Override
            public int lcdMsg(String s, String s1, boolean b, int i)
            {
                return 1;
            }

            @Override
            public int accTypeSelect()
            {
                return 1;
            }

            @Override
            public int ecSwitch()
            {
                return 1;
            }

            @Override
            public int incTsc()
            {
                return 0;
            }

            @Override
            public void onError(EmvTransController emvTransController, Exception e){
                controller = emvTransController;
                if(e != null){
                    errorMsg = e.getMessage();
                    handler.post(onError);
                }
                synchronized (isEmvProcessing) {
                    isEmvProcessing = false;
                }
            }

            @Override
            public void onRequestSelectApplication(EmvTransController controller,EmvTransInfo transInfo)throws Exception {
                CSwiperController.this.controller = controller;
                emvListener.onRequestSelectApplication(controller, transInfo);
            }

            @Override
            public void onFallback(EmvTransInfo transInfo) throws Exception {
                if(emvListener != null){
                    emvListener.onFallback(transInfo);
                }
                synchronized (isEmvProcessing) {
                    isEmvProcessing = false;
                }

            }

            @Override
            public void onRequestOnline(EmvTransController controller,EmvTransInfo transInfo)
                    throws Exception {
                CSwiperController.this.controller = controller;
                if(emvListener != null){
                    emvListener.onRequestOnline(transInfo);
                }
            }

            @Override
            public void onRequestPinEntry(EmvTransController controller,
                                          EmvTransInfo transInfo) throws Exception {

            }

            @Override
            public void onRequestTransferConfirm(EmvTransController controller,
                                                 EmvTransInfo transInfo) throws Exception {

            }

            @Override
            public void onEmvFinished(boolean award, EmvTransInfo transInfo)
                    throws Exception {
                if(emvListener != null){
                    emvListener.onEmvFinished(award,transInfo);
                }
                synchronized (isEmvProcessing) {
                    isEmvProcessing = false;
                }
            }
        });
        // Converts each log entry to a TradeDetail; a null or empty log list gives an empty result
        // list, not null.
        List<TradeDetail> tradeDetails = new ArrayList<TradeDetail>();
        if(pbocTransLogs != null && pbocTransLogs.size() != 0) {
            for (PbocTransLog pbocTransLog : pbocTransLogs) {
                TradeDetail tradeDetail = new TradeDetail();
                tradeDetail.setTradeDate(ISOUtils.hexString(pbocTransLog.getTradeDate()));
                tradeDetail.setTradeTime(ISOUtils.hexString(pbocTransLog.getTradeTime()));
                // Amounts come from the hex text of their bytes read as decimal digits, so {0x00,
                // 0x00, 0x00, 0x01, 0x23, 0x45} becomes "000000012345" and then BigDecimal 12345,
                // with no decimal point inserted.
                tradeDetail.setTradeAmount(new BigDecimal(ISOUtils.hexString(pbocTransLog.getTradeAmount())));
                tradeDetail.setOtherAmount(new BigDecimal(ISOUtils.hexString(pbocTransLog.getOtherAmount())));
                // zeroUnPad strips leading zeros from the hex text, for example "0123" becomes
                // "123".
                tradeDetail.setCountryCode(ISOUtils.zeroUnPad(ISOUtils.hexString(pbocTransLog.getCountryCode())));
                tradeDetail.setCurrencyCode(ISOUtils.zeroUnPad(ISOUtils.hexString(pbocTransLog.getCurrencyCode())));
                // 商户名称字段返回的为GBK编码中文
                byte[] merchName = pbocTransLog.getMerchantName();
                // 需要去掉尾部的0x00
                byte[] merchNameWithoutNulltail = null;
                // Cuts the name at the first zero byte: {0x41, 0x42, 0x00, 0x00} gives a two-byte
                // array and "AB". A zero at index 0 leaves the array whole, and String.trim then
                // removes leading and trailing NUL characters as well, since it drops every char
                // up to U+0020.
                for (int i = 0; i < merchName.length; i++) {
                    if (merchName[i] == 0) {
                        if (i != 0) {
                            merchNameWithoutNulltail = new byte[i];
                        }
                        break;
                    }
                }

                if (merchNameWithoutNulltail != null) {
                    System.arraycopy(merchName, 0, merchNameWithoutNulltail, 0,
                            merchNameWithoutNulltail.length);
                    merchName = merchNameWithoutNulltail;
                }
                // 获得商户名称信息
                tradeDetail.setMerchantName(new String(merchName, "GBK").trim());
                //获取交易类型
                tradeDetail.setTradeType(Integer.parseInt(ISOUtils.hexString(pbocTransLog.getTradeType()),16));
                tradeDetails.add(tradeDetail);
            }
        }

            return tradeDetails;

    }




    /* 获取打印机状态*/
    public PrinterStatus fetchPrinterStatus() {
        // Returns the printer module's status as reported by the device.
        this.doConnect();
        Printer curPrinter = (Printer) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_PRINTER);
        PrinterStatus curstatus = curPrinter.getStatus();
        return curstatus;
    }

    /* 获取出厂分配结果*/
    public byte[] fetchProdAllocation() {
        // Reads the production allocation bytes from the device information returned by the
        // security module.
        this.doConnect();
        byte[] prodAllocation = ((SecurityModule)deviceManager.getDevice().
                getStandardModule(ModuleType.COMMON_SECURITY)).getDeviceInfo().getProdAllocation();
        return prodAllocation;
    }

    /*获取所有配置文件*/
    public  ProFileResult fetchProfile(FileType filetype) {
        // Sends a READ with null data for the given file type; when data comes back it is unpacked
        // into entries on the returned result, as in deleteProfile.
        this.doConnect();
        DeviceManager deviceManager1 = (DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        logger.debug("fileOperateType==========" + FileOperateType.READ);
        ProFileResult result = deviceManager1.operateFile(FileOperateType.READ, filetype, null);
        List<FileDataEntry> datalist = new ArrayList<FileDataEntry>();
        if(result != null && result.getData() !=null ){
            result.setFileDataEntryList(result.unpackFileData(result.getData()));
            logger.debug("OperateFileResult====="+result.getFileDataEntryList());
        }else{
            logger.debug("文件操作返回data=====null");
        }
        return result;

    }

    /*获取交易类型*/
    public String fetchTradeType(int type1) {
       // Keys are the decimal values that fetchPbocLog derives from hex type bytes, for example
       // 0x31 becomes 49, 0x17 becomes 23 and 0x60 becomes 96; any other value returns the unknown
       // label.
       try{
           switch (type1){
               case 0:
                   return "消费";
               case 1:
                   return "取现";
               case 23:
                   return "充值撤销";
               case 49:
                   return "查余";
               case 64:
                   return "转账";
               case 96:
                   return "圈存-指定账户";
               case 98:
                   return "圈存-非指定账户";
               case 99:
                   return "圈存-现金圈存";
               default:
                   return "未知";
           }
       }catch (Exception e){
           e.printStackTrace();
           return "未知";
       }
    }

    /*寻找手环*/
    public void findBracelet(byte[] b){
        // Writes the caller's bytes under tag 0xdf74 in one set-mode message.
        tagandvaluelists.clear();
        tagandvaluelists.put(0xdf74, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);

    }

    /*刷新IC卡子系统数据*/
    public void flushBalance() {
        // Sends null data, which the overload with a list also sends for a null or empty list.
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        securityModule.flushBalance(null);
    }

    /*刷新IC卡子系统数据*/
    public void flushBalance(List<BalanceAidEntry> balanceAidEntries) throws Exception {
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        // Each entry is two bytes taken from intToBCD(aidlen, 4, true) followed by the first
        // aidlen bytes of the hex-decoded AID; entries are concatenated in list order. The AID
        // text must decode to at least aidlen bytes, or System.arraycopy throws.
        List<byte[]> newAllFileDataEntries = new ArrayList<byte[]>();
        byte[] finaldata = null;
        if(balanceAidEntries != null && balanceAidEntries.size() != 0){
            for(BalanceAidEntry balance:balanceAidEntries){
                int aidlen = balance.getAidLen();
                byte[] aidLenth = new byte[2];
                byte[] curaidLen = ISOUtils.intToBCD(aidlen,4,true);
                System.arraycopy(curaidLen, 0, aidLenth, 0, 2);
                logger.debug("aidLen==" + aidlen);
                logger.debug("aidLenth==" + ISOUtils.hexString(aidLenth));
                String aid = balance.getAid();
                byte[] aids = new byte[aidlen];
                byte[] curaids = ISOUtils.hex2byte(aid);
                System.arraycopy(curaids, 0, aids, 0, aidlen);
                logger.debug("aid==" + aid);
                logger.debug("aid byte==" + ISOUtils.hexString(ISOUtils.hex2byte(aid)));
                byte[] echData = new byte[2 + aidlen];
                System.arraycopy(aidLenth, 0, echData, 0, 2);
                System.arraycopy(aids, 0, echData, 2, aidlen);
                logger.debug("echData byte==" + ISOUtils.hexString(echData));
                newAllFileDataEntries.add(echData);
            }
            int totalLen = 0;
            for (byte[] bytes : newAllFileDataEntries) {
                totalLen += bytes.length;
            }
            finaldata = new byte[totalLen];
            int srcPos = 0;
            for (int i = 0; i < newAllFileDataEntries.size(); i++) {
                System.arraycopy(newAllFileDataEntries.get(i),0, finaldata,
                        srcPos, newAllFileDataEntries.get(i).length);
                srcPos = srcPos + newAllFileDataEntries.get(i).length;
            }
            logger.debug("totalLen================" + totalLen);
            logger.debug("newDatas================" + ISOUtils.hexString(finaldata));
        }
        securityModule.flushBalance(finaldata);
    }

    //读取闹钟表
    public byte[] getAlarmClock(int tag){
        // The caller chooses which tag to read, so one method serves every alarm entry.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(tag);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        byte[] clock = onetagtobytes(b,tag);
        return clock;
    }

    //获取单次余额提醒
    public byte[] getBalanceRemind() {
        // Reads tag 57106, the tag setBalanceRemind writes as 0xdf12.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57106);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        byte[] onceRemind = onetagtobytes(b,57106);
        return onceRemind;
    }

    /*获取电量*/
    public Integer getBattery() {
        // The battery reply is read as text in the platform default charset: "A0" maps to 100, and
        // any other text is parsed as a decimal integer, so "85" gives 85 and non-numeric text
        // throws NumberFormatException.
        this.doConnect();
        Device device = deviceManager.getDevice();
        DeviceManager deviceManager11 = (DeviceManager) device
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        byte[] datas = deviceManager11.getBatteryInfo();
        String data = new String(datas);
        if ("A0".equals(data)) {
            return 100;
        }
        return Integer.valueOf(data);
    }
    /**
     * Applies the same "A0" rule as getBattery but keeps the level as text. The type needs a
     * second round trip through getDeviceInfo, and the device name comes from the Android
     * BluetoothAdapter only when btaddr is set; a disabled adapter throws
     * DeviceOutofLineException.
     */
    public BleDeviceInfo getBleDeviceInfo() {
        BleDeviceInfo client = new BleDeviceInfo();// 蓝牙信息
        String nickName = "";
        this.doConnect();
        DeviceManager deviceManager11 = (DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        byte[] datas = deviceManager11.getBatteryInfo();
        String data = new String(datas);
        if ("A0".equals(data)) {
            client.setPowerLevel("100");
        } else {
            client.setPowerLevel(data);
        }
        client.setUuid("00000000-0000-0000-0000-000000000000");
        client.setMacAddress(btaddr);
        client.setType(getDeviceInfo().getProductId() + "");


        if (null != btaddr) {

            BluetoothAdapter bleAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            if (!bleAdapter.isEnabled()) {
                throw new DeviceOutofLineException("bluetooth is not enabled!");
            }

            BluetoothDevice bleDevice = bleAdapter
                    .getRemoteDevice(btaddr);
            client.setDeviceName(bleDevice.getName());
            nickName = bleDevice.getName();
        } else {
            client.setDeviceName("");
        }
        client.setNickName(nickName);
        return client;
    }

    /**
     * Returns the CRC bytes reported by the security module.
     */
    public byte[] getCRCData() {
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY);
        byte[] getCRC = securityModule.getCRC();
        return getCRC;
    }

    //计算卡路里
    public int getCalorie(boolean isMale,int walk,int run,int walkFreq,int runFreq,int weight){
        // Rounds the library result to whole thousands using only the hundreds digit: 12,499 gives
        // low 4 and high 12, while 12,500 gives low 5 and high 13.
        long calorie = btLinkerUtils.getCalorie(isMale,walk,run,walkFreq,runFreq,weight);
        int low = (int) (calorie % 1000) / 100;
        int high = (int) (calorie / 1000) + (low > 4 ?1:0);
        return high;
    }

    /* 获取C宝KSN*/
    public String getCSwiperKsn() {
        // Same value as getKSN.
        return this.getKSN();
    }

    /*获取C宝状态*/
    public CSwiperControllerState getCSwiperState() {
        return cSwiperState;
    }

    /**
     * Lists devices as reported by BTLinkerUtils; no device module call is made.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        return btLinkerUtils.getConnectedDevices();
    }

    //读取当前睡眠表
    public byte[] getCurrentSleepRecord(){
        // Reads tag 57152, the tag setCurrentSleepRecord clears.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57152);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        byte[] sleepTable = onetagtobytes(b,57152);
        return sleepTable;
    }

    //获取当前睡眠目标
    public byte[] getCurrentSleepTarget() {
        // Reads tag 57096, the tag setCurrentSleepTarget writes.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57096);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        byte[] currentSleeptar = onetagtobytes(b,57096);
        return currentSleeptar;
    }

    //读取当前运动表
    public byte[] getCurrentSportRecord(){
        // Reads tag 57120, the tag setCurrentSportRecord clears.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57120);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b,getTlvflag);
        byte[] currentSportRecord = onetagtobytes(b,57120);
        return currentSportRecord;

    }

    //获取当前运动目标
    public byte[] getCurrentSportTarget() {
        // Reads tag 57094, the tag setCurrentSportTarget writes.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57094);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        byte[] currentGoal = onetagtobytes(b,57094);
        return currentGoal;
    }

    /* 获取设备信息*/
    public GetDeviceInfo getDeviceInfo() {
        // getOSVersion, getBleDeviceInfo and fetchProdAllocation read fields of the same device
        // information object.
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY);
        GetDeviceInfo getDeviceInfo = securityModule.getDeviceInfo();
        return getDeviceInfo;
    }

    public String getFileName(String uri) throws Exception{
        // A path without any "/" is rejected with an exception before splitting.
        if(!uri.contains("/")){
            logger.error("提供的文件路径不是以‘/’为分隔符！");
            throw new Exception("提供的文件路径不是以‘/’为分隔符！");
        }
        // Returns the last path segment without the part from its last dot: "dir/prof.v1.txt"
        // gives "prof.v1". String.split drops trailing empty strings, so "a/b/" gives "b".
        String[] strs = uri.split("/");
        logger.debug("根据路径获取文件名，strs[strs.length-1]========"+strs[strs.length-1]);
        if(strs != null && strs.length>0){
            if(strs[strs.length-1].contains(".")){
                return strs[strs.length-1].substring(0,strs[strs.length-1].lastIndexOf("."));
            }else{
                return strs[strs.length-1];
            }
        }else{
            return null;
        }
    }

    //读取某一历史睡眠表
    public byte[] getHistorySleepRecord(int historySTag) {
        // Accepts 57153 to 57183 inclusive, 31 tags matching 0xDF41 to 0xDF5F in the exception
        // text; the upper bound is also the tag effectiveSleepTaglist reads.
        if(historySTag >= 57153 && historySTag <= 57183 ){
            Set<Integer> tags = new HashSet<Integer>();
            tags.add(historySTag);
            byte[] b = tagsToBytes(tags);
            b = sendSetTLVData(b, getTlvflag);
            byte[] sleepTag = onetagtobytes(b,historySTag);
            return sleepTag;
        }else{
            throw new DeviceInvokeException(
                    "Unsupport tag...tags range from 0xDF41 to 0xDF5F");
        }


    }

    //读取某一个历史运动表
    public byte[] getHistorySportRecord(int hsportTag) {
        // Accepts 57121 to 57151 inclusive, 31 tags matching 0xDF21 to 0xDF3F in the exception
        // text; the upper bound is also the tag effectiveSprotTaglist reads.
        if(hsportTag >= 57121 && hsportTag <= 57151){
            Set<Integer> tags = new HashSet<Integer>();
            tags.add(hsportTag);
            byte[] b = tagsToBytes(tags);
            b = sendSetTLVData(b, getTlvflag);
            byte[] sportTag = onetagtobytes(b,hsportTag);
            return sportTag;
        }else{
            throw new DeviceInvokeException(
                    "Unsupport tag...tags range from 0xDF21 to 0xDF3F");
        }

    }

    /* 获取C宝KSN*/
    public String getKSN() {
        // Reads the KSN from the device information of the security module.
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo().getKsn();
    }

    /**
     * 获取固件版本号
     * @return
     */
    public String getOSVersion(){
        return getDeviceInfo().getFirmwareVersion();
    }

    //读取当前个人信息
    public PersonalParams getPersonalParams() {
        // Requests all three tags in one message and keeps only the first byte of each value, made
        // unsigned with 0xFF, so a byte 0xB4 gives 180. A null reply returns a PersonalParams with
        // its default values.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57089);
        tags.add(57090);
        tags.add(57091);
        byte[] personaldata = tagsToBytes(tags);
        PersonalParams personalParams = new PersonalParams();
        personaldata = sendSetTLVData(personaldata,getTlvflag);
        if (personaldata != null) {
            TLVPackage tlvPack = ISOUtils.newTlvPackage();
            tlvPack.unpack(personaldata);
            int highdata = tlvPack.getValue(57089)[0] & 0xFF;
            personalParams.setHeight(highdata);
            int weightdata = tlvPack.getValue(57090)[0] & 0xFF;
            personalParams.setWeight(weightdata);
            int sexData = tlvPack.getValue(57091)[0] & 0xFF;
            personalParams.setSex(sexData);
        }
        return personalParams;
    }

    /**
     * Only stored and returned through setPiciNum and this getter in the code here.
     */
    public String getPiciNum(){
        return piciNum;
    }

    /* 获取随机数*/
    public byte[] getRandom() {
        // Returns random bytes produced by the security module.
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY);
        byte[] getRandom = securityModule.getSecurityRandom();
        return getRandom;
    }

    //获取通知
    public byte[] getRemind() {
        // Reads tag 57215, the tag setRemind writes as 0xdf7f.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57215);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        byte[] getRemind = onetagtobytes(b,57215);
        return getRemind;
    }

    //获取久坐提醒
    public byte[] getSittingRemind() {
        // Reads tag 57098, the tag setSittingRemind writes.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57098); // 读取下位机数据准备
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        byte[] getSittingRemind = onetagtobytes(b,57098);
        return getSittingRemind;
    }

    //读取步长步幅
    public StepLenght getStepLenght() {
        // Same single unsigned byte rule as getPersonalParams, for tags 57092 and 57093.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(57092);
        tags.add(57093);
        byte[] b = tagsToBytes(tags);
        b = sendSetTLVData(b, getTlvflag);
        StepLenght stepLenght = new StepLenght();
        if (b != null) {
            TLVPackage tlvPack = ISOUtils.newTlvPackage();
            tlvPack.unpack(b);
            int walkdata = tlvPack.getValue(57092)[0] & 0xFF;
            stepLenght.setWalk(walkdata);
            int rundata = tlvPack.getValue(57093)[0] & 0xFF;
            stepLenght.setRun(rundata);
        }
        return stepLenght;
    }

    /**
     * 获取刷卡时扩展信息，如服务码等
     *
     * @return 键值对
     */
    public Map<String, Object> getSwipeCardExtendData() {
        // Read-once: both values are returned and then cleared, so each successful swipe's extra
        // data can be fetched only once.
        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.put(SERVICECODE, serviceCode);
        extendData.put(EXPIRYDATE, expiryDate);
        serviceCode = null;
        expiryDate = null;
        return extendData;
    }

    // 系统时间
    public Date getSysTime() {
        // Returns the device clock as a Date.
        this.doConnect();
        DeviceManager deviceManager2 = (DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        Date date = deviceManager2.getDeviceDate();
        return date;
    }
    
    //获取单一TLV数据
    public byte[] getTLVData(int tad){
        // Single-tag version of getTLVtagsData; the value is null when the reply lacks the tag.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(tad);
        byte[] b = tagsToBytes(tags);
        byte[] tlvdata = sendSetTLVData( b,getTlvflag);
        byte[] curtag = onetagtobytes(tlvdata,tad);
        return curtag;
    }

    //获取TLV数据
    public Map<Integer, byte[]> getTLVtagsData(Set<Integer> tags){
        // The result holds an entry for every requested tag, with whatever getValue returns for
        // it, so a missing tag appears as a key with a null value.
        Map<Integer, byte[]> map = new HashMap<Integer, byte[]>() ;
        byte[] tlvdata = tagsToBytes(tags);
        tlvdata = sendSetTLVData(tlvdata, getTlvflag);
        TLVPackage tlvPack3 = ISOUtils.newTlvPackage();
        tlvPack3.unpack(tlvdata);
        Iterator<Integer> iterator = tags.iterator();
        while(iterator.hasNext()){
            int curTag = iterator.next();
            byte[] curdata = tlvPack3.getValue(curTag);
            map.put(curTag, curdata);
        }
        return map;
    }

    /*ic卡转账*/
    public void icTransfer(BigDecimal tradeAmount, int tradeType,
                           int ICcardTradeType, boolean forceOnline)
            throws Exception {
        // Marks the transfer as in progress before any device call. The flag is lowered by
        // onError, onFallback or onEmvFinished of the listener below, not when this method
        // returns.
        synchronized (isEmvProcessing) {
            isEmvProcessing = (Object) true;
        }
        this.doConnect();
        EmvModule emvModule = getEmvModule();
        EmvTransController transController = emvModule
                .getEmvTransController(new EmvLevel2ControllerExtListener() {
                    @Override
                    public boolean isLCDMsgInterceptor() {
                        return true;
                    }

                    @Override
                    public boolean isAccountTypeSelectInterceptor() {
                        return true;
                    }

                    @Override
                    public boolean isCardHolderCertConfirmInterceptor() {
                        return true;
                    }

                    @Override
                    public boolean isTransferSequenceGenerateInterceptor() {
                        return false;
                    }

                    @Override
                    public boolean isEcSwitchInterceptor() {
                        return true;
                    }

                    @Override
                    public boolean cardHolderCertConfirm(EmvCardholderCertType emvCardholderCertType, String s)
                    {
                        return true;
                    }

                    @Override
                    public int lcdMsg(String s, String s1, boolean b, int i)
                    {
                        return 1;
                    }

                    @Override
                    public int accTypeSelect()
                    {
                        return 1;
                    }

                    @Override
                    public int ecSwitch()
                    {
                        return 1;
                    }

                    @Override
                    public int incTsc()
                    {
                        return 0;
                    }

                    @Override
                    public void onError(EmvTransController emvTransController, Exception e){
                        controller = emvTransController;
                        if(e != null){
                            errorMsg = e.getMessage();
                            handler.post(onError);
                        }
                        synchronized (isEmvProcessing) {
                            isEmvProcessing = false;
                        }
                    }

                    @Override
                    public void onRequestSelectApplication(
                            EmvTransController emvTransController,EmvTransInfo emvTransInfo) throws Exception {
                        // A null controller is only logged, so neither controller nor emvListener
                        // is updated in that case.
                        if(emvTransController == null){
                            logger.debug("===icTransFer=onRequestSelectApplication=============EmvTransController is null");
                        }else{
                            controller = emvTransController;
                            emvListener.onRequestSelectApplication(emvTransController, emvTransInfo);
                        }
                    }

                    @Override
                    public void onFallback(EmvTransInfo transInfo) throws Exception {
                        if(emvListener != null){
                            emvListener.onFallback(transInfo);
                        }
                        synchronized (isEmvProcessing) {
                            isEmvProcessing = false;
                        }
                    }

                    @Override
                    public void onRequestOnline(EmvTransController emvTransController,EmvTransInfo emvTransInfo)
                            throws Exception {
                        CSwiperController.this.controller = emvTransController;
                        if(emvListener != null){
                            emvListener.onRequestOnline(emvTransInfo);
                        }

                    }

                    @Override
                    public void onRequestPinEntry(
                            EmvTransController emvTransController, EmvTransInfo emvTransInfo)
                            throws Exception {

                    }

                    @Override
                    public void onRequestTransferConfirm(
                            EmvTransController emvTransController, EmvTransInfo emvTransInfo)
                            throws Exception {

                    }

                    @Override
                    public void onEmvFinished(boolean award, EmvTransInfo emvTransInfo)
                            throws Exception {
                        if(emvListener!=null){
                            emvListener.onEmvFinished(award,emvTransInfo);
                        }
                        synchronized (isEmvProcessing) {
                            isEmvProcessing = false;
                        }
                    }
                });
        com.newland.me.module.emv.level2.b.a(transController).a(
                ModuleType.COMMON_ICCARD);
        // startEmv takes the transaction type, the IC card transaction type, the amount and the
        // online flag as passed in.
        transController.startEmv(tradeType, ICcardTradeType, tradeAmount,
                forceOnline);
    }

    /* 设备是否在连接中*/
    public boolean isDevicePresent() {
        // Only the CONNECTED state counts; every other state, including states between connect and
        // disconnect, gives false.
        DeviceConnManager.DeviceConnState deviceState = deviceManager.getDeviceConnState();
        return DeviceConnManager.DeviceConnState.CONNECTED == deviceState;
    }

    /* 下行透传*/
    public void onCmd(byte[] b, int receiveTimeout,int cmdId,LvXinCallBackInteface lvXinCallBackInteface) throws Exception {
        // Sends b with cmdId through LvXinOnCmd and answers through the callback on every path. A
        // null reply is reported as a failure with an empty-data message, and the finally block
        // clears isEmvProcessing.
        try{
            this.doConnect();
            DeviceManager deviceManager1 = (DeviceManager) deviceManager
                    .getDevice()
                    .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
            byte[] respdata = deviceManager1.LvXinOnCmd(b,cmdId);
            if(respdata != null) {
                    lvXinCallBackInteface.callBack(true, respdata,ISOUtils.intToBytes(respdata.length,true));
                }else{
                    lvXinCallBackInteface.callBack(false,"返回数据为空".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x04});
                }
            }catch(Exception e){
            // Native code "01" gets its own message. Other native codes, timeouts and other
            // exceptions each get a callback as well.
            if(e instanceof DeviceInvokeException) {
                logger.debug("DeviceInvokeException");
                String natuveCode = ((DeviceInvokeException) e).getNativeCode();
                logger.debug("natuveCode" + natuveCode);
                if(natuveCode.equals("01")) {
                    lvXinCallBackInteface.callBack(false,"旅信指令下发异常，指令卡不支持".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x01});
                }else{
                    lvXinCallBackInteface.callBack(false,"旅信指令下发异常".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x04});
                }
            }else if (e instanceof ProcessTimeoutException) {
                lvXinCallBackInteface.callBack(false,"旅信指令下发超时".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x04});
            }else{
                lvXinCallBackInteface.callBack(false,"旅信指令下发异常".getBytes("gbk"),new byte[]{0x0f,0x0f,0x57,0x04});
            }
        }finally {
            synchronized (isEmvProcessing) {
                isEmvProcessing = false;
            }
        }
    }

    /*下电*/
    public void powerOff(ICCardSlot curslot) {
        // Powers off the CPU card in the given slot.
        this.doConnect();

        ((ICCardModule)deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_ICCARD)).powerOff(curslot,ICCardType.CPUCARD);
    }

    /*1935下电*/
    public void powerOff1935() {
        this.doConnect();
        ((SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).powerOff1935();

    }

    /*上电*/
    public byte[] powerOn(ICCardSlot curslot) {
        // Powers on the CPU card in the given slot and returns the bytes the module replies with.
        this.doConnect();

        return((ICCardModule)deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_ICCARD)).powerOn(curslot,ICCardType.CPUCARD);

    }

    /*1935上电*/
    public void powerOn1935(){
        this.doConnect();
        ((SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).powerOn1935();

    }

    /*打印*/
    public void print(String curstring) {
        // Initializes the printer before each job and gives the print call up to 60 seconds.
        this.doConnect();
        Printer curPrinter = (Printer) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_PRINTER);
        curPrinter.init();
        curPrinter.print(curstring, 60, TimeUnit.SECONDS);

    }

    /**
     * Passes b and arg to the security module and returns its reply.
     */
    public byte[] readSEL78(byte[] b, int arg) {
        this.doConnect();
        return ((SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).readSEL78(b,arg);
    }

    // 应用添加(多条)
    public void addSpecialCards(List<AidEntry> aids)
            throws UnsupportedEncodingException {
        // Payload is a flag byte 1 followed, per entry, by intToBytes(aidLen, true), the
        // hex-decoded AID, intToBytes(nameLen, true) and the GBK name, all written under tag
        // 57111. The length fields are taken from AidEntry as given, not measured from the AID or
        // name bytes.
        tagandvaluelists.clear();
        List<byte[]> newAllFileDataEntries = new ArrayList<byte[]>();
        for (AidEntry curdata : aids) {
            AidEntry addaidData = curdata;
            logger.debug("list=================aid===="
                    + addaidData.getAid() + "aidlen==="
                    + addaidData.getAidLen() + "aidnamelen==="
                    + addaidData.getAidNamelen() + "aidname"
                    + addaidData.getAidName());
            byte[] length = ISOUtils.intToBytes(addaidData.getAidLen(),
                    true);
            int postion = length.length;
            byte[] aidBytes = ISOUtils.hex2byte(addaidData.getAid());
            postion = postion + aidBytes.length;
            byte[] nameLenth = ISOUtils.intToBytes(
                    addaidData.getAidNamelen(), true);
            postion = postion + nameLenth.length;
            byte[] cardname = addaidData.getAidName().getBytes("gbk");
            postion = postion + cardname.length;
            byte[] finaleach = new byte[postion];
            System.arraycopy(length, 0, finaleach, 0, length.length);
            System.arraycopy(aidBytes, 0, finaleach, length.length,
                    aidBytes.length);
            System.arraycopy(nameLenth, 0, finaleach,
                    length.length + aidBytes.length, nameLenth.length);
            System.arraycopy(cardname, 0, finaleach, length.length
                            + aidBytes.length + nameLenth.length, cardname.length);
            newAllFileDataEntries.add(finaleach);

        }
        int totalLen = 0;
        for (byte[] bytes : newAllFileDataEntries) {
            totalLen += bytes.length;
        }

        byte[] finaldata = new byte[totalLen];
        int srcPos = 0;
        for (int i = 0; i < newAllFileDataEntries.size(); i++) {
            System.arraycopy(newAllFileDataEntries.get(i), 0, finaldata,
                    srcPos, newAllFileDataEntries.get(i).length);
            srcPos = srcPos + newAllFileDataEntries.get(i).length;
        }
        logger.debug("totalLen================" + totalLen);
        // The leading flag byte tells add from remove: this method writes 1, removeSpecialCards
        // writes 0, with the same entry layout after it.
        byte[] finaData = new byte[totalLen + 1];
        byte[] addFlag = new byte[] { 1 };
        System.arraycopy(addFlag, 0, finaData, 0, addFlag.length);
        System.arraycopy(finaldata, 0, finaData, addFlag.length,
                finaldata.length);
        logger.debug("finaldata========================="
                + Dump.getHexDump(finaData));
        tagandvaluelists.put(57111, finaData);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);

    }

    // 应用删除(多条)
    public void removeSpecialCards(List<AidEntry> aids)
            throws UnsupportedEncodingException {
        // Same layout as addSpecialCards under tag 57111, but the leading flag byte is 0.
        tagandvaluelists.clear();
        List<byte[]> newAllFileDataEntries = new ArrayList<byte[]>();
        for (AidEntry curdata : aids) {
            AidEntry addaidData = curdata;
            logger.debug("list=================aid===="
                    + addaidData.getAid() + "aidlen==="
                    + addaidData.getAidLen() + "aidnamelen==="
                    + addaidData.getAidNamelen() + "aidname"
                    + addaidData.getAidName());
            byte[] length = ISOUtils.intToBytes(addaidData.getAidLen(),
                    true);
            int postion = length.length;
            byte[] aidBytes = ISOUtils.hex2byte(addaidData.getAid());
            postion = postion + aidBytes.length;
            byte[] nameLenth = ISOUtils.intToBytes(
                    addaidData.getAidNamelen(), true);
            postion = postion + nameLenth.length;
            byte[] cardname = addaidData.getAidName().getBytes("gbk");
            postion = postion + cardname.length;
            byte[] finaleach = new byte[postion];
            System.arraycopy(length, 0, finaleach, 0, length.length);
            System.arraycopy(aidBytes, 0, finaleach, length.length,
                    aidBytes.length);
            System.arraycopy(nameLenth, 0, finaleach,
                    length.length + aidBytes.length, nameLenth.length);
            System.arraycopy(cardname, 0, finaleach, length.length
                            + aidBytes.length + nameLenth.length, cardname.length);
            newAllFileDataEntries.add(finaleach);

        }
        int totalLen = 0;
        for (byte[] bytes : newAllFileDataEntries) {
            totalLen += bytes.length;
        }

        byte[] finaldata = new byte[totalLen];
        int srcPos = 0;
        for (int i = 0; i < newAllFileDataEntries.size(); i++) {
            System.arraycopy(newAllFileDataEntries.get(i), 0, finaldata,
                    srcPos, newAllFileDataEntries.get(i).length);
            srcPos = srcPos + newAllFileDataEntries.get(i).length;
        }
        logger.debug("totalLen================" + totalLen);
        byte[] finaData = new byte[totalLen + 1];
        byte[] deleteFlag = new byte[] { 0 };
        System.arraycopy(deleteFlag, 0, finaData, 0, deleteFlag.length);
        System.arraycopy(finaldata, 0, finaData, deleteFlag.length,
                finaldata.length);
        logger.debug("finaldata========================="
                + Dump.getHexDump(finaData));
        tagandvaluelists.put(57111, finaData);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);

    }

    /*重置C宝*/
    public void reset() {
        // Resets through the device manager module; cancel calls this only when no transaction is
        // marked in progress.
        this.doConnect();
        ((DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).reset();

    }

    /*停止C宝控制器*/
    public void resetScreen() {
        // Stops worker threads and the device's current execution through stopCSwiper, after the
        // connection check.
        logger.debug("========resetScreen todestroy");
        this.doConnect();
        stopCSwiper();
    }

    /*恢复出厂设置*/
    public void restoreFactory(RestoreType[] types) {
        // Passes the chosen restore types to the device manager module in one call.
        this.doConnect();
        ((DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).restoreFactory(types);

    }

    /* 选择aid*/
    public void selectAid(byte[] aid2) throws Exception {
        // Returns at once; the selection runs on SelectAidThread and failures are reported through
        // onError.
        selectAidThread = new SelectAidThread(aid2);
        selectAidThread.start();
    }

    //getselfcheckresult
    public byte[] selfCheck(byte[] timeout, byte[] channel) {
        // The local deviceManager shadows the field, so the connection manager is reached as
        // this.deviceManager. Any exception, like a null reply, gives null.
        try {
            this.doConnect();
            DeviceManager deviceManager = (DeviceManager) this.deviceManager
                    .getDevice()
                    .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
            byte[] selfReturnCode = deviceManager.selfCheck(timeout, channel);
            if (selfReturnCode != null) {
                return selfReturnCode;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }



    //设置闹钟
    public void setAlarmClock(int tags, byte[] arg) {
        // The caller supplies the alarm tag, matching getAlarmClock, which reads by the same tag.
        tagandvaluelists.clear();
        tagandvaluelists.put(tags, arg);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }
    public void setBalanceRemind(byte[] b) {
        tagandvaluelists.clear();
        // 0xdf12 is 57106, the tag getBalanceRemind reads.
        tagandvaluelists.put(0xdf12, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);

    }

    /**
     * Forwards the two parameter bytes to the security module.
     */
    public void setBlueToothParams(byte addtype,byte capasource) {
        this.doConnect();
                ((SecurityModule) deviceManager
                        .getDevice()
                        .getStandardModule(ModuleType.COMMON_SECURITY))
                        .setBlueToothParams(addtype,capasource);
    }

    //设置来电提醒
    public void setCallRemind(byte[] b) {
        // Writes the caller's bytes under tag 0xdf70 in one set-mode message.
        tagandvaluelists.clear();
        tagandvaluelists.put(0xdf70, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    public boolean setConnectParams(String[] params) {
        // Exactly one parameter is accepted; any other count throws IllegalArgumentException
        // instead of returning false.
        if (params.length != 1) {
            throw new IllegalArgumentException("params length should be 1!");
        } else {
            Matcher m = btAddrPattern.matcher(params[0]);
            if (!m.find()) {
                logger.error("illegal format:" + params[0]);
                return false;
            }
            // Takes everything after index 7, the length of "btaddr:", so the prefix has to start
            // the string for the address to come out whole. The call only initializes the manager
            // with ConnectionCloseListener; connecting is left to a later call.
            btaddr = params[0].substring(7);
            BlueToothBLEConnParams connParams = new BlueToothBLEConnParams(btaddr);
            deviceManager.init(context, driver, connParams,
                    new ConnectionCloseListener());
            return true;
        }

    }

    //清除当前睡眠表
    public void setCurrentSleepRecord() {
        // Clears tag 57152, the tag getCurrentSleepRecord reads, by writing clearBytes.
        tagandvaluelists.clear();
        tagandvaluelists.put(57152 , clearBytes);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //设置当前睡眠目标
    public void setCurrentSleepTarget(byte[] curdefault) {
        // Writes tag 57096, read back by getCurrentSleepTarget.
        tagandvaluelists.clear();
        tagandvaluelists.put(57096, curdefault);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //清除当前运动表
    public void setCurrentSportRecord() {
        // Clears tag 57120, the tag getCurrentSportRecord reads.
        tagandvaluelists.clear();
        tagandvaluelists.put(57120, clearBytes);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //设置当前运动目标
    public void setCurrentSportTarget(byte[] curdefault) {
        // Writes tag 57094, read back by getCurrentSportTarget.
        tagandvaluelists.clear();
        tagandvaluelists.put(57094, curdefault);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    /*检测设备是否变化*/
    public void setDetectDeviceChange(boolean curflag) {
        // Always throws, matching detectDeviceChange.
        throw new UnsupportedOperationException(
                "not support this application yet!");

    }

    //清除某一历史睡眠表
    public void setHistorySleepRecord(int sleeptags) {
        // Same 57153 to 57183 range as getHistorySleepRecord; the chosen tag is written with
        // clearBytes.
        if(sleeptags >= 57153 && sleeptags <= 57183){
            tagandvaluelists.clear();
            tagandvaluelists.put(sleeptags,clearBytes);
            sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
        }else{
            throw new DeviceInvokeException(
                    "Unsupport tag...tags range from 0xDF41 to 0xDF5F");
        }


    }

    //清除某一历史运动表
    public void setHistorySportRecord(int sporttags) {
        // Same 57121 to 57151 range as getHistorySportRecord; the chosen tag is written with
        // clearBytes.
        if(sporttags >= 57121 && sporttags <= 57151){
            tagandvaluelists.clear();
            tagandvaluelists.put(sporttags, clearBytes);
            sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
        }else{
            throw new DeviceInvokeException(
                    "Unsupport tag...tags range from 0xDF21 to 0xDF3F");
        }


    }
    //设置防丢提醒
    public void setLostRemind(byte[] b) {
        // Writes the caller's bytes under tag 0xdf73 in one set-mode message.
        tagandvaluelists.clear();
        tagandvaluelists.put(0xdf73, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    public Boolean setMerchantName(String merchantName) throws Exception{
        // Only the merchant name is set on a fresh TerminalConfig; the returned Boolean is the EMV
        // module's answer.
        TerminalConfig terminalconfig = new TerminalConfig();
        terminalconfig.setMerchantName(merchantName);
        return this.getEmvModule().setTrmnlParams(terminalconfig);
    }

    //设置个人信息
    public void setPersonalParams(PersonalParams personalParams) {
        // Only positive height and weight are sent, and sex only when it is 0 or 1; for height
        // 175, weight 0 and sex 1, tags 57089 and 57091 go out and 57090 is left unchanged. With
        // nothing set, an empty TLV message is sent.
        tagandvaluelists.clear();
        if (personalParams.getHeight() > 0) {
            tagandvaluelists.put(57089,
                    ISOUtils.intToBytes(personalParams.getHeight(), true));
        }
        if (personalParams.getWeight() > 0) {
            tagandvaluelists.put(57090,
                    ISOUtils.intToBytes(personalParams.getWeight(), true));
        }
        if (personalParams.getSex() == 0) {
            tagandvaluelists.put(57091, new byte[] { 0 });
        } else if (personalParams.getSex() == 1) {
            tagandvaluelists.put(57091, new byte[] { 1 });
        }
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    /**
     * Plain holder with no device call.
     */
    public void setPiciNum(String piciNum){
        this.piciNum = piciNum;
    }

    /**
     * Forwards the KSN type and code to the security module.
     */
    public void setProductParams(byte ksntype, String ksnCode) {
        this.doConnect();
        SecurityModule securityModule = (SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY);
        securityModule.setProductParams(ksntype, ksnCode);
    }

    //设置通知
    public void setRemind(byte[] b) {
        tagandvaluelists.clear();
        // 0xdf7f is 57215, the tag getRemind reads.
        tagandvaluelists.put(0xdf7f, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //设置短信提醒
    public void setShortMsgRemind(byte[] b) {
        // Writes the caller's bytes under tag 0xdf71 in one set-mode message.
        tagandvaluelists.clear();
        tagandvaluelists.put(0xdf71, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //设置久坐提醒
    public void setSittingRemind(byte[] b) {
        // Writes tag 57098, read back by getSittingRemind.
        tagandvaluelists.clear();
        tagandvaluelists.put(57098, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //设置社交软件提醒
    public void setSocialRemind(byte[] b) {
        // Writes the caller's bytes under tag 0xdf72 in one set-mode message.
        tagandvaluelists.clear();
        tagandvaluelists.put(0xdf72, b);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    /* 设置刷卡启动参数，值类型不符时返回false*/
    public boolean setStartParameter(int key, Object value) {
        // key is an int here, so each comparison unboxes the constant and compares numbers.
        // Message keys need a String, trade type keys an Integer and ONLINE_FLAG a Boolean:
        // setStartParameter(4, "1") returns false while setStartParameter(4, 1) is stored; keys
        // outside 1 to 6 are stored unchecked.
        if(((key == APPOINT ) || (key ==  CUSTOM_MSG )|| (key == CUSTOM_FULL ))&&(!(value instanceof String))){
            return false;
        }else if (((key == TRADE_TYPE_8583 ) || (key ==  TRADE_TYPE_CUSTOM ))&&(!(value instanceof Integer))){
            return false;
        }else if ((key == ONLINE_FLAG )&&(!(value instanceof Boolean))){
            return false;
        }else{
            dataMap.put(key, value);
            return true;
        }
    }

    //设置步长步幅
    public void setStepLenght(StepLenght curdata) {
        // Only positive walk and run lengths are sent; a zero or negative value leaves that tag
        // out of the message.
        tagandvaluelists.clear();
        if (curdata.getWalk() > 0) {
            tagandvaluelists.put(57092,
                    ISOUtils.intToBytes(curdata.getWalk(), true));
        }
        if (curdata.getRun() > 0) {
            tagandvaluelists.put(57093,
                    ISOUtils.intToBytes(curdata.getRun(), true));
        }
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    /*休眠时间设置*/
    public void setSysDormantTime(int dormantype, int hour, int minute){
        // The local deviceManager shadows the field, as in selfCheck.
        this.doConnect();
        DeviceManager deviceManager	 = (DeviceManager) this.deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        deviceManager.setSysDormantTime(dormantype, hour, minute);
    }

    /*设置系统时间*/
    public void setSysTime(Date curdate) {
        // Sets the device clock from the given Date.
        this.doConnect();
        ((DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).setDeviceDate(curdate);

    }

    //设置单一TLV数据
    public void setTLVData(int tag1, byte[] data) {
        // Writes one tag through the shared map; setTLVtagsData builds its own package instead.
        tagandvaluelists.clear();
        tagandvaluelists.put(tag1, data);
        sendSetTLVData(datatoTLVbyte(tagandvaluelists),setTlvflag);
    }

    //设置TLV数据
    public void setTLVtagsData(Map<Integer, byte[]> maps) {
        // Builds a fresh TLV package from the caller's map instead of the shared tagandvaluelists,
        // and the set-mode reply is always null.
        TLVPackage tlvPack2 = ISOUtils.newTlvPackage();
        Set<Integer> maptags1 = maps.keySet();
        Iterator<Integer> iterator1 = maptags1.iterator();
        while (iterator1.hasNext()) {
            int curTag = iterator1.next();
            byte[] curdata = maps.get(curTag);
            tlvPack2.append(curTag, curdata);
        }
        byte[] tlvdata = tlvPack2.pack();
        tlvdata = sendSetTLVData(tlvdata,setTlvflag);
    }

    /**
     * Scratch map for TLV writes: each setter clears it, puts its entries and sends it in one
     * call, so entries never carry over from one call to the next on the same thread.
     */
    private Map<Integer,byte[]> tagandvaluelists = new HashMap<Integer,byte[]>();

    /**
     * In set mode the buffer is a packed TLV message and null is returned; in get mode it is a tag
     * list and the device reply is returned. Any other type value sends nothing and returns null.
     */
    private byte[] sendSetTLVData(byte[] Tag, int type){
        this.doConnect();
        TLVMsgManage tlvMsgManage = (TLVMsgManage)deviceManager.getDevice().getStandardModule(ModuleType.COMMON_TLVMSGMANAGE);
        switch(type){
            case  setTlvflag:
                tlvMsgManage.setTLVMsg(Tag);break;
            case getTlvflag:
                return tlvMsgManage.getTLVMsg(Tag);
        }
        return null;
    }

    /**
     * Passes the chosen behavior to the device manager module.
     */
    public void shutdownDevice(DeviceBehavior behavior) {
        this.doConnect();
        ((DeviceManager) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).shutdownDevice(behavior);

    }

    /**
     * 开启C宝控制器读取磁条卡信息
     * @param moduleTypes
     *          开启的读卡器模块类型包括刷卡器，IC卡，非接触式IC卡
     * @param amount
     *          卡交易明细的交易金额
     */
    public void startCSwiper(String amount, ModuleType[] moduleTypes) {
        // Marks the swipe as in progress before the worker starts. swipCard reports most outcomes
        // itself, so only exceptions thrown out of it reach the catch below, such as its
        // NullPointerException when no Device exists.
        synchronized (isEmvProcessing) {
            isEmvProcessing = true;
        }
        mainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    swipCard(amount, moduleTypes);
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        handler.post(onInterrupted);
                    } else {
                        errorMsg = "读卡失败 " + e.getMessage();
                        handler.post(onError);
                        synchronized (isEmvProcessing) {
                            isEmvProcessing = false;
                        }
                    }

                }
            }
        });
        mainThread.start();
    }

    /**
     *开启软键盘输入
     */
    public void startInputPin() {
        // Returns at once; PinInputThread runs pinInput and results come back through the
        // listener.
        pinInputThread = new PinInputThread();
        pinInputThread.start();
    }

    /**
     * 中断磁条卡控制器线程
     */
    public void stopCSwiper() {
        // Interrupting mainThread wakes a swipCard blocked in openListener.await with
        // InterruptedException, which becomes onInterrupted; the thread fields are cleared so a
        // later start creates new threads.
        logger.debug("============stopCSwiper=============to destroy");
        if (mainThread != null){
            mainThread.interrupt();
            mainThread = null;
        }

        if(pinInputThread != null){
            pinInputThread.interrupt();
            pinInputThread = null;
        }

        if(secondIssuanceThread!=null){
            secondIssuanceThread.interrupt();
            secondIssuanceThread = null;
        }

        cSwiperState = CSwiperControllerState.STATE_IDLE;
        isICcardTrade=false;
        // Cancels whatever the device is executing and destroys it only when it is alive; a
        // failure here is only logged.
        Device device = deviceManager.getDevice();
        if(device != null && device.isAlive()){
            try {
                device.cancelCurrentExecute();
                device.destroy();
            } catch (Exception e) {
                logger.debug("reset command is unuseful!");
            }
        }

    }

    /**
     * 停止OTA升级
     */
    public void stopOTA(){
        // Stops the update but leaves mDfuUpdateReceiver registered, so later broadcasts still
        // reach updateProgressBar; stopOTAUpdate also unregisters it.
        btLinkerUtils.stopOTA(context);
    }

    /*停止OTA升级*/
    public void stopOTAUpdate(){
        // Unregisters the receiver that updateInOTAMode registered; updateProgressBar calls this
        // after its final error or completion codes.
        btLinkerUtils.stopOTA(context);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mDfuUpdateReceiver);
    }

    /**
     * 下电
     */
    public void uKeyPowerOff(){
        // Powers off through the security module's ukeyPowerOff.
        this.doConnect();
        ((SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).ukeyPowerOff();
    }

    /**
     * 指令交互（发送指令，获取指令）
     */
    public byte[] ukeyCmdData(byte[] b){
        // Sends b through the security module's ukeyCmd and returns its reply.
        this.doConnect();
        return ((SecurityModule)deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).ukeyCmd(b);
    }

    /**
     * Powers on through the security module's ukeyPowerOn.
     */
    public void ukeyPowerOn(){
        this.doConnect();
        ((SecurityModule)deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).ukeyPowerOn();

    }

    public void unbundling() {
        // Errors go straight to listener.onError on the calling thread, not through handler: a
        // native code becomes its fetchNativeCode text, other exceptions their localized message.
        this.doConnect();
        try {
            getICCardModule().unbundling();

        } catch (DeviceInvokeException e) {
            String natuveCode = e.getNativeCode();
            listener.onError(fetchNativeCode(natuveCode));
        }catch (Exception e){
            e.printStackTrace();
            listener.onError(e.getLocalizedMessage());
        }
    }

    /**
     * 选择需要升级的nld文件进入ota模式对指定设备升级
     * @param uri
     *          nld升级文件的Uri
     * @param updateInOTAListener
     *          进入OTA模式升级结果回调监听器
     */
    public void updateInOTAMode(String bluetoothAddress, String uri, UpdateInOTAListener updateInOTAListener){
        // The listener is stored first and the receiver registered before startOTA, so broadcasts
        // sent as soon as the update starts already find both in place.
        this.updateInOTAListener = updateInOTAListener;
        if(this.context == null){
            throw new DeviceInvokeException("context should not be null...");
        }else{
            logger.info("start update in OTA mode...");
            LocalBroadcastManager.getInstance(context).registerReceiver(mDfuUpdateReceiver, makeDfuUpdateIntentFilter());
            logger.info("======context:"+this.context+" bluetoothadt:"+bluetoothAddress+" nldPath:"+uri+"=======");
            btLinkerUtils.startOTA(this.context, bluetoothAddress, uri);
        }
    }

    public void writeProfile(InputStream stream,FileType filetype,String fileName) throws Exception{
        // Scripts are replaced, not merged: all existing scripts are deleted with a null list
        // before the parsed items are written.
        if(filetype == FileType.SCRIPT){
            deleteProfile(FileType.SCRIPT,null);
        List<ProfileItem> profileItems=analyProfile(stream,fileName);
            if(profileItems != null && profileItems.size()!=0){
                for (ProfileItem profileItem:profileItems){
                    this.doConnect();
                    DeviceManager deviceManager1 = (DeviceManager) deviceManager.getDevice()
                            .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
                    String subFileName = profileItem.getName()!=null?profileItem.getName():"";
                    byte[] fileDatas = profileItem.getInfo().getBytes("gbk");
                    logger.debug("子profileName====="+subFileName);
                    logger.debug("文件大小："+fileDatas.length);
                    int fileTotalLen = fileDatas.length;
                    logger.debug("int fileLength文件大小："+fileTotalLen);
                    logger.debug("开始写文件...");
                    byte[] newDatas;
                    int offset = 0;
                    int fileLength = fileTotalLen;
                    // Writes in FILEBLOCKLENGTH pieces: 600 bytes go out as 256 at offset 0, 256
                    // at offset 256 and 88 at offset 512. Exactly 256 bytes skips the loop and
                    // goes out as one write at offset 0, and an empty item as one write of zero
                    // bytes.
                    while(fileLength > FILEBLOCKLENGTH){
                        logger.debug("**********************:"+fileLength);
                        newDatas = new byte[FILEBLOCKLENGTH];
                        System.arraycopy(fileDatas,offset,newDatas,0,FILEBLOCKLENGTH);
                        deviceManager1.writeFile(subFileName, filetype, fileTotalLen, offset, newDatas);
                        offset += FILEBLOCKLENGTH;
                        logger.debug("offset===="+offset);
                        logger.debug("fileTotalLen========="+fileTotalLen);
                        fileLength -= FILEBLOCKLENGTH;
                        logger.debug("=========写文件中============");
                    }
                    logger.debug("**********************:"+fileLength);
                    newDatas = new byte[fileLength];
                    System.arraycopy(fileDatas,offset,newDatas,0,fileLength);
                    logger.debug("fileTotalLen========="+fileTotalLen);
                    deviceManager1.writeFile(subFileName, filetype, fileTotalLen, offset, newDatas);
                    logger.debug("写文件完成=====================");
                }
                this.doConnect();
                DeviceManager   deviceManager3 = (DeviceManager) deviceManager.getDevice()
                        .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
                // After all items, one FILEVERSION write with no data records the profile name
                // given by the caller.
                deviceManager3.writeFile(fileName,FileType.FILEVERSION,0,0,null);
            }else{
                logger.debug("该配置文件没有内容");
            }

        }else if(filetype == FileType.TURNON){
            this.doConnect();
            DeviceManager deviceManager2 = (DeviceManager) deviceManager.getDevice()
                    .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
            String fileName12 = fileName ;
            logger.debug("fileName====="+fileName12);
            logger.debug("文件大小："+stream.available());
            // The total size comes from stream.available(), and the stream is read in the same
            // 256-byte pieces as the script path and closed at the end.
            int fileTotalLen = stream.available();
            logger.debug("开始写开机文件...");
            byte[] newDatas;
            int offset = 0;
            int fileLength = fileTotalLen;
            while(fileLength > FILEBLOCKLENGTH){
                logger.debug("**********************:"+fileLength);
                newDatas = new byte[FILEBLOCKLENGTH];
                stream.read(newDatas);
                deviceManager2.writeFile(fileName12, filetype, fileTotalLen, offset, newDatas);
                offset += FILEBLOCKLENGTH;
                logger.debug("offset===="+offset);
                logger.debug("fileTotalLen========="+fileTotalLen);
                fileLength -= FILEBLOCKLENGTH;
                logger.debug("=========写开机文件中============");
            }
            logger.debug("**********************:"+fileLength);
            newDatas = new byte[fileLength];
            stream.read(newDatas);
            logger.debug("fileTotalLen========="+fileTotalLen);
            deviceManager2.writeFile(fileName12, filetype, fileTotalLen, offset, newDatas);
            logger.debug("写开机文件完成=====================");
            stream.close();
        }

    }

    public void writeProfile(String uri,FileType filetype) throws Exception{

        // The path must exist; profileName is derived from it by getFileName and must match the
        // name inside MAIN_START.
        if(!new File(uri).exists()){
            logger.error("提供的文件路径不存在！！！");
            throw new Exception ("提供的文件路径不存在！！！");
        }
        String profileName = getFileName(uri) != null ? getFileName(uri) : "";
        logger.debug("profileName====="+profileName);
        if(filetype == FileType.SCRIPT){
        deleteProfile(FileType.SCRIPT,null);
        List<ProfileItem> profileItems=analyProfile(uri, profileName);
        if(profileItems != null && profileItems.size()!=0){
            for (ProfileItem profileItem:profileItems){
                this.doConnect();
                DeviceManager deviceManager1 = (DeviceManager) deviceManager.getDevice()
                        .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
                String filename = profileItem.getName() != null ? profileItem.getName() : "";
                byte[] fileDatas = profileItem.getInfo().getBytes("gbk");
                logger.debug("子fileName====="+filename);
                logger.debug("文件大小："+fileDatas.length);
                int fileTotalLen = fileDatas.length;
                logger.debug("开始写卡脚本文件...");
                byte[] newDatas;
                int offset = 0;
                int fileLength = fileTotalLen;
                while(fileLength > FILEBLOCKLENGTH){
                    logger.debug("**********************:"+fileLength);
                    newDatas = new byte[FILEBLOCKLENGTH];
                    System.arraycopy(fileDatas,offset,newDatas,0,FILEBLOCKLENGTH);
                    deviceManager1.writeFile(filename, filetype, fileTotalLen, offset, newDatas);
                    offset += FILEBLOCKLENGTH;
                    logger.debug("offset===="+offset);
                    logger.debug("fileTotalLen========="+fileTotalLen);
                    fileLength -= FILEBLOCKLENGTH;
                    logger.debug("=========写卡脚本文件中============");
                }
                logger.debug("**********************:"+fileLength);
                newDatas = new byte[fileLength];
                System.arraycopy(fileDatas,offset,newDatas,0,fileLength);
                logger.debug("fileTotalLen========="+fileTotalLen);
                deviceManager1.writeFile(filename, filetype, fileTotalLen, offset, newDatas);
                logger.debug("写卡脚本文件完成=====================");
            }
            this.doConnect();
            DeviceManager   deviceManager3 = (DeviceManager) deviceManager.getDevice()
                    .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
            deviceManager3.writeFile(profileName,FileType.FILEVERSION,0,0,null);
        }else{
            logger.debug("该配置文件没有内容");
            // Unlike the stream overload, a script with no items throws here instead of only
            // logging.
            throw new Exception ("该配置文件没有内容");
        }

        }else if(filetype == FileType.TURNON){
            this.doConnect();
            DeviceManager deviceManager2 = (DeviceManager) deviceManager.getDevice()
                    .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
            String fileName = getFileName(uri) != null ? getFileName(uri) : "";
            logger.debug("fileName====="+fileName);
            // The file is read in 256-byte pieces as in the stream overload, and the finally block
            // closes it even when a write fails.
            FileInputStream mFileInputStream = new FileInputStream(uri);
            try {
            logger.debug("文件大小："+mFileInputStream.available());
            int fileTotalLen = mFileInputStream.available();
            logger.debug("开始写开机文件...");
            byte[] newDatas;
            int offset = 0;
            int fileLength = fileTotalLen;
            while(fileLength > FILEBLOCKLENGTH){
                logger.debug("**********************:"+fileLength);
                newDatas = new byte[FILEBLOCKLENGTH];
                mFileInputStream.read(newDatas);
                deviceManager2.writeFile(fileName, filetype, fileTotalLen, offset, newDatas);
                offset += FILEBLOCKLENGTH;
                logger.debug("offset===="+offset);
                logger.debug("fileTotalLen========="+fileTotalLen);
                fileLength -= FILEBLOCKLENGTH;
                logger.debug("=========写开机文件中============");
            }
            logger.debug("**********************:"+fileLength);
            newDatas = new byte[fileLength];
            mFileInputStream.read(newDatas);
            logger.debug("fileTotalLen========="+fileTotalLen);
            deviceManager2.writeFile(fileName, filetype, fileTotalLen, offset, newDatas);
            logger.debug("写开机文件完成=====================");
            } finally {
                mFileInputStream.close();
            }
        }

    }


    public byte[] writeSEL78(byte[] b) {
        this.doConnect();
        return ((SecurityModule) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_SECURITY)).writeSEL78(b);

    }

    public void writeToDevice(byte[] b) {
        btLinkerUtils.writeToDevice(b);
    }

    /**
     * Chunk size in bytes, 256, for every writeFile call in writeProfile.
     */
    private static final int FILEBLOCKLENGTH=0x100;

    /**
     * The first line must start with MAIN_START and contain "(name)" equal to profileName. Every
     * AID_START to AID_END block becomes one ProfileItem; lines outside such blocks are skipped.
     * Each line gets CRLF appended before the checks, and the reader and stream are closed after
     * the last line.
     */
    public List<ProfileItem> analyProfile(InputStream stream,String profileName) throws Exception {
        List<ProfileItem> profileItems = new ArrayList<ProfileItem> ();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"gbk"));
        String line = reader.readLine();
        if(!line.trim().startsWith("MAIN_START")){
            throw  new Exception("配置文件格式不对，第一行不是MAIN_START开头");
        }
        while(line != null){
            line += CRLF;
            logger.debug("line==="+line);
            if(line.trim().startsWith("MAIN_START")){
                logger.debug("获取文件名称");
                if(line.indexOf("(")>-1 && line.indexOf(")")>-1){
                    String proFileName = line.substring(line.indexOf("(")+1,line.indexOf(")"));
                    logger.debug("proFileName===="+proFileName);
                    if(!proFileName.equals(profileName)){
                        throw new Exception("文件名不一致");
                    }
                }else{
                    logger.error("文件格式不对");
                    throw new Exception("文件格式不对");
                }
            }
            if(line.trim().startsWith("AID_START")){
                logger.debug("开始读取子文件");
                StringBuffer subFileData = new StringBuffer();
                // Collects the block from the AID_START line up to, but not including, the AID_END
                // line; reaching the end of input first throws.
                while(!line.trim().startsWith("AID_END")){
                    logger.debug("子文件内容为："+line);
                    subFileData.append(line);
                    String nextLine = reader.readLine();
                    if(nextLine == null){
                        throw  new Exception("文件格式不对,没有AID_END");
                    }
                    line = nextLine+CRLF;
                }
                // The item name is the text between the first "(" and the first ")" of the block,
                // and the info starts three characters after ")", skipping ")" and its CRLF. For
                // "AID_START(A1)" CRLF "x" CRLF the name is "A1" and the info "x" CRLF.
                ProfileItem curProfileItem= new ProfileItem(subFileData.substring(subFileData.indexOf("(")+1,subFileData.indexOf(")")),subFileData.substring(subFileData.indexOf(")")+3).toString());
                profileItems.add(curProfileItem);
            }else{
                logger.debug("不是子文件头");
            }
            line= reader.readLine();
        }
        reader.close();
        stream.close();
        return profileItems;
    }

    /**
     * Same format rules as the stream overload; the finally block closes the reader and stream
     * whether parsing succeeds or throws.
     */
    public List<ProfileItem> analyProfile(String uri,String profileName) throws Exception {
        List<ProfileItem> profileItems = new ArrayList<ProfileItem> ();
        InputStream stream = new FileInputStream(new File(uri));
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"gbk"));
        try {
        String line = reader.readLine();
        if(!line.trim().startsWith("MAIN_START")){
            throw  new Exception("配置文件格式不对，第一行不是MAIN_START开头");
        }
        while(line != null){
            line += CRLF;
            logger.debug("line==="+line);
            if(line.trim().startsWith("MAIN_START")){
                logger.debug("获取文件名称");
                if(line.indexOf("(")>-1 && line.indexOf(")")>-1){
                    String proFileName = line.substring(line.indexOf("(")+1,line.indexOf(")"));
                    logger.debug("proFileName===="+proFileName);
                    if(!proFileName.equals(profileName)){
                        throw new Exception("文件名不一致");
                    }
                }else{
                    logger.error("文件格式不对");
                    throw new Exception("文件格式不对");
                }
            }
            if(line.trim().startsWith("AID_START")){
                logger.debug("开始读取子文件");
                StringBuffer subFileData = new StringBuffer();
                while(!line.trim().startsWith("AID_END")){
                    logger.debug("子文件内容为："+line);
                    subFileData.append(line);
                    String nextLine = reader.readLine();
                    if(nextLine == null){
                        throw  new Exception("文件格式不对,没有AID_END");
                    }
                    line = nextLine+CRLF;
                }

                ProfileItem curProfileItem= new ProfileItem(subFileData.substring(subFileData.indexOf("(")+1,subFileData.indexOf(")")),subFileData.substring(subFileData.indexOf(")")+3).toString());
                profileItems.add(curProfileItem);
            }else{
                logger.debug("不是子文件头");
            }
            line= reader.readLine();

        }
        } finally {
            reader.close();
            stream.close();
        }
        return profileItems;
    }

    /**
     * Appended to each line read, so sub-file contents keep CRLF line ends and the +3 offset in
     * analyProfile skips ")" plus these two characters.
     */
    private static final String  CRLF = "\r\n";


    /**
     * 开启设备刷卡器
     *
     * @param amount
     *            设备金额信息
     * @param moduleTypes
     *            设备类型
     * @throws Exception
     */
    private void swipCard(String amount, ModuleType[] moduleTypes)
            throws Exception {
        // Cleared first so that only a swipe reaching the IC branch makes a later PIN cancel also
        // cancel EMV.
        isICcardTrade = false;
        BigDecimal bigDecimal = null;
        // A null or blank amount leaves bigDecimal null for both the reader and startEmv.
        // Otherwise it must match REGEX_AMOUNT: "10.5" becomes 10.5, while "10.505" posts an error
        // and returns before any reader is opened.
        if(amount != null && !amount.trim().equals("")) {
                if(!Pattern.compile(REGEX_AMOUNT).matcher(amount).matches()){
                    errorMsg = "金额输入有误!";
                    handler.post(onError);
                    return;
                }else{
                    bigDecimal = new BigDecimal(amount.trim());
                }
        }
        // The thrown exception reaches startCSwiper's catch, which reports it through onError.
        Device device = deviceManager.getDevice();
        if (device == null) {
            throw new NullPointerException("device is null!not connected?");
        }
        CardReader cardReader = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cardReader == null) {
            errorMsg = "开启读卡器失败!";
            handler.post(onError);
            return;
        }
        // State and the waiting callback are set before the reader opens.
        cSwiperState = CSwiperControllerState.STATE_RECORDING;
        handler.post(onWaitingForCardSwipe);
        SyncEventListener<OpenCardReaderEvent> openListener = new SyncEventListener<OpenCardReaderEvent>();
        TradeShowMsg tradeshowMsg=TradeShowMsg.NO_MSG;
        String tradeShowMessage=null;
        String fullScreenMessage=null;
        /*交易信息包括消息金额等*/
       for(Integer key : dataMap.keySet()){
            // Message keys "1", "2" and "3" are replaced by preset texts and other strings are
            // shown as given, with DEFAULT_MSG; CUSTOM_FULL selects a full-screen message. When
            // both kinds are set, the key visited last decides tradeshowMsg.
            if((key == APPOINT )||(key == CUSTOM_MSG )){
                tradeShowMessage=(String) dataMap.get(key);
                if (tradeShowMessage.equals("1")) {
                    tradeShowMessage = "收款";
                } else if (tradeShowMessage.equals("2")) {
                    tradeShowMessage = "交易撤销";
                } else if (tradeShowMessage.equals("3")) {
                    tradeShowMessage = "余额查询";
                }
                tradeshowMsg=TradeShowMsg.DEFAULT_MSG;
            }else if((key == CUSTOM_FULL )){
                fullScreenMessage = (String) dataMap.get(key);
                tradeshowMsg = TradeShowMsg.FULLSCREEN_MSG;
            }
        }
        // IC parameters are read before the map is cleared, so the next swipe needs fresh
        // setStartParameter calls.
        tradeType98583 = (Integer) dataMap.get(TRADE_TYPE_8583);
        tradeTypeCUS = (Integer) dataMap.get(TRADE_TYPE_CUSTOM);
        forceOnline = (Boolean) dataMap.get(ONLINE_FLAG);
        dataMap.clear();
        try {
            // openCardReader reports through openListener and await blocks until the event
            // arrives. Any exception cancels the read and clears the flag first, then a timeout
            // gives onTimeout, an interrupt from stopCSwiper gives onInterrupted, and anything
            // else an error.
            cardReader.openCardReader(moduleTypes, TIMEOUT,
                    TimeUnit.SECONDS,tradeshowMsg,tradeShowMessage,bigDecimal,fullScreenMessage, openListener);
            openListener.await();
        } catch (Exception e) {
            cardReader.cancelCardRead();
            synchronized (isEmvProcessing) {
                isEmvProcessing = false;
            }
                if (e instanceof ProcessTimeoutException) {
                    handler.post(onTimeout);
                    return;
                } else if (e instanceof InterruptedException) {
                    handler.post(onInterrupted);
                    return;
                } else {
                    errorMsg = "打开读卡器失败!";
                    handler.post(onError);
                    return;
                }
        }

        OpenCardReaderEvent cardReaderEvent = openListener.event;

        // Paths that reach none of the returns below, such as a null event, an event carrying a
        // non-timeout exception or an event that is not a success, end in the generic reader error
        // after this block.
        if (cardReaderEvent != null) {
            if (cardReaderEvent.getException() != null) {
                if (cardReaderEvent.getException() instanceof ProcessTimeoutException) {
                    handler.post(onTimeout);
                    synchronized (isEmvProcessing) {
                        isEmvProcessing = false;
                    }
                    return;
                }
            } else {
                ModuleType[] openedModuleTypes = cardReaderEvent
                        .getOpenedCardReaders();
                // A user cancel or an empty list of opened readers is reported as onInterrupted
                // rather than as an error.
                if (cardReaderEvent.isUserCanceled() || openedModuleTypes == null
                        || openedModuleTypes.length <= 0) {
                    handler.post(onInterrupted);
                    synchronized (isEmvProcessing) {
                        isEmvProcessing = false;
                    }
                    return;
                }
                if (cardReaderEvent.isSuccess()) {
                    handler.post(onCardSwipeDetected);
                    // Only the first opened module decides how the card is read.
                    switch (openedModuleTypes[0]) {
                        case COMMON_SWIPER:
                            Swiper swiper = (Swiper) device
                                    .getStandardModule(ModuleType.COMMON_SWIPER);
                            ReadSwiperResult readSwiperResult;
                            try {
                                // Reads all three tracks in one call; a timeout gives onTimeout
                                // and any other failure a read error, both after the flag is
                                // cleared.
                                readSwiperResult = swiper.readTrack(
                                        new SwiperReadModel[] {
                                                SwiperReadModel.READ_FIRST_TRACK,
                                                SwiperReadModel.READ_SECOND_TRACK,
                                                SwiperReadModel.READ_THIRD_TRACK },
                                        new byte[] { 0x00, 0x00, 0x00, -0x01, -0x01, -0x01,
                                                -0x01, -0x01, 0x00, 0x00 });
                            } catch (Exception e) {
                                synchronized (isEmvProcessing) {
                                    isEmvProcessing = false;
                                }
                                if (e instanceof ProcessTimeoutException) {
                                    handler.post(onTimeout);
                                    return;
                                }
                                errorMsg = "读取磁条卡信息失败!";
                                handler.post(onError);
                                return;
                            }
                            cSwiperState = CSwiperControllerState.STATE_DECODING;
                            handler.post(onDecodingStart);
                            // A null KSN is stored as the text "null" and an absent first track as
                            // an empty string, which onDecodeCompleted then places before "@".
                            if (readSwiperResult.getResultCode() == SwipRespCode.SUCCESS) {// 成功返回
                                cardData = new CardData();
                                cardData.setKsn(readSwiperResult.getKsn() == null ? "null" :ISOUtils
                                        .hexString(readSwiperResult.getKsn()));
                                cardData.setSecondThirdTrackData(ISOUtils
                                        .hexString(readSwiperResult
                                                .getSecondThirdTrackData()));
                                cardData.setFirstTrackData(readSwiperResult
                                        .getFirstTrackData() == null ? "" : ISOUtils
                                        .hexString(readSwiperResult
                                                .getFirstTrackData()));
                                cardData.setTrack1Length(readSwiperResult.getFistTrackLen());
                                cardData.setTrack2Length(readSwiperResult.getSecondTrackLen());
                                cardData.setTrack3Length(readSwiperResult.getThirdTrackLen());
                                cardData.setRandomNumber(ISOUtils
                                        .hexString(readSwiperResult.getRandom()));
                                cardData.setMaskedPAN(readSwiperResult.getPan());
                                cardData.setExpiryDate(readSwiperResult.getValidateDate());
                                serviceCode = readSwiperResult.getServiceCode();
                                expiryDate = readSwiperResult.getExpiryDate();
                                /*返回解磁条成功*/
                                handler.post(onDecodeCompleted);
                                synchronized (isEmvProcessing) {
                                    isEmvProcessing = false;
                                }
                                return;
                            } else {
                                // Every result code other than SUCCESS is reported as
                                // DECODE_SWIPE_FAIL.
                                decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                handler.post(onDecodeError);
                                synchronized (isEmvProcessing) {
                                    isEmvProcessing = false;
                                }
                                return;
                            }
                        case COMMON_ICCARD:
                            // Marks the IC path so that a PIN cancel in pinInput also cancels EMV;
                            // the EMV controller is taken from the COMMON_EMV module and its
                            // callbacks forward to emvListener.
                            isICcardTrade=true;
                            com.newland.me.module.emv.e emvModule = (com.newland.me.module.emv.e) device.getStandardModule(ModuleType.COMMON_EMV);
                            controller = emvModule.getEmvTransController(new com.newland.mtype.module.common.emv.EmvControllerListener(){

                                @Override
                                public void onRequestSelectApplication(
                                        EmvTransController transController, EmvTransInfo transInfo)
                                        throws Exception {
                                    controller = transController;
                                    emvListener.onRequestSelectApplication(controller, transInfo);
                                }

                                @Override
                                public void onRequestTransferConfirm(EmvTransController controller,
                                                                     EmvTransInfo transInfo) throws Exception {
                                }

                                @Override
                                public void onRequestPinEntry(EmvTransController controller,
                                                              EmvTransInfo transInfo) throws Exception {
                                }

                                //终端检测是否执行联机认证
                                @Override
                                public void onRequestOnline(EmvTransController controller,EmvTransInfo transInfo)
                                        throws Exception {
                                    if(emvListener != null){
                                        emvListener.onRequestOnline(transInfo);
                                    }

                                }

                                @Override
                                public void onFallback(EmvTransInfo transInfo) throws Exception {
                                    if(emvListener != null){
                                        emvListener.onFallback(transInfo);
                                    }
                                    synchronized (isEmvProcessing) {
                                        isEmvProcessing = false;
                                    }

                                }

                                @Override
                                public void onError(EmvTransController controller, Exception e) {
                                    if(e != null ){
                                        e.printStackTrace();
                                        errorMsg = e.getMessage();
                                        handler.post(onError);
                                    }
                                    synchronized (isEmvProcessing) {
                                        isEmvProcessing = false;
                                    }
                                }

                                //检测完成
                                @Override
                                public void onEmvFinished(boolean award, EmvTransInfo transInfo)throws Exception {
                                    if(emvListener!= null){
                                        emvListener.onEmvFinished(award, transInfo);
                                    }
                                    synchronized (isEmvProcessing) {
                                        isEmvProcessing = false;
                                    }

                                }
                            });
                            // All three IC parameters must have been set through
                            // setStartParameter; with ONLINE_FLAG missing, for example, an error
                            // is posted and EMV is not started. After startEmv the flag stays
                            // raised until an EMV callback clears it.
                            if (tradeType98583 != null && tradeTypeCUS != null
                                    && forceOnline != null) {
                                controller.startEmv(
                                        tradeType98583,
                                        tradeTypeCUS, bigDecimal,
                                        forceOnline);
                                break;
                            } else {
                                errorMsg = "ic卡交易请先设置交易类型!";
                                handler.post(onError);
                                return;
                            }
                        // Any other module type opened first is rejected with an error.
                        default:
                            errorMsg = "不支持的刷卡类型!";
                            handler.post(onError);
                            synchronized (isEmvProcessing) {
                                isEmvProcessing = false;
                            }
                            return;
                    }
                    return;
                }
            }
        }
        errorMsg = "打开读卡器失败!";
        handler.post(onError);
        synchronized (isEmvProcessing) {
            isEmvProcessing = false;
        }

    }

    /**
     * 蓝牙连接断开监听器
     */
    private class ConnectionCloseListener implements
            DeviceEventListener<ConnectionCloseEvent> {
        /**
         * Posts onDeviceDisconnected for every close event, whether it marks an intended
         * disconnect or a failure.
         */
        @Override
        public void onEvent(ConnectionCloseEvent event, Handler handler) {
            CSwiperController.this.handler.post(onDeviceDisconnected);
        }

        @Override
        public Handler getUIHandler() {
            return null;
        }
    }

    /**
     * 阻塞调用设备时，同步化事件监听器
     *
     * @param <T>
     */
    private class SyncEventListener<T extends DeviceEvent> implements
            DeviceEventListener<T> {
        /**
         * Turns a device callback into a blocking wait for one event per instance. onEvent stores
         * the event and then sets the flag under the lock; await checks the flag under the same
         * lock, so an event that arrives before await is not missed and its value is visible after
         * await returns.
         */
        private final Object lock = new Object();
        private boolean eventReceived = false;
        private T event;

        @Override
        public void onEvent(T event, Handler handler) {
            this.event = event;
            synchronized (lock) {
                eventReceived = true;
                lock.notify();
            }
        }

        void await() throws InterruptedException {
            synchronized (lock) {
                if (!eventReceived) {
                    lock.wait();
                }
            }
        }

        @Override
        public Handler getUIHandler() {
            return null;
        }
    }

    /**
     * 输入密码key
     */
    private void pinInput(){
        // The error path for a missing Device only posts onError; pinInput itself has no return
        // value.
        handler.post(onWaitingForPinEnter);
        Device d = deviceManager.getDevice();
        if (d == null) {
            errorMsg = "设备未连接！";
            handler.post(onError);
        }
        PinInput pinInput = (PinInput) d
                .getStandardModule(ModuleType.COMMON_PININPUT);
        try {
            // Starts input without blocking; every outcome comes back in onEvent. A user cancel
            // also cancels EMV when the swipe took the IC path, a success replaces cardData with
            // the random number, the encrypted PIN hex and the length, and timeouts and failures
            // post onTimeout or onError.
            pinInput.startPinInputWithNonBlock(12,
                    TIMEOUT, TimeUnit.SECONDS,
                    new DeviceEventListener<PinInputEvent>() {

                        @Override
                        public Handler getUIHandler() {
                            return null;
                        }

                        @Override
                        public void onEvent(PinInputEvent pinInputEvent,
                                            Handler handler) {
                            try {
                                if (pinInputEvent.isUserCanceled()) {
                                    if(isICcardTrade){
                                        controller.cancelEmv();
                                    }
                                    CSwiperController.this.handler.post(onInterrupted);
                                    return;
                                }
                                if (pinInputEvent.isSuccess()) {
                                    // A new CardData replaces the swipe's, so track fields from
                                    // the swipe are no longer held in cardData after PIN entry.
                                    cardData = new CardData();
                                    byte[] randomNum = pinInputEvent
                                            .getRandomNum();
                                    byte[] encryPin = pinInputEvent
                                            .getEncrypPin();
                                    cardData.setRandomNumber(ISOUtils
                                            .hexString(randomNum));
                                    cardData.setPIN(ISOUtils
                                            .hexString(encryPin));
                                    cardData.setPinLength(pinInputEvent
                                            .getInputLen());
                                    CSwiperController.this.handler.post(onPinInputCompleted);
                                    return;
                                } else {
                                    if (pinInputEvent.getException() != null) {
                                        if (pinInputEvent.getException() instanceof ProcessTimeoutException) {
                                            CSwiperController.this.handler.post(onTimeout);
                                            return;
                                        } else {
                                            errorMsg = "密码输入失败!";
                                            CSwiperController.this.handler.post(onError);
                                            return;
                                        }
                                    } else if (pinInputEvent.isFailed()) {
                                        errorMsg = "密码输入失败!";
                                        CSwiperController.this.handler.post(onError);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers failures while starting input, separate from the outcomes delivered to
            // onEvent: a timeout gives onTimeout, anything else the PIN failure message.
            if (e instanceof ProcessTimeoutException) {
                handler.post(onTimeout);
            } else {
                errorMsg = "密码输入失败!";
                handler.post(onError);
            }
        }
    }

}
