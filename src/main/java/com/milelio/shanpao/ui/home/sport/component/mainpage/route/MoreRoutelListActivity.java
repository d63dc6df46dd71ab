/*
 * Shows a two-tab, paged list of routes, where the selected tab sets mRouteType to 1 or 2 and a
 * tab switch clears the list and refreshes it. The list helper calls getRouteData with a page
 * number on refresh and load-more, and it receives each response through setData. Type 1 posts the
 * request directly. Type 2 first looks up the current location under a progress dialog, then posts
 * the same request with city and coordinates. Each request records the type it was built for, and
 * a success response is dropped if the user has since changed tabs, so rows of the two types never
 * mix.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MoreRoutelListActivity extends SPBaseActivity {
    private FixedIndicatorView fixedIndicatorView;
    private XListView xlist;
    private NetworkAnomalyLayout nal_list;
    /**
     * Created in initView before the list helper, which is given it; the item click callback reads
     * rows back from it.
     */
    private CommonXListAdapter adapter;
    private XListViewUtils xListViewUtils;
    private Context context;
    private Nothing2 nothing2;
    /**
     * 1 for the first tab and 2 for the second; getRouteData reads it when building each request.
     */
    private int mRouteType = 1;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.route_more_recommend));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreroute_list_activity);
        // Kept so the anonymous callbacks can pass this activity to the network, dialog and
        // navigation helpers.
        context = this;
        // initView must run before initData, because getRouteData uses xListViewUtils, nal_list
        // and the adapter that initView creates.
        initView();
        bindListener();
        initData();
    }

    protected void initView() {
        fixedIndicatorView = (FixedIndicatorView) findViewById(R.id.more_route_indicator);
        fixedIndicatorView.setAdapter(new MyAdapter());
        fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.skin_text_primary), getResources().getColor(R.color.skin_text_third)));
        ColorBar textViewColorBar = new ColorBar(this, getResources().getColor(R.color.primary1)
                , DisplayUtils.dp2px(getResources().getDimension(R.dimen.out_run_base_tab_scrollbar)));
        textViewColorBar.setWidth(DisplayUtils.dp2px(getResources().getDimension(R.dimen.out_run_base_tab_scrollbar_width)));
        fixedIndicatorView.setScrollBar(textViewColorBar);
        fixedIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // select is the tab index from MyAdapter, so 0 and 1 are the only cases;
                // mRouteType is set before doRefresh in both, so the refresh request is built for
                // the new tab.
                switch (select) {
                    case 0:
                        mRouteType = 1;
                        // Clearing and redrawing at once keeps the old tab's rows from showing
                        // while the new tab's first page loads.
                        if (adapter != null) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        xListViewUtils.doRefresh();
                        break;
                    case 1:
                        if (adapter != null) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        mRouteType = 2;
                        xListViewUtils.doRefresh();
                        break;
                }
            }
        });
        xlist = (XListView) findViewById(R.id.xlist);
        nothing2 = new Nothing2(this);
        nothing2.init(R.string.route_nothing, R.drawable.res_nothing_default);
        adapter = getAdapter();
        xListViewUtils = new XListViewUtils();
        // The helper owns paging and calls back into getRouteData for both the first page and
        // further pages; onRefreshNoData and onShowData toggle the empty-state view.
        xListViewUtils.initList(xlist, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getRouteData(page);
            }

            @Override
            public void onLoadMore(int page) {
                getRouteData(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(adapter.getItem(position));
            }

            @Override
            public void onRefreshNoData() {
                if (nothing2 != null) {
                    nothing2.show();
                }
            }

            @Override
            public void onShowData() {
                if (nothing2 != null) {
                    nothing2.hide();
                }
            }
        });
        nal_list = findViewById(R.id.nal_list);
        // Retry from the network error layout refreshes the list for whichever tab is currently
        // selected.
        nal_list.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                xListViewUtils.doRefresh();
            }
        });
    }

    protected void bindListener() {
    }


    protected void initData() {
        // The first load asks for page 0 directly, with mRouteType still at its initial 1, so the
        // first tab's routes appear.
        getRouteData(0);
    }


    private void getRouteData(int page) {
        // Declared final so the location callback can fill in city and coordinates on this same
        // object before posting it.
        final MoreRouteImpRequest request = new MoreRouteImpRequest();
        request.userId = UserInfo.get().getUser_id();
        request.userToken = UserInfo.get().getUser_token();
        request.opt = "getMoreRouteInfo";
        request.page = page;
        // Ten routes per page.
        request.perpage = 10;
        // Snapshot of the tab this request belongs to. For example, if the first tab's request
        // (routeType 1) is still pending when the user picks the second tab, mRouteType becomes 2
        // and the late success response fails the check at 171 and is discarded.
        final int routeType = mRouteType;
        if (mRouteType == 1) {
            Request.post(context, request, new ResCallBack<RouteListResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    xListViewUtils.stopXlist();
                    // On a transport failure the list stops refreshing and the anomaly layout
                    // shows the status code, and its retry button leads back to doRefresh.
                    nal_list.showNetworkAnomaly2(statusCode, 1, responseString);
                }

                @Override
                public void onSuccess(RouteListResponse content, String responseString) {
                    if (routeType != mRouteType) {
                        return;
                    }
                    xListViewUtils.stopXlist();
                    xListViewUtils.setData(content);

                }

                @Override
                public void onErrCode(String responseCode, String errDesp) {
                    xListViewUtils.stopXlist();
                    // A server-side error code is shown to the user, and the list is left as it
                    // was.
                    Codes.Show(context, responseCode);
                }
            });
        } else {
            // nearby routes: look up the current location before requesting
            request.type = 2;
            // The dialog covers only the location lookup, and both success and failed close it
            // before doing anything else.
            showProgressDialog(context, true);
            GetCityorProvinceCode.getLocation(context, new GetCityorProvinceCode.QueryCallback() {
                @Override
                public void success(CityCodeBean bean) {
                    closeProgressDialog();
                    request.city_name = bean.city_name;
                    // lat and lon arrive as strings, and when one is null the matching coordinate
                    // stays 0.0.
                    if (null != bean.lat) {
                        request.latitude = Double.parseDouble(bean.lat);
                    }
                    if (null != bean.lon) {
                        request.longitude = Double.parseDouble(bean.lon);
                    }
                    Request.post(context, request, new ResCallBack<RouteListResponse>() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            xListViewUtils.stopXlist();
                            nal_list.showNetworkAnomaly2(statusCode, 1, responseString);
                        }

                        @Override
                        public void onSuccess(RouteListResponse content, String responseString) {
                            if (routeType != mRouteType) {
                                return;
                            }
                            xListViewUtils.stopXlist();
                            xListViewUtils.setData(content);
                            // Besides handing the page to the helper, this branch also redraws the
                            // adapter directly.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrCode(String responseCode, String errDesp) {
                            xListViewUtils.stopXlist();
                            Codes.Show(context, responseCode);
                        }
                    });
                }

                @Override
                public void failed(String error_code) {
                    closeProgressDialog();
                    // When the location lookup fails, no route request is sent, and the list stops
                    // refreshing and shows the returned error code.
                    xListViewUtils.stopXlist();
                    Codes.Show(context, error_code);
                }
            });
        }
    }

    /**
     * Subclasses may supply another adapter; the default is a RouteListAdapter bound to this
     * activity.
     */
    protected CommonXListAdapter getAdapter() {
        RouteListAdapter adapter = new RouteListAdapter();
        adapter.init(this);
        return adapter;
    }

    /**
     * Supplies the two tab titles, whose positions 0 and 1 are the select values handled by the
     * listener in initView.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {
        private String[] stTitles = {"精品", "附近",};

        @Override
        public int getCount() {
            return stTitles.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a new tab view only when no recycled one is passed in, and the cast
                // below expects the layout's root to be a TextView.
                convertView = getLayoutInflater().inflate(R.layout.home_outrun_top_indicator_view, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(stTitles[position]);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }
    }

    /**
     * Only a RouteBean with a positive route_id opens the route detail screen, so a row with
     * route_id 0, or any other object, is ignored.
     */
    protected void onListItemClick(Object obj) {
        if (obj != null && obj instanceof RouteListResponse.RouteBean) {
            RouteListResponse.RouteBean route = (RouteListResponse.RouteBean) obj;
            if (route != null && route.route_id > 0) {
                Comu.toRouteDetailActivity(context, route.route_id, route.route_name, false);
            }
        }

    }
}
