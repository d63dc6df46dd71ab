// Stand-in for the AMap location SDK (com.amap.api.location): positions come from
// android.location.LocationManager, so a run can be fed positions (e.g. under Robolectric).
package com.amap.api.location;

public class AMapLocationQualityReport {

}
