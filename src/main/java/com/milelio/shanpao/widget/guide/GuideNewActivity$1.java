/*
 * Delayed task posted by showHomeGuide. If the activity is still in the foreground, it records the
 * shown flag and opens a one-step guide over rl_home_sport_type with request code 0.
 */
package com.milelio.shanpao.widget.guide;

import android.app.Activity;
import android.view.View;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;

final class GuideNewActivity$1 implements Runnable {
   final Activity activity;

   GuideNewActivity$1(Activity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Skips the guide if the user left during the delay. The flag stays unsaved then, so a later
      // call can try again.
      if (AppUtils.isForegroundActivity(this.activity, this.activity.getClass())) {
         SharedPreferencesUtils.saveSharedPreferences(this.activity, "isShowGuideNew", true);
         GuideNewActivity.showGuide(this.activity, new View[]{this.activity.findViewById(R.id.rl_home_sport_type)}, new int[]{R.layout.layout_new_guide_1}, 0);
      }

   }
}
