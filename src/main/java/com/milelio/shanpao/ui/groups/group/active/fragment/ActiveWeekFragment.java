/*
 * Fetches one group's weekly activity and draws it as three seven-day bar charts plus a
 * remaining-target prompt. A successful response is stored in activeWeekResponse, then refreshView
 * empties mWeekDataList and calls generateDefaultData for types 1, 2 and 3. Type 1 builds the
 * seven day entries from list_one, types 2 and 3 fill them from list_two and list_three, and each
 * step then configures its chart through initBarChart. Pull-to-refresh and the network error
 * view's retry repeat the same request. These methods share the charts, the day list and the
 * stored response, so the calls must keep refreshView's order.
 */
package com.milelio.shanpao.ui.groups.group.active.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.chart.RoundedBarChartRenderer;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.group.active.WeekActiveDataAdapter;
import com.milelio.shanpao.ui.groups.group.active.request.ActiveWeekRequest;
import com.milelio.shanpao.ui.groups.group.active.response.GroupWeekActiveResponse;

import java.util.ArrayList;

public class ActiveWeekFragment  extends BaseFragment {
    private SwipeRefreshLayout refreshLayout;

    private int group_id;

    private TextView tv_active_prompt;

    /**
     * Each container holds its own BarChart under the same id week_active_chart, so charts and
     * star images are looked up inside each container rather than in layout_view.
     */
    private View active_chart1,active_chart2,active_chart3;

    private BarChart week_detail_chart1,week_detail_chart2,week_detail_chart3;

    private GroupWeekActiveResponse activeWeekResponse;
    private ImageView img_active_stars2,img_active_stars3,img_active_morestars3;

    private NetworkAnomalyLayout nal_active_week;

