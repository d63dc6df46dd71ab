package com.milelio.shanpao.ui.equip.electronic.statistic.view.impl;

import static org.junit.Assert.assertEquals;

import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EntryForChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The weight curve: where its highest and lowest samples sit on the x axis. */
@RunWith(RobolectricTestRunner.class)
public class BeiserViewTest {

    @Test
    public void theHighestAndLowestSamplesReportTheirOwnColumns() {
        BeiserView view = new BeiserView(RuntimeEnvironment.getApplication(), 700, 400);
        view.setxValueList(Arrays.asList("一", "二", "三", "四", "五", "六", "日"));
        view.setyValueList(Arrays.asList(new EntryForChart(0, 60.0), new EntryForChart(3, 66.0), new EntryForChart(5, 58.0)));

        view.init(RuntimeEnvironment.getApplication());

        // 100 px a column: the highest sample is in column 3, the lowest in column 5
        assertEquals(350.0, view.getMaxPointXalix(), 0.001);
        assertEquals(550.0, view.getMinPointXalix(), 0.001);
    }
}
