// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the corners (left, top,
// right, bottom in values, four floats a bar) of the bars of one data set, before they are turned
// into pixels.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {

    public final float[] buffer;
    protected int index = 0;
    protected float mBarSpace = 0f;
    protected float phaseY = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setBarSpace(float barSpace) {
        mBarSpace = barSpace;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseY = phaseY;
    }

    public int size() {
        return buffer.length;
    }

    /** One bar per entry, centred on its x index, rising from zero to its value. */
    public void feed(IBarDataSet data) {
        index = 0;
        float half = (1f - mBarSpace) / 2f;
        int count = Math.min(data.getEntryCount(), buffer.length / 4);
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float x = e.getXIndex();
            float y = e.getVal() * phaseY;
            buffer[index++] = x - half;
            buffer[index++] = y >= 0 ? y : 0;
            buffer[index++] = x + half;
            buffer[index++] = y <= 0 ? y : 0;
        }
    }
}
