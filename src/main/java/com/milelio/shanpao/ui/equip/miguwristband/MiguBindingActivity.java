/*
 * Drives a screen that links a Bluetooth band through the static CSwiperController, shows step and
 * target totals from the server, and lets the user sync, view device info, edit alarms, personal
 * data and the sleep target, and bind or unbind. Band calls run on worker threads that report
 * through sendMsgToUI to mHandler on the UI thread. Each handled message starts the next call, so
 * syncing, alarm reading and data clearing are message chains in which arg2 names the step and
 * arg1 is a loop index. These steps share the offsets table, the day record lists, the calorie sum
 * and index, and the isDevLinked, isDataSyncing and isItemClicked flags. EventBus events for
 * binding, unbinding and a personal-data reset feed the same paths.
 */
package com.milelio.shanpao.ui.equip.miguwristband;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoPopupMenu2;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Menu;
import com.milelio.shanpao.common.ui.Item_ToggleButton;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.ui.equip.event.EventClearPerInfo;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.ui.equip.event.EventSportEquipUnBound;
import com.milelio.shanpao.ui.equip.miguwristband.bluetoothdevice.BtDevSearchActivity;
import com.milelio.shanpao.ui.equip.miguwristband.migudata.AlarmClockRecord;
import com.milelio.shanpao.ui.equip.miguwristband.migudata.SleepRecord;
import com.milelio.shanpao.ui.equip.miguwristband.migudata.SportsRecord;
import com.milelio.shanpao.ui.equip.miguwristband.request.AllQuarters;
import com.milelio.shanpao.ui.equip.miguwristband.request.DaySleepRecord;
import com.milelio.shanpao.ui.equip.miguwristband.request.DaySportRecord;
import com.milelio.shanpao.ui.equip.miguwristband.request.HourCalorieRecord;
import com.milelio.shanpao.ui.equip.miguwristband.request.MiguGetAllTodayData;
import com.milelio.shanpao.ui.equip.miguwristband.request.MiguSetSleepTarget;
import com.milelio.shanpao.ui.equip.miguwristband.request.MiguSyncingAllSprtReq;
import com.milelio.shanpao.ui.equip.miguwristband.response.MiguDataOfTodayResponse;
import com.milelio.shanpao.ui.equip.miguwristband.settings.ClockEditActivity;
import com.milelio.shanpao.ui.equip.miguwristband.settings.Item_Clock;
import com.milelio.shanpao.ui.equip.miguwristband.settings.MiguSettingsActivity;
import com.milelio.shanpao.ui.equip.miguwristband.widget.Item_Text;
import com.milelio.shanpao.ui.equip.request.EquipUnBindingRequest;
import com.milelio.shanpao.ui.home.faxian.RecyclerViewtool.DividerGridItemDecoration;
import com.milelio.shanpao.ui.home.faxian.adapter.BaseRecyclerAdapter;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.newland.me.module.security.GetDeviceInfo;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.tlvmsgmanage.PersonalParams;
import com.newland.mtype.util.ISOUtils;
import com.veltedor.lib.service.FileUtils;

import de.greenrobot.event.EventBus;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * getController passes this activity as all three constructor arguments, so it is the context and
 * also receives both the card-swipe state callbacks and the EMV callbacks. The
 * View.OnClickListener side serves the connect button, the setting rows and the popup menu items.
 */
public class MiguBindingActivity extends SPBaseActivity implements View.OnClickListener, CSwiperController.CSwiperStateChangedListener, CSwiperController.EmvControllerListener{

    /**
     * Personal data last returned by the settings screen under result code 1 and written to the
     * band by setPersonInfo; until such a result arrives they hold 0, 0 and male.
     */
    private int mHeight = 0;
    private int mWeight = 0;
    private boolean isMale = true;
    /**
     * Sleep target returned under result code 2; onActivityResult both writes it to the band and
     * uploads it for mDevAddr.
     */
    private int mTarget = 0;
    /**
     * Gate for every band call: getControllerInstance refuses to hand out the controller while
     * this is false. A bound event or a successful connection sets it, and MSG_DEV_INIT_FAILURE
     * clears it.
     */
    public boolean isDevLinked = false;

    /**
     * Device info panel; only MSG_DEV_SETTING_INFO fills and shows it, hiding the settings, note
     * and data panels at the same time.
     */
    private LinearLayout mMiguEquipInfo;
    private Item_Text infoDevModel;
    private Item_Text infoDevAppVersion;
    private Item_Text infoDevFirewareVersion;
    private Item_Text infoDevSn;

    /**
     * Settings panel holding the alarm row, the personal-data row and the screen-light toggle; the
     * common-setting popup item shows it.
     */
    private LinearLayout mMiguEquipSettings;
    private Item_Menu mItmenu_Clock;
    private Item_Menu mItmenu_Person_Data;
    private Item_ToggleButton mTgb_Light_Screen;

    /**
     * Data list container and its note; refreshView(MIGU_REFRESH_SYNCING_DATA) shows both again
     * after the info, settings or alarm views have hidden them.
     */
    private FrameLayout mMiguEquipData;
    private LinearLayout ll_equip_migu_data_note;

    /**
     * Top area with either the bind button or the server summary; it is hidden while the alarm
     * list is shown and restored after an alarm edit returns.
     */
    private LinearLayout mLLMainData;
    private Button mBtnBinding;
    private RelativeLayout mRLInfoFromServer;
    private TextView mTvSyncingRate;
    private TextView mTvMiguId;
    private TextView mTvSyncTime;
    /**
     * Menu opened by the title's right action. Its unbind item doubles as a bind item when the
     * account has no band, and mMenuUnbound holds that item so its label can follow the bound
     * state.
     */
    private AutoPopupMenu2 mPopupMenu;

    private RecyclerView mRecyclerView;
    private MiguDataAdapter mAdapter;

    /**
     * Title menu icon, assigned only when the title framework calls getView; code that changes its
     * visibility relies on the title having been built first.
     */
    private ImageView imageView;

    private ScrollView mClockScrollView;  //闹钟滚动视图
    private LinearLayout mLLClockList; //闹钟列表
    /**
     * Alarms read from the band, appended one per MSG_DEV_SETTING_CLOCK_DATA. It is cleared before
     * each read, so the list is rebuilt rather than grown.
     */
    private ArrayList<AlarmClockRecord> clock_list = new ArrayList<AlarmClockRecord>();

    /**
     * Kept in a field because stopLeScan must receive the same callback instance that startLeScan
     * was given.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private BluetoothAdapter mBluetoothAdapter;

    private TextView mMenuUnbound;

    /**
     * Number of rows in the data list. requestMiguDayRecordData writes rows 0 and 1, so this must
     * stay at least 2.
     */
    private static final int MIGU_DATA_SIZE = 2;

    /**
     * Message.what values routed through sendMsgToUI to mHandler; band results travel in msg.obj,
     * and plain numbers travel in arg1.
     */
    public static final int MSG_DEV_INIT_FAILURE = 0x00;  //设备初始化失败
    public static final int MSG_DEV_SETTING_SYNCING = 0x01; //设备同步中
    public static final int MSG_DEV_SETTING_INFO = 0x02; //设备信息获取
    public static final int MSG_DEV_SETTING_COMMON = 0x04;  //获取设置数据后打开设置页
    public static final int MSG_DEV_TOAST_SHOW = 0x05;   //Toast提示信息
    public static final int MSG_DEV_SYNCING_FAILURE = 0x06; //设备同步中失败
    public static final int MSG_DEV_GET_REMIND_DATA = 0x07;  //消息提醒
    public static final int MSG_DEV_CLEAR_DEV_DATA = 0x08;    //清除设备数据
    public static final int MSG_DEV_SETTING_CLOCK_DATA = 0x09;//获取设备闹钟数据
    public static final int MSG_DEV_DEL_DEV = 0x0a; //删除设备


    /*设备获取 以及 设置操作枚举*/
    public static final int MIGU_REFRESH_SYNCING_DATA = 0x00; //刷新绑定状态视图
    /**
     * MIGU_REFRESH_* values select a branch of refreshView, while MIGU_DEV_* values travel as arg2
     * of MSG_DEV_SETTING_SYNCING or MSG_DEV_SETTING_COMMON, so equal numbers in the two groups do
     * not collide. MIGU_REFRESH_START_STATE is the exception: mHandler also handles it as a sync
     * arg2. For that reason MIGU_DEV_GET_SLEEP_DATA_OF_TODAY, also 6, cannot get its own case in
     * that switch.
     */
    public static final int MIGU_REFRESH_CLOCK_SETTING = 0x03; //闹钟设置
    public static final int MIGU_REFRESH_TODAY_DATA = 0x04;   //刷新今日数据
    public static final int MIGU_REFRESH_TARGET_DATA = 0x05;  //刷新目标数据
    public static final int MIGU_REFRESH_START_STATE = 0x06; //同步数据开始状态
    /**
     * Step codes: 0 to 5, 9 and 10 drive the sync and target chains in mHandler, while 7 and 8
     * tell MSG_DEV_SETTING_COMMON which settings page to open.
     */
    public static final int MIGU_DEV_GET_SLEEP_TAG_LIST = 0x00;  //获取睡眠中有效数据头部信息
    public static final int MIGU_DEV_GET_SPORT_TAG_LIST = 0x01;  //获取运动中有效数据头部信息
    public static final int MIGU_DEV_GET_SLEEP_DATA_OF_DAY = 0x02; //获取睡眠中每天的数据信息
    public static final int MIGU_DEV_GET_SPORT_DATA_OF_DAY = 0x03; //获取运动中每天的数据信息
    public static final int MIGU_DEV_GET_ALL_CALORIE_DATA = 0x04;  //获取所有卡路里数据
    public static final int MIGU_DEV_GET_CALORIE_DATA_OF_HOUR = 0x05; //获取小时的卡路里数据
    public static final int MIGU_DEV_GET_SLEEP_DATA_OF_TODAY = 0x06; //获取今日睡眠数据
    public static final int MIGU_DEV_GET_PERSON_DATA = 0x07; //获取个人数据
    public static final int MIGU_DEV_GET_TARGET_DATA = 0x08;  //获取目标数据
    public static final int MIGU_DEV_GET_SPORT_DATA_OF_TODAY = 0x09; //获取今日运动数据
    public static final int MIGU_DEV_SET_TARGET_DATA = 0x0a; //设置目标数据



    /**
     * Intent extra keys read by initData; a key that is absent leaves the matching field at its
     * default.
     */
    public final String IS_BOUND = "isbound";	//是否绑定了
    public final String SYNC_TIME = "synctime";	//同步时间
    public final String DEV_NAME = "migudevname";  //设备名称
    public final String DEV_ADDR = "migudevaddr";	//设备地址

    /**
     * Static, so one controller is shared by every instance of this activity. onDestroy deletes it
     * and sets the field to null so that the next instance's getController creates its own.
     */
    public static CSwiperController cswiperController = null;
    /**
     * Chooses in onPinInputCompleted between a second issuance and stopping the controller. It is
     * cleared when a decode completes and when an EMV run finishes successfully.
     */
    private static Boolean isPboc = false;

