// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: a series of entries with
// its look.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {

    float getYMin();

    float getYMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry at xIndex, or null. */
    T getEntryForXIndex(int xIndex);

    boolean addEntry(T e);

    void clear();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    void setValueTextColor(int color);

    float getValueTextSize();

    ValueFormatter getValueFormatter();

    boolean isVisible();

    boolean isHighlightEnabled();

    void calcMinMax(int start, int end);
}
