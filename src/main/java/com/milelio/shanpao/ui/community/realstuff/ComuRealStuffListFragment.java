/*
 * Shows a paged list of posts for one category, fetched over the network, and keeps each row's
 * like state in step with like events from the event bus. onCreate reads the category from the
 * arguments and registers for events. When the lazy view is created, the layout is inflated and
 * the list is wired to XListViewUtils, whose refresh and load-more callbacks call getRealStuffData
 * with a page number. Each response stops the list's refresh state and is handed to
 * XListViewUtils.setData, while failures are reported either through the anomaly layout or a
 * toast. The event registration is undone in onDestroy.
 */
package com.milelio.shanpao.ui.community.realstuff;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ComuRealStuffListFragment extends RealStuffLazyFragment {

    public static final String CATEGORY_TYPE_KEY = "category_type_key";

    private XListView mListView;
    private ComuRealStuffListAdapter mAdapter;
    private XListViewUtils mXlistViewUtils;
    private View nothingView;
    /**
     * Stays -1 unless the arguments carry another value, and is sent as-is with every list
     * request.
     */
    private int mCurrentCategory = -1;

    private NetworkAnomalyLayout mNetworkAnomaLayout;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // Bundle.getInt returns 0 when the key is absent, so arguments without this key set
            // the category to 0; only an explicit -1 keeps the default.
            if(getArguments().getInt(CATEGORY_TYPE_KEY)!=-1){
                mCurrentCategory = getArguments().getInt(CATEGORY_TYPE_KEY);
            }
        }
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Must run before initView, whose findViewById lookups need the inflated layout.
        setContentView(R.layout.comu_realstuff_list_fragment);

        initView();

        // Runs after initView because it uses mNetworkAnomaLayout, which initView assigns.
        initData();

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    private void initData(){
        mNetworkAnomaLayout.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // A retry from the anomaly layout always reloads from page 0.
                getRealStuffData(0);
                mListView.startRefresh();
            }
        });
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.xlist_real_stuff);
        mListView.mFooterView.setShowNoMoreView(true);
        mNetworkAnomaLayout = (NetworkAnomalyLayout) findViewById(R.id.nal_list);

        mAdapter = new ComuRealStuffListAdapter();
        nothingView = findViewById(R.id.nothing2);
        mAdapter.init(getActivity());
        mXlistViewUtils = new XListViewUtils();
        mXlistViewUtils.initList(mListView, mAdapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getRealStuffData(page);
            }

            @Override
            public void onLoadMore(int page) {
                getRealStuffData(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ComuRealStuffBean comuRealStuffBean = mAdapter.getItem(position);
                Comu.toRealStuffDetailActivity(getActivity(), comuRealStuffBean.list_data_post.id);
            }

            // Clearing the adapter here keeps rows from an earlier load from staying under the
            // empty view.
            @Override
            public void onRefreshNoData() {
                if (nothingView != null) {
                    nothingView.setVisibility(View.VISIBLE);
                }
                if (mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onShowData() {
                if (nothingView != null) {
                    // INVISIBLE hides the empty view but keeps its layout space.
                    nothingView.setVisibility(View.INVISIBLE);
                }
            }

        });

    }

    /**
     * 获取干货列表数据
     *
     * @param page 页码
     */
    private void getRealStuffData(final int page) {

        Request.post(getActivity(), ComuRequest.getRealStuffListRequest(page,mCurrentCategory), new ResCallBack<SpListResponse<ComuRealStuffBean>>() {
            @Override
            public void onSuccess(SpListResponse<ComuRealStuffBean> comuRealStuffBeanSpListResponse, String target) {
                // Each of the three outcomes stops the list's refresh state first, so no result
                // leaves the list waiting.
                mXlistViewUtils.stopXlist();

                mXlistViewUtils.setData(comuRealStuffBeanSpListResponse);
            }

            @Override
            public void onErrCode(String code, String target) {
                mXlistViewUtils.stopXlist();
                Codes.Show(getActivity(),code);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mXlistViewUtils.stopXlist();
                // A failure on page 0 replaces the list with the anomaly layout and its retry
                // button; a later page only shows the message s as a toast and keeps the rows
                // already loaded.
                if(page == 0){
                    mNetworkAnomaLayout.showNetworkAnomaly2(i,1,null);
                }else{
                    ToastUtils.showShortToast(getActivity(),s);
                }
            }
        });

    }

    /**
     * Type 5 is a like change: the first item whose post id matches takes the event's action and
     * count. For example, an event for post 42 with action 1 and count 10 sets that row's is_hits
     * to 1 and hits_num to 10, then redraws once and stops scanning.
     */
    public void onEventMainThread(ComuEventBus event) {
        // 5: 点赞状态变化
        if (event.getType() == 5 && mAdapter != null) {
            List<ComuRealStuffBean> list = mAdapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                ComuRealStuffBean post = list.get(i);
                if (event.getAddHits().getPost_id() == post.list_data_post.id) {
                    post.list_data_post.is_hits = event.getAddHits().getAction();
                    post.list_data_post.hits_num = event.getAddHits().getHits_num();
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the bus drops this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