    /**
     * Shared request handed to doSecondIssuance from onPinInputCompleted; the static block below
     * sets its fields once.
     */
    private static SecondIssuanceRequest secondInssuanceRequest = new SecondIssuanceRequest();
    /**
     * Band name, last sync text and Bluetooth address, taken from the intent and later replaced by
     * a device result or a bound event. mDevAddr is also the open_id sent with the sleep-target,
     * sport-upload and today-data requests.
     */
    private String mDevName = "";
    private String mSyncTime = "";
    private String mDevAddr = "";

    /**
     * Whether the account has a band bound. It comes from the intent, is set by a bound event and
     * is cleared by an unbound event. refreshView and the popup menu switch between the bind and
     * unbind layouts on it.
     */
    private boolean mAccountStatusBound = false;
    /**
     * Busy flag for the alarm and personal-data rows. It is set when a read starts and cleared
     * when the result or failure toast is handled, so repeated taps do not start parallel reads.
     */
    private boolean isItemClicked = false;
    /**
     * True while a sync chain runs; the sync menu item and the bound event both refuse to start
     * another. Each end of the chain clears it: success, failure, an empty sport list or an
     * unlinked band.
     */
    private boolean isDataSyncing = false; //数据同步中
    /**
     * Set after an alarm edit result so that the toast for that write also triggers a fresh alarm
     * read.
     */
    private boolean isActivityResult = false;

    /**
     * Per-day records gathered during a sync. Both lists are cleared when a sync or a binding
     * starts, and mDaySportRecord is the list postMiguSportRecordData uploads.
     */
    private ArrayList<DaySleepRecord> mDaySleepRecord = new ArrayList<DaySleepRecord>();
    private ArrayList<DaySportRecord> mDaySportRecord = new ArrayList<DaySportRecord>();
    /**
     * Backing rows for the adapter: row 0 receives today's steps and row 1 the target from the
     * server.
     */
    private List<EquipDataList> mDataList = new ArrayList<>();

    static {
        // Fills the shared second-issuance request once, when the class loads.
        secondInssuanceRequest.setAuthorisationResponseCode("00");
        secondInssuanceRequest.setIssuerScriptTemplate1(new byte[]{
                1,1,1,1,1,1,1,1,1
        });
        secondInssuanceRequest.setIssuerScriptTemplate2(new byte[]{
                1,1,1,1,1,1,1,1,1
        });
        secondInssuanceRequest.setIssuerAuthenticationData(new byte[]{
                1,1,1,1,1,1,1,1,1
        });
    }

    /**
     * Creates the shared controller lazily and returns it. It returns null when the platform is
     * older than API 17 or when construction throws; later calls reuse the existing instance.
     */
    public CSwiperController getController(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (cswiperController == null) {
                try {
                    // A failure here is swallowed and leaves the field null, which initController
                    // checks before connecting.
                    cswiperController = new CSwiperController(this, this,this);
                } catch (Exception e) {
                }
            }
        }

