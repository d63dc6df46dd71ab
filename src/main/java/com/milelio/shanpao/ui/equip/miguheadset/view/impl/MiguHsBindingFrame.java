/*
 * Scans for classic Bluetooth devices and lists only those whose name contains the
 * sport_equip_migu_tip string. It then bonds with or connects the device the user taps. Attaching
 * the view registers a callback with the shared BtStatusChangeManager and starts discovery and the
 * wave animation; detaching unregisters it and drops queued handler messages. Status codes from
 * the callback fill the list through the adapter, count search ticks toward a timeout, and ask the
 * presenter to redraw once the headset reports connected. The isInterrupt flag is shared by the
 * click handlers, the callback and beginWave, and it stops timeout counting while a connection
 * runs or the user has paused the scan.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.BaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.equip.miguheadphone.view.frame.EquipUICallback;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeCallback;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeManager;
import com.milelio.shanpao.ui.equip.utils.BleConnectUtils;
import com.milelio.shanpao.ui.equip.waveview.WaveView;
import com.milelio.shanpao.ui.equip.utils.BleManager;

import java.util.ArrayList;

/**
 * 咪咕注册蓝牙连接页面
 */
public class MiguHsBindingFrame extends RelativeLayout implements EquipUICallback {

    /**
     * Only the three-argument constructor supplies the activity and presenter; with the two
     * inflation constructors both fields stay null.
     */
    public MiguHsBindingFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null, null);
    }

    public MiguHsBindingFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, null);
    }

    /**
     * The activity shows and dismisses the pending dialog, and the presenter decides connection
     * state and redraws this frame.
     */
    public MiguHsBindingFrame(Context context, BaseActivity activity, MiguHsPresenter mPresenter) {
        super(context);
        init(context, activity, mPresenter);
    }

    /**
     * Limit for mSearchingCount; because the check uses a strict greater-than, the no-device state
     * is posted on the eleventh unconnected tick.
     */
    public static final int SEARCHING_TIME_SECONDS = 10;
    /**
     * Message codes handled by mPageRefreshHandler; callback paths post them instead of changing
     * views directly.
     */
    public static final int MIGU_HEAD_SET_REFRESH = 0;
    public static final int MIGU_HEAD_SET_REFRESH_NO_DEV = 1;
    public static final String TAG = "MiguHsBindingFrame";

    private Context mContext;
    private ImageView mSearchingStart;
    private BaseActivity mBackActivity;
    private Handler mPageRefreshHandler;
    private int mSearchingCount;
    private WaveView mRotatePlayView;
    private TextView mDevSearchingTag;
    private ListView mDevSearchedList;
    private RelativeLayout mNoDevSearched;
    private LeDeviceListAdapter mDevAdapter;
    private MiguHsPresenter mPresenter;
    private BtStatusChangeManager mBtStatusChangeManager;
    /**
     * True after a list tap or a manual stop, and while true each search tick resets the counter
     * instead of raising it; beginWave and detach set it back to false.
     */
    private boolean isInterrupt;

    /**
     * Reached through BleConnectUtils.connectClassic, which receives this frame as callback; only
     * a failed connection closes the dialog here, and a success leaves it for the connected path
     * of the status callback.
     */
    @Override
    public void updateUI(boolean isConnSuccess) {
        if (!isConnSuccess){
            mBackActivity.dismissPendingDialog();
        }
    }

    @SuppressLint("HandlerLeak")
    private void init(Context context, BaseActivity activity, MiguHsPresenter presenter) {
        mSearchingCount = 0;
        isInterrupt = false;
        mContext = context;
        mBackActivity = activity;
        mPresenter = presenter;
        // A Handler made without an explicit Looper uses the looper of the constructing thread, so
        // view changes posted from the status callback run there.
        mPageRefreshHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case MIGU_HEAD_SET_REFRESH_NO_DEV:
                        mNoDevSearched.setVisibility(View.VISIBLE);
                        mDevSearchingTag.setText(R.string.sport_head_set_no_binding_tag);
                        break;
                    case MIGU_HEAD_SET_REFRESH:
                        mPresenter.refreshView(MiguHsBindingFrame.this);
                        break;
                }
            }
        };
        // Inflating with this frame as root attaches the layout children directly, which the
        // following findViewById calls rely on.
        View.inflate(context, R.layout.layout_headset_binding, this);
        mRotatePlayView = (WaveView)findViewById(R.id.migu_searching_wave);
        mDevSearchedList = (ListView)findViewById(R.id.migu_dev_searched_list);
        mNoDevSearched = (RelativeLayout)findViewById(R.id.migu_dev_no_searched);
        mDevSearchingTag  = (TextView)findViewById(R.id.migu_dev_searching_warning);
        mDevAdapter = new LeDeviceListAdapter();
        mDevSearchedList.setAdapter(mDevAdapter);
        mDevAdapter.clear();
        mDevSearchedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap stops the animation, marks the scan interrupted so ticks stop counting
                // toward the timeout, and cancels discovery before any connect attempt.
                stopGif();
                isInterrupt = true;
                mBackActivity.showPendingDialog();
                if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                }

                mDevSearchedList.setVisibility(View.GONE);
                mNoDevSearched.setVisibility(View.GONE);
                mDevSearchingTag.setText(R.string.sport_equip_headset_searching);
                mDevSearchingTag.setVisibility(View.VISIBLE);
                // The device is read by position before the list is cleared at the end of this
                // handler.
                final BluetoothDevice device = mDevAdapter.getDevice(position);
                if (device != null) {
                    // Bonded devices are connected directly; unbonded ones start bonding, and if
                    // createBond throws, the dialog closes and beginWave restarts scanning and
                    // clears isInterrupt; any other bond state goes to BleManager.reDirectConnect.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        BleConnectUtils.connectClassic(context, device, MiguHsBindingFrame.this);
                    } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        try {
                            BleConnectUtils.createBond(device.getClass(), device);
                        } catch (Exception e) {
                            mBackActivity.dismissPendingDialog();
                            beginWave();

                        }
                    } else {
                        BleManager.getInstance().reDirectConnect();
                    }
                }
                // Found devices are dropped after every tap, so the next scan refills the list
                // from scratch; the ListView itself was already hidden above.
                mDevAdapter.clear();
            }
        });
        mSearchingStart = (ImageView)findViewById(R.id.migu_searching_start);
        mSearchingStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: while the animation runs it stops the animation and discovery
                // and marks the scan interrupted; otherwise beginWave restarts both.
                if (mRotatePlayView.isStarting()){
                    mRotatePlayView.stop();
                    isInterrupt = true;
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    }
                }else{
                    beginWave();
                }
            }
        });
    }

    private void playGif(){
        mRotatePlayView.start();
    }

    private void stopGif(){
        if (mRotatePlayView != null){
            mRotatePlayView.stop();
        }
    }

    /**
     * Registered in onAttachedToWindow and unregistered on detach, so status codes reach this
     * frame only while it is attached.
     */
    private BtStatusChangeCallback mBtStatusChangeCallback = new BtStatusChangeCallback() {
        @Override
        public void onSystemBTChanged(int status) {
            switch (status){
                case 0:
                    mPresenter.refreshView(MiguHsBindingFrame.this);
                    break;
                // Statuses 4 and 5 are accepted with no action.
                case 4:
                case 5:
                    break;
                case 6:
                    // periodic search tick: stop once the headset is connected, otherwise count towards the timeout
                    if (mPresenter.isBleDeviceConnected(getResources().getString(R.string.sport_equip_migu_tip))){
                        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                        }
                        mBackActivity.dismissPendingDialog();
                        SharedPreferencesUtils.saveSharedPreferences(mContext, "heart_rate_equip_name", getResources().getString(R.string.sport_equip_migu_tip));
                        Message msg = new Message();
                        msg.what = MIGU_HEAD_SET_REFRESH;
                        mPageRefreshHandler.sendMessage(msg);
                    }else {
                        if (!isInterrupt) {
                            // Starting from 0, ticks 1 to 10 leave the count at most 10; tick 11
                            // makes it 11, resets it to 0, posts the no-device message and
                            // restarts discovery if it has stopped, so the next timeout is another
                            // eleven ticks away.
                            mSearchingCount += 1;
                            if (mSearchingCount > SEARCHING_TIME_SECONDS) {
                                // 已经搜索时间超过10秒，没有搜索到设备
                                mSearchingCount = 0;
                                Message msg = new Message();
                                msg.what = MIGU_HEAD_SET_REFRESH_NO_DEV;
                                mPageRefreshHandler.sendMessage(msg);
                                if (!BluetoothAdapter.getDefaultAdapter()
                                        .isDiscovering()) {
                                    BluetoothAdapter.getDefaultAdapter()
                                            .startDiscovery();
                                }
                            }
                        }else{
                            // Resetting while interrupted means counting starts fresh once
                            // beginWave clears the flag.
                            mSearchingCount = 0;
                        }
                    }
                    break;
                case 11:
                    // Hides the list, closes the dialog and restarts the scan through beginWave.
                    mDevSearchedList.setVisibility(View.GONE);
                    mBackActivity.dismissPendingDialog();
                    beginWave();
                    break;
            }
        }

        @Override
        public void onSystemBTChanged(int status, BluetoothDevice device) {
            switch (status) {
                case 8:
                    // a device was found; only Migu headsets are listed
                    if (device.getName() != null
                            && !"".equals(device.getName())
                            && device.getName().contains(
                            getResources().getString(
                                    R.string.sport_equip_migu_tip))) {
                        // addDevice ignores a device whose address is already listed, so repeated
                        // discovery reports do not add rows.
                        mDevAdapter.addDevice(device);
                        mDevAdapter.notifyDataSetChanged();
                    }
                    break;
                case 10:
                    // Connects the reported device with this frame as callback, so a failure comes
                    // back through updateUI.
                    BleConnectUtils.connectClassic(mContext, device,
                            MiguHsBindingFrame.this);
                    break;

            }
        }

        @Override
        public void onBleChanged(int status) {
            switch (status) {
                case 12:
                    // Status 12 only closes the dialog; status 13 also cancels discovery and asks
                    // the presenter to redraw.
                    mBackActivity.dismissPendingDialog();
                    break;
                case 13:
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    }
                    mBackActivity.dismissPendingDialog();
                    mPresenter.refreshView(MiguHsBindingFrame.this);
                    break;
            }
        }
    };

    /**
     * Caches the row's name TextView in the view tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView deviceName;
    }

    /**
     * Holds found devices in discovery order, unique by address; its addDevice also switches the
     * frame's views to the found-devices state.
     */
    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflator;
        /**
         * Scan cursor for addDevice, reset to 0 before and after each call, so it carries no state
         * between calls.
         */
        private int mListIndex;

        public LeDeviceListAdapter() {
            super();
            mListIndex = 0;
            mLeDevices = new ArrayList<>();
            mInflator = LayoutInflater.from(mContext);
        }

        public void addDevice(BluetoothDevice device) {
            mListIndex = 0;
            // With the list [A, B], adding B stops at index 1, below the size of 2, so nothing is
            // added; adding C runs to 2, equal to the size, so C is appended, the no-device panel
            // hidden, the tag set to searched and the list shown.
            while (mListIndex < mLeDevices.size()) {
                if (mLeDevices.get(mListIndex).getAddress().equals(device.getAddress())) {
                    break;
                }
                mListIndex++;
            }
            if (mListIndex >= mLeDevices.size()) {
                mLeDevices.add(device);
                mNoDevSearched.setVisibility(View.GONE);
                mDevSearchingTag.setText(R.string.sport_equip_headset_searched);
                mDevSearchedList.setVisibility(View.VISIBLE);
            }
            mListIndex = 0;
        }

        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are positions, so they are stable only until the list changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = mInflator.inflate(R.layout.item_headset_devices, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            BluetoothDevice device = mLeDevices.get(i);
            String deviceName = device.getName();
            // Rows for devices with a null or empty name show the literal "invalid device".
            if (deviceName != null && deviceName.length() > 0) {
                viewHolder.deviceName.setText(deviceName);
            } else {
                viewHolder.deviceName.setText("invalid device");
            }
            return view;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is registered before beginWave starts discovery, so statuses produced by
        // that discovery reach this frame.
        mBtStatusChangeManager = BtStatusChangeManager.getInstance();
        mBtStatusChangeManager.registerBtStatusChangeCallback(mBtStatusChangeCallback);
        beginWave();
        // A stored ble_disconnect_from_user value of 1 is reset to 0 before reDirectConnect runs,
        // so each stored flag triggers one reconnect.
        int bleDisconnectFromUser = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 0);
        if (1 == bleDisconnectFromUser){
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 0);
            BleManager.getInstance().reDirectConnect();
        }
        SLog.d("bindingFrame", "attach");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing queued messages keeps the handler from showing the no-device panel or calling
        // refreshView on a detached frame.
        isInterrupt = false;
        mPageRefreshHandler.removeCallbacksAndMessages(null);
        mBtStatusChangeManager.unregisterBtStatusChangeCallback(mBtStatusChangeCallback);
        SLog.d("bindingFrame","detach");
    }

    private void beginWave(){
        // Does nothing when there is no adapter or Bluetooth is off, leaving isInterrupt and the
        // animation unchanged; otherwise it clears the interrupt and starts the animation, and
        // starts discovery only if discovery is not already running.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()){
            isInterrupt = false;
            playGif();
            if (!BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
            }
        }
    }

}
