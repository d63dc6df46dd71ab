/*
 * Hosts one route-filter screen. initIntent reads the route type and the string range and distance
 * extras from the launching intent, and turns them into metre values. onCreate then adds one
 * filter fragment to fl_container: the selected-routes fragment for type 1, or the nearby-routes
 * fragment for any other type, including a missing extra. Both values are passed to the fragment
 * as arguments under "range" and "distance". initIntent must run before the fragment is built,
 * because the arguments are copied from its fields.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.MoreRouteFragmentCompetitiveSelected;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.MoreRouteFragmentNearbySelected;

public class RouteSelectActivity extends SPBaseActivity {
    public static final String ROUTE_TYPE = "type";
    public static final String ROUTE_DISTANCE = "distance";
    public static final String ROUTE_RANGE = "range";

    private int route_type;
    private int range;
    private int distance;

    @Override
    protected TitleParams getTitleParams() {
        // Initial title only; onCreate replaces it according to the route type.
        return new TitleParams(createDefaultLeftAction(), "筛选精品路线");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_selected);
        initIntent();
        findViewById(R.id.fl_container);
        if (route_type == 1) {
            getBaseTitle().setTitle("筛选精品路线");
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            MoreRouteFragmentCompetitiveSelected routeFragmentNearbySelected = new MoreRouteFragmentCompetitiveSelected();
            transaction.add(R.id.fl_container, routeFragmentNearbySelected);
            transaction.commit();
            Bundle bundle = new Bundle();
            bundle.putInt("range", range);
            bundle.putInt("distance", distance);
            routeFragmentNearbySelected.setArguments(bundle);
        } else {
            getBaseTitle().setTitle("筛选附近路线");
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            MoreRouteFragmentNearbySelected routeFragmentNearbySelected = new MoreRouteFragmentNearbySelected();
            transaction.add(R.id.fl_container, routeFragmentNearbySelected);
            transaction.commit();
            Bundle bundle = new Bundle();
            bundle.putInt("range", range);
            bundle.putInt("distance", distance);
            routeFragmentNearbySelected.setArguments(bundle);
        }

    }

    private void initIntent() {
        Intent mIntent = this.getIntent();
        route_type = mIntent.getIntExtra(ROUTE_TYPE, 0);
        String rangeString = mIntent.getStringExtra(ROUTE_RANGE);
        // 不限 gives -1 for no limit, 半马 gives 21000 and 全马 gives 42000. Any other string is read as
        // kilometres, so "5" becomes 5000. Both extras must be present and hold either a keyword
        // or a decimal integer, otherwise Integer.parseInt throws NumberFormatException.
        if ("不限".equals(rangeString)) {
            range = -1;
        } else if ("半马".equals(rangeString)) {
            range = 21000;
        } else if ("全马".equals(rangeString)) {
            range = 42000;
        } else {
            range = Integer.parseInt(rangeString) * 1000;
        }
        String disString = mIntent.getStringExtra(ROUTE_DISTANCE);
        // Distance follows the same rule without the marathon keywords, so "10" becomes 10000.
        if ("不限".equals(disString)) {
            distance = -1;
        } else {
            distance = Integer.parseInt(mIntent.getStringExtra(ROUTE_DISTANCE)) * 1000;
        }
    }
}
