// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: a chart holding line data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends ChartInterface {

    LineData getLineData();
}
