/*
 * Colors each bar of an MPAndroidChart bar set by comparing the bar's value with a per-bar
 * standard, taken from a parallel list of WeekDataModel that setTarget supplies.
 */
package com.milelio.shanpao.ui.motion.statistics.widget.chart;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class ColorsBarDataSet extends BarDataSet implements SPSerializable {

    private List<WeekDataModel> weekDataModelList;

    public ColorsBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {
        // The model list is indexed like the entries, so setTarget must be called first with at
        // least as many models as there are bars.
        WeekDataModel weekDataModel = weekDataModelList.get(index);
        // A value below its standard takes the second configured color and any other value takes
        // the first, so the set needs at least two colors.
        if (getEntryForIndex(index).getVal() < weekDataModel.getStandard()) {
            return this.mColors.get(1);
        }
        return this.mColors.get(0);
    }

    public void setTarget(List<WeekDataModel> weekDataModelList) {
        this.weekDataModelList = weekDataModelList;
    }
}
