// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: writes a data value drawn
// above its bar or point.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