        return cswiperController;
    }

    /*获取控制器实例，设备未连接时提示并返回null*/
    private CSwiperController getControllerInstance(){
        // Every band method calls this first. While no band is linked it shows the init-failure
        // toast and returns null, and the calling method quits.
        if (!isDevLinked) {
            ToastUtils.show(R.string.sport_equip_migu_request_initing_failure);
            // Clearing the flag ends a sync chain that reaches an unlinked band, so the sync menu
            // can start a new sync later.
            isDataSyncing = false;
            return null;
        }
        // Also stores the result in the static field, which worker threads without a controller
        // parameter read, such as the one in getCurrentSportRecord.
        return cswiperController = getController();
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // Title with the default back action, the title text, and a right action that opens the
        // popup menu under the icon.
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.sport_equip_migu_title),
                new BaseTitle.BaseAction() {
                    @Override
                    public void doAction(View v) {
                        mPopupMenu.showAsDropDown(v);
                    }

                    @Override
                    public View getView(Context context) {
                        // Builds the menu icon and keeps it in imageView so that refreshView and
                        // mHandler can hide or show it later.
                        imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.title_menu_gray);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The right margin of 50 pixels keeps the icon away from the title edge.
                        layoutParams.setMargins(0, 0, 50, 0);
                        imageView.setLayoutParams(layoutParams);
                        return imageView;
                    }
                });
    }

    /**
     * Static join point describing onCreate; the static block below creates it once, and every
     * Factory.makeJP call in onCreate reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("MiguBindingActivity.java", MiguBindingActivity.class);
        // The signature records modifier value 4, which is java.lang.reflect.Modifier.PROTECTED
        // and matches onCreate. It also records the declaring class, the parameter type and name,
        // and the void return type.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.equip.miguwristband.MiguBindingActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 0);
    }

    // onCreate runs through the permission aspect's around advice, which proceeds into the body below
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the join point for this call and the argument array that the closure carries: the
        // activity, the bundle and the join point, in that order.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        Object[] args = {this, savedInstanceState, point};
        try {
            PermissionAspect.aspectOf().adviceOnActivityCreate(new MiguBindingActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Static bridge that takes the activity as an explicit argument and only forwards to
     * onCreateBody, where the setup happens.
     */
    static final void onCreate_aroundBody0(MiguBindingActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.onCreateBody(savedInstanceState);
    }

    private void onCreateBody(Bundle savedInstanceState) {
        // Base setup must run first, and the layout must be set before the findViewById calls in
        // initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_equip_migu_display);
        // Guarded so that the same subscriber is never registered twice; onDestroy unregisters it
        // behind the same kind of check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Gives FileUtils a static reference to this activity.
        FileUtils.mContext = this;
        // Creates the controller before any binding event or connection needs it.
        getController();
        initApp();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // initData runs before initView because initView and refreshView read mAccountStatusBound,
        // mDevName and mSyncTime.
        initData();
        initView();
        // The scan callback must exist before startBLEDiscovery passes it to startLeScan.
        getBluetoothAdapter();
        // Starts a BLE scan that a delayed task stops after 10 seconds.
        startBLEDiscovery(1);
        // Runs after initView, which assigns the toggle this listener is attached to.
        bindListener();
        // With a bound account, the screen loads today's totals from the server and connects to
        // the band at mDevAddr; a successful connection then starts a full sync.
        if (mAccountStatusBound) {
            requestMiguDayRecordData();
            initController(mDevAddr);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void getBluetoothAdapter() {
        // The callback receives each device found during the scan but does nothing with it.
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanResult) {
            }
        };
    }

    protected void initApp() {
    }

    /**
     * Looks up every view, builds the popup menu and the data list, then shows the bind or bound
     * layout through refreshView. It must run only once, because it appends rows to mDataList.
     */
    protected void initView() {
        mLLMainData = (LinearLayout) findViewById(R.id.ll_main_data);
        mRLInfoFromServer = (RelativeLayout) findViewById(R.id.rl_migu_dev_main);
        mTvSyncingRate =  (TextView) findViewById(R.id.tv_equip_migu_syncstate);
        // Shows the initialising text until a connection result or a sync step replaces it.
        mTvSyncingRate.setText(R.string.sport_equip_migu_request_initing);
        mTvMiguId =  (TextView) findViewById(R.id.tv_equip_migu_id);
        mTvMiguId.setText(R.string.sport_equip_migu_title);
        mTvSyncTime =  (TextView) findViewById(R.id.tv_equip_migu_synctime);
        mBtnBinding = (Button) findViewById(R.id.btn_connect_migu_dev);
        mBtnBinding.setOnClickListener(this);

        try {
            // The popup's sync, info, unbind and common-setting items all go to onClick. A missing
            // resource is logged and leaves the menu only partly set up.
            View popLayout = LayoutInflater.from(this).inflate(R.layout.item_sport_equip_migu, null);
            mPopupMenu = new AutoPopupMenu2(this,popLayout);
            mPopupMenu.setGravity(0);
            mPopupMenu.setPoint(DisplayUtils.getColor(R.color.setting_content));
            mPopupMenu.addDimAmount(this);
            mPopupMenu.findViewById(R.id.migu_menu_syncing_data).setOnClickListener(this);
            mPopupMenu.findViewById(R.id.migu_menu_device_info).setOnClickListener(this);
            mPopupMenu.findViewById(R.id.migu_menu_device_unbound).setOnClickListener(this);
            mMenuUnbound = (TextView) mPopupMenu.findViewById(R.id.migu_menu_device_unbound);
            mPopupMenu.findViewById(R.id.migu_menu_common_setting).setOnClickListener(this);
            // Without a bound band, the unbind item is relabelled as a bind item, and onClick
            // opens the device search for it.
            if (!mAccountStatusBound) {
                mMenuUnbound.setText(R.string.sport_equip_migu_bind_dev);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        mMiguEquipInfo = (LinearLayout) findViewById(R.id.ll_migu_device_info);
        infoDevModel = (Item_Text) mMiguEquipInfo.findViewById(R.id.itxt_info0);
        infoDevAppVersion = (Item_Text) mMiguEquipInfo.findViewById(R.id.itxt_info1);
        infoDevFirewareVersion = (Item_Text) mMiguEquipInfo.findViewById(R.id.itxt_info2);
        infoDevSn = (Item_Text) mMiguEquipInfo.findViewById(R.id.itxt_info3);


        mMiguEquipSettings = (LinearLayout) findViewById(R.id.ll_setting_list);
        // Rows inside the settings panel. Alarm and personal-data clicks go to onClick, and the
        // toggle goes to toggleCallBack through bindListener.
        mItmenu_Clock = (Item_Menu) mMiguEquipSettings.findViewById(R.id.itmenu_clock);
        mTgb_Light_Screen = (Item_ToggleButton)mMiguEquipSettings.findViewById(R.id.tgb_light_screen);
        mItmenu_Person_Data = (Item_Menu) mMiguEquipSettings.findViewById(R.id.itmenu_person_data);
        mItmenu_Clock.setOnClickListener(this);
        mItmenu_Person_Data.setOnClickListener(this);

        ll_equip_migu_data_note = (LinearLayout) findViewById(R.id.ll_equip_migu_data_note);
        mMiguEquipData = (FrameLayout) findViewById(R.id.fl_sport_equip_migu_data);

        mRecyclerView = (RecyclerView) findViewById(R.id.rc_equip_migu_data_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));

        mAdapter = new MiguDataAdapter();
        mAdapter.init(this);
        // Creates rows 0 and 1 with ids that match the cases in jumpActivity and a value of 0
        // until the server responds.
        for (int i = 0; i < MIGU_DATA_SIZE; i++) {
            mDataList.add(new EquipDataList(i, 0));
        }
        mAdapter.addDatas(mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Row taps pass their EquipDataList along, so jumpActivity can choose the target screen by
        // main_id.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<EquipDataList>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, EquipDataList bean) {
                jumpActivity(bean);
            }
        });


        // Alarm list area, shown by refreshView(MIGU_REFRESH_CLOCK_SETTING) and hidden again after
        // an alarm edit returns.
        mClockScrollView = (ScrollView) findViewById(R.id.clock_scrollView);
        mLLClockList = (LinearLayout)findViewById(R.id.clock_list);

        // Chooses the bind or bound layout from mAccountStatusBound and shows the data panels.
        refreshView(MIGU_REFRESH_SYNCING_DATA);
    }
    private void jumpActivity(EquipDataList bean) {
        // Both rows open the sport record screen with originalIndex 3; any other id does nothing.
        switch (bean.main_id) {
            case 0: {
                Intent intent = new Intent(this, SportRecordActivity.class);
                intent.putExtra("originalIndex", 3);
                startActivity(intent);
            }
            break;
            case 1: {
                Intent intent = new Intent(this, SportRecordActivity.class);
                intent.putExtra("originalIndex", 3);
                startActivity(intent);
            }
            break;
        }
    }
    /*
   * 物理返回键进行拦截，直接关闭页面
   */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back finishes the screen at once on key down and consumes the event, so the base class
        // never sees it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger-down closes the progress dialog, so a touch dismisses it even while a request
        // is still running.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            closeProgressDialog();
        }
        // Dispatch then follows the platform default: the window gets the event first, and
        // onTouchEvent runs only if nothing consumed it. Unlike Activity's default, this does not
        // call onUserInteraction on finger-down.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    protected void initData() {

        Bundle bd = null;

        // With no extras, every default stays in place: not bound, and empty name, address and
        // sync time.
        bd = getIntent().getExtras();
        if (bd == null) {
            return;
        }

        if (bd.containsKey(IS_BOUND)) {
            mAccountStatusBound = bd.getBoolean(IS_BOUND);
        }

        if (bd.containsKey(SYNC_TIME)) {
            mSyncTime = bd.getString(SYNC_TIME);
        }

        if (bd.containsKey(DEV_NAME)) {
            mDevName = bd.getString(DEV_NAME);
        }

        if (bd.containsKey(DEV_ADDR)) {
            mDevAddr = bd.getString(DEV_ADDR);
        }
    }

    protected void bindListener() {
        // The screen-light toggle is the only row wired here; the alarm and personal-data rows use
        // onClick.
        mTgb_Light_Screen.setToggleListener(toggleCallBack);
    }

    Item_ToggleButton.CallBack toggleCallBack = new Item_ToggleButton.CallBack() {
        @Override
        public void onToggleClicked(Item_ToggleButton v) {
            switch (v.getId()) {
                case R.id.tgb_light_screen :
                    // The callback flips the toggle itself and then writes the new state, so the
                    // band receives the value that is now shown.
                    v.setChecked(!v.isChecked());
                    setLightScreen(cswiperController,v.isChecked());
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect_migu_dev:
                // With Bluetooth missing or off, the button only asks the system to enable it; the
                // user taps again once it is on.
                if (BluetoothAdapter.getDefaultAdapter() == null ||
                        !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                } else {
                    // Makes sure the controller exists before the device search screen opens.
                    getController();
                    startActivity(new Intent(this, BtDevSearchActivity.class));
                }
                break;
            case R.id.itmenu_clock:
                if (!isDevLinked) {
                    ToastUtils.show(R.string.sport_equip_migu_request_initing_failure);
                    return;
                }
                // While an earlier read is pending, repeated taps are ignored. Clock reading
                // starts at alarm 1 and continues through MSG_DEV_SETTING_CLOCK_DATA.
                if (!isItemClicked) {
                    showProgressDialog(this,false);
                    isItemClicked = true;
                    clock_list.clear();
                    getAlarmClock(cswiperController, 1);
                }
                break;
            case R.id.itmenu_person_data:
                if (!isDevLinked) {
                    ToastUtils.show(R.string.sport_equip_migu_request_initing_failure);
                    return;
                }
                if (!isItemClicked) {
                    showProgressDialog(this,false);
                    isItemClicked = true;
                    getPersonInfo(cswiperController);
                    refreshView(MIGU_REFRESH_TARGET_DATA);
                }
                break;
            case R.id.migu_menu_syncing_data:
                // A sync needs a bound account, a linked band and no sync already running;
                // otherwise the tap only closes the menu.
                if (mAccountStatusBound && !isDataSyncing && isDevLinked) {
                    AutoAlert.getAlert(this, new AutoAlert.OnClick() {
                        @Override
                        public void onCancel() {
                        }
                        @Override
                        public void onConfirm() {
                            // Confirming clears the previous day records and starts the chain at
                            // MIGU_REFRESH_START_STATE, which reads today's sleep record first.
                            isDataSyncing = true;
                            mDaySleepRecord.clear();
                            mDaySportRecord.clear();
                            Message msg = new Message();
                            msg.what = MSG_DEV_SETTING_SYNCING;
                            msg.arg2 = MIGU_REFRESH_START_STATE;
                            mHandler.sendMessage(msg);
                            mPopupMenu.dismiss();
                        }
                    }).setContentText(R.string.sport_equip_migu_device_confirm_syncing).show();
                }
                mPopupMenu.dismiss();
                break;
            case R.id.migu_menu_device_info:
                // Device info is read on a worker thread and displayed by MSG_DEV_SETTING_INFO.
                getDevInfo(cswiperController);
                mPopupMenu.dismiss();
                break;
            case R.id.migu_menu_common_setting:
                // Switches to the settings panel and reads the band's reminder bytes to set the
                // screen-light toggle.
                mMiguEquipInfo.setVisibility(View.GONE);
                mMiguEquipSettings.setVisibility(View.VISIBLE);
                ll_equip_migu_data_note.setVisibility(View.GONE);
                mMiguEquipData.setVisibility(View.GONE);
                getRemindData(cswiperController);
                mPopupMenu.dismiss();
                break;
            case R.id.migu_menu_device_unbound:
                // When bound, unbinding needs a linked band and a confirmation, because the
                // resulting unbound event goes on to clear the band's records. When not bound, the
                // same item opens the device search.
                if (mAccountStatusBound) {
                    if (isDevLinked) {
                        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Asks the server to unbind; on success, the event it posts resets
                                // this screen and clears the band.
                                postMiguUnBinding();
                            }
                        }).setContentText(R.string.sport_equip_migu_device_confirm_unbound).show();
                    } else {
                        ToastUtils.show(R.string.sport_equip_migu_unbound_warning);
                    }
                } else {
                    getController();
                    startActivity(new Intent(this, BtDevSearchActivity.class));
                }
                mPopupMenu.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is never checked; the result code alone says which screen answered: 0 a
        // picked device, 1 personal data, 2 sleep target, 3 an edited alarm. Results without
        // extras are dropped.
        if(data == null || data.getExtras() == null)
        {
            return ;
        }

        Bundle b = data.getExtras();
        // 0 is also the value of Activity.RESULT_CANCELED, so a cancelled screen that still
        // returns extras lands here; only an addr key changes the device.
        if(resultCode == 0)
        {
            if(b.containsKey("addr"))
            {
                mDevAddr = b.getString("addr");
                mDevName = b.getString("name");
            }
        } else if (resultCode == 1){
            if (b.containsKey("height")) {
                mHeight = b.getInt("height");
            }
            if (b.containsKey("weight")) {
                mWeight = b.getInt("weight");
            }
            if (b.containsKey("ismale")) {
                isMale = b.getBoolean("ismale");
            }
            // Writes whatever came back; keys absent from the result keep their previous values.
            setPersonInfo(cswiperController, mHeight, mWeight, isMale);
        } else if (resultCode == 2){
            if (b.containsKey("target")) {
                mTarget = b.getInt("target");
            }
            // The target is written to the band without a toast, then uploaded for the current
            // address, which shows its own progress dialog and errors.
            setSleepTarget(cswiperController,mTarget,false);
            postMiguSleepTargetData(mDevAddr, mTarget);
        } else if (resultCode == 3){
            // Index, hour and minute default to 0 if the edit screen leaves them out.
            int hour = 0;
            int minute = 0;
            StringBuffer sbuf = new StringBuffer();
            int index = 0;
            if (b.containsKey("index")) {
                index = b.getInt("index");
            }
            if (b.containsKey("hour")) {
                hour = b.getInt("hour");
            }
            if (b.containsKey("minute")) {
                minute = b.getInt("minute");
            }
            if (b.containsKey("repeat")) {
                // Each day byte is appended as its decimal text, the digit form setAlarmClock
                // parses. For example, {1, 3, 0} becomes "130".
                byte[] repeatday = b.getByteArray("repeat");
                for (int i = 0; i < repeatday.length; i++) {
                    sbuf.append(repeatday[i]);
                }
            }
            // Leaves the alarm list and returns to the settings panel. The old alarm rows are
            // removed so that the next read rebuilds them.
            imageView.setVisibility(View.VISIBLE);
            mLLMainData.setVisibility(View.VISIBLE);
            mClockScrollView.setVisibility(View.GONE);
            mMiguEquipSettings.setVisibility(View.VISIBLE);
            if (mLLClockList.getChildCount() != 0) {
                mLLClockList.removeAllViews();
            }
            // Marks that the toast for this write should trigger a fresh alarm read, so the list
            // reflects the band after the change.
            isActivityResult = true;
            // The edited alarm is always written as switched on.
            setAlarmClock(cswiperController, sbuf.toString(), index, hour, minute, true);
        }
    }

    public void onEventMainThread( EventClearPerInfo event) {
        if( event != null ){
                // Resets the band's personal data to a height of 170, a weight of 65 and male.
                setPersonInfo(cswiperController,170,65,true);
        }
    }

    public void onEventMainThread( EventSportEquipBound event) {
        if( event != null ){
            // Only events with third_type 10 and linked set apply to this screen; 10 is also the
            // type that postMiguUnBinding sends.
            if(  10 == event.third_type ){
                if(event.linked){
                    mAccountStatusBound = true;
                    mDevAddr = event.addr;
                    mDevName = event.name;
                    // The event means the band is connected, so the link flag is set directly,
                    // without going through initController.
                    isDevLinked = true;
                    refreshView(MIGU_REFRESH_SYNCING_DATA);
                    mDaySleepRecord.clear();
                    mDaySportRecord.clear();
                    // With an address and no sync running, this reads the sleep target. With
                    // isbound true, the result uploads the target and then syncs today's and past
                    // sport records, skipping sleep.
                    if (!"".equals(mDevAddr) && !isDataSyncing) {
                        getSleepTarget(cswiperController, true);
                        // The flag is set after the call because getSleepTarget only starts a
                        // thread; the check in getControllerInstance passes since isDevLinked was
                        // just set.
                        isDataSyncing = true;
                    }
                }
            }
        }
    }

    /**
     * Created with the activity on the UI thread, so every view change driven by band results
     * happens here. Each case either updates views or starts the next band call, whose worker ends
     * by sending another message.
     */
    private Handler mHandler = new Handler () {
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // Connection failed: this ends any sync, drops the link flag and closes the controller
            // session, while the static field keeps its reference.
            case MSG_DEV_INIT_FAILURE:
                mTvSyncingRate.setText(R.string.sport_equip_migu_request_initing_failure);
                isDataSyncing = false;
                isDevLinked = false;
                deleteController();
                break;
            // Sync steps are dispatched on arg2; where a step loops, arg1 carries the index of the
            // next record.
            case MSG_DEV_SETTING_SYNCING:
                mTvSyncingRate.setText(R.string.sport_equip_migu_request_syncing);
                switch (msg.arg2) {
                    // Zeroing offsets before each tag list matters because sleep and sport lists
                    // share the table, and the count in slot 30 is only written when a valid tag
                    // is found.
                    case MIGU_DEV_GET_SLEEP_TAG_LIST:
                        /** 初始化offset[]**/
                        for (int i = 0; i < offsets.length; i++) {
                            offsets[i] = 0;
                        }
                        getEffectiveSleepTaglist(cswiperController, false);
                        break;
                    case MIGU_DEV_GET_SPORT_TAG_LIST:
                        /** 初始化offset[]**/
                        for (int i = 0; i < offsets.length; i++) {
                            offsets[i] = 0;
                        }
                        getEffectiveSportTaglist(cswiperController, false);
                        break;
                    case MIGU_DEV_GET_SPORT_DATA_OF_DAY:
                        // offsets[30] holds the number of valid records. For example, with 2
                        // records, indices 0 and 1 are read, and index 2 ends the loop and starts
                        // the calorie pass at day 0.
                        if (msg.arg1 < offsets[mSleepHistoryLengthTag]) {
                            getHistorySportRecord(cswiperController,msg.arg1);
                        } else {
                            mDayCalorieStart = 0;
                            Message msg1 = new Message();
                            msg1.what = MSG_DEV_SETTING_SYNCING;
                            msg1.arg1 = 0;
                            msg1.arg2 = MIGU_DEV_GET_ALL_CALORIE_DATA;
                            mHandler.sendMessage(msg1);
                        }
                        break;
                    case MIGU_DEV_GET_SLEEP_DATA_OF_DAY:
                        // The same loop over sleep history; once every record is read, the chain
                        // moves on to today's sport record.
                        if (msg.arg1 < offsets[mSleepHistoryLengthTag]) {
                            getHistorySleepRecord(cswiperController,msg.arg1);
                        } else {
                            Message msg1 = new Message();
                            msg1.what = MSG_DEV_SETTING_SYNCING;
                            msg1.arg2 = MIGU_DEV_GET_SPORT_DATA_OF_TODAY;
                            mHandler.sendMessage(msg1);
                        }
                        break;
                    // Starts the calorie pass at the day in mDayCalorieStart, hour 0.
                    case MIGU_DEV_GET_ALL_CALORIE_DATA:
                        getDayCalorie(mDayCalorieStart, 0);
                        break;
                    case MIGU_DEV_GET_CALORIE_DATA_OF_HOUR:
                        // arg1 is the next hour. If hours remain, the next one is computed. When a
                        // day is done, its calorie takes the sum, the sum resets and the next day
                        // begins; after the last day, all sport days are uploaded. For example, 3
                        // days of 24 hours take 72 getHourCalorie calls before
                        // postMiguSportRecordData.
                        if (!mDaySportRecord.isEmpty()) {
                            if (msg.arg1 < mDaySportRecord.get(mDayCalorieStart).calorie_record.size()) {
                               getDayCalorie(mDayCalorieStart, msg.arg1);
                            } else {
                                mDaySportRecord.get(mDayCalorieStart).calorie = mDayCaloriesSum;
                                mDayCaloriesSum = 0;
                                mDayCalorieStart++;
                                if (mDayCalorieStart < mDaySportRecord.size()) {
                                    getDayCalorie(mDayCalorieStart, 0);
                                } else {
                                     postMiguSportRecordData();
                                }
                            }
                        } else {
                            // With no sport days, the sync ends here without any upload.
                            mTvSyncingRate.setText(R.string.sport_equip_migu_request_syncing_over);
                            isDataSyncing = false;
                        }
                        break;
                    case MIGU_DEV_GET_SPORT_DATA_OF_TODAY:
                    	// Reads today's sport record, which then leads to the sport tag list.
                    	getCurrentSportRecord();
                        break;
                    case MIGU_DEV_SET_TARGET_DATA:
                        // Bound path: the target read from the band is uploaded, then sport
                        // syncing continues with today's record.
                        postMiguSleepTargetData(mDevAddr, msg.arg1);
                        Message msg2 = new Message();
                        msg2.what = MSG_DEV_SETTING_SYNCING;
                        msg2.arg2 = MIGU_DEV_GET_SPORT_DATA_OF_TODAY;
                        mHandler.sendMessage(msg2);
                        break;

                    case MIGU_REFRESH_START_STATE:
                        // Entry of a full sync from the menu or a fresh connection. It marks the
                        // band linked and syncing, shows the bound layout and the menu icon, and
                        // reads today's sleep record.
                        isDevLinked = true;
                        isDataSyncing = true;
                        refreshView(MIGU_REFRESH_SYNCING_DATA);
                        imageView.setVisibility(View.VISIBLE);
                        getCurrentSleepRecord(cswiperController);
                        break;
                }
                break;
            case MSG_DEV_SETTING_INFO:
                mMiguEquipInfo.setVisibility(View.VISIBLE);
                mMiguEquipSettings.setVisibility(View.GONE);
                ll_equip_migu_data_note.setVisibility(View.GONE);
                mMiguEquipData.setVisibility(View.GONE);
                // obj is the GetDeviceInfo that getDevInfo read.
                GetDeviceInfo info = (GetDeviceInfo)msg.obj;
                infoDevFirewareVersion.setContentText(info.getFirmwareVersion());
                infoDevAppVersion.setContentText(info.getAppVersion());
                infoDevSn.setContentText(info.getFenvetixSn());
                infoDevModel.setContentText(info.getProductId().toString());
                break;
            // Clear chain, where arg2 names the step. 1 clears today's sleep and ends. 2 reads the
            // sleep tag list. 3 walks sleep history by arg1, then reads the sport tag list. 4
            // walks sport history, then clears today's sport. 5 clears today's sleep. Clearing
            // today's sleep always ends with MSG_DEV_DEL_DEV.
            case MSG_DEV_CLEAR_DEV_DATA:
                if (msg.arg2 == 1) {
                    clearDevData(cswiperController, 2);
                } else if (msg.arg2 == 2) {
                    for (int i = 0; i < offsets.length; i++) {
                        offsets[i] = 0;
                    }
                    getEffectiveSleepTaglist(cswiperController, true);
                } else if (msg.arg2 == 3) {
                    if (msg.arg1 < offsets[mSleepHistoryLengthTag]) {
                        clearSleepHistory(cswiperController, msg.arg1);
                    } else {
                        for (int i = 0; i < offsets.length; i++) {
                            offsets[i] = 0;
                        }
                        getEffectiveSportTaglist(cswiperController, true);
                    }
                } else if (msg.arg2 == 4) {
                    if (msg.arg1 < offsets[mSleepHistoryLengthTag]) {
                        clearSportHistory(cswiperController,msg.arg1);
                    } else {
                        clearDevData(cswiperController, 0);
                    }
                } else if (msg.arg2 == 5) {
                    clearDevData(cswiperController,1);
                }
                break;
            // Result toast for a single write or a failed read. The busy flag and dialog are
            // cleared first, so the alarm re-read after an edit passes its own isItemClicked
            // check.
            case MSG_DEV_TOAST_SHOW:
                isItemClicked = false;
                closeProgressDialog();
                ToastUtils.show((String)msg.obj);
                if (isActivityResult) {
                    isActivityResult = false;
                    if (!isItemClicked) {
                        showProgressDialog(MiguBindingActivity.this, false);
                        isItemClicked = true;
                        clock_list.clear();
                        getAlarmClock(cswiperController, 1);
                    }
                }
                break;
            case MSG_DEV_SYNCING_FAILURE:
                mTvSyncingRate.setText(R.string.sport_equip_migu_request_syncing_failure);
                isDataSyncing = false;
                break;
            // obj is the reminder bytes as hex text with two digits per byte, so index 5 is the
            // second digit of the third byte. Anything but '0' there turns the screen-light toggle
            // on. The text must be at least 6 characters long.
            case MSG_DEV_GET_REMIND_DATA:
                if (msg.obj != null) {
                    String str = (String)msg.obj;
                    if (str.charAt(5) != '0') {
                        mTgb_Light_Screen.setChecked(true);
                    } else {
                        mTgb_Light_Screen.setChecked(false);
                    }
                }
                break;
            // A settings value arrived. arg2 7 opens the settings page for personal data under
            // request 1, and arg2 8 opens it for the sleep target from arg1 under request 2.
            case MSG_DEV_SETTING_COMMON:
                closeProgressDialog();
                switch (msg.arg2) {
                    case MIGU_DEV_GET_PERSON_DATA:
                        isItemClicked = false;
                        PersonalParams params = (PersonalParams)msg.obj;
                        Intent intent = new Intent(MiguBindingActivity.this, MiguSettingsActivity.class);
                        intent.putExtra("state", 0);
                        intent.putExtra("height", params.getHeight());
                        intent.putExtra("weight", params.getWeight());
                        intent.putExtra("", params.getSex());
                        startActivityForResult(intent,1);
                        break;
                    case MIGU_DEV_GET_TARGET_DATA:
                        isItemClicked = false;
                         intent = new Intent(MiguBindingActivity.this, MiguSettingsActivity.class);
                        intent.putExtra("state", 1);
                        intent.putExtra("target", msg.arg1);
                        startActivityForResult(intent,2);
                        break;
                }
                break;
            // One alarm arrives per message, with arg1 as the next index, and indices up to 5 are
            // requested, so alarms 1 to 5 are collected before the list is drawn. For example, the
            // read of alarm 5 sends arg1 6, which ends the loop.
            case MSG_DEV_SETTING_CLOCK_DATA:
                if (msg.obj != null) {
                    clock_list.add((AlarmClockRecord) msg.obj);
                }
                if (msg.arg1 < 6) {
                    getAlarmClock(cswiperController, msg.arg1);
                } else {
                    isItemClicked = false;
                    refreshView(MIGU_REFRESH_CLOCK_SETTING);
                    closeProgressDialog();
                }
                break;
            // Last step of the clear chain: shows the unbound notice and closes the controller
            // session on a background thread.
            case MSG_DEV_DEL_DEV:
                ToastUtils.show(R.string.sport_equip_migu_unbound_check);
                delDev();
                break;
        }
        super.handleMessage(msg);
    }

};

