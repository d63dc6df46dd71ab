/*
 * Screen listing company or group activities in a paged XListView. initView wires
 * CompanyActivitiesAdapter into XListViewUtils, whose refresh and load-more callbacks both call
 * getCompanyActivitys with the page to fetch. The response is handed back to XListViewUtils to
 * fill the list. Tapping a row opens a detail screen chosen by the row's data_type and
 * activity_type.
 */
package com.milelio.shanpao.ui.community.association;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesAdapter;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesRequest;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesResponse;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;

/**
 * 展示公司/群组的活动列表
 */
public class Company2GroupActivity extends SPBaseActivity {

    private CompanyActivitiesAdapter adapter;
    private XListViewUtils           xListViewUtils;
    private UserInfo                 xUserInfo;
    private XListView                xlist;

    /**
     * Captures UserInfo.get() once, when the activity object is created and before onCreate runs.
     */
    public Company2GroupActivity() {
        xUserInfo = UserInfo.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up R.id.xlist in it.
        setContentView(R.layout.activity_company_group_activity);
        initView();

    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.association_activity));
    }

    private void initView() {
        adapter = new CompanyActivitiesAdapter();
        adapter.init(this);
        xListViewUtils = new XListViewUtils();
        // Refresh and load more share one request path; the page number comes from XListViewUtils,
        // so this class keeps no page counter.
        xListViewUtils.initList((XListView) findViewById(R.id.xlist), adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getCompanyActivitys(page);
            }

            @Override
            public void onRefreshNoData() {

            }

            @Override
            public void onShowData() {

            }

            @Override
            public void onLoadMore(int page) {
                getCompanyActivitys(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleActivityBean item = adapter.getItem(position);
                // A null item stops here. Otherwise data_type 1 opens the company activity detail
                // and logs an event, data_type 2 opens a game or step web page by
                // circle_activity_id, and any other data_type does nothing.
                if (adapter.getItem(position) == null) {
                    return;
                }
                        // data_type: 1 普通活动，2 战队赛活动
                        if (adapter.getItem(position).data_type == 1) {
                            Analy.onEvent("group_activitydetail");
                            GoTo.toCompanyActivityDetail(Company2GroupActivity.this, item);
                        } else if (adapter.getItem(position).data_type == 2) {
                            // activity_type: 1 游戏活动，其他为步数活动
                            if (adapter.getItem(position).activity_type == 1) {
                                // Both web screens get the same two flags, false then true; only
                                // the screen class differs by activity_type.
                                GroupGameDetailWebActivity.launch(Company2GroupActivity.this, adapter.getItem(position).circle_activity_id, false, true);
                            } else {
                                GroupStepDetailWebActivity.launch(Company2GroupActivity.this, adapter.getItem(position).circle_activity_id, false, true);
                            }
                        }


            }
        });
    }

    public void getCompanyActivitys(int page) {
        CompanyActivitiesRequest request = new CompanyActivitiesRequest();
        // Each call posts one request for the given page, with run_team fixed at 2 for this
        // screen.
        request.page = (long) page;
        request.run_team = 2L;
        // Every callback stops the list's refresh or load-more state first, so the loading
        // indicator ends on success, failure or an error code alike. Failures show the message
        // text, and error codes go to Codes.Show.
        Request.post(this, request, new ResCallBack<CompanyActivitiesResponse>() {
            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                xListViewUtils.stopXlist();
                ToastUtils.showShortToast(Company2GroupActivity.this, strMsg);
            }

            @Override
            public void onSuccess(CompanyActivitiesResponse response, String strMsg) {
                xListViewUtils.stopXlist();
                // setData receives the whole response; whether pages are appended or replaced is
                // decided inside XListViewUtils.
                xListViewUtils.setData(response);
            }

            @Override
            public void onErrCode(String errCode, String strMsg) {
                xListViewUtils.stopXlist();
                Codes.Show(Company2GroupActivity.this, errCode);
            }
        });
    }
}
