/*
 * Edits run settings. The voice playback and auto-pause switches write straight to
 * RunActPreferences. The voice-report type and the pre-run countdown are picked from bottom wheel
 * dialogs and saved under the "voicetype" and "countdown" shared-preference keys. Both dialogs
 * share mVC as the pending choice: wheel callbacks write it and each "sure" button reads it. The
 * countdown is stored as a one-based index into mSeconds, not as seconds.
 */
package com.milelio.shanpao.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelChangedListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.StringWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.core.sport.RunActPreferences;

import java.util.ArrayList;

public class RunSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back;
    private CheckBox mVoiceCB;// 播放语音
    private CheckBox mAutoPauseCB;// 自动暂停
    private CheckBox mShareCB;// 立即分享
    private RelativeLayout rl_voice_rem;
    private TextView tv_voice_rem;
    private RelativeLayout rl_run_countdown;
    private TextView tv_run_countdown;

    /**
     * Initial label text; initData replaces it with the first entry of R.array.voicetype before
     * reading the stored type.
     */
    private String mVoicetype = "每公里播报";
    /**
     * Position of mVoicetype within mVoicetypeArray, recomputed on each open of the type dialog
     * and used only as the wheel's starting position when that dialog is built.
     */
    private int mVoicetypeIndex = 0;
    private ArrayList<String> mVoicetypeArray = new ArrayList<String>();
    /**
     * Default for the "countdown" read: "1" is one-based index 1, i.e. mSeconds[0] = 3 seconds.
     * After initData it holds the label text instead, e.g. "3秒".
     */
    private String mCountdown = "1";
    /**
     * Countdown choices in seconds; the wheel lists them in this order and secIndex indexes into
     * this array.
     */
    private int[] mSeconds = {3, 6, 9, 12};

    /**
     * Built on first open and reused afterwards; the wheel inside it is kept in the wheel field.
     */
    private Dialog mCountdownDialog;
    /**
     * Set back to null on cancel so the next open rebuilds it.
     */
    private Dialog mVoicetypeDialog;

    private RunActPreferences mPreferences;
    /**
     * Pending, unconfirmed choice shared by both dialogs: seconds as text for the countdown
     * dialog, a type string for the voice-type dialog. Each open first resets it to the current
     * value, so pressing sure without scrolling saves the unchanged setting.
     */
    private String mVC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_setting);

        initView();
        initData();
        bindListener();
    }

    @Override
    protected void initView() {

        btn_back = (ImageView) findViewById(R.id.left_res);
        mVoiceCB = (CheckBox) findViewById(R.id.checkbox_voice_play);
        mAutoPauseCB = (CheckBox) findViewById(R.id.checkbox_auto_pause);
        mShareCB = (CheckBox) findViewById(R.id.checkbox_immediate_share);

        rl_voice_rem = (RelativeLayout) findViewById(R.id.rl_voice_rem);
        tv_voice_rem = (TextView) findViewById(R.id.tv_voice_rem);

        rl_run_countdown = (RelativeLayout) findViewById(R.id.rl_run_countdown);
        tv_run_countdown = (TextView) findViewById(R.id.tv_run_countdown);

    }

    @Override
    protected void initData() {

        // 播放语音
        mPreferences = new RunActPreferences(this);
        // The checkboxes are set here, before bindListener attaches mCheckChangeLister, so loading
        // them does not write the same values back.
        mVoiceCB.setChecked(mPreferences.getIsPlayVoice());
        // 自动暂停
        mAutoPauseCB.setChecked(mPreferences.getAutoPause());

        // 语音播报类型
        String[] temp_voicetype = this.getResources().getStringArray(R.array.voicetype);
        for (String str : temp_voicetype) {
            mVoicetypeArray.add(str);
        }

        // 跑步(秒)
        String storedCountdown = SharedPreferencesUtils.getSharedPreferences(this, "countdown", mCountdown);
        // The stored value is one-based: "2" gives secIndex 1 and mSeconds[1] = 6, shown as "6秒";
        // "5" gives 4, which is past the last index 3 and falls back to 0 (3 seconds). A
        // non-numeric value skips this block and leaves secIndex at its default 0.
        if (VerifyUtils.isNumberic(storedCountdown)) {
            secIndex = Integer.valueOf(storedCountdown) - 1;
            if (secIndex > 3) {
                secIndex = 0;
            }
            mVC = "" + mSeconds[secIndex];
        }
        // "##" is a placeholder replaced by the seconds value.
        mCountdown = "##秒".replace("##", "" + mSeconds[secIndex]);
        tv_run_countdown.setText(mCountdown);

        // 语音播报类型
        mVoicetype = mVoicetypeArray.get(0);
        String storedVoicetype = SharedPreferencesUtils.getSharedPreferences(this, "voicetype", mVoicetype);
        setVoicetype(storedVoicetype);

    }

    @Override
    protected void bindListener() {
        btn_back.setOnClickListener(this);
        rl_voice_rem.setOnClickListener(this);
        rl_run_countdown.setOnClickListener(this);

        mVoiceCB.setOnCheckedChangeListener(mCheckChangeLister);
        mAutoPauseCB.setOnCheckedChangeListener(mCheckChangeLister);
        mShareCB.setOnCheckedChangeListener(mCheckChangeLister);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;

            case R.id.rl_run_countdown:
                // Clears the flag so changeListener follows the wheel again, and remembers the
                // index so cancel can restore it.
                secModifyFlag = false;
                mVC = "" + mSeconds[secIndex];
                secIndexOnOpen = secIndex;
                if (mCountdownDialog == null) {
                    mCountdownDialog = createDialog1(context, mCountdownClickLis, "秒");
                }

                // wheel stays null until createDialog1 runs; on later opens this moves the reused
                // wheel back to the saved index, since an earlier unconfirmed scroll may have left
                // it elsewhere.
                if (wheel != null) {
                    wheel.setCurrentItem(secIndex);
                }

                mCountdownDialog.show();
                break;

            case R.id.rl_voice_rem:

                // Scans from the last entry down for the current type to set mVC and the wheel's
                // start index. If no entry matches, both keep their previous values.
                for (int i = (mVoicetypeArray.size() - 1); i >= 0; i--) {
                    String voicetype = mVoicetypeArray.get(i);
                    if (voicetype.equals(mVoicetype)) {
                        mVC = voicetype;
                        mVoicetypeIndex = i;
                        break;
                    }
                }

                // Built when missing. mVoicetypeIndex only sets the starting position at creation;
                // cancel discards the dialog so the next open starts again at the current type.
                if (mVoicetypeDialog == null) {
                    mVoicetypeDialog = createDialog(context, mVoicetypeClickLis, mVoicetypeArray, mVoicetypeIndex,
                            new CommonWheel.CommonWheelListener() {
                                @Override
                                public void onPick(int index, String currentValue) {
                                    mVC = currentValue;
                                }
                            });
                }
                mVoicetypeDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Only the voice and auto-pause boxes persist anything, and a change is saved as soon as the
     * box toggles, with no confirm step.
     */
    private CompoundButton.OnCheckedChangeListener mCheckChangeLister = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == mVoiceCB) { // 播放语音
                mPreferences.setPlayVoice(isChecked);
            } else if (buttonView == mAutoPauseCB) { // 自动暂停
                mPreferences.setAutoPause(isChecked);
            } else if (buttonView == mShareCB) { // 立即分享
            }
        }
    };

    // 秒计数
    View.OnClickListener mCountdownClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel restores the index captured when the dialog opened. Sure saves secIndex + 1,
            // so index 2 (9 seconds) is stored as "3", matching the one-based read in initData.
            switch (view.getId()) {
                case R.id.cancel:
                    secIndex = secIndexOnOpen;
                    mCountdownDialog.dismiss();
                    break;
                case R.id.sure:

                    // Setting the flag stops changeListener from changing secIndex or mVC until
                    // the dialog is next opened.
                    secModifyFlag = true;
                    tv_run_countdown.setText(mVC + "秒");

                    SharedPreferencesUtils.saveSharedPreferences(context, "countdown", ""
                            + (secIndex + 1));

                    mCountdownDialog.dismiss();
                    break;
            }
        }
    };

    // 播报类型
    View.OnClickListener mVoicetypeClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel leaves the saved type untouched. Sure applies mVC through setVoicetype and
            // then stores it under "voicetype".
            switch (view.getId()) {
                case R.id.cancel:
                    mVoicetypeDialog.dismiss();
                    mVoicetypeDialog = null;
                    break;
                case R.id.sure:

                    setVoicetype(mVC);
                    SharedPreferencesUtils
                            .saveSharedPreferences(context, "voicetype", mVC);

                    mVoicetypeDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Accepts only a value found in mVoicetypeArray. Anything else, such as a stored string
     * missing from the array, is replaced by the first entry, and that entry is written back under
     * "voicetype".
     */
    private void setVoicetype(String voicetype) {
        if (mVoicetypeArray.contains(voicetype)) {
            mVoicetype = voicetype;
        } else {
            mVoicetype = mVoicetypeArray.get(0);
            SharedPreferencesUtils.saveSharedPreferences(context, "voicetype", mVoicetype);
        }
        tv_voice_rem.setText(mVoicetype);
    }

    // 公共选择界面
    private Dialog createDialog(Context context, View.OnClickListener click, ArrayList<String> timelist, int defaultIndex,
                                CommonWheel.CommonWheelListener wheelLis) {
        // Builds the voice-type picker: a CommonWheel over the given strings, starting at
        // defaultIndex, whose pick callback reports each change. Both buttons share one click
        // listener, which tells them apart by view id.
        View view = LayoutInflater.from(context).inflate(R.layout.common_wheel_dialog, null);
        CommonWheel wheel = (CommonWheel) view.findViewById(R.id.common_wheel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(click);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(click);

        wheel.initView(timelist);
        wheel.setDefaultValue(defaultIndex);
        wheel.setCommonWheelListener(wheelLis);

        // Bottom-anchored dialog as wide as the screen; a touch outside it dismisses it.
        Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Set by createDialog1 and reused by onClick to reposition the countdown wheel.
     */
    private WheelView wheel = null;
    /**
     * Index into mSeconds for the countdown. While the dialog is open it follows the wheel, so it
     * can hold an unconfirmed choice until cancel restores it.
     */
    private int secIndex;
    private int secIndexOnOpen;
    /**
     * True after sure is pressed; while true, wheel changes are ignored.
     */
    private boolean secModifyFlag = false;

    /**
     * Builds the countdown picker from mSeconds, converted to strings, with unit as the label. The
     * wheel is non-cyclic, starts at secIndex, and reports scrolling to changeListener.
     */
    private Dialog createDialog1(Context context, View.OnClickListener click, String unit) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wheel, null);

        wheel = (WheelView) view.findViewById(R.id.common_wheel);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(click);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(click);

        ArrayList<String> strList = new ArrayList<String>();
        for (int se : mSeconds) {
            strList.add("" + se);
        }

        wheel.setAdapter(new StringWheelAdapter(strList));
        wheel.setLabel(unit);
        wheel.setCurrentItem(secIndex); // 初始化时显示的数据
        wheel.setCyclic(false); // 是否可循环滑动
        wheel.addChangingListener(changeListener);

        Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private OnWheelChangedListener changeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Each scroll position updates secIndex and the pending mVC, e.g. newValue 3 gives mVC
            // "12".
            if (!secModifyFlag) {
                secIndex = newValue;
                mVC = "" + mSeconds[secIndex];
            }
        }
    };

}
