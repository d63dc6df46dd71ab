// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: what renderers read from
// a chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface ChartInterface {

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();

    int getXValCount();

    Transformer getTransformer(YAxis.AxisDependency axis);
}
