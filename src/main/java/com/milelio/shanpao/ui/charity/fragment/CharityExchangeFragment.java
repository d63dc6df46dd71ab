/*
 * Shows a three-column grid of exchangeable goods under a header with the user's fruit count,
 * loaded through Request.postCharity. The TYPE_TREE argument picks type 2 for both request and
 * adapter, otherwise type 1. onCreateView inflates the layout, then initView builds views and the
 * adapter, then initData starts the first load, each step using fields the one before set. Swipe
 * refresh reloads the list, and in non-tree mode each resume fetches bind info for the adapter.
 * EventBus registration spans onCreate to onDestroy so fruit count events update the header.
 */
package com.milelio.shanpao.ui.charity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.charity.adapter.CharityExchangeAdpater;
import com.milelio.shanpao.ui.charity.bean.GetExchangeGoodsItem;
import com.milelio.shanpao.ui.charity.bean.GetExchangeGoodsRsp;
import com.milelio.shanpao.ui.charity.event.CharityFruitNumberEvent;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;
import com.milelio.shanpao.ui.home.faxian.adapter.BaseRecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CharityExchangeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mNumber;

    /**
     * Argument key; a true boolean under it switches the fragment to tree mode.
     */
    public static String TYPE_TREE = "type_tree";//樹旗換福利

    /**
     * Stays false when arguments are missing or lack TYPE_TREE; initView and getDate read it to
     * choose type 2 over 1.
     */
    private boolean IS_TREE = false;
    private View head_view;
    private View layout_view;
    private CharityExchangeAdpater mAdpter;
    /**
     * Last fruit count from a successful load; event updates change only the header text, not this
     * field.
     */
    private int number;
    private List<GetExchangeGoodsItem> date = new ArrayList<>();
    private View foot_view;
    private boolean is_load_more = true;
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOADMORE = 2;
    /**
     * Picks what getDate's success does with a non-empty list: TYPE_REFRESH replaces the adapter
     * data, any other value appends to it.
     */
    private int status;
    private boolean IS_BIND_NEWS = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so events arrive for the fragment's whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            IS_TREE = bundle.getBoolean(TYPE_TREE, false);
        }
        // Must be inflated before initView, which looks up the refresh layout and list inside it.
        layout_view = LayoutInflater.from(getActivity()).inflate(R.layout.charity_exchanges, container, false);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the non-tree list uses bind info; running on every resume refetches the flag each
        // time the fragment returns to the foreground.
        if (!IS_TREE) {
            Request.post(getActivity(), new RequestParams("User", "getBindInfo"), new ResCallBack<BindPersonalInfoActivity.BindInfo>() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {

                }

                @Override
                public void onSuccess(BindPersonalInfoActivity.BindInfo bindInfo, String s) {
                    // True only when address, phone and name are all non-null; for example a null
                    // phone gives false and the adapter is redrawn with that. Failures and error
                    // codes leave the previous flag in place.
                    IS_BIND_NEWS = (bindInfo.address != null && bindInfo.phone != null && bindInfo.name != null) ? true : false;
                    mAdpter.setBindNews(IS_BIND_NEWS);
                    mAdpter.notifyDataSetChanged();
                }

                @Override
                public void onErrCode(String s, String s1) {

                }
            });
        }
    }

    @Override
    protected void initView() {

        // Header and footer are inflated without a parent; the header holds the fruit count text.
        head_view = LayoutInflater.from(getActivity()).inflate(R.layout.frame_layout_xlistview_head, null);
        mNumber = (TextView) head_view.findViewById(R.id.tv_number);

        foot_view = LayoutInflater.from(getActivity()).inflate(R.layout.frame_layout_xlistview_footer, null);

        mSwipeRefreshLayout = (SwipeRefreshLayout) layout_view.findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) layout_view.findViewById(R.id.recyclerview);
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layout);
        // Receives IS_BIND_NEWS as it stands when the view is created; each bind info answer
        // updates it.
        mAdpter = new CharityExchangeAdpater(IS_TREE ? 2 : 1, IS_BIND_NEWS);
        mAdpter.init(getActivity());
        mAdpter.addDatas(date);
        mRecyclerView.setAdapter(mAdpter);
        mAdpter.setHeaderView(head_view);
        mAdpter.setFootView(null);

        // Item taps are accepted but do nothing here.
        mAdpter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, Object o) {
            }
        });
    }

    @Override
    protected void initData() {
        //第一次加载肯定是刷新
        status = TYPE_REFRESH;
        getDate();
    }

    @Override
    protected void bindListener() {
    }

    public void getDate() {
        // Every callback below closes this dialog, so each outcome ends it.
        showProgressDialog(getActivity(), true);
        // Requests type 2 in tree mode and type 1 otherwise; the request carries no page number.
        Request.postCharity(getActivity(), CharityAllInterface.getInstance().getExchangeGoodsReq(IS_TREE ? 2 : 1), new ResCallBack<GetExchangeGoodsRsp>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                closeProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(GetExchangeGoodsRsp o, String s) {
                closeProgressDialog();
                // The fruit count updates even when the list is empty.
                if (o != null) {
                    CharityExchangeFragment.this.number = o.getFruits();
                    mNumber.setText(SportUtils.format(R.string.charity_number_of, o.getFruits()));
                }
                if (o != null && o.getList() != null && o.getList().size() > 0) {
                    if (status == TYPE_REFRESH) {
                        // The refresh spinner stops only in the replace branch; the append branch
                        // leaves it as it is.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mAdpter.dataNotify(o.getList());
                    } else {
                        mAdpter.addDatas(o.getList());
                    }
                    is_load_more = true;
                    if (mAdpter.isNullFootView()) {
                        mAdpter.setFootView(null);
                    }
                    // A short page ends paging: with perpage 10, a page of 7 items removes the
                    // footer and clears is_load_more, while 10 items keeps both.
                    if (o.getList().size() < o.getPerpage()) {
                        mAdpter.remoFoot();
                        is_load_more = false;//不用加载更多了
                    }
                    mAdpter.notifyDataSetChanged();
                } else {
                    // A null response or empty list stops the spinner and removes the footer
                    // without touching the items already in the adapter.
                    mSwipeRefreshLayout.setRefreshing(false);
                    is_load_more = false;
                    //直接删除footview，不用再加载更多
                    mAdpter.remoFoot();
                    mAdpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrCode(String s, String s1) {
                closeProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        status = TYPE_REFRESH;
        getDate();
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name, so the header
     * text can be set directly.
     */
    public void onEventMainThread(CharityFruitNumberEvent event) {
        mNumber.setText(SportUtils.format(R.string.charity_number_of, event.number));
    }
}
