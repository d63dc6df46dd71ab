/*
 * Shows the signed-in user's blacklist as a paged pull-to-refresh list. The XListViewUtils helper
 * owns paging: its refresh and load-more callbacks pass a page index to getList. getList posts a
 * request for that page and hands the response back to the helper. Tapping a row opens that user's
 * profile. A refresh that yields nothing shows the empty-state view, and a failed request shows
 * the network-anomaly layout, whose retry starts a fresh refresh through the helper.
 */
package com.milelio.shanpao.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.setting.adapter.BlackListAdapter;
import com.milelio.shanpao.ui.setting.bean.BlackListDetail;
import com.milelio.shanpao.ui.setting.bean.BlackListListRspBean;
import com.milelio.shanpao.ui.setting.bean.BlackListReqbean;

public class BlackListActivity extends SkinCommonActivity {

    public static final String Lift = "0";
    public static final String Black = "1";

    private BlackListAdapter adapter;
    private NetworkAnomalyLayout nal_black_list;
    private XListViewUtils xListUtils = new XListViewUtils();

    private Nothing2 nothing2;
    private XListView xListView;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.black_list));
    }

    @Override
    protected Object getContentView() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initView() {
        nal_black_list = (NetworkAnomalyLayout) findViewById(R.id.nal_black_list);
        // Retry does not call getList directly; it goes through the helper's refresh so the helper
        // keeps control of the page index.
        nal_black_list.setOnClickRefreshListener(() -> {
            xListUtils.doRefresh();
        });
        initListView();

        // 空数据
        nothing2 = new Nothing2(findViewById(R.id.layout_nothing));
        nothing2.init(R.string.blacklist_nothing, R.drawable.my_setting_chat_black_name);
    }

    private void initListView() {
        UserInfo userInfo = UserInfo.get();
        xListView = (XListView) findViewById(R.id.blacklist_list);
        // The adapter is built with the current user's id, read once when the list is set up.
        adapter = new BlackListAdapter(context, userInfo.getUser_id());
        adapter.init(context);
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int pageIndex) {
                // Refresh and load-more share one request path and differ only in the page index
                // the helper supplies.
                getList(pageIndex);
            }

            @Override
            public void onLoadMore(int pageIndex) {
                getList(pageIndex);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BlackListDetail bean = adapter.getItem(position);
                // Each row's user_id is the target of the profile screen.
                GoTo.toOtherPeopleCenter(context, bean.user_id);
            }

            @Override
            public void onRefreshNoData() {
                // Called by the helper when a refresh brings back no rows; the placeholder was set
                // up in initView.
                nothing2.show();
            }
        });

        // Links the adapter back to the same helper that drives the list.
        adapter.setXListViewUtils(xListUtils);
    }

    @Override
    protected void initData() {

    }

    private void getList(int page) {
        BlackListReqbean bean = new BlackListReqbean();
        bean.page = page;
        // The page size is fixed at 10 rows per request, whichever page is asked for.
        bean.perpage = 10;

        UserInfo userInfo = UserInfo.get();
        bean.userId = userInfo.getUser_id();
        // The request carries the current user's id and token, read fresh on every call.
        bean.userToken = userInfo.getUser_token();
        Request.post(context, bean, new ResCallBack<BlackListListRspBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each of the three outcomes stops the list's refresh or load indicator first, so
                // it never keeps spinning after a reply.
                xListUtils.stopXlist();
                // The HTTP status code is passed on so the anomaly layout can show the matching
                // error state.
                nal_black_list.showNetworkAnomaly(statusCode, 1);
            }

            @Override
            public void onSuccess(BlackListListRspBean bean, String responseString) {
                xListUtils.stopXlist();
                // The whole response bean goes to the helper, which fills the adapter and decides
                // whether the list is empty.
                xListUtils.setData(bean);
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                xListUtils.stopXlist();
                // Server-side error codes are shown as a message through Codes rather than through
                // the anomaly layout.
                Codes.Show(context, errCode);
            }
        });
    }
}
