package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.LockScreenAuthorityUtils;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.PowerSettingsUtils;

/**
 * Guides the user to the phone's own settings that keep runs and step counting alive: the
 * power-saving and auto-start page, and on phones that have it (vivo) the lock-screen permission
 * page. The "setting_type" extra 2 opens the screen for the lock-screen permission alone.
 */
public class PermissionSetActivity extends SPBaseActivity implements View.OnClickListener {

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.sports_permission_setting));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_set);
        boolean lockScreenOnly = getIntent().getIntExtra("setting_type", 0) == 2;
        View powerSetting = findViewById(R.id.rl_power_setting);
        View lockScreenSetting = findViewById(R.id.rl_lock_screen_permission);
        powerSetting.setVisibility(lockScreenOnly ? View.GONE : View.VISIBLE);
        lockScreenSetting.setVisibility(LockScreenAuthorityUtils.hasType() ? View.VISIBLE : View.GONE);
        powerSetting.setOnClickListener(this);
        lockScreenSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_power_setting:
                PowerSettingsUtils.gotoPowerSettings(this);
                break;
            case R.id.rl_lock_screen_permission:
                LockScreenAuthorityUtils.gotovivoPermissionManagerActivity(this);
                break;
            default:
                break;
        }
    }
}
