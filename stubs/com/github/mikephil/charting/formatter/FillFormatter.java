// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the y value that a line's
// fill reaches down (or up) to.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface FillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
