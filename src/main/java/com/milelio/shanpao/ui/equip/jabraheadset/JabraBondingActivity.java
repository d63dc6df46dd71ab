/*
 * Runs a Bluetooth discovery scan for nearby headsets whose names contain a configured text, lists
 * them, and starts a connection when the user taps one. Each ACTION_FOUND broadcast with a new
 * address is posted as a message to RefreshHandler, which appends the device to the list shared
 * with the RecyclerView adapter. A 15-second timer ends the scan, and a pull-to-refresh restarts
 * it. While a scan or connection runs, a "connecting" text animation cycles. The outcome comes
 * back through the EquipManager callback, which opens the bonded screen on status 0 or shows the
 * failure text otherwise.
 */
package com.milelio.shanpao.ui.equip.jabraheadset;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.jabraheadset.adapter.JabraDevicesAdapter;
import com.milelio.shanpao.ui.equip.utils.JabraBleData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class JabraBondingActivity extends SPBaseActivity implements View.OnClickListener, JabraDevicesAdapter.ClickListener {

    /**
     * Type codes passed to stopSearch: the scan timed out, the user pulled to refresh, or the user
     * picked a device to connect.
     */
    private static final int DEVICE_FOUND_FINISHED_RESEARCH = 1;
    private static final int DEVICE_FOUND_FINISHED_REFRESH = 2;
    private static final int DEVICE_FOUND_FINISHED_CONNECT = 3;

    /**
     * Message.what read by RefreshHandler; it shares the value 1 with the stopSearch codes but is
     * used in a separate space.
     */
    private static final int DEVICE_FOUND = 1;

    private BluetoothAdapter bluetoothAdapter;
    private JabraDevicesAdapter devicesAdapter;

    /**
     * The same list instance is handed to JabraDevicesAdapter, so adding or clearing here and then
     * calling notifyDataSetChanged updates the shown rows.
     */
    ArrayList<BluetoothDevice> list = new ArrayList<>();

    Handler connectHandler;
    RefreshHandler refreshHandler;

    private ImageView bleCategoryIv;

    private LinearLayout searchingLayout;
    private TextView ingText;
    RelativeLayout ingLayout;
    TextView failText;
    private RecyclerView equipmentsRecyc;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set true whenever a found device is posted, reset by startSearch, and read by stopSearch to
     * decide whether a timed-out scan found nothing.
     */
    boolean searchResult = false;

    //重新搜索
    private LinearLayout reSearchLayout;
    private Button reSearch;
    private TextView reSearchContent;

    /**
     * Self-reposting animation step created lazily by initState and cancelled when a scan fails or
     * a connection attempt fails.
     */
    Runnable runnable;

    private EquipManager mEquipManager;
    /**
     * 蓝牙状态广播接收器
     */
    private BroadcastReceiver mBleStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null)
                switch (action) {
                    case BluetoothDevice.ACTION_FOUND:
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        //当前手机可以搜索到的蓝牙设备列表
                        if (device.getName() != null && device.getName().contains(getResources().getString(R.string.sport_equip_jabra_tip))) {
                            if (JabraBondingActivity.this.list != null) {
                                // Deduplication is by MAC address against devices already
                                // appended; with an empty list the device is posted directly.
                                if (JabraBondingActivity.this.list.size() > 0) {
                                    boolean known = false;
                                    for (BluetoothDevice bltDevice :
                                            JabraBondingActivity.this.list) {
                                        if (bltDevice.getAddress().equals(device.getAddress())) {
                                            known = true;
                                            break;
                                        }
                                    }
                                    if (!known) {
                                        // The device is not added here but handed to
                                        // RefreshHandler, which appends it and refreshes the
                                        // adapter.
                                        Message message = new Message();
                                        message.what = DEVICE_FOUND;
                                        message.obj = device;
                                        searchResult = true;
                                        refreshHandler.sendMessage(message);
                                    }
                                } else {
                                    Message message = new Message();
                                    message.what = DEVICE_FOUND;
                                    message.obj = device;
                                    searchResult = true;
                                    refreshHandler.sendMessage(message);
                                }
                            }
                        }
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        // When the user turns Bluetooth off mid-scan, this screen is replaced by
                        // the unbonded screen.
                        if (blueState == BluetoothAdapter.STATE_OFF) {
                            startActivity(new Intent(JabraBondingActivity.this, JabraUnBondAvtivity.class));
                            finish();
                        }
                        break;
                }

        }
    };


    private EquipDataCallback mEquipDataCallback = new EquipDataCallback() {
        @Override
        public void onHeartRateChanged(int speed, int argv) {

        }

        @Override
        public void onStepFreqChanged(int type, int value) {

        }

        @Override
        public void onStepChanged(int type, int value) {

        }

        @Override
        public void onDevStatusChanged(int argv) {
            // Status 0 means connected, so the bonded screen opens; any other value is shown as a
            // connection failure.
            if (argv == 0) {
                Intent intent = new Intent(JabraBondingActivity.this, JabraBondActivity.class);
                startActivity(intent);
                finish();
            } else {
                // The animation is stopped and both references are nulled, so the next initState
                // builds a fresh handler and runnable with its counter back at zero.
                runOnUiThread(() -> {
                    if (connectHandler != null && runnable != null) {
                        connectHandler.removeCallbacks(runnable);
                        connectHandler = null;
                        runnable = null;

                    }
                    ingLayout.setVisibility(View.GONE);
                    failText.setVisibility(View.VISIBLE);
                });

            }
        }

        @Override
        public void onHeartRateServiceChanged(int value) {

        }

        @Override
        public void onStepServiceChanged(int value) {

        }

        @Override
        public void onBatteryServiceChanged(int left_value, int right_value) {

        }

    };


    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.jabra_heart_rate_headset));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_scosche_bonding);
        initView();
        initData();
        bindListener();
        initPage();
    }

    protected void initView() {
        searchingLayout = findViewById(R.id.scosche_search_ing);
        ingText = findViewById(R.id.scosche_connect_ing_tv);
        refreshLayout = findViewById(R.id.scosche_refresh_layout);
        equipmentsRecyc = findViewById(R.id.scosche_search_equipments);
        bleCategoryIv = findViewById(R.id.ble_category_iv);
        failText = findViewById(R.id.scosche_connect_fail_tv);
        ingLayout = findViewById(R.id.scosche_connect_layout);
        reSearchLayout = findViewById(R.id.scosche_re_search_layout);
        reSearch = findViewById(R.id.scosche_re_search);
        reSearchContent = findViewById(R.id.research_content);
    }

    protected void initData() {
        bleCategoryIv.setImageResource(R.drawable.equip_dev_jabra);
        // Created on the main thread, so found-device messages are handled on the UI thread.
        refreshHandler = new RefreshHandler(this);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        devicesAdapter = new JabraDevicesAdapter(list);
        mEquipManager = EquipManager.getInstance();
        mEquipManager.registerEquipCallback(mEquipDataCallback);
    }

    protected void bindListener() {
        // Stopping with the REFRESH code empties the list before the new scan, so devices found
        // earlier reappear only if discovered again.
        refreshLayout.setOnRefreshListener(() -> {
            stopSearch(DEVICE_FOUND_FINISHED_REFRESH);
            startSearch();
        });
        reSearch.setOnClickListener(this);
        devicesAdapter.setClickListener(this);
    }

    protected void initPage() {
        initState();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        equipmentsRecyc.setLayoutManager(layoutManager);
        equipmentsRecyc.setAdapter(devicesAdapter);
        startSearch();
    }

    /**
     * Shows the connecting panel, hides the failure text, and (re)starts the text animation.
     */
    public void initState() {
        if(ingLayout.getVisibility()==View.GONE){
            ingLayout.setVisibility(View.VISIBLE);
        }
        failText.setVisibility(View.GONE);
        // The counter and strings are captured only when the runnable is first created; a reused
        // runnable keeps its old counter.
        final int[] count = {0};
        final String[] content = new String[]{getResources().getString(R.string.scosche_connect_ing_1),
                getResources().getString(R.string.scosche_connect_ing_2), getResources().getString(R.string.scosche_connect_ing_3)};
        if (connectHandler == null) {
            connectHandler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The step cycles through the three strings: counts 0, 1, 2 pick entries 0, 1,
                    // 2; count 3 picks 3 % 3 = 0 and count 4 picks 1; so a full cycle takes 1.5 s.
                    if (count[0] < 3) {
                        ingText.setText(content[count[0]]);
                    } else {
                        ingText.setText(content[count[0] % 3]);
                    }
                    count[0]++;
                    // Reposts itself every 500 ms until something removes it from connectHandler.
                    connectHandler.postDelayed(this, 500);
                }
            };
        }
        // Removing before posting keeps a single loop; without it, repeated calls would run
        // several loops and speed up the text.
        connectHandler.removeCallbacks(runnable);
        connectHandler.post(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // One receiver is registered with three filters on every start. The single
        // unregisterReceiver in onStop removes all of them.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBleStatusReceiver, filter);

        IntentFilter deviceFoundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mBleStatusReceiver, deviceFoundFilter);

        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(mBleStatusReceiver, intentFilter);
    }

    /**
     * Scan timeout, scheduled by startSearch on refreshHandler.
     */
    private Runnable mScanRunnable = () -> stopSearch(DEVICE_FOUND_FINISHED_RESEARCH);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The re-search button swaps the "nothing found" panel for the searching panel and
            // reruns initPage, which restarts the animation and the scan.
            case R.id.scosche_re_search:
                reSearchLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.VISIBLE);
                initPage();
                break;
        }
    }

    @Override
    public void clickConnect(BluetoothDevice bltDevice) {
        // The CONNECT code only cancels discovery and the timeout, so the list stays visible while
        // connecting; the result arrives through onDevStatusChanged.
        stopSearch(DEVICE_FOUND_FINISHED_CONNECT);
        initState();
        JabraBleData.getInstance().setBtDevice(bltDevice);
        JabraBleData.getInstance().reDirectConnect();
    }


    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBleStatusReceiver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EquipManager from calling back into this finished activity.
        mEquipManager.unregisterEquipCallback(mEquipDataCallback);
        refreshHandler.removeCallbacks(mScanRunnable);
        if (runnable != null) {
            connectHandler.removeCallbacks(runnable);
        }
        if (connectHandler != null) {
            // Passing null clears every pending callback and message on connectHandler, including
            // any animation step still queued.
            connectHandler.removeCallbacksAndMessages(null);

        }
    }

    public void startSearch() {
        refreshLayout.setRefreshing(false);
        searchResult = false;
        // The scan stops after 15 * 1000 = 15000 ms unless a refresh or a device choice stops it
        // first.
        refreshHandler.postDelayed(mScanRunnable, 15 * 1000);
        // Results arrive asynchronously as ACTION_FOUND broadcasts, handled by mBleStatusReceiver.
        bluetoothAdapter.startDiscovery();
    }


    public void stopSearch(int type) {
        // Discovery is cancelled and the timeout removed for every type, so no stale timer can end
        // a later scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        refreshHandler.removeCallbacks(mScanRunnable);
        // Only a timed-out scan with no matching device clears the list, shows the re-search panel
        // with a hint, and stops the animation.
        if (!searchResult && type == DEVICE_FOUND_FINISHED_RESEARCH) {
            list.clear();
            devicesAdapter.notifyDataSetChanged();
            searchingLayout.setVisibility(View.GONE);
            reSearchLayout.setVisibility(View.VISIBLE);
            reSearchContent.setText(getResources().getString(R.string.jabra_unconnect_tips));
            if (runnable != null) {
                connectHandler.removeCallbacks(runnable);
            }
        } else {
            // A refresh clears the list before the next scan; a timeout with results or a connect
            // choice leaves the list as it is.
            if (type == DEVICE_FOUND_FINISHED_REFRESH) {
                list.clear();
                devicesAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Called only from RefreshHandler, so the list is changed on the main thread along with the
     * adapter.
     */
    public void refreshList(BluetoothDevice bltDevice) {
        list.add(bltDevice);
        devicesAdapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    public class RefreshHandler extends Handler {
        WeakReference<Context> weakReference;

        RefreshHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference != null) {
                if (msg.what == DEVICE_FOUND) {
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    refreshList(device);
                }
            }
        }
    }
}
