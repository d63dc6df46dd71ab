/*
 * Shows the current user's own feed as a pull-to-refresh, load-more list with an empty
 * placeholder. XListViewUtils drives the paging and calls getList with a page number. getList
 * posts a snsApi/getFeed request and hands a successful response to xListUtils.setData. Event-bus
 * handlers patch the adapter in place for likes, replies, follows and deletions, so these changes
 * show without requesting the list again.
 */
package com.milelio.shanpao.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapter;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.DynamicListDataConvert;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeletePostEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeleteReplyEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicListFollowEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicReplyEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicZanEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicListRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicListResponse;

import java.util.List;

/**
 * 我的动态页面
 */
public class MyDynamicActivity extends CommonActivity implements View.OnClickListener{
    private XListViewUtils xListUtils = new XListViewUtils();
    private DynamicListAdapter adapter;
    private Nothing2 nothing2;
    private XListView xListView;

    @Override
    protected Object getContentView() {
        return R.layout.activity_my_dynamic;

    }

    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);
        initListView();
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        // The placeholder is set up before the list, so the list callbacks below can show or hide
        // it.
        nothing2 = new Nothing2(this);
        nothing2.init(R.string.nothing_dynamic, R.drawable.nothing_default);
        xListView = (XListView) findViewById(R.id.my_dy_namic_list);
        adapter = new DynamicListAdapter(3);
        adapter.init(context);
        // Refresh and load-more both go through getList, and XListViewUtils chooses the page
        // number.
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getList(page);
            }

            @Override
            public void onLoadMore(int page) {
                getList(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                adapter.onItemClick(parent, view, position, id);
            }

            @Override
            public List<?> onConvertData(Object response) {
                // The cast requires the response object to be a DynamicListResponse, which is the
                // type getList receives.
                return DynamicListDataConvert.converData((DynamicListResponse) response);
            }

            @Override
            public void onShowData() {
                // Data arrived, so the placeholder is hidden; onRefreshNoData shows it again when
                // a refresh comes back empty.
                nothing2.hide();
            }

            @Override
            public void onRefreshNoData() {
                nothing2.show();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void getList(int page) {
        DynamicListRequest bean = new DynamicListRequest();
        bean.setCmd("snsApi");
        bean.setPage(page);
        bean.setOpt("getFeed");
        // Identifies the caller with the current user's token and id taken from xUserInfo.
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setUser_id(xUserInfo.getUser_id());
        Request.post(context, bean,new ResCallBack<DynamicListResponse>(){
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each of the three outcomes stops the list's refresh or load-more indicator
                // first, so it does not keep spinning after a failure or an error code.
                xListUtils.stopXlist();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicListResponse o, String responseString) {
                xListUtils.stopXlist();
                xListUtils.setData(o);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                xListUtils.stopXlist();
                // Server error codes go to Codes.Show and are not toasted as raw response text.
                Codes.Show(context,code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_res:
                finish();
                break;
        }
    }


    @Override
    protected boolean isUseEventBus() {
        // Turns on event-bus use in the base activity; the onEventMainThread handlers below depend
        // on it.
        return true;
    }

    /**
     * The handlers below change the adapter's current rows in place and do not request the list
     * again.
     */
    public void onEventMainThread(DynamicZanEvent event) {
        DynamicListAdapterFunction.refreshZan(adapter, event.zan);
    }

    public void onEventMainThread(DynamicReplyEvent event){
        //在列表中加回复,发表成功阶段
        DynamicListAdapterFunction.addListReply(adapter, event.post_id, event.reply);
    }

    public void onEventMainThread(DynamicListFollowEvent event) {
        // Redraws the visible rows without changing the list data.
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(DynamicDeletePostEvent event) {
        DynamicListAdapterFunction.deletePost(adapter, event.post_id);
        // A local delete triggers no refresh, so the empty placeholder is shown here once the last
        // post is removed.
        if (adapter.getCount() == 0) {
            nothing2.show();
        }
    }

    public void onEventMainThread(DynamicDeleteReplyEvent event) {
        //更新item的信息
        DynamicListAdapterFunction.removeListReply(adapter, event.post_id, event.reply_id);
    }

}
