/*
 * Builds one anti-cheat record per round and uploads it, using a single shared SecurityInfo held
 * by an eager singleton. A call to checkSecurityInfo fills the identity and cell-tower fields at
 * once. It then starts one-shot accelerometer, gyroscope, light and GPS reads, whose callbacks
 * write into the same record as they arrive. A Timer polls the record every 500 ms and posts it
 * once it reports ready. A successful upload swaps in an empty record, so the next round starts
 * fresh; a failed one keeps the gathered data. Touch events pushed in between are added to
 * whichever record is current.
 */
package com.milelio.shanpao.common.tools.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 反作弊数据收集器
 */
public class SecurityManager {
  /**
   * Master switch, true by default; while false, checkSecurityInfo returns at once and collects
   * nothing.
   */
  private boolean ENABLE = true;
  private boolean ISRUNNING = false;
  /**
   * Created when the class loads, so getInstance never returns null and every caller shares one
   * record.
   */
  private static SecurityManager ourInstance = new SecurityManager();
  private SecurityInfo securityInfo = new SecurityInfo();

  public boolean isENABLE() {
    return ENABLE;
  }

  public void setENABLE(boolean ENABLE) {
    this.ENABLE = ENABLE;
  }

  public static SecurityManager getInstance() {
    return ourInstance;
  }

  private SecurityManager() {
  }

  public boolean ISRUNNING() {
    return ISRUNNING;
  }

  public void setISRUNNING(boolean ISRUNNING) {
    // Writes through ourInstance, which is the same object as this because the constructor is
    // private and only one instance is made.
    ourInstance.ISRUNNING = ISRUNNING;
  }

  /**
   * Touches added here go into the current record, and are dropped with it if a type 1 call or a
   * successful upload replaces the record.
   */
  public void pushTouchInfoToSecrityInfo(TouchInfo touchInfo) {
    if (securityInfo != null) {
      securityInfo.pushTouchInfo(touchInfo);
    }
  }

  /**
   * 收集反作弊数据
   *
   * @param type 类型，为1时重新初始化
   */
  public void checkSecurityInfo(final int type) {
    // Offline or disabled calls leave the existing record untouched, with no timer started.
    if (!ENABLE || !NetUtils.isConnected()) {
      return;
    }
    try {
      // Type 1 discards any accumulated data, including pushed touches; other types keep adding to
      // the record left from an earlier round.
      if (securityInfo == null || type == 1) {
        //初始化
        securityInfo = new SecurityInfo();
      }
      securityInfo.setType(type);
      securityInfo.setRunId(RunManager.get().getRunId());
      UserInfo userInfo = UserInfo.get();
      securityInfo.setMobile(userInfo.getBind_phone());
      securityInfo.setToken(userInfo.getUser_token());
      securityInfo.setUserId(String.valueOf(userInfo.getUser_id()));
      securityInfo.setLac(SecurityUtils.getLAC(ShanPaoApplication.getInstance().getApplicationContext()));
      securityInfo.setCid(SecurityUtils.getCID(ShanPaoApplication.getInstance().getApplicationContext()));
      // getBSSS returns "-1" rather than an empty string when no value is found, so parsing it
      // yields -1 in that case.
      securityInfo.setBsss(Integer.parseInt(SecurityUtils.getBSSS(ShanPaoApplication.getInstance()
          .getApplicationContext())));
      SecurityUtils.getAccelerometer(ShanPaoApplication.getInstance().getApplicationContext(),
          new Callback() {
            @Override
            public void onCall(float[] accValue) {
              // The callbacks read the securityInfo field when they fire, not a captured copy, so
              // a late reading lands in whatever record is current at that moment.
              securityInfo.setAcceleration(new Acceleration(accValue[0], accValue[1],
                  accValue[2]));
            }
          });
      SecurityUtils.getGyroscope(ShanPaoApplication.getInstance().getApplicationContext(),
          new Callback() {
            @Override
            public void onCall(float[] gyroscopeValue) {
              securityInfo.setGyroSensor(new Gyroscope(gyroscopeValue[0], gyroscopeValue[1],
                  gyroscopeValue[2]));
            }
          });
      SecurityUtils.getLight(ShanPaoApplication.getInstance().getApplicationContext(), new Callback() {
        @Override
        public void onCall(float[] lightValue) {
          securityInfo.setLightSensor(lightValue[0]);
        }
      });
      //开始获取gps
      MapLocate.locate(new MapLocate.Callback() {
        @Override
        public void gps(double lat, double lon) {
          securityInfo.setLat((float) lat);
          securityInfo.setLng((float) lon);
        }

        @Override
        public void error(String msg, ShanpaoAddress address) {

        }

        @Override
        public void address(ShanpaoAddress address) {

        }
      });
      //每隔500毫秒检测收集信息是否完整，完整时上报，最多检测10次
      final Timer mtimer = new Timer();
      // A one-element array gives the anonymous TimerTask a counter it can change, since captured
      // locals must be effectively final.
      final int[] count = {0};
      // Runs on the Timer's own background thread, first at 0 ms and then every 500 ms, until one
      // of the two cancel calls stops it.
      mtimer.schedule(new TimerTask() {
        @Override
        public void run() {
          count[0]++;
          // The first run is at 0 ms, so readiness is checked on runs 1 to 10 (about 0 to 4500 ms)
          // and the timer is cancelled on run 11. If the record never becomes ready, nothing is
          // uploaded this round.
          if(count[0] >10) {
            mtimer.cancel();
          } else if (securityInfo.isReady(
              SecurityUtils.isGPSProviderEnabled(ShanPaoApplication.getInstance().getApplicationContext()))) {
            // Cancelling right after posting stops a second upload of the same record on the next
            // tick.
            uploadSecurityInfo();
            mtimer.cancel();
          }
        }
      }, 0, 500);
    } catch (Exception e) {
      // Any exception during setup, such as a failed parse or a missing service, ends this round
      // silently; if it occurs before the timer is scheduled, nothing is uploaded.
      SLog.e(e);
    }
  }

  /**
   * 上报数据
   */
  private void uploadSecurityInfo() {
    Request.post(ShanPaoApplication.getInstance().getApplicationContext(), securityInfo, new ResCallBack() {
      @Override
      public void onFailure(int statusCode, String response, Throwable e) {
        SLog.d(response);
      }

      @Override
      public void onSuccess(Object bean, String response) {
        SLog.d(response);
        //上报成功后重新生成
        securityInfo = new SecurityInfo();
      }

      @Override
      public void onErrCode(String statusCode, String response) {
        SLog.d(response);
      }
    });
  }

  //验证网络是否可用
  private boolean isNetworkAvilable() {
    ConnectivityManager mConnectivityManager = (ConnectivityManager) ShanPaoApplication.getInstance()
        .getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    return mNetworkInfo != null && mNetworkInfo.isAvailable();
  }
}
