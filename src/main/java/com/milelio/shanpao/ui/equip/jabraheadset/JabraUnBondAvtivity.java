/*
 * Shows a screen with a device image, a tips text and a button that turns Bluetooth on, and once
 * the adapter reports it is on, opens one of two follow-on screens and closes itself. Creation
 * goes through PermissionAspect: onCreate wraps its real body in an OnCreateClosure, and the
 * closure calls back onCreate_aroundBody0. That body sets up in a fixed order: views, data,
 * listener, page. A tap on the button first checks coarse location permission and requests it if
 * missing, so Bluetooth is opened either directly or from the permission result. A receiver
 * registered from onStart to onStop watches adapter state changes and calls startBleJabraActivity.
 */
package com.milelio.shanpao.ui.equip.jabraheadset;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.utils.BleConnectUtils;
import com.milelio.shanpao.ui.equip.utils.BleManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JabraUnBondAvtivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Built once in the static block and passed to Factory.makeJP on every onCreate, so each join
     * point carries this method's signature.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private Button openBtn;
    /**
     * Holds this activity so its callback can start the next screen and finish this one; it is
     * created with the instance, registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver mBleStatusReceiver = new UnBondBleStatusReceiver(this);
    /**
     * Echoed back to onRequestPermissionsResult so the answer to the location request can be told
     * apart from other requests.
     */
    private static final int REQUEST_ACCESS_COARSE_LOCATION = 1000;
    private ImageView mBleImage;
    private TextView mContent;

    static {
        Factory factory = new Factory("JabraUnBondAvtivity.java", JabraUnBondAvtivity.class);
        // Describes onCreate, which takes a Bundle and returns void, as a method-execution join
        // point for the advice.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.equip.jabraheadset.JabraUnBondAvtivity", "android.os.Bundle", "savedInstanceState", "", "void"), 55);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.jabra_heart_rate_headset));
    }

    /**
     * Real body of onCreate, run by OnCreateClosure.run; super.onCreate comes first, and initView
     * must precede initData and bindListener because both dereference the fields it assigns.
     */
    static final void onCreate_aroundBody0(JabraUnBondAvtivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_equip_scosche_unbond);
        activity.initView();
        activity.initData();
        activity.bindListener();
        activity.initPage();
    }

    // Activity creation runs through PermissionAspect's around advice.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            // The advice gets a closure holding this activity, the bundle and the join point, so
            // setup happens only when the advice invokes that closure.
            PermissionAspect.aspectOf().adviceOnActivityCreate(new OnCreateClosure(new Object[]{this, savedInstanceState, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // A Throwable from the advice, checked or not, is rethrown unchanged rather than
            // wrapped.
            throw rethrow(throwable);
        }
    }

    protected void initView() {
        openBtn = findViewById(R.id.scosche_open_bluetooth_btn);
        mBleImage = findViewById(R.id.category_ble_iv);
        mContent = findViewById(R.id.open_bluetooth_tips_content);
    }

    protected void initData() {
        mBleImage.setImageResource(R.drawable.equip_dev_jabra);
        mContent.setText(getResources().getString(R.string.jabra_open_bluetooth_tips_content));
    }

    protected void bindListener() {
        openBtn.setOnClickListener(this);
    }

    /**
     * Empty hook, called last during creation.
     */
    protected void initPage() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onStop, so adapter changes are acted on only while
        // the activity is started.
        this.registerReceiver(mBleStatusReceiver, intentFilter);
    }


    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scosche_open_bluetooth_btn:
                // Bluetooth is opened only once coarse location is held; otherwise the answer
                // arrives in onRequestPermissionsResult under REQUEST_ACCESS_COARSE_LOCATION.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 无权限进行具体的操作
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_ACCESS_COARSE_LOCATION); // 自定义常量，任意整型
                } else {
                    // 有权限进行具体的操作
                    BleConnectUtils.openBluetooth();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(mBleStatusReceiver);
    }

    /**
     * Called by the receiver when the adapter turns on. If getGattConnectDev returns 0 for the
     * device name string and BleManager reports a GATT connection, JabraBondActivity opens; any
     * other combination opens JabraBondingActivity.
     */
    final void startBleJabraActivity() {
        String name = getResources().getString(R.string.sport_equip_jabra_tip);
        if (BleConnectUtils.getGattConnectDev(name) == 0 && BleManager.getInstance().getBleGattConnectedStatus()) {
            startActivity(new Intent(this, JabraBondActivity.class));
        } else {
            startActivity(new Intent(this, JabraBondingActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_ACCESS_COARSE_LOCATION:
                // An empty grantResults, as when the request is cancelled, counts as a denial and
                // shows the rejection toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // 申请成功，进行相应操作
                    BleConnectUtils.openBluetooth();
                } else {
                    // 申请失败，可以继续向用户解释
                    ToastUtils.show(getResources().getString(R.string.scosche_reject));
                }
                break;
        }
    }

    /**
     * The unchecked cast to a type parameter lets any Throwable escape without being declared; the
     * return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes super.onCreate to the static body, which cannot call super itself.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