/**
 * Uploads a sleep target for a band address behind a progress dialog. Each outcome only closes the
 * dialog and reports errors; none of them touches the band.
 */
private void postMiguSleepTargetData(String btaddr, int target) {
    showProgressDialog(this, false);
    MiguSetSleepTarget bean = new MiguSetSleepTarget();
    bean.open_id = btaddr;
    bean.target = target;
    Request.post(this, bean, new ResCallBack() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            closeProgressDialog();
            ToastUtils.show(responseString);
        }

        @Override
        public void onSuccess(Object o, String responseString) {
            closeProgressDialog();
        }

        @Override
        public void onErrCode(String code, String responseString) {
            closeProgressDialog();
            Codes.Show(MiguBindingActivity.this, code);
        }
    });
}

/**
 * Uploads every collected sport day for mDevAddr. This is the end of a sync, so every outcome
 * clears isDataSyncing, and success also reloads today's totals from the server.
 */
private void postMiguSportRecordData() {
    showProgressDialog(this, false);
    MiguSyncingAllSprtReq bean = new MiguSyncingAllSprtReq();
    bean.open_id = mDevAddr;
    bean.record = mDaySportRecord;
    Request.post(this, bean, new ResCallBack() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            closeProgressDialog();
            ToastUtils.show(responseString);
            mTvSyncingRate.setText(R.string.sport_equip_migu_request_syncing_failure);
            isDataSyncing = false;
        }

        @Override
        public void onSuccess(Object o, String responseString) {
            closeProgressDialog();
            mTvSyncingRate.setText(R.string.sport_equip_migu_request_syncing_over);
            isDataSyncing = false;
            refreshView(MIGU_REFRESH_TODAY_DATA);
        }

        @Override
        public void onErrCode(String code, String responseString) {
            closeProgressDialog();
            Codes.Show(MiguBindingActivity.this, code);
            mTvSyncingRate.setText(R.string.sport_equip_migu_request_syncing_failure);
            isDataSyncing = false;
        }
    });
}

