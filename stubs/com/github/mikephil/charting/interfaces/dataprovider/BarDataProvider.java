// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: a chart holding bar data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends ChartInterface {

    BarData getBarData();
}
