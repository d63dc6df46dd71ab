/*
 * Hosts a GuideLayout as its whole content. showGuide turns target views into window rectangles
 * and sends them with the layout ids as Intent extras. onCreate reads both extras back into the
 * layout. A back press behaves like a tap on the overlay.
 */
package com.milelio.shanpao.widget.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

/**
 * 文件名  ：GuideNewActivity
 */
public class GuideNewActivity extends Activity {

  GuideLayout layout;

  public static void showGuide(Activity activity, View[] views, int[] layouts,
      int requestCode) {

    // Four ints per view: x, y, width and height.
    int[] locations = new int[views.length * 4];
    int x[] = new int[2];
    for (int i = 0; i < views.length; i++) {
      views[i].getLocationInWindow(x);
      locations[i * 4] = x[0];
      // Shifts y up by the status bar height. For example, window y 300 with a 75px bar stores
      // 225.
      locations[i * 4 + 1] = x[1] - getStatusBarHeight(activity);
      locations[i * 4 + 2] = views[i].getWidth();
      locations[i * 4 + 3] = views[i].getHeight();
    }

    Intent intent = new Intent(activity, GuideNewActivity.class);
    intent.putExtra("locations", locations);
    intent.putExtra("layouts", layouts);

    // With NO_HISTORY, the guide is not kept in the back stack once the user leaves it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layout = new GuideLayout(this);

    int[] locations = getIntent().getIntArrayExtra("locations");
    int layouts[] = getIntent().getIntArrayExtra("layouts");
    layout.setView(locations, layouts);

    setContentView(layout);
  }

  public static void showHomeGuide(Activity activity) {
    // Once only: the guide saves the flag when it shows, after the home screen is laid out.
    if (!SharedPreferencesUtils.getSharedPreferences(activity).getBoolean("isShowGuideNew", false)) {
      // Waits one second on the main thread before checking the foreground and showing the guide.
      new Handler(Looper.getMainLooper()).postDelayed(new GuideNewActivity$1(activity), 1000);
    }
  }


  @Override public void onBackPressed() {
    // Back advances one step, or closes the guide on the last step, exactly like a tap.
    layout.performClick();
  }

  /**
   * Takes the top of the visible display frame as the status bar height.
   */
  private static int getStatusBarHeight(Activity activity) {
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    return frame.top;
  }
}
