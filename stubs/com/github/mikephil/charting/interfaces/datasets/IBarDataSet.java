// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: a series of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Share (0..1) of each bar's slot left empty. */
    float getBarSpace();

    int getHighLightAlpha();

    int getHighLightColor();
}
