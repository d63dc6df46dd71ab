/*
 * Screen that scans for Scosche heart-rate belts with classic Bluetooth discovery, lists the
 * matching devices and connects to the one the user taps. `onCreate` passes through
 * `PermissionAspect`; the body then sets the layout and runs `initView`, `initData`,
 * `bindListener` and `initPage` in that order, since each step uses views or objects made by the
 * one before. The receiver in `ScoscheBondingActivity$1` feeds found devices to `refreshHandler`,
 * which appends them to `list`, and a 15-second timer ends each scan. Connection results come back
 * through the callback in `ScoscheBondingActivity$2`, which shares `connectHandler`, `runnable`,
 * `ingLayout` and `failText` with this class.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.adapter.DevicesAdapter;
import com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.bean.BltDevice;
import com.milelio.shanpao.ui.equip.utils.ScoscheSetRunningData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ScoscheBondingActivity extends SPBaseActivity implements View.OnClickListener, DevicesAdapter.ClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView equipmentsRecyc;
    private DevicesAdapter devicesAdapter;
    private BluetoothAdapter bluetoothAdapter;
    RefreshHandler refreshHandler;
    /**
     * Backing list handed to `DevicesAdapter`. The adapter is told to redraw after each change.
     */
    ArrayList<BltDevice> list = new ArrayList<>();
    private LinearLayout searchingLayout;
    private TextView ingText;
    RelativeLayout ingLayout;
    private LinearLayout reSearchLayout;
    private Button reSearch;
    TextView failText;
    /**
     * True once a matching device was reported in the current scan. `startSearch` resets it, and
     * `stopSearch` reads it to decide whether a timeout shows the re-search view.
     */
    boolean searchResult = false;

    private EquipManager mEquipManager;

    private static final int DEVICE_FOUND = 1;
    /**
     * Shares the value 1 with `DEVICE_FOUND`. The two are used apart: one is a handler message
     * code, the other a `stopSearch` reason.
     */
    private static final int DEVICE_FOUND_FINISHED_RESEARCH = 1;
    private static final int DEVICE_FOUND_FINISHED_REFRESH = 2;
    private static final int DEVICE_FOUND_FINISHED_CONNECT = 3;
    /**
     * `connectHandler` and `runnable` drive the rotating connecting text. They are package-visible
     * so the callback can cancel and clear them.
     */
    Handler connectHandler;
    Runnable runnable;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ScoscheBondingActivity.java", ScoscheBondingActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.ScoscheBondingActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 169);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.scosche_heart_rate_belt));
    }

    /**
     * Body the aspect proceeds to. `superOnCreate` must run first, and `setContentView` must come
     * before `initView` looks up views.
     */
    static final void onCreate_aroundBody0(ScoscheBondingActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_equip_scosche_bonding);
        activity.initView();
        activity.initData();
        activity.bindListener();
        activity.initPage();
    }

    // onCreate 经 PermissionAspect 包裹后执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ScoscheBondingActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    protected void initView() {
        searchingLayout = findViewById(R.id.scosche_search_ing);
        ingText = findViewById(R.id.scosche_connect_ing_tv);
        refreshLayout = findViewById(R.id.scosche_refresh_layout);
        equipmentsRecyc = findViewById(R.id.scosche_search_equipments);
        failText = findViewById(R.id.scosche_connect_fail_tv);
        ingLayout = findViewById(R.id.scosche_connect_layout);
        reSearchLayout = findViewById(R.id.scosche_re_search_layout);
        reSearch = findViewById(R.id.scosche_re_search);
    }

    protected void initData() {
        refreshHandler = new RefreshHandler(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        devicesAdapter = new DevicesAdapter(list);


        mEquipManager = EquipManager.getInstance();
        // Registered here and removed in `onDestroy`, so connection status can arrive for the
        // activity's whole life.
        mEquipManager.registerEquipCallback(mEquipDataCallback);
    }

    protected void bindListener() {
        // Pull-to-refresh cancels the scan with the REFRESH reason, which empties the list, then
        // starts a new scan.
        refreshLayout.setOnRefreshListener(() -> {
            stopSearch(DEVICE_FOUND_FINISHED_REFRESH);
            startSearch();
        });
        reSearch.setOnClickListener(this);
        devicesAdapter.setClickListener(this);
    }

    protected void initPage() {
        initState();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        equipmentsRecyc.setLayoutManager(linearLayoutManager);
        equipmentsRecyc.setAdapter(devicesAdapter);
        // Also called from the re-search button, so it runs repeatedly. `initState` reuses the
        // handler and runnable, and the layout manager and adapter are simply set again.
        startSearch();
    }

    public void initState() {
        // Resets the connecting view: shows the progress layout and hides any failure text left by
        // an earlier failed connect.
        if (ingLayout.getVisibility() == View.GONE) {
            ingLayout.setVisibility(View.VISIBLE);
        }
        failText.setVisibility(View.GONE);

        // Single-element arrays let the local runnable class update the counter and read the
        // texts, since captured locals must be effectively final.
        int[] count = {0};
        String[] content = {getResources().getString(R.string.scosche_connect_ing_1), getResources().getString(R.string.scosche_connect_ing_2), getResources().getString(R.string.scosche_connect_ing_3)};
        if (connectHandler == null) {
            connectHandler = new Handler();
        }
        if (runnable == null) {
            // A named local class: an anonymous one would be ScoscheBondingActivity$1, the receiver's name.
            class ConnectingText implements Runnable {
                public void run() {
                    // Trace: counts 0, 1 and 2 show texts 0, 1 and 2. Count 3 gives 3 % 3 = 0 and
                    // count 4 gives 1, so the three texts cycle every 500 ms while the counter
                    // keeps growing.
                    if (count[0] < 3) {
                        ingText.setText(content[count[0]]);
                    } else {
                        ingText.setText(content[count[0] % 3]);
                    }
                    count[0]++;
                    connectHandler.postDelayed(this, 500);
                }
            }
            runnable = new ConnectingText();
        }
        // Removing before posting keeps a single loop alive when `initState` runs again, for
        // example from `clickConnect` or re-search.
        connectHandler.removeCallbacks(runnable);
        connectHandler.post(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The same receiver is registered for both actions. The single `unregisterReceiver` in
        // `onStop` removes both registrations.
        registerReceiver(mBleStatusReceiver, stateChangeFilter);

        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mBleStatusReceiver, foundFilter);
    }

    /**
     * Created when the activity is constructed, before `onStart` registers it.
     */
    private BroadcastReceiver mBleStatusReceiver = new ScoscheBondingActivity$1(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scosche_re_search:
                reSearchLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.VISIBLE);
                // Hides the re-search view and reruns `initPage`, restarting the text loop and a
                // new scan.
                initPage();
                break;
        }
    }

    @Override
    public void clickConnect(BltDevice bltDevice) {
        // The CONNECT reason stops discovery and leaves the list untouched. The tapped MAC becomes
        // a `BluetoothDevice` handed to `ScoscheSetRunningData`, and the outcome arrives through
        // `mEquipDataCallback`.
        stopSearch(DEVICE_FOUND_FINISHED_CONNECT);
        initState();
        BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(bltDevice.macAddress);
        ScoscheSetRunningData.getInstance().setBtDevice(btDevice);
        ScoscheSetRunningData.getInstance().reDirectConnect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBleStatusReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEquipManager.unregisterEquipCallback(mEquipDataCallback);
        // Cancels the pending scan timeout, discovery and the text loop so nothing more is posted
        // for this activity after it is destroyed.
        refreshHandler.removeCallbacks(mScanRunnable);
        bluetoothAdapter.cancelDiscovery();
        if (runnable != null) {
            connectHandler.removeCallbacks(runnable);
        }
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }

    public void startSearch() {
        refreshLayout.setRefreshing(false);
        searchResult = false;
        // The 15000 ms timeout is posted before discovery begins. `stopSearch` removes it, so an
        // earlier stop does not fire it later.
        refreshHandler.postDelayed(mScanRunnable, 15000);
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Timeout action: ends the scan with the RESEARCH reason.
     */
    private Runnable mScanRunnable = () -> stopSearch(DEVICE_FOUND_FINISHED_RESEARCH);

    /**
     * `from` picks the outcome. RESEARCH with nothing found clears the list, shows re-search and
     * stops the text loop. RESEARCH after a find keeps the list. REFRESH always clears the list.
     * CONNECT only stops scanning.
     */
    public void stopSearch(int from) {
        bluetoothAdapter.cancelDiscovery();
        refreshHandler.removeCallbacks(mScanRunnable);
        if (!searchResult && from == DEVICE_FOUND_FINISHED_RESEARCH) {
            list.clear();
            devicesAdapter.notifyDataSetChanged();
            searchingLayout.setVisibility(View.GONE);
            reSearchLayout.setVisibility(View.VISIBLE);
            if (runnable != null) {
                connectHandler.removeCallbacks(runnable);
            }
        } else if (from == DEVICE_FOUND_FINISHED_REFRESH) {
            list.clear();
            devicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on `refreshHandler`, once for each `DEVICE_FOUND` message. Duplicates were already
     * filtered in the receiver before sending.
     */
    public void refreshList(BltDevice bltDevice) {
        list.add(bltDevice);
        devicesAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @SuppressLint("HandlerLeak")
    public class RefreshHandler extends Handler {

        /**
         * `handleMessage` proceeds while this field is set and calls `refreshList` on the
         * enclosing activity.
         */
        WeakReference<Context> weakReference;

        RefreshHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference != null) {
                switch (msg.what) {
                    // Any other message code is ignored.
                    case DEVICE_FOUND:
                        refreshList((BltDevice) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Lets the static body reach the superclass `onCreate`, which a static method cannot call
     * through `super`.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Initialized when the activity is constructed, so `initData` can register it.
     */
    private EquipDataCallback mEquipDataCallback = new ScoscheBondingActivity$2(this);
}
