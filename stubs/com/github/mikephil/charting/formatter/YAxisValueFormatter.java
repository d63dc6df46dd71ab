// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: writes a y axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
