/*
 * Signs the user into the ClingSdk account and then opens ClingSearchActivity. onCreate registers
 * with EventBus, installs mClingListener and starts the SDK. The sign-in button acts only while
 * ShanPaoApplication.mbClingSdkReady is true, and that listener sets the flag in onClingSdkReady.
 * A tap posts a 15-second timeout that reports failure unless a login callback or onPause removes
 * it first. On success the credentials are saved for the next visit, the launching intent's
 * bind_device_type (default 2) is passed on, and this screen closes. An EventFinishLogin event
 * with its flag set also closes it.
 */
package com.milelio.shanpao.ui.equip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.OnClingSdkListener;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.UserProfile;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.alertdialog.AlertDialog;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.event.EventFinishLogin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ClingLoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText     etAccount;
    private EditText     etPassword;
    private Button       btSignin;
    private ImageView    imgBack;
    private AlertDialog  dlg;
    private String       url="https://my.tortavia.com/signup?ReturnUrl=http%3a%2f%2fwww.tortavia.com%2f";

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps this instance from being registered twice; onDestroy undoes
        // it with the same check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        setContentView(R.layout.activity_cling_login);

        // The listener is installed before start so that callbacks triggered by starting the SDK,
        // such as onClingSdkReady, reach this screen.
        ClingSdk.setListener(mClingListener);
        ClingSdk.start(this);
        // The handler takes the main thread's looper, because onCreate runs there. It must exist
        // before any click posts the timeout, and the timeout runnable therefore runs on the UI
        // thread.
        mHandler = new Handler();
        // initView has to run first, because initData and bindListener use the views it looks up.
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void initView() {
        etAccount = (EditText) findViewById(R.id.et_cling_account);
        etPassword = (EditText) findViewById(R.id.et_cling_password);
        btSignin = (Button) findViewById(R.id.bt_signin);
        imgBack  =(ImageView) findViewById(R.id.left_res);
    }

    @Override
    protected void initData() {
        // These keys are the ones onLoginSucceeded writes, so the fields come back pre-filled with
        // the last account that signed in successfully.
        String userName = SharedPreferencesUtils.getSharedPreferences(this, "bind_user_name");
        String password = SharedPreferencesUtils.getSharedPreferences(this, "bind_user_password");
        etAccount.setText(userName);
        etPassword.setText(password);
    }

    @Override
    protected void bindListener() {
        btSignin.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_signin:
                    // If the SDK is not ready yet, the tap does nothing and shows no message.
                    if (ShanPaoApplication.mbClingSdkReady) {
                        // Only emptiness is checked, so a field holding just spaces passes.
                        if (etAccount.getText().toString().length() > 0 && etPassword.getText().toString().length() > 0) {
                            // login using username and password.
                            ClingSdk.signIn(etAccount.getText().toString(), etPassword.getText().toString());
                            showProgressDialog(this, true);
                            // The timeout is posted after the progress dialog is shown.
                            // removeCallbacks clears every pending post of this same runnable, so
                            // repeated taps are cancelled together.
                            mHandler.postDelayed(runnable, 15000L);
                        } else
                            ToastUtil.showShortToast(this, "请输入账号和密码");
                    }
                break;
            case R.id.tv_register:
                GoTo.toWebShareActivity(this, url);
                break;
            case R.id.left_res:
                finish();
                break;
        }
    }
    /**
     * With EventBus, onEventMainThread is delivered on the main thread. The screen closes only
     * when the event's is_finish_activity flag is true.
     */
    public void onEventMainThread(EventFinishLogin event) {
        if (event.is_finish_activity)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is installed again on each resume, so SDK callbacks are routed to this
        // screen once it is back in the foreground.
        ClingSdk.setListener(mClingListener);
        ClingSdk.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ClingSdk.onPause(this);
        // Leaving the screen cancels the pending timeout, so its failure toast cannot appear while
        // the screen is paused.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if(dlg!=null){
            dlg.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused EditText the keyboard is hidden and the touch is
        // then dispatched as usual. Every other event goes to the window first and falls back to
        // onTouchEvent when nothing consumes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning the normal dispatch result lets the tapped view still receive the
                // touch after the keyboard is hidden.
                return super.dispatchTouchEvent(ev);
            }
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Back is handled on key-down by finishing and consuming the event, so the default back
        // handling never runs. All other keys go to super.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            int keyCode = event.getKeyCode();
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 几何位置比较
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; a null focus or any other view returns false
        // and leaves the keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: a field at left 40, top 300, 600 wide and 120 high gives right 640 and
            // bottom 420. A touch at (100, 350) is inside, so the method returns false. A touch at
            // (100, 500) is outside, so it returns true. The comparisons are strict, so a touch
            // exactly at x 40 counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    Handler mHandler;
    /**
     * This is the login timeout: it closes the progress dialog and shows a failure toast. The
     * success and failure callbacks both remove it so it cannot fire after a real result.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            closeProgressDialog();
            ToastUtil.showShortToast(ClingLoginActivity.this, "登录失败");
        }
    };

    /**
     * SDK callbacks for this screen. UI work inside them is wrapped in runOnUiThread, so it runs
     * on the main thread whichever thread delivers the callback. Callbacks left empty are ignored
     * here.
     */
    private OnClingSdkListener mClingListener = new OnClingSdkListener() {
        @Override
        public void onClingSdkReady() {
            // The flag is a static on the application class, so other code that reads it sees the
            // ready state set here.
            ShanPaoApplication.mbClingSdkReady  = true;
        }

        @Override
        public void onLoginSucceeded() {
            // The timeout is removed before anything else, so a failure toast cannot follow a
            // successful login.
            mHandler.removeCallbacks(runnable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                }
            });


            Intent intened = new Intent(ClingLoginActivity.this, ClingSearchActivity.class);
            // The value defaults to 2 both when there is no launching intent and when that intent
            // has no bind_device_type extra.
            int nType = 2;
            Intent intentOrig = getIntent();
            if(intentOrig!=null)
            {
                nType=intentOrig.getIntExtra("bind_device_type", 2);
            }
            intened.putExtra("bind_device_type",nType);
            startActivity(intened);
            // The credentials are read from the fields at callback time, so they are whatever the
            // fields hold when login succeeds.
            SharedPreferencesUtils.saveSharedPreferences(ClingLoginActivity.this,"bind_user_name",etAccount.getText().toString());
            SharedPreferencesUtils.saveSharedPreferences(ClingLoginActivity.this,"bind_user_password",etPassword.getText().toString());
            finish();
            ShanPaoApplication.getInstance().destoryActivity(EquipManageActivity.class);
        }

        @Override
        public void onLoginFailed(String reason){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    ToastUtil.showShortToast(ClingLoginActivity.this, "登录失败");
                }
            });
            // The timeout is removed here too, so the failure toast appears only once, from the
            // line above.
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onLogoutSucceeded(){
        }

        @Override
        public void onLogoutFailed(String reason){
        }

        @Override
        public void onBleScanUpdated(ArrayList<BluetoothDeviceInfo> deviceList){
        }

        @Override
        public void onRegisterDeviceFailed(String reason){
        }

        @Override
        public void onDeregisterDeviceFinished(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "Deregister Device Finished");
                }
            });
        }

        @Override
        public void onDeregisterDeviceFailed(String reason){
        }

        @Override
        public void onRequestMinuteDataFailed(String reason){
        }

        @Override
        public void onRequestMinuteDataReady(ArrayList<MinuteData> minuteDataList){
        if (minuteDataList != null) {
                for (MinuteData m : minuteDataList) {
                }
            }
        }

        @Override
        public void onGetUserProfileFailed(String reason){
        }

        @Override
        public void onGetUserProfileSucceeded(UserProfile upf){
        }

        @Override
        public void onSetUserProfileFailed(String reason){
        }

        @Override
        public void onSetUserProfileSucceeded(){
        }

        @Override
        public void onDeviceConnected(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "Device Connected");
                }
            });
        }

        @Override
        public void onDeviceDisconnected(){
        }

        @Override
        public void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT pDeviceInfo){
            // The device info is stored in a static field of SportDetailActivity, where any code
            // that reads that field can reach it.
            SportDetailActivity.deviceInfo = pDeviceInfo;
        }

        @Override
        public void onGotSosMessage(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "received sos message");
                }
            });
        }

        @Override
        public void onDataSyncingProgress(float pctVplSynced){

        }

        @Override
        public void onDataSyncingMinuteData(MinuteData data) {

        }

        @Override
        public void onDataSyncedFromDevice(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "data synced");
                }
            });
        }

        @Override
        public void onFirmwareInfoReceived(String firmwareVersion){
        }

        @Override
        public void onFirmwareInfoFailed(String reason){
        }

        @Override
        public void onFirmwareDownloadFailed(String reason){
        }

        @Override
        public void onFirmwareDownloadProgress(long pctDownload){
        }

        @Override
        public void onFirmwareDownloadSucceeded(){
        }

        @Override
        public void onFirmwareSpaceNotEnough(){
        }

        @Override
        public void onFirmwareUpgradeProgress(double pctUpgrade){
        }

        @Override
        public void onFirmwareUpgradeSucceeded(){
        }

        @Override
        public void onFirmwareUpgradeFailed(int err){
        }

    };
}
