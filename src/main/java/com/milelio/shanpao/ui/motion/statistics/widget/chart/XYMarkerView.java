/*
 * Shows a chart marker with the date and value of the highlighted entry, both read from the
 * entry's WeekDataModel, and places it above the touch point; setSportType picks how the value is
 * formatted.
 */
package com.milelio.shanpao.ui.motion.statistics.widget.chart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

public class XYMarkerView extends MarkerView {

    private TextView mDate;
    private TextView mValue;
    private LinearLayout mLinearLayout;
    private int mSportType;

    public XYMarkerView(@NonNull Context context) {
        super(context, R.layout.marker_view);
        mDate = (TextView) findViewById(R.id.tv_marker_date);
        mValue = (TextView) findViewById(R.id.tv_marker_value);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_marker);
    }

    public void setSportType(int sportType) {
        this.mSportType = sportType;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data object must be a WeekDataModel, otherwise this cast throws.
        WeekDataModel data = (WeekDataModel) e.getData();
        String valueString = "";
        // Types 1 and 2 format with toKMUnits and type 3 with formatSteps; any other type leaves
        // the string empty.
        switch (mSportType) {
            case 1:
            case 2:
                valueString = SportUtils.toKMUnits(data.getValue());
                break;
            case 3:
                valueString = SportUtils.formatSteps(data.getValue());
                break;
        }
        // A zero or negative value hides the whole marker instead of showing empty text.
        if (data.getValue() > 0) {
            mValue.setText(valueString);
            mDate.setText(data.getTimeMillis());
            mLinearLayout.setVisibility(VISIBLE);
        } else {
            mLinearLayout.setVisibility(GONE);
        }
    }

    @Override
    public int getXOffset(float xpos) {
        int width = getWidth();
        // Integer division: for a width of 120 this gives -60 + 10 = -50, which centres the marker
        // and then nudges it right by a twelfth.
        return -(width / 2) + (width/12);
    }


    @Override
    public int getYOffset(float ypos) {
        int height = getHeight();
        // For a height of 100 this gives -90, which lifts the marker above the point, less a tenth
        // of its height.
        return -height + (height/10);
    }
}
