package com.milelio.shanpao.common.chart;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图表辅助类
 */
public class ChartUtils {

    /**
     * 把最近几天的步数画成折线（x 轴为日期 "M/d"，step_date 为秒），numLine 显示这几天的平均步数
     */
    public static void fillDataToLineChart(LineChart chart, List<RecentRecordInfo.RecordInfo> records, TextView numLine) {
        if (records == null || records.isEmpty()) {
            chart.clearValues();
            numLine.setText("");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("M/d", Locale.CHINA);
        List<String> xVals = new ArrayList<>();
        List<Entry> yVals = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < records.size(); i++) {
            RecentRecordInfo.RecordInfo record = records.get(i);
            xVals.add(format.format(new Date(record.step_date * 1000L)));
            yVals.add(new Entry(record.step_num, i));
            total += record.step_num;
        }
        LineDataSet dataSet = new LineDataSet(yVals, "");
        chart.setData(new LineData(xVals, dataSet));
        chart.setDescription("");
        chart.invalidate();
        numLine.setText(String.valueOf(total / records.size()));
    }
}
