// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the x axis, labelled with
// the data's x values (one a bar or point).
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected List<String> mValues = new ArrayList<String>();
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    /** Every mAxisLabelModulus-th label is drawn. */
    public int mAxisLabelModulus = 1;
    private boolean mIsAxisModulusCustom = false;
    private boolean mAvoidFirstLastClipping = false;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /** Draws every (count + 1)-th label; a negative count draws all. */
    public void setLabelsToSkip(int count) {
        if (count < 0) {
            count = 0;
        }
        mIsAxisModulusCustom = true;
        mAxisLabelModulus = count + 1;
    }

    public boolean isAxisModulusCustom() {
        return mIsAxisModulusCustom;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public void setValues(List<String> values) {
        mValues = values == null ? new ArrayList<String>() : values;
    }

    public List<String> getValues() {
        return mValues;
    }
}