/**
 * Unbinds type 10 on the server. Only success posts EventSportEquipUnBound, which this activity
 * receives itself to reset the view and clear the band.
 */
private void postMiguUnBinding() {
    showProgressDialog(this, false);
    EquipUnBindingRequest bean = new EquipUnBindingRequest();
    bean.third_type = 10;
    Request.post(this, bean, new ResCallBack() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            closeProgressDialog();
            ToastUtils.show(responseString);
        }

        @Override
        public void onSuccess(Object o, String responseString) {
            closeProgressDialog();
            EventBus.getDefault().post(new EventSportEquipUnBound(10));
        }

        @Override
        public void onErrCode(String code, String responseString) {
            closeProgressDialog();
            Codes.Show(MiguBindingActivity.this, code);
        }
    });
}

/**
 * Loads the server's totals for mDevAddr into the sync-time text and data rows 0 and 1, and passes
 * the step count to StepManager.
 */
private void requestMiguDayRecordData() {
    showProgressDialog(this, false);
    MiguGetAllTodayData bean = new MiguGetAllTodayData();
    bean.open_id = mDevAddr;
    Request.post(this, bean, new ResCallBack<MiguDataOfTodayResponse>() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            closeProgressDialog();
            ToastUtils.show(responseString);
        }

        @Override
        public void onSuccess(MiguDataOfTodayResponse response, String responseString) {
            closeProgressDialog();
            // synch_time is in seconds and toDate1 takes milliseconds, so 1500 becomes 1500000.
            // The long literal keeps the multiplication in long arithmetic.
            mTvSyncTime.setText(SportUtils.format(R.string.sport_equip_migu_last_time, SportUtils.toDate1(response.synch_time * 1000l)));
            mDataList.get(0).main_data = response.synch_step;
            mDataList.get(1).main_data = response.target_value;
            mAdapter.notifyDataSetChanged();
            // The value goes through text, so its string form must parse as an int, or this line
            // throws.
            StepManager.setTodaySteps(Integer.parseInt(String.valueOf(response.synch_step)));
        }

        @Override
        public void onErrCode(String code, String responseString) {
            closeProgressDialog();
            Codes.Show(MiguBindingActivity.this, code);
        }
    });
}

@Override
protected void onDestroy() {
    // Ends the shared controller session and clears the static field, drops every queued message
    // and runnable on mHandler, and unregisters from EventBus so no event reaches a destroyed
    // screen.
    super.onDestroy();
    if (cswiperController != null) {
        cswiperController.deleteCSwiper();
        cswiperController = null;
    }
    if (mHandler != null) {
        mHandler.removeCallbacksAndMessages(null);
    }
    if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
    }
}

/**
 * Worker threads call this. The runnable builds the Message on the UI thread and queues it on
 * mHandler, so handling happens on a later pass of the main loop, after the posting code has
 * returned.
 */
public void sendMsgToUI(final int what, final int arg1, final int arg2, final Object obj) {
    runOnUiThread(new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.obj = obj;
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            mHandler.sendMessage(msg);
        }
    });
}

/**
 * Closes the controller session off the UI thread and ignores failures; the static reference stays
 * in place.
 */
