/*
 * Shows a paged list of running routes for the user's current city. Loading starts by resolving
 * the location through GetCityorProvinceCode, and the list view and adapter are built only after
 * that succeeds, because the adapter and every page request read fields of location1.
 * XListViewUtils drives paging by calling getPage for both refresh and load-more, and getPage
 * posts the request and hands the response back to it. Once a location is known, the retry handler
 * on the anomaly layout switches from repeating the location lookup to refreshing the list. The
 * position of a tapped row is kept so that a later praise event can update that row in place.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.groups.event.PeoplevZanEvents;
import com.milelio.shanpao.ui.person.adapter.PeopleCityRoutesAdapter;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.bean.GetRunWayItem;
import com.milelio.shanpao.ui.person.bean.GetRunWayListReq;
import com.milelio.shanpao.ui.person.bean.GetRunWayListRsp;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;

public class PeopleCityRoutesActivity extends CommonActivity implements View.OnClickListener {

    XListView xListView;

    CityCodeBean location1;

    XListViewUtils xListUtils = new XListViewUtils();

    PeopleCityRoutesAdapter adapter;

    /**
     * Static, so it is shared by every instance of this screen. -1 means no row has been opened
     * yet. It is set on item click and read by onEventMainThread to find the row to patch.
     */
    public static int last_postion=-1;

    TextView tv_icon;

    private NetworkAnomalyLayout nal_city_route;

    @Override
    protected Object getContentView() {
        return R.layout.peoplev_city_routes;
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);
        findViewById(R.id.right_txt).setOnClickListener(this);
        tv_icon=(TextView)findViewById(R.id.tv_icon);
        nal_city_route= (NetworkAnomalyLayout) findViewById(R.id.nal_city_route);
        // Before any location is known, a retry repeats the location lookup.
        nal_city_route.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getLocat();
            }
        });
    }


    @Override
    protected void initData() {

        getLocat();


    }


    private void initListView() {
        xListView = (XListView)findViewById(R.id.xlistview);
        // The adapter takes the city name, so location1 must already be set; initListView is
        // called only from the location success callback.
        adapter = new PeopleCityRoutesAdapter(location1.city_name,0);
        adapter.init(context);
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getPage(page);
            }

            @Override
            public void onLoadMore(int page) {
                getPage(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that the praise event coming back from the detail screen updates
                // this same item.
                last_postion=position;
                GetRunWayItem date=adapter.getItem(position);
                Intent intent=new Intent(PeopleCityRoutesActivity.this, PeopleCityDetailActivity.class);
                intent.putExtra("way_id",date.way_id);
                startActivity(intent);
            }

            @Override
            public void onRefreshNoData() {
                tv_icon.setVisibility(View.VISIBLE);
            }
            @Override
            public void onShowData() {
                tv_icon.setVisibility(View.GONE);
            }
        });

    }



    /**
     * Combines the resolved location with the user's credentials and the page number chosen by
     * XListViewUtils. location1 is non-null here because the list callbacks exist only after
     * initListView has run.
     */
    void getPage(int page) {
        GetRunWayListReq req=new GetRunWayListReq();
        req.userId= xUserInfo.getUser_id();
        req.userToken= xUserInfo.getUser_token();
        req.province_name=location1.province_name;
        req.province_code=location1.province_code;
        req.lat=location1.lat;
        req.lon=location1.lon;
        req.city_name=location1.city_name;
        req.city_code=location1.city_code;
        req.page=page;

        Request.post(context, req, new ResCallBack<GetRunWayListRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListUtils.stopXlist();
                nal_city_route.showNetworkAnomaly(statusCode,1);
            }

            @Override
            public void onSuccess(GetRunWayListRsp o, String json) {
                // Only a non-null response stops the refresh indicator and is passed to setData.
                if(o!=null){
                    xListUtils.stopXlist();
                    xListUtils.setData(o);

                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                xListUtils.stopXlist();
                Codes.Show(context, code);
            }
        });
    }

    void getLocat(){
        showProgressDialog(context,true);
        GetCityorProvinceCode.getLocation(context,  new GetCityorProvinceCode.QueryCallback() {
            @Override
            public void success(CityCodeBean bean) {
                location1=bean;
                // After a successful lookup, retry refreshes the list instead, so the location is
                // not resolved again and the list is not rebuilt.
                nal_city_route.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
                    @Override
                    public void onClickRefresh() {
                        xListUtils.doRefresh();
                    }
                });
                initListView();
                closeProgressDialog();
            }

            @Override
            public void failed(String msg) {
                closeProgressDialog();
                nal_city_route.showNetworkAnomaly(1,2);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;

            case R.id.right_txt:
                Intent intent = new Intent(PeopleCityRoutesActivity.this, CourseUploadActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Delivered through the event bus, which isUseEventBus turns on. It copies the event's praise
     * flag and count onto the row last opened and redraws. It is skipped when the list is empty or
     * no row has been tapped.
     */
    public void onEventMainThread(PeoplevZanEvents date) {
        if(adapter.getCount()>0&&last_postion>-1){
            adapter.getItem(last_postion).is_praise=date.is_praise;
            adapter.getItem(last_postion).praise_num=date.praise_number;
            adapter.notifyDataSetChanged();
        }
    }

}
