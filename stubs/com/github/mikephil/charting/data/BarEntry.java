// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the entry of one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
