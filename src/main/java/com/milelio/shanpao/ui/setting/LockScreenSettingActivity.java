package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;

/**
 * The step lock-screen switch: whether the step count may show on the lock screen. It is the same
 * "show_sync_lock_screen" flag (on unless turned off) that the lock screen's own switch writes and
 * that the step service reads before waking it.
 */
public class LockScreenSettingActivity extends SPBaseActivity {

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.lockscreen_setting));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_setting);
        ToggleButton toggle = ((MenuItem) findViewById(R.id.mi_step_lock_screen)).getRightToggleButton();
        toggle.setChecked(SharedPreferencesUtils.getSharedPreferences(this, "show_sync_lock_screen", true));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtils.saveSharedPreferences(LockScreenSettingActivity.this, "show_sync_lock_screen", isChecked);
            }
        });
    }
}
