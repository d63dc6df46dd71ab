/*
 * Shows a paged list of ComuPostZanBean entries for one post, whose id comes from the intent
 * extras under "post_id". XListViewUtils drives the list: its refresh and load-more callbacks both
 * call getData with a page number, and getData posts the request from ComuRequest and hands the
 * SpListResponse back to XListViewUtils.setData. Each successful response also sets the title from
 * its count. Nothing2 shows an empty state when a refresh returns no rows, and
 * NetworkAnomalyLayout takes over when page 0 fails, offering a tap to refresh.
 */
package com.milelio.shanpao.ui.community.zan;

import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.community.bean.ComuPostZanBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.dynamic.Nothing2;

public class ComuPostZanListActivity extends SkinCommonActivity {

    /**
     * Stays 0 when the extras lack "post_id", and the request is then built with 0.
     */
    private long post_id;

    private XListView xlist;


    private NetworkAnomalyLayout nal_list;

    private XListViewUtils xListViewUtils;

    private ComuPostZanListAdapter adapter;

    private Nothing2 nothing2;

    @Override
    protected void receiveIntentArgs() {
        // With no intent or no extras the method returns early, and loading still runs with
        // post_id at 0.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        if (getIntent().getExtras().containsKey("post_id")) {
            post_id = getIntent().getExtras().getLong("post_id");
        }

    }

    /**
     * 获取布局资源id
     */
    @Override
    protected Object getContentView() {
        return R.layout.comu_list_activity;
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(
                createDefaultLeftAction(),
                ""
        );
    }

    /**
     * 初始化id
     */
    @Override
    protected void initViewIDs() {

        xlist = (XListView) findViewById(R.id.xlist);


        nal_list = (NetworkAnomalyLayout) findViewById(R.id.nal_list);
        nal_list.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // Asks XListViewUtils to refresh the list. xListViewUtils is only assigned in
                // initView, so this depends on that having run before the first tap.
                xListViewUtils.doRefresh();
            }
        });

    }

    /**
     * 初始化view 的各种属性
     */
    @Override
    protected void initView() {

        // Empty-state view built from the no_zan text and a default image. onRefreshNoData shows
        // it and onShowData hides it.
        nothing2 = new Nothing2(this);
        nothing2.init(R.string.no_zan, R.drawable.res_nothing_default);


        adapter = new ComuPostZanListAdapter();
        adapter.init(this);


        xListViewUtils = new XListViewUtils();
        // Refresh and load-more share getData and differ only in the page number XListViewUtils
        // passes. Item taps do nothing here, because the avatar in each row has its own click
        // handler.
        xListViewUtils.initList(xlist, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getData(page);
            }

            @Override
            public void onLoadMore(int page) {
                getData(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * Called only from the XListViewUtils callbacks, so page is whatever page number the list
     * helper is asking for.
     */
    private void getData(final int page) {

        Request.post(context, ComuRequest.getPostZanListRequest(post_id, page),
                new ResCallBack<SpListResponse<ComuPostZanBean>>() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable err) {
                        // Every callback calls stopXlist first, so the pull or load indicator ends
                        // whatever the outcome.
                        xListViewUtils.stopXlist();
                        // A failure on page 0 replaces the list with the anomaly view, since there
                        // is nothing yet to keep on screen. On a later page, for example page 2,
                        // only the response text is toasted and the rows already loaded stay
                        // visible.
                        if (page == 0) {
                            nal_list.showNetworkAnomaly(statusCode, 1);
                        } else {
                            ToastUtils.show(responseString);
                        }
                    }

                    @Override
                    public void onSuccess(SpListResponse<ComuPostZanBean> response, String responseString) {
                        // The title is rebuilt on every page from response.count, so a count of 12
                        // formats num_people_zan with 12, whichever page returned it.
                        getBaseTitle().setTitle(SportUtils.format(R.string.num_people_zan, response.count));
                        xListViewUtils.stopXlist();
                        xListViewUtils.setData(response);
                    }

                    @Override
                    public void onErrCode(String errCode, String responseString) {
                        xListViewUtils.stopXlist();
                        // Server error codes go to Codes.Show, and the list keeps whatever rows it
                        // already had.
                        Codes.Show(context, errCode);
                    }
                });

    }


}
