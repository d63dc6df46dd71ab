/*
 * Shows a prompt screen for switching on Bluetooth for the heart rate belt, then moves to a
 * follow-up screen once the adapter reports it is on. A button tap first checks coarse location
 * permission. If the permission is missing, it requests it, and the permission callback either
 * switches Bluetooth on or shows a rejection toast. A broadcast receiver, registered between
 * onStart and onStop, watches adapter state changes. On STATE_ON it picks the bond or bonding
 * activity and finishes this one.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.utils.BleConnectUtils;
import com.milelio.shanpao.ui.equip.utils.BleManager;

public class ScoscheUnBondActivity extends SPBaseActivity implements View.OnClickListener {
    private Button openBtn;

    /**
     * Holds a reference to this activity. It is registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver mBleStatusReceiver = new BleStatusReceiver(this);

    /**
     * Request code that onRequestPermissionsResult matches, so results from other permission
     * requests are ignored here.
     */
    private static final int REQUEST_ACCESS_COARSE_LOCATION = 1000;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.scosche_heart_rate_belt));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_scosche_unbond);
        initView();
        initData();
        // Must run after initView, because it dereferences openBtn, which initView assigns.
        bindListener();
        initPage();
    }

    protected void initView() {
        openBtn = findViewById(R.id.scosche_open_bluetooth_btn);
    }

    protected void initData() {

    }

    protected void bindListener() {
        openBtn.setOnClickListener(this);
    }

    protected void initPage() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only adapter state changes are delivered, though onReceive still checks the action
        // before reading the extra.
        IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBleStatusReceiver, intent);
    }

    @Override
    public void onClick(View v) {
        if (R.id.scosche_open_bluetooth_btn == v.getId()) {
            // Bluetooth is switched on only once location permission is held. Otherwise the
            // request is sent and this tap ends, and openBluetooth is called later from
            // onRequestPermissionsResult if the user grants it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_ACCESS_COARSE_LOCATION);
                return;
            }
            BleConnectUtils.openBluetooth();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so each visible period registers and
        // unregisters exactly once.
        unregisterReceiver(mBleStatusReceiver);
    }

    private void startBleScoscheActivity(){
        String scosche = getResources().getString(R.string.scosche_heart_rate_belt_name);
        // A status of 0 together with BleManager reporting a connection opens ScoscheBondActivity.
        // Any other combination, such as a nonzero status or no connection, opens
        // ScoscheBondingActivity.
        int unBindStatus = BleConnectUtils.getConnectedDev(scosche);
        if (unBindStatus == 0 && BleManager.getInstance().getBleConnectedStatus()) {
            Intent intent = new Intent(ScoscheUnBondActivity.this, ScoscheBondActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ScoscheUnBondActivity.this, ScoscheBondingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ACCESS_COARSE_LOCATION){
            // An empty grantResults array, as Android returns when the request is interrupted,
            // falls into the else branch and shows the rejection toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                BleConnectUtils.openBluetooth();
            }else {
                ToastUtils.show(getResources().getString(R.string.scosche_reject));
            }
        }
    }

    // Moves on to the next screen once Bluetooth has been switched on
    private static class BleStatusReceiver extends BroadcastReceiver {
        final ScoscheUnBondActivity activity;

        BleStatusReceiver(ScoscheUnBondActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if(action == null) return;

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // The Integer.MIN_VALUE default never equals STATE_ON, so an intent without the
                // extra is ignored. Intermediate states such as turning on or off are ignored too.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                if(state == BluetoothAdapter.STATE_ON){
                    // The next screen is started before finish, so leaving that screen does not
                    // come back to this prompt.
                    activity.startBleScoscheActivity();
                    activity.finish();
                }
            }
        }
    };
}
