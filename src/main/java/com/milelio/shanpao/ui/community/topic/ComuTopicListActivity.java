/*
 * Shows the paged list of community topics and opens ComuTopicDetailActivity for a tapped one.
 * XListViewUtils asks getTopics for each page on refresh and load-more. getTopics posts the
 * request, then hands the response back through setData or shows the network-anomaly view or an
 * error code. Each row shows a topic image, its title between '#' marks, its slogan and its post
 * count. An empty result shows the Nothing2 placeholder.
 */
package com.milelio.shanpao.ui.community.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.ShapeImageView;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.SimpleListAdapter;
import com.milelio.shanpao.common.baseframe.SimpleViewHolder;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.dynamic.Nothing2;

public class ComuTopicListActivity extends SkinCommonActivity {
    private NetworkAnomalyLayout mNal_topic;
    private XListView xlist;
    private Nothing2 nothing2;
    private XListViewUtils xListViewUtils;
    private SimpleListAdapter adapter;

    @Override
    protected Object getContentView() {
        return R.layout.comu_list_activity;
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.comu_topiclist));
    }

    @Override
    protected void initViewIDs() {
        xlist = (XListView) findViewById(R.id.xlist);

        mNal_topic = (NetworkAnomalyLayout) findViewById(R.id.nal_list);
    }

    @Override
    protected void initView() {
        nothing2 = new Nothing2(this);
        nothing2.init(R.string.nothing_topiclist, R.drawable.res_nothing_default);

        // Enables the footer's no-more view for when paging runs out.
        xlist.mFooterView.setShowNoMoreView(true);
        xListViewUtils = new XListViewUtils();
        adapter = new SimpleListAdapter<ComuTopicBean>(context, R.layout.comu_topic_item) {
            @Override
            public void convert(SimpleViewHolder viewHolder, ComuTopicBean item, int position) {

                // The 2.5 aspect ratio is set only when the view is a ShapeImageView; other image
                // views are left as they are.
                View iv_bg = viewHolder.getView(R.id.iv_bg);
                if (iv_bg instanceof ShapeImageView) {
                    ((ShapeImageView) iv_bg).setAspectRatio(2.5f);
                }

                DisplayUtil.display44(item.getImg_url(), ((ImageView) viewHolder.getView(R.id.iv_bg)));

                // The title is built by passing '#', the thread title and '#' to
                // SportUtils.toString.
                viewHolder.setText(R.id.tv_title, SportUtils.toString("#", item.getThread_title(), "#"));
                viewHolder.setText(R.id.tv_desc, item.getSlogan());
                // The join count comes from formatting the company_involvement string with the
                // topic's post number.
                viewHolder.setText(R.id.tv_joinnum, SportUtils.format(R.string.company_involvement, item.getPost_number()));
            }
        };

        xListViewUtils.initList(xlist, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // Refresh and load-more both fetch using the page number XListViewUtils supplies.
                getTopics(page);
            }

            @Override
            public void onLoadMore(int page) {
                getTopics(page);
            }


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ComuTopicDetailActivity.class);
                // The tapped topic is passed to the detail screen as a JSON string under the key
                // topic.
                intent.putExtra("topic", GsonUtils.toString(adapter.getItem(position)));
                startActivity(intent);
            }

            @Override
            public void onRefreshNoData() {
                // Placeholder calls are skipped while nothing2 is null.
                if (nothing2 != null) nothing2.show();
            }

            @Override
            public void onShowData() {
                if (nothing2 != null) nothing2.hide();
            }
        });

    }

    @Override
    protected void initData() {
        // A retry click fetches page 0 directly and also calls startRefresh on the list.
        mNal_topic.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getTopics(0);
                xlist.startRefresh();
            }
        });
    }

    /**
     * Each callback first stops the list's refresh or load-more state. It then shows the data, the
     * network-anomaly view with the status code, or the server error code.
     */
    private void getTopics(int page) {
        Request.post(context, ComuRequest.getTopicListRequest(page), new ResCallBack<SpListResponse<ComuTopicBean>>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListViewUtils.stopXlist();
                mNal_topic.showNetworkAnomaly(statusCode, 1);
            }

            @Override
            public void onSuccess(SpListResponse<ComuTopicBean> response, String responseString) {
                xListViewUtils.stopXlist();
                xListViewUtils.setData(response);
            }

            @Override
            public void onErrCode(String errCode, String desc) {
                xListViewUtils.stopXlist();
                Codes.Show(context, errCode);
            }
        });
    }

}
