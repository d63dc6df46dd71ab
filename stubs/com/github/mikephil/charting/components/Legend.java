// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the legend settings (the
// app always turns the legend off, so it is not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
