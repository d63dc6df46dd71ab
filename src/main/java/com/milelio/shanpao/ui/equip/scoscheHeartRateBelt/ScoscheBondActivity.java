/*
 * Screen shown while a Scosche heart rate belt is connected. On open it reads the saved alarm
 * heart rate and reports the belt's Bluetooth address to the server with id 19. From here the user
 * can pick a new alarm value between 50 and 230, go on to the run or home screen, or disconnect. A
 * disconnect from the title bar only closes the page, while the unbind text also unbonds the belt
 * on the server and closes the page when that request ends. If the Bluetooth adapter turns off,
 * the page switches to ScoscheUnBondActivity.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.MyEquipRepository;
import com.milelio.shanpao.ui.equip.response.BleUnBondResponse;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.equip.utils.ScoscheSetRunningData;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.activity.RunActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Scosche heart rate belt device connection success page
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ScoscheBondActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Log tag, used only when logging heart rate changes.
     */
    private static final String TAG = "ScoscheBondActivity";          // log FLAG

    /**
     * Interface operation
     */
    private TextView rightText;                               // top right corner
    /**
     * Tapping this layout opens the alarm value picker.
     */
    private LinearLayout rateSet;                              // success setting layout(alarm range)
    /**
     * Shows the current alarm value with the unit suffix appended.
     */
    private TextView setText;                                  // success setting TextView(alarm range)
    private Button startRunning;                               // start run/ride button
    private TextView unBind;                                   // unbind text

    /**
     * unit and heart rate value
     */
    private String unit;                                       // heart rate unit
    /**
     * Current alarm value without the unit; it is loaded from preference key "heart_rate" and
     * replaced when the picker confirms a different value.
     */
    private int settingValue;                                  // setting value

    /**
     * manager
     */
    private EquipManager mEquipManager;                         // equipment manager

    /**
     * Repository
     */
    private MyEquipRepository repository = SPRepository.get(MyEquipRepository.class);

    /**
     * The unbind text sets this to true and the title action sets it to false before
     * disconnecting; onDevStatusChanged reads it to decide between an unbond request and a plain
     * finish.
     */
    private boolean isUnbond;// For distinction is the bluetooth device itself disconnect or is you click unbind button


    /**
     * Builds a title with the default left action and the belt name, plus a right-hand text action
     * that disconnects the belt without unbonding it.
     */
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        SPBaseActivity.TitleParams titleParams = new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.scosche_heart_rate_belt), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View v) {
                // disconnect
                isUnbond = false;
                // isUnbond is false here, so when the belt reports status 1 the callback only
                // finishes the page.
                ScoscheSetRunningData.getInstance().disConnectBle();
            }

            @Override
            public View getView(Context context) {
                // The rightText field is assigned only when the title asks for this view.
                rightText = new TextView(ScoscheBondActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rightText.setLayoutParams(lp);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rightText.setTextColor(getResources().getColor(R.color.skin_text_primary));
                rightText.setGravity(Gravity.CENTER_VERTICAL);
                // Adds 12dp of horizontal padding, converted to pixels, so the text is not flush
                // with the title edge.
                rightText.setPadding(DimensionUtils.getPixelFromDp(12), 0, DimensionUtils.getPixelFromDp(12), 0);
                rightText.setText(R.string.scosche_disconnect);
                return rightText;
            }
        });
        return titleParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_scosche_bond);
        // Order matters: views must exist before listeners are bound, and initData sets unit
        // before initPage uses it to build the label.
        initView();
        initData();
        bindListener();
        initPage();
        observerData();
    }

    protected void initView() {
        rateSet = findViewById(R.id.scosche_success_set);
        setText = findViewById(R.id.scosche_success_set_text);
        startRunning = findViewById(R.id.scosche_start_running);
        unBind = findViewById(R.id.un_bind);
    }

    protected void initData() {
        mEquipManager = EquipManager.getInstance();
        // Registered here and unregistered in onDestroy, so device events reach this page for its
        // whole life.
        mEquipManager.registerEquipCallback(mEquipDataCallback);
        // Unit suffix added to every displayed and picker value; values are parsed back by
        // removing this suffix.
        unit = getResources().getString(R.string.scosche_connect_success_set_unit);
    }

    protected void bindListener() {
        rateSet.setOnClickListener(this);
        startRunning.setOnClickListener(this);
        unBind.setOnClickListener(this);
    }

    /**
     * Shows the saved alarm value and reports the belt's address to the server with id 19; it
     * expects ScoscheSetRunningData to already hold the connected device.
     */
    protected void initPage() {
        // Falls back to 170 when nothing is saved, so a first visit shows "170" followed by the
        // unit.
        settingValue = SharedPreferencesUtils.getSharedPreferences(this, "heart_rate", 170);
        setText.setText(String.valueOf(settingValue + unit));

        //Bond device to server
        repository.bondBle(19L, ScoscheSetRunningData.getInstance().getBtDevice().getAddress());
    }

    /**
     * Observes only the unbond response: errors and failures are shown as toasts, and onEnd closes
     * the page.
     */
    protected void observerData() {
        //unbond ble
        NetworkLiveData<SPResponse<BleUnBondResponse>> observerResponse = repository.getMyEquipViewModel().getObserverBleUnBond();
        observerResponse.observe(this, new NetworkObserver<BleUnBondResponse>() {
            @Override
            public void onSuccess(@NonNull BleUnBondResponse bleUnBondResponse) {

            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                // Clearing the LiveData keeps a stale response from being delivered again to a
                // later observer.
                observerResponse.setValue(null);
                ScoscheBondActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens only for adapter state changes; it is registered here and unregistered in
        // onStop, so it is active only while the page is visible.
        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBleStatusReceiver, stateChangeFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scosche_success_set:
                //success setting (alarm range)
                setHeadRateEarlyWarning();
                break;
            case R.id.scosche_start_running:
                // Returns to RunActivity when a run is in progress; in both branches this page
                // stays open underneath.
                if (EquipUtils.getIsRunning()) {
                    Intent intent = new Intent(this, RunActivity.class);
                    startActivity(intent);
                } else {
                    //If no running start Sport home page
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.un_bind:
                // The flag must be set before disconnecting so that the status 1 callback sends
                // the server unbond request.
                isUnbond = true;
                ScoscheSetRunningData.getInstance().disConnectBle();
                break;
            default:
                break;
        }
    }

    /**
     * Set heart rate warning
     */
    void setHeadRateEarlyWarning() {
        // Lists 181 entries, 50 to 230 inclusive, each with the unit appended.
        List<String> hendInfo = new ArrayList<>(181);
        for (int i = 50; i <= 230; i++) {
            hendInfo.add(i + unit);
        }
        // Preselects the current value; for example, 170 maps to index 120, because the list
        // starts at 50.
        int currentHeightIndex = hendInfo.indexOf(settingValue + unit);
        final Item_Value heightValue = new Item_Value(this, hendInfo, null, currentHeightIndex);
        heightValue.setCallBack(new Item_Address.CallBack() {

            @Override
            public void sure() {
                String height = heightValue.getValue();
                // Saves the pick even when it is unchanged, parsing it by stripping the unit; for
                // example, "180" with the unit becomes 180.
                SharedPreferencesUtils.saveSharedPreferences(ScoscheBondActivity.this, "heart_rate", Integer.valueOf(height.replace(unit, "")));
                // Updates the label and settingValue only when the pick differs from the current
                // value.
                if (!(settingValue + unit).equals(height)) {
                    setText.setText(height);
                    settingValue = Integer.valueOf(height.replace(unit, ""));
                }
            }
        });
        heightValue.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart.
        unregisterReceiver(mBleStatusReceiver);
    }


    /**
     * bluetooth adapter is turned off
     */
    private BroadcastReceiver mBleStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Skips broadcasts that have no action.
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Defaults to ERROR when the extra is missing, so a missing state never counts
                    // as STATE_OFF.
                    int value = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // When the adapter is off, the belt cannot stay connected, so the page is
                    // replaced by the unbond screen.
                    if (value == BluetoothAdapter.STATE_OFF) {
                        startActivity(new Intent(ScoscheBondActivity.this, ScoscheUnBondActivity.class));
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData so this page stops receiving device events.
        mEquipManager.unregisterEquipCallback(mEquipDataCallback);
    }

    //device status callback
    private EquipDataCallback mEquipDataCallback = new EquipDataCallback() {
        @Override
        public void onHeartRateChanged(int what, int hr) {
            // Heart rate updates are only logged here and do not change the UI.
            Log.i(TAG, getResources().getString(R.string.scosche_current_heart_rate) + hr);
        }

        @Override
        public void onStepChanged(int what, int step) {

        }

        @Override
        public void onStepFreqChanged(int what, int stepFreq) {
        }

        @Override
        public void onHeartRateServiceChanged(int what) {

        }

        @Override
        public void onStepServiceChanged(int what) {

        }

        @Override
        public void onBatteryServiceChanged(int what, int level) {

        }

        @Override
        public void onDevStatusChanged(int status) {
            switch (status) {
                // Only status 1 is handled. After an unbind click, the page waits for the unbond
                // request, and the observer's onEnd closes it. Otherwise it finishes at once.
                case 1:// heart rate belt is disconnect
                    if (isUnbond) {
                        repository.unBondBle(19, ScoscheSetRunningData.getInstance().getBtDevice().getAddress());
                    } else
                        finish();
                    break;
            }
        }
    };
}
