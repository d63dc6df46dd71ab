package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

/**
 * Shown once a route has been created: tells the user and leads to the new route's detail page.
 */
public class RouteCreatedShareActivity extends SPBaseActivity {

    private static final String EXTRA_ROUTE_ID = "route_id";

    private long mRouteId;

    public static void launch(Activity activity, long routeId) {
        Intent intent = new Intent(activity, RouteCreatedShareActivity.class);
        intent.putExtra(EXTRA_ROUTE_ID, routeId);
        activity.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.route_created_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRouteId = getIntent().getLongExtra(EXTRA_ROUTE_ID, 0);
        setContentView(R.layout.activity_route_created_share);
        View viewBtn = findViewById(R.id.btn_route_created_view);
        viewBtn.setVisibility(mRouteId > 0 ? View.VISIBLE : View.GONE);
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteDetailActivity.launch(RouteCreatedShareActivity.this, mRouteId, 0);
                finish();
            }
        });
    }
}
