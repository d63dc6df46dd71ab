/*
 * Shows the bonded state of a heart-rate headset and lets the user set a heart-rate warning
 * threshold, start a run or unbind. On creation it finds the views, registers an EquipDataCallback
 * with the EquipManager singleton, shows the stored threshold and asks the repository to record
 * the bond for the device address held by JabraBleData. The title's right action and the unbind
 * button both disconnect through JabraBleData; the isUnbond flag they set decides what the
 * callback does when the disconnect arrives. When isUnbond is true, a disconnect triggers an
 * unbond request, and the unbond response comes back through a NetworkLiveData observer that
 * finishes the page. A BleStatusReceiver is registered from onStart to onStop, and the equipment
 * callback from onCreate to onDestroy.
 */
package com.milelio.shanpao.ui.equip.jabraheadset;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.milelio.shanpao.ui.equip.utils.JabraBleData;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.activity.RunActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = 18)
public class JabraBondActivity extends SPBaseActivity implements View.OnClickListener {

    private TextView setText;

    private ImageView bleCategoryIv;
    private TextView devName;
    private LinearLayout rateSet;
    private Button startRunning;
    private String unit;
    private TextView rightText;
    private EquipManager mEquipManager;
    /**
     * Warning threshold in beats per minute, mirrored in the "heart_rate" preference; loaded in
     * initPage and changed only by the picker.
     */
    private int settingValue;
    private TextView unBind;
    private MyEquipRepository repository = SPRepository.get(MyEquipRepository.class);
    /**
     * Set true only by the unbind button and false by the title's disconnect action, so
     * onDevStatusChanged can tell which disconnect it is seeing.
     */
    private boolean isUnbond;