public void delDev() {
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                if (cswiperController != null) {
                    cswiperController.deleteCSwiper();
                }
            } catch (Exception e) {
            }
        }
    });
    thread.start();
 }


    /**
     * The cswiperController parameter shadows the static field, so the worker uses the reference
     * the caller passed rather than the one getControllerInstance just stored. Failures are
     * swallowed and leave the info panel unchanged.
     */
    public void getDevInfo(CSwiperController cswiperController) {
        if (this.getControllerInstance() == null){
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetDeviceInfo info = cswiperController.getDeviceInfo();
                    sendMsgToUI(MSG_DEV_SETTING_INFO, 0, 0, info);
                } catch (Exception e) {
                }
            }
        });
        t.start();
    }

    /**
     * Writes height, weight and sex (1 for male, 0 for female) on a worker thread. The success
     * toast goes through MSG_DEV_TOAST_SHOW, which also releases isItemClicked.
     */
    public void setPersonInfo(CSwiperController cswiperController, int height, int weight, boolean ismale) {

        if (this.getControllerInstance() == null) {
            return;
        }
        try {

            final PersonalParams params = new PersonalParams();
            params.setHeight(height);
            params.setWeight(weight);
            params.setSex(ismale == true?1:0);

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    cswiperController.setPersonalParams(params);
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_success_note));
                }
            });
            t.start();

        } catch (Exception e) {
            sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_failure_note));
        }
    }

    /**
     * Reads personal data on a worker thread; success opens the settings page through
     * MSG_DEV_SETTING_COMMON, and failure shows a toast.
     */
    public void getPersonInfo(CSwiperController cswiperController) {

        if (this.getControllerInstance() == null) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PersonalParams params = cswiperController.getPersonalParams();
                    sendMsgToUI(MSG_DEV_SETTING_COMMON,0,MIGU_DEV_GET_PERSON_DATA,params);
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_get_failure_note));
                }
            }
        });
        t.start();
    }

    /**
     * Reads the band's sleep target and converts its first two bytes with ISOUtils.bytesToInt.
     * With isbound true, the value feeds the sync chain through MIGU_DEV_SET_TARGET_DATA; with
     * false, it opens the target settings page.
     */
    public void getSleepTarget(CSwiperController cswiperController, final boolean isbound) {

        if (this.getControllerInstance() == null) {
            return;
        }
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] result = cswiperController.getCurrentSleepTarget();
                    if (isbound) {
                        // arg1 carries the target value itself into the chain.
                        sendMsgToUI(MSG_DEV_SETTING_SYNCING,ISOUtils.bytesToInt(result,0,2,true),MIGU_DEV_SET_TARGET_DATA,null);
                    } else {
                        sendMsgToUI(MSG_DEV_SETTING_COMMON,ISOUtils.bytesToInt(result,0,2,true),MIGU_DEV_GET_TARGET_DATA,null);
                    }
                }
            });
            t.start();
        } catch (Exception e) {
            sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_get_failure_note));
        }
    }

    /**
     * Writes the target as two bytes using the same ISOUtils conversion flag the read uses; only
     * isbound true reports success with a toast.
     */
    public void setSleepTarget(CSwiperController cswiperController, final int target,final boolean isbound) {

        if (this.getControllerInstance() == null) {
            return;
        }
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!isbound) {
                        cswiperController.setCurrentSleepTarget(ISOUtils.intToBytes(target, 2, true));
                    } else {
                        cswiperController.setCurrentSleepTarget(ISOUtils.intToBytes(target, 2, true));
                        sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_success_note));
                    }
                }
            });
                t.start();
            } catch (Exception e) {
                sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_failure_note));
            }
    }

    /**
     * Encodes an alarm into five bytes: hour, minute, day mask, title length and title. The mask
     * sets bits 0 to 5 for '1' to '6', bit 6 for '0', and bit 7 when the alarm is on. For example,
     * "130" switched on sets bits 0, 2 and 6 for 69, plus 128 for 197. The tag is 57183 plus the
     * alarm index, the same base getAlarmClock reads.
     */
    public void setAlarmClock(CSwiperController cswiperController,String repeatday,int whichalarmtochoose,
                              int hour,int minute,boolean isopen) {

        if (this.getControllerInstance() == null) {
            return;
        }

        final int tag = 57183 + whichalarmtochoose;
        // Five bytes hold exactly the four header bytes and a one-byte title; a longer title would
        // overrun the array copy below.
        final byte[] finaldata = new byte[5];
        boolean[] rewhichday = new boolean[]{false,false,false,false,false,false,false};
        if (repeatday != null) {
            // Characters other than '0' to '6' are ignored, and a repeated digit sets its bit only
            // once.
            for (int i = 0; i < repeatday.length(); i++) {
                switch (repeatday.charAt(i)) {
                    case '0':
                        rewhichday[6] = true;
                        break;
                    case '1':
                        rewhichday[0] = true;
                        break;
                    case '2':
                        rewhichday[1] = true;
                        break;
                    case '3':
                        rewhichday[2] = true;
                        break;
                    case '4':
                        rewhichday[3] = true;
                        break;
                    case '5':
                        rewhichday[4] = true;
                        break;
                    case '6':
                        rewhichday[5] = true;
                        break;
                }
            }
        }
        // Each value is cast to a byte, so only the low 8 bits reach the band.
        byte[] clock = new byte[] {(byte)hour,(byte)minute};
        /** byte 闹钟重复天 **/
        int repeat = 0;
        for (int i = 0; i < rewhichday.length; i++) {
            if (rewhichday[i]) {
                repeat = (repeat | (1 << i));
            }
        }
        if (isopen) {
            repeat = repeat | 128;
        }
        byte[] title = new byte[]{1};

        finaldata[0] = clock[0];
        finaldata[1] = clock[1];
        // The cast keeps all eight mask bits; values above 127 simply read as negative in Java.
        finaldata[2] = (byte)repeat;
        finaldata[3] = (byte)title.length;
        System.arraycopy(title,0,finaldata,4,title.length);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    cswiperController.setAlarmClock(tag,finaldata);
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_success_note));
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_failure_note));
                }
            }
        });
        t.start();
    }

    /**
     * Reads the reminder bytes on a worker thread and, when any arrive, sends them as hex text to
     * MSG_DEV_GET_REMIND_DATA. Empty or failed reads leave the toggle as it is.
     */
    public void getRemindData(final CSwiperController cswiperController) {

        if (this.getControllerInstance() == null) {
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] getRemindData = cswiperController.getRemind();
                    if (getRemindData != null && getRemindData.length != 0) {
                        sendMsgToUI(MSG_DEV_GET_REMIND_DATA,0,0,ISOUtils.hexString(getRemindData));
                    }
                } catch (Exception e) {
                }
            }
        });
        t.start();
    }

    /**
     * Deletes the sleep history record at offsets[target] + 57152, the same tag
     * getHistorySleepRecord reads, then asks for index target + 1 through step 3.
     */
    public void clearSleepHistory(final CSwiperController cswiperController, final int target) {

        if (this.getControllerInstance() == null) {
            return;
        }
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    cswiperController.setHistorySleepRecord(Integer.valueOf(offsets[target]) + 57152);
                    sendMsgToUI(MSG_DEV_CLEAR_DEV_DATA,target+1,3,null);
                }
            });
            t.start();
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the sport history record at offsets[target] + 57120, then continues the clear chain
     * at index target + 1 with step 4.
     */
    public void clearSportHistory(final CSwiperController cswiperController, final int target) {

        if (this.getControllerInstance() == null) {
            return;
        }
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    cswiperController.setHistorySportRecord(Integer.valueOf(offsets[target]) + 57120);
                    sendMsgToUI(MSG_DEV_CLEAR_DEV_DATA,target+1, 4,null);
                }
            });
            t.start();
        } catch (Exception e) {

        }
    }

    /**
     * sort 0 clears today's sport record and continues with step 5; any other value clears today's
     * sleep record and finishes with MSG_DEV_DEL_DEV.
     */
    public void clearDevData(CSwiperController cswiperController, int sort) {

        if (this.getControllerInstance() == null) {
            return;
        }
        if (sort == 0) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cswiperController.setCurrentSportRecord();
                        sendMsgToUI(MSG_DEV_CLEAR_DEV_DATA,0,5,null);
                    } catch (Exception e) {
                    }
                }
            });
            t.start();

        } else {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cswiperController.setCurrentSleepRecord();
                        sendMsgToUI(MSG_DEV_DEL_DEV,0,6,null);
                    } catch (Exception e) {
                    }
                }
            });
            t.start();
        }

    }

    /**
     * Calls setRemind on a worker thread and reports the outcome as a toast through
     * MSG_DEV_TOAST_SHOW.
     */
    public void setCallRemind(CSwiperController cswiperController,final boolean isopen) {

        if (this.getControllerInstance() == null) {
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isopen) {
                        cswiperController.setRemind(new byte[]{});
                    } else {
                        cswiperController.setRemind(new byte[]{});
                    }
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_success_note));
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_failure_note));
                }
            }
        });
        t.start();
    }

    /**
     * Runs when the screen-light toggle changes: it calls setRemind on a worker thread and reports
     * success or failure through MSG_DEV_TOAST_SHOW.
     */
    public void setLightScreen(CSwiperController cswiperController,final boolean isopen) {

        if (this.getControllerInstance() == null) {
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isopen) {
                        cswiperController.setRemind(new byte[]{});
                    } else {
                        cswiperController.setRemind(new byte[]{});
                    }
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_success_note));
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_set_failure_note));
                }
            }
        });
        t.start();
    }
    /**
     * Tags in the band's lists are shifted by these bases: 0x40 for sleep tags and 0x20 for sport
     * tags. A tag equal to its base gives offset 0, which mInvalidRecordTag treats as no record.
     */
    private int mSleepHistoryTagStart = 0x0040;
    /**
     * Index of the count slot in offsets, not a length of its own.
     */
    private int mSleepHistoryLengthTag = 30;
    private int mSportHistoryTagStart = 0x0020;
    private int mInvalidRecordTag = 0;

    /**
     * Slots 0 to 29 hold the offsets of valid records, and slot 30 holds their count. The sleep
     * and sport lists, and the sync and clear chains, all reuse this one table, so each list is
     * read right before its records are walked.
     */
    private int offsets [] = new int[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * Reads the sport tag list, then continues either the clear chain at step 4 or the sync chain
     * at MIGU_DEV_GET_SPORT_DATA_OF_DAY, from index 0. A failure reports a sync failure in both
     * cases.
     */
    public void getEffectiveSportTaglist(final CSwiperController cswiperController, final boolean isClearData) {

        if (this.getControllerInstance() == null) {
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] result = cswiperController.effectiveSprotTaglist();
                    // i advances by two each pass, reading result[1], result[3] and so on, and
                    // valid offsets are packed from offsets[0] while slot 30 counts them. For
                    // example, 0x21, 0x20 and 0x23 at result[1], [3] and [5] give offsets 1 and 3
                    // and a count of 2; the 0x20 entry is written and then overwritten. More than
                    // 30 valid tags would run into the count slot.
                    for (int i = 1, j = 0; i < result.length;i++) {
                        offsets[j] = result[i] - mSportHistoryTagStart;
                        if (mInvalidRecordTag == offsets[j]) {
                            i++;
                            continue;
                        } else {
                            i++;
                            j++;
                            offsets[mSleepHistoryLengthTag] = j;
                        }
                    }
                    if (isClearData) {
                        sendMsgToUI(MSG_DEV_CLEAR_DEV_DATA, 0, 4, null);
                    } else {
                        sendMsgToUI(MSG_DEV_SETTING_SYNCING,0,MIGU_DEV_GET_SPORT_DATA_OF_DAY,null);
                    }
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_SYNCING_FAILURE,0,0,null);
                }
            }
        });
        t.start();

    }

    /**
     * Sleep counterpart of getEffectiveSportTaglist, using base 0x40. It continues either the
     * clear chain at step 3 or the sync chain at MIGU_DEV_GET_SLEEP_DATA_OF_DAY.
     */
    public void getEffectiveSleepTaglist(final CSwiperController cswiperController, final boolean isClearData) {
        if (this.getControllerInstance() == null) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] result = cswiperController.effectiveSleepTaglist();

                    for (int i = 1, j = 0; i < result.length;i++) {
                        offsets[j] = result[i] - mSleepHistoryTagStart;
                        if (mInvalidRecordTag == offsets[j]) {
                            i++;
                            continue;
                        } else {
                            i++;
                            j++;
                            offsets[mSleepHistoryLengthTag] = j;
                        }
                    }
                    if (isClearData) {
                        sendMsgToUI(MSG_DEV_CLEAR_DEV_DATA,0,3,null);
                    } else {
                        sendMsgToUI(MSG_DEV_SETTING_SYNCING,0,MIGU_DEV_GET_SLEEP_DATA_OF_DAY,null);
                    }
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_SYNCING_FAILURE,0,0,null);
                }
            }
        });
        t.start();

    }

    /**
     * Running calorie total for the day being computed; it is reset after each day's value is
     * stored.
     */
    private long mDayCaloriesSum = 0;
    /**
     * Index into mDaySportRecord of the day whose hours are being computed.
     */
    private int mDayCalorieStart = 0;
    /**
     * Starts the calorie request for one hour of one day; a day index past the last record ends
     * the sync instead.
     */
    public void getDayCalorie(int day,int hour) {
        if (day < mDaySportRecord.size()) {
            if (!mDaySportRecord.get(day).calorie_record.isEmpty()) {
                getHourCalorie(mDaySportRecord.get(day).calorie_record.get(hour).baseParams,
                        mDaySportRecord.get(day).calorie_record.get(hour).runsteps,
                        mDaySportRecord.get(day).calorie_record.get(hour).walksteps,
                        hour);
            }
        } else {
            mTvSyncingRate.setText(R.string.sport_equip_migu_request_syncing_over);
            isDataSyncing = false;
        }
    }

    /**
     * Copies the hour's body values, has the band compute a calorie value from them and from the
     * run and walk steps, adds it to the day sum and asks for hour target + 1. The next request
     * waits for this message, so only one worker updates the sum at a time.
     */
    public void getHourCalorie(HourCalorieRecord.BaseParams baseParams,final int runsteps,final int walksteps,final int target) {

        if (this.getControllerInstance() == null) {
            return;
        }

        final boolean ismale = baseParams.ismale;
        final int height = baseParams.height;
        final int weight = baseParams.weight;
        final int age = baseParams.age;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long calorie = cswiperController.getCalorie(ismale,height,weight,age,runsteps,walksteps);
                    mDayCaloriesSum = mDayCaloriesSum + calorie;
                    sendMsgToUI(MSG_DEV_SETTING_SYNCING,target+1,MIGU_DEV_GET_CALORIE_DATA_OF_HOUR,null);
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_SYNCING_FAILURE,0,0,null);
                }
            }
        });
        t.start();
    }


    /**
     * Reads today's sleep record. When there is one, each hour is split into its four quarter
     * entries, so 8 hours give 32 AllQuarters. An empty read adds nothing, but the chain still
     * moves on to the sleep tag list.
     */
    public void getCurrentSleepRecord(CSwiperController cswiperController) {
        if (this.getControllerInstance() == null) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    byte[] result = cswiperController.getCurrentSleepRecord();
                    if (result != null && result.length != 0) {

                        SleepRecord sr = new SleepRecord(result);

                        ArrayList<AllQuarters> mTimesRecord = new ArrayList<AllQuarters>();
                        for (SleepRecord.SleepRecordHourItem srhi : sr.record) {
                            mTimesRecord.add(new AllQuarters(srhi.one));
                            mTimesRecord.add(new AllQuarters(srhi.two));
                            mTimesRecord.add(new AllQuarters(srhi.three));
                            mTimesRecord.add(new AllQuarters(srhi.four));
                        }
                        mDaySleepRecord.add(new DaySleepRecord(sr.date.getTime(), mTimesRecord));

                    }
                    sendMsgToUI(MSG_DEV_SETTING_SYNCING,0,MIGU_DEV_GET_SLEEP_TAG_LIST,null);
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_SYNCING_FAILURE,0,0,null);
                }
            }
        });
        t.start();
    }

    /**
     * Reads today's sport record through the static controller. It totals walk and run counts over
     * all hours as the day's steps and keeps one HourCalorieRecord per hour for the calorie pass.
     * For example, hours of 100 walk and 20 run, then 50 walk, give 170 steps.
     */
    public void getCurrentSportRecord() {

        if (this.getControllerInstance() == null) {
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] result = cswiperController.getCurrentSportRecord();
                    SportsRecord sr = new SportsRecord(result);
                    int sum = 0;
                    ArrayList<HourCalorieRecord> hourCalorieRecord = new ArrayList<HourCalorieRecord>();
                    for (SportsRecord.SportsRecordHourItem srhi : sr.record) {
                        sum = sum + srhi.walkCount + srhi.runCount;
                        hourCalorieRecord.add(new HourCalorieRecord(srhi.runDistance,srhi.walkDistance));
                    }
                    mDaySportRecord.add(new DaySportRecord(sr.date.getTime(), sum, hourCalorieRecord));
                    sendMsgToUI(MSG_DEV_SETTING_SYNCING, 0,MIGU_DEV_GET_SPORT_TAG_LIST,null);
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_SYNCING_FAILURE,0,0,null);
                }
            }
        });
        t.start();
    }

    /**
     * Reads the sport record at offsets[target] + 57120. Days with no hours are skipped, but the
     * index still advances to target + 1.
     */
    public void getHistorySportRecord(final CSwiperController cswiperController, final int target) {

        if (this.getControllerInstance() == null) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = cswiperController.getHistorySportRecord(Integer.valueOf(offsets[target]) + 57120);
                    SportsRecord sr = new SportsRecord(data);

                    int sum = 0;
                    if ( sr.record != null && !sr.record.isEmpty()) {
                        ArrayList<HourCalorieRecord> hourCalorieRecord = new ArrayList<HourCalorieRecord>();
                        for (SportsRecord.SportsRecordHourItem srhi : sr.record) {
                            sum = sum + srhi.walkCount + srhi.runCount;
                            hourCalorieRecord.add(new HourCalorieRecord(srhi.runDistance, srhi.walkDistance));
                        }
                        mDaySportRecord.add(new DaySportRecord(sr.date.getTime(), sum, hourCalorieRecord));
                    }
                    sendMsgToUI(MSG_DEV_SETTING_SYNCING,target+1,MIGU_DEV_GET_SPORT_DATA_OF_DAY,null);
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_SYNCING_FAILURE,0,0,null);
                }
            }
        });
        t.start();
    }

    /**
     * Reads the sleep record at offsets[target] + 57152 and converts it like today's record. The
     * read runs on a second thread started by the first, and the chain continues at target + 1
     * even when nothing is returned.
     */
    public void getHistorySleepRecord(final CSwiperController cswiperController,final int target) {

        if (this.getControllerInstance() == null) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread getListThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            byte[] data = cswiperController.getHistorySleepRecord(Integer.valueOf(offsets[target]) + 57152);
                            if (data != null && data.length != 0) {
                                SleepRecord sr = new SleepRecord(data);
                                ArrayList<AllQuarters> mTimesRecord = new ArrayList<AllQuarters>();
                                for (SleepRecord.SleepRecordHourItem srhi : sr.record) {
                                    mTimesRecord.add(new AllQuarters(srhi.one));
                                    mTimesRecord.add(new AllQuarters(srhi.two));
                                    mTimesRecord.add(new AllQuarters(srhi.three));
                                    mTimesRecord.add(new AllQuarters(srhi.four));
                                }
                                mDaySleepRecord.add(new DaySleepRecord(sr.date.getTime(), mTimesRecord));
                            }
                            sendMsgToUI(MSG_DEV_SETTING_SYNCING,target+1,MIGU_DEV_GET_SLEEP_DATA_OF_DAY,null);
                        }
                        });
                    getListThread.start();
                } catch (Exception e) {

                    sendMsgToUI(MSG_DEV_SYNCING_FAILURE,0,0,null);
                }
            }
        });
        t.start();
    }

    /**
     * Reads alarm target at tag 57183 + target and passes the parsed record, with the next index,
     * to MSG_DEV_SETTING_CLOCK_DATA. A failure shows a toast, which also releases isItemClicked
     * and stops the loop.
     */
    public void getAlarmClock(CSwiperController cswiperController,final int target) {

        if (this.getControllerInstance() == null) {
            return;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = cswiperController.getAlarmClock(Integer.valueOf(target) + 57183);
                    sendMsgToUI(MSG_DEV_SETTING_CLOCK_DATA,target+1,0,new AlarmClockRecord(data,target));
                } catch (Exception e) {
                    sendMsgToUI(MSG_DEV_TOAST_SHOW,0,0,getResources().getString(R.string.sport_equip_migu_get_failure_note));
                }
            }
        });
        t.start();

    }
	// 根据设备蓝牙地址初始化连接
    private void initController(String btaddr) {

        // Connects to the band at the given address; without a controller, it returns here
        // silently.
        if (getController() == null) {
            return;
        }
        // The address goes in as a single "btaddr:" connection parameter.
        cswiperController.setConnectParams(new String[]{"btaddr:" + btaddr});
        // The connection is started from the UI thread, and its results are routed through
        // sendMsgToUI like every worker result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 启动设备连接过程，并注册监听器
                    cswiperController.connectBLEBlueTooth(new BluetoothConnectListener() {
                        @Override
                        public void isConnected(boolean isconnected, int code) {

                            if (isconnected) {
                                // A successful connection starts a full sync.
                                sendMsgToUI(MSG_DEV_SETTING_SYNCING,0,MIGU_REFRESH_START_STATE,null);
                            } else {
                                sendMsgToUI(MSG_DEV_INIT_FAILURE,0,0,null);
                            }

                        }
                    });

                } catch (IllegalArgumentException e) {
                    // A rejected argument is reported the same way as a failed connection.
                    sendMsgToUI(MSG_DEV_INIT_FAILURE,0,0,null);
                }
            }
        });
    }

    /**
     * Ends the controller session but keeps the static reference, so getController will not create
     * a new controller afterwards.
     */
    public void deleteController() {
        if (cswiperController != null) {
            try {
                cswiperController.deleteCSwiper();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts a stop 10 seconds ahead, then starts the scan; exceptions from this setup are
     * swallowed. The flag argument is not read.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void startBLEDiscovery(int flag) {
        try {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    }
                }, 10000);
            }
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } catch (Exception e) {
        }
    }
    /**
     * Maps each digit to a day name from resources, going by the resource names: '0' is Monday
     * through '5' Saturday, and '6' is Sunday. Other characters are dropped. For example, "06"
     * gives the Monday text followed by the Sunday text.
     */
    private String revertnumTochinese(String str) {
        String chinese = "";
        for (int i = 0 ; i < str.length() ; i++) {
            if (str.charAt(i) == '6') {
                chinese = chinese + getResources().getString(R.string.sport_equip_migu_clock_sun_note);
            } else if (str.charAt(i) == '0') {
                chinese = chinese + getResources().getString(R.string.sport_equip_migu_clock_mon_note);
            } else if (str.charAt(i) == '1') {
                chinese = chinese + getResources().getString(R.string.sport_equip_migu_clock_tues_note);
            } else if (str.charAt(i) == '2') {
                chinese = chinese + getResources().getString(R.string.sport_equip_migu_clock_wed_note);
            } else if (str.charAt(i) == '3') {
                chinese = chinese + getResources().getString(R.string.sport_equip_migu_clock_thu_note);
            } else if (str.charAt(i) == '4') {
                chinese = chinese + getResources().getString(R.string.sport_equip_migu_clock_fri_note);
            } else if (str.charAt(i) == '5') {
                chinese = chinese + getResources().getString(R.string.sport_equip_migu_clock_sat_note);
            }
        }
        return chinese;
    }
    /**
     * Builds the day text from the number of characters. One day gets note0 before it; two to six
     * days each get note0 and are joined by note1; seven give note2; a five-character text equal
     * to note4 becomes note3. Empty input or more than seven characters give an empty string.
     * Because it counts characters, it matches days only while each day name is one character.
     */
    private String parseWeekdata(String str) {
        String day = "";
        String note0 = getResources().getString(R.string.sport_equip_migu_clock_week_note0);
        String note1 = getResources().getString(R.string.sport_equip_migu_clock_week_note1);
        String note2 = getResources().getString(R.string.sport_equip_migu_clock_week_note2);
        String note3 = getResources().getString(R.string.sport_equip_migu_clock_week_note3);
        String note4 = getResources().getString(R.string.sport_equip_migu_clock_week_note4);

        if (!"".equals(str)) {
            switch (str.length()) {
                case 1:
                    day = note0 + str;
                    break;
                case 2:
                    day = note0 + str.substring(0,1) + note1 + note0 +str.substring(1,2);
                    break;
                case 3:
                    day = note0 + str.substring(0,1) + note1 + note0 + str.substring(1,2) + note1 + note0
                            +str.substring(2,3);
                    break;
                case 4:
                    day = note0 + str.substring(0,1) + note1 + note0 + str.substring(1,2) + note1 + note0
                            +str.substring(2,3) + note1 + note0 + str.substring(3,4);
                    break;
                case 5:
                    if (str.equals(note4)) {
                        day = note3;
                        break;
                    }
                    day = note0 + str.substring(0,1) + note1 + note0 + str.substring(1,2) + note1 + note0
                            +str.substring(2,3) + note1 + note0 + str.substring(3,4) + note1 + note0
                            +str.substring(4,5);
                    break;
                case 6:
                    day = note0 + str.substring(0,1) + note1 + note0 + str.substring(1,2) + note1 + note0
                            +str.substring(2,3) + note1 + note0 + str.substring(3,4) + note1 + note0
                            +str.substring(4,5) + note1 + note0 + str.substring(5,6);
                    break;
                case 7:
                    day = note2;
                    break;
            }
        }
        return day;
    }

    /**
     * Applies one view state: the bind or bound layout, a reload of today's data, or the alarm
     * list. Any other value does nothing.
     */
    private void refreshView(int which) {

        switch (which) {
            case MIGU_REFRESH_SYNCING_DATA:
                // When bound, this shows the server summary with the band name when known and the
                // last sync text, and relabels the menu item to unbind. When not bound, it shows
                // the bind button.
                if(mAccountStatusBound) {
                    mMenuUnbound.setText(R.string.sport_equip_migu_device_unbound);
                    mBtnBinding.setVisibility(View.GONE);
                    mRLInfoFromServer.setVisibility(View.VISIBLE);
                    if (mDevName != null && !"".equals(mDevName)) {
                        mTvMiguId.setText(mDevName);
                    }
                    mTvSyncTime.setText(mSyncTime);
                } else{
                    mMenuUnbound.setText(R.string.sport_equip_migu_bind_dev);
                    mRLInfoFromServer.setVisibility(View.GONE);
                    mBtnBinding.setVisibility(View.VISIBLE);
                }
                mMiguEquipInfo.setVisibility(View.GONE);
                mMiguEquipSettings.setVisibility(View.GONE);
                ll_equip_migu_data_note.setVisibility(View.VISIBLE);
                mMiguEquipData.setVisibility(View.VISIBLE);
                break;

            // Reloading today's data goes to the server, not the band.
            case MIGU_REFRESH_TODAY_DATA:
                requestMiguDayRecordData();
                break;

            case MIGU_REFRESH_START_STATE:
                mLLMainData.setVisibility(View.VISIBLE);
                ll_equip_migu_data_note.setVisibility(View.VISIBLE);
                mMiguEquipData.setVisibility(View.VISIBLE);
                break;
            // Hides everything except the alarm list and rebuilds one Item_Clock row per alarm
            // read.
            case MIGU_REFRESH_CLOCK_SETTING:
                    mLLMainData.setVisibility(View.GONE);
                    mMiguEquipInfo.setVisibility(View.GONE);
                    ll_equip_migu_data_note.setVisibility(View.GONE);
                    mMiguEquipData.setVisibility(View.GONE);
                    mMiguEquipSettings.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    mClockScrollView.setVisibility(View.VISIBLE);
                    mLLClockList.removeAllViews();
                    for (int i = 0; i < clock_list.size(); i++) {
                        int temphour = clock_list.get(i).hour;
                        int tempminute = clock_list.get(i).minute;
                        // Values out of range are shown as 0: hours above 24 and minutes above 59.
                        if (temphour > 24) {
                            clock_list.get(i).hour = 0;
                        }
                        if (tempminute > 59) {
                            clock_list.get(i).minute =0;
                        }
                        final int hour = clock_list.get(i).hour;
                        final int minute = clock_list.get(i).minute;
                        String str0 = clock_list.get(i).repeat;
                        String str = "";
                        // Keeps only the characters at even positions; a five-character repeat
                        // text, for example, yields positions 0, 2 and 4. This is the form passed
                        // to the edit screen and, once converted, to setAlarmClock.
                        for (int j = 0 ; j < str0.length(); j++,j++) {
                            str = str + String.valueOf(str0.charAt(j));
                        }
                        final String repeat = str;
                        final boolean isopen = clock_list.get(i).open;
                        final int index = clock_list.get(i).index;
                        final Item_Clock item_clock = new Item_Clock(MiguBindingActivity.this);
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        item_clock.setLayoutParams(rlp);
                        item_clock.setIndex(index);
                        if (clock_list.get(i).open) {
                            item_clock.setChecked(true);
                        }

                        // A tap opens the alarm editor for this row under request 3;
                        // onActivityResult handles result code 3 by writing the alarm and
                        // reloading the list.
                        item_clock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                        Intent intent = new Intent(MiguBindingActivity.this,ClockEditActivity.class);
                                        intent.putExtra("index", index);
                                        intent.putExtra("isopen", isopen);
                                        intent.putExtra("hour", hour);
                                        intent.putExtra("minute", minute);
                                        intent.putExtra("repeat", repeat);
                                        startActivityForResult(intent, 3);
                            }
                        });

                        item_clock.getToggleBtn().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                item_clock.getToggleBtn().setChecked(isChecked);
                                // the band's days (Monday 0 ... Sunday 6) as setAlarmClock reads them (Sunday 0, Monday 1 ...), as the edit hands them
                                String days = "";
                                for (int j = 0; j < repeat.length(); j++) days = days + (repeat.charAt(j) - '0' + 1) % 7;
                                setAlarmClock(cswiperController, days, item_clock.getIndex(), hour, minute, item_clock.getToggleBtn().isChecked());
                                // After writing, the day text is updated in place. Turned on, a
                                // text of note3 alone becomes note4, and a trailing note3 part is
                                // cut off. Turned off, note4 becomes note3, and anything else is
                                // wrapped with week_note5.
                                if (item_clock.getToggleBtn().isChecked()) {
                                    if (item_clock.getClockOpenDayView().getText().toString().equals(getString(R.string.sport_equip_migu_clcok_info_note3))) {
                                        item_clock.getClockOpenDayView().setText(R.string.sport_equip_migu_clcok_info_note4);
                                    } else if (item_clock.getClockOpenDayView().getText().toString().contains(getString(R.string.sport_equip_migu_clcok_info_note3))) {
                                        item_clock.getClockOpenDayView().setText(item_clock.getClockOpenDayView().getText().toString().substring(0, item_clock.getClockOpenDayView().getText().toString().indexOf(getString(R.string.sport_equip_migu_clcok_info_note3))));
                                    }
                                } else {
                                    if (item_clock.getClockOpenDayView().getText().toString().equals(getString(R.string.sport_equip_migu_clcok_info_note4))) {
                                        item_clock.getClockOpenDayView().setText(R.string.sport_equip_migu_clcok_info_note3);
                                    } else{
                                        item_clock.getClockOpenDayView().setText(SportUtils.format(R.string.sport_equip_migu_clock_week_note5,item_clock.getClockOpenDayView().getText().toString()));
                                    }
                                }
                            }
                        });

                        // Alarms that are off show their days wrapped with week_note5; alarms that
                        // are on show the plain days, or note4 when no day is set.
                        if (!clock_list.get(i).open) {
                            item_clock.getClockOpenDayView().setText(SportUtils.format(R.string.sport_equip_migu_clock_week_note5,parseWeekdata(revertnumTochinese(clock_list.get(i).repeat))));
                        } else {
                            item_clock.getClockOpenDayView().setText(parseWeekdata(revertnumTochinese(clock_list.get(i).repeat)));
                            if ("".equals(item_clock.getClockOpenDayView().getText().toString())) {
                                item_clock.getClockOpenDayView().setText(R.string.sport_equip_migu_clcok_info_note4);
                            }
                        }
                        // Hours 0 to 12 use the note0 label as they are, and 13 and up use the
                        // note1 label with 12 subtracted. For example, 15:05 shows 3, with the
                        // minute passed through SportUtils.toTwo because minutes below 10 go
                        // through it.
                        if (clock_list.get(i).hour < 13) {
                            if (clock_list.get(i).minute < 10) {
                                item_clock.getClockTimeContentView().setText(getResources().getString(R.string.sport_equip_migu_clcok_info_note0));
                                item_clock.getClockTimeNumView().setText(FormatUtils.toStrings(String.valueOf(clock_list.get(i).hour), getResources().getString(R.string.sport_equip_migu_clcok_info_note2), SportUtils.toTwo(clock_list.get(i).minute)));
                            } else {
                                item_clock.getClockTimeContentView().setText(getResources().getString(R.string.sport_equip_migu_clcok_info_note0));
                                item_clock.getClockTimeNumView().setText(FormatUtils.toStrings(String.valueOf(clock_list.get(i).hour), getResources().getString(R.string.sport_equip_migu_clcok_info_note2), String.valueOf(clock_list.get(i).minute)));
                            }
                        } else {
                            if (clock_list.get(i).minute < 10) {
                                item_clock.getClockTimeContentView().setText(getResources().getString(R.string.sport_equip_migu_clcok_info_note1));
                                item_clock.getClockTimeNumView().setText(FormatUtils.toStrings(String.valueOf(clock_list.get(i).hour - 12), getResources().getString(R.string.sport_equip_migu_clcok_info_note2), SportUtils.toTwo(clock_list.get(i).minute)));
                            } else {
                                item_clock.getClockTimeContentView().setText(getResources().getString(R.string.sport_equip_migu_clcok_info_note1));
                                item_clock.getClockTimeNumView().setText(FormatUtils.toStrings(String.valueOf(clock_list.get(i).hour - 12), getResources().getString(R.string.sport_equip_migu_clcok_info_note2), String.valueOf(clock_list.get(i).minute)));
                            }
                    }
                        mLLClockList.addView(item_clock);
                    }
                break;
            default:
                break;
        }
    }
    /**
     * Any unbind event, whatever its type, resets the layout to the unbound state and starts
     * clearing the band from today's sport record.
     */
    public void onEventMainThread( EventSportEquipUnBound event) {
        if( event != null ){
            mAccountStatusBound = false;
            refreshView(MIGU_REFRESH_SYNCING_DATA);
            clearDevData(cswiperController,0);
        }
    }

    @Override
    public void onDeviceConnected() {
    }
    @Override
    public void onWaitingForCardSwipe() {
    }
    @Override
    public void onWaitingForPinEnter() {
    }
    /**
     * Errors, timeouts and decode errors all stop the controller.
     */
    @Override
    public void onError(String errorMsg) {
        cswiperController.stopCSwiper();
    }
    @Override
    public void onInterrupted() {
    }
    @Override
    public void onTimeout() {
        cswiperController.stopCSwiper();

    }
    @Override
    public void onDecodeCompleted(String formatID, String ksn, String encTracks, int track1Length, int track2Length, int track3Length, String randomNumber, String maskedPAN, String expiryDate, String cardHolderName) {
        // A finished decode clears isPboc, so the PIN entry that follows ends by stopping the
        // controller.
        isPboc = false;
        cswiperController.startInputPin();
    }
    @Override
    public void onPinInputCompleted(String radomNumber, String PIN, int length) {
        // With isPboc set, the callback thread waits three seconds and then sends the shared
        // second-issuance request; any failure is ignored.
        if (isPboc) {
            try {
                Thread.sleep(3000);
                cswiperController.doSecondIssuance(secondInssuanceRequest);
            } catch (Exception e) {
            }
        } else {
            cswiperController.stopCSwiper();
        }
    }
    @Override
    public void onDecodeError(CSwiperController.DecodeResult decodeResult) {

        cswiperController.stopCSwiper();
    }
    @Override
    public void onDecodingStart() {
    }
    @Override
    public void onCardSwipeDetected() {
    }
    @Override
    public void onDeviceDisconnected() {

    }

    @Override
    public void onRequestSelectApplication(
            EmvTransController transController, EmvTransInfo context) {

        // Reads the AID selection map without selecting an application.
        context.getAidSelectMap();
    }

    @Override
    public void onRequestTransferConfirm(EmvTransInfo context) {
        // Transfer confirmation and PIN entry requests are refused by throwing
        // UnsupportedOperationException back to the calling controller.
        throw new UnsupportedOperationException("no supported this method!");
    }

    @Override
    public void onRequestPinEntry(EmvTransInfo context) {

        throw new UnsupportedOperationException("no supported this method!");
    }

    @Override
    public void onRequestOnline(EmvTransInfo context) throws Exception {
        // Answers an online request with a fresh second-issuance request whose authorisation
        // response code is "00".
        final SecondIssuanceRequest reqeust = new SecondIssuanceRequest();

        reqeust.setAuthorisationResponseCode("00");

        reqeust.setIssuerScriptTemplate2(ISOUtils.hex2byte(""));

        reqeust.setIssuerAuthenticationData(ISOUtils.hex2byte(""));
        cswiperController.doSecondIssuance(reqeust);
    }

    @Override
    public void onEmvFinished(boolean isSuccess, EmvTransInfo context) {
        // Only a successful finish clears isPboc.
        if (!isSuccess) {
            return;
        }
        isPboc = false;
    }
    @Override
    public void onFallback(EmvTransInfo context) {

    }
    @Override
    public void onDevicePlugged() {
    }
    @Override
    public void onDeviceUnplugged() {
    }
    @Override
    public void onWaitingForDevice() {
    }
    @Override
    public void onNoDeviceDetected() {
    }

}
