/*
 * Reads device signals for the anti-cheat record: cell-tower ids and signal values from
 * TelephonyManager, single sensor readings, and GPS state or location. The cell-tower getters need
 * either location permission and branch on GSM versus CDMA phones. They return a sentinel string
 * when no value can be read. The sensor and location readers are asynchronous and one-shot: each
 * registers a listener and passes the first reading to a Callback. Each then removes that
 * listener, so a caller gets at most one reading per call and nothing if the hardware is absent.
 * The getters that return a value run on the calling thread. Each of those asynchronous readers
 * gets the Android service it needs from the context passed to that call. The GPS helpers share
 * one LocationManager that isGPSProviderEnabled creates on first use.
 */
package com.milelio.shanpao.common.tools.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.zendarel.library.base.util.SLog;

import java.util.List;

public class SecurityUtils {

  /**
   * Lazily set by isGPSProviderEnabled; getLocation relies on that call having run first.
   */
  private static LocationManager googleLocationManagerGPS;

  /**
   * 获得LAC值
   */
  public static String getLAC(Context context) {
    // Without coarse or fine location permission, and for phone types other than GSM or CDMA, the
    // method falls through to an empty string.
    if (hasPermission(context)) {
      TelephonyManager mTelephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (mTelephoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
        GsmCellLocation gsmCellLocation = (GsmCellLocation) mTelephoneManager.getCellLocation();
        if (gsmCellLocation != null) {
          return String.valueOf(gsmCellLocation.getLac());
        }
      } else if (mTelephoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
        CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) mTelephoneManager.getCellLocation();
        if (cdmaCellLocation != null) {
          // On CDMA phones the network id is returned in the place of the GSM location area code.
          return String.valueOf(cdmaCellLocation.getNetworkId());
        }
      }
    }
    return "";
  }

  /**
   * 获得CID值
   */
  public static String getCID(Context context) {
    // Uses the same permission and phone-type branching as getLAC, but returns the GSM cell id or
    // the CDMA base station id instead.
    if (hasPermission(context)) {
      TelephonyManager mTelephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (mTelephoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
        GsmCellLocation gsmCellLocation = (GsmCellLocation) mTelephoneManager.getCellLocation();
        if (gsmCellLocation != null) {
          return String.valueOf(gsmCellLocation.getCid());
        }
      } else if (mTelephoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
        CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) mTelephoneManager.getCellLocation();
        if (cdmaCellLocation != null) {
          return String.valueOf(cdmaCellLocation.getBaseStationId());
        }
      }
    }
    // An empty string here means no permission, an unsupported phone type, or no current cell
    // location.
    return "";
  }

  /**
   * 获得BSSS值
   */
  public static String getBSSS(Context context) {
    // Unlike the other cell getters, the fallback is "-1", which keeps the caller's
    // Integer.parseInt from failing on an empty string.
    if (hasPermission(context)) {
      TelephonyManager mTelephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (mTelephoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
        GsmCellLocation gsmCellLocation = (GsmCellLocation) mTelephoneManager.getCellLocation();
        if (gsmCellLocation != null) {
          // For GSM the value returned is the primary scrambling code from the cell location, not
          // a signal strength.
          return String.valueOf(gsmCellLocation.getPsc());
        }
      } else if (mTelephoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
        // getAllCellInfo exists only from API 17, so older CDMA phones skip straight to "-1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          List<CellInfo> cellInfo = mTelephoneManager.getAllCellInfo();
          if (cellInfo == null) {
            return "-1";
          }
          // Only the first CDMA cell in the list is used; its signal strength in dBm is returned,
          // for example "-85".
          for (CellInfo info : cellInfo) {
            if (info instanceof CellInfoCdma) {
              CellInfoCdma cdma_cell = (CellInfoCdma) info;
              cdma_cell.getCellIdentity();
              CellSignalStrengthCdma signalStrengthCdma = cdma_cell.getCellSignalStrength();

              return String.valueOf(signalStrengthCdma.getCdmaDbm());
            }
          }
        }
      }
    }
    return "-1";
  }

  /**
   * If the device has no accelerometer, no listener is registered and the callback is never
   * called.
   */
  public static void getAccelerometer(Context context, final Callback callback) {
    final SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 加速度传感器
    if (mAccelerometer != null) {
      SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
          // values holds x, y and z acceleration, which the caller reads as indexes 0 to 2.
          callback.onCall(sensorEvent.values);
          // Unregistering inside the first event makes this a single reading rather than a stream.
          mSensorManager.unregisterListener(this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
      };
      mSensorManager.registerListener(sensorEventListener, mAccelerometer,
          SensorManager.SENSOR_DELAY_NORMAL);
    }
  }

  /**
   * The light sensor reports one value, illuminance in lux, at index 0.
   */
  public static void getLight(Context context, final Callback callback) {
    final SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); // 亮度传感器
    if (mLight != null) {
      SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
          callback.onCall(sensorEvent.values);
          mSensorManager.unregisterListener(this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
      };
      mSensorManager.registerListener(sensorEventListener, mLight,
          SensorManager.SENSOR_DELAY_NORMAL);
    }
  }

  /**
   * Gyroscope values are rotation rates about x, y and z, read by the caller as indexes 0 to 2.
   */
  public static void getGyroscope(Context context, final Callback callback) {
    final SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE); // 陀螺仪
    if (mGyroscope != null) {
      SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
          callback.onCall(sensorEvent.values);
          mSensorManager.unregisterListener(this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
      };
      mSensorManager.registerListener(sensorEventListener, mGyroscope,
          SensorManager.SENSOR_DELAY_NORMAL);
    }
  }

  /**
   * Returns with no callback when the GPS provider is off; that check also creates the shared
   * LocationManager used below.
   */
  public static void getLocation(Context context, final Callback callback) {
    if (!isGPSProviderEnabled(context)) {
      return;
    }
    LocationListener googleLocationListener = new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        // The callback array holds latitude at index 0 and longitude at index 1, narrowed from
        // double to float.
        float[] value = {(float) location.getLatitude(), (float) location.getLongitude()};
        callback.onCall(value);
        // Removing updates after the first fix makes the request one-shot.
        googleLocationManagerGPS.removeUpdates(this);
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {

      }

      @Override
      public void onProviderEnabled(String provider) {

      }

      @Override
      public void onProviderDisabled(String provider) {
        // Stops listening if GPS is switched off, so the callback may never run.
        googleLocationManagerGPS.removeUpdates(this);
      }
    };
    try {
      if (googleLocationManagerGPS.getProvider(LocationManager.GPS_PROVIDER) != null) {
        // Asks for fixes at most every 2000 ms and only after 2 metres of movement; the first fix
        // ends the request.
        googleLocationManagerGPS.requestLocationUpdates(LocationManager.GPS_PROVIDER,
            2000L, 2, googleLocationListener);
      }
    } catch (Exception e) {
      SLog.e(e);
    }
  }

  //权限
  private static boolean hasPermission(Context context) {
    PackageManager pm = context.getPackageManager();
    // Either coarse or fine location permission is enough for the cell-tower getters.
    return (pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
        context.getPackageName()) == PackageManager.PERMISSION_GRANTED ||
        (pm.checkPermission("android.permission.ACCESS_FINE_LOCATION",
            context.getPackageName()) == PackageManager.PERMISSION_GRANTED));
  }

  public static boolean isGPSProviderEnabled(Context context) {
    if (googleLocationManagerGPS == null) {
      googleLocationManagerGPS = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    boolean isGooglePorviderOk = false;
    try {
      // Any exception from the provider check is logged and counted as the provider being off.
      isGooglePorviderOk = googleLocationManagerGPS.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception e) {
      SLog.e(e);
    }
    return isGooglePorviderOk;
  }
}
