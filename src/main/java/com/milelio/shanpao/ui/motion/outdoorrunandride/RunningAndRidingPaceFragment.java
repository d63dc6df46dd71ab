/*
 * Shows a stored run's per-kilometer splits in a list and its per-minute values as a line chart,
 * both read from the database by the run id in the fragment's arguments. onCreateView finds the
 * views first. Then initData reads the id, binds the adapter to a list that refreshView later
 * clears and refills in place, and calls refreshView. When no rows exist, an empty-state view
 * replaces the list and the chart is drawn with default axes. Both chart builders apply the
 * styling flags held in fields, and resetViewport sizes the visible area from the last minute's d
 * and the fastest s.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MinutesDataDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.ui.motion.Adapter.RunningPaceAdapter;
import com.milelio.shanpao.ui.motion.bean.RunningMinutePaceBean;
import com.milelio.shanpao.ui.motion.bean.RunningPaceBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class RunningAndRidingPaceFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Backing list handed to RunningPaceAdapter in initData; setAdapterList clears and refills
     * this same instance, so notifyDataSetChanged picks up the new rows.
     */
    private List<RunningPaceBean> runningPaceBeanList = new ArrayList<>();
    private List<RunningMinutePaceBean> runningMinutePaceBeanList = new ArrayList<>();
    private XListView listView;
    private RunningPaceAdapter runningPaceAdapter;
    private String mRunId;
    private ScrollView sv_pace;
    private LayoutInflater inflater = null;
    private int titleHeight = 0;
    private LineChartView chart;
    private LineChartData data;
    private View mLayoutNothing;
    private View rl_pace_chart;
    private View ll_pace_title;
    /**
     * The flags from here through hasLabelForSelected are read by both initChartLineData and
     * setChartLineData, so a change here restyles the empty chart and the data chart alike.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = true;
    private boolean hasLabels = false;
    private boolean isCubic = true;
    private boolean hasLabelForSelected = false;
    /**
     * Filled by setChartLineData from the nonzero s values of the minute rows; fastestSpeed sets
     * the Y tick spacing and the viewport height.
     */
    private float slowestSpeed = 0;
    private float fastestSpeed = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        layout_view = inflater.inflate(R.layout.fragment_running_pace, null);
        // initView has to come before initData, because initData sets the adapter on the list view
        // that initView looks up.
        initView();
        initData();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        initListView();
        initChartView();
    }

    private void initChartView(){
        chart = (LineChartView)layout_view.findViewById(R.id.chart);
        chart.setVisibility(View.VISIBLE);

    }

    private void initListView() {
        // Read while the view is freshly inflated, before the fragment's view is returned to its
        // container.
        titleHeight = layout_view.findViewById(R.id.ll_pace_title).getHeight();
        listView = (XListView) layout_view.findViewById(R.id.xlist_running_pace);
        listView.setPullLoadEnable(false);
        // Pull-to-refresh is enabled, but onRefresh only stops the header, so a pull reloads
        // nothing.
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        sv_pace = (ScrollView) layout_view.findViewById(R.id.sv_pace);
        mLayoutNothing = layout_view.findViewById(R.id.layout_nothing);
        rl_pace_chart = layout_view.findViewById(R.id.ll_pace_chart);
        ll_pace_title = layout_view.findViewById(R.id.ll_pace_title);

        TextView tv_nothing  = (TextView) layout_view.findViewById(R.id.tv_nothing);
        tv_nothing.setText(R.string.run_no_kms);
        ImageView iv_nothing = (ImageView) layout_view.findViewById(R.id.iv_nothing);
        iv_nothing.setImageResource(R.drawable.nothing_default);
    }

    @Override
    protected void initData() {
        runningPaceBeanList.clear();
        runningMinutePaceBeanList.clear();
        try {
            // With no arguments bundle the exception is caught and mRunId stays null, which sends
            // refreshView to its empty-state branch.
            mRunId = getArguments().getString("run_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        runningPaceAdapter = new RunningPaceAdapter(getActivity(), runningPaceBeanList);
        listView.setAdapter(runningPaceAdapter);
        // Sizes the list to its rows after binding, which is repeated in refreshView once the rows
        // change.
        runningPaceAdapter.setListViewHeightBasedOnChildren(listView);
        refreshView(mRunId);
    }

    @Override
    protected void bindListener() {

    }

    /**
     * The database queries key on the mRunId field set in initData, not on the run_id parameter.
     */
    public void refreshView(String run_id) {
        // Public and callable from outside the lifecycle; the database managers are built from
        // getActivity(), so a missing or detached activity ends the call early.
        if (getActivity() == null || isDetached()) {
            return;
        }
        if (mRunId != null) {
            // Kilometer rows come back in ascending km order, which setAdapterList relies on to
            // compute each row's difference from the one before.
            List<Kilometer> kms = KilometerDBManage.shareManage(getActivity()).find(null, "run_id=?", new String[]{mRunId}, null, null, "km asc", null);
            if (kms != null && kms.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                mLayoutNothing.setVisibility(View.GONE);
                setAdapterList(kms, runningPaceBeanList);
                runningPaceAdapter.notifyDataSetChanged();
                runningPaceAdapter.setListViewHeightBasedOnChildren(listView);
            }else{
                rl_pace_chart.setVisibility(View.VISIBLE);
                ll_pace_title.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                mLayoutNothing.setVisibility(View.VISIBLE);
            }

            // Minute rows sorted by ascending d, so the chart line runs left to right and the last
            // row holds the largest d.
            List<MinutesData> minutes = MinutesDataDBManage.shareManage(getActivity()).find(null, "run_id=?", new String[]{mRunId}, null, null, "d asc", null);
            if (minutes != null && minutes.size() > 0) {
                setChartLineData(minutes);
                runningPaceAdapter.notifyDataSetChanged();
            }else{
                initChartLineData();
                rl_pace_chart.setVisibility(View.VISIBLE);
                ll_pace_title.setVisibility(View.VISIBLE);
            }
        } else {
            // The views are only assigned in initListView, so a call before onCreateView finds
            // them null and changes nothing.
            if(null != rl_pace_chart && null != ll_pace_title && null != listView && null != mLayoutNothing){
                try {
                    rl_pace_chart.setVisibility(View.VISIBLE);
                    ll_pace_title.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    mLayoutNothing.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Checks isRegistered first so unregister is only called for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Builds a chart with no points, used when a run has no minute rows. The X axis gets three
     * values labelled "min", "1" and "2", the Y axis ticks at 1, 3, 5, 7 and 9, and
     * resetViewport(0, 9) shows x from 0 to 3 and y from 0 to 10.
     */
    private void initChartLineData() {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>(); 


        Line line = new Line(values);
        line.setStrokeWidth(1);
        line.setColor(Color.parseColor("#0086d3"));
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        lines.add(line);

        data = new LineChartData(lines);

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        for(int i=0; i<3; i++){
            if(i == 0){
                axisXValues.add(new AxisValue(i).setLabel("min"));
            }else{
                axisXValues.add(new AxisValue(i).setLabel(i + ""));
            }
        }
        Axis axisX = new Axis(axisXValues).setHasLines(true);

        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        for(float i=1; i<10; i+=2){
            axisYValues.add(new AxisValue(i).setLabel(SportUtils.toSpeed(i)));
        }
        Axis axisY = new Axis(axisYValues).setHasLines(true).setMaxLabelChars(6);

        // hasAxesNames starts false and nothing in this class sets it, so the axis names are
        // applied only if that field is changed.
        if(hasAxesNames){
            axisX.setName("用时/分钟");
            axisX.setTextColor(R.color.pace_title_color1);
            axisY.setName("配速");
            axisY.setTextColor(R.color.pace_title_color1);
        }

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        chart.setZoomEnabled(false);
        chart.setLineChartData(data);

        resetViewport(0, 9);
    }

    /**
     * Draws one line through the minute rows, with d on X and s on Y. It updates the fastest and
     * slowest values, builds axes sized to the data and fits the viewport to the last row.
     */
    private void setChartLineData( List<MinutesData> list){
        MinutesData lastMinute =null;
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // An extra point at (0, 0) anchors the line at the origin before the first real minute.
        values.add(new PointValue(0, 0));
        // Both extremes start from the first row's s. A zero in that row is kept as the seed,
        // because the loop below skips only later zeros.
        if(list.size() > 0){
            slowestSpeed = (float) list.get(0).getS();
            fastestSpeed = (float) list.get(0).getS();
        }

        for(int i=0; i < list.size(); i++){
            MinutesData minutesData = list.get(i);
            if(minutesData.getS() != 0 && minutesData.getS() < slowestSpeed){
                slowestSpeed = (float) minutesData.getS();
            }

            if(minutesData.getS() != 0 && minutesData.getS() > fastestSpeed){
                fastestSpeed = (float) minutesData.getS();
            }

        }


        // After this loop lastMinute holds the last row, whose d sets the right edge of the viewport.
        for(int i=0; i < list.size(); i++){
            MinutesData minutesData = list.get(i);
            lastMinute =minutesData;
            values.add(new PointValue(minutesData.getD(), (float) minutesData.getS()));
        }

        Line line = new Line(values);

        line.setStrokeWidth(1);
        line.setColor(Color.parseColor("#0086d3"));
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        lines.add(line);

        data = new LineChartData(lines);

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        // One label per row plus the origin: three rows give values 0 to 3 labelled "min", "1",
        // "2", "3".
        for(int i=0; i < list.size() +1 ; i++){
            if(i == 0){
                axisXValues.add(new AxisValue(i).setLabel("min"));
            }else{
                axisXValues.add(new AxisValue(i).setLabel(i + ""));
            }
        }
        Axis axisX = new Axis(axisXValues).setHasLines(true);

        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        if(fastestSpeed != 0){
            // Ticks start at a quarter of the fastest s and step by that quarter while below three
            // times it. With fastestSpeed 4 this gives 1, 2, … 11, which is eleven ticks.
            for(float i=fastestSpeed / 4; i<fastestSpeed * 3; i+=fastestSpeed / 4){
                axisYValues.add(new AxisValue(i).setLabel(SportUtils.toSpeed(i)));
            }
        }else{
            for(float i=1; i<10; i+=2){
                axisYValues.add(new AxisValue(i).setLabel(SportUtils.toSpeed(i)));
            }
        }

        Axis axisY = new Axis(axisYValues).setHasLines(true).setMaxLabelChars(6);

        if(hasAxesNames){
            axisX.setName("用时/分钟");
            axisX.setTextColor(R.color.pace_title_color1);
            axisY.setName("配速");
            axisY.setTextColor(R.color.pace_title_color1);
        }

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        chart.setZoomEnabled(false);
        chart.setLineChartData(data);

        // lastMinute stays null only for an empty list, and then the viewport is left unchanged.
        if(lastMinute != null){
            if(fastestSpeed != 0){
                // With a last d of 12 and fastestSpeed 4, the visible area becomes x from 0 to 15
                // and y from 0 to 5.
                resetViewport(lastMinute.getD(), fastestSpeed);
            }else{
                resetViewport(lastMinute.getD(), 9);
            }
        }

    }

    /**
     * Copies the chart's maximum viewport, overwrites all four edges, and applies the result as
     * both the maximum and the current viewport. With zoom disabled, the whole range from the
     * origin to (x + 3, y + 1) stays in view.
     */
    private void resetViewport(float x, float y) {
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = (float) (y + 1.0);
        v.left = 0;
        v.right = (float) (x+3.0);
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    /**
     * Treats value as seconds and formats minutes and zero-padded seconds: 305 gives 5'05" and
     * 62.9 gives 1'02", since the fraction is truncated.
     */
    private String formatPaceLabel(float value) {
        StringBuilder sb = new StringBuilder();

        int minutes = (int) Math.floor(value / 60);
        int second = (int) value % 60;

        sb.append(String.valueOf(minutes)).append("'");
        if (second < 10) {
            sb.append('0');
        }

        sb.append(String.valueOf(second)).append('"');

        return sb.toString();
    }

    /**
     * Turns kilometer rows into pace beans, flagging the smallest and largest d. An empty list
     * switches to the empty-state view instead and leaves paceList untouched.
     */
    public void setAdapterList(List<Kilometer> kiloList, List<RunningPaceBean> paceList) {
        if (kiloList.size() != 0) {
            rl_pace_chart.setVisibility(View.VISIBLE);
            ll_pace_title.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            mLayoutNothing.setVisibility(View.GONE);
            double longestTime;
            double leastTime;
            leastTime = kiloList.get(0).getD();
            longestTime = kiloList.get(0).getD();
            // The first pass finds the extremes so the second pass can flag rows by equality; ties
            // flag several rows, and if every d is equal each row is both fastest and slowest.
            for (Kilometer kilo : kiloList) {
                if (kilo.getD() < leastTime) {
                    leastTime = kilo.getD();
                }
                if (kilo.getD() > longestTime) {
                    longestTime = kilo.getD();
                }
            }
            paceList.clear();
            for (int i = 0; i < kiloList.size(); i++) {
                boolean fastest = false;
                boolean slowest = false;
                if (kiloList.get(i).getD() == leastTime) {
                    fastest = true;
                }
                if (kiloList.get(i).getD() == longestTime) {
                    slowest = true;
                }
                RunningPaceBean bean;
                // The last argument is the change in d from the previous row, and the first row
                // has none, so it gets 0. For d values 300, 320 and 290 the changes are 0, 20 and
                // -30, with 290 flagged fastest and 320 slowest.
                if (i == 0) {
                    bean = new RunningPaceBean(kiloList.get(i).getId(),
                            kiloList.get(i).getKm(), fastest, slowest,
                            kiloList.get(i).getSum_timer(), kiloList.get(i).getD(),0);
                } else {
                    bean = new RunningPaceBean(kiloList.get(i).getId(),
                            kiloList.get(i).getKm(), fastest, slowest,
                            kiloList.get(i).getSum_timer(), kiloList.get(i).getD(),
                            kiloList.get(i).getD() - kiloList.get(i - 1).getD());
                }
                paceList.add(bean);
            }
        } else {
            rl_pace_chart.setVisibility(View.VISIBLE);
            ll_pace_title.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mLayoutNothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Both refresh and load-more end at once because the list has nothing to fetch.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    
    /**
     * Resizes the empty-state view to the screen height minus the given offset and a further 450
     * pixels; a 1920-pixel screen with y = 300 gives 1170. An offset of 0 leaves the layout as it
     * is.
     */
    public void setOffsetY(int y){
        if(y == 0){
            return;
        }
        if(null != mLayoutNothing){
            // New LinearLayout params replace the old ones, so the view takes full width at the
            // computed pixel height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight() - y - 450);
            mLayoutNothing.setLayoutParams(params);
        }
    }
}
