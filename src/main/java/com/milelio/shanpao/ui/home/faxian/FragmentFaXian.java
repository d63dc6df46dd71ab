/*
 * Shows a three-column grid of buttons beneath an ad banner header. The grid is filled first from
 * a local cache stored under BUTTON_LIST, then refreshed from the server, sending the version held
 * from that cache. Cached and fetched items both go into date, which the adapter displays; addBox
 * pads it with placeholder items of main_type -2 so every row is full. Tapping an item routes
 * through Item_Ads.toType with its type, id, title and URL. The banner turns in onResume and
 * whenever the fragment is unhidden, and stops when it is hidden.
 */
package com.milelio.shanpao.ui.home.faxian;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.home.faxian.RecyclerViewtool.DividerGridItemDecoration;
import com.milelio.shanpao.ui.home.faxian.adapter.BaseRecyclerAdapter;
import com.milelio.shanpao.ui.home.faxian.adapter.FaxianAdapter2;
import com.milelio.shanpao.ui.home.faxian.bean.ButtonList;
import com.milelio.shanpao.ui.home.faxian.bean.FaxianBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentFaXian extends BaseFragment {
    RecyclerView mRecyclerView;
    FaxianAdapter2 mAdapter;
    Item_Ads item_ads = new Item_Ads();
    public static String BUTTON_LIST = "faxian_button_list";
    List<ButtonList> date = new ArrayList<ButtonList>();
    /**
     * Version of the cached list that is sent with the request; it stays 0 when there is no cache
     * or the cache cannot be parsed.
     */
    int version = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView loads the cache before initData runs, so initData can use date.size() to tell
        // whether anything is already on screen.
        layout_view = inflater.inflate(R.layout.fragment_faxian, null);
        initView();
        bindListener();
        initData();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        item_ads.startTurning();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != item_ads) {
            if (hidden) {
                item_ads.stopTurning();
            } else {
                item_ads.startTurning();
            }
        }
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) layout_view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(context));

        //有缓存时候先显示
        Cache ca = CacheDBHelper.getDB(BUTTON_LIST);
        if (ca != null) {
            FaxianBean cacheBean = GsonTool.toObject(ca.getResult(), FaxianBean.class);
            if (cacheBean != null) {
                if (cacheBean.getButton_list() != null && cacheBean.getButton_list().size() > 0) {
                    date.addAll(cacheBean.getButton_list());
                    // The cached items are padded before the adapter receives them. For example, 7
                    // cached items gain 2 placeholders, giving 9.
                    addBox(date.size());
                }
                // The version is taken even when the cached list is empty, so a same-version reply
                // with items still fills the grid through the date.size() == 0 branch.
                version = cacheBean.getVersion();
            }
        }

        mAdapter = new FaxianAdapter2();
        mAdapter.init(getActivity());
        mAdapter.addDatas(date);

        mRecyclerView.setAdapter(mAdapter);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_faxian_header, mRecyclerView, false);
        item_ads.setView(context, (AdsBanner) headerView.findViewById(R.id.ads));
        item_ads.post("find_01");
        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ButtonList>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, ButtonList mBean) {
                // Only null beans are skipped; the padding placeholders are non-null and reach
                // jumpActivity with type -2.
                if (mBean != null) {
                    jumpActivity(mBean);
                }
            }
        });
    }

    /**
     * 跳转
     *
     * @param mButtonList
     */
    private void jumpActivity(ButtonList mButtonList) {
        Item_Ads.toType(getActivity(), mButtonList.getMain_type(), mButtonList.getMain_id(), mButtonList.getTitle(), mButtonList.getJump_url());
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        // The blocking dialog appears only when no cached items are shown; otherwise the refresh
        // runs in the background.
        if (date.size() == 0) {
            showProgressDialog(getActivity(), false);
        }
        FaxianBean mBean = new FaxianBean();
        mBean.setVersion(version);
        Request.post(getActivity(), mBean, new ResCallBack<FaxianBean>() {

            @Override
            public void onFailure(int errorNo, String json, Throwable e) {
                closeProgressDialog();
                // Failure and error-code messages are shown only when the grid is empty, so a
                // cached grid stays up without any notice.
                if (date.size() == 0) {
                    Generict.ToastShort(getActivity(), json);
                }

            }

            @Override
            public void onSuccess(FaxianBean b, String originalJson) {

                if (b != null) {
                    // When the version differs, the list is replaced by the response, and left
                    // empty if the response has no items. The raw JSON is cached only when items
                    // arrived. When the version matches, cached items are kept unless nothing is
                    // shown.
                    if (b.getVersion() != version) {
                        date.clear();
                        if (b.getButton_list() != null && b.getButton_list().size() > 0) {
                            date.addAll(b.getButton_list());
                            cacheData(originalJson);
                        }
                    } else {
                        if (date.size() == 0) {
                            if (b.getButton_list() != null && b.getButton_list().size() > 0) {
                                date.clear();
                                date.addAll(b.getButton_list());
                                cacheData(originalJson);
                            }
                        }
                    }

                }
                // This also runs on a null or unchanged reply. A list that is already padded has a
                // size that is a multiple of 3, so nothing is added: 9 % 3 = 0.
                addBox(date.size());

                mAdapter.dataNotify(date);
                closeProgressDialog();

            }


            @Override
            public void onErrCode(String errcode, String errmsg) {
                closeProgressDialog();
                if (date.size() == 0) {
                    Codes.Show(getActivity(), errcode);
                }

            }


        });
    }

    void cacheData(String di) {
        Cache cache = new Cache();
        // The raw response JSON is stored under BUTTON_LIST, where initRecyclerView reads it and
        // parses it again with GsonTool on the next creation.
        cache.setUpdate_time(0L);
        cache.setResult(di);
        cache.setApidata(BUTTON_LIST);
        CacheDBHelper.insertDB(cache);
    }

    // Pads the list with placeholder items so the last grid row is full
    void addBox(int size) {
        // The loop runs 3 - size % 3 times. Size 7 gives 7 % 3 = 1, so i runs from 1 to 2 and 2
        // placeholders are added; size 8 adds 1; a multiple of 3 adds none.
        if (size % 3 > 0) {
            for (int i = 1; i < (4 - size % 3); i++) {
                ButtonList mButtonList = new ButtonList();
                mButtonList.setMain_type(-2);
                date.add(mButtonList);

            }
        }
    }
}
