/*
 * Shows the voice broadcast content switches for one run type and writes each change straight to
 * that type's RunPreferenceHelper. onCreate reads the run type, initView takes the toggle out of
 * each MenuItem row, and initData loads the stored values before it attaches the listeners. Five
 * of the switches (distance, time, calorie, last kilometre, encouragement) share a rule kept
 * through mCheckedCount: when only one of them is on, that one is disabled so it cannot be
 * switched off. The supplement, nickname, single target and heart rate alert switches are left out
 * of this count.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.MenuItem;

public class VoiceContentSetActivity extends SPBaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    private ToggleButton tbSupplement;
    private ToggleButton tbAccoutName;//昵称
    private ToggleButton tbDistance;//距离
    private ToggleButton tbTime;//时间
    private ToggleButton tbCarolie;//卡路里
    private ToggleButton tbLastkmTime;//最后一公里
    private ToggleButton tbEncourage;//鼓励

    private ToggleButton tbSingleTarget;//单一目标
    private ToggleButton tbRateAlert;//心跳率提醒

    private RunPreferenceHelper mRunPreferenceHelper;

    /**
     * Run type from the "run_type" extra. The value 2 hides the supplement row and replaces the
     * tip title, and any other value keeps the default layout. It also picks which
     * RunPreferenceHelper is read and written.
     */
    private int mRunType = 1;

    /**
     * Number of the five counted switches that are on. It starts at 0, is filled in initData once
     * the stored values are applied, and is then kept in step by each counted switch's listener.
     */
    private int mCheckedCount = 0;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.broadcast_content));

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicecontent_prompt);
        mRunType = getIntent().getIntExtra("run_type", 1);
        initView();
        initData();
    }

    private void initView() {
        tbSupplement = ((MenuItem) findViewById(R.id.rl_broadcast_supplement)).getRightToggleButton();
        tbAccoutName = ((MenuItem) findViewById(R.id.rl_accout_name)).getRightToggleButton();
        tbDistance = ((MenuItem) findViewById(R.id.rl_total_distance)).getRightToggleButton();
        tbTime = ((MenuItem) findViewById(R.id.rl_total_time)).getRightToggleButton();
        tbCarolie = ((MenuItem) findViewById(R.id.rl_calorie)).getRightToggleButton();
        tbLastkmTime = ((MenuItem) findViewById(R.id.rl_last_kilometer_time)).getRightToggleButton();
        tbEncourage = ((MenuItem) findViewById(R.id.rl_broadcast_encourage)).getRightToggleButton();

        // For run type 2 the supplement row and its divider are only set to GONE. tbSupplement has
        // already been looked up, so initData can still attach a listener to it without a null
        // check.
        if (mRunType == 2) {
            findViewById(R.id.rl_broadcast_supplement).setVisibility(View.GONE);
            findViewById(R.id.line_divider_under_broadcast_supplement).setVisibility(View.GONE);
        }

        tbSingleTarget = ((MenuItem) findViewById(R.id.rl_broadcast_singletarget)).getRightToggleButton();
        tbRateAlert = ((MenuItem) findView(R.id.rl_broadcast_heart_rate_alert)).getRightToggleButton();
    }

    private void initData() {
        mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(mRunType);
        // tbSupplement is loaded from preferences only when its row is visible. For run type 2 the
        // tip title text is swapped instead.
        if (mRunType != 2) {
            tbSupplement.setChecked(mRunPreferenceHelper.isPlaySupplement());
        } else {
            TextView textView = (TextView) findViewById(R.id.voice_tip_title);
            textView.setText(getResources().getString(R.string.voice_content_tip_riding));
        }

        tbAccoutName.setChecked(mRunPreferenceHelper.isPlayNickName());
        tbDistance.setChecked(mRunPreferenceHelper.isPlayMileage());
        tbTime.setChecked(mRunPreferenceHelper.isPlayDuration());
        tbCarolie.setChecked(mRunPreferenceHelper.isPlayCalorie());
        tbLastkmTime.setChecked(mRunPreferenceHelper.isPlayLastKM());
        tbEncourage.setChecked(mRunPreferenceHelper.isPlayEncourage());

        // Counted only after every setChecked above, so the count matches the stored values. For
        // example, distance and time on with the rest off gives 2.
        mCheckedCount += tbDistance.isChecked() ? 1 : 0;
        mCheckedCount += tbTime.isChecked() ? 1 : 0;
        mCheckedCount += tbCarolie.isChecked() ? 1 : 0;
        mCheckedCount += tbLastkmTime.isChecked() ? 1 : 0;
        mCheckedCount += tbEncourage.isChecked() ? 1 : 0;

        // the last remaining checked item cannot be switched off
        ToggleButton tb = getLastOpenToggle();
        // Null when two or more switches are on, and also when none is on, so nothing is disabled
        // in either case.
        if (tb != null) {
            tb.setEnabled(false);
        }
        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // values neither writes them back nor changes mCheckedCount.
        tbSupplement.setOnCheckedChangeListener((compoundButton, b) -> mRunPreferenceHelper.setPlaySupplement(b));

        tbAccoutName.setOnCheckedChangeListener((compoundButton, b) -> mRunPreferenceHelper.setPlayNickName(b));

        // Order matters in both branches. On check, the re-enable runs before the increment
        // because setLastToggleclickable only acts while the count is still 1 or less. On uncheck,
        // the decrement runs first so getLastOpenToggle sees the new count. Example: only distance
        // is on (count 1, disabled) and the user turns time on; distance is re-enabled and the
        // count becomes 2. Turning time off again gives a count of 1 and disables distance.
        tbDistance.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                setLastToggleclickable();
                mCheckedCount++;
            } else {
                mCheckedCount--;
                ToggleButton t = getLastOpenToggle();
                if (t != null) {
                    t.setEnabled(false);
                }
            }
            mRunPreferenceHelper.setPlayMileage(b);
        });

        // Same counting rule as the distance listener; after it, the duration flag is stored.
        tbTime.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                setLastToggleclickable();
                mCheckedCount++;
            } else {
                mCheckedCount--;
                ToggleButton t = getLastOpenToggle();
                if (t != null) {
                    t.setEnabled(false);
                }
            }
            mRunPreferenceHelper.setPlayDuration(b);
        });

        tbCarolie.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                setLastToggleclickable();
                mCheckedCount++;
            } else {
                mCheckedCount--;
                ToggleButton t = getLastOpenToggle();
                if (t != null) {
                    t.setEnabled(false);
                }
            }
            mRunPreferenceHelper.setPlayCalorie(b);
        });

        tbLastkmTime.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                setLastToggleclickable();
                mCheckedCount++;
            } else {
                mCheckedCount--;
                ToggleButton t = getLastOpenToggle();
                if (t != null) {
                    t.setEnabled(false);
                }
            }
            mRunPreferenceHelper.setPlayLastKM(b);
        });

        tbEncourage.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                setLastToggleclickable();
                mCheckedCount++;
            } else {
                mCheckedCount--;
                ToggleButton t = getLastOpenToggle();
                if (t != null) {
                    t.setEnabled(false);
                }
            }
            mRunPreferenceHelper.setPlayEncourage(b);
        });
        tbSingleTarget.setChecked(mRunPreferenceHelper.isPlaySingleTarget());
        tbSingleTarget.setOnCheckedChangeListener((buttonView, isChecked) -> mRunPreferenceHelper.setSingleTarget(isChecked));
        tbRateAlert.setChecked(mRunPreferenceHelper.isPlayHeartRateAlert());
        tbRateAlert.setOnCheckedChangeListener((buttonView, isChecked) -> mRunPreferenceHelper.setHeartRateAlert(isChecked));
    }

    /**
     * Returns the first checked switch of the five, in fixed order (distance, time, calorie, last
     * kilometre, encouragement), when mCheckedCount is below 2, and null otherwise. With the count
     * at 1 this is the single switch still on.
     */
    private ToggleButton getLastOpenToggle() {
        if (mCheckedCount >= 2) {
            return null;
        }
        if (tbDistance.isChecked()) {
            return tbDistance;
        }
        if (tbTime.isChecked()) {
            return tbTime;
        }
        if (tbCarolie.isChecked()) {
            return tbCarolie;
        }
        if (tbLastkmTime.isChecked()) {
            return tbLastkmTime;
        }
        if (tbEncourage.isChecked()) {
            return tbEncourage;
        }
        return null;
    }

    /**
     * Re-enables every disabled counted switch, but only while mCheckedCount is 1 or less, which
     * is just before the count grows from one switch to two. With a higher count it returns at
     * once.
     */
    private void setLastToggleclickable() {
        if (mCheckedCount > 1) {
            return;
        }
        if (!tbDistance.isEnabled()) {
            tbDistance.setEnabled(true);
        }
        if (!tbTime.isEnabled()) {
            tbTime.setEnabled(true);
        }
        if (!tbCarolie.isEnabled()) {
            tbCarolie.setEnabled(true);
        }
        if (!tbLastkmTime.isEnabled()) {
            tbLastkmTime.setEnabled(true);
        }
        if (!tbEncourage.isEnabled()) {
            tbEncourage.setEnabled(true);
        }
    }

}
