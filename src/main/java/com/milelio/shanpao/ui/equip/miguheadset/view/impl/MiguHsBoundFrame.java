/*
 * Shows the bound state of a headset: it inflates a layout, shows heart rate and a battery icon,
 * and ties a SeekBar to the music stream volume. Device callbacks from EquipManager arrive as
 * messages posted to mHandler, and only the handler touches the heart-rate and battery views.
 * Registrations with EquipManager, BtStatusChangeManager and a volume broadcast receiver are made
 * when the view is attached and undone when it is detached, so events reach it only while it is in
 * a window. Clicks go either to the presenter or start new activities.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.voice.util.VoiceUtils;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeCallback;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeManager;
import com.milelio.shanpao.ui.home.HomeActivity;

/**
 * 设备绑定成功frame
 *
 */
public class MiguHsBoundFrame extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    /**
     * Action of the system broadcast sent when a stream volume changes; VolumeReceiver is
     * registered for it so the bar follows volume changes made outside this view.
     */
    public static final String IS_CHANGE_VOLUME = "android.media.VOLUME_CHANGED_ACTION";
    public static final int MSG_REFRESH_HEART_RATE_DATA = 0;     //心率
    public static final int MSG_REFRESH_BATTERY_DATA = 1;        //电池
    public static final int MSG_REFRESH_DEVICE_STATUS = 2;       //设备状态
    /**
     * Battery thresholds in percent: 90 and above shows the high icon, 60 to 89 the common icon,
     * and below 60 the low icon.
     */
    public static final int BATTERY_COMMON_LEVEL = 60;          //普通电量60%
    public static final int BATTERY_HIGHEST_LEVEL = 90;          //最高电量90%

    private TextView mTextRate;        //心率
    private ImageView mBatteryView;    //设备电量
    private ImageView mExplain;        //开始使用教程、设备介绍
    private ImageView mGoSettings, mGoStep;    //跳转到运动/设置页
    private Context mContext;
    private SeekBar mProgressBar;
    private MiguHsPresenter mPresenter;


    /**
     * Each constructor passes its arguments to the RelativeLayout constructor and then calls init,
     * so the layout, listeners and volume range are set up whichever one is used.
     */
    public MiguHsBoundFrame(Context context, MiguHsPresenter presenter) {
        super(context);
        init(context, presenter);
    }

    public MiguHsBoundFrame(Context context, MiguHsPresenter presenter, AttributeSet attrs) {
        super(context, attrs);
        init(context, presenter);
    }

    public MiguHsBoundFrame(Context context, MiguHsPresenter presenter, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, presenter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow unregisters through these same fields, so it relies on this method
        // having run first.
        mEquipManager = EquipManager.getInstance();
        mEquipManager.registerEquipCallback(mEquipCallback);
        mBtStatusChangeManager = BtStatusChangeManager.getInstance();
        mBtStatusChangeManager.registerBtStatusChangeCallback(mBtStatusChangeCallback);
        // A new receiver is made on every attach, because detach sets the field to null after
        // unregistering it.
        mVolumeReceiver = new VolumeReceiver();
        mContext.registerReceiver(mVolumeReceiver, new IntentFilter(IS_CHANGE_VOLUME));
        SLog.v("boundFrame", "attach");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEquipManager.unregisterEquipCallback(mEquipCallback);
        mBtStatusChangeManager.unregisterBtStatusChangeCallback(mBtStatusChangeCallback);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is ignored, and the field then keeps its value.
        try {
            mContext.unregisterReceiver(mVolumeReceiver);
            mVolumeReceiver = null;
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_go_settings:
                mPresenter.goSettingsPage(this, 0);
                break;
            case R.id.item_headset_explain:
                // Opens the page at mMiguVoiceAboutUrl, which is the H5 host followed by /Speech.
                VoiceUtils.toWebShareNoActivity(mContext, mMiguVoiceAboutUrl);
                break;
            case R.id.img_go_step:
                // The extra's key is this class's simple name and its value is "sports".
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra(MiguHsBoundFrame.class.getSimpleName(), "sports");
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void init(Context context, MiguHsPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        View.inflate(context, R.layout.layout_headset_bound, this);
        mProgressBar = (SeekBar) this.findViewById(R.id.volume_progressbar);
        // The listener is set before setProgress below, but onProgressChanged writes STREAM_MUSIC
        // only for user changes, so the initial setProgress shows the volume and leaves it as it
        // is.
        mProgressBar.setOnSeekBarChangeListener(this);
        mTextRate = (TextView) findViewById(R.id.item_headset_rate);
        mBatteryView = (ImageView) findViewById(R.id.item_battery_logo);
        //开始使用教程
        mExplain = (ImageView) findViewById(R.id.item_headset_explain);
        //进入设置页
        mGoSettings = (ImageView) findViewById(R.id.img_go_settings);
        //进入运动页
        mGoStep = (ImageView) findViewById(R.id.img_go_step);

        mExplain.setOnClickListener(this);
        mGoSettings.setOnClickListener(this);
        mGoStep.setOnClickListener(this);
        // The bar's range runs from 0 to the stream's maximum, so one step of the bar is one
        // volume step and progress can be passed straight to setStreamVolume.
        mAudioManage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mProgressBar.setMax(mMaxVolume);
        mProgressBar.setProgress(mAudioManage.getStreamVolume(AudioManager.STREAM_MUSIC));
        SLog.v("boundFrame", "init");

    }

    /**
     * 心率或者电池电量同步（mHandler实现）
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that built this view, so
        // callbacks from other threads reach the views through here. arg2 carries the value and
        // arg1 is not read.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_HEART_RATE_DATA:
                    mTextRate.setText(String.valueOf(msg.arg2));
                    break;
                case MSG_REFRESH_BATTERY_DATA:
                    // Example: an arg2 of 85 fails the first test because it is below 90, passes
                    // the second because it is at least 60, and shows the common icon.
                    if (msg.arg2 >= BATTERY_HIGHEST_LEVEL) {
                        mBatteryView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sport_equip_headset_high_battery));
                    } else if (msg.arg2 >= BATTERY_COMMON_LEVEL) {
                        mBatteryView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sport_equip_headset_common_battery));
                    } else {
                        mBatteryView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sport_equip_headset_low_battery));
                    }
                    break;
                case MSG_REFRESH_DEVICE_STATUS:
                    // Only a status of 0x01 changes the text; any other value leaves the last
                    // heart rate on screen.
                    if(msg.arg2 == 0x01){
                        mTextRate.setText("null");
                    }
                    break;
            }
        }
    };

    private EquipManager mEquipManager;
    private BtStatusChangeManager mBtStatusChangeManager;
    /**
     * Only the single-argument system callback and the BLE callback act, and each asks the
     * presenter to redraw this frame.
     */
    private BtStatusChangeCallback mBtStatusChangeCallback = new BtStatusChangeCallback() {
        @Override
        public void onSystemBTChanged(int state, BluetoothDevice device) {

        }

        @Override
        public void onSystemBTChanged(int state) {
            // 这些系统蓝牙状态下刷新页面
            if (state == 0 || state == 2 || state == 5) {
                mPresenter.refreshView(MiguHsBoundFrame.this);
            }
        }

        @Override
        public void onBleChanged(int state) {
            // Only BLE state 12 triggers a redraw; every other value is ignored.
            if (state == 12) {
                mPresenter.refreshView(MiguHsBoundFrame.this);
            }
        }
    };
    /**
     * 实现心率和电量实时监听
     */
    private EquipDataCallback mEquipCallback = new EquipDataCallback() {
        @Override
        public void onStepChanged(int device, int step) {

        }

        @Override
        public void onHeartRateChanged(int device, int heartRate) {
            // A reading of 0 is dropped, so the last nonzero rate stays shown. Removing pending
            // heart-rate messages first leaves at most the newest reading queued.
            if(heartRate != 0) {
                mHandler.removeMessages(MSG_REFRESH_HEART_RATE_DATA);
                Message msg = new Message();
                msg.what = MSG_REFRESH_HEART_RATE_DATA;
                msg.arg1 = device;
                msg.arg2 = heartRate;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onDevStatusChanged(int devStatus) {
            // Pending heart-rate messages are removed before the status message is queued, so an
            // older reading cannot replace the text set for status 0x01 after it.
            mHandler.removeMessages(MSG_REFRESH_HEART_RATE_DATA);
            Message msg = new Message();
            msg.what = MSG_REFRESH_DEVICE_STATUS;
            msg.arg2 = devStatus;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onHeartRateServiceChanged(int state) {

        }

        @Override
        public void onStepServiceChanged(int state) {

        }

        @Override
        public void onBatteryServiceChanged(int leftBattery, int rightBattery) {
            // Nothing happens when both sides are 0. Otherwise the icon follows the lower side:
            // left 85 and right 95 gives 85 and the common icon; left 0 and right 70 gives 0 and
            // the low icon.
            if(leftBattery != 0 || rightBattery != 0){
                mHandler.removeMessages(MSG_REFRESH_BATTERY_DATA);
                Message msg = new Message();
                msg.what = MSG_REFRESH_BATTERY_DATA;
                int battery = leftBattery > rightBattery ? rightBattery :leftBattery;
                msg.arg2 = battery;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onStepFreqChanged(int device, int stepFrequency) {

        }
    };

    private String[] getStringArray(int tagId) {
        return ShanPaoApplication.getInstance().getResources().getStringArray(tagId);
    }

    /**
     * The long id is cast to int and used as an index, so an id outside the array's range throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getVoiceWakeuper(long id) {
        String[] voiceWakeupers = getStringArray(R.array.voice_wakeuper);
        return voiceWakeupers[(int) (id)];
    }

    /**
     * mMaxVolume is read once in init; mCurrentVolume holds the last volume read back from the
     * AudioManager.
     */
    private int mCurrentVolume, mMaxVolume;// 获取当前音量的和获取最大音量
    public AudioManager mAudioManage;

    /**
     * seekbar 调节音量
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls do not write the stream volume; only user changes do.
        if (!fromUser) {
            return;
        }
        // FLAG_PLAY_SOUND asks the system to play a tone at the new level.
        mAudioManage.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
                AudioManager.FLAG_PLAY_SOUND);
        // The stream may keep a different level than the one asked for, so the real value is read
        // back and shown. That setProgress call has fromUser false and returns at once, so it does
        // not recurse.
        mCurrentVolume = mAudioManage.getStreamVolume(AudioManager.STREAM_MUSIC);
        mProgressBar.setProgress(mCurrentVolume);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 当按键按下时触发seekbar监听事件  ;
     *          也可以通过AudioManage.FLAG_SHOW_UI:显示自带的ScreenUi
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // These keys change no volume here. The bar is only refreshed from the current stream
        // volume, and returning true consumes the key, while other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mCurrentVolume = mAudioManage.getStreamVolume(AudioManager.STREAM_MUSIC);
                mProgressBar.setProgress(mCurrentVolume);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mCurrentVolume = mAudioManage.getStreamVolume(AudioManager.STREAM_MUSIC);
                mProgressBar.setProgress(mCurrentVolume);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    private BroadcastReceiver mVolumeReceiver;
    /**
     * Built once when the object is created, from whatever host NetworkConfig returns at that
     * moment.
     */
    public String mMiguVoiceAboutUrl = NetworkConfig.getH5singleHost()+ "/Speech";

    /**
     * Its constructor is private, so only this outer class creates it, in onAttachedToWindow.
     */
    class VolumeReceiver extends BroadcastReceiver {
        private VolumeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(IS_CHANGE_VOLUME)) {
                // This local shadows the field mCurrentVolume, which the receiver leaves
                // unchanged.
                int mCurrentVolume = mAudioManage.getStreamVolume(AudioManager.STREAM_MUSIC);
                mProgressBar.setProgress(mCurrentVolume);
            }
        }
    }

}
