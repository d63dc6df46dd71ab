package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteListResp;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.RouteItemView4Home;

import java.util.List;
import java.util.Map;

/**
 * Card with the routes recommended near the user. requestData loads them and fillData shows
 * them; the title row opens the nearby route list and each route opens its detail screen.
 */
public class RecommendRouteCustomView extends LinearLayout implements View.OnClickListener {

    /**
     * Number of routes the card shows.
     */
    private static final int ROUTE_COUNT = 3;

    private LinearLayout ll_recommend_route_list;

    public RecommendRouteCustomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_recommend_route, this);
        findViewById(R.id.rl_recommend_route_title).setOnClickListener(this);
        ll_recommend_route_list = findViewById(R.id.ll_recommend_route_list);
    }

    /**
     * The loaded routes, as handed from requestData to fillData.
     */
    public static class DataWrapper {
        final List<RouteItem> routes;

        DataWrapper(List<RouteItem> routes) {
            this.routes = routes;
        }
    }

    /**
     * Answers exactly once: with the nearby routes, or with null when there is no location, the
     * request fails or no route comes back.
     */
    public static void requestData(final Callback<DataWrapper> callback) {
        RichLocationManager.get().getRichLocation(richLocation -> {
            if (!richLocation.isValid()) {
                callback.callback(null);
                return;
            }
            Map<String, Object> params = Request.createParams("routeListService", "getMoreRouteInfo");
            params.put("perpage", ROUTE_COUNT);
            params.put("page", 0);
            // type 2 is the nearby list, as on the nearby tab of the route list.
            params.put("type", 2);
            params.put("latitude", richLocation.latitude);
            params.put("longitude", richLocation.longitude);
            params.put("city_name", richLocation.city);
            Request.postNoCache(AppUtils.getContext(), params, new ResCallBack<RouteListResp>() {
                @Override
                public void onSuccess(RouteListResp resp, String msg) {
                    boolean empty = resp == null || resp.list == null || resp.list.isEmpty();
                    callback.callback(empty ? null : new DataWrapper(resp.list));
                }

                @Override
                public void onFailure(int statusCode, String errMsg, Throwable err) {
                    callback.callback(null);
                }

                @Override
                public void onErrCode(String code, String errMsg) {
                    callback.callback(null);
                }
            });
        });
    }

    public void fillData(DataWrapper wrapper) {
        ll_recommend_route_list.removeAllViews();
        int count = Math.min(ROUTE_COUNT, wrapper.routes.size());
        for (int i = 0; i < count; i++) {
            final RouteItem item = wrapper.routes.get(i);
            RouteItemView4Home itemView = new RouteItemView4Home(getContext());
            // The divider is drawn under every route but the last.
            itemView.fillData(item, i < count - 1);
            // RouteDetailActivity.launch opens only from an Activity or a Fragment.
            itemView.setOnClickListener(v -> RouteDetailActivity.launch(getContext(), item.route_id, item.distance, 0));
            ll_recommend_route_list.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_recommend_route_title && getContext() instanceof Activity) {
            MoreRouteActivity.launch((Activity) getContext(), true);
        }
    }
}