    /**
     * Holds this activity so it can replace it when Bluetooth is turned off.
     */
    private BroadcastReceiver mBleStatusReceiver = new BleStatusReceiver(this);
    private static final String TAG = "JabraBondActivity";
    private EquipDataCallback mEquipDataCallback = new EquipDataCallback() {
        @Override
        public void onStepChanged(int circleId, int step) {
        }

        @Override
        public void onHeartRateChanged(int circleId, final int hr) {
            Log.i(TAG, getResources().getString(R.string.scosche_current_heart_rate) + hr);
        }

        @Override
        public void onStepFreqChanged(int circleId, int stepFreq) {
        }

        @Override
        public void onDevStatusChanged(final int status) {

            if (status == 1) {  //连接状态断开
                // After an unbind request the page does not close here; it closes in the
                // observer's onEnd once the unbond call completes. Any other disconnect, including
                // one not started on this page, closes the page at once.
                if (isUnbond){
                    repository.unBondBle(20, JabraBleData.getInstance().getBtDevice().getAddress());
                }else {
                    finish();
                }
            }
        }

        @Override
        public void onStepServiceChanged(int circleIndex) {

        }

        @Override
        public void onHeartRateServiceChanged(int circleIndex) {
        }

        @Override
        public void onBatteryServiceChanged(int leftValue, int rightValue) {
        }
    };

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        SPBaseActivity.TitleParams titleParams = new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.jabra_heart_rate_headset), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View v) {
                // Cleared before disconnecting so the resulting status change only finishes the
                // page and sends no unbond request.
                isUnbond = false;
                JabraBleData.getInstance().disConnectBle();

            }

            @Override
            public View getView(Context context) {
                // The label is created here and stored in the field, with 12dp horizontal padding
                // on each side and vertical centring across the full title height.
                rightText = new TextView(JabraBondActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rightText.setLayoutParams(lp);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rightText.setTextColor(getResources().getColor(R.color.skin_text_primary));
                rightText.setGravity(Gravity.CENTER_VERTICAL);
                rightText.setPadding(DimensionUtils.getPixelFromDp(12), 0, DimensionUtils.getPixelFromDp(12), 0);

                rightText.setText(R.string.scosche_disconnect);
                return rightText;
            }
        });
        return titleParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before initData and initPage, which write into the
        // views it looks up. bindListener also needs those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_scosche_bond);
        initView();
        initData();
        bindListener();
        initPage();
        observerData();
    }


    protected void initView() {
        bleCategoryIv = (ImageView) findViewById(R.id.ble_category_iv);
        devName = findView(R.id.device_name);
        rateSet = (LinearLayout) findViewById(R.id.scosche_success_set);
        setText = (TextView) findViewById(R.id.scosche_success_set_text);
        startRunning = (Button) findViewById(R.id.scosche_start_running);
        unBind = (TextView) findViewById(R.id.un_bind);
    }

    protected void initData() {
        mEquipManager = EquipManager.getInstance();
        mEquipManager.registerEquipCallback(mEquipDataCallback);
        unit = getResources().getString(R.string.scosche_connect_success_set_unit);
        bleCategoryIv.setImageResource(R.drawable.equip_dev_jabra);
        devName.setText(getResources().getString(R.string.jabra_heart_rate_headset));
    }

    protected void bindListener() {
        rateSet.setOnClickListener(this);
        startRunning.setOnClickListener(this);
        unBind.setOnClickListener(this);
    }

    protected void initPage() {
        // Falls back to 170 when no threshold has been saved yet.
        settingValue = SharedPreferencesUtils.getSharedPreferences(this, "heart_rate", 170);
        setText.setText(settingValue + unit);
        // The bond result is not observed on this page; only the unbond response is.
        repository.bondBle(20L, JabraBleData.getInstance().getBtDevice().getAddress());
    }

    protected void observerData() {
        NetworkLiveData<SPResponse<BleUnBondResponse>> observerResponse = repository.getMyEquipViewModel().getObserverBleUnBond();
        // Observing with this activity as owner limits delivery to this page's lifecycle.
        observerResponse.observe(this, new NetworkObserver<BleUnBondResponse>() {
            @Override
            public void onSuccess(@NonNull BleUnBondResponse bleUnBondResponse) {

            }

            @Override
            public void onError(int code, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int code, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                // Resets the shared value so that this finished unbond result is not delivered
                // again to a later observer. Success, error and failure all end by closing the
                // page here.
                observerResponse.setValue(null);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with unregisterReceiver in onStop, so Bluetooth state changes are only handled
        // while the page is visible.
        registerReceiver(mBleStatusReceiver, stateChangeFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scosche_success_set:
                //连接成功设置
                setHeadRateEarlyWarning();
                break;
            case R.id.scosche_start_running:
                // The bond page stays open underneath; it goes to the run screen when a run is in
                // progress, and otherwise to home.
                if (EquipUtils.getIsRunning()) {
                    Intent intent = new Intent(this, RunActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.un_bind:
                // Set before disconnecting so that when the status callback fires, it sees the
                // unbind request and calls unBondBle.
                isUnbond = true;
                JabraBleData.getInstance().disConnectBle();
                break;
        }
    }

    void setHeadRateEarlyWarning() {
        // The picker offers 181 labels, from 50 to 230 inclusive, each suffixed with the unit; for
        // example, a threshold of 170 is found at index 120. A stored value outside that range
        // makes indexOf return -1, which is passed to Item_Value as is.
        List<String> list = new ArrayList<String>(181);
        for (int i = 50; i <= 230; i++) {
            list.add(i + unit);
        }
        int currentHeightIndex = list.indexOf(settingValue + unit);
        Item_Value heightValue = new Item_Value(this, list, (String) null, currentHeightIndex);
        heightValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                String height = heightValue.getValue();
                // Stripping the unit and parsing turns a label such as "150" plus the unit back
                // into 150.
                int value = Integer.valueOf(height.replace(unit, "")).intValue();
                // The preference is written on every confirm. The field and the label change only
                // when the chosen value differs from the current one.
                SharedPreferencesUtils.saveSharedPreferences(JabraBondActivity.this, "heart_rate", value);
                if (!(settingValue + unit).equals(height)) {
                    settingValue = value;
                    setText.setText(height);
                }
            }
        });
        heightValue.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the registration in onStart, so state changes are ignored while the page is
        // hidden.
        unregisterReceiver(mBleStatusReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is an inner class holding this activity, so leaving it registered in the
        // singleton manager would keep calling into a destroyed page.
        mEquipManager.unregisterEquipCallback(mEquipDataCallback);

    }
}
