/*
 * Welcome screen for signed-out users with two buttons. The first opens login and finishes. The
 * second shows a progress HUD, asks for a visitor id, registers a networked visitor on success or
 * a local one otherwise, and then opens the home screen. Both buttons record click statistics with
 * the tap position and the time since the page opened, and the back key is ignored.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.WindowManager;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginDataUtils;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.core.initialize.StartupTimeManager;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.ui.first.login.LoginingTask;
import com.milelio.shanpao.ui.home.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class UnLoginActivity extends Activity {

  private long pageEnterTime;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StartupTimeManager.printStartupLog("un login activity start begin");

    pageEnterTime = System.currentTimeMillis();
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    UnLoginView unLoginView =
        new UnLoginView(this, (x, y, view) -> {
          Analy.onEventImmediately("start_up_start", true);
          doClickButtonCpa("01", x, y);
          // A tap arriving after finish has begun does not open login a second time.
          if (isFinishing()) return;
          LoginingTask.openLoginActivity();
          finish();
        }, (x, y, view) -> {
          ProgressDialogUtils.showHUD(UnLoginActivity.this, false);
          Analy.onEventImmediately("start_up_fastexperience", true);
          UnLoginDataUtils.getVisitorId((isSuccess, visitorId) -> {

            doClickButtonCpa("02", x, y);
            ProgressDialogUtils.closeHUD();
            if (isSuccess) {
              SPService.getUserService().setVisitorNetworking(visitorId);
              StepManager.notifyVisitorStep();
            } else {
              SPService.getUserService().setVisitorLocal();
            }
            // The visitor id is reported even when the lookup failed.
            CpaStatistician.onUserLoginVisitor(String.valueOf(visitorId));
            // The visitor lookup is async, so the activity may already be finishing when it
            // answers.
            if (isFinishing()) return;
            Intent intent = new Intent(UnLoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
          });
        });
    setContentView(unLoginView);
    Analy.onEvent("start_up");

    StartupTimeManager.printStartupLog("un login activity start end");
    StartupTimeManager.sendStartupEvent(0);
  }

  /**
   * The empty body swallows the back press, so the user must pick one of the two buttons.
   */
  @Override public void onBackPressed() {

  }

  private void doClickButtonCpa(String oper_type, int x, int y) {
    Map<String, String> eventMap = new HashMap<>();
    eventMap.put("oper_type", oper_type);
    // dtime is the number of milliseconds since onCreate.
    eventMap.put("dtime", String.valueOf(System.currentTimeMillis() - pageEnterTime));
    // Packs the tap into one number as x*10000+y. For example, x=320 and y=1500 give 3201500.
    eventMap.put("second", String.valueOf(x * 10000 + y));
    try {
      eventMap.put("real_value",
          DESUtils.encryptDES(String.valueOf((x * 10000 + y))));
    } catch (Exception e) {
      eventMap.put("real_value",
          String.valueOf(x * y));
    }
    Intent intent =
        registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    if (intent != null) {
      int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

      // A level of 85 is stored as 0.85. A missing extra gives 0, and "-1" marks that no battery
      // intent was available.
      eventMap.put("b", String.valueOf(level / 100F));
    } else {
      eventMap.put("b", "-1");
    }
    CpaStatistician.onEvent("firstpage_click",eventMap);
  }
}