    private int maxValue=0;
    private ArrayList<WeekActiveDataAdapter> mWeekDataList = new ArrayList<WeekActiveDataAdapter>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.active_week_top_layout, container, false);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) layout_view.findViewById(R.id.refresh_layout);
        tv_active_prompt = (TextView) layout_view.findViewById(R.id.tv_active_prompt);
        layout_view.findViewById(R.id.active_total);

        active_chart1 = layout_view.findViewById(R.id.week_detail1);
        week_detail_chart1 = (BarChart) active_chart1.findViewById(R.id.week_active_chart);

        active_chart2 = layout_view.findViewById(R.id.week_detail2);
        img_active_stars2 = (ImageView) active_chart2.findViewById(R.id.img_active_stars);
        // Only the second and third containers show star images here: the second shows
        // img_active_stars, the third also img_active_morestars, and the first keeps whatever its
        // layout sets.
        img_active_stars2.setVisibility(View.VISIBLE);
        week_detail_chart2 = (BarChart) active_chart2.findViewById(R.id.week_active_chart);

        active_chart3 = layout_view.findViewById(R.id.week_detail3);
        img_active_stars3 = (ImageView) active_chart3.findViewById(R.id.img_active_stars);
        img_active_morestars3 = (ImageView) active_chart3.findViewById(R.id.img_active_morestars);
        img_active_stars3.setVisibility(View.VISIBLE);
        img_active_morestars3.setVisibility(View.VISIBLE);
        week_detail_chart3 = (BarChart) active_chart3.findViewById(R.id.week_active_chart);

        nal_active_week = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_active_week);
        nal_active_week.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getWeekActiveData();
            }
        });
    }

    @Override
    protected void initData() {
        // group_id must be set before getWeekActiveData, which sends it; a missing argument key
        // reads as 0.
        group_id = getArguments().getInt("group_id");
        getWeekActiveData();
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWeekActiveData();
            }
        });
    }

    //获取并设置顶部的每周活跃数据
    private void getWeekActiveData() {
        ActiveWeekRequest reqBean = new ActiveWeekRequest();
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setRun_group_id(group_id);
        refreshLayout.setRefreshing(true);
        Request.post(context, reqBean, new ResCallBack<GroupWeekActiveResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                // Only a transport failure shows the network error view; onErrCode below just
                // stops the spinner.
                nal_active_week.showNetworkAnomaly(statusCode,1);
            }

            @Override
            public void onSuccess(GroupWeekActiveResponse response, String responseString) {
                refreshLayout.setRefreshing(false);
                // The response is stored before refreshView because every chart step reads it from
                // this field.
                activeWeekResponse = response;
                refreshView();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 根据接口数据生成柱状图数据
     */
    private void generateDefaultData(int type) {
        int numSubcolumns = 1;
        // Seven columns for the seven weekdays; with numSubcolumns at 1 the inner loop runs once
        // per day.
        int numColumns = 7;
        for (int i = 0; i < numColumns; i++) {
            for (int j = 0; j < numSubcolumns; j++) {
                int value;
                switch (type){
                    case 1:
                        WeekActiveDataAdapter mWeekActiveData = new WeekActiveDataAdapter();
                        // (i+7)%7 equals i for every i from 0 to 6, so day i takes element i of
                        // list_one. Each list needs at least seven elements or get throws
                        // IndexOutOfBoundsException.
                        value =activeWeekResponse.getList_one().get((i+7)%7).getDay_value();
                        mWeekActiveData.setOneStarValue(value);
                        maxValue = value>maxValue?value:maxValue;
                        // Only type 1 adds entries; the list must be empty when it starts so that
                        // these seven land at indexes 0 to 6.
                        mWeekDataList.add(mWeekActiveData);
                        break;
                    case 2:
                        value=activeWeekResponse.getList_two().get((i+7)%7).getDay_value();
                        // Types 2 and 3 write into the entries type 1 created, so running them
                        // first on an empty list throws IndexOutOfBoundsException.
                        mWeekDataList.get(i).setTwoStarValue(value);
                        break;
                    case 3:
                        value=activeWeekResponse.getList_three().get((i+7)%7).getDay_value();
                        mWeekDataList.get(i).setThreeStarValue(value);
                        break;
                }
            }
        }
        switch (type){
            case 1:
                // The chart is configured only after all seven values of this type are stored,
                // because initBarChart reads them back from mWeekDataList.
                initBarChart(week_detail_chart1,7,1);
                week_detail_chart1.invalidate();//刷新绘制
                break;
            case 2:
                initBarChart(week_detail_chart2,7,2);
                week_detail_chart2.invalidate();//刷新绘制
                break;
            case 3:
                initBarChart(week_detail_chart3,7,3);
                week_detail_chart3.invalidate();//刷新绘制
                break;
        }
    }

    /**
     * count indexes both mWeekDataList and the seven weekday labels, so it must be at most 7. type
     * chooses which star value and which colour pair the chart uses.
     */
    private void initBarChart(BarChart barchart, int count,int type) {
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        // This local shadows the field of the same name; the y-axis logic below reads only the
        // local.
        float maxValue = 0;
        String[] strs = {SportUtils.toString(R.string.monday),SportUtils.toString(R.string.tuesday),SportUtils.toString(R.string.wednesday),SportUtils.toString(R.string.thursday),
                SportUtils.toString(R.string.friday),SportUtils.toString(R.string.saturday),SportUtils.toString(R.string.sunday)};
        for (int i = 0; i < count; i++) {
            // Label i runs from Monday at 0 to Sunday at 6, so element 0 of each response list is
            // drawn as Monday.
            xVals.add(strs[i]);
            switch (type){
                case 1:
                    yVals.add(new BarEntry((float) mWeekDataList.get(i).getOneStarValue(), i));
                    break;
                case 2:
                    yVals.add(new BarEntry((float) mWeekDataList.get(i).getTwoStarValue(), i));
                    break;
                case 3:
                    yVals.add(new BarEntry((float) mWeekDataList.get(i).getThreeStarValue(), i));
                    break;
            }
        }
        BarDataSet barDataSet = new BarDataSet(yVals, null);
        // 不显示值
        barDataSet.setDrawValues(false);
        // 不显示图例标签
        barDataSet.setLabel(null);

        // 圆角柱状图 自定义的 渲染器
        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(barchart, barchart.getAnimator(), barchart.getViewPortHandler());
        switch (type){
            case 1:
                // Each type passes its own colour pair to the custom renderer's setShader; a type
                // other than 1 to 3 never calls setShader.
                renderer.setShader(0xff0288d4, 0xff37d4fc);
                break;
            case 2:
                renderer.setShader(0xff82ce1d, 0xffaeef56);
                break;
            case 3:
                renderer.setShader(0xffeb401c, 0xfffaa344);
                break;
        }
        renderer.setRadius(0);
        barchart.setRenderer(renderer);
        barDataSet.setBarSpacePercent(DisplayUtils.dp2px((16.00f)));//柱子间距

        // 第一个DataSet对象包含了所有的bar集合
        ArrayList<IBarDataSet> threebardata = new ArrayList<IBarDataSet>();
        threebardata.add(barDataSet);
        BarData bardata = new BarData(xVals, threebardata); // xVals 与y值的数量要一样
        barchart.setData(bardata);
        // 不显示图例
        barchart.getLegend().setEnabled(false);

        // 不显示点击的拖拽
        barchart.setTouchEnabled(false);
        // 最大值
        for(int i=0;i<yVals.size();i++){
            // Zero values are skipped and maxValue starts at 0, so an all-zero or all-negative
            // week leaves it at 0.
            if(!FloatUtils.isZero(yVals.get(i).getVal()) && yVals.get(i).getVal()>maxValue){
                maxValue=yVals.get(i).getVal();
            }
        }
        // 左侧Y轴设置
        if(FloatUtils.isZero(maxValue)){
            // Sets the label count from the largest bar: 0 gives 2 labels, up to 5 gives 4, up to
            // 10 gives 8, and above 10 leaves the chart's own setting. Example: a largest value of
            // 7 is past 5.0f and gets 8 labels.
            barchart.getAxisLeft().setLabelCount(2,false);
        }else if(maxValue<=5.0f){
            barchart.getAxisLeft().setLabelCount(4,false);
        }else if(maxValue<=10.0f){
            barchart.getAxisLeft().setLabelCount(8,false);
        }
        // X轴设置
        barchart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // X轴网格线不显示
        barchart.getXAxis().setDrawGridLines(false);
        barchart.getAxisRight().setEnabled(false);
        barchart.getAxisLeft().setAxisMinValue(0f);
        // Y轴网格线不显示
        barchart.getAxisLeft().setDrawGridLines(false);
        barchart.getAxisLeft().setTextColor(Color.parseColor("#FF999999"));
        barchart.getXAxis().setTextColor(Color.parseColor("#FF999999"));
        barchart.setDescription("");
    }

    /**
     * Public, but it reads activeWeekResponse directly, so it needs a non-null response to have
     * been stored first.
     */
    public void refreshView() {
        // 刷新时丢弃上一次的数据
        mWeekDataList.clear();
        generateDefaultData(1);
        generateDefaultData(2);
        generateDefaultData(3);
        // The prompt shows only while week_mileage is below target. Example: a target of 50000 and
        // a week_mileage of 32000 leave 18000, which goes through SportUtils.toKM into
        // group_active_tobject. A week_mileage of 50000 or more hides the prompt.
        if (activeWeekResponse.getTarget() - activeWeekResponse.getWeek_mileage() <= 0) {
            tv_active_prompt.setVisibility(View.GONE);
        } else {
            int i = activeWeekResponse.getTarget() - activeWeekResponse.getWeek_mileage();
            tv_active_prompt.setVisibility(View.VISIBLE);
            tv_active_prompt.setText(SportUtils.format(R.string.group_active_tobject,SportUtils.toKM(i)));
        }
    }
}
