package com.milelio.shanpao.ui.equip.miguheadphone.view.frame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.miguheadphone.MiguHPEvent;
import com.milelio.shanpao.ui.equip.utils.JabraBleData;

import de.greenrobot.event.EventBus;

/**
 * 已绑定耳机帧：显示设备与蓝牙地址；解除绑定后关闭页面，连接断开后回到搜索帧
 */
public class MiguHPBoundFrame extends LinearLayout implements View.OnClickListener {

    private TextView mMacText;
    private TextView mUnbind;

    private EquipDataCallback mEquipCallback = new EquipDataCallback() {
        @Override
        public void onDevStatusChanged(int state) {
            // 1: 连接断开
            if (state == 1) {
                EventBus.getDefault().post(new MiguHPEvent(MiguHPEvent.MIGU_HEAD_PHONE_EVENT_SEARCHING, MiguHPBoundFrame.this));
            }
        }

        @Override
        public void onHeartRateChanged(int equipType, int heartRate) {
        }

        @Override
        public void onHeartRateServiceChanged(int state) {
        }

        @Override
        public void onBatteryServiceChanged(int state, int value) {
        }

        @Override
        public void onStepServiceChanged(int state) {
        }

        @Override
        public void onStepChanged(int state, int step) {
        }

        @Override
        public void onStepFreqChanged(int state, int step) {
        }
    };

    public MiguHPBoundFrame(Context context) {
        super(context);
        inflate(context, R.layout.layout_headphone_bound, this);
        mMacText = (TextView) findViewById(R.id.hp_bound_mac);
        mUnbind = (TextView) findViewById(R.id.hp_unbind);
        mMacText.setText(context.getResources().getString(R.string.jabra_ble_mac_address) + " "
                + JabraBleData.getInstance().getMacAddress());
        mUnbind.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EquipManager.getInstance().registerEquipCallback(mEquipCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EquipManager.getInstance().unregisterEquipCallback(mEquipCallback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hp_unbind) {
            // 解除绑定：先停止监听，断开后不再回到搜索帧
            EquipManager.getInstance().unregisterEquipCallback(mEquipCallback);
            JabraBleData.getInstance().disConnectBle();
            EventBus.getDefault().post(new MiguHPEvent(MiguHPEvent.MIGU_HEAD_PHONE_EVENT_UNBOUND, this));
        }
    }
}
