// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: a data set holding its
// entries in a list, ordered by x index.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    protected List<T> mYVals;
    protected float mYMax = 0f;
    protected float mYMin = 0f;

    public DataSet(List<T> yVals, String label) {
        super(label);
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        calcMinMax(0, mYVals.size());
    }

    @Override
    public void calcMinMax(int start, int end) {
        int endValue = end <= 0 || end >= mYVals.size() ? mYVals.size() - 1 : end;
        if (mYVals.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (int i = Math.max(0, start); i <= endValue; i++) {
            T e = mYVals.get(i);
            if (e != null && !Float.isNaN(e.getVal())) {
                mYMin = Math.min(mYMin, e.getVal());
                mYMax = Math.max(mYMax, e.getVal());
            }
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        float val = e.getVal();
        if (mYVals.isEmpty()) {
            mYMax = val;
            mYMin = val;
        } else {
            mYMax = Math.max(mYMax, val);
            mYMin = Math.min(mYMin, val);
        }
        mYVals.add(e);
        return true;
    }

    @Override
    public void clear() {
        mYVals.clear();
        calcMinMax(0, 0);
    }

}
