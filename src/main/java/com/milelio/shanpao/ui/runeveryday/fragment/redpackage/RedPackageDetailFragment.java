/*
 * Lists the user's red package records natively, with a popup filter for all, obtained or consumed
 * entries. onCreateView wires the views and listeners, and bindListener starts the first fetch. A
 * successful response is split into three lists, and the filter chosen in the popup picks which
 * one the adapter shows. The empty-state text shows whenever the chosen list or the response has
 * no entries, and tapping it fetches again.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.redpackage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.runeveryday.RedPackagePopupWindow;
import com.milelio.shanpao.ui.runeveryday.adapter.RedPackageDetailAdapter;
import com.milelio.shanpao.ui.runeveryday.bean.PackageDetailBean;
import com.milelio.shanpao.ui.runeveryday.bean.PackageRequestBean;
import com.milelio.shanpao.ui.runeveryday.bean.PackageResponseBean;

import java.util.ArrayList;
import java.util.List;

public class RedPackageDetailFragment extends BaseFragment {

    private View mContentView = null;
    private RecyclerView recyclerView;
    private RedPackageDetailAdapter adapter;
    private NetworkAnomalyLayout nal_package_detail;
    private TextView tv_nothing;
    private TextView tv_item_filter;
    private TextView tv_redpackage_number;
    private LinearLayout ll_redpackage_number;
    /**
     * These three lists are filled only by convertRedPackagesData. A record with bagCount 0 counts
     * as obtained, so it sits in both the total and obtained lists.
     */
    private List<PackageDetailBean> packageTotalList;
    private List<PackageDetailBean> packageObtainList;
    private List<PackageDetailBean> packageConsumeList;
    private RedPackagePopupWindow popupWindow;
    // 1 = all, 2 = obtained, 3 = consumed
    private int currentType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.red_package_detail_layout, container, false);
        // initData is empty. initView must run before bindListener, because bindListener uses the
        // popup and text views and starts the network request.
        initData();
        initView();
        bindListener();
        return mContentView;
    }

    @Override
    protected void initView() {
        // The lists are created before any fetch so convertRedPackagesData can clear them safely.
        packageTotalList = new ArrayList<>();
        packageObtainList = new ArrayList<>();
        packageConsumeList = new ArrayList<>();
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.xlist_detail_list);
        nal_package_detail = (NetworkAnomalyLayout) mContentView.findViewById(R.id.nal_package_detail);
        tv_nothing = (TextView) mContentView.findViewById(R.id.tv_nothing);
        tv_item_filter = (TextView) mContentView.findViewById(R.id.tv_item_filter);
        tv_redpackage_number = (TextView) mContentView.findViewById(R.id.tv_package_total);
        ll_redpackage_number = (LinearLayout) mContentView.findViewById(R.id.ll_redpackage_number);
        popupWindow = new RedPackagePopupWindow(getActivity());
        // The adapter starts empty and receives one of the filtered lists later through setData.
        adapter = new RedPackageDetailAdapter(context, new ArrayList<PackageDetailBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Starts on filter 1 (all), so the first successful fetch shows every record.
        currentType = 1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        popupWindow.setListener(new RedPackagePopupWindow.OnPackageTypeChangeListener() {
            @Override
            public void onPackageTypeChanged(int currentType) {
                // The popup passes 1, 2 or 3; refreshPackageList stores it in the field, so later
                // fetches keep the same filter.
                refreshPackageList(currentType);
            }
        });

        tv_nothing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state text triggers a new fetch from the first page.
                doRefresh();
            }
        });

        tv_item_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showPopupWindow(tv_item_filter);
            }
        });
        // The first fetch starts here rather than in initData, once the views and listeners are
        // ready.
        getRedPackagesData(0);
    }

    private void getRedPackagesData(int page) {
        PackageRequestBean requestBean = new PackageRequestBean();
        requestBean.user_id = UserInfo.get().getUser_id();
        // bag_detail_type is always 0; filtering into obtained and consumed happens on the client.
        requestBean.bag_detail_type = 0;
        // The page index is zero-based here and one-based in the request: doRefresh passes 0, so
        // the request sends 1.
        requestBean.page = page + 1;
        Request.post(context, requestBean, new ResCallBack<PackageResponseBean>() {
            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // On failure only the anomaly layout changes; the lists and adapter keep their
                // previous contents.
                nal_package_detail.showNetworkAnomaly(errorNo, 1);
            }

            @Override
            public void onSuccess(PackageResponseBean data, String response) {
                if (data != null) {
                    // An empty response only swaps in the empty-state text; the three lists and
                    // the adapter keep what they held before.
                    if (data.list.size() > 0) {
                        tv_nothing.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        convertRedPackagesData(data);
                    } else {
                        tv_nothing.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                Codes.Show(context, code);
            }
        });

    }

    private void convertRedPackagesData(PackageResponseBean data) {
        // Clearing first makes each successful fetch replace the previous data instead of
        // appending to it.
        packageTotalList.clear();
        packageObtainList.clear();
        packageConsumeList.clear();
        for (PackageDetailBean detailBean : data.list) {
            packageTotalList.add(detailBean);
            // For example, records with bagCount 5, 0 and -3 give all = 3 entries, obtained = 2 (5
            // and 0) and consumed = 1 (-3).
            if (detailBean.bagCount >= 0) {
                packageObtainList.add(detailBean);
            } else {
                packageConsumeList.add(detailBean);
            }
        }

        if (!packageTotalList.isEmpty()) {
            refreshPackageList(currentType);
            // The total shown is the server's totalBagCount, not a sum computed from the list.
            tv_redpackage_number.setText(String.valueOf(data.totalBagCount));
        }
    }

    /**
     * Any type other than 1, 2 or 3 changes nothing, including currentType and the filter label.
     */
    private void refreshPackageList(int type) {
        if (type == 1) {
            updatePackageDetailList(packageTotalList, type, getString(R.string.red_packages_total_item));
        } else if (type == 2) {
            updatePackageDetailList(packageObtainList, type, getString(R.string.red_packages_obtain_item));
        } else if (type == 3) {
            updatePackageDetailList(packageConsumeList, type, getString(R.string.red_packages_consume_item));
        }
    }

    private void updatePackageDetailList(List<PackageDetailBean> list, int type, String filterItem) {
        // currentType and the label update even when the chosen list is empty, so the filter stays
        // selected.
        currentType = type;
        tv_item_filter.setText(filterItem);
        if (list.size() == 0) {
            tv_nothing.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tv_nothing.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter list is picked by type again rather than from the list argument;
            // refreshPackageList always passes the matching list, so both name the same one.
            if (type == 1) {
                adapter.setData(packageTotalList);
            } else if (type == 2) {
                adapter.setData(packageObtainList);
            } else {
                adapter.setData(packageConsumeList);
            }
        }
    }

    public void doRefresh() {
        // A refresh always restarts at the first page.
        getRedPackagesData(0);
    }
}
