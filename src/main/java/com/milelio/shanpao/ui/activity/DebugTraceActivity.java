/*
 * Debug screen that lists a run's track points with the distance, elapsed time and speed of each
 * segment and a movement status. initData reads the RunPaths list passed as the "path"
 * serializable extra. It turns the first point into a start row and every later point into a row
 * compared with the point before it, then shows the rows through DebugTraceListAdapter.
 * Coordinates are shown with five decimals and other numbers with two.
 */
package com.milelio.shanpao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.model.bean.DebugBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹Debug
 *
 */
public class DebugTraceActivity extends BaseActivity {

    private ListView listview;
    private ImageView back;

    private DebugTraceListAdapter adpter;
    private List<DebugBean> list;
    private List<RunPaths> path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runresult_details);
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview = (ListView) findViewById(R.id.listview);

    }

    @Override
    protected void initData() {
        list = new ArrayList<DebugBean>();

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Unchecked cast; when the extra is absent, path stays null and the list shown is
            // empty.
            path = (List<RunPaths>) getIntent().getSerializableExtra("path");
        }

        if (path != null) {
            for (int i = 0; i < path.size(); i++) {

                DecimalFormat df = new DecimalFormat("0.00");
                DecimalFormat df2 = new DecimalFormat("0.00000");
                // The first point has no predecessor, so its distance, duration and speed are
                // blank and its status is "开始" (start).
                if (i == 0) {
                    RunPaths runPathsA = path.get(i);
                    DebugBean bean = new DebugBean();
                    bean.setTime(SportUtils.getTime("" + runPathsA.getTime()));
                    bean.setDistance(" ");
                    bean.setDuration(" ");
                    bean.setLat("" + df2.format(runPathsA.getLat()));
                    bean.setLon("" + df2.format(runPathsA.getLon()));
                    bean.setC_speed("");
                    bean.setStatus("开始");
                    list.add(bean);
                } else {
                    RunPaths runPathsA = path.get(i - 1);
                    RunPaths runPathsB = path.get(i);
                    // Straight-line distance between consecutive points from the AMap SDK, in
                    // meters.
                    double distance = AMapUtils.calculateLineDistance(new LatLng(runPathsA.getLat(), runPathsA.getLon()), new LatLng(runPathsB.getLat(), runPathsB.getLon()));

                    String distance2 = df.format(distance);
                    // Difference of the two stored timestamps in getTime's unit; when they are
                    // equal, speed becomes Infinity, or NaN if the distance is also zero.
                    double time = runPathsB.getTime() - runPathsA.getTime();
                    double speed = distance / time;

                    DebugBean bean = new DebugBean();
                    bean.setTime(SportUtils.getTime("" + runPathsB.getTime()));
                    bean.setDistance("" + distance2);
                    bean.setDuration("" + df.format(time));
                    bean.setLat("" + df2.format(runPathsB.getLat()));
                    bean.setLon("" + df2.format(runPathsB.getLon()));
                    bean.setC_speed("" + df.format(speed));

                    // Thresholds on speed: up to 0.3 is still, up to 3.0 walking, below 7 running,
                    // 7 or more in a vehicle. For example, 12 m over 4 units gives 3.00, walking;
                    // a NaN speed matches no branch and leaves the status unset.
                    if (speed <= 0.3) {
                        bean.setStatus("静止");
                    } else if (0.3 < speed && speed <= 3.0) {
                        bean.setStatus("走路");
                    } else if (3.0 < speed && speed < 7) {
                        bean.setStatus("跑步");
                    } else if (speed >= 7) {
                        bean.setStatus("坐车");
                    }
                    list.add(bean);
                }
            }
        }

        adpter = new DebugTraceListAdapter(this, list);
        listview.setAdapter(adpter);

    }

    @Override
    protected void bindListener() {

    }
}
