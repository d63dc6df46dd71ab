/*
 * Shows the headset settings panel and keeps two preferences, the voice wake word and a heart-rate
 * value, in step with shared preferences. init seeds missing defaults, writes them back and fills
 * the menu rows, and each picker dialog saves a changed choice and redisplays it. Menu clicks
 * either open a picker or hand navigation to the presenter, and the disconnect button drops the
 * BLE link before asking the presenter to finish all pages. While attached to a window, it listens
 * to the shared Bluetooth status manager and asks the presenter to refresh when the adapter turns
 * off or a classic link drops.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.Item_Menu;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.core.voice.util.VoiceUtils;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeCallback;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeManager;
import com.milelio.shanpao.ui.equip.utils.BleManager;

import java.util.ArrayList;
import java.util.List;

public class MiguHSettingFrame extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private MiguHsPresenter mPresenter;
    private BtStatusChangeManager mBtStatusChangeManager;
    /**
     * In-memory copy of the voice_wakeuper preference, compared against picker choices so that an
     * unchanged selection is not saved again.
     */
    private String mWakeuper = "";
    /**
     * In-memory copy of the heart_rate preference, set at the end of init and used to place the
     * heart-rate picker.
     */
    private int mHeartRate = 0;
    /**
     * Built once per frame from the configured H5 host plus the Speech path, and opened as a web
     * page by the about row.
     */
    public String mMiguAboutUrl = NetworkConfig.getH5singleHost() + "/Speech";

    private Item_Menu item_wakeuper;
    private Item_Menu item_max_rate;
    private Item_Menu item_rate_test;
    private Item_Menu item_step_test;
    private Item_Menu item_profile;
    private Item_Menu item_about;
    private Button mBleDisconnect;

    public MiguHSettingFrame(Context context, MiguHsPresenter presenter) {
        super(context);
        init(context, presenter);
    }

    public MiguHSettingFrame(Context context, MiguHsPresenter presenter, AttributeSet attrs) {
        super(context, attrs);
        init(context, presenter);
    }

    public MiguHSettingFrame(Context context, MiguHsPresenter presenter, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, presenter);
    }

    /**
     * Routes clicks by view id. The disconnect case tears down the BLE link first and only then
     * asks the presenter to finish all pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ble_disconnect:
                BleManager.getInstance().disConnectBle();
                mPresenter.finishAll(this);
                break;
            case R.id.itmenu_head_set_change_wakeuper:
                chooseWakeuper();
                break;
            case R.id.itmenu_head_set_rate_setting:
                chooseHeartRate();
                break;
            case R.id.itmenu_head_set_rate_test:
                mPresenter.goHeartRateTestPage(this);
                break;
            case R.id.itmenu_head_set_step_test:
                mPresenter.goStepTestPage(this);
                break;
            case R.id.itmenu_head_set_profile:
                mPresenter.goProfilePage(this);
                break;
            case R.id.itmenu_head_set_about:
                VoiceUtils.toWebShareNoActivity(mContext, mMiguAboutUrl);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Shared by all three constructors; layout_headset_settings must be inflated before any
     * findViewById, or the lookups and listener wiring below would find nothing.
     */
    private void init(Context context, MiguHsPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        inflate(context, R.layout.layout_headset_settings, this);
        mBleDisconnect = (Button) findViewById(R.id.btn_ble_disconnect);
        mBleDisconnect.setOnClickListener(this);
        item_wakeuper = (Item_Menu) findViewById(R.id.itmenu_head_set_change_wakeuper);
        item_max_rate = (Item_Menu) findViewById(R.id.itmenu_head_set_rate_setting);
        item_rate_test = (Item_Menu) findViewById(R.id.itmenu_head_set_rate_test);
        item_step_test = (Item_Menu) findViewById(R.id.itmenu_head_set_step_test);
        item_profile = (Item_Menu) findViewById(R.id.itmenu_head_set_profile);
        item_about = (Item_Menu) findViewById(R.id.itmenu_head_set_about);

        item_wakeuper.setOnClickListener(this);
        item_max_rate.setOnClickListener(this);
        item_rate_test.setOnClickListener(this);
        item_step_test.setOnClickListener(this);
        item_profile.setOnClickListener(this);
        item_about.setOnClickListener(this);

        // An empty stored string means no wake word is saved yet, so the first voice_wakeuper
        // array entry becomes the default and is written back for later reads.
        mWakeuper = String.valueOf(SharedPreferencesUtils.getSharedPreferences(context, "voice_wakeuper", ""));
        if ("".equals(mWakeuper)) {
            mWakeuper = VoiceUtils.getDetailInstruction(0, R.array.voice_wakeuper);
            SharedPreferencesUtils.saveSharedPreferences(context, "voice_wakeuper", mWakeuper);
        }
        item_wakeuper.getTextView().setText(mWakeuper);
        // A stored 0 is replaced with 170, so on first use both the row text and mHeartRate show
        // 170. This uses mContext, which is assigned at the top of init.
        if (SharedPreferencesUtils.getSharedPreferences(context, "heart_rate", 0) == 0) {
            SharedPreferencesUtils.saveSharedPreferences(mContext, "heart_rate", 170);
        }
        item_max_rate.getTextView()
                .setText(String.valueOf(SharedPreferencesUtils
                        .getSharedPreferences(context, "heart_rate", 0)));
        mHeartRate = SharedPreferencesUtils.getSharedPreferences(context, "heart_rate", 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The manager reference is taken here rather than in init, so onDetachedFromWindow depends
        // on an earlier attach having set it.
        mBtStatusChangeManager = BtStatusChangeManager.getInstance();
        mBtStatusChangeManager.registerBtStatusChangeCallback(mBtStatusChangeCallback);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBtStatusChangeManager.unregisterBtStatusChangeCallback(mBtStatusChangeCallback);
    }

    /**
     * Only two codes cause a refresh: SYSTEM_BT_STATE_OFF here and CLASSIC_ACTION_ACL_DISCONNECTED
     * in onBleChanged. Every other code, and the variant that carries a device, is ignored.
     */
    private BtStatusChangeCallback mBtStatusChangeCallback = new BtStatusChangeCallback() {
        @Override
        public void onSystemBTChanged(int type) {
            switch (type) {
                case SYSTEM_BT_STATE_OFF:
                    mPresenter.refreshView(MiguHSettingFrame.this);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSystemBTChanged(int type, BluetoothDevice device) {

        }

        @Override
        public void onBleChanged(int type) {
            switch (type) {
                case CLASSIC_ACTION_BOND_STATE_CHANGED_BOND_BONDING:
                    break;
                case CLASSIC_ACTION_BOND_STATE_CHANGED_BOND_BONDED:
                    break;
                case CLASSIC_ACTION_BOND_STATE_CHANGED_BOND_NONE:
                    break;
                case CLASSIC_ACTION_ACL_CONNECTED:
                    break;
                case CLASSIC_ACTION_ACL_DISCONNECTED:
                    mPresenter.refreshView(MiguHSettingFrame.this);
                    break;
                case BLE_ACTION_DISCONNECTED:
                    break;
                case BLE_ACTION_CONNECTED:
                    break;
            }
        }
    };

    /**
     * Linear scan of the voice_wakeuper array for an exact match. A saved word not found in the
     * array falls back to index 0, so the picker opens on the first entry.
     */
    private int getLoaction(String str) {
        for (int i = 0; i < VoiceUtils.getArrayLength(R.array.voice_wakeuper); i++) {
            if (str.equals(VoiceUtils.getDetailInstruction(i, R.array.voice_wakeuper))) {
                return i;
            }
        }
        return 0;
    }
    
    /**
     * Builds the picker list from every voice_wakeuper entry and preselects the current word; on
     * confirm, the choice is saved and redisplayed only when it differs from mWakeuper.
     */
    protected void chooseWakeuper() {
        int length = VoiceUtils.getArrayLength(R.array.voice_wakeuper);
        List<String> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            list.add(VoiceUtils.getDetailInstruction(i, R.array.voice_wakeuper));
        }

        int currentHeightIndex = getLoaction(mWakeuper);

        final Item_Value heightValue = new Item_Value(mContext, list, "", currentHeightIndex);
        heightValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                String wakeuper = heightValue.getValue();
                if (!mWakeuper.equals(wakeuper)) {
                    mWakeuper = wakeuper;
                    SharedPreferencesUtils.saveSharedPreferences(mContext, "voice_wakeuper", wakeuper);
                    // The row text is read back from preferences, with the first array entry as
                    // fallback, so it shows what was actually stored.
                    item_wakeuper.getTextView().setText(String.valueOf(SharedPreferencesUtils.getSharedPreferences(mContext, "voice_wakeuper", VoiceUtils.getDetailInstruction(0, R.array.voice_wakeuper))));
                }
            }
        });
        heightValue.show();
    }

    /**
     * Offers whole values 60 through 220 inclusive, which is 161 entries, so a value's index is
     * value minus 60. The default 170 opens at index 110, and any value below 60 opens at index 0,
     * showing 60.
     */
    protected void chooseHeartRate() {
        List<String> list = new ArrayList<>(161);
        for (int i = 60; i <= 220; i++) {
            list.add(String.valueOf(i));
        }

        int currentHeightIndex = 0;
        if (mHeartRate >= 60) {
            currentHeightIndex = mHeartRate - 60;
        }

        final Item_Value heightValue = new Item_Value(mContext, list, "", currentHeightIndex);
        heightValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                // The list holds only decimal strings, so parsing the selection gives the chosen
                // number. For example, picking 150 while 170 is stored saves 150 and updates the
                // row.
                int height = Integer.parseInt(heightValue.getValue());
                if (height != mHeartRate) {
                    mHeartRate = height;
                    SharedPreferencesUtils.saveSharedPreferences(mContext, "heart_rate", height);
                    item_max_rate.getTextView().setText(String.valueOf(SharedPreferencesUtils.getSharedPreferences(mContext, "heart_rate", 0)));
                }
            }
        });
        heightValue.show();
    }
}
