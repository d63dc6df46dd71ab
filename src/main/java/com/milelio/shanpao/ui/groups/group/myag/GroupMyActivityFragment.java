/*
 * Shows the signed-in user's activities in a paged pull-to-refresh list, with a placeholder when
 * there are none. initView builds the placeholder, the adapter and an XListViewUtils helper. The
 * helper's refresh and load-more callbacks both call getActivitys with the page number it
 * supplies, and every result is handed back to that helper. The placeholder is shown or hidden
 * through the helper's onRefreshNoData and onShowData callbacks, and initData requests nothing
 * itself.
 */
package com.milelio.shanpao.ui.groups.group.myag;

import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.Nothing2;

public class GroupMyActivityFragment extends CommonFragment {

    private XListView listview_activity;
    private GroupMyActivitysAdapter adapter_activity;
    private Nothing2 nothing2;

    @Override
    protected Object getContentView() {
        return R.layout.groupmy_activity;
    }

    @Override
    protected void initView() {
        nothing2 = new Nothing2(layout_view);
        nothing2.init(R.string.nothing_myactivity, R.drawable.res_nothing_default);
        listview_activity = (XListView) layout_view.findViewById(R.id.xlist2);

        adapter_activity = new GroupMyActivitysAdapter();
        adapter_activity.init(context, null);

        // The helper is created here, so getActivitys must not run before initView, because every
        // callback path dereferences utils.
        utils = new XListViewUtils();
        utils.initList(listview_activity, adapter_activity, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getActivitys(page);
            }

            @Override
            public void onLoadMore(int page) {
                getActivitys(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are forwarded with the helper's position unchanged, so the adapter resolves
                // the row itself.
                adapter_activity.onItemClick(parent, view, position, id);
            }

            @Override
            public void onRefreshNoData()
            {
                nothing2.show();
            }

            @Override
            public void onShowData()
            {
                nothing2.hide();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private XListViewUtils utils;

    /**
     * Builds one page request carrying the current user's id and token from xUserInfo, and posts
     * it without waiting.
     */
    private void getActivitys(int page) {
        GroupMyActivitysRequest request = new GroupMyActivitysRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setPage(page);

        Request.post(context, request, new ResCallBack<GroupMyActivitysResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each of the three outcomes stops the list's loading indicator first, so a failed
                // or rejected request never leaves the list stuck in its loading state.
                utils.stopXlist();
                // On transport failure the raw response text is shown as a short toast, while
                // server error codes at onErrCode go to Codes.Show instead.
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(GroupMyActivitysResponse response, String responseString) {
                utils.stopXlist();
                // The whole response goes to the helper, which owns paging and row merging for
                // this list.
                utils.setData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                utils.stopXlist();
                Codes.Show(context, code);
            }
        });
    }

}
