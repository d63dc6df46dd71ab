// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the fill reaches zero, or
// the chart's minimum (maximum) when all values lie above (below) zero.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class DefaultFillFormatter implements FillFormatter {

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) {
            return 0f;
        }
        LineData data = dataProvider.getLineData();
        float max = data.getYMax() > 0 ? 0f : dataProvider.getYChartMax();
        float min = data.getYMin() < 0 ? 0f : dataProvider.getYChartMin();
        return dataSet.getYMin() >= 0 ? min : max;
    }
}
